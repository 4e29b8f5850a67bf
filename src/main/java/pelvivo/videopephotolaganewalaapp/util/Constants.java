/*
 * Shared values: a temp photo file name, two request codes, and mutable static fields for a result
 * bitmap and two paths.
 */
package pelvivo.videopephotolaganewalaapp.util;

import android.graphics.Bitmap;

public class Constants {
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    public static final int REQUEST_CODE_GALLERY = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x4;

    public static Bitmap RESULT_BITMAP;

    public static String IMAGE_PATH = "";
    public static String videoPath = "";
}
