package com.quarora.yesbde.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.specialPlans.SpecialPlans;
import com.quarora.yesbde.api.specialPlans.SpecialPlansData;

import java.util.List;

/**
 * Lists plan names and highlights the row whose position equals SpecialPlans.mSelectedItem.
 */
public class SpecialPlanListAdapter extends RecyclerView.Adapter<SpecialPlanListAdapter.ViewHolder> {

    private List<SpecialPlansData> todaysModel;
    SharedPreferences sharedPreferences;
    Context con;

    String userId,countrycode;


    // Provide a new constructor for our class
    public SpecialPlanListAdapter(List<SpecialPlansData> itemModel, Context con) {

        this.todaysModel = itemModel;
        this.con = con;
        // These preferences are read once, at construction. Later changes to them are not seen by
        // this adapter, and a missing key yields the string "null".
        sharedPreferences = con.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId","null");
        countrycode = sharedPreferences.getString("countrycode","null");
    }


    // Create a new view holder to hold the view objects for each item of process
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflate a new view hierarchy from the single_item_plans_list xml layout resource
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.single_item_plans_list, viewGroup, false);

        // Inflate the layout with ViewHolder Class
        return new ViewHolder(v);
    }

    // Display data at the specified position
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both branches set the background because holders are recycled. Without the else, a
        // reused row would keep the selected drawable. A new selection shows only after the
        // adapter is notified.
        if ( SpecialPlans.mSelectedItem == position){

            holder.ll_main.setBackgroundResource(R.drawable.prize_item_select);

        }else{

            holder.ll_main.setBackgroundResource(R.drawable.prize_item_not_select);
        }
      holder.tv_plan_name.setText(getItem(position).getSubscriptionTypeName());

    }


    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return todaysModel.size();
    }


    public SpecialPlansData getItem(int position){

        return todaysModel.get(position);
    }





    //create the ViewHolder Class

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_plan_name;
        RelativeLayout ll_main;

        public ViewHolder(View v) {
            super(v);

            // itemView is the same view v that was passed to super.
            ll_main = (RelativeLayout) itemView.findViewById(R.id.ll_main);
            tv_plan_name = (TextView) itemView.findViewById(R.id.tv_plan_name);
        }
    }


}
