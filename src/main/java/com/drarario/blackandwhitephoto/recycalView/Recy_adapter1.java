/*
 * Supplies the filter strip's items from an array of drawable resource IDs. Each entry gets one
 * view, inflated from recy_item1 and filled through setImageResource, so the strip's item count
 * and order follow the array exactly.
 */
package com.drarario.blackandwhitephoto.recycalView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarario.blackandwhitephoto.R;

/**
 * The filter strip: one item per drawable in the array, each an ImageView showing it.
 */
public class Recy_adapter1 extends RecyclerView.Adapter<Recy_adapter1.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference, not copied; an empty array gives an empty strip.
     */
    private final int[] images;

    public Recy_adapter1(Context context, int[] images, Bitmap thumbImage) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recy_item1, parent, false));
    }

    /**
     * Casts the item root to ImageView, so recy_item1's root must be an ImageView.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(images[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
