/*
 * Shows a mixed list of user entries and organisation entries in a RecyclerView, each as its own
 * kind of row. getItemViewType reads each entry's category and returns type 1 for "bde", 2 for
 * "adv" and 0 for anything else. onCreateViewHolder inflates the matching layout and holder for
 * that type, and onBindViewHolder fills it from orginalTodaysModel and attaches click listeners.
 * Those listeners open either an image dialog or a details activity, passing values as extras.
 * Before a details screen opens, the tapped index is written to the static scrollPosition fields
 * of TodayFragment and NewMainActivity, and setFilter swaps the backing list and redraws every
 * row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.MainFragments.TodayFragment;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.activities.UserDetailsActivity;
import com.quarora.yesbde.activities.orgExpDetailsActivity;
import com.quarora.yesbde.api.newToday.NewTodayListData;
import com.quarora.yesbde.utils.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class TodayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Both fields start as the same list reference passed to the constructor; setFilter later
     * replaces only orginalTodaysModel, so copyTodayModel keeps pointing at the constructor's
     * list. Every bind, count and click reads orginalTodaysModel.
     */
    public List <NewTodayListData> orginalTodaysModel, copyTodayModel;
    /**
     * Kept as a string and parsed to an int on every bind of a user row, so it must hold a decimal
     * integer or parseInt throws NumberFormatException.
     */
    String userId;

    Activity activity;

    /**
     * Parsed with Color.parseColor as a hex colour and used as the background of every
     * organisation row.
     */
    String color = "#FAFAD2";
    String optout = "#FFCCBC";
    String white = "#FFFFFF";



    public TodayListAdapter(List<NewTodayListData> itemModel, Context context, String userId){
        this.orginalTodaysModel = itemModel;
        this.copyTodayModel = itemModel;
        this.context = context;
        this.userId = userId;
        // The cast requires the Context to be an Activity, otherwise construction fails with
        // ClassCastException; the Activity is needed later for overridePendingTransition.
        activity = (Activity) context;

    }

    /**
     * Holds the views of a user row inflated from single_item_today_frag, looked up once so binds
     * don't repeat findViewById.
     */
    public static class ViewHolderToday extends RecyclerView.ViewHolder{

        ImageView iv_spo;
        ImageView iv_opt_out;
        ImageView exp_type;
        LinearLayout card;
        TextView txtRankUser;
        ImageView imageUserVoteStatus;
        ImageView ivOnlineStatus;
        ImageView imageUserFriendStatus;


        ImageView imageautoreq;
        ImageView imageUserProfPic;
        TextView txttodayname ;
        TextView txtUserPlace ;
        TextView txtUserVoteCount;
        ImageView imageUserFlag;
        TextView txt_rank_user_first;
        ImageView iv_trending;
        ImageView image_request_vote;

        LinearLayout ll_main;
        RelativeLayout rl_img;

        /**
         * Each lookup searches the inflated row; an id absent from the layout yields null, which
         * only fails later when onBindViewHolder touches that view.
         */
        public ViewHolderToday(View v) {
            super(v);

            iv_spo = (ImageView)itemView.findViewById(R.id.iv_spo);
            iv_opt_out = (ImageView)itemView.findViewById(R.id.iv_opt_out);
            exp_type = (ImageView)itemView.findViewById(R.id.exp_type);
            card = (LinearLayout) itemView.findViewById(R.id.card);
            txtRankUser = (TextView) itemView.findViewById(R.id.txt_rank_user);
            imageUserVoteStatus = (ImageView) itemView.findViewById(R.id.image_user_vote_status);

            ivOnlineStatus = (ImageView) itemView.findViewById(R.id.iv_today_online_status);

            imageUserFriendStatus = (ImageView) itemView.findViewById(R.id.image_user_friend_status);

            imageautoreq = (ImageView) itemView.findViewById(R.id.image_auto_req);

            imageUserProfPic = (ImageView) itemView.findViewById(R.id.image_user);
            txttodayname = (TextView) itemView.findViewById(R.id.txt_name);
            imageUserFlag = (ImageView) itemView.findViewById(R.id.image_user_flag);
            txtUserPlace = (TextView) itemView.findViewById(R.id.txt_user_place);
            txtUserVoteCount = (TextView) itemView.findViewById(R.id.txt_user_vote_count);
            image_request_vote = (ImageView) itemView.findViewById(R.id.image_request_vote);
            txt_rank_user_first = (TextView) itemView.findViewById(R.id.txt_rank_user_first);

            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            rl_img = (RelativeLayout) itemView.findViewById(R.id.rl_img);

            iv_trending = (ImageView) itemView.findViewById(R.id.iv_trending);



        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder viewHolder = null;
        if (position == 1) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_item_today_frag, viewGroup, false);
            viewHolder = new ViewHolderToday(v);
        } else if (position == 2) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.non_org_rv_layout, viewGroup, false);
            viewHolder = new ViewHolderAdd(v);
        } else {
            viewHolder = new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {};
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Holders are recycled between rows, so every optional view below is set to a visibility
        // in both branches; skipping an else would leave the previous row's icon showing.
        if (holder instanceof ViewHolderToday) {
            final ViewHolderToday vh1 = (ViewHolderToday) holder;

            // Only the exact string "T" shows the sponsor icon; any other value hides it.
            if (orginalTodaysModel.get(position).getShowSponsorIcon().equals("T")){
                vh1.iv_spo.setVisibility(View.VISIBLE);
            } else {
                vh1.iv_spo.setVisibility(View.GONE);
            }

            // Name
            String fullName = orginalTodaysModel.get(position).getFullName();
            // Names over 26 characters are cut to 24 plus "...", giving 27 characters; a
            // 30-character name shows its first 24 characters and the dots, while names of 25 or
            // 26 characters stay whole.
            if (fullName.length() > 26) {
                fullName = fullName.substring(0, 24) + "...";
            }
            vh1.txttodayname.setText(fullName);


            // Location
            String friendLocation = orginalTodaysModel.get(position).getCity() + orginalTodaysModel.get(position).getCountryName();
            // City and country are joined with no separator. A joined string over 30 characters
            // keeps its first 27 and gains "...", so the result is exactly 30 characters long.
            if (friendLocation.length() > 30) {
                friendLocation = friendLocation.substring(0, 27) + "...";
            }
            vh1.txtUserPlace.setText(friendLocation);




            // Vote Count
            vh1.txtUserVoteCount.setText(orginalTodaysModel.get(position).getVoteCount() + "");

            // Images
            Glide.with(vh1.imageUserProfPic.getContext())
                    .load(orginalTodaysModel.get(position).getBirthdayPhotoUrlLow())
                    .crossFade()
                    .thumbnail(0.5f)
                    .centerCrop()
                    .bitmapTransform(new CircleTransform(vh1.imageUserProfPic.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_profile)
                    .into(vh1.imageUserProfPic);

            // User Flag
            if(orginalTodaysModel.get(position).isFlagExists()){
                vh1.imageUserFlag.setVisibility(View.VISIBLE);
                // The flag image loads only when the entry reports a flag; thumbnail(0.5f) first
                // shows a half-size version, and DiskCacheStrategy.ALL caches both the source and
                // the resized result.
                Glide.with(vh1.imageUserFlag.getContext())
                        .load(orginalTodaysModel.get(position).getFlagPath())
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(vh1.imageUserFlag);
            } else {
                vh1.imageUserFlag.setVisibility(View.GONE);
            }


            // Rank; position 0 marks an opted-out user
            int intUserPosition = orginalTodaysModel.get(position).getPosition();


            // Exactly one of the three rank views is shown per row, and iv_trending is hidden in
            // all three branches. Rank 1 uses its own text view, rank 0 shows the opt-out icon
            // instead of a number, and any other value, negatives included, goes to txtRankUser.
            if (intUserPosition == 0){
                vh1.iv_trending.setVisibility(View.GONE);
                vh1.txtRankUser.setVisibility(View.GONE);
                vh1.txt_rank_user_first.setVisibility(View.GONE);
                vh1.iv_opt_out.setVisibility(View.VISIBLE);
            } else if (intUserPosition == 1) {
                vh1.iv_trending.setVisibility(View.GONE);
                vh1.txtRankUser.setVisibility(View.GONE);
                vh1.txt_rank_user_first.setVisibility(View.VISIBLE);
                vh1.txt_rank_user_first.setText(intUserPosition + "");
                vh1.iv_opt_out.setVisibility(View.GONE);
            } else {
                vh1.iv_trending.setVisibility(View.GONE);
                vh1.txtRankUser.setVisibility(View.VISIBLE);
                vh1.txtRankUser.setText(intUserPosition + "");
                vh1.txt_rank_user_first.setVisibility(View.GONE);
                vh1.iv_opt_out.setVisibility(View.GONE);
            }


            // Only "T", "A", "V" and "I" set an icon; any other value leaves exp_type with the
            // image from the holder's previous bind.
            String expressionType = orginalTodaysModel.get(position).getExpressionType();

            // Expression Type
            if (expressionType.equals("T")){
                vh1.exp_type.setImageResource(R.drawable.text);
            } else if (expressionType.equals("A")){
                vh1.exp_type.setImageResource(R.drawable.audio);
            } else if (expressionType.equals("V")){
                vh1.exp_type.setImageResource(R.drawable.video);
            } else if (expressionType.equals("I")){
                vh1.exp_type.setImageResource(R.drawable.image);
            }

            // Online Status
            if(orginalTodaysModel.get(position).isOnlineStatus()){
                vh1.ivOnlineStatus.setVisibility(View.VISIBLE);
            } else {
                vh1.ivOnlineStatus.setVisibility(View.INVISIBLE);
            }


            // Vote / Donation Icon
            int NumberOfTimesDonation = orginalTodaysModel.get(position).getNumberOfTimesDonation();

            // A voted entry starts with the plain voted icon and replaces it when the donation
            // count is exactly 1 or 2. For example, voted with 2 donations ends on
            // voted_double_donated, while voted with 3 keeps only_voted. An entry without a vote
            // shows a donation icon only for 1 or 2 and hides the view otherwise.
            if(orginalTodaysModel.get(position).isVoted()){
                vh1.imageUserVoteStatus.setVisibility(View.VISIBLE);
                vh1.imageUserVoteStatus.setImageResource(R.drawable.only_voted);
                if(NumberOfTimesDonation == 1) {
                    vh1.imageUserVoteStatus.setImageResource(R.drawable.voted_single_donated);
                } else if(NumberOfTimesDonation == 2) {
                    vh1.imageUserVoteStatus.setImageResource(R.drawable.voted_double_donated);
                }
            } else if(NumberOfTimesDonation == 1){
                vh1.imageUserVoteStatus.setVisibility(View.VISIBLE);
                vh1.imageUserVoteStatus.setImageResource(R.drawable.only_single_donated);
            } else if(NumberOfTimesDonation == 2){
                vh1.imageUserVoteStatus.setVisibility(View.VISIBLE);
                vh1.imageUserVoteStatus.setImageResource(R.drawable.only_double_donated);
            } else {
                vh1.imageUserVoteStatus.setVisibility(View.INVISIBLE);
            }

            // Auto Request
            if(orginalTodaysModel.get(position).isAutomatic()){
                vh1.imageautoreq.setVisibility(View.VISIBLE);
                vh1.imageautoreq.setImageResource(R.drawable.ic_new_auto_list);
            } else {
                vh1.imageautoreq.setVisibility(View.INVISIBLE);
            }

            if(orginalTodaysModel.get(position).isRequestVote()){
                vh1.image_request_vote.setVisibility(View.VISIBLE);
                vh1.image_request_vote.setImageResource(R.drawable.ic_in_vote_request_list);
            } else {
                vh1.image_request_vote.setVisibility(View.INVISIBLE);
            }

            // Friend status is hidden for the logged-in user's own entry
            int id = Integer.parseInt(userId);
            // The entry's id is turned into a string and parsed back, so it is compared
            // numerically with the logged-in id; a non-numeric value on either side throws.
            int frdid = Integer.parseInt(orginalTodaysModel.get(position).getUserId() + "");

            if (frdid == id) {
                vh1.imageUserFriendStatus.setVisibility(View.INVISIBLE);
            } else {
                int FriendReqStatus = orginalTodaysModel.get(position).getFriendReqStatus();
                // Status 1 shows a yellow icon, choosing between two images by isInRequest; status
                // 2 shows green; every other status hides the icon.
                if (FriendReqStatus == 1) {
                    vh1.imageUserFriendStatus.setVisibility(View.VISIBLE);
                    if (orginalTodaysModel.get(position).isInRequest()) {
                        vh1.imageUserFriendStatus.setImageResource(R.drawable.friend_yellow);
                    } else {
                        vh1.imageUserFriendStatus.setImageResource(R.drawable.friend_yellow_send);
                    }
                } else if (FriendReqStatus == 2) {
                    vh1.imageUserFriendStatus.setVisibility(View.VISIBLE);
                    vh1.imageUserFriendStatus.setImageResource(R.drawable.friend_green);
                } else {
                    vh1.imageUserFriendStatus.setVisibility(View.INVISIBLE);
                }
            }


            // ProfileImage Dialog
            vh1.rl_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Values are read when the picture is tapped, not when the row was bound, so
                    // they come from whatever list orginalTodaysModel holds at that moment.
                    String proPicUrlLow = orginalTodaysModel.get(position).getBirthdayPhotoUrlLow();
                    String proPicUrl = orginalTodaysModel.get(position).getBirthdayPhotoUrl();
                    String name = orginalTodaysModel.get(position).getFullName();

                    ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(context, proPicUrlLow,proPicUrl, name);
                    // The dialog's window background is replaced with a transparent one before
                    // show, so only the dialog's own content is drawn over the screen.
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialogBox.show();
                }
            });

            // User Details
            vh1.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The click handlers use the position captured at bind time and read the list
                    // only when tapped. The tapped index is stored in the static fields that
                    // TodayFragment and NewMainActivity restore before the new screen opens.
                    TodayFragment.scrollPosition = NewMainActivity.scrollPosition = position;

                    // Each extra is read fresh from the list at click time. Rank, votes, ids and
                    // friend status are turned into strings, while the online, flag, automatic and
                    // isInRequest values go as booleans, so UserDetailsActivity has to read each
                    // with the matching getter.
                    String expressionType = orginalTodaysModel.get(position).getExpressionType();

                    String full_name = orginalTodaysModel.get(position).getFullName();
                    String country_name = orginalTodaysModel.get(position).getCountryName();
                    String city_name = orginalTodaysModel.get(position).getCity();
                    String votes = orginalTodaysModel.get(position).getVoteCount() + "";
                    String birthdayPhotoUrl = orginalTodaysModel.get(position).getBirthdayPhotoUrl();
                    String birthdayPhotoUrlLow = orginalTodaysModel.get(position).getBirthdayPhotoUrlLow();
                    String flag_url = orginalTodaysModel.get(position).getFlagPath();

                    String rank = orginalTodaysModel.get(position).getPosition() + "";

                    String expressison_id = orginalTodaysModel.get(position).getExpressionId() + "";
                    String expression_user_id = orginalTodaysModel.get(position).getUserId() + "";

                    boolean online_status = orginalTodaysModel.get(position).isOnlineStatus();

                    boolean flagExists = orginalTodaysModel.get(position).isFlagExists();

                    boolean automatic = orginalTodaysModel.get(position).isAutomatic();


                    String FriendReqStatus = orginalTodaysModel.get(position).getFriendReqStatus() + "";
                    boolean isInRequest = orginalTodaysModel.get(position).isInRequest();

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


                    // The transition must be overridden right after startActivity for Android to
                    // apply it to this launch instead of the default animation.
                    context.startActivity(in);
                    activity.overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                }
            });


        } else if (holder instanceof ViewHolderAdd){
            // Organisation rows use the same list but read the org-specific getters; their click
            // handlers follow the same pattern as user rows.
            final ViewHolderAdd vh2 = (ViewHolderAdd) holder;


            // The background is set on every bind, so a recycled organisation row always ends up
            // with the same colour.
            vh2.ll_one.setBackgroundColor(Color.parseColor(color));


            // The logo that follows loads the low-resolution path with the same Glide options as
            // the user picture, showing default_profile until it arrives.
            vh2.txtOrgName.setText(orginalTodaysModel.get(position).getOrgName());

            // OrgLogo Image
            Glide.with(vh2.OrgLogo.getContext())
                    .load(orginalTodaysModel.get(position).getOrgLogoPathLow())
                    .crossFade()
                    .thumbnail(0.5f)
                    .centerCrop()
                    .bitmapTransform(new CircleTransform(vh2.OrgLogo.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_profile)
                    .into(vh2.OrgLogo);

            // org exp type
            String orgExpressionType =  orginalTodaysModel.get(position).getOrgExpType();
            // Uses the same four letter codes as user rows; an unmatched code keeps the icon from
            // the holder's previous bind.
            if (orgExpressionType.equals("T")){
                vh2.org_exp_type.setImageResource(R.drawable.text);
            } else if (orgExpressionType.equals("A")){
                vh2.org_exp_type.setImageResource(R.drawable.audio);
            } else if (orgExpressionType.equals("V")){
                vh2.org_exp_type.setImageResource(R.drawable.video);
            } else if (orgExpressionType.equals("I")){
                vh2.org_exp_type.setImageResource(R.drawable.image);
            }


            vh2.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Records the tapped index in both static fields before leaving, as the
                    // user-row handler does, so the list can be scrolled back to this row.
                    TodayFragment.scrollPosition = NewMainActivity.scrollPosition = position;

                    String orgName = orginalTodaysModel.get(position).getOrgName();
                    String expressionType =  orginalTodaysModel.get(position).getOrgExpType();
                    String orgLogoPath = orginalTodaysModel.get(position).getOrgLogoPath();
                    String orgLogoPathLow = orginalTodaysModel.get(position).getOrgLogoPathLow();
                    String orgExpressionId = orginalTodaysModel.get(position).getOrgExpressionId() + "";

                    // Only five values travel to orgExpDetailsActivity, all as strings, with the
                    // expression id converted using + "".
                    Intent in = new Intent(context, orgExpDetailsActivity.class);
                    in.putExtra("orgName", orgName);
                    in.putExtra("orgLogoPath",orgLogoPath);
                    in.putExtra("orgLogoPathLow", orgLogoPathLow);
                    in.putExtra("expressionType", expressionType);
                    in.putExtra("orgExpressionId", orgExpressionId);

                    context.startActivity(in);
                    activity.overridePendingTransition(R.anim.push_right, R.anim.fadeout);


                }
            });

            // OrgLogo Dialog Box
            vh2.OrgLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the logo opens the same dialog class used for profile pictures, fed
                    // with the organisation's low and full logo paths and its name.
                    String proPicUrlLow = orginalTodaysModel.get(position).getOrgLogoPathLow();
                    String proPicUrl = orginalTodaysModel.get(position).getOrgLogoPath();
                    String name = orginalTodaysModel.get(position).getOrgName();

                    ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(context, proPicUrlLow,proPicUrl, name);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialogBox.show();
                }
            });


        }

    }

    // "bde" entries are user rows (1), "adv" entries are organisation rows (2)
    @Override
    public int getItemViewType (int position){

        // Positions beyond the list size and unknown categories both map to 0, the empty row. For
        // example, "adv" gives 2, "bde" gives 1, and "xyz" gives 0.
        return position < orginalTodaysModel.size() ?
                orginalTodaysModel.get(position).getExpCategory().equals("bde") ? 1 : (orginalTodaysModel.get(position).getExpCategory().equals("adv")) ? 2 : 0 : 0;

    }


    @Override
    public int getItemCount() {
        // The count comes from the current list, so after setFilter the row count follows the
        // filtered list.
        return orginalTodaysModel.size();
    }

    public NewTodayListData getItem (int position){
        // Returns the entry at the index in the current list; an index outside 0 to size minus 1
        // throws IndexOutOfBoundsException.
        return orginalTodaysModel.get(position);
    }


    public void setFilter (List<NewTodayListData> countryModels){
        // A fresh ArrayList receives copies of the given references, so later changes to
        // countryModels itself don't change the adapter's rows. notifyDataSetChanged then makes
        // RecyclerView rebind every visible row.
        orginalTodaysModel = new ArrayList<>();
        orginalTodaysModel.addAll(countryModels);
        notifyDataSetChanged();

    }


    /**
     * Holds the views of an organisation row inflated from non_org_rv_layout.
     */
    public static class ViewHolderAdd extends RecyclerView.ViewHolder {

        TextView txtOrgName;
        ImageView OrgLogo, org_exp_type;

        LinearLayout ll_main;

        LinearLayout ll_one;

        public ViewHolderAdd(View v) {
            super(v);
            // The ids are looked up in the organisation layout; ll_main here belongs to that
            // layout, not to the user row's layout.
            txtOrgName = (TextView) itemView.findViewById(R.id.txtOrgName);
            OrgLogo = (ImageView) itemView.findViewById(R.id.image_Logo);
            org_exp_type = (ImageView) itemView.findViewById(R.id.org_exp_type);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);

            ll_one = (LinearLayout) itemView.findViewById(R.id.ll_one);
        }
    }

}
