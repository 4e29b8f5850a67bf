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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerLayerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    EditVideoActivity a;
    long t;

    void open(int button) throws Exception {
        a = TestMedia.editor(TestMedia.video(tmp.getRoot()));
        a.findViewById(button).performClick();
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int list, int row) {
        ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    boolean touch(int action, float x, float y) {
        t += 60;
        return a.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    List<?> stickers() throws Exception {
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
        a.layTextDone.performClick();
        assertEquals(0, stickers().size());

        a.findViewById(R.id.addText).performClick();
        a.editText.setText("Hi");
        click(R.id.recyclerViewFont, 0);
        a.layColor.performClick();
        idle();
        ColorDataSet colors = new ColorDataSet();
        int red = 0;
        while (colors.get(red).getIntValue() != Color.RED) red++;
        click(R.id.recyclerViewColor, red);
        a.layTextDone.performClick();
        TextSticker s = a.textSticker;
        assertEquals("Hi", s.getText());
        assertEquals(1, stickers().size());
        Bitmap before = draw();
        int reds = 0;
        for (int x = 0; x < before.getWidth(); x++)
            for (int y = 0; y < before.getHeight(); y++) if (before.getPixel(x, y) == Color.RED) reds++;
        assertTrue(reds > 20);

        RectF b = s.getMappedBound();
        t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            touch(ACTION_DOWN, b.centerX(), b.centerY());
            touch(ACTION_UP, b.centerX(), b.centerY());
        }
        assertEquals(View.VISIBLE, a.layTextTab.getVisibility());
        assertEquals("Hi", a.editText.getText().toString());
        a.layFontType.performClick();
        click(R.id.recyclerViewFont, 1);
        a.layTextDone.performClick();
        assertSame(s, a.textSticker);
        assertEquals(1, stickers().size());
        assertFalse(before.sameAs(draw()));
    }

    @Test
    public void dragMovesWithinTheViewUnlessLocked() throws Exception {
        open(R.id.addSticker);
        click(R.id.recyclerViewSticker, 0);
        Sticker s = (Sticker) stickers().get(0);
        RectF b = s.getMappedBound();
        float x = b.centerX(), y = b.centerY();
        t = SystemClock.uptimeMillis();
        assertFalse(touch(ACTION_DOWN, 1, 1));
        assertTrue(touch(ACTION_DOWN, x, y));
        touch(ACTION_MOVE, x + 2, y);
        assertEquals(b, s.getMappedBound());
        touch(ACTION_MOVE, x + 30, y + 20);
        touch(ACTION_UP, x + 30, y + 20);
        b.offset(30, 20);
        assertEquals(b, s.getMappedBound());

        touch(ACTION_DOWN, x + 30, y + 20);
        touch(ACTION_MOVE, x + 9000, y + 9000);
        touch(ACTION_UP, x + 9000, y + 9000);
        b = s.getMappedBound();
        assertEquals(a.stickerView.getWidth(), b.right, 0.01);
        assertEquals(a.stickerView.getHeight(), b.bottom, 0.01);

        a.stickerView.setLocked(true);
        assertFalse(touch(ACTION_DOWN, b.centerX(), b.centerY()));
        touch(ACTION_MOVE, 0, 0);
        assertEquals(b, s.getMappedBound());
    }
}
