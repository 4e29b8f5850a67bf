package pelvivo.videopephotolaganewalaapp.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A new bitmap of the first one's size with the second drawn over it from the top-left corner.
     */
    public static Bitmap overlay(Bitmap bottom, Bitmap top) {
        Bitmap result = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bottom, 0, 0, null);
        canvas.drawBitmap(top, 0, 0, null);
        return result;
    }

    /**
     * Writes a lossless PNG, keeping transparency for the overlay.
     */
    public static void saveBitmapNoCompression(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
