/*
 * Base class for an item placed on a StickerView. The item draws in its own box from 0 to its
 * width and height. One matrix places that box on screen for drawing, for the bounds and for hit
 * tests.
 */
package pelvivo.videopephotolaganewalaapp.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class Sticker {
    /**
     * Maps the sticker's own coordinates to view coordinates; callers change it in place through
     * getMatrix.
     */
    protected final Matrix matrix = new Matrix();
    protected Drawable drawable;

    public Matrix getMatrix() {
        return matrix;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    public RectF getMappedBound() {
        // The axis-aligned box around the transformed corners, so a rotated sticker's box covers
        // more area than the sticker itself.
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(r);
        return r;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // The hit test runs in sticker space: the touch point is mapped back through the inverse
        // matrix and then checked against the untransformed box.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }
}
