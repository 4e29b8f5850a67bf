/*
 * Lists sticker categories by icon and keeps one selected position. That row gets the white
 * background and every other row the unselected colour. A tap only reports the position through
 * StickerMenuCallback; the highlight moves only when the caller then calls setSelection.
 */
package pelvivo.videopephotolaganewalaapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import pelvivo.videopephotolaganewalaapp.R;
import pelvivo.videopephotolaganewalaapp.model.StickerData;

import java.util.ArrayList;

/**
 * The sticker categories; the chosen one is marked with a white background.
 */
public class StickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final ArrayList<StickerData> menus;
    /**
     * Index of the highlighted category, starting at the first. It is not range-checked, so a
     * value outside the list highlights no row.
     */
    private int selection = 0;

    public StickerListAdapter(Activity activity, ArrayList<StickerData> menus) {
        this.activity = activity;
        this.menus = menus;
    }

    public interface StickerMenuCallback {
        void StickerMenuClick(int position);
    }

    public void setSelection(int position) {
        selection = position;
        // Rebinds every row, because both the old and the new selected row need a new background.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_sticker_menu, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setImageResource(menus.get(position).getIcon());
        imageView.setBackgroundColor(ContextCompat.getColor(activity, position == selection ? R.color.white : R.color.unselected));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerMenuCallback) activity).StickerMenuClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }
}
