/*
 * Lists BasicToPoweredData plans as selectable rows, each showing the plan's subscription type
 * name. The adapter does not hold the selection itself. onBindViewHolder compares each position
 * with the static BasicToPowerd.mSelectedItem and gives the matching row the selected background
 * and text color, and every other row the unselected pair. A changed selection therefore shows
 * only after the rows are bound again.
 */
package com.quarora.yesbde.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.upgradeUserNew.BasicToPowerd;
import com.quarora.yesbde.api.basictopowered.BasicToPoweredData;

import java.util.List;

public class BasicToPoweredPlanListAdapter extends RecyclerView.Adapter<BasicToPoweredPlanListAdapter.ViewHolder> {

    private List<BasicToPoweredData> todaysModel;
    String userId, countrycode;
    Context con;
    SharedPreferences sharedPreferences;

    /**
     * white is the text color of the selected row and black that of unselected rows.
     */
    String white = "#7B1FA2";
    String black = "#212121";

    public BasicToPoweredPlanListAdapter(List<BasicToPoweredData> itemModel, Context con) {

        todaysModel = itemModel;
        this.con = con;

        sharedPreferences = con.getSharedPreferences("QuaroraPref", 0); // 0 - for private mode
        // Missing keys fall back to the literal string "null", not to a Java null.
        userId = sharedPreferences.getString("userId", "null");
        countrycode = sharedPreferences.getString("countrycode", "null");


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_item_plans_list, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Exactly one row matches when mSelectedItem is a valid index. A value such as -1 leaves
        // every row unselected.
        if (BasicToPowerd.mSelectedItem == position) {
            holder.ll_main.setBackgroundResource(R.drawable.prize_item_select);
            holder.tv_plan_name.setTextColor(Color.parseColor(white));
        } else {
            holder.ll_main.setBackgroundResource(R.drawable.prize_item_not_select);
            holder.tv_plan_name.setTextColor(Color.parseColor(black));
        }

        holder.tv_plan_name.setText(getItem(position).getSubscriptionTypeName());


    }

    @Override
    public int getItemCount() {
        return todaysModel.size();
    }

    public BasicToPoweredData getItem(int position) {
        return todaysModel.get(position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up in field initializers, which run after super(v) has set itemView. A missing id
         * leaves the field null.
         */
        RelativeLayout ll_main = (RelativeLayout) itemView.findViewById(R.id.ll_main);
        TextView tv_plan_name = (TextView) itemView.findViewById(R.id.tv_plan_name);

        public ViewHolder(View v) {
            super(v);
        }
    }

}
