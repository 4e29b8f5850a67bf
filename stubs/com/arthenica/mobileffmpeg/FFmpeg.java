// Stands in for mobile-ffmpeg's FFmpeg (no registry serves it): runs the machine's own ffmpeg
// program on the same arguments and reports its exit code.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong executionIds = new AtomicLong();

    /**
     * Runs ffmpeg on its own thread, its standard input closed, and calls the callback on the main
     * thread with ffmpeg's exit code.
     */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = executionIds.incrementAndGet();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> command = new ArrayList<>();
                command.add("ffmpeg");
                command.addAll(Arrays.asList(arguments));
                int code;
                try {
                    code = new ProcessBuilder(command).redirectInput(new File("/dev/null"))
                            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                            .start().waitFor();
                } catch (InterruptedException e) {
                    code = Config.RETURN_CODE_CANCEL;
                } catch (Exception e) {
                    code = 1;
                }
                final int returnCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, returnCode);
                    }
                });
            }
        }).start();
        return executionId;
    }
}
