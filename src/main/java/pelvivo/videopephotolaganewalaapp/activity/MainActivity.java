/*
 * The app's start screen. It prepares the video folders, opens the system picker for a video,
 * copies the chosen video into a private file and opens the editor on that copy. The editor
 * receives the copy's path as the Constants.videoPath extra.
 */
package pelvivo.videopephotolaganewalaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import pelvivo.videopephotolaganewalaapp.R;
import pelvivo.videopephotolaganewalaapp.util.Constants;
import pelvivo.videopephotolaganewalaapp.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to recognise the picker's answer.
     */
    static final int REQUEST_CODE_VIDEO = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FileUtil.createVideoFolders();
        findViewById(R.id.btnPickVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("video/*");
                startActivityForResult(intent, REQUEST_CODE_VIDEO);
            }
        });
    }

    /**
     * Copies the picked video into the app's files, so the editor and FFmpeg read it from a path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick and a result without data are ignored.
        if (requestCode != REQUEST_CODE_VIDEO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Every pick writes over this same file, so only the latest picked video is kept.
        File file = new File(getFilesDir(), "picked_video.mp4");
        try {
            InputStream input = getContentResolver().openInputStream(data.getData());
            OutputStream output = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            output.close();
            input.close();
        } catch (Exception e) {
            Toast.makeText(this, "Cannot open the video", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, EditVideoActivity.class);
        intent.putExtra(Constants.videoPath, file.getPath());
        startActivity(intent);
    }
}
