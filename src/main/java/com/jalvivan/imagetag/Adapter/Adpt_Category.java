/*
 * Supplies category names from a list of category records to a spinner-style list, inflating
 * listitem_category both for the closed view and for the drop-down rows. getView and
 * getDropDownView each hand off to one of two near-identical builders. Each builder reuses a
 * recycled row through a ListContent holder kept in the view's tag, and the one used by getView
 * also turns the text white. The list is stored by reference, so the caller's later changes to it
 * show up once the adapter is told its data changed.
 */
package com.jalvivan.imagetag.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvivan.imagetag.R;
import com.jalvivan.imagetag.pojo.category.Category_Records_pojo;

import java.util.ArrayList;
import java.util.List;

public class Adpt_Category extends BaseAdapter {

    private AppCompatActivity activity;
    List<Category_Records_pojo> arrayList_category = new ArrayList<Category_Records_pojo>();

    public Adpt_Category(AppCompatActivity activity, List<Category_Records_pojo> arrayList_category) {
        this.activity = activity;
        this.arrayList_category = arrayList_category;
    }

    @Override
    public int getCount() {
        return arrayList_category.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList_category.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id follows the slot rather than the category when
        // the list changes.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = getCustomView(position, convertView, parent);
        return convertView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = getCustomViewDrop(position, convertView, parent);
        return convertView;
    }

    public View getCustomView(int position, View view, ViewGroup parent) {

        final Adpt_Category.ListContent holder;
        // A null view means there is no recycled row: inflate one and cache its TextView in the
        // tag, so later reuses of that row skip findViewById.
        if (view == null) {
            view = View.inflate(activity, R.layout.listitem_category, null);
            holder = new Adpt_Category.ListContent();
            holder.txt_category = view.findViewById(R.id.listitem_txt_category);

            view.setTag(holder);
        } else {
            holder = (Adpt_Category.ListContent) view.getTag();
        }

        holder.txt_category.setText(arrayList_category.get(position).getFields().getName());


        return view;
    }

    public View getCustomViewDrop(int position, View view, ViewGroup parent) {

        final Adpt_Category.ListContent holder;
        if (view == null) {
            view = View.inflate(activity, R.layout.listitem_category, null);
            holder = new Adpt_Category.ListContent();
            holder.txt_category = view.findViewById(R.id.listitem_txt_category);

            view.setTag(holder);
        } else {
            holder = (Adpt_Category.ListContent) view.getTag();
        }
        // Only this builder, which getView uses, sets the text white; the drop-down builder keeps
        // the layout's own colour.
        holder.txt_category.setTextColor(activity.getResources().getColor(R.color.white));
        holder.txt_category.setText(arrayList_category.get(position).getFields().getName());

        return view;
    }

    private class ListContent {

        TextView txt_category;
    }
}
