/*
 * Lets the user drag a rectangle over the image stored at Constants.IMAGE_PATH and returns the
 * part under it. The activity decodes that file into its CropView, and each touch reshapes the
 * marked rectangle in view coordinates. Tapping Done maps the rectangle back to bitmap pixels,
 * stores the result in the static Constants.RESULT_BITMAP and finishes with RESULT_OK. The caller
 * reads the crop from that shared field, not from an Intent.
 */
package pelvivo.videopephotolaganewalaapp.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import pelvivo.videopephotolaganewalaapp.R;
import pelvivo.videopephotolaganewalaapp.util.Constants;

public class CropImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        final CropView cropView = findViewById(R.id.cropView);
        // The view draws and crops this bitmap directly, so it has to be set before the view's
        // first draw or touch.
        cropView.bitmap = BitmapFactory.decodeFile(Constants.IMAGE_PATH);
        TextView tvDone = findViewById(R.id.tvDone);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result travels through a static field, so the caller must read it after this
                // activity returns RESULT_OK.
                Constants.RESULT_BITMAP = cropView.crop();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public static class CropView extends View {
        Bitmap bitmap;
        /**
         * The marked area in view coordinates, kept with left <= right and top <= bottom; it
         * starts all zero, so it is empty and not drawn until the first touch.
         */
        private final RectF mark = new RectF();
        private float startX, startY;
        private final Paint paint = new Paint();

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
        }

        // Where the bitmap is drawn: scaled to fit and centred.
        private RectF imageRect() {
            // Fits the bitmap inside the view without distortion. Example: a 1000×800 view and a
            // 2000×1000 bitmap give s = min(0.5, 0.8) = 0.5, a 1000×500 image, and offsets l = 0
            // and t = 150.
            float s = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float w = bitmap.getWidth() * s, h = bitmap.getHeight() * s;
            float l = (getWidth() - w) / 2, t = (getHeight() - h) / 2;
            return new RectF(l, t, l + w, t + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, imageRect(), null);
            if (!mark.isEmpty()) {
                canvas.drawRect(mark, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the down event sets the anchor; every later move and the up event stretch the
            // rectangle from the anchor to the finger, in whichever direction it went.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            }
            mark.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                    Math.max(startX, event.getX()), Math.max(startY, event.getY()));
            invalidate();
            return true;
        }

        /**
         * Undoes the fit: subtracts the image's offset and divides by the scale imageRect used,
         * since r.width() / bitmap width equals that s. Example, with the layout above: a mark of
         * left 100, top 200, right 600, bottom 400 gives x = 200, y = 100, w = 1200 - 200 = 1000
         * and h = 500 - 100 = 400.
         */
        Bitmap crop() {
            RectF r = imageRect();
            float s = r.width() / bitmap.getWidth();
            int x = clamp((mark.left - r.left) / s, bitmap.getWidth());
            int y = clamp((mark.top - r.top) / s, bitmap.getHeight());
            int w = clamp((mark.right - r.left) / s, bitmap.getWidth()) - x;
            int h = clamp((mark.bottom - r.top) / s, bitmap.getHeight()) - y;
            // A mark with no area, or one lying wholly beyond one side of the image so both of its
            // edges clamp to the same value, returns the whole bitmap uncropped.
            if (w < 1 || h < 1) {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, x, y, w, h);
        }

        /**
         * Rounds to the nearest pixel and pins the result to 0..max, so a mark that runs past the
         * image is cut at the image's edge.
         */
        private static int clamp(float v, int max) {
            return Math.max(0, Math.min(max, Math.round(v)));
        }
    }
}
