/*
 * Tests smaller parts of the app one at a time, with native graphics: the app list adapter filling
 * in names and loading icons in the background, the FileProvider entry that serves files as
 * content URIs, ProgressView's stepping dot and how it stops and restarts when detached and
 * reattached, a thumbnail layout that measures square, the editor's unsupported-device dialog, and
 * FFmpegCmdUtil drawing the sticker and border into one PNG before it builds an overlay command.
 * Most tests run on a bare Activity from activity(), and the slow ones poll with
 * TestMedia.idleUntil.
 */
package pelvivo.videopephotolaganewalaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pelvivo.videopephotolaganewalaapp.activity.EditVideoActivity;
import pelvivo.videopephotolaganewalaapp.server_data.AppList_Adapter_splash1;
import pelvivo.videopephotolaganewalaapp.util.*;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublicPartsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void appListShowsNamesAndGlideIcons() throws Exception {
        File icon = tmp.newFile("icon.png");
        FileOutputStream out = new FileOutputStream(icon);
        // The icon must be a real PNG so the image loader has something it can decode.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Activity activity = activity();
        final ListView list = new ListView(activity);
        activity.setContentView(list);
        // The three lists are parallel, one entry per row; the second holds icon paths and the
        // third the names shown, and the first list's values are not checked here.
        list.setAdapter(new AppList_Adapter_splash1(activity, new ArrayList<>(Arrays.asList("l1", "l2")),
                new ArrayList<>(Arrays.asList(icon.getPath(), icon.getPath())), new ArrayList<>(Arrays.asList("One", "Two"))));
        // Icons arrive after the rows are built, so the looper is polled until both rows exist and
        // both images hold a drawable.
        TestMedia.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 2 && icon(list, 0) != null && icon(list, 1) != null;
            }
        });
        assertEquals("One", ((TextView) list.getChildAt(0).findViewById(R.id.txtname)).getText().toString());
        assertEquals("Two", ((TextView) list.getChildAt(1).findViewById(R.id.txtname)).getText().toString());
    }

    /**
     * Gives null until the row's icon has been set.
     */
    static Object icon(ListView list, int i) {
        return ((ImageView) list.getChildAt(i).findViewById(R.id.imglogo)).getDrawable();
    }

    /**
     * A bare Activity supplies a context and a window without any of the app's screens.
     */
    static Activity activity() {
        return Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void fileProviderServesVideo() throws Exception {
        Activity activity = activity();
        // The file sits in the app's files directory, and FileProvider.getUriForFile only accepts
        // files under a root that the provider configures.
        File video = TestMedia.video(activity.getFilesDir());
        String authority = "pelvivo.videopephotolaganewalaapp.provider";
        // Resolving by authority shows that the manifest registers GenericFileProvider for that
        // name.
        assertEquals(GenericFileProvider.class.getName(), activity.getPackageManager().resolveContentProvider(authority, 0).name);
        Uri uri = FileProvider.getUriForFile(activity, authority, video);
        assertEquals("content", uri.getScheme());
        InputStream in = activity.getContentResolver().openInputStream(uri);
        assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        in.close();
    }

    @Test
    public void progressViewMovesDot() {
        Activity activity = activity();
        ProgressView five = new ProgressView(activity);
        ProgressView one = new ProgressView(activity);
        // One view is left at its default dot count, which the expected sequence shows has five
        // positions, and the other is set to one dot.
        one.setDotsCount(1);
        int[] seen = new int[11], ones = new int[11];
        // The first idle runs what each view posted at creation; after that, the index is sampled
        // once per 300 ms step of the fake clock.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 11; i++) {
            seen[i] = five.mIndex;
            ones[i] = one.mIndex;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // The dot climbs 0 to 4, comes back to 0 and climbs again, one step per tick, while a
        // single dot never leaves 0.
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 3, 2, 1, 0, 1, 2}, seen);
        assertArrayEquals(new int[11], ones);
        activity.setContentView(five);
        // Replacing the content view detaches five, which must then have no pending step.
        activity.setContentView(one);
        assertFalse(five.mHandler.hasCallbacks(five.mRunnable));
        activity.setContentView(five);
        // Attaching five again must post its step once more.
        assertTrue(five.mHandler.hasCallbacks(five.mRunnable));
    }

    @Test
    public void squareLayoutMeasuresSquare() {
        View cell = LayoutInflater.from(activity()).inflate(R.layout.item_sticker_thumb, null);
        // The width is fixed at exactly 200 and the height is left free, so a square layout has to
        // choose 200 for its height.
        cell.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, cell.getMeasuredHeight());
    }

    @Test
    public void unsupportedDialogOkFinishes() throws Exception {
        EditVideoActivity activity = TestMedia.editor(TestMedia.video(tmp.getRoot()));
        activity.showUnsupportedExceptionDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.device_not_supported), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.device_not_supported_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button only finishes the activity once the looper has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cmdMakeVideoWritesOverlay() throws Exception {
        FileUtil.createVideoFolders();
        File dir = new File(FileUtil.getImage());
        // A leftover subfolder is planted in the image folder to show that building the command
        // clears it.
        new File(dir, "old").mkdir();
        new File(dir, "old/a.png").createNewFile();
        // The overlay PNG's folder must exist before cmdMakeVideo writes to it.
        new File(FFmpegCmdUtil.linkImage).getParentFile().mkdirs();
        Bitmap sticker = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The sticker and the border each mark a different corner, so the written PNG shows
        // whether both were drawn.
        sticker.setPixel(0, 0, Color.RED);
        Bitmap border = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        border.setPixel(3, 3, Color.BLUE);
        EditVideoActivity.bitmapSticker = sticker;
        EditVideoActivity.bitmapBorder = border;
        String[] cmd = FFmpegCmdUtil.cmdMakeVideo("in.mp4", "out.mp4");
        // Expected arguments: the video, then the overlay PNG as a second input, laid over the
        // video at 0:0, encoded as mpeg4 at quality 3 with the audio copied.
        assertArrayEquals(new String[]{"-i", "in.mp4", "-i", FFmpegCmdUtil.linkImage, "-filter_complex", "[0:v][1:v]overlay=0:0",
                "-vcodec", "mpeg4", "-q:v", "3", "-acodec", "copy", "out.mp4"}, cmd);
        // The image folder survives as a directory, but the planted subfolder is gone.
        assertTrue(dir.isDirectory() && !new File(dir, "old").exists());
        Bitmap png = BitmapFactory.decodeFile(FFmpegCmdUtil.linkImage);
        assertEquals(Color.RED, png.getPixel(0, 0));
        assertEquals(Color.BLUE, png.getPixel(3, 3));
        // With no border, corner (3,3) must be fully transparent, so the previous call's border is
        // not reused.
        EditVideoActivity.bitmapBorder = null;
        FFmpegCmdUtil.cmdMakeVideo("in.mp4", "out.mp4");
        assertEquals(0, BitmapFactory.decodeFile(FFmpegCmdUtil.linkImage).getPixel(3, 3));
    }
}
