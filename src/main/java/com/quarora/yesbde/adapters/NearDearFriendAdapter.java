/*
 * RecyclerView adapter that renders one row per near-and-dear friend record and wires each row's
 * taps to other screens or to an unlink request. onBindViewHolder fills a row from the list and
 * attaches listeners that open the profile image dialog, the suggestion list or the vote transfer
 * screen. The unlink button goes through unlinkAlertRequest to a confirmation dialog, then to
 * apiUnlinkFriend, which posts via Retrofit. On success it removes the row and refreshes three
 * badge counters on NearAndDearActivity. The Retrofit client and progress dialog are built in
 * onCreateViewHolder, and currentPosition, currentFriend and replyType are set by the click
 * handlers before the network callback reads them.
 */
package com.quarora.yesbde.adapters;

import com.quarora.yesbde.base.MyApplication;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.FriendRequestFailedDilaogeBox;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearActivity;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearSuggetionListActivity;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.activities.drawer.TransferVotesActivity;
import com.quarora.yesbde.api.nearanddearfriend.NDFriendsResp;
import com.quarora.yesbde.api.nearanddearunlink.UnLinkData;
import com.quarora.yesbde.api.nearanddearunlink.UnlinkAPI;
import com.quarora.yesbde.api.nearanddearunlink.UnlinkResp;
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

public class NearDearFriendAdapter extends RecyclerView.Adapter<NearDearFriendAdapter.ViewHolder> {

    /**
     * Backing list, held by reference as passed in; a successful unlink removes entries from it
     * directly.
     */
    private List<NDFriendsResp> resps;
    private RecyclerView mRecyclerView;
    Context con;
    SharedPreferences sharedPreferences;
    /**
     * Scratch values overwritten on every bind; only the current row's text is meaningful at any
     * moment.
     */
    String friendName = "";
    String friendLocn = "";
    String friendBirthDay = "";
    String friendId = "";
    Boolean onlineStatus;

    /**
     * Star rating parsed from the item's string value during bind, used to choose the label text.
     */
    float rating = 0;
    /**
     * Row index captured when the unlink button is tapped; the success callback removes this index
     * from resps.
     */
    int currentPosition = 0;
    /**
     * Set to "UNLINK" when the user confirms and "" when they cancel; sent as the reply type in
     * the unlink request body.
     */
    String replyType = "";
    /**
     * Friend id captured on the unlink tap; apiUnlinkFriend reads it to build the request body.
     */
    int currentFriend = 0;

    /**
     * Created in onCreateViewHolder, so they exist before any unlink tap, since rows are bound
     * only after holders are created.
     */
    Retrofit retrofit;
    OkHttpClient client;
    Gson gson;
    /**
     * Parsed with Integer.parseInt in apiUnlinkFriend, so it must hold a decimal integer or the
     * unlink tap throws NumberFormatException.
     */
    String sUserId;

    String color = "#FDE8D7";
    String white = "#ffffff";
    ProgressDialog progressDialog;
    HttpLoggingInterceptor interceptor;

    public NearDearFriendAdapter(List<NDFriendsResp> itemModel, Context con, String userId, RecyclerView rv_near_dear) {
        resps = itemModel;
        this.con = con;
        this.sUserId = userId;
        this.mRecyclerView = rv_near_dear;
    }

