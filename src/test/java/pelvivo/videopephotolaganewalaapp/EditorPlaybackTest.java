/*
 * Drives the video editor under Robolectric to check that taps and activity pause/resume toggle
 * playback and the play icon, and that Back closes an open panel before it returns to the
 * launcher. The tap helper sends a down/up pair at a view's centre through the window's decor
 * view, then advances the main looper so posted work runs. The playback test seeks to a marked
 * position before each pause and to zero while paused, so reading the marked position after
 * resuming shows the editor restored its own saved position.
 */
package pelvivo.videopephotolaganewalaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pelvivo.videopephotolaganewalaapp.activity.EditVideoActivity;
import pelvivo.videopephotolaganewalaapp.activity.MainActivity;
import pelvivo.videopephotolaganewalaapp.util.Constants;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditorPlaybackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Dispatching to the decor view rather than to the view itself sends the touch through normal
     * hit-testing, so a listener attached anywhere along that path receives it.
     */
    private static void tap(EditVideoActivity editor, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window location plus half the size gives the centre; a 160x120 view placed at (0,100) is
        // tapped at (80,160).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        editor.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, which keeps the gesture a short tap.
        editor.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the fake clock by half a second lets any callback the tap posted with a
        // shorter delay run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void tapTogglesPlayAndPauseResumeKeepsThePosition() throws Exception {
        String path = TestMedia.video(tmp.getRoot()).getPath();
        // The retriever must already know a frame for this exact path when the editor is created.
        TestMedia.retrieverKnows(path);
        ActivityController<EditVideoActivity> controller = Robolectric.buildActivity(EditVideoActivity.class,
                new Intent().putExtra(Constants.videoPath, path)).setup().visible();
        EditVideoActivity editor = controller.get();
        VideoView video = (VideoView) editor.findViewById(R.id.videoView);
        View play = editor.findViewById(R.id.ic_play);
        // Playback starts without any tap once the editor is resumed.
        assertTrue(video.isPlaying());

        video.seekTo(400);
        tap(editor, video);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        // The player is moved to zero while paused, so a resume that reported the player's own
        // position would give 0, not 400.
        video.seekTo(0);
        tap(editor, video);
        assertTrue(video.isPlaying());
        assertEquals(400, video.getCurrentPosition());
        assertEquals(View.GONE, play.getVisibility());

        video.seekTo(700);
        // Pausing the activity must give the same stopped state and visible play icon that a tap
        // gives.
        controller.pause();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        video.seekTo(0);
        // Resume must restart playback at 700 even though the player was moved to zero in between.
        controller.resume();
        assertTrue(video.isPlaying());
        assertEquals(700, video.getCurrentPosition());
    }

    @Test
    public void backClosesAnOpenPanelFirstThenRestartsMain() throws Exception {
        EditVideoActivity editor = TestMedia.editor(TestMedia.video(tmp.getRoot()));
        View stickers = editor.findViewById(R.id.layStickerTab);
        editor.findViewById(R.id.addSticker).performClick();
        assertEquals(View.VISIBLE, stickers.getVisibility());

        // With a panel open, the first Back only hides it and the activity stays alive.
        editor.findViewById(R.id.layBack).performClick();
        assertEquals(View.GONE, stickers.getVisibility());
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.layBack).performClick();
        Intent main = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Flags are compared for equality, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(editor.isFinishing());
    }
}
