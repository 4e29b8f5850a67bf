/*
 * Shows the sticker bitmaps of one category, each in an imgSticker view inside an
 * item_sticker_thumb row. A tap reports the row's position to the activity given to the
 * constructor, which must implement StickerCallback. Only the position is sent, so the receiver
 * looks the bitmap up itself.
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
 * The sticker thumbnails of one category, in square cells.
 */
public class StickerThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final ArrayList<Bitmap> stickers;

    public StickerThumbAdapter(Activity activity, ArrayList<Bitmap> stickers) {
        this.activity = activity;
        this.stickers = stickers;
    }

    public interface StickerCallback {
        void StickerClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_sticker_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ImageView) holder.itemView.findViewById(R.id.imgSticker)).setImageBitmap(stickers.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerCallback) activity).StickerClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
