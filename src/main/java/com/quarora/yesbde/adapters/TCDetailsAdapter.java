/*
 * Shows each terms-and-conditions rule string as one text row. The list is stored by reference and
 * never copied.
 */
package com.quarora.yesbde.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarora.yesbde.R;

import java.util.List;

/**
 * One row per terms-and-conditions rule. A list that has not arrived yet (null) shows no rows.
 */
public class TCDetailsAdapter extends RecyclerView.Adapter<TCDetailsAdapter.ViewHolder> {

    private List<String> rules;

    public TCDetailsAdapter(List<String> rules) {
        this.rules = rules;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_tc_details, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_rule.setText(rules.get(position));
    }

    @Override
    public int getItemCount() {
        // Returning 0 for null means onBindViewHolder is never called while the list is missing.
        return rules == null ? 0 : rules.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rule;

        public ViewHolder(View v) {
            super(v);
            tv_rule = (TextView) v.findViewById(R.id.tv_rule);
        }
    }
}
