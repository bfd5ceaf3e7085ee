/*
 * Lists saved accounts with a delete option and switches the app to the tapped account. A tap on a
 * row or its arrow runs loginApiCall, which on status "success" stores the session in QuaroraPref
 * and chains into apiCallGCM. After a matching push-registration reply, it resets counters and the
 * TodayListDetails filter, finishes the running main and multiple-account screens, and starts
 * NewMainActivity. Failures at either step show a toast and leave the user on the list. The delete
 * button removes the member from DataBase and the shared list after a confirmation. When the list
 * becomes empty, it switches the visible views of MultipleAccountActivity through its static
 * fields.
 */
package com.quarora.yesbde.adapters;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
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
import com.quarora.yesbde.activities.DataModels.MemberDataModel;
import com.quarora.yesbde.activities.MultipleAccountActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.SavedAccountsDialogBox;
import com.quarora.yesbde.api.gcm.GcmAPI;
import com.quarora.yesbde.api.gcm.GcmData;
import com.quarora.yesbde.api.gcm.GcmResp;
import com.quarora.yesbde.api.login.Login;
import com.quarora.yesbde.api.login.LoginAPI;
import com.quarora.yesbde.base.DataBase;
import com.quarora.yesbde.utils.Utils;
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

public class SavedAccountAdapter extends RecyclerView.Adapter<SavedAccountAdapter.ViewHolder> {

    Context context;
    Retrofit retrofit;
    OkHttpClient client;
    Gson gson;
    HttpLoggingInterceptor interceptor;
    List<MemberDataModel> member_list;