    @Override
    public NearDearFriendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_near_friends, parent, false);

        // Every new holder rebuilds the interceptor, client, Gson, Retrofit and progress dialog
        // and overwrites these shared fields, so the most recently created instances are the ones
        // used.
        interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        progressDialog = Utils.generateProgressDialog(con, false);

        // The same preferences file is edited by the row listeners below to reset "request_sent".
        sharedPreferences = con.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Gson parses dates in this ISO-like pattern with a numeric zone offset, for example
        // 2000-01-31T10:15:00+0000.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // All API interfaces created from this instance resolve their paths against serverRoot
        // plus "AppLite/api/".
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // INVISIBLE, not GONE, keeps the online dot's space so the row layout does not shift
        // between online and offline friends.
        if(getItem(position).getOnlineStatus()==true){
            holder.ivOnlineStatus.setVisibility(View.VISIBLE);
        }
        else {
            holder.ivOnlineStatus.setVisibility(View.INVISIBLE);
        }

        // Only the exact string "T" shows the sponsor icon; any other value hides it and frees its
        // space.
        if(getItem(position).getShowSponsorIcon().equals("T")) {
            holder.iv_spo.setVisibility(View.VISIBLE);
        }
        else {
            holder.iv_spo.setVisibility(View.GONE);
        }


        // On a friend's birthday the row hides the unlink button and small cake and shows the red
        // cake, so unlinking cannot be started from that row.
        boolean birthday = getItem(position).getTodayBirthday();
        if (birthday == true)
        {
            holder.btn_unlink.setVisibility(View.GONE);
            holder.small_cake.setVisibility(View.GONE);
            holder.cake_red.setVisibility(View.VISIBLE);

        }
        else
        {
            holder.btn_unlink.setVisibility(View.VISIBLE);
            holder.small_cake.setVisibility(View.VISIBLE);
            holder.cake_red.setVisibility(View.GONE);
        }

        friendId = String.valueOf(getItem(position).getFriendId());
        friendName = getItem(position).getName();
        // Long names are cut to 25 characters in total: a 30-character name keeps its first 22
        // characters plus "...".
        if (friendName.length() > 25) {
            friendName = friendName.substring(0, 22) + "...";
        }

        // City and country are joined with no separator; a result over 30 characters keeps 27
        // characters plus "...", giving 30.
        friendLocn = getItem(position).getCity() + getItem(position).getCountryName();
        if (friendLocn.length() > 30) {
            friendLocn = friendLocn.substring(0, 27) + "...";
        }

        friendBirthDay = getItem(position).getBirthDay();


        // Float.parseFloat throws NumberFormatException on a non-numeric rating string, which
        // would abort the bind.
        rating = Float.parseFloat(getItem(position).getStarRating());

        // Whole ratings 1 to 7 are shown without a decimal point; anything else falls to the last
        // branch, so 4.5 shows "4.5", 0 shows "0.0" and 8 shows "8.0".
        if (rating == 1){
            holder.tv_rating.setText("1");
        }
        else if (rating == 2){
            holder.tv_rating.setText("2");
        }
        else if (rating == 3){
            holder.tv_rating.setText("3");
        }
        else if (rating == 4){
            holder.tv_rating.setText("4");
        }
        else if (rating == 5){
            holder.tv_rating.setText("5");
        }
        else if (rating == 6){
            holder.tv_rating.setText("6");
        }
        else if (rating == 7){
            holder.tv_rating.setText("7");
        }
        else {
            holder.tv_rating.setText(""+rating);
        }

        holder.txtFriendName.setText(friendName);
        holder.txtFriendLocation.setText(friendLocn);
        holder.txtFriendBirthday.setText(friendBirthDay);

        // Country flag loads at half-size thumbnail first and caches both the source and the
        // transformed result on disk.
        Glide.with(holder.imageFlag.getContext())
                .load(getItem(position).getFriendCountryFlagUrl())
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageFlag);

        // Profile picture uses the low-resolution URL, cropped to a circle, with the default
        // profile drawable shown until it loads.
        Glide.with(holder.imageFriendProfile.getContext())
                .load(getItem(position).getFriendImageUrlLow())
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(holder.imageFriendProfile.getContext()))
                .placeholder(R.drawable.default_profile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageFriendProfile);


        // The listener captures the bind-time position; it is copied into currentPosition so the
        // later network callback knows which row to remove.
        holder.btn_unlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                currentPosition = position;
                // The friend id is stored in a field because apiUnlinkFriend takes no id parameter
                // and reads currentFriend instead.
                currentFriend = resps.get(currentPosition).getFriendId();
                unlinkAlertRequest(currentPosition, v);
            }
        });

        holder.imageFriendProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog receives both image URLs plus the name, and its window background is
                // made transparent before showing.
                NDFriendsResp currentItem = resps.get(position);

                String friendImageUrlLow = currentItem.getFriendImageUrlLow();
                String friendImageUrl = currentItem.getFriendImageUrl();
                String name = currentItem.getName();

                ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(con, friendImageUrlLow, friendImageUrl, name);
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
            }
        });


        // The suggestion-list area, the next arrow and the rating area each reset "request_sent"
        // to "no" with a synchronous commit, then open the suggestion list for this friend.
        holder.ll_nd_suggetions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("request_sent", "no");
                editor.commit();

                NDFriendsResp currentItem = resps.get(position);

                String friendId = "" + currentItem.getFriendId();
                String friendName = currentItem.getName();

                Intent in = new Intent(con, NearAndDearSuggetionListActivity.class);
                // The friend id is passed as a String extra, built by concatenating the int with
                // "".
                in.putExtra("friendId",friendId);
                in.putExtra("friendName",friendName);
                con.startActivity(in);
            }
        });


        holder.im_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("request_sent", "no");
                editor.commit();

                NDFriendsResp currentItem = resps.get(position);

                String friendId = "" + currentItem.getFriendId();
                String friendName = currentItem.getName();

                Intent in = new Intent(con, NearAndDearSuggetionListActivity.class);
                in.putExtra("friendId",friendId);
                in.putExtra("friendName",friendName);
                con.startActivity(in);

            }
        });

        holder.ll_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("request_sent", "no");
                editor.commit();

                NDFriendsResp currentItem = resps.get(position);

                String friendId = "" + currentItem.getFriendId();
                String friendName = currentItem.getName();

                Intent in = new Intent(con, NearAndDearSuggetionListActivity.class);
                in.putExtra("friendId",friendId);
                in.putExtra("friendName",friendName);
                con.startActivity(in);
            }
        });

        // Vote transfer is keyed by the friend's registration id under "t_regId", not by the
        // friend id used elsewhere.
        holder.transfer_votes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                NDFriendsResp currentItem = resps.get(position);
                String friendRegId = "" + currentItem.getFriendRegId();
                Intent in = new Intent(con, TransferVotesActivity.class);
                in.putExtra("t_regId",friendRegId);
                con.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resps.size();
    }

    /**
     * Indexes resps directly, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public NDFriendsResp getItem(int position) {
        return resps.get(position);
    }


    /**
     * Looks up each row view once when the holder is created, so binding only sets values and
     * listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageFriendProfile;

        Button btn_unlink;
        TextView txtFriendName;
        TextView txtFriendBirthday;
        TextView txtFriendLocation;
        ImageView ivOnlineStatus;
        TextView tv_rating;
        ImageView imageFlag;
        LinearLayout ll_nd_suggetions;
        ImageView small_cake,cake_red;
        ImageView transfer_votes;
        ImageView im_next;
        ImageView iv_spo;
        LinearLayout ll_rating;

        public ViewHolder(View itemView) {
            super(itemView);

            imageFriendProfile = (ImageView)itemView.findViewById(R.id.image_friend_profile);
            txtFriendName = (TextView) itemView.findViewById(R.id.txt_friend_name);
            txtFriendBirthday = (TextView) itemView.findViewById(R.id.txt_friend_birthday);
            txtFriendLocation = (TextView) itemView.findViewById(R.id.txt_friend_country);
            ivOnlineStatus = (ImageView) itemView.findViewById(R.id.iv_today_online_status);
            btn_unlink = (Button) itemView.findViewById(R.id.btn_unlink);
            tv_rating = (TextView) itemView.findViewById(R.id.tv_rating);
            imageFlag = (ImageView) itemView.findViewById(R.id.image_in_flag);
            ll_nd_suggetions = (LinearLayout) itemView.findViewById(R.id.ll_nd_suggetions);
            ll_nd_suggetions = (LinearLayout) itemView.findViewById(R.id.ll_nd_suggetions);
            small_cake = (ImageView) itemView.findViewById(R.id.small_cake);
            cake_red = (ImageView) itemView.findViewById(R.id.cake_red);
            iv_spo = (ImageView) itemView.findViewById(R.id.iv_spo);

            transfer_votes = (ImageView) itemView.findViewById(R.id.transfer_votes);
            im_next = (ImageView) itemView.findViewById(R.id.im_next);
            ll_rating = (LinearLayout) itemView.findViewById(R.id.ll_rating);
        }
    }

    /**
     * Shows a Yes/No confirmation using the tapped view's context; only Yes starts the network
     * request.
     */
    public void unlinkAlertRequest(int selected_position, final View v) {

        AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
        alert.setTitle("Confirm");
        alert.setMessage("Do you want to unlink?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // replyType must be set before the call, because apiUnlinkFriend copies it into
                // the request body at that moment.
                replyType = "UNLINK";
                apiUnlinkFriend(retrofit, v);
                // The dialog is shown right after enqueue; the callback is delivered later on the
                // main thread and dismisses it in both the response and failure paths.
                progressDialog.show();
            }
        });

        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                replyType = "";
                dialog.dismiss();
            }
        });
        alert.show();

    }

    /**
     * Sends the user id, currentFriend and replyType to the unlink endpoint asynchronously and
     * updates the list and badges according to the response status.
     */
    public void apiUnlinkFriend(Retrofit retrofit, final View v) {

        int userId = Integer.parseInt(sUserId);

        UnlinkAPI unlinkAPI = retrofit.create(UnlinkAPI.class);
        Call<UnlinkResp> call = unlinkAPI.postUnlink( new UnLinkData(userId, currentFriend, replyType));
        call.enqueue(new Callback<UnlinkResp>() {
            @Override
            public void onResponse(Call<UnlinkResp> call, Response<UnlinkResp> response) {
                // Dismissed first so the spinner clears on every HTTP outcome, including
                // unsuccessful status codes, which show nothing further.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // request successful (status code 200, 201)
                    if (response.body().getStatus().equals("success")) {
                    // Any exception here skips the remaining badge updates, but the toast below
                    // still shows the server message.
                    try {
                        // Removing by currentPosition and refreshing the whole list keeps the
                        // adapter consistent with resps; the tapped row disappears.
                        resps.remove(currentPosition);
                        notifyDataSetChanged();
                        // Counters are turned into strings; a value of "0" or " " hides a badge,
                        // otherwise the count is shown, so a friendCounter of 3 shows "3" on the
                        // first tab.
                        String inReqCounter = String.valueOf(response.body().getInReqCounter());
                        String outReqCounter = String.valueOf(response.body().getOutReqCounter());
                        String friendCounter = String.valueOf(response.body().getFriendCounter());

                        if(friendCounter.equals("0") || friendCounter.equals(" ")) {
                            // The tab badges are static views on NearAndDearActivity; the first
                            // shows friends, the second incoming requests, the third outgoing
                            // requests.
                            NearAndDearActivity.tabtext1.setVisibility(View.GONE);
                        }else{
                            NearAndDearActivity.tabtext1.setVisibility(View.VISIBLE);
                            NearAndDearActivity.tabtext1.setText(friendCounter);
                        }
                        if(inReqCounter.equals("0") || inReqCounter.equals(" ")) {
                            NearAndDearActivity.tabtext2.setVisibility(View.GONE);
                        }else{
                            NearAndDearActivity.tabtext2.setVisibility(View.VISIBLE);
                            NearAndDearActivity.tabtext2.setText(inReqCounter);
                        }

                        if(outReqCounter.equals("0") || outReqCounter.equals(" ")) {
                            NearAndDearActivity.tabtext3.setVisibility(View.GONE);
                        }else{
                            NearAndDearActivity.tabtext3.setVisibility(View.VISIBLE);
                            NearAndDearActivity.tabtext3.setText(outReqCounter);
                        }
                    }catch (Exception e){

                    }
                        Toast.makeText(v.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    } else if (response.body().getStatus().equals("birthday")) {
                        // A "birthday" status from the server shows the failure dialog with the
                        // server's message, titled "FnF Unlink Failed", and leaves the list
                        // unchanged.
                        FriendRequestFailedDilaogeBox dialogBox = new FriendRequestFailedDilaogeBox(v.getContext(), response.body().getMessage(), "FnF Unlink Failed");
                        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogBox.show();
                    }else {
                        // Any other status shows the server's message as a toast and leaves the
                        // list unchanged.
                        Toast.makeText(v.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<UnlinkResp> call, Throwable t) {
                // Reached on network or conversion errors with no usable response; the list is
                // left unchanged and a generic retry message is shown.
                progressDialog.dismiss();
                Toast.makeText(v.getContext(), "Unable to unlink. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
