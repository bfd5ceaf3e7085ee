/*
 * Shows the user's outgoing requests in a RecyclerView, one row per NDOutResp, and lets the user
 * withdraw any of them. onCreateViewHolder inflates a row and also rebuilds the HTTP client,
 * Retrofit instance and progress dialog held in fields. onBindViewHolder fills the row and wires
 * two taps: the avatar opens a full image dialog, and the cancel button asks for confirmation,
 * then posts CancelData. On a "success" reply the callback updates three static tab badges on
 * NearAndDearActivity, removes the row from the caller's list and redraws every row.
 */
package com.quarora.yesbde.adapters;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearActivity;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.api.nearanddearcancel.CancelAPI;
import com.quarora.yesbde.api.nearanddearcancel.CancelData;
import com.quarora.yesbde.api.nearanddearcancel.CancelResp;
import com.quarora.yesbde.api.nearanddearout.NDOutResp;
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

public class NearDearOutAdapter extends RecyclerView.Adapter<NearDearOutAdapter.ViewHolder> {
    /**
     * The caller's list, held by reference: a confirmed cancel removes entries from it, so its
     * size and the positions of later rows shift after each cancel.
     */
    List<NDOutResp> resps;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;
    Retrofit retrofit;
    SharedPreferences sharedPreferences;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    ProgressDialog progressDialog;
    /**
     * Written with the bound position when a cancel is confirmed, then read again in the callback
     * to choose which entry to remove.
     */
    int currentPosition = 0;
    int friendId;
    float rating = 0;
    Context con;
    /**
     * Starts as the constructor value, but every bind overwrites it with the bound row's user id,
     * so the cancel handler parses whatever value the last bind wrote.
     */
    String userId = "";
    String userPlace = "";
    Boolean onlineStatus;
    TextView txtnofound;

    /**
     * Stores references only; retrofit and progressDialog stay null until the first
     * onCreateViewHolder, which always runs before any row's cancel button can be tapped.
     */
    public NearDearOutAdapter(List<NDOutResp> itemModel, Context con, String userId, TextView textView, RecyclerView rv_near_dear) {
        this.resps = itemModel;
        this.con = con;
        this.txtnofound = textView;
        this.userId = userId;
        this.mRecyclerView = rv_near_dear;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public NearDearOutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_near_pending_list, parent, false);

