/*
 * Displays a ranked list of users in a RecyclerView, one row per TopList entry, plus an optional
 * spinner row at the end. Each row shows name, rank, location, birthday text, rating, profile
 * picture, flag and online dot. Depending on showRequestVote, a row offers either vote-request
 * buttons or a friend-request status icon. A tap stores the chosen row in the shared fields
 * currentUserPosition and currentUserId, and the submit methods read those fields to build a
 * Retrofit call. When a call succeeds, its callback updates that TopList entry and calls
 * notifyDataSetChanged, so the next bind draws the new state. onCreateViewHolder must run before
 * any tap, because it builds the Retrofit clients, preferences and progress dialog the handlers
 * use.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.FriendRequestFailedDilaogeBox;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.activities.TopUsers;
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqAPI;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqData;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqResp;
import com.quarora.yesbde.api.sendvoterequest.SendRequestList;
import com.quarora.yesbde.api.sendvoterequest.sendRequestAPI;
import com.quarora.yesbde.api.topusers.TopList;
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

public class TopUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; the submit callbacks change its entries in place and count on
     * notifyDataSetChanged to redraw them, so the adapter and its caller share these objects.
     */
    private List<TopList> todaysModel;
    Boolean onlineStatus;
    SharedPreferences sharedPreferences;
    Retrofit retrofit, retrofit1;
    OkHttpClient client;
    Gson gson;
    /**
     * Scratch value overwritten on every bind; it only carries the parsed rating to the display
     * branch below.
     */
    float rating = 0;
    String flagUrl = "", userID;
    ProgressDialog progressDialog;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    boolean showRequestVote;
    boolean showProgrss;
    /**
     * Used for shared preferences, the progress dialog and the upgrade and profile dialogs, so it
     * must be able to host dialogs.
     */
    Context con;
    /**
     * Set by the click handlers just before a submit method runs; submitVoteRequest and
     * submitFriendReq read this field for the target user, not their parameters.
     */
    int currentUserId;
    String color = "#f0f4c3";
    String white = "#FFFFFF";
    /**
     * Row index of the most recent tap; submitFriendReq's callback uses it, not its own position
     * argument, to pick which entry to mark as requested.
     */
    int currentUserPosition;
    HttpLoggingInterceptor interceptor;
    String requestStatus, requestMessage;
    /**
     * Denominator of the remaining-votes label, re-read on each holder creation; it is "0" if the
     * preference was never stored.
     */
    String maxReqVoteCount;


    /**
     * userId must be a decimal integer string, because onBindViewHolder and submitFriendReq parse
     * it with Integer.parseInt and would throw otherwise. showProgrss adds one loading row after
     * the data (see getItemCount).
     */
    public TopUserAdapter(List<TopList> itemModel, Activity con, String userId, boolean showRequestVote, boolean showProgrss) {
        this.todaysModel = itemModel;
        this.con = con;
        this.userID = userId;
        this.showRequestVote = showRequestVote;
        this.showProgrss = showProgrss;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Everything built here except the progress dialog is rebuilt each time a holder is
        // created. The latest instances replace the earlier ones in the fields that the click
        // handlers and submit methods use.
        interceptor = new HttpLoggingInterceptor();
        // The interceptor is attached to the client but logs nothing at level NONE.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        sharedPreferences = con.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        maxReqVoteCount = sharedPreferences.getString("maxReqVoteCount", "0");

        // Built only once and shared by every row, so overlapping requests show and dismiss the
        // same dialog.
        if (progressDialog == null) {
            progressDialog = Utils.generateProgressDialog(con, false);
        }
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(interceptor).build();

        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        // retrofit serves the friend-request endpoint and retrofit1 the vote-request endpoint;
        // both share the same client and date format.
        retrofit = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "LiteApi/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
        retrofit1 = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "RestServiceLite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();

        RecyclerView.ViewHolder vh;
        // view type 0 is a list entry, anything else is the loading row
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_item_top_users, parent, false);

            vh = new ViewHolderMain(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String full_name;
        if (holder instanceof ViewHolderMain) {
            final ViewHolderMain vh1 = (ViewHolderMain) holder;

            // Both branches are needed because recycled holders keep the visibility set by an
            // earlier bind; a null flag would throw here.
            if (getItem(position).getShowSponsorIcon().equals("T")) {
                vh1.iv_spo.setVisibility(View.VISIBLE);
            } else {
                vh1.iv_spo.setVisibility(View.GONE);
            }

            onlineStatus = getItem(position).isOnlineStatus();

            full_name = getItem(position).getFirstName() + " " + getItem(position).getLastName();

            // Example: a 25-character name becomes its first 18 characters plus "...", 21
            // characters in all.
            if (full_name.length() > 20) {
                full_name = full_name.substring(0, 18) + "...";
            }

            vh1.txtsearchname.setText(full_name);
            vh1.txt_rank_user.setText(getItem(position).getUserPosition());
            // City and country are joined with no separator. Past 30 characters the text is cut to
            // 27 plus "...", so the result is exactly 30.
            String friendLocation = getItem(position).getCity() + getItem(position).getCountry();

            if (friendLocation.length() > 30) {
                friendLocation = friendLocation.substring(0, 27) + "...";
            }

            vh1.txtsearchlocation.setText(friendLocation);

            // Both IDs are compared as integers, so a non-numeric ID from either source throws
            // NumberFormatException during binding.
            int id = Integer.parseInt(userID);
            int frdid = Integer.parseInt("" + getItem(position).getUserId());

            // The signed-in user's own row gets the highlight colour and no action controls.
            if (id == frdid) {
                vh1.ll_multiple.setBackgroundColor(Color.parseColor(color));
                vh1.ivsearchfriendstatus.setVisibility(View.GONE);
                vh1.btn_send.setVisibility(View.GONE);
                vh1.btn_already_send.setVisibility(View.GONE);
            } else {
                vh1.ll_multiple.setBackgroundColor(Color.parseColor(white));
                if (showRequestVote) {
                    vh1.ivsearchfriendstatus.setVisibility(View.GONE);

                    // Exactly one of the two vote buttons is visible, chosen by the entry's sent
                    // flag, which submitVoteRequest sets on success.
                    if (getItem(position).isVoteRequestSent()) {
                        vh1.btn_already_send.setVisibility(View.VISIBLE);
                        vh1.btn_send.setVisibility(View.GONE);
                    } else {
                        vh1.btn_send.setVisibility(View.VISIBLE);
                        vh1.btn_already_send.setVisibility(View.GONE);
                    }
                } else {
                    vh1.btn_send.setVisibility(View.GONE);
                    vh1.btn_already_send.setVisibility(View.GONE);

                    vh1.ivsearchfriendstatus.setVisibility(View.VISIBLE);

                    // Status "0" means no link, so the tappable link icon is shown. "1" is
                    // pending: the icon shows the direction and taps are disabled. "2" is linked:
                    // green icon, also disabled. setEnabled(false) stops the click listener below
                    // from firing.
                    if (getItem(position).getFriendReqStatus().equals("0")) {
                        vh1.ivsearchfriendstatus.setImageResource(R.drawable.link_near_and_dear);
                        vh1.ivsearchfriendstatus.setEnabled(true);

                    } else if (getItem(position).getFriendReqStatus().equals("1")) {

                        if (getItem(position).isInRequest()) {
                            vh1.ivsearchfriendstatus.setImageResource(R.drawable.friend_yellow);
                            vh1.ivsearchfriendstatus.setEnabled(false);
                        } else if (getItem(position).isOutRequest()) {
                            vh1.ivsearchfriendstatus.setImageResource(R.drawable.friend_yellow_send);
                            vh1.ivsearchfriendstatus.setEnabled(false);
                        }

                    } else if (getItem(position).getFriendReqStatus().equals("2")) {
                        vh1.ivsearchfriendstatus.setImageResource(R.drawable.friend_green);
                        vh1.ivsearchfriendstatus.setEnabled(false);
                    }

                }
            }

            // INVISIBLE, not GONE, keeps the dot's space so the row layout does not shift.
            if (onlineStatus == true) {
                vh1.ivOnlineStatus.setVisibility(View.VISIBLE);
            } else {
                vh1.ivOnlineStatus.setVisibility(View.INVISIBLE);
            }

            vh1.tv_dob.setText(getItem(position).getBday());
            // The rating arrives as a string; a non-numeric value throws NumberFormatException
            // here.
            rating = Float.parseFloat(getItem(position).getUserRequestRating());

            // Whole values 1 to 7 are shown without the ".0". Any other value shows Java's float
            // text: "8" becomes "8.0" and "4.5" stays "4.5".
            if (rating == 1) {
                vh1.tv_rating.setText("1");
            } else if (rating == 2) {
                vh1.tv_rating.setText("2");
            } else if (rating == 3) {
                vh1.tv_rating.setText("3");
            } else if (rating == 4) {
                vh1.tv_rating.setText("4");
            } else if (rating == 5) {
                vh1.tv_rating.setText("5");
            } else if (rating == 6) {
                vh1.tv_rating.setText("6");
            } else if (rating == 7) {
                vh1.tv_rating.setText("7");
            } else {
                vh1.tv_rating.setText("" + rating);
            }

            flagUrl = getItem(position).getFlagPath();

            // Loads the low-resolution image, cropped to a circle, with a default picture until it
            // arrives.
            Glide.with(vh1.ivsearchprofileimg.getContext())
                    .load(getItem(position).getProfileImageLow())
                    .crossFade()
                    .thumbnail(0.5f)
                    .bitmapTransform(new CircleTransform(vh1.ivsearchprofileimg.getContext()))
                    .placeholder(R.drawable.default_profile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vh1.ivsearchprofileimg);

            Glide.with(vh1.searchflag.getContext())
                    .load(flagUrl)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vh1.searchflag);

            // The handler captures the bind-time position and re-reads the entry from todaysModel
            // when tapped. It passes both image URLs and the full name to the dialog.
            vh1.ivsearchprofileimg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TopList currentItem = todaysModel.get(position);
                    String proPicUrlLow = currentItem.getProfileImageLow();
                    String proPicUrl = currentItem.getProfileImage();
                    String name = currentItem.getFirstName() + " " + currentItem.getLastName();

                    ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(con, proPicUrlLow, proPicUrl, name);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();

                }
            });


            vh1.ivsearchfriendstatus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // The shared fields must be set before submitFriendReq, which reads
                    // currentUserId for the request body and currentUserPosition in its callback.
                    currentUserPosition = position;
                    currentUserId = Integer.parseInt(todaysModel.get(currentUserPosition).getUserId());
                    submitFriendReq(retrofit, v, currentUserPosition, vh1);
                    // Shown after enqueue; Retrofit delivers Android callbacks on the main thread,
                    // so the dismiss in the callback runs after this show.
                    progressDialog.show();
                }

            });

            vh1.btn_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    currentUserPosition = position;
                    currentUserId = Integer.parseInt(todaysModel.get(currentUserPosition).getUserId());

                    // No dialog call is needed here; submitVoteRequest shows the dialog itself.
                    submitVoteRequest(retrofit1, vh1, v, currentUserPosition);
                }

            });

        } else {
            // The loading row only needs its spinner set to indeterminate; no data is bound to it.
            ProgressViewHolder vh2 = (ProgressViewHolder) holder;
            vh2.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 entries, positions 0 to 9 get type 0 and position 10 gets type 1, the
        // spinner row.
        return todaysModel.size() > position ? 0 : 1;
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The extra count makes room for the trailing loading row, e.g. 10 entries give 11 rows.
        return showProgrss ? todaysModel.size() + 1 : todaysModel.size();
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Caches the row's views once per inflated layout so binding does not repeat findViewById.
     */
    public static class ViewHolderMain extends RecyclerView.ViewHolder {

        ImageView ivsearchprofileimg, searchflag,iv_spo;
        ImageView ivsearchfriendstatus, ivOnlineStatus;

        TextView txtsearchname, txtsearchlocation, tv_dob, tv_rating, txt_rank_user;
        LinearLayout ll_multiple;
        Button btn_already_send, btn_send;

        public ViewHolderMain(final View itemView) {
            super(itemView);

            ll_multiple = (LinearLayout) itemView.findViewById(R.id.ll_multiple);
            ivsearchprofileimg = (ImageView) itemView.findViewById(R.id.ivsearchprofileimg);
            txtsearchname = (TextView) itemView.findViewById(R.id.txtsearchname);
            ivsearchfriendstatus = (ImageView) itemView.findViewById(R.id.ivsearchfriendstatus);
            searchflag = (ImageView) itemView.findViewById(R.id.searchflag);
            txtsearchlocation = (TextView) itemView.findViewById(R.id.txtsearchlocation);
            ivOnlineStatus = (ImageView) itemView.findViewById(R.id.iv_today_online_status);
            iv_spo = (ImageView) itemView.findViewById(R.id.iv_spo);

            tv_dob = (TextView) itemView.findViewById(R.id.tv_dob);

            btn_already_send = (Button) itemView.findViewById(R.id.btn_already_send);
            btn_send = (Button) itemView.findViewById(R.id.btn_send);

            txt_rank_user = (TextView) itemView.findViewById(R.id.txt_rank_user);
            tv_rating = (TextView) itemView.findViewById(R.id.tv_rating);

        }
    }


    /**
     * No bounds check beyond List.get, so callers must pass positions below the list size; the
     * spinner row's position would throw.
     */
    public TopList getItem(int position) {
        return todaysModel.get(position);
    }


    /**
     * The request is the plain string "userID,currentUserId", e.g. "12,34". The holder parameter
     * is used only to hide the send button.
     */
    public void submitVoteRequest(Retrofit retrofit, final ViewHolderMain holder, final View v, final int position) {
        progressDialog.show();

        String updateString = userID + "," + currentUserId;
        final sendRequestAPI service = retrofit.create(sendRequestAPI.class);
        Call<SendRequestList> call = service.getRequestList(updateString);

        call.enqueue(new Callback<SendRequestList>() {
                         @Override
                         public void onResponse(Call<SendRequestList> call, Response<SendRequestList> response) {
                             progressDialog.dismiss();

                             // On a non-2xx response the dialog is dismissed and nothing is shown
                             // to the user.
                             if (response.isSuccessful()) {
                                 try {
                                     SendRequestList list = response.body();

                                     requestStatus = list.getStatus();
                                     requestMessage = list.getMessage();

                                     // On success the entry is marked as sent, so the rebind shows
                                     // the already-sent button in place of the send button.
                                     if (requestStatus.equals("success")) {
                                         holder.btn_send.setVisibility(View.INVISIBLE);
                                         todaysModel.get(position).setVoteRequestSent(true);
                                         notifyDataSetChanged();
                                         // Writes to a static TextView on TopUsers, shown as count
                                         // over maximum, e.g. "3/5".
                                         TopUsers.tv_remaing_count.setText(list.getReqVoteCount() + "/" + maxReqVoteCount);
                                         Toast.makeText(v.getContext(), requestMessage, Toast.LENGTH_SHORT).show();
                                     } else if (response.body().getStatus().equals("upgrade")) {

                                         UpgradeDialogBox dialogBox = new UpgradeDialogBox(userID, con, response.body().getMessage());
                                         dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                         dialogBox.show();

                                     } else {
                                         Toast.makeText(v.getContext(), requestMessage, Toast.LENGTH_SHORT).show();
                                     }

                                 } catch (Exception e) {
                                     // Any exception while handling the body, such as a null body
                                     // or status, is only logged, so the user sees no message.
                                     Log.e("Exception", "" + e);
                                 }
                             }
                         }


                         @Override
                         public void onFailure(Call<SendRequestList> call, Throwable t) {
                             // A network failure only closes the dialog; unlike submitFriendReq,
                             // no message is shown.
                             progressDialog.dismiss();
                         }
                     }
        );
    }


    /**
     * Sends the signed-in user's ID and currentUserId as a FriendReqData body. The progress dialog
     * is shown by the caller, not here.
     */
    public void submitFriendReq(Retrofit retrofit, final View v, final int position, final ViewHolderMain holder) {
        int regid = Integer.parseInt(userID);

        FriendReqAPI service = retrofit.create(FriendReqAPI.class);
        Call<FriendReqResp> call = service.postReq(new FriendReqData(regid, currentUserId));

        call.enqueue(new Callback<FriendReqResp>() {
            @Override
            public void onResponse(Call<FriendReqResp> call, Response<FriendReqResp> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {

                    // The body is read without a null check, so a successful response with an
                    // empty body throws inside the callback.
                    if (response.body().getStatus().equals("success")) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Records that a request was sent by writing "request_sent" to the same
                        // preference file read in onCreateViewHolder.
                        editor.putString("request_sent", "yes");
                        editor.commit();

                        // Marks the entry as an outgoing pending request, so the rebind shows the
                        // sent icon with taps disabled.
                        todaysModel.get(currentUserPosition).setFriendReqStatus("1");
                        todaysModel.get(currentUserPosition).setOutRequest(true);
                        notifyDataSetChanged();
                        Toast.makeText(v.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    } else if (response.body().getStatus().equals("upgrade")) {

                        UpgradeDialogBox dialogBox = new UpgradeDialogBox(userID, con, response.body().getMessage());
                        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogBox.show();

                    } else if (response.body().getStatus().equals("birthday")) {
                        // The "birthday" status gets its own failure dialog instead of a toast.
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
                // Transport failures close the dialog and show a fixed retry message.
                progressDialog.dismiss();
                Toast.makeText(v.getContext(), "Request could not be sent. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
