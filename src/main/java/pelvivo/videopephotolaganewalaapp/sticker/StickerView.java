/*
 * Holds stickers in a list drawn in order, so later stickers paint over earlier ones. One finger
 * moves the touched sticker and two fingers scale it. A touch down makes the topmost sticker under
 * the finger current. Each gesture copies that sticker's matrix into downMatrix and recomputes the
 * transform from the copy on every move, so small errors do not build up. Listeners hear of
 * additions, touches, finished drags and zooms, taps and double taps. While locked, the view
 * ignores touches and hides the white border around the current sticker.
 */
package pelvivo.videopephotolaganewalaapp.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    /**
     * DRAG is set by a one-finger down, ZOOM once a second finger lands, and NONE when a finger
     * lifts.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    /**
     * The current sticker's matrix when the drag or the zoom phase began.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * How far a finger must travel before a press counts as a drag rather than a tap.
     */
    private final int touchSlop;
    /**
     * lastClicked and lastClickTime pair two taps on the same sticker into a double tap.
     */
    private Sticker current, lastClicked;
    /**
     * constrained keeps a dragged sticker inside the view; moved records that the current press
     * has passed the touch slop.
     */
    private boolean locked, constrained, moved;
    private int mode = NONE;
    /**
     * oldDistance, midX and midY are the finger spacing and midpoint when the second finger came
     * down; a zoom scales by the ratio of spacings about that fixed midpoint.
     */
    private float downX, downY, oldDistance, midX, midY;
    private long lastClickTime;
    private OnStickerOperationListener listener;

    /**
     * The listener may be null; every call to it in this class is guarded.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void addSticker(Sticker sticker) {
        // Centred; shrunk to fit when larger than the view.
        float scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(),
                getHeight() / (float) sticker.getHeight()));
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        // Example: a 400×200 sticker in a 300×600 view is first translated by (-50, 200), then
        // scaled by min(1, 0.75, 3) = 0.75 about (150, 300), which puts it at (0, 225) to (300,
        // 375). Before layout, width and height are 0, so scale is 0, this step is skipped and
        // only the translation is applied.
        if (scale > 0) {
            sticker.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        // The new sticker goes on top and becomes current, so it gets the border.
        stickers.add(sticker);
        current = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    public void replace(Sticker sticker) {
        // A sticker already shown was edited in place and takes no other sticker's place.
        if (sticker != current && !stickers.contains(sticker)) {
            // The new sticker inherits the old one's placement and takes its slot in the list, so
            // the drawing order stays the same; current must be non-null here.
            sticker.getMatrix().set(current.getMatrix());
            stickers.set(stickers.indexOf(current), sticker);
            current = sticker;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The border is drawn only while unlocked, around the axis-aligned box of the current
        // sticker.
        if (current != null && !locked) {
            canvas.drawRect(current.getMappedBound(), borderPaint);
        }
    }

    private Sticker findSticker(float x, float y) {
        // Searches from the end, so the topmost sticker, the last drawn, wins where stickers
        // overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private void constrain() {
        RectF b = current.getMappedBound();
        // Shifts the sticker back by its overshoot on each axis; the left and top edges win when
        // it is wider or taller than the view. Example: bounds from -20 to 180 in a 300-wide view
        // give dx = 20.
        float dx = b.left < 0 ? -b.left : b.right > getWidth() ? getWidth() - b.right : 0;
        float dy = b.top < 0 ? -b.top : b.bottom > getHeight() ? getHeight() - b.bottom : 0;
        current.getMatrix().postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (locked) {
            // Not consuming the touch lets it go on to other views.
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker touched = findSticker(e.getX(), e.getY());
                if (touched == null) {
                    // A down on empty space is not consumed, so this view gets no more events from
                    // that gesture and current stays as it was.
                    return false;
                }
                current = touched;
                mode = DRAG;
                moved = false;
                downX = e.getX();
                downY = e.getY();
                downMatrix.set(current.getMatrix());
                if (listener != null) listener.onStickerTouchedDown(current);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointers 0 and 1 are used, so a third finger landing restarts the zoom from the
                // first two and from the matrix as it stands now.
                oldDistance = (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
                midX = (e.getX(0) + e.getX(1)) / 2;
                midY = (e.getY(0) + e.getY(1)) / 2;
                downMatrix.set(current.getMatrix());
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float dx = e.getX() - downX, dy = e.getY() - downY;
                    // Once past the slop, moved stays true for the rest of the press, so jitter
                    // after that still moves the sticker.
                    moved |= Math.hypot(dx, dy) > touchSlop;
                    if (moved) {
                        // Applies the whole offset since the down to the snapshot instead of
                        // adding up step deltas.
                        current.getMatrix().set(downMatrix);
                        current.getMatrix().postTranslate(dx, dy);
                        if (constrained) constrain();
                    }
                } else if (mode == ZOOM && e.getPointerCount() > 1 && oldDistance > 0) {
                    float scale = (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1)) / oldDistance;
                    current.getMatrix().set(downMatrix);
                    current.getMatrix().postScale(scale, scale, midX, midY);
                }
                break;
            // Lifting either of two fingers ends the gesture: mode becomes NONE, so the remaining
            // finger neither drags nor counts as a tap when it lifts.
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM && listener != null) listener.onStickerZoomFinished(current);
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                // A press that passed the slop ends as a finished drag; one that never moved is a
                // tap.
                if (mode == DRAG && moved) {
                    if (listener != null) listener.onStickerDragFinished(current);
                } else if (mode == DRAG) {
                    // A second tap on the same sticker within the system double-tap timeout is a
                    // double tap. It clears lastClicked, so a third quick tap starts a new pair.
                    // On that second tap the clicked callback fires first and then the
                    // double-tapped one.
                    boolean doubleTap = current == lastClicked
                            && e.getEventTime() - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
                    lastClicked = doubleTap ? null : current;
                    lastClickTime = e.getEventTime();
                    if (listener != null) {
                        listener.onStickerClicked(current);
                        if (doubleTap) listener.onStickerDoubleTapped(current);
                    }
                }
                mode = NONE;
                break;
        }
        // Every consumed event redraws, including down and up, so the border follows the current
        // sticker.
        invalidate();
        return true;
    }
}
