/*
 * Turns a list of InVoteRequestListItems into RecyclerView rows built from the
 * single_item_xchange_frag layout. The ViewHolder finds each row's child views once.
 * onBindViewHolder then fills them from the item at that index: shortened name and place, vote
 * count, a round profile picture and a flag through Glide, a rank badge, an expression-type icon,
 * and status icons. The friend icon depends on comparing the item's user id with the viewer's
 * userId. Tapping the picture opens ProfileImageDialogBox, and tapping the row starts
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
import com.quarora.yesbde.api.InVoteRequestList.InVoteRequestListItems;
import com.quarora.yesbde.utils.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class InVoteRequestAdapter extends RecyclerView.Adapter<InVoteRequestAdapter.ViewHolder> {
    /**
     * Id of the viewing user, parsed with Integer.parseInt on every bind, so it must be a decimal
     * integer string or binding throws NumberFormatException.
     */
    String userId;
    /**
     * Parsed with Color.parseColor on every bind; all three rank branches below use it, so every
     * card gets a white background.
     */
    String white ="#ffffff";
    String optout ="#FFCCBC";

    /**
     * Kept by reference as passed in, not copied; every count, bind and click reads this same
     * list.
     */
    private List<InVoteRequestListItems> todaysModel;
    Context context;
    Activity activity;
    public InVoteRequestAdapter(List<InVoteRequestListItems> itemModel, Context context, String userId) {
        this.todaysModel = itemModel;
        this.context = context;
        this.userId = userId;
        // The cast throws ClassCastException at construction unless the context is an Activity;
        // the Activity is needed later for overridePendingTransition.
        activity = (Activity) context;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; the parent is
     * still passed so the layout params of the row's root are applied.
     */
    @Override
    public InVoteRequestAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Setup the view holder, as you might have multiple layouts
        // this is why we need the layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_item_xchange_frag, viewGroup, false);
        return new InVoteRequestAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final InVoteRequestAdapter.ViewHolder viewHolder,  final int position) {
        // Rows are recycled, so every view is set in both branches here and below; otherwise a
        // state left by a previous item would carry over. Only the exact string "T" shows the
        // icon.
        if (todaysModel.get(position).getShowSponsorIcon().equals("T")) {
            viewHolder.iv_spo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_spo.setVisibility(View.GONE);
        }
        String full_name = todaysModel.get(position).getFullName();
        // Names longer than 26 characters become the first 24 plus "...", so a 30-character name
        // shows as 27 characters, while 25 or 26 characters show in full.
        if(full_name.length() > 26){
            full_name = full_name.substring(0,24)+ "...";
        }
        viewHolder.txttodayname.setText(full_name);

        // City and country are joined with no separator; past 30 characters the text is cut to 27
        // plus "...", giving exactly 30. A null part would appear as the text "null".
        String place = getItem(position).getCity() + getItem(position).getCountryName();
        if(place.length() > 30){
            place = place.substring(0,27)+ "...";
        }
        viewHolder.txtUserPlace.setText(place);
        // Concatenating with an empty string makes a String, so the CharSequence setText is used
        // rather than an overload that takes a resource id.
        viewHolder.txtUserVoteCount.setText(""+todaysModel.get(position).getVoteCount());

        // Loads the low-resolution photo with a half-size thumbnail first, centre-cropped and made
        // round by CircleTransform. Both source and result are cached on disk, and default_profile
        // shows while loading.
        Glide.with(viewHolder.imageUserProfPic.getContext()).load(todaysModel.get(position).getBirthdayPhotoUrlLow()).crossFade().thumbnail(0.5f).centerCrop().bitmapTransform(new CircleTransform(viewHolder.imageUserProfPic.getContext())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_profile).into(viewHolder.imageUserProfPic);
        if(todaysModel.get(position).isFlagExists()){
            viewHolder.imageUserFlag.setVisibility(View.VISIBLE);
            Glide.with(viewHolder.imageUserFlag.getContext()).load(todaysModel.get(position).getFlagPath()).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.imageUserFlag);
        }else{
            viewHolder.imageUserFlag.setVisibility(View.GONE);
        }
        // The rank value chooses the badge. 0 shows the opt-out icon and no number. 1 uses the
        // separate first-place text view. Any other value, such as 5, shows "5" in the common rank
        // text.
        int intUserPosition = todaysModel.get(position).getPosition();
        if(intUserPosition==0){
            viewHolder.iv_opt_out.setVisibility(View.VISIBLE);
            viewHolder.card.setBackgroundColor(Color.parseColor(white)); // COMMON-ROW COLOR.
            viewHolder.txtRankUser.setVisibility(View.GONE);
            viewHolder.txt_rank_user_first.setVisibility(View.GONE);
        }else if(intUserPosition==1){
            viewHolder.iv_opt_out.setVisibility(View.GONE);
            viewHolder.txtRankUser.setVisibility(View.GONE);
            viewHolder.txt_rank_user_first.setVisibility(View.VISIBLE);
            viewHolder.txt_rank_user_first.setText(""+intUserPosition);
            viewHolder.card.setBackgroundColor(Color.parseColor(white)); // FIRST-ROW COLOR.
        }else{
            viewHolder.iv_opt_out.setVisibility(View.GONE);
            viewHolder.card.setBackgroundColor(Color.parseColor(white)); // COMMON-ROW COLOR.
            viewHolder.txtRankUser.setVisibility(View.VISIBLE);
            viewHolder.txtRankUser.setText(""+intUserPosition);
            viewHolder.txt_rank_user_first.setVisibility(View.GONE);
        }

        String exp_type = todaysModel.get(position).getExpressionType();

        if (exp_type.equals("T")) {
            viewHolder.exp_type.setImageResource(R.drawable.text);
        } else if (exp_type.equals("A")) {
            viewHolder.exp_type.setImageResource(R.drawable.audio);
        } else if (exp_type.equals("V")) {
            viewHolder.exp_type.setImageResource(R.drawable.video);
        } else if (exp_type.equals("I")) {
            viewHolder.exp_type.setImageResource(R.drawable.image);
        }

        // INVISIBLE keeps the icon's space in the layout, unlike GONE, so hiding it does not shift
        // neighbouring views.
        if(todaysModel.get(position).isOnlineStatus()){
            viewHolder.ivOnlineStatus.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivOnlineStatus.setVisibility(View.INVISIBLE);
        }
        int NumberOfTimesDonation = todaysModel.get(position).getNumberOfTimesDonation();
        // only_voted is set first and replaced when there were one or two donations. Voted with 2
        // donations shows voted_double_donated; voted with 3 keeps only_voted. Not voted shows a
        // donation-only icon for 1 or 2, and nothing otherwise.
        if(todaysModel.get(position).isVoted()){
            viewHolder.imageUserVoteStatus.setVisibility(View.VISIBLE);
            viewHolder.imageUserVoteStatus.setImageResource(R.drawable.only_voted);
            if(NumberOfTimesDonation==1){
                viewHolder.imageUserVoteStatus.setImageResource(R.drawable.voted_single_donated);
            }else if(NumberOfTimesDonation==2){
                viewHolder.imageUserVoteStatus.setImageResource(R.drawable.voted_double_donated);
            }
        }else{
            if(NumberOfTimesDonation==1){
                viewHolder.imageUserVoteStatus.setVisibility(View.VISIBLE);
                viewHolder.imageUserVoteStatus.setImageResource(R.drawable.only_single_donated);
            }else if(NumberOfTimesDonation==2){
                viewHolder.imageUserVoteStatus.setVisibility(View.VISIBLE);
                viewHolder.imageUserVoteStatus.setImageResource(R.drawable.only_double_donated);
            }else{
                viewHolder.imageUserVoteStatus.setVisibility(View.INVISIBLE);
            }
        }
        if(todaysModel.get(position).isAutomatic()){
            viewHolder.imageautoreq.setVisibility(View.VISIBLE);
            viewHolder.imageautoreq.setImageResource(R.drawable.ic_new_auto_list);
        }else{
            viewHolder.imageautoreq.setVisibility(View.INVISIBLE);
        }
        if(todaysModel.get(position).isRequestVote()){
            viewHolder.image_request_vote.setVisibility(View.VISIBLE);
            viewHolder.image_request_vote.setImageResource(R.drawable.ic_in_vote_request_list);
        }else{
            viewHolder.image_request_vote.setVisibility(View.INVISIBLE);
        }

        // The row's user id goes through a string so any numeric type parses. When it equals the
        // viewer's id the row is the viewer's own, and no friend icon is shown.
        int id = Integer.parseInt(userId);
        int frdid = Integer.parseInt(""+todaysModel.get(position).getUserId());
        if(id==frdid){
            viewHolder.imageUserFriendStatus.setVisibility(View.INVISIBLE);
        }else{
            int FriendReqStatus = todaysModel.get(position).getFriendReqStatus();
            // Status 1 shows a yellow icon whose variant depends on isInRequest, status 2 shows
            // green, and any other value hides the icon.
            if(FriendReqStatus==1){
                viewHolder.imageUserFriendStatus.setVisibility(View.VISIBLE);
                if(todaysModel.get(position).isInRequest()){
                    viewHolder.imageUserFriendStatus.setImageResource(R.drawable.friend_yellow);

                }else{
                    viewHolder.imageUserFriendStatus.setImageResource(R.drawable.friend_yellow_send);

                }
            } else if(FriendReqStatus==2){
                viewHolder.imageUserFriendStatus.setVisibility(View.VISIBLE);
                viewHolder.imageUserFriendStatus.setImageResource(R.drawable.friend_green);
            } else {
                viewHolder.imageUserFriendStatus.setVisibility(View.INVISIBLE);
            }
        }

        // The listener captures the position from bind time and reads the list at click time. Each
        // bind replaces the listener, so a recycled row always uses its latest position.
        viewHolder.imageUserProfPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InVoteRequestListItems list = todaysModel.get(position);
                String proPicUrlLow = list.getBirthdayPhotoUrlLow();
                String proPicUrl = list.getBirthdayPhotoUrl();
                String name = list.getFullName();
                ProfileImageDialogBox dd = new ProfileImageDialogBox(context,proPicUrlLow,proPicUrl,name);
                // A transparent window background lets only the dialog's own content show, without
                // the default window frame.
                dd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dd.show();
            }
        });

        // Copies the item's fields into extras. Votes, rank, both ids and FriendReqStatus are sent
        // as Strings, and the flags as booleans. The receiving activity must read them with
        // matching getters and the exact keys, including "expressison_id" as spelled.
        viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String expressionType = todaysModel.get(position).getExpressionType();
                String full_name = todaysModel.get(position).getFullName();
                String country_name = todaysModel.get(position).getCountryName();
                String city_name = todaysModel.get(position).getCity();
                String votes = todaysModel.get(position).getVoteCount()+"";
                String birthdayPhotoUrl = todaysModel.get(position).getBirthdayPhotoUrl();
                String birthdayPhotoUrlLow = todaysModel.get(position).getBirthdayPhotoUrlLow();

                String flag_url = todaysModel.get(position).getFlagPath();
                String rank = todaysModel.get(position).getPosition()+ "";
                String expressison_id = todaysModel.get(position).getExpressionId()+"";
                String expression_user_id = todaysModel.get(position).getUserId()+"";
                boolean online_status = todaysModel.get(position).isOnlineStatus();
                boolean flagExists = todaysModel.get(position).isFlagExists();
                boolean automatic = todaysModel.get(position).isAutomatic();
                String FriendReqStatus = todaysModel.get(position).getFriendReqStatus()+"";
                boolean isInRequest = todaysModel.get(position).isInRequest();

                Intent in = new Intent(context,UserDetailsActivity.class);
                in.putExtra("full_name",full_name);
                in.putExtra("country_name",country_name);
                in.putExtra("city_name",city_name);
                in.putExtra("votes",votes);
                in.putExtra("birthdayPhotoUrl",birthdayPhotoUrl);
                in.putExtra("birthdayPhotoUrlLow",birthdayPhotoUrlLow);
                in.putExtra("flag_url",flag_url);
                in.putExtra("rank",rank);
                in.putExtra("expressison_id",expressison_id);
                in.putExtra("expression_user_id",expression_user_id);
                in.putExtra("online_status",online_status);
                in.putExtra("flagExists",flagExists);
                in.putExtra("automatic",automatic);
                in.putExtra("FriendReqStatus",FriendReqStatus);
                in.putExtra("isInRequest",isInRequest);
                in.putExtra("expressionType",expressionType);
                context.startActivity(in);
                // Called right after startActivity so the push_right and fadeout animations
                // replace the default transition for this launch.
                activity.overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });


    }

    @Override
    public int getItemCount() {

        // The row count follows the list's current size, so the list must not be null once the
        // RecyclerView asks for it.
        return todaysModel.size();
    }

    /**
     * Provide a reference to the type of views you are using
     * (custom ViewHolder)
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(v) in the constructor has set itemView, so each
         * lookup happens once per holder, not on every bind.
         */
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
        TextView txt_rank_user_first=(TextView)itemView.findViewById(R.id.txt_rank_user_first);
        LinearLayout ll_main = (LinearLayout)itemView.findViewById(R.id.ll_main);
        ImageView exp_type = (ImageView) itemView.findViewById(R.id.exp_type);
        ImageView iv_spo = (ImageView) itemView.findViewById(R.id.iv_spo);

        /**
         * Only hands the row view to the superclass; the view lookups happen in the field
         * initializers above.
         */
        public ViewHolder(View v) {
            super(v);

        }
    }

    /**
     * Returns the list element itself at that index; onBindViewHolder uses it for the place text,
     * and an out-of-range index throws IndexOutOfBoundsException.
     */
    public InVoteRequestListItems getItem(int position) {
        return todaysModel.get(position);
    }
}
