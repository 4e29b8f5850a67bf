/*
 * Shows each entry of a ColorDataSet as a swatch, in the set's order, by painting the row's
 * background. The activity given to the constructor must implement ColorCallback, because the
 * click handler casts it to that interface.
 */
package pelvivo.videopephotolaganewalaapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import pelvivo.videopephotolaganewalaapp.R;
import pelvivo.videopephotolaganewalaapp.color.ColorDataSet;

/**
 * The text colours; a tap hands on the colour's int value.
 */
public class PickColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final ColorDataSet colors;

    public PickColorAdapter(Activity activity, ColorDataSet colors) {
        this.activity = activity;
        this.colors = colors;
    }

    public interface ColorCallback {
        void ColorClick(int color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_color, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows are plain views coloured only by their background; on a tap the colour is read from
        // the set again rather than taken from the view.
        holder.itemView.setBackgroundColor(colors.get(position).getIntValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ColorCallback) activity).ColorClick(colors.get(position).getIntValue());
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
