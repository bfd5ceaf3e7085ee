/*
 * Feeds a RecyclerView with one text row per string in the given list. onCreateViewHolder inflates
 * the row layout and caches its TextView in a ViewHolder, onBindViewHolder writes the string at
 * the row's position into that view, and getItemCount reports the list's size.
 */
package com.quarora.yesbde.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarora.yesbde.R;

import java.util.List;

/**
 * One row per condition of the selected plan.
 */
public class UpgradeAdapter extends RecyclerView.Adapter<UpgradeAdapter.ViewHolder> {

    /**
     * Kept by reference rather than copied, and must be non-null because getItemCount and
     * onBindViewHolder read it directly.
     */
    private List<String> conditions;

    public UpgradeAdapter(List<String> conditions, Context con) {
        this.conditions = conditions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving
        // attachment to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_upgrade_condition, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_condition.setText(conditions.get(position));
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_condition;

        public ViewHolder(View v) {
            super(v);
            tv_condition = (TextView) v.findViewById(R.id.tv_condition);
        }
    }
}
