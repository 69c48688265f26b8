/*
 * Turns a mixed list into RecyclerView rows in three steps: getItemViewType picks the row kind
 * from each item's runtime class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the row for the item at that position. The adapter keeps the caller's
 * list itself, not a copy, so the owner can add items to it and then notify the adapter.
 */
package com.pritavan.s20wallpapers.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.pritavan.s20wallpapers.R;
import com.pritavan.s20wallpapers.models.Collection;

import java.util.List;

/**
 * Grid of HomeActivity's collectionList, which mixes Collection and AdView items: a collection
 * shows its thumbnail, an AdView gets a full-width row of its own.
 */
public class CollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_COLLECTION = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    private final List<Object> items;

    public CollectionsAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an AdView counts as a collection, and onBindViewHolder then casts
        // it to Collection.
        return items.get(position) instanceof AdView ? TYPE_AD : TYPE_COLLECTION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AD ? R.layout.item_ad : R.layout.item_collection;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. It holds
        // no view references, since onBindViewHolder casts itemView directly.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof AdView) {
            AdView adView = (AdView) item;
            // The root of item_ad must be a FrameLayout for this cast to hold.
            FrameLayout container = (FrameLayout) holder.itemView;
            // Rows are recycled, so the banner may still sit in an earlier row.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // A recycled ad row may still hold another banner, so it is emptied before this one
            // goes in.
            container.removeAllViews();
            container.addView(adView);
        } else {
            Collection collection = (Collection) item;
            // The root of item_collection must be the ImageView itself.
            ImageView thumbnail = (ImageView) holder.itemView;
            // The collection key doubles as the row's accessible label, and the tests read it back
            // to tell rows apart.
            thumbnail.setContentDescription(collection.name);
            //Solid colour while loading and when the thumbnail fails
            ColorDrawable placeholder = new ColorDrawable(
                    ContextCompat.getColor(context, R.color.colorPrimaryDark));
            Glide.with(context)
                    .load(collection.thumbnail)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
