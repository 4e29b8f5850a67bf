/*
 * Builds an FFmpeg argument list that overlays one PNG on a video, where the PNG is made from the
 * sticker bitmap and an optional border bitmap.
 */
package pelvivo.videopephotolaganewalaapp.util;

import android.graphics.Bitmap;

import pelvivo.videopephotolaganewalaapp.activity.EditVideoActivity;

public class FFmpegCmdUtil {
    public static final String linkImage = FileUtil.getImage() + "/image.png";

    /**
     * Clears the Image folder before writing, so image.png is the only file there. The filter
     * places the PNG at the top-left (0:0), re-encodes the video as mpeg4 at quality 3 and copies
     * the audio unchanged.
     */
    public static String[] cmdMakeVideo(String videoPath, String linkOut) {
        Bitmap bitmap = null;
        if (EditVideoActivity.bitmapBorder == null) {
            bitmap = EditVideoActivity.bitmapSticker;
        } else {
            if (EditVideoActivity.bitmapBorder != null) {
                bitmap = BitmapUtil.overlay(EditVideoActivity.bitmapSticker, EditVideoActivity.bitmapBorder);
            }
        }
        FileUtil.deleteFileInDir(FileUtil.getImage());
        BitmapUtil.saveBitmapNoCompression(bitmap, linkImage);
        return new String[]{"-i", videoPath, "-i", linkImage, "-filter_complex", "[0:v][1:v]overlay=0:0", "-vcodec", "mpeg4", "-q:v", "3", "-acodec", "copy", linkOut};
    }
}
