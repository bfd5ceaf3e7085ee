/*
 * Shows incoming near-and-dear connection requests in a RecyclerView, each row carrying a photo,
 * flag, name, place, star rating, online and sponsor markers, and accept and reject buttons.
 * onCreateViewHolder inflates a row and also builds the Retrofit client that later requests use,
 * while onBindViewHolder fills the row and wires its buttons. A button click stores the row
 * position and friend id in shared fields, the confirmation dialog then sets replyType, and
 * apiUnlinkFriend posts user id, friend id and reply type together. On success the tab badges in
 * NearAndDearActivity are refreshed, the row is removed from the list, and the fragment's
 * empty-list message is shown or hidden.
 */
package com.quarora.yesbde.adapters;

import com.quarora.yesbde.base.MyApplication;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.FriendRequestFailedDilaogeBox;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearActivity;
import com.quarora.yesbde.activities.NearAndDear.NearDearInFragment;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.api.nearanddearin.NDInResp;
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

public class NearDearInAdapter extends RecyclerView.Adapter<NearDearInAdapter.ViewHolder>{
    /**
     * Backing list for the adapter; it is the caller's list object itself, so the removal after a
     * successful reply also changes the list the caller holds.
     */
    private List<NDInResp> resps;
    TextView txtnofound;
    Context con;
    ProgressDialog progressDialog;
    String sUserId;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client ;
    Retrofit retrofit;
    Gson gson;

    SharedPreferences sharedPreferences;

    /**
     * replyType is "ACCEPT" or "REJECT" while a request is being sent and is reset to "" when the
     * user answers No; the other strings are reused scratch values for the row being bound.
     */
    String flagUrl="",status="",userName="",userPlace="",replyType="";
    int friendUserId;
    Boolean onlineStatus;
    float rating = 0;
    /**
     * Set by the accept and reject click handlers and read by apiUnlinkFriend, so they must be set
     * before the confirmation dialog's Yes sends the request; currentPosition picks the row
     * removed on success.
     */
    int currentFriend=0,currentPosition=0;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * userId must be a numeric string, because apiUnlinkFriend parses it with Integer.parseInt
     * before sending.
     */
    public NearDearInAdapter(List<NDInResp> itemModel, Context con, String userId,TextView txtnofound,RecyclerView rv_near_dear) {
        this.con = con;
        this.resps= itemModel;
        this.txtnofound= txtnofound;
        sUserId=userId;
        mRecyclerView=rv_near_dear;
    }
    @Override
    public NearDearInAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Besides inflating the row, each call rebuilds the HTTP client and Retrofit instance and
        // replaces the fields, so accept and reject use whichever instance was built last.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_near_in, parent, false);
        interceptor = new HttpLoggingInterceptor();
        // Logging level NONE means the interceptor is attached but prints nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        progressDialog = Utils.generateProgressDialog(con, false);

