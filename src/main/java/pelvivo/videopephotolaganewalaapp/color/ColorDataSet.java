/*
 * The constructor builds all 50 colours, tags each with the group that ColorGroupCalculator gives
 * for its hue, and sorts the list by group.
 */
package pelvivo.videopephotolaganewalaapp.color;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The text colour picker's colours: white, black and two shades of every 15th hue, in group order.
 */
public class ColorDataSet extends ArrayList<ColorData> {
    public ColorDataSet() {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.WHITE);
        colors.add(Color.BLACK);
        // There are 24 hues, from 0 to 345 in steps of 15. Each gets a full colour and a paler,
        // darker shade, so the set holds 2 + 48 = 50 colours.
        for (int hue = 0; hue < 360; hue += 15) {
            colors.add(Color.HSVToColor(new float[]{hue, 1f, 1f}));
            colors.add(Color.HSVToColor(new float[]{hue, 0.5f, 0.7f}));
        }
        ColorGroupCalculator calculator = new ColorGroupCalculator();
        float[] hsv = new float[3];
        for (int color : colors) {
            Color.colorToHSV(color, hsv);
            add(new ColorData(color, calculator.getColorGroup(hsv[0])));
        }
        // Compares groups in the enum's declared order, RED first and PINK last. Collections.sort
        // is stable, so colours within one group keep their insertion order.
        Collections.sort(this, new Comparator<ColorData>() {
            @Override
            public int compare(ColorData a, ColorData b) {
                return a.getColorGroup().compareTo(b.getColorGroup());
            }
        });
    }
}
