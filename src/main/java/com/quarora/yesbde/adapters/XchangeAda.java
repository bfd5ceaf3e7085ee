/*
 * Shows XchangesdonationList entries in a RecyclerView, one single_xchange_donation row each, with
 * the number of donations performed and the average donation written as text.
 */
package com.quarora.yesbde.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.xchanges.XchangesdonationList;

import java.util.List;

public class XchangeAda extends RecyclerView.Adapter<XchangeAda.ViewHolder> {

    /**
     * A field named List shadows the java.util.List type inside the class, which is why the
     * constructor spells out java.util.List.
     */
    private List<XchangesdonationList> List ;

    public XchangeAda(java.util.List<XchangesdonationList> list) {
        this.List = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_xchange_donation, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int int_donationsPerformed =  List.get(position).getDonationsPerformed();
        int int_avgDonation =  List.get(position).getAvgDonation();

        // Appending "" makes each int a String, so setText does not treat it as a resource id.
        holder.donationsPerformed.setText(int_donationsPerformed+"");
        holder.avgDonation.setText(int_avgDonation+"");


    }

    @Override
    public int getItemCount() {
        return List.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView donationsPerformed,avgDonation;
        public ViewHolder(View itemView) {
            super(itemView);

            donationsPerformed=itemView.findViewById(R.id.tvdonationperformed);
            avgDonation=itemView.findViewById(R.id.tvavgDonation);
        }
    }

    /**
     * Returns the same element that onBindViewHolder reads for this position.
     */
    public XchangesdonationList getItem(int position){
        return List.get(position);
    }
}
