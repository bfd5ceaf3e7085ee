/*
 * Shows search results of users who can receive a vote request, with an optional trailing loading
 * row, and sends a request when a row's send button is tapped. getItemCount adds one slot when
 * showProgrss is set, getItemViewType maps that extra slot to type 1, and onCreateViewHolder
 * inflates either a user row or a progress row to match. onBindViewHolder fills user rows and
 * chooses between the send and already-sent buttons. A send tap calls submitVoteRequest with the
 * Retrofit instance built in onCreateViewHolder. On a "success" reply the item is marked as sent
 * and the whole list is rebound, and the bind step then shows the already-sent button for it.
 */
package com.quarora.yesbde.adapters;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.api.sendvoterequest.SendRequestList;
import com.quarora.yesbde.api.sendvoterequest.sendRequestAPI;
import com.quarora.yesbde.api.voterequestsearch.SearchVoteUserList;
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

public class VoteRequestSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Retrofit retrofit;
    OkHttpClient client;
    Gson gson;
    HttpLoggingInterceptor interceptor;
    /**
     * Created once, lazily, in onCreateViewHolder; the null check there keeps one dialog that is
     * shown and dismissed around each send request.
     */
    private ProgressDialog progressDialog;
    /**
     * Every bind and every send tap overwrites receiverId; submitVoteRequest reads whatever value
     * it holds when called.
     */
    String userId, receiverId;
    float rating = 0;
    String flagUrl = "";
    int currentUserPosition;
    String requestStatus;
    String requestMessage;
    Context con;
    private List<SearchVoteUserList> todaysModel;
    /**
     * When true, the adapter reports one more item than the list holds, reserved for the loading
     * row.
     */
    boolean showProgrss;

    public VoteRequestSearchAdapter(List<SearchVoteUserList> itemModel, String id, Context context, boolean showProgrss) {

        todaysModel = itemModel;
        userId = id;
        con = context;
        this.showProgrss = showProgrss;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each created holder rebuilds the interceptor, OkHttp client, Gson and Retrofit into the
        // shared fields, so send calls use the instance from the latest creation. Logging level
        // NONE records nothing, and both timeouts are 30 s.
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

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
        // This base path differs from the vote-request list adapter's, and submitVoteRequest
        // creates the send API from this instance.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        RecyclerView.ViewHolder vh;

        // getItemViewType returns type 0 for positions inside the list; any other type, which here
        // is the extra footer slot, gets the progress layout.
        if (viewType == 0) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_request_search, parent, false);
            vh = new ViewHolderMain(v);

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolderMain) {

            final ViewHolderMain vh1 = (ViewHolderMain) holder;


            // The sponsor icon shows only for "T". Here it is GONE rather than INVISIBLE, so the
            // row closes up the gap.
            if (getItem(position).getShowSponsorIcon().equals("T")){

                vh1.iv_spo.setVisibility(View.VISIBLE);

            }else {
                vh1.iv_spo.setVisibility(View.GONE);
            }



            receiverId = String.valueOf(getItem(position).getUserId());
            String full_name = getItem(position).getFirstName() + " " + getItem(position).getLastName();
            flagUrl = getItem(position).getFlagPath();


            // Names longer than 26 characters become 24 characters plus "...", so a 30-character
            // name shows as 27.
            if (full_name.length() > 26) {
                full_name = full_name.substring(0, 24) + "...";
            }


            vh1.txtsearchname.setText(full_name);


            // Same location rule as the list adapter: city and country code joined directly, and
            // anything over 30 characters becomes 27 plus "...".
            String friendLocation = (getItem(position).getCity()) + getItem(position).getCountryCode();
            if (friendLocation.length() > 30) {

                friendLocation = friendLocation.substring(0, 27) + "...";
            }


            vh1.txtsearchlocation.setText(friendLocation);

            // A reached limit (getLimtOver "T") shows the already-sent button whatever getReqSend
            // says; the send button is offered only when neither flag is "T". Every branch sets
            // both buttons because a recycled holder keeps the visibility from its previous row.
            if(getItem(position).getLimtOver().equals("T")){
                vh1.btn_send.setVisibility(View.GONE);
                vh1.btn_already_send.setVisibility(View.VISIBLE);

            }else {
                if(getItem(position).getReqSend().equals("T")){
                    vh1.btn_send.setVisibility(View.GONE);
                    vh1.btn_already_send.setVisibility(View.VISIBLE);

                }else {
                    vh1.btn_send.setVisibility(View.VISIBLE);
                    vh1.btn_already_send.setVisibility(View.GONE);
                }
            }


            // An offline user's badge is INVISIBLE, which keeps its space.
            if (getItem(position).isOnlineStatus()){
                vh1.iv_today_online_status.setVisibility(View.VISIBLE);
            }else {
                vh1.iv_today_online_status.setVisibility(View.INVISIBLE);
            }

            rating = Float.parseFloat(String.valueOf(getItem(position).getStarRating()));

            // Same mapping as the list adapter: whole values 1 to 7 show as a digit, and others
            // show as " " plus the float, so 6.5 shows " 6.5".
            if (rating == 1.0) {

                vh1.tv_rating.setText("1");

            } else if (rating == 2.0) {

                vh1.tv_rating.setText("2");

            } else if (rating == 3.0) {

                vh1.tv_rating.setText("3");

            } else if (rating == 4.0) {

                vh1.tv_rating.setText("4");

            } else if (rating == 5.0) {

                vh1.tv_rating.setText("5");

            } else if (rating == 6.0) {

                vh1.tv_rating.setText("6");

            } else if (rating == 7.0) {

                vh1.tv_rating.setText("7");

            } else {
                vh1.tv_rating.setText(" " + rating);
            }


            // Circular profile photo with a placeholder, a half-size thumbnail first, and both
            // source and transformed copies cached on disk.
            Glide.with(vh1.ivsearchprofileimg.getContext())
                    .load(getItem(position).getUserPhotoUrlLow())
                    .crossFade()
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.default_profile)
                    .bitmapTransform(new CircleTransform(vh1.ivsearchprofileimg.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vh1.ivsearchprofileimg);


            // flagUrl was set earlier in this bind from the same item, so it matches this row.
            Glide.with(vh1.searchflag.getContext())
                    .load(flagUrl)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vh1.searchflag);

            // Records the tapped position and re-reads its user id into receiverId just before the
            // call, because binding other rows replaces that shared field.
            vh1.btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    currentUserPosition = position;
                    receiverId = String.valueOf(getItem(position).getUserId());
                    submitVoteRequest(retrofit, vh1, v, position);
                }
            });

            // Opens the profile photo dialog with both URLs and the full name of the entry at the
            // captured position.
            vh1.ivsearchprofileimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SearchVoteUserList currentItem = todaysModel.get(position);

                    String proPicUrlLow = currentItem.getUserPhotoUrlLow();
                    String proPicUrl = currentItem.getUserPhotoUrl();
                    String name =   currentItem.getFirstName() +" "+ currentItem.getLastName();

                    ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(con,proPicUrlLow,proPicUrl,name);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                }
            });

        } else {

            // Footer row: the spinner only needs indeterminate mode, since no progress value is
            // ever reported.
            ProgressViewHolder vh2 = (ProgressViewHolder) holder;
            vh2.progressBar.setIndeterminate(true);


        }
    }

    /**
     * Shows the shared dialog, then enqueues the call so the reply arrives in the Callback; both
     * callbacks dismiss the dialog before anything else. It relies on progressDialog existing,
     * which onCreateViewHolder ensures before any row can be bound.
     */
    public void submitVoteRequest(Retrofit retrofit, final ViewHolderMain holder, final View v, final int position) {
        progressDialog.show();

        // The request argument is the sender and receiver ids joined by a comma, so userId 12 and
        // receiverId 34 give "12,34".
        String updateString = userId + "," + receiverId;

        sendRequestAPI service = retrofit.create(sendRequestAPI.class);

        Call<SendRequestList> call = service.getRequestList(updateString);
        call.enqueue(new Callback<SendRequestList>() {
            @Override
            public void onResponse(Call<SendRequestList> call, Response<SendRequestList> response) {

                progressDialog.dismiss();

                // A non-2xx reply only closes the dialog, and no message is shown.
                if (response.isSuccessful()) {
                    try {

                        SendRequestList list = response.body();
                        requestStatus = list.getStatus();
                        requestMessage = list.getMessage();



                        // On "success" the button hides at once and the item's reqSend becomes
                        // "T". notifyDataSetChanged then rebinds every row, and the bind step
                        // shows the already-sent button for this one.
                        if (requestStatus.equals("success")) {

                            holder.btn_send.setVisibility(View.INVISIBLE);
                            getItem(position).setReqSend("T");

                            notifyDataSetChanged();

                            Toast.makeText(v.getContext(), requestMessage, Toast.LENGTH_SHORT).show();

                        } else if (response.body().getStatus().equals("upgrade")) {

                            // An "upgrade" status opens the upgrade dialog with the server message
                            // instead of a toast.
                            UpgradeDialogBox dialogBox =   new UpgradeDialogBox(userId,con,response.body().getMessage());

                            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogBox.show();


                        } else {

                            // Any other status only shows the server message as a toast.
                            Toast.makeText(v.getContext(), requestMessage, Toast.LENGTH_SHORT).show();

                        }


                    } catch (Exception e) {
                        // Exceptions inside the handler, such as those from a null body or null
                        // status, are only logged.
                        Log.e("Exception", "" + e);
                    }

                }
            }


            @Override
            public void onFailure(Call<SendRequestList> call, Throwable t) {
                // On a network or conversion failure the dialog closes and nothing is shown.
                progressDialog.dismiss();

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the list's end exist only while showProgrss adds a slot, and they get
        // type 1; with 10 users, position 10 is the loading row.
        return position < todaysModel.size() ? 0 : 1;
    }

    public static class ViewHolderMain extends RecyclerView.ViewHolder {
        ImageView ivsearchprofileimg, searchflag, iv_today_online_status,iv_spo;
        TextView txtsearchname, txtsearchlocation;
        Button btn_send,btn_already_send;
        int send;
        TextView tv_rating;

        public ViewHolderMain(View itemView) {
            super(itemView);
            ivsearchprofileimg = (ImageView) itemView.findViewById(R.id.ivrequestprofileimg);
            txtsearchname = (TextView) itemView.findViewById(R.id.txtrequestsearchname);
            btn_send = (Button) itemView.findViewById(R.id.btn_send);
            searchflag = (ImageView) itemView.findViewById(R.id.searchflag);
            txtsearchlocation = (TextView) itemView.findViewById(R.id.txtrequestlocation);
            iv_today_online_status = (ImageView) itemView.findViewById(R.id.iv_today_online_status);
            this.send = 0;
            tv_rating = (TextView) itemView.findViewById(R.id.tv_rating);
            btn_already_send  = (Button) itemView.findViewById(R.id.btn_already_send);
            iv_spo = (ImageView) itemView.findViewById(R.id.iv_spo);

        }
    }

    @Override
    public int getItemCount() {
        // With 10 items and showProgrss true this reports 11, the last being the loading row; with
        // false it reports exactly 10.
        if (showProgrss)
            return todaysModel.size() + 1;
        else
            return todaysModel.size();
    }

    /**
     * Valid only for positions below the list size, since the footer position would throw; it is
     * called only for user rows and their click handlers.
     */
    public SearchVoteUserList getItem(int position) {
        return todaysModel.get(position);
    }

    /**
     * Holder for the trailing loading row; it binds no data.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
