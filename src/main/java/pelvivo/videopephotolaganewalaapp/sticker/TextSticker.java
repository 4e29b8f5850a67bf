/*
 * A sticker whose drawable sets the box size and paints the background. Its text is laid out over
 * that box with a StaticLayout as wide as the drawable and is centred vertically. The drawable
 * must be set with setDrawable before any size is read or anything is drawn, since width and
 * height come from it. New text, typeface or alignment shows on the next draw, but the text size
 * changes only when resizeText is called again.
 */
package pelvivo.videopephotolaganewalaapp.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    /**
     * 6 sp in pixels, used both as the starting size and as the smallest size resizeText may
     * choose.
     */
    private final int minTextSize;
    private Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;
    private String text = "";

    public TextSticker(Context context) {
        minTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(minTextSize);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return paint.getColor();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextAlign(Layout.Alignment align) {
        this.align = align;
    }

    private StaticLayout layout() {
        // Built anew on each call from the current text, paint and width, with a line spacing of 1
        // and no extra spacing.
        return new StaticLayout(text, paint, getWidth(), align, 1f, 0f, false);
    }

    // Binary search for the largest size whose wrapped text fits the drawable's height.
    public void resizeText() {
        // Searches from the minimum size up to the box height in pixels; lo always holds a size
        // that fits, or the minimum if nothing fits. Rounding mid up keeps the loop from stalling:
        // with lo 16 and hi 17, mid is 17, and the loop ends whether or not 17 fits.
        int lo = minTextSize, hi = getHeight();
        while (lo < hi) {
            int mid = (lo + hi + 1) / 2;
            paint.setTextSize(mid);
            if (layout().getHeight() <= getHeight()) {
                lo = mid;
            } else {
                hi = mid - 1;
            }
        }
        paint.setTextSize(lo);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws the drawable background through super first, then the text on top under the same
        // matrix, shifted down by half the unused height.
        super.draw(canvas);
        StaticLayout layout = layout();
        canvas.save();
        canvas.concat(matrix);
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
