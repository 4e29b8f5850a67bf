/*
 * Plays the video passed in the intent and lets the user lay a border frame, gallery images,
 * stickers and text stickers over it, then burns that overlay into a new mp4 with FFmpeg. onCreate
 * calls bindView, which wires every view, adapter and listener. The adapters' callbacks
 * (FrameClick, FontClick, ColorClick, StickerClick, StickerMenuClick) pass through to private
 * handlers. Those handlers update stickerView, vFrame and the shared text state colorText,
 * typefaceText and textEditMode. On Done, the sticker layer is captured, scaled to the size of the
 * video's first frame and handed to exportVideo, which merges it with the border and runs the
 * overlay command. The static fields outlive any one instance, so each editor resets bitmapBorder
 * and overwrites the others before use.
 */
package pelvivo.videopephotolaganewalaapp.activity;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelvivo.videopephotolaganewalaapp.R;
import pelvivo.videopephotolaganewalaapp.adapter.FontStyleAdapter;
import pelvivo.videopephotolaganewalaapp.adapter.FrameAdapter;
import pelvivo.videopephotolaganewalaapp.adapter.PickColorAdapter;
import pelvivo.videopephotolaganewalaapp.adapter.StickerListAdapter;
import pelvivo.videopephotolaganewalaapp.adapter.StickerThumbAdapter;
import pelvivo.videopephotolaganewalaapp.color.ColorDataSet;
import pelvivo.videopephotolaganewalaapp.sticker.DrawableSticker;
import pelvivo.videopephotolaganewalaapp.sticker.Sticker;
import pelvivo.videopephotolaganewalaapp.sticker.StickerView;
import pelvivo.videopephotolaganewalaapp.sticker.TextSticker;
import pelvivo.videopephotolaganewalaapp.util.BitmapUtil;
import pelvivo.videopephotolaganewalaapp.util.Constants;
import pelvivo.videopephotolaganewalaapp.util.DataBinder;
import pelvivo.videopephotolaganewalaapp.util.FFmpegCmdUtil;
import pelvivo.videopephotolaganewalaapp.util.FileUtil;

