/*
 * Shows search results of people as rows in a RecyclerView, with an optional spinner row at the
 * end, and sends a friend request when a row's status icon is tapped. Binding reads each person's
 * name, location, sponsor flag, online state, rating, profile picture and country flag into the
 * row. It also picks the status icon from the request state. A tap stores the row's position and
 * user id in fields, and submitFriendReq then sends the request asynchronously through Retrofit.
 * On success the row is marked as an outgoing request and the list is redrawn.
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
import com.quarora.yesbde.api.nearanddearsearchcustum.NearAndDearSearchCustumList;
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
 * Holds one shared ProgressDialog and the Retrofit, Gson and preferences objects built in
 * onCreateViewHolder, so submitFriendReq needs at least one holder created first.
 */
public class NearDearSearchCustumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context con; String userID,flagUrl="";
    OkHttpClient client; HttpLoggingInterceptor interceptor; Retrofit retrofit; Gson gson;
    /**
     * currentUserPosition and currentUserId are set on each status tap and read later by the
     * request callback, not passed to it.
     */
    int currentUserPosition,currentUserId; ProgressDialog progressDialog;
    SharedPreferences sharedPreferences; boolean showProgrss;
    private List<NearAndDearSearchCustumList> todaysModel;
    float rating = 0;
    Boolean onlineStatus;

    /**
     * When showProgrss is true the adapter adds one footer row for the loading spinner after the
     * last item.
     */
    public NearDearSearchCustumAdapter(List<NearAndDearSearchCustumList> itemModel, Activity con, String userID, boolean showProgrss) {

        todaysModel = itemModel;
        this.con=con;
        this.userID=userID;
        this.showProgrss=showProgrss;
    }

    /**
     * Row type 0 is a person row and any other type is the spinner footer, matching
     * getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent,int viewType){
        RecyclerView.ViewHolder vh = null;
        // The HTTP client, Gson and Retrofit are rebuilt each time a holder is created, while the
        // progress dialog is created only once because of the null check.
        interceptor=new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        sharedPreferences=con.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        if(progressDialog==null) {
            progressDialog=Utils.generateProgressDialog(con,false);
        }
        client =new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS).addInterceptor(interceptor)
                .build();
        gson=new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        retrofit=new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "ServiceLite/api/").client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();

        if (viewType == 0) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_near_dear_search, parent, false);

            vh = new ViewHolderMain(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);

            vh= new ProgressViewHolder(v);
        }


        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof ViewHolderMain ) {
            final ViewHolderMain vh1=(ViewHolderMain)holder;

            // Only the exact text "T" shows the sponsor icon; GONE removes its space from the row.
            if(getItem(position).getShowSponsorIcon().equals("T"))
            {
                vh1.iv_spo.setVisibility(View.VISIBLE);
            }
            else
            {
                vh1.iv_spo.setVisibility(View.GONE);
            }
            onlineStatus=getItem(position).isOnlineStatus();
            String full_name=getItem(position).getFirstName()+" "+getItem(position).getLastName();
            // Names over 25 characters are cut to 25 plus "...", so a 30-character name is shown
            // as 28 characters.
            if(full_name.length()>25)
            {
                full_name=full_name.substring(0,25)+"...";
            }
            vh1.txtsearchname.setText(full_name);
            // City and country are joined with no separator; a 35-character result is cut to its
            // first 27 characters plus "...", giving exactly 30.
            String friendLocation=getItem(position).getCity()+getItem(position).getCountry();
            if(friendLocation.length()>30)
            {
                friendLocation=friendLocation.substring(0,27)+"...";
            }

            vh1.txtsearchlocation.setText(friendLocation);

            // Status 0 offers a new request with the tap enabled, and status 2 shows the green
            // icon with the tap disabled. Status 1 shows yellow for an incoming request and
            // yellow-send for an outgoing one. If neither flag is set under status 1, the recycled
            // view keeps whatever icon and enabled state it had.
            if (getItem(position).getFriendReqStatus() == 0) {
                vh1.ivsearchfriendstatus.setImageResource(R.drawable.link_near_and_dear);
                vh1.ivsearchfriendstatus.setEnabled(true);
            }
            else if (getItem(position).getFriendReqStatus() == 1){
                if (getItem(position).isInRequest()){
                    vh1.ivsearchfriendstatus.setImageResource(R.drawable.friend_yellow);
                    vh1.ivsearchfriendstatus.setEnabled(false);
                }
                else if (getItem(position).isOutRequest()){
                    vh1.ivsearchfriendstatus.setImageResource(R.drawable.friend_yellow_send);
                    vh1.ivsearchfriendstatus.setEnabled(false);
                }

            }
            else if (getItem(position).getFriendReqStatus() == 2){
                vh1.ivsearchfriendstatus.setImageResource(R.drawable.friend_green);
                vh1.ivsearchfriendstatus.setEnabled(false);
            }
            else{
                vh1.ivsearchfriendstatus.setImageResource(R.drawable.link_near_and_dear);
                // This branch sets clickable rather than enabled, so an icon that a recycled view
                // left disabled stays disabled.
                vh1.ivsearchfriendstatus.setClickable(true);
            }

            // INVISIBLE keeps the space of the online dot, so rows line up whether or not the
            // person is online.
            if (onlineStatus){
                vh1.ivOnlineStatus.setVisibility(View.VISIBLE);
            }else {
                vh1.ivOnlineStatus.setVisibility(View.INVISIBLE);
            }
            // The rating goes through its text form into a float, and whole values 1 to 7 are
            // shown without decimals. For example, 3.0 shows "3", while 3.5 shows "3.5" and 8.0
            // shows "8.0" through the final branch.
            rating = Float.parseFloat(String.valueOf(getItem(position).getUserRequestRating()));
            if (rating == 1.00)
                ((ViewHolderMain) holder).tv_rating.setText("1");
            else if (rating == 2.00)
                ((ViewHolderMain) holder).tv_rating.setText("2");
            else if (rating == 3.00)
                ((ViewHolderMain) holder).tv_rating.setText("3");
            else if (rating == 4.00)
                ((ViewHolderMain) holder).tv_rating.setText("4");
            else if (rating == 5.00)
                ((ViewHolderMain) holder).tv_rating.setText("5");
            else if (rating == 6.00)
                ((ViewHolderMain) holder).tv_rating.setText("6");
            else if (rating == 7.00)
                ((ViewHolderMain) holder).tv_rating.setText("7");

            else
                ((ViewHolderMain) holder).tv_rating.setText(""+rating);
            flagUrl=getItem(position).getFlagPath();
            // The low-resolution picture is cropped to a circle, shows default_profile until
            // loaded, and is cached on disk in both source and transformed form.
            Glide.with(vh1.ivsearchprofileimg.getContext()).load(getItem(position).getProfileImageLow()).crossFade().
                    thumbnail(0.5f).bitmapTransform(new CircleTransform(vh1.ivsearchprofileimg.getContext    ()))
                    .placeholder(R.drawable.default_profile).diskCacheStrategy(DiskCacheStrategy.ALL).into
                    (vh1.ivsearchprofileimg);

            Glide.with(vh1.searchflag.getContext()).load(flagUrl).crossFade().
                    thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into
                    (vh1.searchflag);


            vh1.ivsearchprofileimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap reads the item at the position captured when this row was bound, and
                    // it passes both the low and the full image URLs to the dialog.
                    NearAndDearSearchCustumList currentItem = todaysModel.get(position);
                    String proPicUrlLow = currentItem.getProfileImageLow();
                    String proPicUrl = currentItem.getProfileImage();
                    String name = currentItem.getFirstName() + " " + currentItem.getLastName();
                    ProfileImageDialogBox dialogBox = new ProfileImageDialogBox(con,proPicUrlLow,proPicUrl,name);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                }
            });

            vh1.ivsearchfriendstatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent before the dialog is shown, but since the response
                    // arrives asynchronously the dialog is normally up before onResponse dismisses
                    // it.
                    currentUserPosition=position;
                    currentUserId=todaysModel.get(currentUserPosition).getUserId();
                    submitFriendReq(retrofit,v,currentUserPosition,vh1);
                    progressDialog.show();
                }
            });



        }
        else{
            ProgressViewHolder vh2= (ProgressViewHolder)holder;
            // The footer spinner has no data to bind, so only indeterminate mode is set.
            vh2.progressBar.setIndeterminate(true);
        }

}
    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the list is the footer, which can only be position
        // size() when showProgrss adds it.
        return (position < todaysModel.size())?0:1;
    }

    @Override
    public int getItemCount() {

        return showProgrss?(todaysModel.size()+1):todaysModel.size();
    }







    public static class ViewHolderMain extends RecyclerView.ViewHolder{

        TextView txtsearchname,txtsearchlocation,tv_rating; ImageView ivsearchprofileimg,ivsearchfriendstatus,searchflag,ivOnlineStatus,iv_spo;



        public ViewHolderMain(View itemView) {
            super(itemView);

            ivsearchprofileimg = (ImageView)itemView.findViewById(R.id.ivsearchprofileimg);
            txtsearchname = (TextView)itemView.findViewById(R.id.txtsearchname);
            ivsearchfriendstatus = (ImageView) itemView.findViewById(R.id.ivsearchfriendstatus);
            searchflag = (ImageView)itemView.findViewById(R.id.searchflag);
            txtsearchlocation = (TextView) itemView.findViewById(R.id.txtsearchlocation);
            ivOnlineStatus=(ImageView) itemView.findViewById(R.id.iv_today_online_status);
            tv_rating=(TextView)itemView.findViewById(R.id.tv_rating);
            iv_spo=(ImageView) itemView.findViewById(R.id.iv_spo);
        }
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }




    public void submitFriendReq(Retrofit retrofit, final View v, int position, final ViewHolderMain holder){

        // userID must be a numeric string, or Integer.parseInt throws before any request is made.
        int regid=Integer.parseInt(userID);
        FriendReqAPI service=retrofit.create(FriendReqAPI.class);

        // The target id comes from the currentUserId field set by the tap, not from the position
        // argument.
        Call<FriendReqResp> calls=service.postReq(new FriendReqData(regid,currentUserId));
        calls.enqueue(new Callback<FriendReqResp>() {
            @Override
            public void onResponse(Call<FriendReqResp> call, Response<FriendReqResp> response) {
                // The dialog is dismissed for every response, but a non-2xx response shows nothing
                // else to the user.
                progressDialog.dismiss();

                if(response.isSuccessful()){

                    //check for message and set the result
                    if(response.body().getStatus().equals("success")){

                        // commit writes the "request_sent" flag synchronously before the list is
                        // updated.
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        editor.putString("request_sent","yes");
                        editor.commit();

                        // Setting status 1 with outRequest true makes the next bind show the
                        // yellow-send icon with the tap disabled. notifyDataSetChanged redraws
                        // every row to apply this.
                        todaysModel.get(currentUserPosition).setFriendReqStatus(1);
                        todaysModel.get(currentUserPosition).setOutRequest(true);
                        notifyDataSetChanged();

                        Toast.makeText(v.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    } else if(response.body().getStatus().equals("upgrade")) {

                        // An "upgrade" status opens the upgrade dialog with the server's message,
                        // and a "birthday" status opens the failure dialog. Any other status only
                        // shows the message as a toast.
                        UpgradeDialogBox dialogBox = new UpgradeDialogBox(userID,con, response.body().getMessage());
                        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogBox.show();

                    }
                    else if(response.body().getStatus().equals("birthday"))
                    {
                        FriendRequestFailedDilaogeBox dialogBox = new FriendRequestFailedDilaogeBox(v.getContext(), response.body().getMessage(), "FnF Request Failed");
                        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogBox.show();

                    }
                    else{
                        Toast.makeText(v.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendReqResp> call, Throwable t) {
                // On a network failure the dialog closes and the user is told the request was not sent.
                progressDialog.dismiss();
                Toast.makeText(v.getContext(), "Request could not be sent. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });


    }
    /**
     * Indexes the list directly, so it is only valid for person rows, not the footer position.
     */
    public
    NearAndDearSearchCustumList getItem(int position)
    {
        return todaysModel.get(position);
    }
}
