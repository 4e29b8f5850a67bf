/*
 * Tests the editor's sticker layer through touch events and its private state. Helpers open the
 * editor with one panel, click list rows after scrolling them into view, send touches to
 * stickerView on a fake clock that moves forward with each event, read the private stickers list
 * by reflection, and render the layer to a bitmap. The text test covers adding text, editing the
 * same TextSticker with a double tap, keeping its colour when a panel is left with Back, and which
 * sticker Done acts on; the drag test covers the smallest move that counts, clamping inside the
 * view, and locking.
 */
package pelvivo.videopephotolaganewalaapp.activity;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pelvivo.videopephotolaganewalaapp.R;
import pelvivo.videopephotolaganewalaapp.TestMedia;
import pelvivo.videopephotolaganewalaapp.color.ColorDataSet;
import pelvivo.videopephotolaganewalaapp.sticker.Sticker;
import pelvivo.videopephotolaganewalaapp.sticker.TextSticker;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerLayerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    EditVideoActivity a;
    /**
     * Event time shared by all touches; each touch moves it forward so that timed gestures see
     * realistic gaps.
     */
    long t;

    /**
     * Every test gets a new editor, then opens the panel behind the given button.
     */
    void open(int button) throws Exception {
        a = TestMedia.editor(TestMedia.video(tmp.getRoot()));
        a.findViewById(button).performClick();
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id, int row) {
        RecyclerView list = a.findViewById(id);
        // Rows that are off screen have no view holder, so the list is scrolled and laid out
        // before the lookup.
        list.scrollToPosition(row);
        idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    boolean touch(int action, float x, float y) {
        // Each event is 60 ms after the one before, and the result says whether the sticker view
        // took the event.
        t += 60;
        return a.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    List<?> stickers() throws Exception {
        // The sticker list is private, so it is read by reflection; renaming that field breaks
        // these tests.
        Field f = a.stickerView.getClass().getDeclaredField("stickers");
        f.setAccessible(true);
        return (List<?>) f.get(a.stickerView);
    }

    Bitmap draw() {
        Bitmap b = Bitmap.createBitmap(a.stickerView.getWidth(), a.stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        a.stickerView.draw(new Canvas(b));
        return b;
    }

    @Test
    public void textDoneAddsAndDoubleTapEditsTheSameSticker() throws Exception {
        open(R.id.addText);
        // Done with no text entered must not add a sticker.
        a.layTextDone.performClick();
        assertEquals(0, stickers().size());

        a.findViewById(R.id.addText).performClick();
        a.editText.setText("Hi");
        click(R.id.recyclerViewFont, 0);
        a.layColor.performClick();
        idle();
        // The index of red is looked up in the palette, so the test does not depend on the
        // palette's order.
        ColorDataSet colors = new ColorDataSet();
        int red = 0;
        while (colors.get(red).getIntValue() != Color.RED) red++;
        click(R.id.recyclerViewColor, red);
        a.layTextDone.performClick();
        TextSticker s = a.textSticker;
        assertEquals("Hi", s.getText());
        assertEquals(1, stickers().size());
        Bitmap before = draw();
        // More than 20 pixels of exactly red show that the text was drawn in the chosen colour.
        assertTrue(reds(before) > 20);

        // The clock starts at real uptime so that the gesture detector sees current event times.
        t = SystemClock.uptimeMillis();
        // A double tap at the sticker's centre must open the text panel filled with that sticker's
        // text.
        doubleTap(s.getMappedBound().centerX(), s.getMappedBound().centerY());
        assertEquals(View.VISIBLE, a.layTextTab.getVisibility());
        assertEquals("Hi", a.editText.getText().toString());
        a.layFontType.performClick();
        click(R.id.recyclerViewFont, 1);
        a.layTextDone.performClick();
        // Editing changes the existing sticker object in place; it neither replaces it nor adds
        // another.
        assertSame(s, a.textSticker);
        assertEquals(1, stickers().size());
        // A different font has to change the rendered pixels.
        assertFalse(before.sameAs(draw()));

        // Blue picked for text that Back drops; editing the red sticker keeps it red.
        a.findViewById(R.id.addText).performClick();
        a.editText.setText("Yo");
        a.layColor.performClick();
        idle();
        int blue = 0;
        while (colors.get(blue).getIntValue() != Color.BLUE) blue++;
        click(R.id.recyclerViewColor, blue);
        // Back leaves the new text, so the blue choice must not reach the sticker that is edited
        // next.
        a.onBackPressed();
        doubleTap(s.getMappedBound().centerX(), s.getMappedBound().centerY());
        assertEquals(Color.RED, a.editText.getCurrentTextColor());
        a.layTextDone.performClick();
        assertTrue(reds(draw()) > 20);

        // An edit left with Back does not make the next new text rewrite it.
        doubleTap(s.getMappedBound().centerX(), s.getMappedBound().centerY());
        a.onBackPressed();
        a.findViewById(R.id.addText).performClick();
        a.editText.setText("Yo");
        a.layTextDone.performClick();
        Sticker yo = a.textSticker;
        assertEquals(2, stickers().size());
        assertEquals("Hi", s.getText());

        // Touching another sticker before Done leaves that sticker in place.
        RectF b = yo.getMappedBound();
        // Dragging the new sticker far away leaves it clamped at the view's corner.
        touch(ACTION_DOWN, b.centerX(), b.centerY());
        touch(ACTION_MOVE, b.centerX() + 9000, b.centerY() + 9000);
        touch(ACTION_UP, b.centerX() + 9000, b.centerY() + 9000);
        // A double tap just inside the first sticker's top-left corner starts editing it.
        doubleTap(s.getMappedBound().left + 1, s.getMappedBound().top + 1);
        b = yo.getMappedBound();
        // Tapping the other sticker while that edit is open must not move the edit or its text
        // onto it.
        touch(ACTION_DOWN, b.centerX(), b.centerY());
        touch(ACTION_UP, b.centerX(), b.centerY());
        a.layTextDone.performClick();
        // Done must keep both stickers in their original order.
        assertEquals(Arrays.asList(s, yo), stickers());
    }

    void doubleTap(float x, float y) {
        // A one-second gap keeps the first tap from pairing with any earlier tap; the four events
        // are then 60 ms apart.
        t += 1000;
        for (int i = 0; i < 2; i++) {
            touch(ACTION_DOWN, x, y);
            touch(ACTION_UP, x, y);
        }
        idle();
    }

    /**
     * Counts only exact red pixels, so blended edge pixels are not counted.
     */
    static int reds(Bitmap bitmap) {
        int reds = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++) if (bitmap.getPixel(x, y) == Color.RED) reds++;
        return reds;
    }

    @Test
    public void dragMovesWithinTheViewUnlessLocked() throws Exception {
        open(R.id.addSticker);
        click(R.id.recyclerViewSticker, 0);
        Sticker s = (Sticker) stickers().get(0);
        RectF b = s.getMappedBound();
        float x = b.centerX(), y = b.centerY();
        t = SystemClock.uptimeMillis();
        // A touch at (1,1) misses the sticker, and the view does not take the event.
        assertFalse(touch(ACTION_DOWN, 1, 1));
        assertTrue(touch(ACTION_DOWN, x, y));
        touch(ACTION_MOVE, x + 2, y);
        // A 2-pixel move is too small to count as a drag, so the bounds do not change.
        assertEquals(b, s.getMappedBound());
        touch(ACTION_MOVE, x + 30, y + 20);
        touch(ACTION_UP, x + 30, y + 20);
        // A 30,20 move shifts the bounds by exactly that amount.
        b.offset(30, 20);
        assertEquals(b, s.getMappedBound());

        touch(ACTION_DOWN, x + 30, y + 20);
        touch(ACTION_MOVE, x + 9000, y + 9000);
        touch(ACTION_UP, x + 9000, y + 9000);
        b = s.getMappedBound();
        // An oversized drag stops with the sticker's right and bottom edges on the view's edges.
        assertEquals(a.stickerView.getWidth(), b.right, 0.01);
        assertEquals(a.stickerView.getHeight(), b.bottom, 0.01);

        a.stickerView.setLocked(true);
        // A locked layer refuses the down event, so the move that follows changes nothing.
        assertFalse(touch(ACTION_DOWN, b.centerX(), b.centerY()));
        touch(ACTION_MOVE, 0, 0);
        assertEquals(b, s.getMappedBound());
    }
}
