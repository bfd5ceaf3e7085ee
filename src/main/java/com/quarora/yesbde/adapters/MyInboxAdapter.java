/*
 * Shows inbox messages in a RecyclerView, one row per MyInboxList item, with the item's date, its
 * text, an icon that Glide loads from its alert type URL, a link button and a delete icon. Tapping
 * a row's date or text toggles its selection, which is shared with MyInboxActivity through its
 * static list_selected list and searchItem menu item. The delete icon asks for confirmation and
 * then posts a delete request. The link button sends a friend request and, if the server answers
 * "success", deletes that message too. The click handlers pass the chosen row to the network
 * callbacks through the selectedPosition, selectedFriendID and selectedMessageID fields.
 */
package com.quarora.yesbde.adapters;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.FriendRequestFailedDilaogeBox;
import com.quarora.yesbde.activities.MyInboxActivity;
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.api.myinbox.MyInboxList;
import com.quarora.yesbde.api.myinbox.delete.DelAPI;
import com.quarora.yesbde.api.myinbox.delete.DelData;
import com.quarora.yesbde.api.myinbox.delete.DelResp;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqAPI;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqData;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqResp;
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

public class MyInboxAdapter extends RecyclerView.Adapter<MyInboxAdapter.ViewHolder> {
    private List<MyInboxList> inBoxList;
    /**
     * These three fields are overwritten on every bind, so they hold only the values of the row
     * bound last.
     */
    String inboxDate = "";
    String inboxData = "";
    String alertTypeUrl = "";
    ProgressDialog progressDialog;
    Context con;
    /**
     * Set by a click before each request and read later in the delete callback, so the removed row
     * is whichever index the field holds when the response arrives.
     */
    int selectedPosition;

    /**
     * Kept as strings and turned into longs with Long.parseLong when a request is built.
     */
    String selectedFriendID, selectedMessageID;

    String userId;
    SharedPreferences sharedPreferences;
    OkHttpClient client;
    Retrofit retrofit;
    HttpLoggingInterceptor interceptor;
    Gson gson;
    /**
     * ARGB colour strings for Color.parseColor: the first, with alpha 0x2d, marks selected rows,
     * and white marks unselected rows.
     */
    String color = "#2d000000", white = "#FFFFFF";

    public MyInboxAdapter(List<MyInboxList> itemModel, Activity con) {
        inBoxList = itemModel;
        this.con = con;
    }

