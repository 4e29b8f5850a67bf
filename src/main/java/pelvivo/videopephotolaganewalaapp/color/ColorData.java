package pelvivo.videopephotolaganewalaapp.color;

/**
 * Data class for a color, containing RGB representation and color group information.
 */
public class ColorData {
    private final int mColorInt;
    private final ColorGroup mColorGroup;

    public ColorData(int colorInt, ColorGroup colorGroup) {
        mColorInt = colorInt;
        mColorGroup = colorGroup;
    }

    public ColorGroup getColorGroup() {
        return mColorGroup;
    }

    public int getIntValue() {
        return mColorInt;
    }

    @Override
    public String toString() {
        // Masks off the alpha byte so exactly six hex digits print, e.g. 0xFF336699 gives
        // "#336699".
        return String.format("#%06X", 0xFFFFFF & mColorInt);
    }
}
