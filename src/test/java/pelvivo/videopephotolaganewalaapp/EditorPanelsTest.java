/*
 * Robolectric tests, run with native graphics, of the editor's frame, sticker and text panels,
 * driven through their RecyclerViews. Each test builds an EditVideoActivity with TestMedia on a
 * video in a temporary folder. It then taps rows and checks the views, the static border bitmap
 * and the toasts. The expected counts and the 160×120 border size are tied to the app's assets and
 * to the test media.
 */
package pelvivo.videopephotolaganewalaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pelvivo.videopephotolaganewalaapp.activity.EditVideoActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPanelsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The activity under test; each test assigns it before calling the helpers.
     */
    EditVideoActivity a;

    View row(int list, int i) {
        // Runs pending main-looper work so the rows are laid out; findViewHolderForAdapterPosition
        // finds only rows that are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(i).itemView;
    }

    int count(int list) {
        // Asks the adapter, so the count includes rows that are not laid out.
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    Bitmap bitmap(Object v) {
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    @Test
    public void framesAreShownAndScaledToTheVideo() throws Exception {
        // The border is a static field that outlives each activity, so the value from an earlier
        // test is cleared first.
        EditVideoActivity.bitmapBorder = null;
        a = TestMedia.editor(TestMedia.video(tmp.getRoot()));
        assertEquals(3, count(R.id.recyclerFrameEffect));
        // The expected corner pixel for each frame row: row 0 is the no-frame entry, and rows 1
        // and 2 are red and blue.
        int[] colors = {0, Color.RED, Color.BLUE};
        // Taps rows 1 and 2 first and row 0 last, which checks that choosing row 0 removes a
        // border already set.
        for (int i : new int[]{1, 2, 0}) {
            row(R.id.recyclerFrameEffect, i).performClick();
            Bitmap border = EditVideoActivity.bitmapBorder;
            ImageView frame = (ImageView) a.findViewById(R.id.mIvFrame);
            if (i == 0) {
                assertNull(bitmap(frame));
                assertNull(border);
            } else {
                assertEquals(colors[i], bitmap(frame).getPixel(0, 0));
                // The chosen frame is rescaled to 160×120 and keeps its corner colour.
                assertEquals(160, border.getWidth());
                assertEquals(120, border.getHeight());
                assertEquals(colors[i], border.getPixel(0, 0));
            }
        }
    }

    @Test
    public void stickerCategoryChangesThumbnailsAndSelection() throws Exception {
        a = TestMedia.editor(TestMedia.video(tmp.getRoot()));
        a.findViewById(R.id.addSticker).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layStickerTab).getVisibility());
        assertEquals(5, count(R.id.recyclerViewStickerMenu));
        // Choosing category 2 fills the thumbnail list with that category's stickers and moves the
        // highlight to row 2.
        row(R.id.recyclerViewStickerMenu, 2).performClick();
        assertEquals(2, count(R.id.recyclerViewSticker));
        Bitmap love = BitmapFactory.decodeStream(a.getAssets().open("Love/sticker_1.png"));
        // sameAs compares size and pixels, so the thumbnail must be the asset exactly as decoded.
        assertTrue(bitmap(row(R.id.recyclerViewSticker, 0).findViewById(R.id.imgSticker)).sameAs(love));
        for (int i = 0; i < 5; i++) {
            int bg = ((ColorDrawable) row(R.id.recyclerViewStickerMenu, i).getBackground()).getColor();
            // Only the chosen row is white; every other category row has the unselected colour.
            assertEquals(a.getColor(i == 2 ? R.color.white : R.color.unselected), bg);
        }
    }

    @Test
    public void fontAndColourNeedText() throws Exception {
        a = TestMedia.editor(TestMedia.video(tmp.getRoot()));
        a.findViewById(R.id.addText).performClick();
        assertEquals(24, count(R.id.recyclerViewFont));
        TextView font = (TextView) row(R.id.recyclerViewFont, 3);
        a.findViewById(R.id.layColor).performClick();
        assertEquals(50, count(R.id.recyclerViewColor));
        View color = row(R.id.recyclerViewColor, 3);
        EditText text = (EditText) a.findViewById(R.id.editText);
        // With empty text, each tap only shows a toast and leaves the EditText's colour and
        // typeface as they were.
        font.performClick();
        color.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        // Black text and a null typeface are the EditText's state before any choice has been
        // applied.
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        assertNull(text.getTypeface());
        text.setText("Hello");
        font.performClick();
        color.performClick();
        // The toast count is still 2, so with text present neither tap shows a toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(((ColorDrawable) color.getBackground()).getColor(), text.getCurrentTextColor());
        // Row 3 is the font listed as Blkchry.
        assertEquals("Blkchry", font.getText());
        // Compares typefaces through measurement: a copy of the EditText's paint given the row's
        // typeface must measure "Hello" the same as the EditText's own paint.
        Paint p = new Paint(text.getPaint());
        p.setTypeface(font.getTypeface());
        assertEquals(p.measureText("Hello"), text.getPaint().measureText("Hello"), 0.01);
    }
}