import com.appbuddiz.faceswitch.photo.adsdk.Adsmanager;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EditVideoActivity extends BaseActivity implements FrameAdapter.FrameCallback,
        FontStyleAdapter.FontCallback, StickerThumbAdapter.StickerCallback, StickerListAdapter.StickerMenuCallback,
        PickColorAdapter.ColorCallback {

    /**
     * Output path of the current save, built from a millisecond timestamp on Done; exportVideo
     * writes the FFmpeg result here and scans it.
     */
    public static String videoOutput;
    public static String videoInput;
    public static ProgressDialog progress;
    /**
     * Sticker layer captured on Done, already scaled to widthVideo x heightVideo, so FFmpeg can
     * overlay it at 0:0 without resizing.
     */
    public static Bitmap bitmapSticker;
    /**
     * Border bitmap scaled to the video's pixel size, or null when no frame is chosen; exportVideo
     * only merges it in when non-null.
     */
    public static Bitmap bitmapBorder;
    ImageView vFrame;
    File mFileTemp;
    Activity activity = EditVideoActivity.this;
    FFmpeg ffmpeg;
    VideoView videoView;
    FloatingActionsMenu floatingActionsMenu;
    /**
     * Playback position in milliseconds, saved on pause and restored by seekTo on resume or
     * replay.
     */
    int stopPosition;
    ImageView ivPlay;
    /**
     * widthVideo and heightVideo are the pixel size of the first decoded frame; they stay 0 if the
     * retriever fails.
     */
    int widthVideo;
    int heightVideo;
    ArrayList<Bitmap> stickerThumbs = new ArrayList<>();
    LinearLayout layColor, layTextDone, layFontType;
    Dialog dialog;
    PickColorAdapter colorfulAdapter;
    FontStyleAdapter fontStyleAdapter;
    RecyclerView RvFont, RvColor, RvFrameEffect;
    RelativeLayout layTextTab, relColor;
    StickerListAdapter stickerListAdapter;
    RecyclerView RvSticker, RvStickerMenu;
    RelativeLayout layStickerTab;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * 0 means no colour has been picked; when text is applied, 0 becomes black.
     */
    int colorText = 0;
    EditText editText;
    TextSticker textSticker;
    TextSticker textStickerEdit;
    StickerThumbAdapter stickerThumbAdapter;
    StickerView stickerView;
    int keyCmdAddFrameVideo = 2;
    /**
     * Set to 1 once Done is pressed, so onResume stops restarting playback while the save runs.
     */
    int saveVideo = 0;
    /**
     * 0 makes the next text Done add a new sticker; 1 makes it update textStickerEdit in place.
     */
    int textEditMode = 0;
    /**
     * null means keep the sticker's current typeface when text is applied.
     */
    Typeface typefaceText = null;

    /**
     * The click listeners set up here use fields such as layStickerTab, editText and relColor that
     * are only assigned further down. That works because they can only fire after bindView has
     * returned.
     */
    private void bindView() {
        videoInput = this.getIntent().getStringExtra(Constants.videoPath);
        // Each editor starts with no frame, whatever an earlier editor left in the static border.
        bitmapBorder = null;
        floatingActionsMenu = findViewById(R.id.floatingMenu);
        ivPlay = findViewById(R.id.ic_play);
        vFrame = findViewById(R.id.mIvFrame);
        RvFrameEffect = findViewById(R.id.recyclerFrameEffect);
        videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(videoInput);
        videoView.start();
        ivPlay.setVisibility(View.GONE);
        // When playback ends, the overlay views are pinned to the video's size and the play icon
        // comes back.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setImageSize();
                ivPlay.setVisibility(View.VISIBLE);
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning false lets MediaPlayer go on to call the completion listener after an
                // error.
                videoView.resume();
                return false;
            }
        });
        //Border Frame Adapter
        RvFrameEffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //set data and list adapter
        RvFrameEffect.setAdapter(new FrameAdapter(this, DataBinder.borderArrayList(this)));
        // default item animator
        RvFrameEffect.setItemAnimator(new DefaultItemAnimator());

        // Not cancelable, so the user can't close it while FFmpeg is running.
        progress = createProgressDialog(this, "Video Saving...", false);
        // The temp copy of a picked gallery image goes into app-specific external storage when it
        // is mounted, and otherwise into internal files.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), Constants.TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), Constants.TEMP_PHOTO_FILE_NAME);
        }
        // Only the first frame is decoded, just to learn the video's pixel size, which is the
        // target size for both overlay bitmaps.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoInput);
            Bitmap firstFrame = retriever.getFrameAtTime();
            widthVideo = firstFrame.getWidth();
            heightVideo = firstFrame.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        videoView.setOnTouchListener(new View.OnTouchListener() {
            // Only single taps reach onClickVideoPlayPause, and returning true consumes every
            // touch on the video view.
            final GestureDetector gestureDetector =
                    new GestureDetector(getApplicationContext(), new SingleTapListener());

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.layDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideo = 1;
                if (videoView.isPlaying()) {
                    videoView.pause();
                    ivPlay.setVisibility(View.VISIBLE);
                }

                // The layer is captured while locked, then unlocked so editing can go on if the
                // save fails.
                stickerView.setLocked(true);
                stickerView.buildDrawingCache();
                Bitmap bitmap = stickerView.getDrawingCache();
                stickerView.setDrawingCacheEnabled(false);
                stickerView.setLocked(false);

                bitmapSticker = BitmapUtil.scaleBitmap(bitmap, widthVideo, heightVideo);

                progress.show();

                // The millisecond timestamp keeps each save's file name distinct inside
                // FileUtil.getMyVideo().
                videoOutput = FileUtil.getMyVideo() + "/video_" + System.currentTimeMillis() + ".mp4";
                exportVideo(videoOutput);
            }
        });

        findViewById(R.id.addImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry point calls setImageSize first, so the frame and sticker views match
                // the laid-out video before anything is added.
                setImageSize();
                openGallery();
            }
        });

        findViewById(R.id.addSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageSize();
                layStickerTab.setVisibility(View.VISIBLE);
                floatingActionsMenu.collapse();
            }
        });

        findViewById(R.id.addText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageSize();
                layTextTab.setVisibility(View.VISIBLE);
                // Resets the text panel to a blank state with black, normal text and add mode,
                // undoing any leftover double-tap edit state.
                editText.setText("");
                editText.setTextColor(Color.BLACK);
                editText.setTypeface(null, Typeface.NORMAL);
                typefaceText = null;
                colorText = 0;
                textEditMode = 0;
                RvFont.setVisibility(View.VISIBLE);
                relColor.setVisibility(View.GONE);
                floatingActionsMenu.collapse();
            }
        });

        layStickerTab = findViewById(R.id.layStickerTab);
        stickerView = findViewById(R.id.stickerView);
        RvStickerMenu = findViewById(R.id.recyclerViewStickerMenu);
        RvStickerMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        stickerListAdapter = new StickerListAdapter(activity, DataBinder.stickerMenuArrayList());
        RvStickerMenu.setAdapter(stickerListAdapter);

        RvSticker = findViewById(R.id.recyclerViewSticker);
        // Three sticker thumbnails per row; the grid starts on the first sticker category.
        RvSticker.setLayoutManager(new GridLayoutManager(activity, 3));
        stickerThumbs.clear();
        stickerThumbs = DataBinder.bitmapArrayList(activity, DataBinder.stickerMenuArrayList().get(0).getName());
        stickerThumbAdapter = new StickerThumbAdapter(activity, stickerThumbs);
        RvSticker.setAdapter(stickerThumbAdapter);

        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        // Constrained keeps stickers within the view's bounds while they are moved.
        stickerView.setConstrained(true);

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                // Only text stickers can be edited. textEditMode = 1 makes the next Done replace
                // this sticker instead of adding a new one.
                if (sticker instanceof TextSticker) {
                    textEditMode = 1;
                    textStickerEdit = ((TextSticker) sticker);
                    layTextTab.setVisibility(View.VISIBLE);
                    RvFont.setVisibility(View.VISIBLE);
                    relColor.setVisibility(View.GONE);
                    String text = textStickerEdit.getText();
                    // The panel and Done start from this sticker's own colour and typeface.
                    colorText = textStickerEdit.getTextColor();
                    typefaceText = textStickerEdit.getTypeface();
                    // 0 means no colour picked, which is shown as black
                    editText.setTextColor(colorText != 0 ? colorText : Color.BLACK);
                    editText.setText(text);
                    editText.setSelection(text.length());
                    editText.setTypeface(typefaceText);
                }
            }

            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

        });
        relColor = findViewById(R.id.relColor);
        layTextTab = findViewById(R.id.layTextTab);
        editText = findViewById(R.id.editText);
        layFontType = findViewById(R.id.layFontType);
        layColor = findViewById(R.id.layColor);
        layTextDone = findViewById(R.id.layTextDone);

        RvFont = findViewById(R.id.recyclerViewFont);
        RvFont.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        fontStyleAdapter = new FontStyleAdapter(activity, DataBinder.fontArrayList());
        RvFont.setAdapter(fontStyleAdapter);

        RvColor = findViewById(R.id.recyclerViewColor);
        // Colour swatches appear six per row.
        RvColor.setLayoutManager(new GridLayoutManager(activity, 6));
        colorfulAdapter = new PickColorAdapter(activity, new ColorDataSet());
        RvColor.setAdapter(colorfulAdapter);

        layTextDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                applyText();
            }

            private void applyText() {
                layTextTab.setVisibility(View.GONE);
                // Empty text only closes the panel; no sticker is added or changed.
                if (!editText.getText().toString().equals("")) {
                    if (textEditMode == 0) {
                        textSticker = new TextSticker(activity);
                    } else {
                        // In edit mode the same sticker object gets the new text, colour and
                        // typeface, and is then passed to replace instead of being added.
                        textSticker = textStickerEdit;
                    }
                    textSticker.setDrawable(ContextCompat.getDrawable(activity, R.drawable.xml_sticker_background));
                    textSticker.setText(editText.getText().toString());
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    if (typefaceText != null) {
                        textSticker.setTypeface(typefaceText);
                    }
                    if (colorText != 0) {
                        textSticker.setTextColor(colorText);
                    } else {
                        textSticker.setTextColor(Color.BLACK);
                    }
                    // resizeText runs after text, typeface and colour are set, so the size is
                    // computed for the final content.
                    textSticker.resizeText();
                    if (textEditMode == 0) {
                        stickerView.addSticker(textSticker);
                    } else {
                        stickerView.replace(textStickerEdit);
                        textEditMode = 0;
                    }
                }
            }
        });

        layFontType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                RvFont.setVisibility(View.VISIBLE);
                relColor.setVisibility(View.GONE);
            }
        });

        layColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                relColor.setVisibility(View.VISIBLE);
                RvFont.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a progress dialog with the given message; pass cancel = false to stop the back key
     * from closing it.
     */
    public ProgressDialog createProgressDialog(Context context, String str, boolean cancel) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(str);
        progressDialog.setCancelable(cancel);
        return progressDialog;
    }

    /**
     * The colour is applied directly as the text colour. With empty text nothing changes and a
     * toast asks for text.
     */
    private void colorClick(int color) {
        // The colour is stored in colorText, so applyText can use it when Done is pressed.
        if (!editText.getText().toString().equals("")) {
            editText.setTextColor(color);
            colorText = color;
        } else {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void ColorClick(int color) {
        colorClick(color);
    }

    /**
     * Writes the combined overlay bitmap to FFmpegCmdUtil.linkImage and runs FFmpeg asynchronously
     * to draw it over videoInput. On success it scans the file, opens VideoPreview and finishes;
     * on failure it shows a toast.
     */
    public void exportVideo(final String mVideoFileOutput) {

        // Without a border, the sticker layer alone is the overlay; otherwise BitmapUtil.overlay
        // combines sticker and border, which are both at video size.
        Bitmap mBitmap = null;
        if (bitmapBorder == null) {
            mBitmap = bitmapSticker;
        } else if (bitmapBorder != null) {
            mBitmap = BitmapUtil.overlay(bitmapSticker, bitmapBorder);
        }
        // The directory from FileUtil.getImage() is emptied before the new overlay image is saved.
        FileUtil.deleteFileInDir(FileUtil.getImage());
        BitmapUtil.saveBitmapNoCompression(mBitmap, FFmpegCmdUtil.linkImage);
        // Input 0 is the video and input 1 is the overlay image, drawn at the top-left corner.
        // Video is re-encoded as mpeg4 at quality scale 3, and the audio stream is copied
        // unchanged.
        String command[] = {"-i", videoInput, "-i", FFmpegCmdUtil.linkImage, "-filter_complex", "[0:v][1:v]overlay=0:0",
                "-vcodec", "mpeg4", "-q:v", "3", "-acodec", "copy", videoOutput};
        progress.show();
        showLog("Start Saving");
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(final long executionId, final int returnCode) {
                if (returnCode == RETURN_CODE_SUCCESS) {
                    Log.i(com.arthenica.mobileffmpeg.Config.TAG, "Async command execution completed successfully.");
                    showLog("Success Compress");
                    // Adds the new file to the media store so galleries can list it.
                    MediaScannerConnection.scanFile(EditVideoActivity.this.getApplicationContext(), new String[]{videoOutput}, null, null);
                    //Redirect Video Preview Activity
                    startActivity(new Intent(getApplicationContext(), VideoPreview.class));
                    // Dismiss Progressbar
                    progress.dismiss();
                    //Destroy Current Activity
                    finish();
                } else if (returnCode == RETURN_CODE_CANCEL) {
                    Log.i(com.arthenica.mobileffmpeg.Config.TAG, "Async command execution cancelled by user.");
                } else {
                    showLog(mVideoFileOutput);
                    // The failure toast and dismiss are posted to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EditVideoActivity.this, "Saved Failed", Toast.LENGTH_SHORT).show();
                            progress.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Logs at error level under a fixed tag.
     */
    public void showLog(String message) {
        Log.e("999999", message);
    }

    private void fontClick(int position) {
        if (!editText.getText().toString().equals("")) {
            // Fonts load from the assets "font" folder, under the file name stored at that
            // position in DataBinder.fontArrayList().
            Typeface mTypeFace = Typeface.createFromAsset(activity.getAssets(), "font" + File
                    .separator + DataBinder.fontArrayList().get(position).getTypeFace());
            editText.setTypeface(mTypeFace);
            typefaceText = mTypeFace;
        } else {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void FontClick(int position) {
        fontClick(position);
    }

    private void frameClick(int position, Bitmap bitmap) {
        setImageSize();
        // Position 0 of the frame list means no frame: it clears both the preview and
        // bitmapBorder.
        if (position == 0) {
            setFrame(null);
        } else {
            setFrame(bitmap);
        }
    }

    @Override
    public void FrameClick(int position, Bitmap bitmap) {
        frameClick(position, bitmap);
    }

    /**
     * Toggles playback. Pausing records the position, and resuming seeks back to it before
     * starting.
     */
    public void onClickVideoPlayPause() {
        if (videoView.isPlaying()) {
            ivPlay.setVisibility(View.VISIBLE);
            stopPosition = videoView.getCurrentPosition();
            videoView.pause();
        } else {
            ivPlay.setVisibility(View.GONE);
            videoView.seekTo(stopPosition);
            videoView.start();
        }
    }

    public void openGallery() {
        // The interstitial is shown only when one is loaded and a network is up; the gallery opens
        // from its callback. Otherwise the same image pick starts straight away.
        if (Adsmanager.mInterstitialAd != null && isOnline()) {
            Adsmanager.getInstance(activity).showInterstitial(activity, new Adsmanager.MyCallback() {
                @Override
                public void callbackCall() {

                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    EditVideoActivity.this.startActivityForResult(intent, Constants.REQUEST_CODE_GALLERY);

                }
            });
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            EditVideoActivity.this.startActivityForResult(intent, Constants.REQUEST_CODE_GALLERY);

        }
    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null.
     */
    public boolean isOnline() {

        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * The preview shows the frame bitmap as given, while bitmapBorder holds a copy scaled to the
     * video's pixel size for export.
     */
    private void setFrame(Bitmap bitmap) {
        if (bitmap == null) {
            vFrame.setImageBitmap(null);
            bitmapBorder = null;
        } else {
            vFrame.setImageBitmap(bitmap);
            bitmapBorder = BitmapUtil.scaleBitmap(bitmap, widthVideo, heightVideo);
        }
    }

    /**
     * Pins the frame and sticker views to videoView's current pixel size, for example 1080x608. It
     * only does this while vFrame is still MATCH_PARENT in both directions, so later calls do
     * nothing. Both views share one LayoutParams object.
     */
    public void setImageSize() {
        layoutParams = (RelativeLayout.LayoutParams) vFrame.getLayoutParams();
        if (layoutParams.width == RelativeLayout.LayoutParams.MATCH_PARENT
                && layoutParams.height == RelativeLayout.LayoutParams.MATCH_PARENT) {
            layoutParams.width = videoView.getWidth();
            layoutParams.height = videoView.getHeight();
            vFrame.setLayoutParams(layoutParams);
            stickerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows a non-cancelable alert whose OK button closes the editor.
     */
    public void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(EditVideoActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(R.string.device_not_supported)).setMessage(getString(R.string.device_not_supported_message)).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                EditVideoActivity.this.finish();
            }
        }).create().show();
    }

    /**
     * The crop screen gets the temp image's path through the static Constants.IMAGE_PATH, and
     * sends its result back in Constants.RESULT_BITMAP.
     */
    private void startCropImage() {
        Constants.IMAGE_PATH = mFileTemp.getPath();
        Intent intent = new Intent(activity, CropImageActivity.class);
        startActivityForResult(intent, Constants.REQUEST_CODE_CROP_IMAGE);
    }

    private void stickerClick(int position) {
        // stickerThumbs holds the thumbnails of the category currently shown, so position
        // indexes into it.
        stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), stickerThumbs.get(position))));
        layStickerTab.setVisibility(View.GONE);
    }

    @Override
    public void StickerClick(int position) {
        stickerClick(position);
    }

    /**
     * Switches the sticker grid to another category: it loads that category's bitmaps, builds a
     * new thumbnail adapter and highlights the tapped menu entry.
     */
    private void stickerMenu(int position) {
        String menu = DataBinder.stickerMenuArrayList().get(position).getName();
        stickerThumbs.clear();
        stickerThumbs = DataBinder.bitmapArrayList(activity, menu);
        stickerThumbAdapter = new StickerThumbAdapter(activity, stickerThumbs);
        RvSticker.setAdapter(stickerThumbAdapter);
        stickerListAdapter.setSelection(position);
    }

    @Override
    public void StickerMenuClick(int position) {
        stickerMenu(position);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the caller
     * closes them.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    public void hideKeyboard() {
        // Posted to the handler, so it runs on a later pass of the message loop rather than inside
        // the current click.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
    }

    /**
     * Results other than RESULT_OK are ignored. The requests are the gallery pick and the crop
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == Constants.REQUEST_CODE_GALLERY) {
            InputStream inputStream;
            try {
                // The picked image is copied into mFileTemp before cropping. Any exception here
                // leaves the crop screen unopened and says so in a toast.
                inputStream = getContentResolver().openInputStream(data.getData());
                FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                copyStream(inputStream, fileOutputStream);
                fileOutputStream.close();
                inputStream.close();
                startCropImage();
            } catch (Exception e) {
                Toast.makeText(activity, "Image could not be opened", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == Constants.REQUEST_CODE_CROP_IMAGE && Constants.RESULT_BITMAP != null) {
            stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), Constants.RESULT_BITMAP)));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the sticker panel, then the text panel. Only when neither is open does
        // it restart MainActivity in a cleared task and finish.
        if (layStickerTab.getVisibility() == View.VISIBLE) {
            layStickerTab.setVisibility(View.GONE);
        } else if (layTextTab.getVisibility() == View.VISIBLE) {
            layTextTab.setVisibility(View.GONE);
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        // Full-screen flags are set after the layout, before bindView starts playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindView();
    }

    @Override
    public void onPause() {
        // Saves the position even when paused, so onResume starts again from the same spot.
        stopPosition = videoView.getCurrentPosition();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        ivPlay.setVisibility(View.VISIBLE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, starting from position 0. After Done it leaves the
        // video paused.
        if (saveVideo != 1) {
            if (videoView != null) {
                videoView.seekTo(stopPosition);
                ivPlay.setVisibility(View.INVISIBLE);
                videoView.start();
            }
        }
    }

    /**
     * onSingleTapConfirmed fires only once a double tap has been ruled out, so a double tap
     * doesn't toggle playback twice.
     */
    class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onClickVideoPlayPause();
            return true;
        }
    }
}
