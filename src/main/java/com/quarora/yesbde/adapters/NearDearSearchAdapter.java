/*
 * Shows people search results in a RecyclerView and lets the user send each one a friend request.
 * When the caller asks for it, getItemCount adds one extra position past the list, and
 * getItemViewType maps it to a spinner row. onCreateViewHolder rebuilds the HTTP client and
 * Retrofit instance on every call, and it creates the preferences handle and the progress dialog.
 * onBindViewHolder draws each person's relationship state as an icon. Tapping an enabled icon
 * records the row in fields, then submitFriendReq posts the request, and on "success" the row is
 * marked as an outgoing pending request and the list is redrawn.
 */
package com.quarora.yesbde.adapters;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.FriendRequestFailedDilaogeBox;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqAPI;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqData;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqResp;
import com.quarora.yesbde.api.neardearsearch.SearchNearDearList;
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

/**
 * Uses the base ViewHolder type because it serves two row kinds, people and the loading spinner.
 */
public class NearDearSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only people; the spinner row has no entry here.
     */
    private List<SearchNearDearList> todaysModel;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;
    Retrofit retrofit;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    float rating = 0;
    int currentUserPosition;
    /**
     * Set when an icon is tapped and read by submitFriendReq, both as the request target and, when
     * the reply arrives, to choose which entry to update.
     */
    int currentUserId;
    String flagUrl = "";
    Context con;
    Boolean onlineStatus;
    String userID;
    /**
     * When true, one spinner row is appended after the last person.
     */
    boolean showProgrss;


    /**
     * Stores references only; network objects, preferences and the progress dialog are created in
     * onCreateViewHolder, which always runs before any icon can be tapped.
     */
    public NearDearSearchAdapter(List<SearchNearDearList> itemModel, Activity con, String userID, boolean showProgrss) {
        this.todaysModel = itemModel;
        this.con = con;
        this.userID = userID;
        this.showProgrss= showProgrss;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Fetched here so it is ready for the "request_sent" flag that a successful request
        // writes.
        sharedPreferences = con.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // Created only once, so every row shows and dismisses the same dialog, while the HTTP
        // client and Retrofit are rebuilt on each call.
        if (progressDialog == null) {
            progressDialog = Utils.generateProgressDialog(con, false);
        }
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


        // create a new view
        RecyclerView.ViewHolder vh;
        // View type 0 is a person row and 1 is the spinner; getItemViewType returns only these two
        // values.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_item_near_dear_search, parent, false);
            vh = new ViewHolderMain(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Spinner holders have no list entry, so only person rows read from todaysModel.
        if (holder instanceof  ViewHolderMain) {
            final ViewHolderMain vh = (ViewHolderMain) holder;
            // getShowSponsorIcon must not return null; only the exact string "T" shows the badge.
            if (getItem(position).getShowSponsorIcon().equals("T")){
                vh.iv_spo.setVisibility(View.VISIBLE);
            }
            else{
                vh.iv_spo.setVisibility(View.GONE);
            }
            onlineStatus = getItem(position).isOnlineStatus();
            // A name longer than 25 characters keeps its first 25 and gains "...", so a
            // 30-character name displays as 28 characters.
            String full_name = getItem(position).getFirstName() + " " + getItem(position).getLastName();
            if (full_name.length() > 25) {
                full_name = full_name.substring(0, 25) + "...";
            }
            vh.txtsearchname.setText(full_name);
            // City and country are joined with no separator and capped at 30 characters, 27 of
            // them plus "...".
            String friendLocation = getItem(position).getCity() + getItem(position).getCountry();
            if (friendLocation.length() > 30) {
                friendLocation = (friendLocation.substring(0, 27)) + "...";
            }
            vh.txtsearchlocation.setText(friendLocation);
            // Status 0 means no relation (tappable link icon), 1 means a pending request, and 2
            // means already friends; the pending and friend states are disabled, so taps do not
            // send.
            if (getItem(position).getFriendReqStatus() == 0){
                vh.ivsearchfriendstatus.setImageResource(R.drawable.link_near_and_dear);
                vh.ivsearchfriendstatus.setEnabled(true);
            }
            else if (getItem(position).getFriendReqStatus() == 1){
                // If status is 1 but neither flag is set, the icon and enabled state are left as
                // the recycled holder had them.
                if (getItem(position).isInRequest()){
                    vh.ivsearchfriendstatus.setImageResource(R.drawable.friend_yellow);
                    vh.ivsearchfriendstatus.setEnabled(false);
                }
                else if (getItem(position).isOutRequest()){
                    vh.ivsearchfriendstatus.setImageResource(R.drawable.friend_yellow_send);
                    vh.ivsearchfriendstatus.setEnabled(false);
                }
            }
            else if (getItem(position).getFriendReqStatus() == 2) {
                vh.ivsearchfriendstatus.setImageResource(R.drawable.friend_green);
                vh.ivsearchfriendstatus.setEnabled(false);
            }
            else {
                // Unknown statuses get the link icon, but only clickability is set, so the enabled
                // state is whatever the recycled holder last had.
                vh.ivsearchfriendstatus.setImageResource(R.drawable.link_near_and_dear);
                vh.ivsearchfriendstatus.setClickable(true);
            }
            // A null online status throws NullPointerException on unboxing.
            if (onlineStatus) {
                vh.ivOnlineStatus.setVisibility(View.VISIBLE);
            }else{
                vh.ivOnlineStatus.setVisibility(View.INVISIBLE);
            }
            // The rating goes through String.valueOf before parsing. Whole values 1 to 7 print
            // without a decimal, for example 3.0 shows "3", while 3.5 shows "3.5" and 9.0 shows
            // "9.0".
            rating = Float.parseFloat(String.valueOf(getItem(position).getUserRequestRating()));
            if(rating == 1.0) {
                vh.tv_rating.setText("1");
            }else if(rating == 2.0) {
                vh.tv_rating.setText("2");
            }else if(rating == 3.0) {
                vh.tv_rating.setText("3");
            }else if(rating == 4.0) {
                vh.tv_rating.setText("4");
            }else if(rating == 5.0) {
                vh.tv_rating.setText("5");
            }else if(rating == 6.0) {
                vh.tv_rating.setText("6");
            }else if(rating == 7.0) {
                vh.tv_rating.setText("7");
            } else {
                vh.tv_rating.setText(""+rating);
            }

            flagUrl = getItem(position).getFlagPath();

            // Loads a half-size thumbnail, then the circular profile image, with default_profile
            // shown meanwhile; the flag below uses the same caching but no placeholder or
            // transform.
            Glide.with(vh.ivsearchprofileimg.getContext())
                    .load(getItem(position).getProfileImageLow())
                    .crossFade()
                    .thumbnail(0.5f)
                    .bitmapTransform(new CircleTransform(vh.ivsearchprofileimg.getContext()))
                    .placeholder(R.drawable.default_profile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vh.ivsearchprofileimg);

            Glide.with(vh.searchflag.getContext())
                    .load(flagUrl)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vh.searchflag);


            // Reads the list at tap time using the position captured at bind time.
            vh.ivsearchprofileimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchNearDearList currentItem = todaysModel.get(position);
                    String proPicUrlLow = currentItem.getProfileImageLow();
                    String proPicUrl = currentItem.getProfileImage();
                    String name = currentItem.getFirstName() + " " + currentItem.getLastName();
                    ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(con, proPicUrlLow, proPicUrl, name);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                }
            });

            // The row is recorded in fields first because submitFriendReq and its callback read
            // currentUserId and currentUserPosition rather than their arguments.
            vh.ivsearchfriendstatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentUserPosition = position;
                    currentUserId = todaysModel.get(currentUserPosition).getUserId();
                    submitFriendReq(retrofit, v, currentUserPosition,vh);
                    // Retrofit on Android posts callbacks to the main thread, so the dismiss in
                    // the callback still runs after this show even though show is called second.
                    progressDialog.show();
                }
            });

        } else {
            // The footer row has no data; it only keeps its spinner running.
            ProgressViewHolder vh = (ProgressViewHolder) holder;
            vh.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position < todaysModel.size()) {
            viewType = 0;
        }
        else {
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        int size;
        if (showProgrss){
            size = todaysModel.size() +1;
        }
        else{
            size = todaysModel.size();
        }
        return size;
    }

    /**
     * The ids must exist in single_item_near_dear_search, or the fields stay null and binding
     * throws.
     */
    public static class ViewHolderMain extends RecyclerView.ViewHolder {
        ImageView ivsearchprofileimg;
        TextView txtsearchname;
        ImageView ivsearchfriendstatus;
        ImageView searchflag;
        TextView txtsearchlocation;
        ImageView ivOnlineStatus;
        TextView tv_rating;
        ImageView iv_spo;

        public ViewHolderMain(View itemView) {
            super(itemView);
            ivsearchprofileimg = (ImageView) itemView.findViewById(R.id.ivsearchprofileimg);
            txtsearchname = (TextView) itemView.findViewById(R.id.txtsearchname);
            ivsearchfriendstatus = (ImageView) itemView.findViewById(R.id.ivsearchfriendstatus);
            searchflag = (ImageView) itemView.findViewById(R.id.searchflag);
            txtsearchlocation = (TextView) itemView.findViewById(R.id.txtsearchlocation);
            ivOnlineStatus = (ImageView) itemView.findViewById(R.id.iv_today_online_status);
            tv_rating = (TextView) itemView.findViewById(R.id.tv_rating);
            iv_spo = (ImageView) itemView.findViewById(R.id.iv_spo);
        }
    }
    /**
     * The layout progress_item must contain progressBar1.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Sends a request from userID to the currentUserId field; the position argument is not used
     * for the id. The "success" status marks the row pending, "upgrade" opens the upgrade dialog,
     * and "birthday" opens a failure dialog. Any other status toasts the server message. Non-2xx
     * responses only dismiss the progress dialog; a network failure also toasts a retry message.
     */
    public void submitFriendReq(Retrofit retrofit, final View v, final int position, final ViewHolderMain holder) {
        // Throws NumberFormatException if userID is not numeric, before any request is made.
        int regid = Integer.parseInt(userID);
        retrofit.create(FriendReqAPI.class)
                .postReq(new FriendReqData(regid, currentUserId))
                .enqueue(new Callback<FriendReqResp>() {
                    @Override
                    public void onResponse(Call<FriendReqResp> call, Response<FriendReqResp> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            if (response.body().getStatus().equals("success")) {
                                // commit writes the flag synchronously on the main thread before
                                // the list is updated.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("request_sent", "yes");
                                editor.commit();
                                // Uses currentUserPosition as it is when the reply arrives, so a
                                // second tap before this reply moves the update to the later row.
                                todaysModel.get(currentUserPosition).setFriendReqStatus(1);
                                todaysModel.get(currentUserPosition).setOutRequest(true);
                                // The full redraw rebinds this row with status 1 and outRequest
                                // set, which shows the disabled yellow send icon.
                                notifyDataSetChanged();
                                Toast.makeText(v.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            } else if (response.body().getStatus().equals("upgrade")){
                                // Built with the adapter's context and userID rather than the
                                // tapped view's context.
                                UpgradeDialogBox dialogBox = new UpgradeDialogBox(userID, con, response.body().getMessage());
                                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialogBox.show();
                            } else if (response.body().getStatus().equals("birthday")){
                                FriendRequestFailedDilaogeBox dialogBox = new FriendRequestFailedDilaogeBox(v.getContext(), response.body().getMessage(), "FnF Request Failed");
                                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialogBox.show();
                            } else {
                                Toast.makeText(v.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<FriendReqResp> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(v.getContext(), "Request could not be sent. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Valid only for positions below the list size; the spinner position would throw
     * IndexOutOfBoundsException.
     */
    public SearchNearDearList getItem(int position){
        return todaysModel.get(position);
    }
}
