/*
 * Draws a row of dots centred in the view's width and animates one highlighted dot that bounces
 * from end to end. A Handler reposts AnimationRunnable every 300 ms. Each run moves mIndex by
 * step, reverses direction at the ends and invalidates the view so onDraw repaints it. The height
 * is the dot diameter plus vertical padding, whatever the parent requests. The animation starts in
 * init and again on attach, and stops on detach.
 */
package pelvivo.videopephotolaganewalaapp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import pelvivo.videopephotolaganewalaapp.R;

public class ProgressView extends View {

    public int mDotCount = 5;

    public Handler mHandler = new Handler();
    public int mIndex = 0;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private int widthSize, heightSize;
    private float margin = 2;
    public Runnable mRunnable = new AnimationRunnable();
    public int step = 1;

    public ProgressView(Context context) {
        super(context);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        final float density = getResources().getDisplayMetrics().density;
        // Converts a radius of 5 dp and a gap of 2 dp to pixels. At density 2 this gives a 10 px
        // radius and a 4 px gap.
        mRadius = 5f * density;
        margin *= density;

        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(ContextCompat.getColor(context, R.color.white));

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.unselected));
        start();
    }

    public void setDotsCount(int count) {
        this.mDotCount = count;
    }

    public void start() {
        // When step is 1, the first run lights dot 0. When step is -1, the index drops below zero
        // and the runnable resets it to dot 1. Removing callbacks first keeps repeated starts from
        // running two loops at once.
        mIndex = -1;
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    public void stop() {
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    // A removed view stops reposting, so the handler no longer holds it and its activity.
    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The cast applies to mRadius alone, before doubling, so a 7.5 px radius gives 14, not 15.
        heightSize = (int) mRadius * 2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the centre of the first dot, chosen so the row is centred. For width 100, 5
        // dots, radius 10 and gap 4: (100 - 80 - 16) / 2 = 2.
        float padding = (widthSize - (mDotCount - 1f) * mRadius * 2f - (mDotCount - 1) * (margin)) / 2f;
        float x = padding, y = heightSize / 2;

        for (int i = 0; i < mDotCount; i++) {
            if (i == mIndex)
                canvas.drawCircle(x, y, mRadius, mPaintFill);
            else
                canvas.drawCircle(x, y, mRadius, mPaint);
            x += mRadius * 2 + margin;
        }
    }

    class AnimationRunnable implements Runnable {
        @Override
        public void run() {
            // With 5 dots the index runs 0,1,2,3,4,3,2,1,0,1 and so on. With 1 dot the else branch
            // keeps it at 0, and with 2 dots it alternates 0,1.
            mIndex += step;
            if (mIndex < 0) {
                mIndex = 1;
                step = 1;
            } else if (mIndex > mDotCount - 1) {
                if (mDotCount - 2 >= 0) {
                    mIndex = mDotCount - 2;
                    step = -1;
                } else {
                    mIndex = 0;
                    step = 1;
                }
            }
            invalidate();
            // Reposts itself, so the loop keeps running until stop removes it.
            mHandler.postDelayed(mRunnable, 300);
        }
    }
}
