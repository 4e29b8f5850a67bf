/*
 * Names the hue bands used to group colours; containsHue tests whether a hue falls in one band.
 */
package pelvivo.videopephotolaganewalaapp.color;

/**
 * Hue ranges in degrees, both ends included; RED wraps around 0.
 */
public enum ColorGroup {
    RED(345, 14), ORANGE(15, 44), YELLOW(45, 69), GREEN(70, 159), CYAN(160, 199), BLUE(200, 259),
    PURPLE(260, 289), PINK(290, 344);

    private final int from;
    private final int to;

    ColorGroup(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public boolean containsHue(int hue) {
        // When from > to, the band wraps past 359, so RED(345, 14) matches 350 and 5 but not 200.
        return from <= to ? hue >= from && hue <= to : hue >= from || hue <= to;
    }
}
