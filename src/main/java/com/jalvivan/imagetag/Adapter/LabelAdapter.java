/*
 * Shows a list of label swatches, each an Integer resource id used as the background of a
 * TextView. A tap passes that same resource id to the LabelCallBack given at construction.
 */
package com.jalvivan.imagetag.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivan.imagetag.R;

import java.util.ArrayList;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.MyView> {
    private ArrayList<Integer> list = new ArrayList<>();

    public interface LabelCallBack {
        void labelSelect(int id);
    }

    LabelCallBack callBack;

    public LabelAdapter(ArrayList<Integer> list, LabelCallBack callBack) {
        this.list = list;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.label_item, viewGroup, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView myView, int position) {
        // Each entry must name a drawable or colour resource, or setBackgroundResource throws.
        myView.textView.setBackgroundResource(list.get(position));
        // Every bind installs a new listener; it reads list.get(position) using the position
        // captured at bind time.
        myView.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.labelSelect(list.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyView extends RecyclerView.ViewHolder {
        TextView textView;

        public MyView(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.label_item_text);
        }
    }
}