    /**
     * Filled by the click (password) and the login reply (register id, full name), then read by
     * apiCallGCM when it rewrites the stored member.
     */
    String ADregisterIdLogin, password, ADFullName;
    ProgressDialog progressDialog;
    /**
     * sharedPreferences holds the session and counters; sharedPreferencesFilter holds the location
     * filter that is cleared after a switch.
     */
    SharedPreferences sharedPreferences, sharedPreferencesFilter;
    DataBase dataBase;
/**
 * Set from the constructor's context by a cast, so the adapter must be created with an Activity or
 * the constructor throws ClassCastException.
 */
Activity activity;
    /**
     * Row views of save_account_list_style, including the delete button that the other list's rows
     * do not have.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView tv_id, tv_name;
        View label;
        LinearLayout ll_main;
        ImageView btn_delete, btn_next;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            label = (View) itemView.findViewById(R.id.label);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            btn_delete = (ImageView) itemView.findViewById(R.id.btn_delete);
            btn_next = (ImageView) itemView.findViewById(R.id.btn_next);


        }

    }

    public SavedAccountAdapter(List<MemberDataModel> member_list, Context context) {
        this.member_list = member_list;
        this.context = context;
this.activity=(Activity)context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_account_list_style, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        // Rebuilt with every new holder, as are the preferences, progress dialog and Retrofit
        // client below. The click handlers read the latest ones.
        dataBase = new DataBase(context);

        sharedPreferences = context.getSharedPreferences("QuaroraPref", context.MODE_PRIVATE);
        sharedPreferencesFilter = context.getSharedPreferences("TodayListDetails", context.MODE_PRIVATE);

        progressDialog = Utils.generateProgressDialog(context, false);
        // Request and response bodies carry credentials and tokens, so they are not logged
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Connect and read limits of 30 seconds; exceeding either lands in onFailure.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();
        // Dates in replies must match this pattern with a numeric zone offset.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        // The trailing slash lets Retrofit resolve the relative paths of LoginAPI and GcmAPI under
        // lite/api/.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_id.setText(member_list.get(position).getUsername());
        holder.tv_name.setText(member_list.get(position).getName());
        // Only the last row hides its label. The visible branch resets rows that were recycled
        // from a former last position.
        if (position == member_list.size() - 1) {
            holder.label.setVisibility(View.GONE);
        } else {
            holder.label.setVisibility(View.VISIBLE);
        }
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = member_list.get(position).getUserid();
                String userName = member_list.get(position).getUsername();
                // Kept in the field because apiCallGCM saves this password into the database after
                // the switch.
                password = member_list.get(position).getPassword();
                loginApiCall(retrofit, userName, password, id);
            }
        });
        holder.btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = member_list.get(position).getUserid();
                String userName = member_list.get(position).getUsername();
                password = member_list.get(position).getPassword();
                loginApiCall(retrofit, userName, password, id);
            }
        });

        // Asks for confirmation before removing the member both from the database and from the
        // list the adapter shows.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("Confirm");
                alert.setMessage("Do you want to remove this account from list?");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dataBase.deleteMember(member_list.get(position).getUserid());
                        // Removing shifts later entries down by one, and the captured position
                        // values are stale until rows rebind. With three entries, deleting
                        // position 1 moves the old position 2 to 1. notifyDataSetChanged rebinds
                        // every row so each listener captures its new position.
                        member_list.remove(position);
                        // An empty list hides the list, message, remove-all button and label on
                        // MultipleAccountActivity and shows tv_no_items. These static views must
                        // already exist when a delete happens.
                        if (member_list.size() == 0) {
                            MultipleAccountActivity.tv_msg.setVisibility(View.GONE);
                            MultipleAccountActivity.rv_list.setVisibility(View.GONE);
                            MultipleAccountActivity.btn_remove_all.setVisibility(View.GONE);
                            MultipleAccountActivity.tv_no_items.setVisibility(View.VISIBLE);
                            MultipleAccountActivity.label.setVisibility(View.GONE);
                            notifyDataSetChanged();
                        } else {
                            notifyDataSetChanged();
                        }

                    }
                });
                // Declining only closes the alert; nothing is removed.
                alert.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                    }
                });

                alert.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return member_list.size();
    }

    /**
     * Posts the stored credentials through LoginAPI and returns at once. On status "success", the
     * callback saves the session and continues to apiCallGCM; every other outcome ends with a
     * toast on this screen.
     */
    private void loginApiCall(final Retrofit retrofit, final String username, final String password, final String userId) {

        progressDialog.show();
        LoginAPI service = retrofit.create(LoginAPI.class);
        Call<Login> call = service.post(username, password);
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                try {
                    // Only HTTP 2xx reaches the body getters. A null body throws and is handled by
                    // the catch.
                    if (response.isSuccessful()) {

                        String statusLogin = response.body().getStatus();
                        String errorMsg = response.body().getMessage();
                        ADregisterIdLogin = response.body().getRegisterId();
                        String ADuserIdLogin = response.body().getUserId();
                        String ADauthToken = response.body().getAuthToken();
                        String Admessage = response.body().getMessage();
                        ADFullName = response.body().getFullName();

                        if (statusLogin.equals("success")) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("userId", ADuserIdLogin);
                            editor.putString("loginStatus", "true");
                            editor.putString("registerId", ADregisterIdLogin);
                            editor.putString("authToken", ADauthToken);
                            editor.putString("Wished", "No");
                            editor.commit();
                            // The id passed on comes from the tapped list entry. A non-numeric id
                            // fails in Integer.parseInt inside this try and ends in the catch's
                            // toast.
                            apiCallGCM(retrofit, userId);
                        } else {
                            // A refused login shows the server's own message and keeps the list
                            // open, unlike the other adapter, which opens sign-in.
                            Toast.makeText(context, Admessage, Toast.LENGTH_SHORT).show();
                            progressDialog.hide();
                        }
                    } else {
                        progressDialog.hide();
                        Toast.makeText(context, "Something went wrong. Try after some time please try later", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception ex) {
                    // Any exception while reading the reply or starting the second request only
                    // hides the progress dialog and shows a toast.
                    progressDialog.hide();
                    Toast.makeText(context, "Something went wrong. Try after some time please try later", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                progressDialog.hide();
                Toast.makeText(context, "Network failed", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Registers this device's push token against the chosen member. A reply whose status matches
     * exactly completes the switch; other replies only show the server message.
     */
    private void apiCallGCM(Retrofit retrofit, final String ADuserIdLogin) {
        final int regid = Integer.parseInt(ADuserIdLogin);
        String device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String gcmid = "WAP KEY";
        // When no token is stored, the literal string "null" is sent instead.
        String fcmtoken = sharedPreferences.getString("FCM Token", "null");
        Log.d("fcm====", fcmtoken);
        GcmAPI service = retrofit.create(GcmAPI.class);
        service.postData(new GcmData(device_id, fcmtoken, gcmid, regid)).enqueue(new Callback<GcmResp>() {
            @Override
            public void onResponse(Call<GcmResp> call, Response<GcmResp> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String gcm = response.body().getStatus();
                    String gsmMsg = response.body().getMessage();
                    Log.e("gcm", gcm);
                    // The status must equal the literal "sucesss" exactly; "success" or any other
                    // value goes to the else branch.
                    if (gcm.equals("sucesss")) {

                        // Rewrites the saved member with the reply's full name and register id and
                        // the tapped entry's password.
                        dataBase.updateMemberLoginDetails(ADFullName, ADregisterIdLogin, password, ADuserIdLogin);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Zeros each counter key so values kept for the previous account are not
                        // read for the new one.
                        editor.putString("inbox_count", "0");
                        editor.putString("near_dear_counter", "0");
                        editor.putString("todaysPrizeCount", "0");
                        editor.putString("friendBirthdayCounter", "0");
                        editor.putString("totalAutoRoutingCounter", "0");
                        editor.putString("fNfCounter", "0");
                        editor.commit();

                        Log.e("Filter", "Value chnaged");
                        // Empties every filter key and sets filterBy to "GLOBAL", so the new
                        // account starts with the location filter cleared.
                        SharedPreferences.Editor editor1 = sharedPreferencesFilter.edit();
                        editor1.putString("filterCountryName", "");
                        editor1.putString("filterCountryId", "");
                        editor1.putString("filterStateEnabled", "");
                        editor1.putString("filterStateName", "");
                        editor1.putString("filterStateName", "");
                        editor1.putString("filterStateId", "");
                        editor1.putString("filterDistrictName", "");
                        editor1.putString("filterDistrictName", "");
                        editor1.putString("filterDistrictId", "");
                        editor1.putString("filterBy", "GLOBAL");
                        editor1.putString("filterApplied", "");
                        editor1.commit();


                        // Both running screens are finished through their static references before
                        // a fresh NewMainActivity starts. These references must be set, or this
                        // line throws and the switch stops after the preferences are already
                        // saved.
                        NewMainActivity.main.finish();
                        MultipleAccountActivity.MultipleAccountActivity_2.finish();
                        Intent i = new Intent(context, NewMainActivity.class);
                        context.startActivity(i);
                    } else {
                        progressDialog.dismiss();
                        // Shows the server's message from the push-registration reply and leaves
                        // the current screen as it is.
                        Toast.makeText(context, gsmMsg, Toast.LENGTH_SHORT).show();
                    }

                } else {


                    // A non-2xx push-registration reply only closes the progress dialog; the
                    // session saved by the login step stays in preferences.
                    progressDialog.dismiss();


                }
            }

            @Override
            public void onFailure(Call<GcmResp> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(context, "Network failed", Toast.LENGTH_SHORT).show();

            }
        });
    }


}
