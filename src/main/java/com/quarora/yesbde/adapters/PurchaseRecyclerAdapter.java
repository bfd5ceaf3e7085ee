/*
 * Lists purchasable vote plans, each row showing the plan type, price, optional rating and number
 * of votes. Each bind stores the row's values as text in instance fields and writes them into a
 * single holder type. The price symbol depends on the country code given to the constructor.
 */
package com.quarora.yesbde.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.purchasevote.PurchaseList;

import java.util.List;

/**
 * pvh1 and the text fields plantype through votes keep the values of the row bound last.
 */
public class PurchaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PurchaseList> list_purchase;
    String countrycode="";
    RecyclerView rv;
    int size;
  public  static int j=0;
    PurchaseHolder pvh1;
    String plantype,planid,amount,rating,votes;

    /**
     * The country code decides the currency label, and only "IND" gets the rupee sign.
     */
    public PurchaseRecyclerAdapter(List<PurchaseList> list_purchase,RecyclerView rv,String countrycode) {
        this.list_purchase=list_purchase;
        this.rv=rv;
        this.countrycode=countrycode;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.purchase_list_style, viewGroup, false);
        return new PurchaseHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // onCreateViewHolder always returns a PurchaseHolder, so this check passes for every row.
        if (viewHolder instanceof PurchaseHolder) {
            pvh1 = (PurchaseHolder) viewHolder;
            // Each value is turned into text with String.valueOf before display, so numbers show
            // in their default string form.
            plantype=String.valueOf(getItem(position).getPlanType());
            planid=String.valueOf(list_purchase.get(position).getPlanId());
            amount=String.valueOf(list_purchase.get(position).getAmount());
            rating=String.valueOf(list_purchase.get(position).getRating());
            votes=String.valueOf(list_purchase.get(position).getVotes());
            pvh1.purchasepackage.setText(plantype);
            // For example, an amount of 99 shows as the rupee sign followed by 99 for "IND" and as
            // "US$ 99" for any other code.
            if (countrycode.equals("IND")) {
                pvh1.packagecost.setText("\u20B9" + amount);
            } else {
                pvh1.packagecost.setText("US$ " + amount);
            }
             // Only an empty rating text hides the rating block, and GONE removes its space; any
             // other text is shown.
             if (rating.equals("")){
                 pvh1.ll_rating.setVisibility(View.GONE);
            } else {
                 pvh1.ll_rating.setVisibility(View.VISIBLE);
                 pvh1.rating.setText(rating);
             }
            pvh1.votes.setText(""+votes);


        }

    }

    @Override
    public int getItemCount() {
        // The list size is logged at error level each time RecyclerView asks for the count.
        Log.e("Size",list_purchase.size()+" ");
        return list_purchase.size();
    }
    public PurchaseList getItem(int position)
    {
        return list_purchase.get(position);
    }

   public static class PurchaseHolder extends RecyclerView.ViewHolder
    {
        TextView purchasepackage, packagecost,votes,rating; LinearLayout ll_rating;

         PurchaseHolder(View itemView) {
            super(itemView);
            purchasepackage=(TextView)itemView.findViewById(R.id.tv_package);
            votes=(TextView)itemView.findViewById(R.id.tv_purchase_no_of_votes);
            packagecost=(TextView)itemView.findViewById(R.id.tv_purchase_rupee);
            rating=(TextView)itemView.findViewById(R.id.tv_purchase_starrating);
            ll_rating=(LinearLayout)itemView.findViewById(R.id.ll_rating);
        }
    }
}
