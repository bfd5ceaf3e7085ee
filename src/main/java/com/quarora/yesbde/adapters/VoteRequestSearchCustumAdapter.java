/*
 * Lists users found by a vote-request search in a RecyclerView, with an optional loading row after
 * the last user. getItemViewType and getItemCount decide whether a position is a user row or the
 * loading row, and onCreateViewHolder inflates the matching layout and rebuilds the Retrofit
 * client kept in a field. onBindViewHolder fills a row from its list item and wires the send
 * button to submitVoteRequest, which posts the sender and receiver ids and, on success, marks the
 * item as sent and refreshes the list. The fields receiverId, retrofit and progressDialog are
 * shared between binding, clicks and the network callback.
 */
package com.quarora.yesbde.adapters;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.quarora.yesbde.api.VoteRequestSearchCustum.SearchVoteUserCustumList;
import com.quarora.yesbde.api.sendvoterequest.SendRequestList;
import com.quarora.yesbde.api.sendvoterequest.sendRequestAPI;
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

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Uses two view types: 0 for a user row backed by todaysModel and 1 for the trailing progress row.
 */
public class VoteRequestSearchCustumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Gson gson;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    Retrofit retrofit;
    /**
     * receiverId is overwritten on every bind and again on every send click; submitVoteRequest
     * reads it from here, not from a parameter. requestStatus and requestMessage hold the last
     * server response.
     */
    String receiverId, requestStatus, requestMessage;
    Context con;
    String userId;
    float rating = 0;
    int currentUserPosition;
    String flagUrl = "";
    private ProgressDialog progressDialog;
    /**
     * When true, getItemCount reports one extra position for the loading row.
     */
    boolean showProgrss;
    /**
     * The caller's list is stored as given, so items changed here, such as by setReqSend, are
     * changed in the caller's list too.
     */
    private List<SearchVoteUserCustumList> todaysModel;

    public VoteRequestSearchCustumAdapter(List<SearchVoteUserCustumList> itemModel, String userId, Context con, boolean showProgrss) {
        this.todaysModel = itemModel;
        this.userId = userId;
        this.con = con;
        this.showProgrss = showProgrss;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Every new view holder rebuilds the client, Gson and Retrofit fields; the dialog is built
        // once. Click handlers read the latest instance from the fields.
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Created only once and reused by every submitVoteRequest call, which shows it before the
        // request and dismisses it in both callbacks.
        if (progressDialog == null) {
            progressDialog = Utils.generateProgressDialog(con, false);
        }
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(interceptor).build();
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        // The base URL is serverRoot followed by a fixed path that ends in "/", which Retrofit
        // needs for relative endpoint paths.
        retrofit = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "RestServiceLite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();

        // viewType comes from getItemViewType, where positions inside the list give 0.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderMain) {

            final ViewHolderMain mainHolder = (ViewHolderMain) holder;

            // equals is called on the returned value, so the item must supply a non-null flag here
            // and for the limit and request-sent flags below.
            if (getItem(position).getShowSponsorIcon().equals("T")) {
                mainHolder.iv_spo.setVisibility(View.VISIBLE);
            } else {
                mainHolder.iv_spo.setVisibility(View.GONE);
            }

            receiverId = String.valueOf(getItem(position).getUserId());
            String full_name = getItem(position).getFirstName() + " " + getItem(position).getLastName();
            flagUrl = getItem(position).getFlagPath();
            // Names up to 26 characters are kept whole; a 30-character name becomes its first 24
            // characters plus "...", 27 in all.
            if (full_name.length() > 26) {
                full_name = full_name.substring(0, 24) + "...";
            }
            mainHolder.txtsearchname.setText(full_name);

            // City and country code are joined with no separator; a 34-character result is cut to
            // 27 characters plus "...", exactly 30.
            String friendLocation = getItem(position).getCity() + (getItem(position).getCountryCode());
            if (friendLocation.length() > 30) {
                friendLocation = friendLocation.substring(0, 27) + "...";
            }
            mainHolder.txtsearchlocation.setText(friendLocation);

            // The limit flag wins: when it is "T", the already-sent button shows whatever the
            // request-sent flag holds.
            if (getItem(position).getLimtOver().equals("T")) {
                mainHolder.btn_send.setVisibility(View.GONE);
                mainHolder.btn_already_send.setVisibility(View.VISIBLE);
            } else {
                if (getItem(position).getReqSend().equals("T")) {
                    mainHolder.btn_send.setVisibility(View.GONE);
                    mainHolder.btn_already_send.setVisibility(View.VISIBLE);
                } else {
                    mainHolder.btn_send.setVisibility(View.VISIBLE);
                    mainHolder.btn_already_send.setVisibility(View.GONE);
                }

            }
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not
            // shift.
            if (getItem(position).isOnlineStatus())
                mainHolder.iv_today_online_status.setVisibility(View.VISIBLE);
            else
                mainHolder.iv_today_online_status.setVisibility(View.INVISIBLE);

            //  set rating
            rating = Float.parseFloat(String.valueOf(getItem(position).getStarRating()));
            // Whole ratings 1 to 7 show as a bare digit; any other value prints the float with a
            // leading space, so 3.5 shows " 3.5" and 0 shows " 0.0".
            if (rating == 1) {
                mainHolder.tv_rating.setText("1");
            } else if (rating == 2) {
                mainHolder.tv_rating.setText("2");
            } else if (rating == 3) {
                mainHolder.tv_rating.setText("3");
            } else if (rating == 4) {
                mainHolder.tv_rating.setText("4");
            } else if (rating == 5) {
                mainHolder.tv_rating.setText("5");
            } else if (rating == 6) {
                mainHolder.tv_rating.setText("6");
            } else if (rating == 7) {
                mainHolder.tv_rating.setText("7");
            } else {
                mainHolder.tv_rating.setText(" " + rating);
            }
            // The profile photo is loaded at low resolution, cropped to a circle, with the default
            // image shown until it arrives.
            Glide.with(mainHolder.ivsearchprofileimg.getContext()).load(getItem(position).getUserPhotoUrlLow())
                    .crossFade()
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.default_profile)
                    .bitmapTransform(new CircleTransform(mainHolder.ivsearchprofileimg.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mainHolder.ivsearchprofileimg);
            // flagUrl was set from this item a few lines above; the flag has no placeholder.
            Glide.with(mainHolder.searchflag.getContext()).load(flagUrl)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mainHolder.searchflag);

            // The handler resets receiverId from its own position because later binds overwrite
            // the field, so without this the request would go to the last bound user.
            mainHolder.btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    currentUserPosition = position;
                    receiverId = String.valueOf(getItem(position).getUserId());
                    submitVoteRequest(retrofit, mainHolder, v, position);
                }
            });
            mainHolder.ivsearchprofileimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The item is read by the position captured when this row was bound.
                    SearchVoteUserCustumList currentItem = todaysModel.get(position);
                    String proPicUrlLow = currentItem.getUserPhotoUrlLow();
                    String proPicUrl = currentItem.getUserPhotoUrl();
                    String name = currentItem.getFirstName() + " " + currentItem.getLastName();

                    // The dialog gets both the low- and full-resolution photo URLs; its window
                    // background is made transparent before it is shown.
                    ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(con, proPicUrlLow, proPicUrl, name);
                    dialogBox.getWindow().setBackgroundDrawable(
                            new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialogBox.show();

                }
            });


        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }


    }

    /**
     * Sends the request for the pair userId and receiverId. The retrofit argument is the field the
     * click handler passes in, and position selects the item to mark as sent.
     */
    public void submitVoteRequest(Retrofit retrofit, final ViewHolderMain holder, final View v, final int position) {

        progressDialog.show();
        // The server takes both ids as one comma-joined string, for example "12,34".
        String updateString = userId + "," + receiverId;

        sendRequestAPI service = retrofit.create(sendRequestAPI.class);
        retrofit2.Call<SendRequestList> call = service.getRequestList(updateString);

        call.enqueue(new retrofit2.Callback<SendRequestList>() {

            @Override
            public void onResponse(retrofit2.Call<SendRequestList> call, Response<SendRequestList> response) {
                // Dismissed before the status check, so a non-2xx response also clears the dialog,
                // without any message.
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    // Any exception while reading the body, such as a null body or status, is
                    // logged and the response is dropped.
                    try {

                        SendRequestList list = response.body();
                        requestStatus = list.getStatus();
                        requestMessage = list.getMessage();

                        // On "success" the button is hidden at once, the item's flag is set to
                        // "T", and the full refresh rebinds the row so it shows the already-sent
                        // button.
                        if (requestStatus.equals("success")) {
                            holder.btn_send.setVisibility(View.INVISIBLE);
                            getItem(position).setReqSend("T");
                            notifyDataSetChanged();
                            Toast.makeText(v.getContext(), requestMessage, Toast.LENGTH_SHORT).show();

                        } else {

                            // A status of "upgrade" opens the upgrade dialog with the server's
                            // message; every other status only shows the message as a toast.
                            if (response.body().getStatus().equals("upgrade")) {
                                UpgradeDialogBox dialogBox = new UpgradeDialogBox(userId, con, response.body().getMessage());
                                dialogBox.getWindow().setBackgroundDrawable(
                                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                dialogBox.show();
                            } else {

                                Toast.makeText(v.getContext(), requestMessage, Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        Log.e("Exception", e + "");
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SendRequestList> call, Throwable t) {
                // A network failure clears the dialog and shows nothing to the user.
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Only the footer position lies past the list: with 10 users and showProgrss true, the
        // count is 11 and position 10 gets type 1.
        return (position < todaysModel.size()) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        int i = 0;
        if (showProgrss) {
            i = 1;
        }
        return todaysModel.size() + i;
    }


    /**
     * Valid only for positions below the list size; the footer position has no item.
     */
    public SearchVoteUserCustumList getItem(int position) {
        return todaysModel.get(position);
    }


    /**
     * Holds the user-row views, found by id in the vote_request_search layout.
     */
    public static class ViewHolderMain extends RecyclerView.ViewHolder {

        ImageView ivsearchprofileimg, searchflag, iv_today_online_status, iv_spo;
        TextView txtsearchname, txtsearchlocation, tv_rating;
        Button btn_send, btn_already_send;
        int send = 0;


        public ViewHolderMain(View itemView) {
            super(itemView);
            ivsearchprofileimg = (ImageView) itemView.findViewById(R.id.ivrequestprofileimg);
            txtsearchname = (TextView) itemView.findViewById(R.id.txtrequestsearchname);
            btn_send = (Button) itemView.findViewById(R.id.btn_send);
            searchflag = (ImageView) itemView.findViewById(R.id.searchflag);
            txtsearchlocation = (TextView) itemView.findViewById(R.id.txtrequestlocation);
            iv_today_online_status = (ImageView) itemView.findViewById(R.id.iv_today_online_status);
            tv_rating = (TextView) itemView.findViewById(R.id.tv_rating);
            btn_already_send = (Button) itemView.findViewById(R.id.btn_already_send);
            iv_spo = (ImageView) itemView.findViewById(R.id.iv_spo);
        }
    }

    /**
     * Holds the spinner for the loading row; onBindViewHolder sets it to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

}
