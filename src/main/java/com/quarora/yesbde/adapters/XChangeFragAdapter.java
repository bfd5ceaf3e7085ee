/*
 * Adapts a list of XchangesList entries into RecyclerView rows. onCreateViewHolder inflates
 * single_item_xchange_frag, the ViewHolder looks up its child views once, and onBindViewHolder
 * fills them from the item at the given position. Binding shortens long names and locations, loads
 * the round profile picture and an optional flag with Glide, and turns rank, expression type,
 * votes, donations, online state and friend-request state into icon choice and visibility. Tapping
 * the picture opens a ProfileImageDialogBox, and tapping the row starts UserDetailsActivity with
 * the item's fields as extras. The constructor's context must be an Activity, and userId must
 * parse as an int.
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
import com.quarora.yesbde.api.xchanges.XchangesList;
import com.quarora.yesbde.utils.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class XChangeFragAdapter extends RecyclerView.Adapter<XChangeFragAdapter.ViewHolder> {
    /**
     * Hex colour that every rank branch in onBindViewHolder applies to the row's card background.
     */
    String white = "#ffffff";
    String optout = "#FFCCBC";
    /**
     * Held by reference, so changes to the caller's list appear only after the adapter is
     * notified; getItemCount, getItem and both click listeners index into it.
     */
    private List<XchangesList> todaysModel;
    Context context;
    /**
     * Id as text that onBindViewHolder parses with Integer.parseInt and compares with each row's
     * user id, so that this user's own row hides the friend icon.
     */
    String userId;
    Activity activity;

    public XChangeFragAdapter(List<XchangesList> list, Context context, String userId) {
        this.todaysModel = list;
        this.context = context;
        this.userId = userId;
        // The cast throws ClassCastException unless context is an Activity; the Activity is needed
        // for overridePendingTransition after the details screen starts.
        this.activity = (Activity) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_xchange_frag, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {




        // The sponsor icon shows only when the value equals exactly "T"; GONE removes it from the
        // layout so the row closes up.
        if (todaysModel.get(position).getShowSponsorIcon().equals("T")){
            holder.iv_spo.setVisibility(View.VISIBLE);
        }else {
            holder.iv_spo.setVisibility(View.GONE);
        }




        String name = todaysModel.get(position).getFullName();
        // Names longer than 26 characters become the first 24 plus "...", so a 30-character name
        // shows as 27 characters, while names of 25 or 26 characters stay whole.
        if (name.length() > 26) {
            name = name.substring(0, 24) + "...";
        }
        holder.txttodayname.setText(name);

        // City and country are joined with nothing between them; past 30 characters the text is
        // cut to 27 plus "...", so 35 characters become 30.
        String location = getItem(position).getCity() + getItem(position).getCountryName();
        if (location.length() > 30) {
            location = location.substring(0, 27) + "...";
        }
        holder.txtUserPlace.setText(location);
        // Appending "" turns the count into a String, so setText takes the CharSequence overload
        // rather than the int one, which would be read as a string resource id.
        holder.txtUserVoteCount.setText(todaysModel.get(position).getVoteCount() + "");

        // Loads the low-resolution photo. A half-size thumbnail comes first, then the image is
        // center-cropped into a circle by CircleTransform, with default_profile shown until it
        // arrives; DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        Glide.with(holder.imageUserProfPic.getContext())
                .load(todaysModel.get(position).getBirthdayPhotoUrlLow())
                .crossFade()
                .thumbnail(0.5f)
                .centerCrop()
                .bitmapTransform(new CircleTransform(holder.imageUserProfPic.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_profile)
                .into(holder.imageUserProfPic);

        // The flag is made visible and loaded only when the item reports one; otherwise GONE hides
        // it.
        if (todaysModel.get(position).isFlagExists()) {
            holder.imageUserFlag.setVisibility(View.VISIBLE);
            Glide.with(holder.imageUserFlag.getContext())
                    .load(todaysModel.get(position).getFlagPath())
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .into(holder.imageUserFlag);
        } else {
            holder.imageUserFlag.setVisibility(View.GONE);
        }

        // The rank value picks one of three looks. 0 shows the opt-out icon and no rank text, 1
        // shows the number in the first-place text view, and any other value, such as 7, shows it
        // in the regular rank view. Each branch sets all three of these views, so a recycled
        // holder keeps none of them from its previous row.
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

        String exp_type = todaysModel.get(position).getExpressionType();
        if (exp_type.equals("T")) {
            holder.exp_type.setImageResource(R.drawable.text);

        } else if (exp_type.equals("A")) {
            holder.exp_type.setImageResource(R.drawable.audio);

        } else if (exp_type.equals("V")) {
            holder.exp_type.setImageResource(R.drawable.video);

        } else if (exp_type.equals("I")) {
            holder.exp_type.setImageResource(R.drawable.image);
        }


        // INVISIBLE rather than GONE keeps the indicator's space, so the views next to it don't
        // shift.
        if (todaysModel.get(position).isOnlineStatus()) {
            holder.ivOnlineStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivOnlineStatus.setVisibility(View.INVISIBLE);
        }

        int NumberOfTimesDonation = todaysModel.get(position).getNumberOfTimesDonation();


        // A voted row starts with only_voted and switches to a combined icon when the donation
        // count is 1 or 2; for any other count, such as 3, only_voted stays. A row without a vote
        // shows a donation-only icon for 1 or 2 and hides the view otherwise.
        if (todaysModel.get(position).isVoted()) {
            holder.imageUserVoteStatus.setVisibility(View.VISIBLE);
            holder.imageUserVoteStatus.setImageResource(R.drawable.only_voted);

            if (NumberOfTimesDonation == 1) {
                holder.imageUserVoteStatus.setImageResource(R.drawable.voted_single_donated);
            } else if (NumberOfTimesDonation == 2) {
                holder.imageUserVoteStatus.setImageResource(R.drawable.voted_double_donated);
            }


        } else {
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


        // The auto-request and vote-request markers are hidden with INVISIBLE, so their slots stay
        // reserved.
        if (todaysModel.get(position).isAutomatic()) {
            holder.imageautoreq.setVisibility(View.VISIBLE);
            holder.imageautoreq.setImageResource(R.drawable.ic_new_auto_list);

        } else {
            holder.imageautoreq.setVisibility(View.INVISIBLE);
        }

        if (todaysModel.get(position).isRequestVote()) {
            holder.image_request_vote.setVisibility(View.VISIBLE);
            holder.image_request_vote.setImageResource(R.drawable.ic_in_vote_request_list);

        } else {
            holder.image_request_vote.setVisibility(View.INVISIBLE);
        }

        // Both ids are compared as ints, so a non-numeric userId or item id throws
        // NumberFormatException.
        int id = Integer.parseInt(userId);
        int frdid = Integer.parseInt(todaysModel.get(position).getUserId() + "");
        if (id == frdid) {
            holder.imageUserFriendStatus.setVisibility(View.INVISIBLE);
        } else {
            // Status 1 shows a yellow icon, with isInRequest choosing between friend_yellow and
            // friend_yellow_send; 2 shows green; any other value hides the icon.
            int FriendReqStatus = todaysModel.get(position).getFriendReqStatus();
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


        // The listener reads the item at the position captured when this row was bound.
        holder.imageUserProfPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XchangesList currentItem = todaysModel.get(position);
                String proPicUrlLow = currentItem.getBirthdayPhotoUrlLow();
                String proPicUrl = currentItem.getBirthdayPhotoUrl();
                String name = currentItem.getFullName();
                ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(context, proPicUrlLow, proPicUrl, name);
                // A transparent window background lets only the dialog's own layout show, without
                // the default frame.
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
            }
        });



        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Votes, rank, the ids and FriendReqStatus go out as Strings, while online status,
                // flag, automatic and isInRequest go out as booleans, so the receiver must read
                // each one with the matching getter type.
                String expressionType = todaysModel.get(position).getExpressionType();
                String full_name = todaysModel.get(position).getFullName();
                String country_name = todaysModel.get(position).getCountryName();
                String city_name = todaysModel.get(position).getCity();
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
                in.putExtra("expressionType", expressionType);
                context.startActivity(in);

                // Called right after startActivity, so push_right and fadeout replace the default
                // transition for this launch.
                activity.overridePendingTransition(R.anim.push_right, R.anim.fadeout);

            }
        });


    }

    @Override
    public int getItemCount() {
        return todaysModel.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(v) has set itemView, so each child view is looked up
         * once per holder rather than on every bind.
         */
        ImageView iv_opt_out = itemView.findViewById(R.id.iv_opt_out);
        TextView txtRankUser = itemView.findViewById(R.id.txt_rank_user);
        LinearLayout card = itemView.findViewById(R.id.card);
        ImageView imageUserVoteStatus = itemView.findViewById(R.id.image_user_vote_status);
        ImageView imageUserFriendStatus = itemView.findViewById(R.id.image_user_friend_status);
        ImageView imageautoreq = itemView.findViewById(R.id.image_auto_req);
        ImageView imageUserProfPic = itemView.findViewById(R.id.image_user);
        TextView txttodayname = itemView.findViewById(R.id.txt_name);
        ImageView imageUserFlag = itemView.findViewById(R.id.image_user_flag);
        TextView txtUserPlace = itemView.findViewById(R.id.txt_user_place);
        TextView txtUserVoteCount = itemView.findViewById(R.id.txt_user_vote_count);
        ImageView ivOnlineStatus = itemView.findViewById(R.id.iv_today_online_status);
        ImageView image_request_vote = itemView.findViewById(R.id.image_request_vote);
        TextView txt_rank_user_first = itemView.findViewById(R.id.txt_rank_user_first);
        LinearLayout ll_main = itemView.findViewById(R.id.ll_main);
        ImageView exp_type = itemView.findViewById(R.id.exp_type);
        ImageView iv_spo = itemView.findViewById(R.id.iv_spo);


        public ViewHolder(View v) {
            super(v);
        }

    }

    /**
     * Returns the list element directly; onBindViewHolder uses it to build the location text.
     */
    public XchangesList getItem(int position) {
        return todaysModel.get(position);
    }
}
