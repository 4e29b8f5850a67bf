/*
 * Maps a floating-point hue to the first ColorGroup, in declaration order, whose containsHue
 * accepts it.
 */
package pelvivo.videopephotolaganewalaapp.color;

class ColorGroupCalculator {
    public ColorGroup getColorGroup(float hue) {
        for (ColorGroup colorGroup : ColorGroup.values()) {
            // The cast truncates, so 359.8 is tested as 359.
            if (colorGroup.containsHue((int)hue)) {
                return colorGroup;
            }
        }

        throw new NullPointerException("Could not classify hue into Color Group!");
    }
}
