/*
 * Binds each filter category's title and subtitle into a row. The highlight is decided at bind
 * time by comparing the row's position with the static TodayListFilter.mSelectedItem. After
 * changing that index, the caller has to rebind the rows, for example with notifyDataSetChanged,
 * or the old highlight stays. The Context argument is accepted but never stored.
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
import com.quarora.yesbde.activities.DataModels.TodayFiterItemDataModel;
import com.quarora.yesbde.activities.TodayListFilter.TodayListFilter;

import java.util.List;

/**
 * Filter categories with their chosen values. The row whose index equals
 * TodayListFilter.mSelectedItem is highlighted.
 */
public class FilterItemListAdapter extends RecyclerView.Adapter<FilterItemListAdapter.ViewHolder> {

    private List<TodayFiterItemDataModel> categories;
    /**
     * Background for the highlighted row. Both colours are parsed from these strings on every
     * bind.
     */
    String selectedColor = "#FFFFFF";
    String normalColor = "#EEEEEE";

    public FilterItemListAdapter(List<TodayFiterItemDataModel> categories, Context con) {
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_filter_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Exactly one row matches while the index lies within the list. An index outside 0..size-1
        // leaves every row in the normal colour.
        if (TodayListFilter.mSelectedItem == position) {
            holder.ll_main.setBackgroundColor(Color.parseColor(selectedColor));
        } else {
            holder.ll_main.setBackgroundColor(Color.parseColor(normalColor));
        }
        holder.tv_title.setText(categories.get(position).getTitle());
        holder.tv_subtitle.setText(categories.get(position).getSubtitle());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_main;
        TextView tv_title, tv_subtitle;

        public ViewHolder(View v) {
            super(v);
            ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_subtitle = (TextView) v.findViewById(R.id.tv_subtitle);
        }
    }
}
