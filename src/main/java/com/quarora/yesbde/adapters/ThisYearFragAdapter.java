/*
 * Shows a list of GalleryTabWinnerList entries in a RecyclerView with two row layouts, and lets
 * the user send a friend request from a row. getItemViewType gives type 1 to participant 1101, and
 * onCreateViewHolder inflates that type as a WildCardViewHolder holding only a name, a picture and
 * a date; every other entry gets a ViewHolderMain with status icons, location, votes and flag.
 * onCreateViewHolder also reads the stored user id and builds the Retrofit client and progress
 * dialog into fields that onBindViewHolder and submitFriendReq use later, so a holder must be
 * created before any bind or request. Tapping the friend icon records the row in
 * currentUserPosition and currentUserId. submitFriendReq then posts the request and, on success,
 * marks that entry and redraws the list.
 */
package com.quarora.yesbde.adapters;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.FriendRequestFailedDilaogeBox;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.api.GalleryTab.GalleryTabWinnerList;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqAPI;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqData;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqResp;
import com.quarora.yesbde.utils.CircleTransform;
import com.quarora.yesbde.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ThisYearFragAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * userId is read from preferences in onCreateViewHolder. date and votes are overwritten by
     * each bind of a main row and read only within that same bind.
     */
    String userId = "",date = "",votes = "";
    String userImageUrl = "";
    private  List<GalleryTabWinnerList> todaysModel;
    /**
     * Set when the friend icon is tapped and read later in submitFriendReq's response callback to
     * find the entry to update; a later tap replaces it.
     */
    int currentUserPosition = 0;
    Context context;

    //friend request
    SharedPreferences sharedPreferences;
    /**
     * Created in onCreateViewHolder, shown by submitFriendReq, and dismissed in both the response
     * and the failure callbacks.
     */
    ProgressDialog progressDialog;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;
    /**
     * Built against MyApplication.serverRoot + "Lite/api/"; submitFriendReq creates a FriendReqAPI
     * from it on each call.
     */
    Retrofit retrofit;
    /**
     * Participant id of the tapped row, sent as the target of the friend request.
     */
    int currentUserId;
    String inRequest,outRequest,friendStatus;

    // Provide a new constructor for our class
    public ThisYearFragAdapter(List<GalleryTabWinnerList> itemModel, Context context) {

        // Kept by reference: submitFriendReq changes entries of this same list, so the caller's
        // list also holds the new request status.
        this.todaysModel = itemModel;
        this.context = context;


    }


    // Create a new view holder to hold the view objects for each item of process
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder vh;

        // The client, preferences, progress dialog and Retrofit are rebuilt each time a holder is
        // created. Each rebuild replaces the fields used by submitFriendReq.
        interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing, though it stays in the client's chain.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // The id is stored as a string; onBindViewHolder and submitFriendReq both parse it with
        // Integer.parseInt.
        sharedPreferences = context.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId","null");

        progressDialog = Utils.generateProgressDialog(context, false);

        // Both the connect and the read time out after 30 seconds, and a timeout reaches the
        // call's onFailure.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Dates in JSON bodies are parsed with this pattern, which has a numeric zone offset after
        // the seconds.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "Lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // viewType comes from getItemViewType: 0 for ordinary rows and 1 for participant 1101.
        if (viewType == 0) {

            // Inflate a new view hierarchy from the single_item_this_year_fag xml layout resource
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.single_item_this_year_fag, viewGroup, false);

            // Inflate the layout with ViewHolder Class
              vh = new ViewHolderMain(v);

        } else {

            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.single_item_wild_card_fag, viewGroup, false);
            vh = new WildCardViewHolder(v);
        }

        return vh;
    }

    // Display data at the specified position
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The holder's class, not the position, picks the branch, so each branch touches only
        // views its own holder has.
        if (holder instanceof ViewHolderMain) {
            final ViewHolderMain vh1 = (ViewHolderMain) holder;


            if (getItem(position).isOnlineStatus()) {
                vh1.iv_today_online_status.setVisibility(View.VISIBLE);
            } else {

                vh1.iv_today_online_status.setVisibility(View.INVISIBLE);
            }

            String fullName = getItem(position).getFirstName() + " " + getItem(position).getLastName();

            // Names longer than 20 characters keep their first 15 characters plus "...", 18 in
            // all; e.g. a 22-character name becomes 15 characters followed by "...".
            if (fullName.length() > 20) {
                fullName = fullName.substring(0, 15) + "...";
            }
            vh1.txtUsername.setText(fullName);

            String friendLocation = getItem(position).getCity() + getItem(position).getCountry();

            // Same rule as in the search list: locations over 30 characters keep 27 characters
            // plus "...", exactly 30.
            if (friendLocation.length() > 30) {
                friendLocation = friendLocation.substring(0, 27) + "...";
            }
            vh1.txtUserPlace.setText(friendLocation);

            date = getItem(position).getDateOfParticipation();
            // String.valueOf turns the vote count into the text shown in txtUserVoteCount.
            votes = String.valueOf(getItem(position).getParticipantVotes());
            friendStatus = String.valueOf(getItem(position).getFriendReqStatus());



            if (getItem(position).getShowSponsorIcon().equals("T")) {
                vh1.iv_spo.setVisibility(View.VISIBLE);
            } else {
                vh1.iv_spo.setVisibility(View.GONE);
            }


            // Comparing the logged-in user's id with the participant's id decides whether this row
            // is the user's own entry.
            int id = Integer.parseInt(userId);
            int frdid = Integer.parseInt(""+getItem(position).getParticipantId());

            String documentMessage = getItem(position).getDocumentMessage();

            if (frdid == id){

                // On the user's own row the document message is shown and the friend icon is
                // hidden with INVISIBLE, which keeps its space so the row lines up with the
                // others.
                vh1.suggested_message.setVisibility(View.VISIBLE);
                vh1.suggested_message.setText(documentMessage);
                vh1.imageUserFriendStatus.setVisibility(View.INVISIBLE);

            }else {
                vh1.suggested_message.setVisibility(View.GONE);



            // Status 1 or 2 disables the icon, so a tap does not reach its click listener. Any
            // other value, including 0, enables it and shows link_near_and_dear; only in that
            // state can a tap start submitFriendReq.
            int FriendReqStatus = getItem(position).getFriendReqStatus();

            if (FriendReqStatus == 1) {

                vh1.imageUserFriendStatus.setEnabled(false);
                vh1.imageUserFriendStatus.setVisibility(View.VISIBLE);

                // With status 1, isInRequest true shows friend_yellow and false shows
                // friend_yellow_send.
                if (getItem(position).isInRequest()){

                    vh1.imageUserFriendStatus.setImageResource(R.drawable.friend_yellow);
                }else {

                    vh1.imageUserFriendStatus.setImageResource(R.drawable.friend_yellow_send);
                }



            }else if (FriendReqStatus == 2){

                vh1.imageUserFriendStatus.setEnabled(false);
                vh1.imageUserFriendStatus.setVisibility(View.VISIBLE);
                vh1.imageUserFriendStatus.setImageResource(R.drawable.friend_green);
            }

            else {

                vh1.imageUserFriendStatus.setEnabled(true);
                vh1.imageUserFriendStatus.setVisibility(View.VISIBLE);
                vh1.imageUserFriendStatus.setImageResource(R.drawable.link_near_and_dear);
            }

            }



            //Winer Info
            if (getItem(position).isFlagExists()) {
                // The flag is shown and loaded only when isFlagExists is true; otherwise GONE
                // takes it out of the layout.
                vh1.image_user_flag.setVisibility(View.VISIBLE);
                Glide.with(vh1.image_user_flag.getContext())
                        .load(getItem(position).getCountryFlagUrl())
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(vh1.image_user_flag);

            } else {
                vh1.image_user_flag.setVisibility(View.GONE);
            }

            // Same circle-cropped, low-resolution load as the wild-card row, showing
            // default_profile until the image arrives.
            Glide.with(vh1.imageUserProfPic.getContext())
                    .load(getItem(position).getProfileImageLow())
                    .crossFade()
                    .thumbnail(0.5f)
                    .bitmapTransform(new CircleTransform(vh1.imageUserProfPic.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_profile)
                    .into(vh1.imageUserProfPic);

            vh1.txtWinDate.setText(date);
            vh1.txtUserVoteCount.setText(votes);


            vh1.imageUserProfPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the list directly at the bound position and passes both image URLs and
                    // the full, untruncated name to the dialog.
                    GalleryTabWinnerList currentItem = todaysModel.get(position);
                    String proPicUrlLow = currentItem.getProfileImageLow();
                    final String proPicUrl = currentItem.getProfileImage();
                    final String name = currentItem.getFirstName() + " " + currentItem.getLastName();

                    final ProfileImageDialogBox cdd = new ProfileImageDialogBox(context, proPicUrlLow, proPicUrl, name);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();

                }

            });



            vh1.imageUserFriendStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                  // The row is stored in fields rather than passed along, because
                  // submitFriendReq's callback reads currentUserPosition to find which entry to
                  // update.
                  currentUserPosition = position;
                  currentUserId = getItem(position).getParticipantId();
                  submitFriendReq(vh1,view);


                }
            });

        }

        else {

            // Wild-card rows show only the name, picture and participation date; their holder has
            // no online, sponsor, flag or friend views.
            WildCardViewHolder vh2 = (WildCardViewHolder) holder;

            String fullName = getItem(position).getFirstName() + " " + getItem(position).getLastName();

            // Same 20-character limit as the main row, shortened to 15 characters plus "...".
            if (fullName.length() > 20) {
                fullName = fullName.substring(0, 15) + "...";
            }
            vh2.tv_wildcard_user_name.setText(fullName);

            Glide.with(vh2.iv_wildcard_profile.getContext())
                    .load(getItem(position).getProfileImageLow())
                    .crossFade()
                    .thumbnail(0.5f)
                    .bitmapTransform(new CircleTransform(vh2.iv_wildcard_profile.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_profile)
                    .into(vh2.iv_wildcard_profile);

            vh2.tv_wildcard_win_date.setText(getItem(position).getDateOfParticipation());

        }

    }



    // Participant 1101 is shown with the wild card layout
    @Override
    public  int  getItemViewType(int position) {
        // Every participant id other than 1101 gives type 0.
        int type = 0;
        if (todaysModel.get(position).getParticipantId() == 1101){
            type = 1;
        }
        return type;
    }


    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // An empty list gives no rows, so onCreateViewHolder, and with it the client setup, never
        // runs.
        return todaysModel.size();
    }


    //Return the item at the given position

    public GalleryTabWinnerList getItem(int position) {

        return todaysModel.get(position);
    }

    //create the ViewHolder Class

    public static class ViewHolderMain extends RecyclerView.ViewHolder {

        ImageView imageUserProfPic, imageUserFriendStatus, image_user_flag,iv_spo,iv_today_online_status;
        TextView txtUsername, txtUserPlace, txtWinDate, txtUserVoteCount,suggested_message;
        LinearLayout ll_main;

        public ViewHolderMain(View v) {
            super(v);
            imageUserProfPic = (ImageView) itemView.findViewById(R.id.image_year_user);
            txtUsername = (TextView) itemView.findViewById(R.id.txt_year_user_name);
            txtUserPlace = (TextView) itemView.findViewById(R.id.txt_year_user_place);
            txtWinDate = (TextView) itemView.findViewById(R.id.txt_yr_usr_winned_date);
            txtUserVoteCount = (TextView) itemView.findViewById(R.id.txt_yr_usr_vote_count);
            imageUserFriendStatus = (ImageView) itemView.findViewById(R.id.image_user_friend_status);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            image_user_flag = (ImageView) itemView.findViewById(R.id.image_user_flag);
            suggested_message = (TextView) itemView.findViewById(R.id.suggested_message);
            iv_spo = (ImageView) itemView.findViewById(R.id.iv_spo);
            iv_today_online_status = (ImageView) itemView.findViewById(R.id.iv_today_online_status);



        }
    }

    public static class WildCardViewHolder extends RecyclerView.ViewHolder {

        TextView tv_wildcard_win_date, tv_wildcard_user_name;
        ImageView iv_wildcard_profile;

        public WildCardViewHolder(View v) {

            super(v);
            // The wild-card layout uses the same view ids as the main row for the date, picture
            // and name.
            tv_wildcard_win_date = (TextView) v.findViewById(R.id.txt_yr_usr_winned_date);
            iv_wildcard_profile = (ImageView) v.findViewById(R.id.image_year_user);
            tv_wildcard_user_name = (TextView) v.findViewById(R.id.txt_year_user_name);
        }
    }

    //submit friend request
    public void submitFriendReq(final ViewHolderMain holder, final View view) {


        // The dialog is shown before the call and dismissed first in either callback, so it closes
        // on every reply, including HTTP error codes.
        progressDialog.show();

        // The sender is the stored user id and the receiver is currentUserId, which the tap set.
        int regid = Integer.parseInt(userId);
        retrofit.create(FriendReqAPI.class)
                .postReq(new FriendReqData(regid, currentUserId))
                .enqueue(new Callback<FriendReqResp>() {
                    @Override
                    public void onResponse(Call<FriendReqResp> call, Response<FriendReqResp> response) {

                        progressDialog.dismiss();

                        try {
                            // An unsuccessful HTTP response only closes the dialog. Otherwise the
                            // body's status string picks one of four outcomes.
                            if (response.isSuccessful()) {
                                if (response.body().getStatus().equals("success")) {


                                    // Sets "request_sent" to "yes" in QuaroraPref. commit writes
                                    // synchronously before returning.
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("request_sent", "yes");
                                    editor.commit();

                                   // Status 1 with an outgoing request makes the next bind disable
                                   // the icon and show one of the yellow icons;
                                   // notifyDataSetChanged rebinds every visible row so the change
                                   // appears at once.
                                   todaysModel.get(currentUserPosition).setFriendReqStatus(1);
                                   todaysModel.get(currentUserPosition).setOutRequest(true);

                                    notifyDataSetChanged();
                                    Toast.makeText(view.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                } else if (response.body().getStatus().equals("upgrade")) {
                                    UpgradeDialogBox cdd = new UpgradeDialogBox(userId, context, response.body().getMessage());
                                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    cdd.show();
                                } else if (response.body().getStatus().equals("birthday")){

                                    FriendRequestFailedDilaogeBox cdd = new FriendRequestFailedDilaogeBox(context, response.body().getMessage(),"FnF Request Failed");
                                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    cdd.show();
                                }
                                else {
                                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }


                            }
                        } catch (Exception ex) {
                            // An exception anywhere in this handling is logged under the tag
                            // "Exception", and no message is shown to the user.
                            Log.e("Exception", "" + ex);
                        }

                    }

                    @Override
                    public void onFailure(Call<FriendReqResp> call, Throwable t) {
                        // A network failure shows a short message to the user.
                        progressDialog.dismiss();
                        Toast.makeText(view.getContext(), "Request could not be sent. Please try again.", Toast.LENGTH_SHORT).show();

                    }
                });

    }

}
