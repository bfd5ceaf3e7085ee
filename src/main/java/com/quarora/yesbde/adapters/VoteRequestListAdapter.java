/*
 * Binds a list of vote-request entries into RecyclerView rows, one row layout per entry. The
 * constructor keeps the caller's list, and getItemCount and getItem read it directly.
 * onBindViewHolder fills each cached ViewHolder with the online badge, sponsor icon, location,
 * star rating, name, profile photo and flag. onCreateViewHolder also builds an OkHttp client, a
 * Gson with an ISO-style date format and a Retrofit instance into shared fields. Tapping a row's
 * profile photo opens a ProfileImageDialogBox for that entry.
 */
package com.quarora.yesbde.adapters;

import com.quarora.yesbde.base.MyApplication;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.api.voterequestlist.DefaultRequestList;
import com.quarora.yesbde.utils.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VoteRequestListAdapter extends RecyclerView.Adapter<VoteRequestListAdapter.ViewHolder> {
    /**
     * Scratch value that every bind overwrites with the current row's star rating; it carries
     * nothing from one row to the next.
     */
    float rating = 0;
    Retrofit retrofit;
    OkHttpClient client;
    Gson gson;
    HttpLoggingInterceptor interceptor;
    Context con;
    String sUserId;

    private RecyclerView mRecyclerView;

    private List<DefaultRequestList> resps;

    /**
     * Keeps a reference to the given list, not a copy, so later changes to that list show up on
     * the next layout or notify call.
     */
    public VoteRequestListAdapter(List<DefaultRequestList> itemModel,Context con,String userId,RecyclerView rv_vote_request_list) {
        resps = itemModel;
        this.con = con;
        this.sUserId = userId;
        this.mRecyclerView = rv_vote_request_list;
    }

    @Override

    public VoteRequestListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // parent still lets the row's layout params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_request_rv_item, parent, false);

        // Runs once per created holder and replaces the shared fields. Both timeouts are 30 s.
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "LiteApp/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VoteRequestListAdapter.ViewHolder holder, final int position) {


        // When the user is offline the badge is GONE, so it frees its space in the row layout.
        if (getItem(position).isOnlineStatus()){
            holder.iv_today_online_status.setVisibility(View.VISIBLE);
        }else{
            holder.iv_today_online_status.setVisibility(View.GONE);
        }

        // The sponsor icon shows only for the exact string "T"; INVISIBLE keeps its space, so the
        // rest of the row does not shift.
        if (getItem(position).getShowSponsorIcon().equals("T")){

            holder.iv_spo.setVisibility(View.VISIBLE);

        }else {
            holder.iv_spo.setVisibility(View.INVISIBLE);
        }

        // Converts the rating through its string form, so any numeric type the model returns ends
        // up as a float here.
        rating = Float.parseFloat(String.valueOf(getItem(position).getStarRating()));


        // City and country code are joined with no separator. Anything over 30 characters is cut
        // to 27 plus "...", so a 35-character string shows as exactly 30.
        String friendLocation = (getItem(position).getCity()) + getItem(position).getCountryCode();

        if (friendLocation.length() > 30) {
            friendLocation = friendLocation.substring(0, 27) + "...";
        }

        holder.txtFriendLocation.setText(friendLocation);

        // Whole ratings 1 through 7 show as a bare digit. Anything else falls through to the float
        // text with a leading space: 4.5 shows " 4.5" and 0 shows " 0.0".
        if (rating == 1.0) {

            holder.tv_rating.setText("1");

        } else if (rating == 2.0) {

            holder.tv_rating.setText("2");

        } else if (rating == 3.0) {

            holder.tv_rating.setText("3");

        } else if (rating == 4.0) {

            holder.tv_rating.setText("4");

        } else if (rating == 5.0) {

            holder.tv_rating.setText("5");

        } else if (rating == 6.0) {

            holder.tv_rating.setText("6");

        } else if (rating == 7.0) {

            holder.tv_rating.setText("7");

        } else {
            holder.tv_rating.setText(" " + rating);
        }

        holder.txtFriendName.setText(getItem(position).getFirstName() + " " + getItem(position).getLastName());


        // Loads the low-resolution photo with a half-size thumbnail first and the default profile
        // drawable until it arrives, applies CircleTransform, and caches both the source and
        // transformed images on disk.
        Glide.with(holder.imageFriendProfile.getContext())
                .load(getItem(position).getUserPhotoUrlLow())
                .crossFade()
                .thumbnail(0.5f)
                .placeholder(R.drawable.default_profile)
                .bitmapTransform(new CircleTransform(holder.imageFriendProfile.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageFriendProfile);


        // The country flag uses the same loading settings but has no placeholder or transform.
        Glide.with(holder.image_in_flag.getContext())
                .load(getItem(position).getFlagPath())
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image_in_flag);


        // The listener captures the position from this bind and reads that entry again on tap,
        // passing both photo URLs and the first name to the dialog. The transparent window
        // background leaves only the dialog's own layout visible.
        holder.imageFriendProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DefaultRequestList currentItem = resps.get(position);

                String proPicUrlLow = currentItem.getUserPhotoUrlLow();
                String proPicUrl = currentItem.getUserPhotoUrl();
                String name =   currentItem.getFirstName();

                ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(con,proPicUrlLow,proPicUrl,name);
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return resps.size();
    }

    /**
     * Direct list lookup; a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public DefaultRequestList getItem(int position) {
        return resps.get(position);
    }

    /**
     * Looks up each child view once when the row is created, so binding only sets values on the
     * cached references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageFriendProfile,iv_today_online_status,iv_spo,image_in_flag;
        TextView txtFriendName, txtFriendBirthday, txtFriendLocation, tv_rating;

        public ViewHolder(View itemView) {
            super(itemView);
            imageFriendProfile = (ImageView) itemView.findViewById(R.id.image_friend_profile);
            txtFriendName = (TextView) itemView.findViewById(R.id.txt_friend_name);
            txtFriendBirthday = (TextView) itemView.findViewById(R.id.txt_friend_birthday);
            txtFriendLocation = (TextView) itemView.findViewById(R.id.txt_friend_country);
            tv_rating = (TextView) itemView.findViewById(R.id.tv_rating);
            image_in_flag = (ImageView) itemView.findViewById(R.id.image_in_flag);
            iv_today_online_status = (ImageView) itemView.findViewById(R.id.iv_today_online_status);
            iv_spo = (ImageView) itemView.findViewById(R.id.iv_spo);
        }
    }


}
