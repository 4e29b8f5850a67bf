/*
 * Holds process-wide static values: a shared bitmap slot, a numeric app identifier and a store
 * link.
 */
package pelvivo.videopephotolaganewalaapp.server_data;

import android.graphics.Bitmap;

public class Glob {

    public static Bitmap bitmap;

    public static int appID = 17;
    public static String app_link = "https://play.google.com/store/apps/details?id=pelvivo.videopephotolaganewalaapp";
}
