/*
 * Follows a picked photo from the editor's image button, through cropping, onto the sticker layer.
 * Cancelling the pick must leave the shared Constants.IMAGE_PATH unchanged; accepting it copies
 * the photo there and starts CropImageActivity. A drag there selects a rectangle in photo pixels,
 * and Done leaves the cropped piece in Constants.RESULT_BITMAP, which the editor then draws on its
 * sticker view. Native graphics mode makes bitmap encoding, decoding and drawing produce real
 * pixels.
 */
package pelvivo.videopephotolaganewalaapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pelvivo.videopephotolaganewalaapp.activity.CropImageActivity;
import pelvivo.videopephotolaganewalaapp.activity.EditVideoActivity;
import pelvivo.videopephotolaganewalaapp.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoStickerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pickedPhotoIsCroppedIntoASticker() throws Exception {
        // Static fields keep their values between tests, so the path is reset first; the check
        // after cancelling can then show that nothing was written.
        Constants.IMAGE_PATH = "";
        EditVideoActivity editor = TestMedia.editor(TestMedia.video(tmp.getRoot()));
        // On a phone the video view takes the video's size.
        View video = editor.findViewById(R.id.videoView);
        // The video view is pinned to 160x120 and laid out, and the final check expects the
        // sticker view to have the same size.
        video.getLayoutParams().width = 160;
        video.getLayoutParams().height = 120;
        video.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.addImage).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());
        // A cancelled pick carries no data and must not start the cropper or set a path.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("", Constants.IMAGE_PATH);

        Bitmap photo = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // This paints a 40x30 blue block at (20,10) on the 100x50 green photo: i runs from 0 to
        // 1199, i % 40 gives x from 20 to 59, and i / 40 gives y from 10 to 39.
        for (int i = 0; i < 1200; i++) {
            photo.setPixel(20 + i % 40, 10 + i / 40, Color.BLUE);
        }
        File png = tmp.newFile();
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The editor must copy the picked file to IMAGE_PATH byte for byte before it opens the
        // cropper.
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(new File(Constants.IMAGE_PATH).toPath()));
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().visible().get();
        View view = cropper.findViewById(R.id.cropView);
        // The crop view shows the photo at one uniform scale s, centred, with l and t as the
        // margins; a 400x400 view gives s = 4, l = 0 and t = 100, so photo pixel (20,10) sits at
        // (80,140).
        float s = Math.min(view.getWidth() / 100f, view.getHeight() / 50f);
        float l = (view.getWidth() - 100 * s) / 2, t = (view.getHeight() - 50 * s) / 2;
        // Dragging from photo pixel (20,10) to (60,40) selects exactly the blue block, so the
        // result must be 40x30 with blue at its corner.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, l + 20 * s, t + 10 * s, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, l + 60 * s, t + 40 * s, 0));
        cropper.findViewById(R.id.tvDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap part = Constants.RESULT_BITMAP;
        assertEquals("40x30", part.getWidth() + "x" + part.getHeight());
        assertEquals(Color.BLUE, part.getPixel(0, 0));

        // The result carries no data, so the sticker can only come from the shared RESULT_BITMAP
        // set by the cropper.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
        view = editor.findViewById(R.id.stickerView);
        // Idling lets the sticker view lay out and draw the new sticker before it is measured and
        // rendered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("160x120", view.getWidth() + "x" + view.getHeight());
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // A blue pixel at the view's centre shows the cropped piece was added over the middle of
        // the layer.
        assertEquals(Color.BLUE, shown.getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }
}
