/*
 * Shows one row per GalleryTabMainList item with its month text and highlights the row whose
 * position equals the static GalleryActivity.mSelectedItem. The highlight is worked out only in
 * onBindViewHolder. A change to mSelectedItem therefore appears only after the adapter is told to
 * rebind the affected rows.
 */
package com.quarora.yesbde.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.GalleryActivity;
import com.quarora.yesbde.api.GalleryTab.GalleryTabMainList;

import java.util.List;

public class GalleryMainAdapter extends RecyclerView.Adapter<GalleryMainAdapter.ViewHolder> {
    private List<GalleryTabMainList> todaysModel;
    Context context;
    String selectedColor = "#fd3434";
    String white = "#FFFFFF";
    String black = "#212121";


    /**
     * The list reference is kept as given, and its size sets the row count.
     */
    public GalleryMainAdapter(List<GalleryTabMainList> itemModel, Context context) {
        this.todaysModel = itemModel;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_gallery_head, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The selected row gets the selectedColor background, white text and a hidden divider
        // line. Every other row gets a white background, dark text and a visible divider. Both
        // branches set all three, so recycled rows reset.
        if (GalleryActivity.mSelectedItem == position) {
            holder.view_line.setVisibility(View.GONE);
            holder.ll_main.setBackgroundColor(Color.parseColor(selectedColor));
            holder.tv_month.setTextColor(Color.parseColor(white));

        }else{
            holder.view_line.setVisibility(View.VISIBLE);
            holder.ll_main.setBackgroundColor(Color.parseColor(white));
            holder.tv_month.setTextColor(Color.parseColor(black));
        }

        holder.tv_month.setText(getItem(position).getMonth());

    }

    @Override
    public int getItemCount() {

        return todaysModel.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_main;
        TextView tv_month;
        View view_line;

        public ViewHolder(View v) {
            super(v);
            ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
            tv_month = (TextView) v.findViewById(R.id.tv_month);
            view_line = (View) v.findViewById(R.id.view_line);

        }

    }

    /**
     * This is the same list lookup used for the month text, and an out-of-range position throws
     * from the List.
     */
    public GalleryTabMainList getItem(int position) {

        return todaysModel.get(position);
    }


}
