/*
 * Feeds a staggered image grid with frame items, each loaded from its URL by Glide into a
 * height-adjustable image view. Each grid position gets a random height between one and one and a
 * half times its width. That ratio is kept in a static map shared by every instance of this
 * adapter, so a position keeps its height when rows are recycled or the adapter is recreated. A
 * progress bar in each row is hidden once Glide reports either success or failure.
 */
package com.jalvivan.imagetag.Adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.jalvivan.imagetag.R;
import com.jalvivan.imagetag.pojo.stickerModel.AllTimeItem;

import java.util.ArrayList;
import java.util.Random;

public class Adpt_Frame extends BaseAdapter {

    private AppCompatActivity activity;
    ArrayList<AllTimeItem> arrayList_frame = new ArrayList<AllTimeItem>();

    private final Random mRandom;
    /**
     * Keyed by adapter position, not by item, so if the list is reordered an item takes the height
     * already stored for its new position.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();

    public Adpt_Frame(AppCompatActivity activity, ArrayList<AllTimeItem> arrayList_frame) {
        this.activity = activity;
        this.arrayList_frame = arrayList_frame;
        mRandom = new Random();

    }

    @Override
    public int getCount() {
        return arrayList_frame.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList_frame.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final Adpt_Frame.ListContent holder;
        if (view == null) {
            view = View.inflate(activity, R.layout.listitem_gallery, null);
            holder = new Adpt_Frame.ListContent();
            holder.imgView = view.findViewById(R.id.imgView);
            holder.txt_lock = view.findViewById(R.id.txt_lock);
            holder.frame_progress = view.findViewById(R.id.frame_progress);
            view.setTag(holder);

        } else {
            holder = (Adpt_Frame.ListContent) view.getTag();
        }

        double positionHeight = getPositionRatio(position);
        holder.imgView.setHeightRatio(positionHeight);

        {
            // Glide shows a tenth-size thumbnail first, then the full image; loading into a
            // recycled view replaces whatever request that view had before.
            Glide.with(activity)
                    .load(arrayList_frame.get(position).getUrl())
                    .thumbnail(0.1f)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.frame_progress.setVisibility(View.GONE);
                            // Returning false leaves Glide to update the target as it normally
                            // would; the listener only hides the progress bar.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.frame_progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.imgView);

        }

        return view;
    }

    private double getPositionRatio(final int position) {
        // 0.0 doubles as "no ratio yet", which works because generated ratios are at least 1.0.
        // Example: the first time position 3 is seen, nextDouble() gives 0.4, so the ratio is 0.2
        // + 1.0 = 1.2, and every later call for position 3 returns 1.2.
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
        ProgressBar frame_progress;
    }
}
