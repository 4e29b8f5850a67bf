/*
 * Checks that sampling hues 0.5 to 359.5 in whole steps reaches every ColorGroup, and that
 * ColorDataSet yields colors whose groups never fall in enum order and contain each color's own
 * HSV hue.
 */
package pelvivo.videopephotolaganewalaapp.color;

import static org.junit.Assert.*;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;

@RunWith(RobolectricTestRunner.class)
public class ColorGroupTest {
    @Test
    public void everyHueHasAGroupAndTheSetFollowsIt() {
        EnumSet<ColorGroup> used = EnumSet.noneOf(ColorGroup.class);
        for (int hue = 0; hue < 360; hue++) {
            // Adding 0.5 samples the middle of each degree.
            used.add(new ColorGroupCalculator().getColorGroup(hue + 0.5f));
        }
        assertEquals(EnumSet.allOf(ColorGroup.class), used);
        ColorGroup last = ColorGroup.RED;
        float[] hsv = new float[3];
        for (ColorData c : new ColorDataSet()) {
            assertTrue(c.getColorGroup().compareTo(last) >= 0);
            last = c.getColorGroup();
            Color.colorToHSV(c.getIntValue(), hsv);
            // The cast truncates, so a hue of 12.9 is checked as 12.
            assertTrue(c.getColorGroup().containsHue((int) hsv[0]));
        }
    }
}
