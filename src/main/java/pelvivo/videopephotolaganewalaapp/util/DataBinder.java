/*
 * Builds the lists behind the app's pickers: bitmaps decoded from an asset folder, a fixed set of
 * font names paired with asset file names, and sticker categories paired with drawable ids. The
 * two bitmap loaders run the same loop. Each catches any exception and returns whatever it decoded
 * up to that point, so a failed read gives a partial or empty list instead of an error.
 */
package pelvivo.videopephotolaganewalaapp.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import pelvivo.videopephotolaganewalaapp.R;
import pelvivo.videopephotolaganewalaapp.model.StickerData;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class DataBinder {
    /**
     * Lists the asset folder and decodes each entry in listing order. An entry BitmapFactory
     * cannot decode is added as null.
     */
    public static ArrayList<Bitmap> bitmapArrayList(Activity activity, String directory) {
        ArrayList<Bitmap> list = new ArrayList<>();
        try {
            String[] files = activity.getAssets().list(directory);
            if (files != null) {
                for (String fileName : files) {
                    InputStream stream = activity.getAssets().open(directory + File.separator + fileName);
                    list.add(BitmapFactory.decodeStream(stream));
                    // An exception at any entry ends the whole loop, so files after it are not
                    // loaded.
                    stream.close();
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }
    /**
     * Same loop as bitmapArrayList, with the folder fixed to Border.
     */
    public static ArrayList<Bitmap> borderArrayList(Activity activity) {
        String directory = "Border";
        ArrayList<Bitmap> list = new ArrayList<>();
        try {
            String[] files = activity.getAssets().list(directory);
            if (files != null) {
                for (String fileName : files) {
                    InputStream stream = activity.getAssets().open(directory + File.separator + fileName);
                    list.add(BitmapFactory.decodeStream(stream));
                    stream.close();
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * Each entry pairs a display name with a font asset file name. The extensions mix .ttf and
     * .otf, so callers must use the stored name exactly as given.
     */
    public static ArrayList<FontStyle> fontArrayList() {
        ArrayList<FontStyle> list = new ArrayList<>();
        list.add(new FontStyle("Akadora", "font_1.ttf"));
        list.add(new FontStyle("Atelas", "font_2.ttf"));
        list.add(new FontStyle("Beatles", "font_3.otf"));
        list.add(new FontStyle("Blkchry", "font_4.ttf"));

        list.add(new FontStyle("Corbel", "font_5.ttf"));
        list.add(new FontStyle("Damion", "font_6.ttf"));
        list.add(new FontStyle("Great Vibes", "font_7.ttf"));
        list.add(new FontStyle("Greenpil", "font_8.ttf"));

        list.add(new FontStyle("Grinched", "font_9.ttf"));
        list.add(new FontStyle("Indie Flower", "font_10.ttf"));
        list.add(new FontStyle("Libertango", "font_11.ttf"));
        list.add(new FontStyle("Lobster", "font_12.ttf"));

        list.add(new FontStyle("Niconne", "font_13.ttf"));
        list.add(new FontStyle("Parry Hotter", "font_14.ttf"));
        list.add(new FontStyle("Playball", "font_15.ttf"));
        list.add(new FontStyle("Strato", "font_16.ttf"));

        list.add(new FontStyle("Satisfy", "font_17.ttf"));
        list.add(new FontStyle("Laine", "font_18.ttf"));
        list.add(new FontStyle("Desyrel", "font_19.otf"));
        list.add(new FontStyle("Binz", "font_20.ttf"));

        list.add(new FontStyle("Blunt", "font_21.otf"));
        list.add(new FontStyle("Jester", "font_22.otf"));
        list.add(new FontStyle("Waltograph", "font_23.ttf"));
        list.add(new FontStyle("Windsong", "font_24.ttf"));

        return list;
    }

    /**
     * Each entry pairs a category title with a drawable resource id, in the menu order shown here.
     */
    public static ArrayList<StickerData> stickerMenuArrayList() {
        ArrayList<StickerData> list = new ArrayList<>();
        list.add(new StickerData("Emoji", R.drawable.s_emoji));
        list.add(new StickerData("Summer", R.drawable.s_summer));
        list.add(new StickerData("Love", R.drawable.s_love));
        list.add(new StickerData("Couple", R.drawable.s_couple));
        list.add(new StickerData("Food", R.drawable.s_food));
        return list;
    }

}
