/*
 * Adds a "powered" user under a subscription plan in two steps, verify and then confirm. An
 * entered ID of at least 11 characters is sent to the verify API with the current user's id. On
 * success the dialog shows the user's photo, name and ID and swaps the verify buttons for confirm
 * and reset. Confirm posts the add request, after an AlertDialog when the verified user type is
 * not "0". It then finishes and restarts AddPowerdUsers with the same extras. verifiedUserID and
 * verifiedUserType are written by the verify reply and read by confirm, which only becomes visible
 * after a successful verify.
 */
package com.quarora.yesbde.activities;

import com.quarora.yesbde.base.MyApplication;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.specialPlans.AddPowerdUsers;
import com.quarora.yesbde.api.addPowerdUser.AddPowerdUserApi;
import com.quarora.yesbde.api.addPowerdUser.AddPowerdUserData;
import com.quarora.yesbde.api.addPowerdUser.AddPowerdUserResp;
import com.quarora.yesbde.api.shareverify.VerifyApi;
import com.quarora.yesbde.api.shareverify.VerifyData;
import com.quarora.yesbde.api.shareverify.VerifyResp;
import com.quarora.yesbde.utils.CircleTransform;
import com.quarora.yesbde.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddNewPowerdDialogDialogBox extends Dialog
{
    Context context;
    ProgressDialog progressDialog;
    /**
     * Static handle to the dialog, set in onCreate; this class never clears it.
     */
    public static AddNewPowerdDialogDialogBox addNewPowerdDialogDialogBox;
    TextView btn_verify, btn_confirm, btn_reset, btn_cancel, tv_name, tv_id;
    EditText edt_user_name;
    SharedPreferences sharedPreferences;
    Retrofit retrofit;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    /**
     * subscriptionTypeId, PaymentFor and head come from the constructor and are passed back to
     * AddPowerdUsers on success. verifiedUserID and verifiedUserType are filled from the verify
     * reply.
     */
    String yesbdeId, userid, subscriptionTypeId, PaymentFor, head, verifiedUserID, verifiedUserType;
    LinearLayout ll_user_details, ll_buttons_verify, ll_buttons_confirm;
    ImageView image_user;
    Gson gson;

    /**
     * The three values are held only so the confirm request and the restarted AddPowerdUsers
     * screen can use them.
     */
    public AddNewPowerdDialogDialogBox(Context context, String subscriptionTypeId, String PaymentFor, String head)
    {
        super(context);
        this.context = context;
        this.subscriptionTypeId = subscriptionTypeId;
        this.PaymentFor = PaymentFor;
        this.head = head;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.add_new_powerd_style);

        sharedPreferences = context.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // Reads the logged-in id stored by the login flow. When the key is missing, the literal
        // "null" makes parseInt in apiVerifyShare throw.
        userid = sharedPreferences.getString("userId", "null");
        edt_user_name = (EditText) findViewById(R.id.edt_user_name);
        btn_verify = (TextView) findViewById(R.id.btn_verify);
        btn_reset = (TextView) findViewById(R.id.btn_reset);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        image_user = (ImageView) findViewById(R.id.image_user);
        tv_name = (TextView) findViewById(R.id.tv_name);
        ll_user_details = (LinearLayout) findViewById(R.id.ll_user_details);
        // Initial state: the user details and the confirm buttons are hidden, so only the ID field
        // and the verify buttons show.
        ll_user_details.setVisibility(View.GONE);
        ll_buttons_verify = (LinearLayout) findViewById(R.id.ll_buttons_verify);
        ll_buttons_confirm = (LinearLayout) findViewById(R.id.ll_buttons_confirm);
        ll_buttons_confirm.setVisibility(View.GONE);
        tv_id = (TextView) findViewById(R.id.tv_id);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);

        progressDialog = Utils.generateProgressDialog(context, false);
        addNewPowerdDialogDialogBox = this;
        interceptor = new HttpLoggingInterceptor();
        // Level NONE turns off HTTP logging for these calls.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        btn_verify.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                yesbdeId = edt_user_name.getText().toString();
                closeKeyboard();
                // verifyID shows its own toast and blocks the call. For example, a 10-character ID
                // is refused and an 11-character one is sent.
                if(verifyID(yesbdeId))
                {
                    apiVerifyShare();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Type "0" goes straight to apiConfirm; any other type first asks through
                // confirmBox. The button is only visible after a successful verify has set
                // verifiedUserType.
                if(verifiedUserType.equals("0"))
                {
                    apiConfirm();
                }
                else
                {
                    confirmBox();
                }
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Returns to the initial state and empties the field. The next successful verify
                // overwrites the stored verified id and type.
                ll_user_details.setVisibility(View.GONE);
                ll_buttons_verify.setVisibility(View.VISIBLE);
                ll_buttons_confirm.setVisibility(View.GONE);
                edt_user_name.setVisibility(View.VISIBLE);
                edt_user_name.setText("");
            }
        });
    }

    private void closeKeyboard()
    {
        View view = getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    private void apiVerifyShare()
    {
        progressDialog.show();

        // The verify request carries the current user's numeric id and the typed ID exactly as
        // entered.
        final int regId = Integer.parseInt(userid);
        retrofit.create(VerifyApi.class).postVerify(new VerifyData(regId, yesbdeId)).enqueue(new Callback<VerifyResp>()
        {
            @Override
            public void onResponse(Call<VerifyResp> call, Response<VerifyResp> response)
            {
                // Dismissing first hides the progress dialog for every HTTP outcome, including
                // ones whose body parsing throws.
                progressDialog.dismiss();
                try
                {
                    if (response.isSuccessful())
                    {
                        String status = response.body().getStatus();
                        String photoUrl = response.body().getUrlPath();
                        String userName = response.body().getVerifiedUserName();
                        // Concatenating with "" turns the returned id into the string the add
                        // request expects.
                        verifiedUserID = response.body().getVerifiedUserId() + "";
                        verifiedUserType = response.body().getVerifiedUserType();

                        // Success moves to the confirm state: details and confirm buttons shown,
                        // verify buttons and the input field hidden.
                        if(status.equals("success"))
                        {
                            ll_user_details.setVisibility(View.VISIBLE);
                            ll_buttons_verify.setVisibility(View.GONE);
                            ll_buttons_confirm.setVisibility(View.VISIBLE);
                            // Loads the photo at half size first, cropped to a circle, with every
                            // version cached on disk.
                            Glide.with(image_user.getContext()).load(photoUrl).crossFade().thumbnail(0.5f).bitmapTransform(new CircleTransform(image_user.getContext())).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_user);
                            tv_name.setText(userName);
                            tv_id.setText(yesbdeId);
                            edt_user_name.setVisibility(View.GONE);
                        }
                        else
                        {
                            // A failed verify stays in the entry state and shows the server's
                            // message for longer.
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                }
                catch (Exception e)
                {
                    Log.e("Exception", e + "");
                }
            }

            @Override
            public void onFailure(Call<VerifyResp> call, Throwable t)
            {
                progressDialog.dismiss();
            }
        });
    }

    private void apiConfirm()
    {
        progressDialog.show();

        // Sends the current user, the verified user, the plan id and the payment target in one
        // request.
        retrofit.create(AddPowerdUserApi.class).postVerify(new AddPowerdUserData(userid, verifiedUserID, subscriptionTypeId, PaymentFor)).enqueue(new Callback<AddPowerdUserResp>()
        {
            @Override
            public void onResponse(Call<AddPowerdUserResp> call, Response<AddPowerdUserResp> response)
            {
                progressDialog.dismiss();
                try
                {
                    if (response.isSuccessful())
                    {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();

                        if(status.equals("success"))
                        {
                            // The old AddPowerdUsers is finished through its static field, and a
                            // new one starts with the same three extras.
                            dismiss();
                            AddPowerdUsers.AddPowerdUsers.finish();
                            Intent in = new Intent(context, AddPowerdUsers.class);
                            in.putExtra("subscriptionTypeId", "" + subscriptionTypeId);
                            in.putExtra("PaymentFor", PaymentFor);
                            in.putExtra("head", head);
                            context.startActivity(in);
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // A refused add shows the message and resets the form the same way the
                            // reset button does.
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            ll_user_details.setVisibility(View.GONE);
                            ll_buttons_verify.setVisibility(View.VISIBLE);
                            ll_buttons_confirm.setVisibility(View.GONE);
                            edt_user_name.setVisibility(View.VISIBLE);
                            edt_user_name.setText("");
                        }
                    }

                }
                catch (Exception e)
                {
                    Log.e("Exception", e + "");
                }
            }

            @Override
            public void onFailure(Call<AddPowerdUserResp> call, Throwable t)
            {
                // On a transport error only the spinner goes away; the confirm state stays, so the
                // user can press confirm again.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Blank input and anything shorter than 11 characters each get their own toast and return
     * false; the check is on length only.
     */
    public boolean verifyID(String id)
    {
        boolean isValid = false;
        if (id.equals(""))
        {
            Toast.makeText(context, "Please enter YesBDE ID", Toast.LENGTH_LONG).show();
        }
        else if (id.length() < 11)
        {
            Toast.makeText(context, "Please enter valid YesBDE ID", Toast.LENGTH_LONG).show();
        }
        else
        {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Warns that the user is already powered. Yes sends apiConfirm; No adds no action beyond the
     * dialog closing.
     */
    public void confirmBox()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("PLEASE CONFIRM");
        alert.setMessage("This user is already POWERED. If you confirm, user gets a bonus of 5000 votes.");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                apiConfirm();
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        alert.show();
    }
}
