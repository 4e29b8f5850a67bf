package pelvivo.videopephotolaganewalaapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pelvivo.videopephotolaganewalaapp.activity.EditVideoActivity;
import pelvivo.videopephotolaganewalaapp.activity.MainActivity;
import pelvivo.videopephotolaganewalaapp.util.Constants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test): runs the launcher in Robolectric, the app's host, and writes the screen to
 * target/main.png. Given -Dvideo=FILE it answers the gallery's pick with that file, as the gallery
 * would, gives the retriever its first frame, and writes the editor to target/editor.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        screenshot(main, "target/main.png");
        String video = System.getProperty("video", "");
        if (video.isEmpty()) {
            return;
        }
        main.findViewById(R.id.btnPickVideo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri picked = Uri.fromFile(new File(video).getAbsoluteFile());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(main).getNextStartedActivity();
        TestMedia.retrieverKnows(editor.getStringExtra(Constants.videoPath));
        screenshot(Robolectric.buildActivity(EditVideoActivity.class, editor).setup().visible().get(), "target/editor.png");
    }

    static void screenshot(Activity activity, String path) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Wrote " + new File(path).getAbsolutePath());
    }
}