    @Override
    public MyInboxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_my_inbox, parent, false);

        // These network objects are rebuilt each time a view holder is created, and the API
        // methods use the ones built last. At least one row must therefore be created before any
        // request is sent.
        progressDialog = Utils.generateProgressDialog(con, false);
        sharedPreferences = con.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // Falls back to the text "null" when no userId is stored; submitFriendReq later passes
        // this value to Long.parseLong.
        userId = sharedPreferences.getString("userId", "null");

        interceptor = new HttpLoggingInterceptor();
        // Level.NONE attaches the interceptor but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Requests give up after 30 seconds to connect or read.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();

        // Gson reads Date fields in responses using this ISO-style pattern with a numeric zone
        // offset.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        // Retrofit requires the base URL to end in "/", which the "lite/api/" suffix provides.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        inboxDate = getItem(position).getDate();
        inboxData = getItem(position).getMessage();

        holder.txtInboxDate.setText(inboxDate);
        holder.txtInboxMessage.setText(inboxData);

        alertTypeUrl = getItem(position).getAlertTypeUrl();

        // thumbnail(0.5f) first shows a half-size load; DiskCacheStrategy.ALL caches both the
        // source image and the resized result.
        Glide.with(holder.img_cat.getContext())// Context context
                .load(alertTypeUrl)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.img_cat);

        // Only items whose alert type is 4 show the link button. Both branches set visibility,
        // because recycled views keep whatever state they last had.
        if (getItem(position).getAlertType() == 4) {
            holder.link_btn.setVisibility(View.VISIBLE);
        } else {
            holder.link_btn.setVisibility(View.GONE);
        }

        // The background follows the item's selected flag, so after notifyDataSetChanged the
        // colours match the shared selection list.
        if (!getItem(position).isSelected()) {
            holder.ll_main.setBackgroundColor(Color.parseColor(white));
        } else {
            holder.ll_main.setBackgroundColor(Color.parseColor(color));
        }

        // INVISIBLE keeps the icon's space in the row, so hiding it does not shift the layout.
        if (getItem(position).isDeletebtn()) {
            holder.imageInboxDelete.setVisibility(View.VISIBLE);
        } else {
            holder.imageInboxDelete.setVisibility(View.INVISIBLE);
        }

        // Each handler captures the position at bind time. After a row is removed,
        // notifyDataSetChanged rebinds every row so that the captured positions are refreshed.
        holder.link_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;

                // Numeric IDs become strings through + "".
                selectedFriendID = inBoxList.get(position).getFriendId() + "";
                selectedMessageID = inBoxList.get(position).getMessageId() + "";

                submitFriendReq();
            }
        });

        holder.imageInboxDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alert = new AlertDialog.Builder(con);
                alert.setTitle("Confirm");
                alert.setMessage("Do you want to delete?");

                // Setting Positive "Yes" Button
                alert.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The row and message are recorded only when the user confirms;
                                // "No" just closes the dialog.
                                selectedPosition = position;
                                selectedMessageID = inBoxList.get(position).getMessageId() + "";
                                apiCallDeleteMsg();
                            }
                        });

                // Setting Negative "NO" Button
                alert.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

                // Showing Alert Message
                alert.show();

            }
        });
        // The first tap marks the item selected, adds its messageId to the activity's list, shows
        // searchItem and hides the delete icon. A second tap reverses this and hides searchItem
        // once the list is empty.
        holder.txtInboxMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!inBoxList.get(position).isSelected()) {
                    MyInboxActivity.searchItem.setVisible(true);
                    String messageId = inBoxList.get(position).getMessageId() + "";
                    MyInboxActivity.list_selected.add(messageId);

                    inBoxList.get(position).setSelected(true);
                    inBoxList.get(position).setDeletebtn(false);
                    notifyDataSetChanged();
                } else {
                    String messageId = inBoxList.get(position).getMessageId() + "";
                    inBoxList.get(position).setSelected(false);
                    inBoxList.get(position).setDeletebtn(true);
                    notifyDataSetChanged();
                    // Removes entries equal to this messageId from the shared selection list.
                    for (int i = 0; i < MyInboxActivity.list_selected.size(); i++) {
                        if (MyInboxActivity.list_selected.get(i).equals(messageId)) {
                            MyInboxActivity.list_selected.remove(i);
                        }
                    }
                    if (MyInboxActivity.list_selected.size() == 0) {
                        MyInboxActivity.searchItem.setVisible(false);
                    }

                }
            }
        });
        // Same toggle as the message text, so tapping either the date or the text selects or
        // deselects the row.
        holder.txtInboxDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!inBoxList.get(position).isSelected()) {
                    MyInboxActivity.searchItem.setVisible(true);
                    String messageId = inBoxList.get(position).getMessageId() + "";
                    MyInboxActivity.list_selected.add(messageId);

                    inBoxList.get(position).setSelected(true);
                    inBoxList.get(position).setDeletebtn(false);
                    notifyDataSetChanged();
                } else {
                    String messageId = inBoxList.get(position).getMessageId() + "";
                    inBoxList.get(position).setSelected(false);
                    inBoxList.get(position).setDeletebtn(true);
                    notifyDataSetChanged();
                    for (int i = 0; i < MyInboxActivity.list_selected.size(); i++) {
                        if (MyInboxActivity.list_selected.get(i).equals(messageId)) {
                            MyInboxActivity.list_selected.remove(i);
                        }
                    }
                    if (MyInboxActivity.list_selected.size() == 0) {
                        MyInboxActivity.searchItem.setVisible(false);
                    }

                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return inBoxList.size();
    }

    public MyInboxList getItem(int position) {
        return inBoxList.get(position);
    }

    /**
     * Looks up the row's child views once per holder so that binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtInboxDate, txtInboxMessage;
        ImageView imageInboxDelete, link_btn, img_cat;
        LinearLayout ll_main;

        public ViewHolder(View v) {
            super(v);
            txtInboxDate = (TextView) v.findViewById(R.id.txt_inbox_date);
            imageInboxDelete = (ImageView) v.findViewById(R.id.image_inbox_delete);
            txtInboxMessage = (TextView) v.findViewById(R.id.txt_inbox_message);
            link_btn = (ImageView) v.findViewById(R.id.link_btn);
            img_cat = (ImageView) v.findViewById(R.id.img_cat);
            ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
        }
    }


    /**
     * Sends selectedMessageID to the delete endpoint. On status "success" it removes the row at
     * selectedPosition and refreshes the list, and in every parsed case it shows the server's
     * message. A network failure only closes the progress dialog.
     */
    public void apiCallDeleteMsg() {

        progressDialog.show();

        long messageid = Long.parseLong(selectedMessageID);
        DelData data = new DelData(messageid);

        DelAPI delAPI = retrofit.create(DelAPI.class);
        delAPI.postMsgDel(data).enqueue(new Callback<DelResp>() {
            @Override
            public void onResponse(Call<DelResp> call, Response<DelResp> response) {
                progressDialog.dismiss();

                try {

                    // Retrofit's body() is null for non-2xx responses; the NullPointerException
                    // this causes lands in the catch and is only logged.
                    if (response.body().getStatus().equals("success")) {
                        inBoxList.remove(selectedPosition);
                        notifyDataSetChanged();
                    }

                    Toast.makeText(con, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("Exception", e + "");
                }


            }

            @Override
            public void onFailure(Call<DelResp> call, Throwable t) {
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Parses the stored userId and selectedFriendID into FriendReqData and posts it. On "success"
     * it deletes the linked message with apiCallDeleteMsg, which reuses selectedMessageID and
     * selectedPosition from the same click. On "upgrade" it opens UpgradeDialogBox, on "birthday"
     * it opens the failure dialog, and any other status shows a toast. Non-2xx responses only
     * close the progress dialog.
     */
    public void submitFriendReq() {
        progressDialog.show();

        long userid = Long.parseLong(userId);
        long friendid = Long.parseLong(selectedFriendID);

        FriendReqData friendReqData = new FriendReqData(userid, friendid);

        FriendReqAPI friendReqAPI = retrofit.create(FriendReqAPI.class);
        friendReqAPI.postReq(friendReqData).enqueue(new Callback<FriendReqResp>() {
            @Override
            public void onResponse(Call<FriendReqResp> call, Response<FriendReqResp> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        // apiCallDeleteMsg shows the progress dialog again, just after it was
                        // dismissed above.
                        apiCallDeleteMsg();
                        Toast.makeText(con, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    } else if (response.body().getStatus().equals("upgrade")) {
                        UpgradeDialogBox dialogBox = new UpgradeDialogBox(userId, con, response.body().getMessage());

                        // A transparent window background lets the dialog's own layout define its
                        // visible shape.
                        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialogBox.show();
                    } else if (response.body().getStatus().equals("birthday")) {
                        FriendRequestFailedDilaogeBox dialogBox = new FriendRequestFailedDilaogeBox(con, response.body().getMessage(), "FnF Request Failed");

                        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialogBox.show();
                    } else {
                        Toast.makeText(con, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<FriendReqResp> call, Throwable t) {
                progressDialog.dismiss();
                // Shown for transport failures such as timeouts after the 30-second limits set in
                // onCreateViewHolder.
                Toast.makeText(con, "Request could not be sent. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