        // Both connect and read wait at most 30 seconds before the call fails and onFailure shows
        // the error toast.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // Every request goes to MyApplication.serverRoot followed by "Lite/api/", with JSON read
        // and written through the Gson instance above.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "Lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return new ViewHolder(v);

    }
    @Override
    public void onBindViewHolder(final NearDearInAdapter.ViewHolder holder, final int position) {
        // Only the exact string "T" shows the sponsor icon; GONE removes its space from the row,
        // unlike the online marker below.
        if(getItem(position).getShowSponsorIcon().equals("T")){
            holder.iv_spo.setVisibility(View.VISIBLE);
        }else
        {
            holder.iv_spo.setVisibility(View.GONE);
        }
        friendUserId=getItem(position).getFriendId();
        userName=getItem(position).getName();
        // Names longer than 25 characters are cut to 22 plus "...", so a 30-character name is
        // shown as 25 characters.
        if(userName.length()>25){
            userName=userName.substring(0,22)+"...";
        }
        // City and country name are joined with nothing between them, then cut to 27 characters
        // plus "..." when the result exceeds 30.
        userPlace=getItem(position).getCity()+getItem(position).getCountryName();
        if(userPlace.length()>30){
            userPlace=userPlace.substring(0,27)+"...";
        }

        // Boolean object; a null value would throw when unboxed in the if below.
        onlineStatus=getItem(position).getOnlineStatus();

        flagUrl=getItem(position).getFriendCountryFlagUrl();

        // The half-size thumbnail appears first, then the full image is drawn cropped to a circle;
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        Glide.with(holder.imageProfile.getContext()).load(getItem(position).getFriendImageUrlLow())
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(holder.imageProfile.getContext()))
                .placeholder(R.drawable.default_profile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageProfile);
        Glide.with(holder.imageFlag.getContext()).load(flagUrl)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageFlag);
        holder.txtName.setText(userName);
        holder.txtCountry.setText(userPlace);

        // parseFloat throws on a null or non-numeric rating string, which would stop the bind.
        rating = Float.parseFloat(getItem(position).getStarRating());
        // Whole values 1 to 7 are shown without a decimal part, e.g. "4" gives 4.0f and shows "4";
        // any other value uses the float's text form, so "4.5" shows "4.5" and "8" shows "8.0".
        if (rating == 1) {
            holder.tv_rating.setText("1");
        }else if (rating == 2) {
            holder.tv_rating.setText("2");
        }else if (rating == 3) {
            holder.tv_rating.setText("3");
        }else if (rating == 4) {
            holder.tv_rating.setText("4");
        }else if (rating == 5) {
            holder.tv_rating.setText("5");
        }else if (rating == 6) {
            holder.tv_rating.setText("6");
        }else if (rating == 7) {
            holder.tv_rating.setText("7");
        }else {
            holder.tv_rating.setText("" + rating);
        }

        // INVISIBLE keeps the marker's space so the row layout does not shift between online and
        // offline users.
        if (onlineStatus) {
            holder.ivOnlineStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivOnlineStatus.setVisibility(View.INVISIBLE);
        }

        holder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, and it is written to the
                // shared fields that apiUnlinkFriend reads after the dialog.
                currentPosition=position;
                currentFriend=resps.get(currentPosition).getFriendId();
                acceptFriend(position,v);
            }
        });
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition=position;
                currentFriend=resps.get(currentPosition).getFriendId();
                rejectFriend(currentPosition,v);
            }
        });
        holder.imageProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the larger profile picture dialog with both image URLs and the name; the
                // transparent window background lets the dialog's own layout show without the
                // default frame.
                NDInResp currentItem = resps.get(position);
                String proPicUrlLow=currentItem.getFriendImageUrlLow();
                String proPicUrl=currentItem.getFriendImageUrl();
                String name=currentItem.getName();
                ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(con,proPicUrlLow,proPicUrl,name);
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts every pending request in the list; it drops by one after each successful accept
        // or reject.
        return resps.size();
    }
    public NDInResp getItem(int position) {
        return resps.get(position);
    }
    /**
     * Looks up the row's views once when the holder is created, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageProfile;
        TextView txtName,txtCountry,tv_rating;
        ImageView imageFlag,ivOnlineStatus,iv_spo;
        Button btnAccept,btnCancel;

        public ViewHolder(View itemView) {
            super(itemView);
            imageProfile = itemView.findViewById(R.id.image_in_profile);
            txtName=itemView.findViewById(R.id.txt_in_name);
            imageFlag=itemView.findViewById(R.id.image_in_flag);
            txtCountry=itemView.findViewById(R.id.txt_in_country);
            btnAccept=itemView.findViewById(R.id.btn_in_accept);
            btnCancel=itemView.findViewById(R.id.btn_in_reject);
            ivOnlineStatus= (ImageView) itemView.findViewById(R.id.iv_today_online_status);
            tv_rating= (TextView) itemView.findViewById(R.id.tv_rating);
            iv_spo=(ImageView)itemView.findViewById(R.id.iv_spo);
        }
    }
    /**
     * selected_position is not read here; the row and friend were already stored in the shared
     * fields by the click handler.
     */
    public  void acceptFriend(int selected_position, final View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
        alert.setTitle("Confirm");
        alert.setMessage("Do you want to accept?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                replyType = "ACCEPT";
                // The request is queued asynchronously, so the progress dialog shown on the next
                // line is up before the response callback dismisses it.
                apiUnlinkFriend(retrofit,v);
                progressDialog.show();
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing replyType on No means no reply type is left over from this dialog.
                replyType = "";
                dialog.dismiss();

            }
        });
        alert.show();
    }
    /**
     * Same flow as acceptFriend except that Yes sends "REJECT".
     */
    public  void rejectFriend(int selected_position, final View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
        alert.setTitle("Confirm");
        alert.setMessage("Do you want to reject?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                replyType = "REJECT";
                apiUnlinkFriend(retrofit,v);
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
     * Sends one reply for currentFriend using replyType, both of which must already be set by the
     * click handler and dialog.
     */
    public void apiUnlinkFriend(Retrofit retrofit, final View v) {
        // Throws NumberFormatException here, before any request is queued, if the stored user id
        // is not numeric.
        int userId=Integer.parseInt(sUserId);
        retrofit.create(UnlinkAPI.class)
                .postUnlink(new UnLinkData(userId,currentFriend,replyType))
                .enqueue(new Callback<UnlinkResp>() {
                             @Override
                             public void onResponse(Call<UnlinkResp> call, Response<UnlinkResp> response) {

                                 // Dismissed first so the spinner closes whatever the outcome of
                                 // the checks below.
                                 progressDialog.dismiss();

                                 // Any exception while reading the body, such as a null body or
                                 // status, is caught and reported with the generic toast.
                                 try {
                                     // A non-2xx HTTP response shows nothing beyond closing the
                                     // progress dialog.
                                     if (response.isSuccessful()) {
                                         if (response.body().getStatus().equals("success")) {

                                            // Counters are turned to text so a value of 0 hides
                                            // its badge; e.g. friend count 3 shows "3" on the
                                            // first tab, while 0 hides it.
                                            String sInReqCount=String.valueOf(response.body().getInReqCounter());
                                            String sOutReqCount=String.valueOf(response.body().getOutReqCounter());
                                            String sFriendCount=String.valueOf(response.body().getFriendCounter());
                                            // Friend count goes to the first tab, incoming
                                            // requests to the second and outgoing requests to the
                                            // third.
                                            if(sFriendCount.equals("0")||sFriendCount.equals(" ")){
                                                NearAndDearActivity.tabtext1.setVisibility(View.GONE);
                                            }else
                                            {
                                                NearAndDearActivity.tabtext1.setVisibility(View.VISIBLE);
                                                NearAndDearActivity.tabtext1.setText(sFriendCount);
                                            }
                                            if(sInReqCount.equals("0")||sInReqCount.equals(" ")){
                                                NearAndDearActivity.tabtext2.setVisibility(View.GONE);
                                            }else{
                                                NearAndDearActivity.tabtext2.setVisibility(View.VISIBLE);
                                                NearAndDearActivity.tabtext2.setText(sInReqCount);
                                            }
                                            if(sOutReqCount.equals("0")||sOutReqCount.equals(" ")){
                                                NearAndDearActivity.tabtext3.setVisibility(View.GONE);
                                            }else{
                                                NearAndDearActivity.tabtext3.setVisibility(View.VISIBLE);
                                                NearAndDearActivity.tabtext3.setText(sOutReqCount);
                                            }
                                             // Removes the row recorded at click time and then
                                             // rebinds the whole list, which also refreshes the
                                             // positions captured in the other rows' listeners.
                                             resps.remove(currentPosition);
                                             notifyDataSetChanged();
                                             // When the last request is handled, the fragment's
                                             // shared text view shows the empty message; otherwise
                                             // it is hidden but keeps its space.
                                             if(resps.size()==0){
                                                 NearDearInFragment.txtNoItem.setVisibility(View.VISIBLE);
                                                 NearDearInFragment.txtNoItem.setText("There is no request waiting for your approval.");
                                             }else
                                             {
                                                 NearDearInFragment.txtNoItem.setVisibility(View.INVISIBLE);
                                             }
                                            Toast.makeText(v.getContext(),response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                         }else  if (response.body().getStatus().equals("upgrade")) {
                                             UpgradeDialogBox dialogBox = new UpgradeDialogBox(sUserId, con, response.body().getMessage());
                                             dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                             dialogBox.show();
                                         }else if (response.body().getStatus().equals("birthday")) {
                                             FriendRequestFailedDilaogeBox dialogBox = new FriendRequestFailedDilaogeBox(v.getContext(), response.body().getMessage(),"Connection Accept Failed");
                                             dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                             dialogBox.show();
                                         }else {
                                             Toast.makeText(con, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                         }

                                     }
                                 }catch (Exception e){
                                     progressDialog.dismiss();
                                     Toast.makeText(v.getContext(),"Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
                                 }
                             }

                             @Override
                             public void onFailure(Call<UnlinkResp> call, Throwable t) {
                                 progressDialog.dismiss();
                                 Toast.makeText(v.getContext(),"Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();

                             }
                         }

                );

    }
}
