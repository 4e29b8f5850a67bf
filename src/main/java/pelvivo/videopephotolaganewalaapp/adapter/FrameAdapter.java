/*
 * Shows border frame bitmaps, one ImageView row each from item_frame. A tap hands both the row's
 * position and its bitmap to the activity given to the constructor. That activity must implement
 * FrameCallback, since the click handler casts it to that interface.
 */
package pelvivo.videopephotolaganewalaapp.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import pelvivo.videopephotolaganewalaapp.R;

import java.util.ArrayList;

/**
 * The border frames; the activity that shows the list receives the taps.
 */
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final ArrayList<Bitmap> frames;

    public FrameAdapter(Activity activity, ArrayList<Bitmap> frames) {
        this.activity = activity;
        this.frames = frames;
    }

    public interface FrameCallback {
        /**
         * The bitmap is the list entry at that position, passed so the receiver need not look it
         * up.
         */
        void FrameClick(int position, Bitmap bitmap);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_frame, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ImageView) holder.itemView).setImageBitmap(frames.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FrameCallback) activity).FrameClick(position, frames.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}
