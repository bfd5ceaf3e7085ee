/*
 * Binds a list of AutoRoutingListItems to rows of the single_item_xchange_frag layout in a
 * RecyclerView, one row per list entry. onCreateViewHolder inflates a row, and ViewHolder looks up
 * its child views. onBindViewHolder then fills every view from the item at that position: the
 * trimmed name and place, the vote count, a circular profile picture and a flag loaded with Glide,
 * a rank badge, an expression-type icon and several status icons. The user id given to the
 * constructor is compared with each row's user id to decide whether the friend icon is shown at
 * all. Tapping the picture opens a ProfileImageDialogBox, and tapping the row starts
 * UserDetailsActivity with the item's fields as extras.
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
import com.quarora.yesbde.api.autoRoutingList.AutoRoutingListItems;
import com.quarora.yesbde.utils.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class AutoRoutingAdapter extends RecyclerView.Adapter<AutoRoutingAdapter.ViewHolder> {

    /**
     * Backing list read on every bind and click. The adapter stores the caller's list reference,
     * so getItemCount follows that list's current size.
     */
    private List<AutoRoutingListItems> todaysModel;
    /**
     * Current user's id as a string. onBindViewHolder parses it with Integer.parseInt, so it must
     * hold a decimal int or binding throws NumberFormatException.
     */
    String userId;
    /**
     * Same object as context, cast once so the row click can call overridePendingTransition.
     */
    Activity activity;
    Context context;
    /**
     * Card background that every rank branch of onBindViewHolder applies.
     */
    String white = "#ffffff";
    String optout = "#FFCCBC";

    public AutoRoutingAdapter(List<AutoRoutingListItems> itemModel, Context context, String userId) {
        todaysModel = itemModel;
        this.context = context;
        this.userId = userId;
        // The cast throws ClassCastException unless the context passed in is an Activity, so the
        // adapter must be built from one.
        activity = (Activity) context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_item_xchange_frag, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The sponsor icon shows only for the exact string "T". Any other value, including
        // lowercase "t", hides it with GONE, which also removes its space. A null value throws on
        // equals.
        if (todaysModel.get(position).getShowSponsorIcon().equals("T"))
            holder.iv_spo.setVisibility(View.VISIBLE);
        else
            holder.iv_spo.setVisibility(View.GONE);


        String fullName = todaysModel.get(position).getFullName();
        // Names longer than 26 characters are cut to 24 characters plus "...", so a 30-character
        // name shows as 27 characters. A name of exactly 25 or 26 characters stays whole, so a
        // shown name is at most 27 characters.
        if (fullName.length() > 26) {
            fullName = fullName.substring(0, 24) + "...";
        }
        holder.txttodayname.setText(fullName);


        // City and country name are joined directly, with nothing between them. Text over 30
        // characters is cut to 27 plus "...". For example, a 12-character city and a 22-character
        // country make 34 characters, shown as 30.
        String friendLocation = getItem(position).getCity() + getItem(position).getCountryName();
        if (friendLocation.length() > 30) {
            friendLocation = friendLocation.substring(0, 27) + "...";
        }
        holder.txtUserPlace.setText(friendLocation);

        // Concatenating with "" hands setText text; a bare int argument would pick the overload
        // that treats it as a string resource id.
        holder.txtUserVoteCount.setText("" + todaysModel.get(position).getVoteCount() + "");

        // profile pic
        Glide.with(holder.imageUserProfPic.getContext())
                .load(todaysModel.get(position).getBirthdayPhotoUrlLow())
                .crossFade()
                .thumbnail(0.5f)
                .centerCrop()
                .bitmapTransform(new CircleTransform(holder.imageUserProfPic.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_profile)
                .into(holder.imageUserProfPic);

        // flag
        if (todaysModel.get(position).isFlagExists()) {
            // The flag view is made visible before loading and set to GONE when the item has no
            // flag. A recycled row therefore does not keep an earlier row's flag when this item
            // has none.
            holder.imageUserFlag.setVisibility(View.VISIBLE);
            Glide.with(holder.imageUserFlag.getContext())
                    .load(todaysModel.get(position).getFlagPath())
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageUserFlag);
        } else {
            holder.imageUserFlag.setVisibility(View.GONE);
        }

        // The item's position drives three layouts. 0 shows the opt-out icon and no rank. 1 uses
        // the separate first-place text view. Any other value, negatives included, goes to the
        // general rank text.
        int intUserPosition = todaysModel.get(position).getPosition();

        if (intUserPosition == 0) {

            holder.iv_opt_out.setVisibility(View.VISIBLE);
            holder.card.setBackgroundColor(Color.parseColor(white));
            holder.txtRankUser.setVisibility(View.GONE);
            holder.txt_rank_user_first.setVisibility(View.GONE);

        } else if(intUserPosition==1){

            holder.iv_opt_out.setVisibility(View.GONE);
            holder.txtRankUser.setVisibility(View.GONE);
            holder.txt_rank_user_first.setVisibility(View.VISIBLE);
            holder.txt_rank_user_first.setText(""+intUserPosition);
            holder.card.setBackgroundColor(Color.parseColor(white));

        } else{

            holder.iv_opt_out.setVisibility(View.GONE);
            holder.card.setBackgroundColor(Color.parseColor(white));
            holder.txtRankUser.setVisibility(View.VISIBLE);
            holder.txtRankUser.setText("" + intUserPosition);
            holder.txt_rank_user_first.setVisibility(View.GONE);

        }


        final String expressionType = todaysModel.get(position).getExpressionType();

        if(expressionType.equals("T")){
            holder.exp_type.setImageResource(R.drawable.text);
        } else if(expressionType.equals("A")){
            holder.exp_type.setImageResource(R.drawable.audio);
        } else if(expressionType.equals("V")){
            holder.exp_type.setImageResource(R.drawable.video);
        } else if(expressionType.equals("I")){
            holder.exp_type.setImageResource(R.drawable.image);
        }

        // online status
        if (todaysModel.get(position).isOnlineStatus()) {
            // INVISIBLE rather than GONE keeps the online dot's space when it is hidden.
            holder.ivOnlineStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivOnlineStatus.setVisibility(View.INVISIBLE);
        }

        // vote status
        int NumberOfTimesDonation = todaysModel.get(position).getNumberOfTimesDonation();

        // A voted item first gets only_voted, and a donation count of 1 or 2 then replaces it with
        // the combined icon. For example, voted with 2 donations shows voted_double_donated, while
        // voted with 3 keeps only_voted. Without a vote, 1 or 2 donations show the donation-only
        // icons, and any other count hides the view.
        if (todaysModel.get(position).isVoted()) {
            holder.imageUserVoteStatus.setVisibility(View.VISIBLE);
            holder.imageUserVoteStatus.setImageResource(R.drawable.only_voted);
            if (NumberOfTimesDonation == 1) {
                holder.imageUserVoteStatus.setImageResource(R.drawable.voted_single_donated);
            } else if (NumberOfTimesDonation == 2) {
                holder.imageUserVoteStatus.setImageResource(R.drawable.voted_double_donated);
            }
        } else if (NumberOfTimesDonation == 1) {
            holder.imageUserVoteStatus.setVisibility(View.VISIBLE);
            holder.imageUserVoteStatus.setImageResource(R.drawable.only_single_donated);
        } else if (NumberOfTimesDonation == 2) {
            holder.imageUserVoteStatus.setVisibility(View.VISIBLE);
            holder.imageUserVoteStatus.setImageResource(R.drawable.only_double_donated);
        } else {
            holder.imageUserVoteStatus.setVisibility(View.INVISIBLE);
        }

        // auto request status
        if (todaysModel.get(position).isAutomatic()) {
            // The auto-request and vote-request icons each show a fixed drawable when their flag
            // is true; otherwise they stay invisible but keep their space.
            holder.imageautoreq.setVisibility(View.VISIBLE);
            holder.imageautoreq.setImageResource(R.drawable.ic_new_auto_list);
        } else {
            holder.imageautoreq.setVisibility(View.INVISIBLE);
        }

        // vote request status
        if(todaysModel.get(position).isRequestVote()){
            holder.image_request_vote.setVisibility(View.VISIBLE);
            holder.image_request_vote.setImageResource(R.drawable.ic_in_vote_request_list);
        } else{
            holder.image_request_vote.setVisibility(View.INVISIBLE);
        }

        // Both ids go through parseInt, and the row's id is made a string first. When the row
        // belongs to the current user, the friend icon is hidden and the request status is never
        // read.
        int id = Integer.parseInt(userId);
        int frdid = Integer.parseInt("" + todaysModel.get(position).getUserId() + "");
        if (id == frdid) {
            holder.imageUserFriendStatus.setVisibility(View.INVISIBLE);
        } else {

            // friendrequest status
            int FriendReqStatus = todaysModel.get(position).getFriendReqStatus();
            // Status 1 shows a request icon whose variant depends on direction. Status 2 shows the
            // green icon. 0 or any other value hides the icon.
            if (FriendReqStatus == 1) {
                holder.imageUserFriendStatus.setVisibility(View.VISIBLE);

                // incoming request vs. request sent by the current user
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


        // Both listeners are set again on every bind and capture this bind's position. A click
        // therefore reads the list entry at that index at the moment of the click.
        holder.imageUserProfPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoRoutingListItems currentItem = todaysModel.get(position);
                String proPicUrlLow = currentItem.getBirthdayPhotoUrlLow();
                String proPicUrl = currentItem.getBirthdayPhotoUrl();
                String name = currentItem.getFullName();

                // The dialog receives both picture URLs and the name. Its window background is set
                // to transparent before show().
                ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(context, proPicUrlLow, proPicUrl, name);
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogBox.show();
            }
        });

        // send data to detail activity
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every value goes out as an extra. Numeric fields are sent as strings built by ""
                // concatenation, while online_status, flagExists, automatic and isInRequest stay
                // booleans. The receiver must read each one with the matching string or boolean
                // getter.
                final String expressionType = todaysModel.get(position).getExpressionType();
                String full_name = todaysModel.get(position).getFullName();
                String country_name = todaysModel.get(position).getCountryName();
                String city_name = todaysModel.get(position).getCity();
                String votes = "" + todaysModel.get(position).getVoteCount() + "";
                String birthdayPhotoUrl = todaysModel.get(position).getBirthdayPhotoUrl();
                String birthdayPhotoUrlLow = todaysModel.get(position).getBirthdayPhotoUrlLow();
                String flag_url = todaysModel.get(position).getFlagPath();
                String rank = "" + todaysModel.get(position).getPosition() + "";
                String expressison_id = "" + todaysModel.get(position).getExpressionId() + "";
                String expression_user_id = "" + todaysModel.get(position).getUserId() + "";
                boolean online_status = todaysModel.get(position).isOnlineStatus();
                boolean flagExists = todaysModel.get(position).isFlagExists();
                boolean automatic = todaysModel.get(position).isAutomatic();
                String FriendReqStatus = "" + todaysModel.get(position).getFriendReqStatus() + "";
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

                // overridePendingTransition is called right after startActivity so that the
                // push_right and fadeout animations apply to this transition.
                context.startActivity(in);
                activity.overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });


    }

    @Override
    public int getItemCount() {
        return todaysModel.size();
    }

    /**
     * Used by onBindViewHolder for the location line. It throws IndexOutOfBoundsException for a
     * position outside the list.
     */
    public AutoRoutingListItems getItem(int position) {
        return todaysModel.get(position);
    }


    /**
     * Each view is looked up in a field initializer. Java runs these right after super(v) returns,
     * so itemView is already set when findViewById is called. An id missing from
     * single_item_xchange_frag leaves its field null, and binding then throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_opt_out = (ImageView) itemView.findViewById(R.id.iv_opt_out);
        TextView txtRankUser = (TextView) itemView.findViewById(R.id.txt_rank_user);
        LinearLayout card = (LinearLayout) itemView.findViewById(R.id.card);
        ImageView imageUserVoteStatus = (ImageView) itemView.findViewById(R.id.image_user_vote_status);
        ImageView imageUserFriendStatus = (ImageView) itemView.findViewById(R.id.image_user_friend_status);
        ImageView imageautoreq = (ImageView) itemView.findViewById(R.id.image_auto_req);
        ImageView imageUserProfPic = (ImageView) itemView.findViewById(R.id.image_user);
        TextView txttodayname = (TextView) itemView.findViewById(R.id.txt_name);
        ImageView imageUserFlag = (ImageView) itemView.findViewById(R.id.image_user_flag);
        TextView txtUserPlace = (TextView) itemView.findViewById(R.id.txt_user_place);
        TextView txtUserVoteCount = (TextView) itemView.findViewById(R.id.txt_user_vote_count);
        ImageView ivOnlineStatus = (ImageView) itemView.findViewById(R.id.iv_today_online_status);
        ImageView image_request_vote = (ImageView) itemView.findViewById(R.id.image_request_vote);
        TextView txt_rank_user_first = (TextView)itemView.findViewById(R.id.txt_rank_user_first);
        LinearLayout ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
        ImageView exp_type = (ImageView)itemView.findViewById(R.id.exp_type);


        ImageView iv_spo = (ImageView)itemView.findViewById(R.id.iv_spo);

        public ViewHolder(View v) {
            super(v);
        }
    }


}
