/*
 * Feeds a staggered image grid with gallery records, loading each record's URL as a bitmap through
 * Glide into a height-adjustable image view. Heights come from a random ratio per position, kept
 * in a static map shared by every instance of this adapter, so scrolling back or rebuilding the
 * adapter keeps the same layout. A lock label appears on a row when the record's isfree field
 * equals "1", ignoring case.
 */
package com.jalvivan.imagetag.Adapter;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.jalvivan.imagetag.R;
import com.jalvivan.imagetag.pojo.gallery.Gallery_RecordsItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Adpt_Gallery extends BaseAdapter {

    private AppCompatActivity activity;
    List<Gallery_RecordsItem> arrayList_gallery_recordsItems = new ArrayList<Gallery_RecordsItem>();

    private final Random mRandom;
    /**
     * This map is separate from the one in Adpt_Frame, so the two grids choose their heights
     * independently for the same position.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();

    public Adpt_Gallery(AppCompatActivity activity, List<Gallery_RecordsItem> arrayList_gallery_recordsItems) {
        this.activity = activity;
        this.arrayList_gallery_recordsItems = arrayList_gallery_recordsItems;
        mRandom = new Random();

    }

    @Override
    public int getCount() {
        return arrayList_gallery_recordsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList_gallery_recordsItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final Adpt_Gallery.ListContent holder;
        if (view == null) {
            view = View.inflate(activity, R.layout.listitem_gallery, null);
            holder = new Adpt_Gallery.ListContent();
            holder.imgView = view.findViewById(R.id.imgView);
            holder.txt_lock = view.findViewById(R.id.txt_lock);

            view.setTag(holder);
        } else {
            holder = (Adpt_Gallery.ListContent) view.getTag();
        }

        double positionHeight = getPositionRatio(position);
        holder.imgView.setHeightRatio(positionHeight);

        Glide.with(activity).asBitmap()
                .load(arrayList_gallery_recordsItems.get(position).getFields().getUrl())
                .thumbnail(0.1f)
                .into(holder.imgView);

        // Visibility is set in both branches because a recycled row may still show the previous
        // item's state. getIsfree() must not be null here, or this call throws.
        // DatabaseHandler.updateGalleryLock writes "0", which sends a row to the hidden branch.
        if (arrayList_gallery_recordsItems.get(position).getFields().getIsfree().equalsIgnoreCase("1")) {
            holder.txt_lock.setVisibility(View.VISIBLE);
        } else {
            holder.txt_lock.setVisibility(View.GONE);
        }
        return view;
    }

    private double getPositionRatio(final int position) {
        // Same lazy scheme as the frame adapter: zero means no ratio has been chosen yet, and a
        // new ratio in [1.0, 1.5) is stored and reused for this position from then on.
        double ratio = sPositionHeightRatios.get(position, 0.0);
        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            sPositionHeightRatios.append(position, ratio);
            Log.d("TAG", "getPositionRatio:" + position + " ratio:" + ratio);
        }
        return ratio;
    }

    private double getRandomHeightRatio() {
        return (mRandom.nextDouble() / 2.0) + 1.0; // height will be 1.0 - 1.5 the width
    }

    private class ListContent {

        DynamicHeightImageView imgView;
        TextView txt_lock;
    }
}
