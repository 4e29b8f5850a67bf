/*
 * Reads the output path from the static EditVideoActivity.videoOutput, so that field must be set
 * before this screen opens; playback starts as soon as the screen is created.
 */
package pelvivo.videopephotolaganewalaapp.activity;

import android.os.Bundle;
import android.widget.VideoView;

import pelvivo.videopephotolaganewalaapp.R;

/**
 * Plays the video that the editor has just saved.
 */
public class VideoPreview extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(EditVideoActivity.videoOutput);
        videoView.start();
    }
}
