/*
 * Runs the editor's Done path from start to finish: it adds a sticker and a frame effect, clicks
 * Done, and polls until the static progress dialog closes. It then checks the overlay PNG that was
 * written and reads a frame of the output video back with ffmpeg. The done helper can overwrite
 * the input after the editor has opened so that encoding fails, and then a toast must appear and
 * the editor must stay open. The successful test also opens a new editor to show that the frame
 * choice is not carried over in static state.
 */
package pelvivo.videopephotolaganewalaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pelvivo.videopephotolaganewalaapp.activity.EditVideoActivity;
import pelvivo.videopephotolaganewalaapp.activity.VideoPreview;
import pelvivo.videopephotolaganewalaapp.util.FFmpegCmdUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Compares the low three bytes one at a time (blue, then green, then red) within 40 each and
     * ignores alpha, because encoding shifts colours slightly; for example 0x7F and 0x9A differ by
     * 27 and pass.
     */
    private static void near(int want, int got) {
        for (int s = 0; s < 24; s += 8) {
            assertEquals(want >> s & 255, got >> s & 255, 40);
        }
    }

    private void tap(EditVideoActivity editor, int list, int row) {
        // Idling first lets the RecyclerView lay out its rows; without that, the view holder
        // lookup finds no row to click.
        shadowOf(editor.getMainLooper()).idle();
        ((RecyclerView) editor.findViewById(list)).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private EditVideoActivity done(boolean spoil) throws Exception {
        File video = TestMedia.video(tmp.getRoot());
        EditVideoActivity editor = TestMedia.editor(video);
        if (spoil) {
            // The editor has already taken its path and first frame, so only the later encode
            // reads the broken file.
            Files.write(video.toPath(), "not a video".getBytes());
        }
        // The overlay PNG's folder must exist before the save writes to it.
        new File(FFmpegCmdUtil.linkImage).getParentFile().mkdirs();
        editor.findViewById(R.id.addSticker).performClick();
        // Row 1 of the sticker list and row 1 of the frame effect list are chosen.
        tap(editor, R.id.recyclerViewSticker, 1);
        tap(editor, R.id.recyclerFrameEffect, 1);
        editor.findViewById(R.id.layDone).performClick();
        // The dialog closing marks the end of the save, whether it worked or failed.
        TestMedia.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !EditVideoActivity.progress.isShowing();
            }
        });
        return editor;
    }

    @Test
    public void doneSavesStickerAndFrame() throws Exception {
        EditVideoActivity editor = done(false);
        assertTrue(editor.isFinishing());
        Bitmap png = BitmapFactory.decodeFile(FFmpegCmdUtil.linkImage);
        // The overlay is sized to the 160x120 video, and pixel (30,60) stays transparent.
        assertEquals("160x120", png.getWidth() + "x" + png.getHeight());
        assertEquals(0, png.getPixel(30, 60));
        String out = EditVideoActivity.videoOutput;
        assertTrue(out.contains("/Pictures/VideoEffect/Video/"));
        Bitmap frame = TestMedia.frame(out, 0.5);
        // The colours expected at the left edge and at the centre show that the overlay was burned
        // into the saved frame.
        near(Color.RED, frame.getPixel(2, 60));
        near(0x7D690A, frame.getPixel(80, 60));
        assertEquals(VideoPreview.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // The next video's editor starts with no frame.
        TestMedia.editor(new File(tmp.getRoot(), "input.mp4")).findViewById(R.id.layDone).performClick();
        TestMedia.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !EditVideoActivity.progress.isShowing();
            }
        });
        // The same pixel is transparent this time, so the earlier frame effect was not kept for
        // this editor.
        assertEquals(0, BitmapFactory.decodeFile(FFmpegCmdUtil.linkImage).getPixel(2, 60));
    }

    @Test
    public void failedSaveToasts() throws Exception {
        EditVideoActivity editor = done(true);
        // A broken input must give the failure toast and leave the editor running.
        assertEquals("Saved Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
