package pelvivo.videopephotolaganewalaapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import pelvivo.videopephotolaganewalaapp.activity.EditVideoActivity;
import pelvivo.videopephotolaganewalaapp.activity.MainActivity;
import pelvivo.videopephotolaganewalaapp.util.Constants;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Makes the tests' inputs with the machine's ffmpeg and plays the phone's part for the app.
 */
public class TestMedia {
    public static File ffmpeg(File out, String... args) throws Exception {
        String[] command = new String[args.length + 4];
        command[0] = "ffmpeg";
        command[1] = "-y";
        command[2] = "-loglevel";
        command[3] = "error";
        System.arraycopy(args, 0, command, 4, args.length);
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0 || !out.exists()) {
            throw new AssertionError("ffmpeg failed: " + String.join(" ", command));
        }
        return out;
    }

    /** A one-second 160x120 test video. */
    public static File video(File dir) throws Exception {
        File out = new File(dir, "input.mp4");
        return ffmpeg(out, "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "1", "-pix_fmt", "yuv420p", out.getPath());
    }

    /** A frame of the video as a bitmap, read back with ffmpeg. */
    public static Bitmap frame(String video, double second) throws Exception {
        File out = new File(video + "_" + second + ".png");
        return BitmapFactory.decodeFile(ffmpeg(out, "-ss", "" + second, "-i", video, "-frames:v", "1", out.getPath()).getPath());
    }

    /** The phone's media framework gives the retriever the video's first frame. */
    public static void retrieverKnows(String video) throws Exception {
        ShadowMediaMetadataRetriever.addFrame(video, 1, frame(video, 0));
    }

    /** Starts the editor as MainActivity does, with the pictures folders made. */
    public static EditVideoActivity editor(File video) throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        retrieverKnows(video.getPath());
        Intent intent = new Intent().putExtra(Constants.videoPath, video.getPath());
        return Robolectric.buildActivity(EditVideoActivity.class, intent).setup().visible().get();
    }

    /** Runs the main looper until the condition holds, for at most a minute. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
