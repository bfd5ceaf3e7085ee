/*
 * Lets the signed-in user move part of their accumulated votes to another account, identified by
 * an ID typed in or passed from the search screen. onCreate reads the user's ID, photo and vote
 * total from shared preferences, builds one Retrofit instance and wires the listeners.
 * Verification has to succeed first, since apiVerifyShare is what reveals the vote panel and locks
 * the ID field. apiCallTransferVotes then sends the amount and, on success, writes the new total
 * back to the same preferences. onResume and onPause report the user online or offline.
 */
package com.quarora.yesbde.activities.drawer;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.shareverify.VerifyApi;
import com.quarora.yesbde.api.shareverify.VerifyData;
import com.quarora.yesbde.api.shareverify.VerifyResp;
import com.quarora.yesbde.api.sharevote.ShareVoteAPI;
import com.quarora.yesbde.api.sharevote.ShareVoteData;
import com.quarora.yesbde.api.sharevote.ShareVoteResp;
import com.quarora.yesbde.utils.CircleTransform;
import com.quarora.yesbde.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;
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

public class TransferVotesActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.txt_no_of_votes)
    TextView txtNumOfVotes;

    @BindView(R.id.etxt_yesbde_id)
    EditText etxtYesBDEid;

    @BindView(R.id.txt_search_user)
    TextView txtSearchUser;

    @BindView(R.id.image_search_user)
    ImageView imageSearchUSer;

    @BindView(R.id.etxt_votes_to_transfer)
    EditText extTransferVoteCount;

    @BindView(R.id.image_user_profile)
    ImageView imageUSerProfile;

    @BindView(R.id.image_user_friend)
    ImageView imageFriendProfile;

    @BindView(R.id.btn_verify)
    Button btnVerify;

    @BindView(R.id.btn_reset)
    Button btnRest;

    @BindView(R.id.btn_transfer_votes)
    Button btnVoteTransfer;

    @BindView(R.id.linear_userphoto)
    LinearLayout layoutBtn;

    @BindView(R.id.llbuttons)
    LinearLayout llbuttons;

    /**
     * userId, the photo URL and the vote total come from preferences in onCreate. yesbdeId and
     * transferedVoteCount are re-read from the fields just before each request, and the request
     * methods read them from here rather than taking them as arguments.
     */
    String userId, strAppUserPicURL, yesbdeId, transferedVoteCount,  accumulatedVotes;

    /**
     * Overwritten in onCreate by the intent extra t_regId; only a value other than "nill"
     * pre-fills the ID field and triggers verification.
     */
    String searchRegisterId = "null";

    /**
     * One dialog shared by the verify and transfer requests; each of them shows it and both of its
     * callbacks dismiss it.
     */
    ProgressDialog progressDialog;

    SharedPreferences sharedPreferences;

    /**
     * Built once in onCreate and used for every request, including the online-status calls from
     * onResume and onPause, which rely on onCreate having run first.
     */
    Retrofit retrofit;

    ScrollView scroll;

    int usrId;

    HttpLoggingInterceptor interceptor;

    OkHttpClient client;

    Gson gson;

    Bundle extras;

    LinearLayout linear_vote;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static Activity transfer;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_votes);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Binding must follow setContentView, because the views are looked up in the layout just
        // inflated, and must come before btnVerify is first used below.
        ButterKnife.bind(this);
        transfer=this;
        progressDialog = Utils.generateProgressDialog(this, false);
        // The verify button and scroll area stay hidden while setup runs and are shown again near
        // the end of onCreate.
        btnVerify.setVisibility(View.INVISIBLE);
        scroll = (ScrollView) findViewById(R.id.scroll);
        scroll.setVisibility(View.INVISIBLE);
        // All three values are stored as strings; a missing key yields the literal text "null".
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", MODE_PRIVATE);
        userId = sharedPreferences.getString("userId","null");
        strAppUserPicURL = sharedPreferences.getString("strAppUserPicURL","null");
        accumulatedVotes = sharedPreferences.getString("accumulatedVotes","null");
        searchRegisterId = getIntent().getStringExtra("t_regId");
        interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        linear_vote = (LinearLayout)findViewById(R.id.linear_vote);
        linear_vote.setVisibility(View.GONE);

        // Both timeouts are 30 seconds.
        client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit
                .SECONDS).readTimeout(30L, TimeUnit
                .SECONDS).addInterceptor(interceptor).build();
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        // Retrofit requires the base URL to end with a slash, which the "Lite/api/" suffix
        // provides. It must be built here, before apiVerifyShare below can use it.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "Lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        btnRest.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        btnVoteTransfer.setOnClickListener(this);
        txtSearchUser.setOnClickListener(this);
        imageSearchUSer.setOnClickListener(this);
        imageFriendProfile.setOnClickListener(this);

        // A passed-in ID is verified at once, without the length check that verifyID applies to
        // typed IDs.
        if(!searchRegisterId.equals("nill")){
            etxtYesBDEid.setText(searchRegisterId);
            yesbdeId = searchRegisterId;
            apiVerifyShare();
        }
        btnVerify.setVisibility(View.VISIBLE);
        scroll.setVisibility(View.VISIBLE);

        // String concatenation shows the stored total as is, including the text "null" when none
        // was saved.
        txtNumOfVotes.setText(""+accumulatedVotes);
        // Loads the user's own photo cropped to a circle, with a placeholder until it arrives,
        // keeping both the source and the transformed image in the disk cache.
        Glide.with(imageUSerProfile.getContext()).load(strAppUserPicURL).
                crossFade().thumbnail(0.5f).placeholder(R.drawable.profile_demo_new)
                .bitmapTransform(new CircleTransform(imageUSerProfile.getContext())).
                diskCacheStrategy(DiskCacheStrategy.ALL).into(imageUSerProfile);

        etxtYesBDEid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Returning true consumes the Done action so the default editor handling does not
                // run; any other action falls through to it.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    closeKeyboard();
                    yesbdeId = etxtYesBDEid.getText().toString().trim();
                    if(verifyID(yesbdeId)){
                        apiVerifyShare();
                    }
                    return true;
                }
                return false;
            }
        });

        // Unlike the ID listener, this one returns false even after handling Done, so the default
        // editor action also runs.
        extTransferVoteCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    closeKeyboard();
                    yesbdeId = etxtYesBDEid.getText().toString().trim();
                    transferedVoteCount = extTransferVoteCount.getText().toString().trim();
                    if(verifyVoteCount(yesbdeId, transferedVoteCount)){
                        apiCallTransferVotes(retrofit);
                    }
                }
                return false;
            }
        });

        // Logs one select-content analytics event recording that this screen was opened.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Transfer");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Transfer");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    @Override
    public void onClick(View view) {
        // Each branch re-reads the fields, so a request uses what is shown now. Because
        // verification disables the ID field, the transfer sends the verified ID unless reset was
        // pressed.
        switch (view.getId()){
            case R.id.btn_verify:
                closeKeyboard();
                yesbdeId = etxtYesBDEid.getText().toString().trim();
                if(verifyID(yesbdeId)){
                    apiVerifyShare();
                }

                break;
            // Restores the pre-verification layout: both fields editable and empty, verify shown,
            // transfer buttons and vote panel hidden, friend photo back to the placeholder.
            case R.id.btn_reset:
                etxtYesBDEid.setEnabled(true);
                etxtYesBDEid.setText("");
                extTransferVoteCount.setEnabled(true);
                extTransferVoteCount.setText("");
                btnVerify.setVisibility(View.VISIBLE);
                llbuttons.setVisibility(View.INVISIBLE);
                linear_vote.setVisibility(View.GONE);
                imageFriendProfile.setImageResource(R.drawable.profile_demo_new);
                break;
            // The search text and the search icon below open the same search screen.
            case R.id.txt_search_user:
                    Intent i = new Intent(this, TransferSearchActivity.class);
                    startActivity(i);
                    break;
            case R.id.image_search_user:
                i = new Intent(this, TransferSearchActivity.class);
                    startActivity(i);
                    break;
            case R.id.btn_transfer_votes:
                closeKeyboard();
                yesbdeId = etxtYesBDEid.getText().toString().trim();
                transferedVoteCount = extTransferVoteCount.getText().toString().trim();
                if(verifyVoteCount(yesbdeId, transferedVoteCount)){
                    apiCallTransferVotes(retrofit);
                }
                break;
        }
    }
    /**
     * Sends the user's numeric ID and the entered ID to the verify endpoint. The call is
     * asynchronous, so this returns at once and the UI changes happen later in onResponse on the
     * main thread.
     */
    private void apiVerifyShare() {
        progressDialog.show();
        // userId is held as text from preferences and is parsed to an int here for the request
        // body.
        int regId = Integer.parseInt(userId);
        VerifyApi regApi = retrofit.create(VerifyApi.class);
        VerifyData regData = new VerifyData(regId, yesbdeId);
        Call<VerifyResp> regResp = regApi.postVerify(regData);
        regResp.enqueue(new Callback<VerifyResp>() {
            @Override
            public void onResponse(Call<VerifyResp> call, Response<VerifyResp> response) {
                progressDialog.dismiss();
                try {
                    if (response.isSuccessful()) {
                        String status = response.body().getStatus();
                        String photoUrl = response.body().getUrlPath();
                        // Only "success" unlocks the transfer step; any other status just shows
                        // the server's message and leaves the form unchanged.
                        if (status.equals("success")) {
                            linear_vote.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInRight)
                                    .duration(500)
                                    .repeat(1)
                                    .playOn(linear_vote);
                            Glide.with(imageFriendProfile.getContext()).load(photoUrl).
                                    crossFade().thumbnail(0.5f)
                                    .bitmapTransform(new CircleTransform(imageFriendProfile.getContext())).
                                    diskCacheStrategy(DiskCacheStrategy.ALL).into(imageFriendProfile);
                            // Locking the ID field keeps the verified ID fixed until reset, while
                            // the vote field is made editable for the amount.
                            etxtYesBDEid.setEnabled(false);
                            extTransferVoteCount.setEnabled(true);
                            btnVerify.setVisibility(View.GONE);
                            llbuttons.setVisibility(View.VISIBLE);
                            btnRest.setVisibility(View.VISIBLE);
                            btnVoteTransfer.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), response.body().getMessage(),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (Exception e) {
                    // An exception while reading the body, such as from a null body, is only
                    // logged. A non-2xx response just dismisses the dialog.
                    Log.e("Exception",""+e);
                }
            }

            @Override
            public void onFailure(Call<VerifyResp> call, Throwable t) {
                // A network failure only dismisses the dialog; the user gets no message.
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Takes Retrofit as a parameter but reads the user ID, target ID and count from fields. Both
     * callers set yesbdeId and transferedVoteCount and validate them before calling this.
     */
    public void apiCallTransferVotes(Retrofit retrofit) {
        progressDialog.show();
        int regid = Integer.parseInt(userId);
        // The count is sent as a double, so "75" becomes 75.0 in the request.
        double votes = Double.parseDouble(transferedVoteCount);
        ShareVoteAPI vapi = retrofit.create(ShareVoteAPI.class);
        ShareVoteData vdata = new ShareVoteData(regid, yesbdeId, votes);
        Call<ShareVoteResp> vote = vapi.postShare(vdata);
        vote.enqueue(new Callback<ShareVoteResp>() {
            @Override
            public void onResponse(Call<ShareVoteResp> call, Response<ShareVoteResp> response) {
                progressDialog.dismiss();
                try {
                    if (response.isSuccessful()) {
                        ShareVoteResp resp  = response.body();
                        // Three outcomes: "error" resets the form, "upgrade" opens the upgrade
                        // dialog and leaves the form as is, and any other status is treated as
                        // success.
                        if(resp.getStatus().equals("error")){

                            etxtYesBDEid.setEnabled(true);
                            etxtYesBDEid.setText("");
                            extTransferVoteCount.setEnabled(true);
                            extTransferVoteCount.setText("");
                            btnVerify.setVisibility(View.VISIBLE);
                            llbuttons.setVisibility(View.INVISIBLE);
                            linear_vote.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), resp.getMessage(),
                                    Toast.LENGTH_LONG).show();

                        }else if (response.body().getStatus().equals("upgrade")){
                            UpgradeDialogBox dialogBox = new UpgradeDialogBox(userId,
                                    TransferVotesActivity.this, response.body().getMessage());
                            // A transparent window background lets the dialog's own layout show
                            // without the default frame.
                            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogBox.show();

                        } else{

                            // The server's new total replaces the displayed one and is saved under
                            // the same key onCreate reads, so the next opening of this screen
                            // starts from it.
                            String votesText = String.valueOf(resp.getAccumulatedVotes());
                            txtNumOfVotes.setText(votesText);

                            etxtYesBDEid.setEnabled(true);
                            etxtYesBDEid.setText("");
                            extTransferVoteCount.setEnabled(true);
                            extTransferVoteCount.setText("");
                            btnVerify.setVisibility(View.VISIBLE);
                            llbuttons.setVisibility(View.INVISIBLE);
                            linear_vote.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), resp.getMessage(),
                                    Toast.LENGTH_LONG).show();

                            SharedPreferences.Editor editor1 = sharedPreferences.edit();
                            editor1.putString("accumulatedVotes", votesText);
                            // commit writes before returning, so the new total is stored by the
                            // time this callback ends.
                            editor1.commit();

                        }
                        // Runs after each status branch that completes without an exception,
                        // clearing the friend's photo even when the form was not reset.
                        imageFriendProfile.setImageResource(R.drawable.profile_demo_new);
                    }

                } catch (Exception e) {
                    Log.e("Exception",""+e);
                }
            }
            @Override
            public void onFailure(Call<ShareVoteResp> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Hides the keyboard through the view that has focus; with no focused view there is no window
     * token to pass, so nothing happens.
     */
    private void closeKeyboard(){
        // Hide the keyboard if a view currently has focus
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns true only for a non-empty ID of at least 11 characters and shows a toast for each
     * failure. For example, "" gets the first message, a 10-character ID gets the second, and an
     * 11-character ID passes.
     */
    public boolean verifyID(String id) {
        boolean formIsValid = false;
        if(id.equals("")){
            Toast.makeText(getApplicationContext(), "Please enter YesBDE ID",
                    Toast.LENGTH_LONG).show();
        }else if(id.length()<11){
            Toast.makeText(getApplicationContext(), "Please enter valid YesBDE ID",
                    Toast.LENGTH_LONG).show();
        }else {
            formIsValid=true;
        }
        return formIsValid;
    }

    /**
     * Repeats the ID checks of verifyID, then requires a non-empty count of at least 50 parsed as
     * a double: "49" is rejected, while "50" and "50.5" pass. Checks stop at the first failure, so
     * only one toast appears.
     */
    public boolean verifyVoteCount(String id, String vote) {
        boolean formIsValid = false;
        if(id.equals("")){
            Toast.makeText(getApplicationContext(), "Please enter YesBDE ID",
                    Toast.LENGTH_LONG).show();
        }else if(id.length()<11){
            Toast.makeText(getApplicationContext(), "Please enter valid YesBDE ID",
                    Toast.LENGTH_LONG).show();
        }else if (vote.equals("")){
            Toast.makeText(getApplicationContext(), "Please enter vote count",
                    Toast.LENGTH_LONG).show();
        }else if(Double.parseDouble(vote)<50){
            Toast.makeText(getApplicationContext(), "Minimum allowed is 50 votes",
                    Toast.LENGTH_LONG).show();
        }
        else {
            formIsValid=true;
        }
        return formIsValid;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a fade-in and push-right pair; it is set after
        // super, which finishes the activity.
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);

    }

    @Override
    protected void onResume() {
        // Reports the user online each time the screen comes to the foreground, while onPause
        // reports offline, so the status follows this screen's visibility.
        apiOnlineStatus(retrofit, "ONLINE");
        super.onResume();
    }

    @Override
    protected void onPause() {
        apiOnlineStatus(retrofit,"OFFLINE");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points to this instance, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (transfer == this) {
            transfer = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the user ID and status joined by a comma as one string; for example, userId "42" with
     * "ONLINE" gives "42,ONLINE". No progress dialog is shown, a 2xx reply is only logged, and
     * failures are ignored.
     */
    public void apiOnlineStatus(Retrofit retrofit, final String status) {
        String ids = userId+","+status;
        OnlineStatusAPI onlineStatusAPI = retrofit.create(OnlineStatusAPI.class);
        Call<OnlineStatusResp> friends = onlineStatusAPI.getFriends(ids);
        friends.enqueue(new Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                try {
                    if (response.isSuccessful()) {
                        Log.e("TransferVotesOnlineStatus", status);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<OnlineStatusResp> call, Throwable t) {

            }
        });
    }
}