        // The HTTP stack is rebuilt each time a view holder is created. The fields keep the latest
        // instance, and every row's cancel call uses it.
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // A new dialog replaces the field on each call; show and dismiss in the cancel flow both
        // act on whichever instance the field holds when they run.
        progressDialog = Utils.generateProgressDialog(con, false);
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        // The pattern applies only to Date fields in the JSON, for example
        // "2020-01-31T08:15:00+0000".
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // Paths declared in CancelAPI are resolved against this base; Retrofit requires a base URL
        // that ends in "/", which this literal supplies.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
            // getShowSponsorIcon must not return null. Only the exact string "T" shows the sponsor
            // badge, and both branches set visibility, so a recycled holder never keeps the
            // previous row's badge.
            if (getItem(position).getShowSponsorIcon().equals("T")) {
                holder.iv_spo.setVisibility(View.VISIBLE);
            } else {
                holder.iv_spo.setVisibility(View.GONE);
            }
            userId = String.valueOf(getItem(position).getUserId());
            friendId = getItem(position).getFriendId();
            onlineStatus = getItem(position).getOnlineStatus();
            // Loads a half-size thumbnail first, then the full image clipped to a circle, with
            // default_profile shown until loading finishes; both original and resized bitmaps are
            // disk cached.
            Glide.with(holder.userImage.getContext())
                    .load(getItem(position).getFriendImageUrlLow())
                    .crossFade()
                    .thumbnail(0.5f)
                    .bitmapTransform(new CircleTransform(holder.userImage.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_profile)
                    .into(holder.userImage);

            Glide.with(holder.imageFlag.getContext())
                    .load(getItem(position).getFriendCountryFlagUrl())
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageFlag);
            // Throws if getStarRating is null or not a number. Whole values 1 to 7 print without a
            // decimal, so "4.0" shows "4"; anything else prints the float as is, so "4.5" shows
            // "4.5" and "8" shows "8.0".
            rating = Float.parseFloat(getItem(position).getStarRating());
            if(rating == 1.0) {
                holder.tv_rating.setText("1");
            }else if(rating == 2.0) {
                holder.tv_rating.setText("2");
            }else if(rating == 3.0) {
                holder.tv_rating.setText("3");
            }else if(rating == 4.0) {
                holder.tv_rating.setText("4");
            }else if(rating == 5.0) {
                holder.tv_rating.setText("5");
            }else if(rating == 6.0) {
                holder.tv_rating.setText("6");
            }else if(rating == 7.0) {
                holder.tv_rating.setText("7");
            } else {
                holder.tv_rating.setText(""+rating);
            }
            // Auto-unboxing means a null online status throws NullPointerException here; INVISIBLE
            // rather than GONE keeps the icon's space so the layout does not shift.
            if (onlineStatus) {
                holder.ivOnlineStatus.setVisibility(View.VISIBLE);
            }else{
                holder.ivOnlineStatus.setVisibility(View.INVISIBLE);
            }
            holder.userName.setText(getItem(position).getName());
            // City and country are joined with no separator. Anything longer than 30 characters is
            // cut to its first 27 plus "...", so a 35-character place displays as exactly 30
            // characters.
            userPlace = getItem(position).getCity() + getItem(position).getCountryName();
            if (userPlace.length() > 30) {
                userPlace = userPlace.substring(0, 27) + "...";
            }
            holder.userCity.setText(userPlace);
            // The listener captures the position from bind time and reads the list when tapped;
            // the full redraw after each cancel rebinds every row, which refreshes the captured
            // positions.
            holder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NDOutResp currentItem = resps.get(position);
                    String proPicUrlLow = currentItem.getFriendImageUrlLow();
                    String proPicUrl = currentItem.getFriendImageUrl();
                    String name = currentItem.getName();
                    ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(con, proPicUrlLow, proPicUrl, name);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                }
            });
            // Confirmation flow: Yes shows the progress dialog and enqueues the cancel call; No
            // only closes the alert, and nothing changes.
            holder.btnCancelReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AlertDialog.Builder alert = new AlertDialog
                            .Builder(v.getContext());
                    alert.setTitle("Confirm");
                    alert.setMessage("Do you want to cancel this request?");
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            // Throws NumberFormatException if the last bound userId is not
                            // numeric.
                            int regid = Integer.parseInt(userId);
                            currentPosition = position;
                            // The friend id is read from the list again at confirm time because
                            // the friendId field holds the id of whichever row was bound most
                            // recently, not this one.
                            friendId = resps.get(currentPosition).getFriendId();
                            retrofit.create(CancelAPI.class)
                                    .postCancel(new CancelData(regid, friendId))
                                    .enqueue(new Callback<CancelResp>() {
                                        @Override
                                        public void onResponse(Call<CancelResp> call, Response<CancelResp> response) {
                                            // Dismissing first means every response path closes
                                            // the dialog, including a non-2xx reply or a status
                                            // other than "success", neither of which changes
                                            // anything else.
                                            progressDialog.dismiss();
                                            // A null body or status throws NullPointerException
                                            // inside this try, and that ends in the toast below
                                            // instead of a crash.
                                            try{
                                            if (response.isSuccessful()) {
                                                if (response.body().getStatus().equals("success")) {
                                                    String inreqcount = String.valueOf(response.body().getInReqCounter());
                                                    String outreqcount = String.valueOf(response.body().getOutReqCounter());
                                                    String firendcount = String.valueOf(response.body().getFriendCounter());
                                                    // A counter rendered as "0" (or a single space)
                                                    // hides its badge; any other value shows it with the
                                                    // number, for example 3 shows "3".
                                                    if (firendcount.equals("0") || firendcount.equals(" ")) {
                                                        // The badge views are static fields on
                                                        // NearAndDearActivity, so that activity must have
                                                        // set them before a reply arrives.
                                                        NearAndDearActivity.tabtext1.setVisibility(View.GONE);

                                                    } else {
                                                        NearAndDearActivity.tabtext1.setVisibility(View.VISIBLE);
                                                        NearAndDearActivity.tabtext1.setText(firendcount);
                                                    }

                                                    if (inreqcount.equals("0") || inreqcount.equals(" ")) {
                                                        NearAndDearActivity.tabtext2.setVisibility(View.GONE);

                                                    } else {
                                                        NearAndDearActivity.tabtext2.setVisibility(View.VISIBLE);
                                                        NearAndDearActivity.tabtext2.setText(inreqcount);
                                                    }
                                                    if (outreqcount.equals("0") || outreqcount.equals(" ")) {
                                                        NearAndDearActivity.tabtext3.setVisibility(View.GONE);

                                                    } else {
                                                        NearAndDearActivity.tabtext3.setVisibility(View.VISIBLE);
                                                        NearAndDearActivity.tabtext3.setText(outreqcount);
                                                    }
                                                    // Removes by the position stored at confirm time,
                                                    // then redraws every row so positions and listeners
                                                    // match the shortened list.
                                                    resps.remove(currentPosition);
                                                    notifyDataSetChanged();
                                                }
                                            }
                                            }
                                            catch (Exception e) {
                                                // Dismissing a dialog that is already closed has no
                                                // effect, so this second dismiss is harmless when
                                                // the first one already ran.
                                                progressDialog.dismiss();
                                                Toast.makeText(con, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<CancelResp> call, Throwable t) {
                                            // Reached when the request could not be sent or no
                                            // response arrived within the 30-second timeouts.
                                            progressDialog.dismiss();
                                            Toast.makeText(con, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            });

     }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return resps.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, including one that a
     * cancel has just removed.
     */
    public NDOutResp getItem(int position){
        return resps.get(position);
    }

    /**
     * Looks up each child view once; every id must exist in single_item_near_pending_list, or the
     * field stays null and binding throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage,ivOnlineStatus;
        TextView userName,tv_rating;
        Button btnCancelReq;
        TextView userCity;
        ImageView imageFlag;
        ImageView iv_spo;
        public ViewHolder(View itemView) {
            super(itemView);
            userImage = (ImageView) itemView.findViewById(R.id.image_profile_nrd);
            userName = (TextView) itemView.findViewById(R.id.txt_name);
            btnCancelReq = (Button) itemView.findViewById(R.id.btn_cancel_req);
            userCity = (TextView) itemView.findViewById(R.id.txt_city);
            ivOnlineStatus = (ImageView) itemView.findViewById(R.id.iv_today_online_status);
            tv_rating = (TextView) itemView.findViewById(R.id.tv_rating);
            imageFlag = (ImageView) itemView.findViewById(R.id.image_in_flag);
            iv_spo = (ImageView) itemView.findViewById(R.id.iv_spo);
        }
    }
}
