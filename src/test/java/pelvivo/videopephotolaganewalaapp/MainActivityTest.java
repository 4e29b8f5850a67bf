/*
 * Checks that the launcher makes the VideoEffect folders under the public Pictures directory as
 * soon as it starts, asks the gallery for a video with ACTION_PICK, and starts the editor on a
 * byte-identical copy of the picked file. The copy's path reaches the editor in the videoPath
 * extra. Robolectric records the pick request instead of opening a gallery, and the test answers
 * it with receiveResult as a gallery would.
 */
package pelvivo.videopephotolaganewalaapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import pelvivo.videopephotolaganewalaapp.activity.EditVideoActivity;
import pelvivo.videopephotolaganewalaapp.activity.MainActivity;
import pelvivo.videopephotolaganewalaapp.util.Constants;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pickedVideoOpensTheEditorOnACopy() throws Exception {
        File video = TestMedia.video(tmp.getRoot());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folders must exist straight after setup, before any click, and each folder name is
        // used as the failure message.
        for (String folder : new String[]{"Cut", "Image", "Video"}) {
            assertTrue(folder, new File(pictures, "VideoEffect/" + folder).isDirectory());
        }

        activity.findViewById(R.id.btnPickVideo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("video/*", pick.intent.getType());

        // The recorded request intent is passed back so that Robolectric routes the result to this
        // request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), editor.getComponent().getClassName());
        File copy = new File(editor.getStringExtra(Constants.videoPath));
        // The editor is handed a path read from the extra, and that file must hold exactly the
        // picked bytes.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(copy.toPath()));
    }
}
