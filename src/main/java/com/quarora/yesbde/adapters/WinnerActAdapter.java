/*
 * Shows prize categories in a RecyclerView, one row per WinnersList item, with a prize image,
 * category name and badges for whether the user took part or won. The selected row is the one
 * whose position equals the static WinnersActivity.mSelectedItem. That value lives outside the
 * adapter, so a change to it shows only when rows are bound again.
 */
package com.quarora.yesbde.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.WinnersActivity;
import com.quarora.yesbde.api.winners.WinnersList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class WinnerActAdapter extends RecyclerView.Adapter<WinnerActAdapter.ViewHolder> {

    /**
     * The caller's list is stored as given; getItemCount and getItem read it directly.
     */
    private List<WinnersList> todaysModel;

    public WinnerActAdapter( List<WinnersList> itemModel) {
        this.todaysModel = itemModel;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_winners, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every row is given one of the two backgrounds, so a reused view never keeps an old
        // highlight.
        if(WinnersActivity.mSelectedItem== position){
            holder.ll_main.setBackgroundResource(R.drawable.prize_item_select);
        }else {
            holder.ll_main.setBackgroundResource(R.drawable.prize_item_not_select);
        }


        // The prize image uses a default winner picture until it loads and is cached on disk.
        Glide.with(holder.imageWinnerGift.getContext()).load(getItem(position).getPrizeImageUrl())
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.defalt_winner_img)
                .into(holder.imageWinnerGift);

        holder.tv_name.setText(getItem(position).getPrizeCategory());

        // INVISIBLE keeps each badge's space, so rows stay aligned whether or not a badge shows.
        if(getItem(position).isUserParticipated()){
            holder.iv_user_participated.setVisibility(View.VISIBLE);
        }else {
            holder.iv_user_participated.setVisibility(View.INVISIBLE);
        }
        if(getItem(position).isUserWinner()){
            holder.iv_user_winner.setVisibility(View.VISIBLE);
        }else {
            holder.iv_user_winner.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {

        return todaysModel.size();
    }
    public  WinnersList getItem(int position) {

        return todaysModel.get(position);
    }

    /**
     * Binds the prize image, name, badges and the ll_main container whose background marks
     * selection.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageWinnerGift,iv_user_participated,iv_user_winner;
        TextView tv_name;
        LinearLayout ll_main;

        public ViewHolder(View v) {
            super(v);
            imageWinnerGift= (ImageView) v.findViewById(R.id.image_winners_gift);
            tv_name= (TextView) v.findViewById(R.id.tv_name);

           ll_main= (LinearLayout) v.findViewById(R.id.ll_main);
           iv_user_participated=(ImageView)  v.findViewById(R.id.iv_user_participated);
            iv_user_winner= (ImageView)  v.findViewById(R.id.iv_user_winner);
        }

    }
}
