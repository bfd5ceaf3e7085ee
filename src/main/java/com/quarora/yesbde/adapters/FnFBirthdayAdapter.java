/*
 * Binds a list of FnFBirthdayListItems into rows of the single_item_xchange_frag layout. Each
 * item's flags and numbers become icon choices, visibility states and shortened texts.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its views in ViewHolder, then
 * calls onBindViewHolder to fill that row for a position. Most checks in the bind set the view's
 * visibility in both branches, so a recycled row does not keep the previous item's state. Tapping
 * the photo opens ProfileImageDialogBox, and tapping the row starts UserDetailsActivity with the
 * item's fields as Intent extras. The list, the Context and the viewer's userId come from the
 * constructor and are read on every bind and click.
 */
package com.quarora.yesbde.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.activities.UserDetailsActivity;
import com.quarora.yesbde.api.FnFBirthdays.FnFBirthdayListItems;
import com.quarora.yesbde.utils.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class FnFBirthdayAdapter extends RecyclerView.Adapter<FnFBirthdayAdapter.ViewHolder> {
    /**
     * The card background gets this color in every rank branch of onBindViewHolder.
     */
    String white = "#ffffff";
    String optout = "#FFCCBC";
    /**
     * The adapter holds the caller's list reference, not its own list, so changes to that list
     * appear only after the caller notifies the adapter.
     */
    private List<FnFBirthdayListItems> todaysModel;
    Context context;
    String userId;
    Activity activity;

    /**
     * The context must be an Activity, because it is cast here and a ClassCastException is thrown
     * otherwise. The cast reference is used to override the transition after UserDetailsActivity
     * starts. userId must parse as an int, because onBindViewHolder calls Integer.parseInt on it
     * for every row.
     */
    public FnFBirthdayAdapter(List<FnFBirthdayListItems> itemModel, Context context, String userId) {
        this.todaysModel = itemModel;
        this.context = context;
        this.userId = userId;
        activity = (Activity) context;
    }

    @Override
    public FnFBirthdayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so that RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_xchange_frag, parent, false);
        FnFBirthdayAdapter.ViewHolder viewHolder = new FnFBirthdayAdapter.ViewHolder(v);
        return viewHolder;
    }

    /**
     * Called for each position that comes into view. It reads the item many times through
     * todaysModel.get(position) and getItem(position), which are the same list lookup.
     */
    @Override
    public void onBindViewHolder(FnFBirthdayAdapter.ViewHolder holder, final int position) {


        //Showing Sponsor icon
        if (todaysModel.get(position).getShowSponsorIcon().equals("T")) {
            // The sponsor icon shows only when getShowSponsorIcon returns exactly "T"; any other
            // string hides it.
            holder.iv_spo.setVisibility(View.VISIBLE);
        } else {
            holder.iv_spo.setVisibility(View.GONE);

        }


        String fullName = todaysModel.get(position).getFullName();
        // A name over 26 characters keeps its first 24 plus "...", so a 30-character name becomes
        // 27 characters. Names of 25 or 26 characters stay whole.
        if (fullName.length() > 26) {
            String ShortName = fullName.substring(0, 24) + "...";
            fullName = ShortName;
        }
        holder.txttodayname.setText(fullName);

        String city = getItem(position).getCity();
        String country_name = getItem(position).getCountryName();
        // City and country are joined with no separator. A result over 30 characters is cut to 27
        // plus "...", so 35 characters become exactly 30.
        String full_city_name = city + country_name;
        if (full_city_name.length() > 30) {
            String user_place = full_city_name.substring(0, 27) + "...";
            full_city_name = user_place;

        }
        holder.txtUserPlace.setText(full_city_name);
        // Appending "" makes the count a string, because TextView.setText with an int would look
        // it up as a string resource id. Below this, the low-resolution photo loads with a
        // half-size thumbnail first. It is center-cropped into a circle by CircleTransform, and
        // default_profile shows until the photo arrives.
        holder.txtUserVoteCount.setText(todaysModel.get(position).getVoteCount() + "");
        //load circular profile image
        Glide.with(holder.imageUserProfPic.getContext()).load(todaysModel.get(position).getBirthdayPhotoUrlLow())
                .crossFade()
                .thumbnail(0.5f)
                .centerCrop()
                .bitmapTransform(new CircleTransform(holder.imageUserProfPic.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_profile)
                .into(holder.imageUserProfPic);



        // The flag view is hidden when no flag exists, so a recycled row never shows the flag of a
        // previously bound item.
        if (todaysModel.get(position).isFlagExists() == true) {
            holder.imageUserFlag.setVisibility(View.VISIBLE);
            Glide.with(holder.imageUserFlag.getContext()).load(todaysModel.get(position).getFlagPath())
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageUserFlag);
        } else {
            holder.imageUserFlag.setVisibility(View.GONE);
        }


        // Position 0 shows the opt-out icon and no rank. Position 1 shows the rank in
        // txt_rank_user_first. Every other value, including negatives, shows it in txtRankUser;
        // for example, 7 puts "7" in txtRankUser.
        int intUserPosition = todaysModel.get(position).getPosition();
        if (intUserPosition == 0) {
            holder.iv_opt_out.setVisibility(View.VISIBLE);
            holder.card.setBackgroundColor(Color.parseColor(white));
            holder.txtRankUser.setVisibility(View.GONE);
            holder.txt_rank_user_first.setVisibility(View.GONE);
        } else if (intUserPosition == 1) {
            holder.iv_opt_out.setVisibility(View.GONE);
            holder.txtRankUser.setVisibility(View.GONE);
            holder.txt_rank_user_first.setVisibility(View.VISIBLE);
            holder.txt_rank_user_first.setText(intUserPosition + "");
            holder.card.setBackgroundColor(Color.parseColor(white));
        } else {
            holder.iv_opt_out.setVisibility(View.GONE);
            holder.card.setBackgroundColor(Color.parseColor(white));
            holder.txtRankUser.setVisibility(View.VISIBLE);
            holder.txtRankUser.setText(intUserPosition + "");
            holder.txt_rank_user_first.setVisibility(View.GONE);
        }
        //Expression type icon
        String stEx = todaysModel.get(position).getExpressionType();
        if (stEx.equals("T")) {
            holder.exp_type.setImageResource(R.drawable.text);
        } else if (stEx.equals("A")) {
            holder.exp_type.setImageResource(R.drawable.audio);

        } else if (stEx.equals("V")) {
            holder.exp_type.setImageResource(R.drawable.video);

        } else if (stEx.equals("I")) {
            holder.exp_type.setImageResource(R.drawable.image);

        }




        if (todaysModel.get(position).isOnlineStatus() == true) {
            holder.ivOnlineStatus.setVisibility(View.VISIBLE);
        } else {

            // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the flag.
            holder.ivOnlineStatus.setVisibility(View.INVISIBLE);
        }



        int NumberOfTimesDonation = todaysModel.get(position).getNumberOfTimesDonation();
        // A voted item starts with only_voted and switches to the single or double donated variant
        // when the donation count is 1 or 2. A voted item with 3 donations keeps only_voted.
        if (todaysModel.get(position).isVoted() == true) {
            holder.imageUserVoteStatus.setVisibility(View.VISIBLE);
            holder.imageUserVoteStatus.setImageResource(R.drawable.only_voted);
            if (NumberOfTimesDonation == 1) {
                holder.imageUserVoteStatus.setImageResource(R.drawable.voted_single_donated);

            } else if (NumberOfTimesDonation == 2) {
                holder.imageUserVoteStatus.setImageResource(R.drawable.voted_double_donated);

            }
        } else {
            // Without a vote, the icon appears only for 1 or 2 donations; 0 or any other count
            // hides it.
            if (NumberOfTimesDonation == 1) {
                holder.imageUserVoteStatus.setVisibility(View.VISIBLE);
                holder.imageUserVoteStatus.setImageResource(R.drawable.only_single_donated);
            } else if (NumberOfTimesDonation == 2) {
                holder.imageUserVoteStatus.setVisibility(View.VISIBLE);
                holder.imageUserVoteStatus.setImageResource(R.drawable.only_double_donated);

            } else {

                holder.imageUserVoteStatus.setVisibility(View.INVISIBLE);
            }
        }


        //Showing Auto 1st Req Icon
        if (todaysModel.get(position).isAutomatic() == true) {

            // The automatic and vote-request icons are shown or made INVISIBLE purely from their
            // boolean flags.
            holder.imageautoreq.setVisibility(View.VISIBLE);
            holder.imageautoreq.setImageResource(R.drawable.ic_new_auto_list);

        } else {
            holder.imageautoreq.setVisibility(View.INVISIBLE);

        }


        if (todaysModel.get(position).isRequestVote() == true) {
            holder.image_request_vote.setVisibility(View.VISIBLE);

            holder.image_request_vote.setImageResource(R.drawable.ic_in_vote_request_list);

        } else {

            holder.image_request_vote.setVisibility(View.INVISIBLE);
        }


        int id;
        // Integer.parseInt throws NumberFormatException if userId is not a decimal integer. The
        // item's id is passed through + "" so the same parse applies to whatever getUserId
        // returns.
        id = Integer.parseInt(userId);
        int frdid = Integer.parseInt(todaysModel.get(position).getUserId() + "");
        // The viewer's own row never shows a friend icon.
        if (id == frdid) {
            holder.imageUserFriendStatus.setVisibility(View.INVISIBLE);
        } else {

            int FriendReqStatus = todaysModel.get(position).getFriendReqStatus();
            // Status 1 shows a yellow icon: friend_yellow when isInRequest is true and
            // friend_yellow_send otherwise. Status 2 shows friend_green, and any other status
            // hides the icon.
            if (FriendReqStatus == 1) {
                holder.imageUserFriendStatus.setVisibility(View.VISIBLE);
                if (todaysModel.get(position).isInRequest()) {
                    holder.imageUserFriendStatus.setImageResource(R.drawable.friend_yellow);
                } else {
                    holder.imageUserFriendStatus.setImageResource(R.drawable.friend_yellow_send);
                }
            } else if (FriendReqStatus == 2) {
                holder.imageUserFriendStatus.setVisibility(View.VISIBLE);

                holder.imageUserFriendStatus.setImageResource(R.drawable.friend_green);
            } else {
                holder.imageUserFriendStatus.setVisibility(View.INVISIBLE);

            }
        }


        // Both listeners look up todaysModel.get(position) when tapped. They use the position
        // captured at bind time, not one fetched at click time.
        holder.imageUserProfPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FnFBirthdayListItems currentItem = todaysModel.get(position);
                String proPicUrlLow = currentItem.getBirthdayPhotoUrlLow();
                String proPicUrl = currentItem.getBirthdayPhotoUrl();
                String name = currentItem.getFullName();

                ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(context, proPicUrlLow, proPicUrl, name);
                // The dialog window's default background is replaced with a transparent one before
                // the dialog is shown.
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
            }
        });
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String expressionType = todaysModel.get(position).getExpressionType();
                String full_name = todaysModel.get(position).getFullName();
                String country_name = todaysModel.get(position).getCountryName();
                String city_name = todaysModel.get(position).getCity();
                // Numbers (votes, rank, both ids and FriendReqStatus) go into the extras as
                // strings, while the flags stay booleans. UserDetailsActivity must read each key
                // with the matching getter.
                String votes = todaysModel.get(position).getVoteCount() + "";
                String birthdayPhotoUrl = todaysModel.get(position).getBirthdayPhotoUrl();
                String birthdayPhotoUrlLow = todaysModel.get(position).getBirthdayPhotoUrlLow();
                String flag_url = todaysModel.get(position).getFlagPath();
                String rank = todaysModel.get(position).getPosition() + "";
                String expressison_id = todaysModel.get(position).getExpressionId() + "";
                String expression_user_id = todaysModel.get(position).getUserId() + "";
                boolean online_status = todaysModel.get(position).isOnlineStatus();
                boolean flagExists = todaysModel.get(position).isFlagExists();
                boolean automatic = todaysModel.get(position).isAutomatic();
                String FriendReqStatus = todaysModel.get(position).getFriendReqStatus() + "";
                boolean isInRequest = todaysModel.get(position).isInRequest();

                Intent in = new Intent(context, UserDetailsActivity.class);
                in.putExtra("full_name", full_name);
                in.putExtra("country_name", country_name);
                in.putExtra("city_name", city_name);
                in.putExtra("votes", votes);
                in.putExtra("birthdayPhotoUrl", birthdayPhotoUrl);
                in.putExtra("birthdayPhotoUrlLow", birthdayPhotoUrlLow);
                in.putExtra("flag_url", flag_url);
                in.putExtra("rank", rank);
                in.putExtra("expressison_id", expressison_id);
                in.putExtra("expression_user_id", expression_user_id);
                in.putExtra("online_status", online_status);
                in.putExtra("flagExists", flagExists);
                in.putExtra("automatic", automatic);
                in.putExtra("FriendReqStatus", FriendReqStatus);
                in.putExtra("isInRequest", isInRequest);
                //Expression Type
                in.putExtra("expressionType", expressionType);
                // overridePendingTransition has to follow startActivity directly to replace the
                // default animation with push_right for the new screen and fadeout for this one.
                context.startActivity(in);
                //Overriding the transition animation
                activity.overridePendingTransition(R.anim.push_right, R.anim.fadeout);


            }
        });




    }

    @Override
    public int getItemCount() {

        // The row count is the list size, so an empty list shows no rows.
        return todaysModel.size();
    }

    /**
     * Holds the row's views, found once in the constructor, so that binds avoid repeated
     * findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txttodayname, txtUserVoteCount, txtUserPlace, txtRankUser, txt_rank_user_first;
        ImageView iv_opt_out, imageUserProfPic, imageUserVoteStatus, imageUserFriendStatus, imageUserFlag, imageautoreq;
        ImageView ivOnlineStatus, exp_type, iv_spo, image_request_vote;

        LinearLayout card, ll_main;


        public ViewHolder(View v) {
            super(v);

            iv_opt_out = (ImageView) v.findViewById(R.id.iv_opt_out);
            txtRankUser = (TextView) v.findViewById(R.id.txt_rank_user);
            card = (LinearLayout) v.findViewById(R.id.card);
            imageUserVoteStatus = (ImageView) v.findViewById(R.id.image_user_vote_status);
            imageUserFriendStatus = (ImageView) v.findViewById(R.id.image_user_friend_status);
            imageautoreq = (ImageView) v.findViewById(R.id.image_auto_req);
            imageUserProfPic = (ImageView) v.findViewById(R.id.image_user);
            txttodayname = (TextView) v.findViewById(R.id.txt_name);
            imageUserFlag = (ImageView) v.findViewById(R.id.image_user_flag);
            txtUserPlace = (TextView) v.findViewById(R.id.txt_user_place);
            txtUserVoteCount = (TextView) v.findViewById(R.id.txt_user_vote_count);
            ivOnlineStatus = (ImageView) v.findViewById(R.id.iv_today_online_status);
            image_request_vote = (ImageView) v.findViewById(R.id.image_request_vote);
            txt_rank_user_first = (TextView) v.findViewById(R.id.txt_rank_user_first);
            ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
            exp_type = (ImageView) v.findViewById(R.id.exp_type);

            iv_spo = (ImageView) v.findViewById(R.id.iv_spo);


        }

    }

    /**
     * Returns the item at position; an index outside the list throws IndexOutOfBoundsException
     * from the List.
     */
    public FnFBirthdayListItems getItem(int position) {
        return todaysModel.get(position);

    }

}
