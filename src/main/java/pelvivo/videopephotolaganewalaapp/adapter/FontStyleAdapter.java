/*
 * Fills a RecyclerView with one TextView row per font from item_font, showing the font's name set
 * in the typeface loaded from the assets folder font/. A tap passes the row's position to the
 * activity given to the constructor. That activity must implement FontCallback, because the click
 * handler casts it to that interface.
 */
package pelvivo.videopephotolaganewalaapp.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pelvivo.videopephotolaganewalaapp.R;
import pelvivo.videopephotolaganewalaapp.util.FontStyle;

import java.util.ArrayList;

/**
 * The fonts of assets/font, each name shown in its own font.
 */
public class FontStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final ArrayList<FontStyle> fonts;

    public FontStyleAdapter(Activity activity, ArrayList<FontStyle> fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }

    /**
     * The position it receives indexes the font list passed to the constructor.
     */
    public interface FontCallback {
        void FontClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_font, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(fonts.get(position).getName());
        // A new Typeface is created from the asset file every time a row is bound.
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/" + fonts.get(position).getTypeFace()));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FontCallback) activity).FontClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
