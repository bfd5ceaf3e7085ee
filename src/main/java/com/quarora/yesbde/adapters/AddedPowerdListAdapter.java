/*
 * RecyclerView adapter that shows each added member as a row with a shortened full name,
 * registration id and round profile image. onCreateViewHolder inflates the row and, on every call,
 * reads preferences and rebuilds the shared network fields. onBindViewHolder fills the row through
 * getItem. Tapping the image opens ProfileImageDialogBox with the low and full image URLs and the
 * member's name.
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
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.api.addedPowerdUsers.AddedPowerdList;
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

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddedPowerdListAdapter extends RecyclerView.Adapter<AddedPowerdListAdapter.ViewHolder> {

    ProgressDialog progressDialog;
    HttpLoggingInterceptor interceptor;
    /**
     * Both instances share one client and Gson and differ only in base path: "LiteApi/api/" versus
     * "RestServiceLite/api/".
     */
    Retrofit retrofit, retrofit1;
    OkHttpClient client;
    Gson gson;

    SharedPreferences sharedPreferences;
    /**
     * Read as a string from preferences with default "0", and refreshed each time a row view is
     * created.
     */
    String maxReqVoteCount;
    Boolean onlineStatus;
    boolean showRequestVote;

    float rating = 0;
    String userID;
    String flagUrl = "";
    String color = "#f0f4c3";
    String white = "#FFFFFF";
    Context con;
    /**
     * The caller's list is kept by reference, so getItemCount and getItem see its current
     * contents; changes need the usual notify calls before the RecyclerView redraws.
     */
    private List<AddedPowerdList> todaysModel;

    /**
     * The Activity is stored as the Context used for preferences, the progress dialog and the
     * image dialog.
     */
    public AddedPowerdListAdapter(List<AddedPowerdList> itemModel, Activity con, String userID, boolean showRequestVote) {
        this.todaysModel = itemModel;
        this.con = con;
        this.userID = userID;
        this.showRequestVote = showRequestVote;
    }

    /**
     * Holds the image and the two text views, looked up once per inflated row and reused on every
     * bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivsearchprofileimg;
        TextView txtsearchname, iv_id;

        public ViewHolder(View itemView) {
            super(itemView);

            ivsearchprofileimg = (ImageView) itemView.findViewById(R.id.ivsearchprofileimg);
            txtsearchname = (TextView) itemView.findViewById(R.id.txtsearchname);

            iv_id = (TextView) itemView.findViewById(R.id.iv_id);

        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_powerd_users, parent, false);

        // Runs once per created row view, not once per item, and each call replaces the
        // adapter-wide fields.
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        sharedPreferences = con.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        maxReqVoteCount = sharedPreferences.getString("maxReqVoteCount", "0");
        progressDialog = Utils.generateProgressDialog(con, false);

        client = (new OkHttpClient.Builder())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "LiteApi/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String full_name = getItem(position).getFirstName() + " " + getItem(position).getLastName();
        // A name longer than 20 characters keeps its first 18 and gains "...", so a 25-character
        // name is shown as 21 characters; a name of exactly 20 is left whole.
        if (full_name.length() > 20) {
            full_name = full_name.substring(0, 18) + "...";
        }

        holder.txtsearchname.setText(full_name);
        holder.iv_id.setText(getItem(position).getRegistrationId());

        // Shows default_profile while the low-resolution image loads, then a half-size thumbnail,
        // cropped to a circle and fully disk-cached.
        Glide.with(holder.ivsearchprofileimg.getContext())
                .load(getItem(position).getProfileImageLow())
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(holder.ivsearchprofileimg.getContext()))
                .placeholder(R.drawable.default_profile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivsearchprofileimg);


        holder.ivsearchprofileimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the item at click time using the position captured when the row was
                // bound.
                AddedPowerdList currentItem = todaysModel.get(position);
                String proPicUrlLow = currentItem.getProfileImageLow();
                String proPicUrl = currentItem.getProfileImage();

                String name = currentItem.getFirstName() + " " + currentItem.getLastName();
                ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(con, proPicUrlLow, proPicUrl, name);
                // A transparent window background leaves only the dialog's own content visible.
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count is the list size; getItem throws IndexOutOfBoundsException for a position
        // outside the list, as List.get does.
        return todaysModel.size();
    }

    public AddedPowerdList getItem(int position) {
        return todaysModel.get(position);
    }

}
