/*
 * Shows the signed-in user's profile screen. On creation it reads the user id from shared
 * preferences, builds two Retrofit clients over one OkHttp client, and fetches the profile
 * asynchronously. It fills and reveals the main layout only when that call succeeds. The fetched
 * values stay in fields that the click and menu handlers read later, so the edit, password, proof
 * and address actions depend on the profile having loaded first. Resume and pause report ONLINE
 * and OFFLINE through a separate service. A confirmed logout resets the stored session values and
 * returns to sign-in.
 */
package com.quarora.yesbde.activities.NewProfile;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.api.LogOut.LogOutAPI;
import com.quarora.yesbde.api.LogOut.LogOutData;
import com.quarora.yesbde.api.LogOut.LogOutList;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.ProfileDetails.ProfileCodeAPI;
import com.quarora.yesbde.api.ProfileDetails.ProfileList;
import com.quarora.yesbde.utils.CircleTransform;
import com.quarora.yesbde.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

public class NewProfileMain extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    ProgressBar progress_bar;
    LinearLayout ll_main;
    ImageView img_profile, iv_pencil;
    /**
     * userId comes from shared preferences with the default string "null", so a missing entry
     * sends that literal text to every service call below.
     */
    String userId, userRegistrationId;
    /**
     * Server code from the profile response (values 1 to 4 are handled) that decides whether the
     * image status banner is shown and what it says.
     */
    int ProfileImageStatus;
    /**
     * These fields are filled by the profile callback and later read by the edit, address and
     * upload handlers. The numeric ids are kept as strings so they can be passed straight through
     * as intent extras.
     */
    String userFirstName, userDOB, userLastName, userGender, profile_url, profile_url_low, registerVia, secondaryConatct, contactNumber, districtId, stateId, stateEnabled, countryId;
    String userCountryName, userState, userDistrict, userCity, primaryContact, email, countrycode, deliveryAddressStatus;
    Boolean birthdayFlag;
    TextView tv_registration_id, tv_email_or_mob, profile_img_status, tv_name, tv_gender, tv_dob, tv_country, tv_state, tv_district, tv_city, tv_mobile_text, tv_mobile_email_secondary, proof_status, tv_label_state, tv_label_district;
    ProgressDialog progressDialog;
    RelativeLayout rl_sate, rl_district, rl_city, rl_mobile_email_secondary, rl_address;
    LinearLayout ll_head;

    Gson gson;
    OkHttpClient client;
    /**
     * retrofit targets the YesBDELite path and serves logout and online status; retrofit1 targets
     * the BDERestServiceLite path and serves only the profile fetch. Both share the same client
     * and Gson.
     */
    Retrofit retrofit, retrofit1;
    String strMessageLogOut;
    String strStatusLogOut;
    /**
     * Becomes true at the start of a successful profile response and gates the change-password and
     * edit menu actions, so taps before loading do nothing.
     */
    boolean getProfile = false;
    /**
     * Starts empty and is replaced by the server value. An empty reason triggers the fallback
     * rejection text in the status-4 branch.
     */
    String profileRejectReason = "";
    String proofApprovedStatus, proofApprovalMessage;
    ImageView address_btn;
    TextView btn_upload_proof, address_add_btn;
    /**
     * Holds the most recently created instance so other screens can reach it; it is set in
     * onCreate and cleared in onDestroy.
     */
    public static Activity profilemain;
    HttpLoggingInterceptor interceptor;

    private FirebaseAnalytics mFirebaseAnalytics;
    String comingFrom;
    /**
     * Stays false until the profile response sets it, so a pencil tap before loading is not
     * blocked by the winner rule.
     */
    boolean bdeWinner = false;
    /**
     * Read from preferences in onCreate and checked before bdeWinner, so the birthday message wins
     * when both apply.
     */
    boolean showRequestVote = false;
    TextView registerVi;
    String userRating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile_main);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When this extra equals "push", both back paths relaunch the main screen instead of
        // simply finishing.
        comingFrom = getIntent().getStringExtra("comingFrom");
        // One dialog is built per instance: it is shown during logout and dismissed in onDestroy.
        progressDialog = Utils.generateProgressDialog(NewProfileMain.this, false);

        profilemain = this;
        address_add_btn = findViewById(R.id.address_add_btn);
        // Both address indicators start hidden and are switched on by the profile callback once
        // deliveryAddressStatus is known.
        address_add_btn.setVisibility(View.GONE);
        address_btn = (ImageView) findViewById(R.id.address_btn);
        address_btn.setVisibility(View.GONE);
        rl_address = findViewById(R.id.rl_address);
        iv_pencil = findViewById(R.id.iv_pencil);
        btn_upload_proof = findViewById(R.id.btn_upload_proof);
        ll_main = findViewById(R.id.ll_main);
        // The content stays hidden with the progress bar showing until a successful profile
        // response. After a failed call the spinner remains and only a toast is shown.
        ll_main.setVisibility(View.GONE);
        progress_bar = findViewById(R.id.progress_bar);
        img_profile = findViewById(R.id.img_profile);
        tv_registration_id = findViewById(R.id.tv_registration_id);
        tv_email_or_mob = findViewById(R.id.tv_email_or_mob);
        profile_img_status = findViewById(R.id.profile_img_status);
        tv_name = findViewById(R.id.tv_name);
        tv_gender = findViewById(R.id.tv_gender);
        tv_dob = findViewById(R.id.tv_dob);
        tv_country = findViewById(R.id.tv_country);
        tv_state = findViewById(R.id.tv_state);
        tv_district = findViewById(R.id.tv_district);
        tv_city = findViewById(R.id.tv_city);
        rl_sate = findViewById(R.id.rl_state);
        rl_district = findViewById(R.id.rl_district);
        rl_city = findViewById(R.id.rl_city);
        rl_mobile_email_secondary = findViewById(R.id.rl_mobile_email_secondary);
        tv_mobile_text = findViewById(R.id.tv_mobile_text);
        tv_mobile_email_secondary = findViewById(R.id.tv_mobile_email_secondary);
        ll_head = findViewById(R.id.ll_head);
        proof_status = findViewById(R.id.proof_status);
        tv_label_state = findViewById(R.id.tv_label_state);
        tv_label_district = findViewById(R.id.tv_label_district);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // A SELECT_CONTENT analytics event is logged every time this screen is created, including
        // recreation after rotation.
        Bundle selectContentBundle = new Bundle();
        selectContentBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "MyProfile");
        selectContentBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MyProfile");
        selectContentBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, selectContentBundle);

        // Mode 0 is Context.MODE_PRIVATE. The same "QuaroraPref" file is later rewritten by a
        // successful logout.
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        userId = sharedPreferences.getString("userId", "null");
        showRequestVote = sharedPreferences.getBoolean("showRequestVote", false);

        interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing, so request and response bodies never reach
        // logcat.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Connect and read timeouts are 30 seconds each, so a stalled call can keep the spinner up
        // that long.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        // The date pattern applies only to java.util.Date fields that Gson parses from these
        // responses.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "YesBDELite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "BDERestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The fetch starts before the listeners are attached. Retrofit delivers Android callbacks
        // on the main thread, so the response cannot run until onCreate has returned.
        apiGetProfileDetails(retrofit1);

        iv_pencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Birthday is checked first, then winner status. Only when neither applies does
                // the image editor open.
                if (showRequestVote) {
                    Toast.makeText(NewProfileMain.this, "You are not allowed to change profile pic on your birthday.", Toast.LENGTH_LONG).show();

                } else if (bdeWinner) {
                    Toast.makeText(NewProfileMain.this, "YesBDE Winners are not allowed to change their profile pic.", Toast.LENGTH_LONG).show();

                } else {
                    // The "profile" extra tells the image editor which screen launched it.
                    Intent in = new Intent(NewProfileMain.this, ProfileImageEditActivity.class);
                    in.putExtra("click_from", "profile");
                    startActivity(in);
                    overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                }
            }
        });

        btn_upload_proof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // proofApprovedStatus is passed as loaded. It is null if the profile has not
                // arrived yet.
                Intent i = new Intent(NewProfileMain.this, ProofUploadActivity.class);
                i.putExtra("proofApprovedStatus", proofApprovedStatus);
                startActivity(i);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });


        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The server's "EXIST" status opens the saved-address screen. Any other value
                // opens the add form with every field blank except the country, which is taken
                // from the loaded profile.
                if (deliveryAddressStatus.equals("EXIST")) {
                    Intent i = new Intent(NewProfileMain.this, AddressActivity.class);
                    i.putExtra("from", "profile");
                    startActivity(i);
                    overridePendingTransition(R.anim.push_right, R.anim.fadeout);

                } else {
                    Intent i = new Intent(NewProfileMain.this, AddressAddActivity.class);
                    i.putExtra("deliveryName", "");
                    i.putExtra("address", "");
                    i.putExtra("landMark", "");
                    i.putExtra("pin", "");
                    i.putExtra("city", "");
                    i.putExtra("phoneNo", "");
                    i.putExtra("state", "");
                    i.putExtra("country", userCountryName);
                    startActivity(i);
                    overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the change_pass and edit_button items handled below.
        getMenuInflater().inflate(R.menu.menu_delete_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.change_pass:
                // Before the profile loads, the tap is ignored but still reported as handled by
                // returning true.
                if (getProfile) {
                    Intent i = new Intent(this, ChangePasswordActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                }
                return true;
            case R.id.edit_button:
                // If building or starting the edit intent throws, the exception is logged and the
                // break falls through to return false.
                try {
                    if (getProfile) {
                        if (showRequestVote) {
                            Toast.makeText(NewProfileMain.this, "You are not allowed to edit profile on your birthday.", Toast.LENGTH_LONG).show();

                        } else if (bdeWinner) {
                            Toast.makeText(NewProfileMain.this, "YesBDE Winners are not allowed to edit their profile.", Toast.LENGTH_LONG).show();

                        } else {
                            // The edit screen receives the values loaded by the profile callback,
                            // using the low-resolution image path rather than the full one.
                            Intent in = new Intent(this, ProfileEditActivity.class);
                            in.putExtra("firstName", userFirstName);
                            in.putExtra("lastName", userLastName);
                            in.putExtra("gender", userGender);
                            in.putExtra("secondaryContact", secondaryConatct);
                            in.putExtra("profileImage", profile_url_low);
                            in.putExtra("registerVia", registerVia);
                            in.putExtra("stateName", userState);
                            in.putExtra("stateId", stateId);
                            in.putExtra("districtName", userDistrict);
                            in.putExtra("districtId", districtId);

                            in.putExtra("userCountryName", userCountryName);
                            in.putExtra("userCity", userCity);

                            in.putExtra("countryId", countryId);
                            in.putExtra("stateEnabled", stateEnabled);
                            startActivity(in);
                        }
                    }
                } catch (Exception e) {
                    Log.e("Profile", "" + e);
                    break;
                }
                return true;
            case android.R.id.home:
                // For a push launch, FLAG_ACTIVITY_CLEAR_TOP brings up the main screen, clearing
                // any activities stacked above an existing instance of it, before this screen
                // finishes.
                if (comingFrom.equals("push")) {
                    Intent in = new Intent(getApplicationContext(), NewMainActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                    overridePendingTransition(R.anim.fadein, R.anim.push_right1);

                } else {
                    finish();
                    overridePendingTransition(R.anim.fadein, R.anim.push_right1);

                }

                return true;
            default:
                break;
        }
        return false;
    }

    private void apiGetProfileDetails(final Retrofit retrofit) {
        // The profile is requested from the retrofit1 service by passing userId to
        // getUpdateStatus.
        ProfileCodeAPI service = retrofit.create(ProfileCodeAPI.class);
        Call<ProfileList> call = service.getUpdateStatus(userId);
        call.enqueue(new Callback<ProfileList>() {
            @Override
            public void onResponse(Call<ProfileList> call, Response<ProfileList> response) {
                // Only a 2xx response is parsed. Any other status shows the toast and leaves the
                // progress bar visible.
                if (response.isSuccessful()) {
                    try {
                        // The flag and the visibility changes happen before parsing. If a later
                        // step throws, for example on a null string field, the catch logs it and
                        // the screen stays visible with only the views filled up to that point.
                        getProfile = true;
                        ll_main.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                        userRegistrationId = response.body().getRegistrationId();
                        ProfileImageStatus = response.body().getProfileImageStatus();
                        userFirstName = response.body().getFirstName();
                        userLastName = response.body().getLastName();
                        userGender = response.body().getGender();
                        userDOB = response.body().getDob();

                        userCountryName = response.body().getCountryName();
                        userState = response.body().getStateName();
                        userDistrict = response.body().getDistrictName();
                        userCity = response.body().getCityName();
                        registerVia = response.body().getRegisterVia();
                        profile_url_low = response.body().getProfileImagePathLow();
                        profile_url = response.body().getProfileImagePath();
                        secondaryConatct = response.body().getSecondaryContact();
                        primaryContact = response.body().getPrimaryContact();

                        // Appending "" turns the numeric ids into strings for the edit intent. A
                        // null boxed value would become the text "null".
                        districtId = response.body().getDistrictId() + "";
                        stateId = response.body().getStateId() + "";

                        profileRejectReason = response.body().getProfileRejectReason();
                        proofApprovedStatus = response.body().getProofApprovedStatus();
                        proofApprovalMessage = response.body().getProofApprovalMessage();
                        deliveryAddressStatus = response.body().getDeliveryAddressStatus();
                        stateEnabled = response.body().getStateEnabled();
                        countryId = response.body().getCountryId() + "";
                        bdeWinner = response.body().isBdeWinner();

                        // "EXIST" shows the saved-address icon; any other value shows the add
                        // button instead.
                        if (deliveryAddressStatus.equals("EXIST")) {
                            address_add_btn.setVisibility(View.GONE);
                            address_btn.setVisibility(View.VISIBLE);
                        } else {
                            address_add_btn.setVisibility(View.VISIBLE);
                            address_btn.setVisibility(View.GONE);
                        }

                        tv_registration_id.setText(userRegistrationId);
                        tv_email_or_mob.setText(primaryContact);
                        // Glide first shows the placeholder, then a half-size thumbnail, then the
                        // full image cropped by CircleTransform. DiskCacheStrategy.ALL caches both
                        // the source and the transformed result.
                        Glide.with(img_profile.getContext())
                                .load(profile_url)
                                .crossFade()
                                .thumbnail(0.5f)
                                .bitmapTransform(new CircleTransform(img_profile.getContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.profile_demo_new)
                                .into(img_profile);

                        // Codes 1 and 3 hide the banner, 2 shows the pending text, and 4 shows the
                        // rejection reason on a rejected background. Any other code leaves the
                        // banner as the layout defines it.
                        if (ProfileImageStatus == 1) {
                            profile_img_status.setVisibility(View.GONE);
                        } else if (ProfileImageStatus == 2) {
                            profile_img_status.setVisibility(View.VISIBLE);
                            profile_img_status.setText("Image uploaded. Pending for approval.");
                        } else if (ProfileImageStatus == 3) {
                            profile_img_status.setVisibility(View.GONE);
                        } else if (ProfileImageStatus == 4) {
                            profile_img_status.setVisibility(View.VISIBLE);
                            profile_img_status.setBackgroundResource(R.drawable.image_rejected_background);
                            // An empty server reason is replaced with a default message. The field
                            // keeps that text for any later read.
                            if (profileRejectReason.equals("")) {
                                profileRejectReason = "Image rejected. Please upload new profile image";
                            }
                            profile_img_status.setText(profileRejectReason);
                        }

                        // The proof row and upload button apply only to winners. Each of the four
                        // known statuses gets its own message visibility and text colour, and
                        // upload stays available except when approved. An unrecognised status
                        // leaves both views as they were.
                        if (bdeWinner) {
                            if (proofApprovedStatus.equals("NOTSUBMITTED")) {
                                proof_status.setVisibility(View.GONE);
                                btn_upload_proof.setVisibility(View.VISIBLE);

                            } else if (proofApprovedStatus.equals("PENDING")) {
                                proof_status.setVisibility(View.VISIBLE);
                                btn_upload_proof.setVisibility(View.VISIBLE);
                                proof_status.setText(proofApprovalMessage);
                                proof_status.setTextColor(Color.parseColor("#f0ad4e"));
                            } else if (proofApprovedStatus.equals("REJECTED")) {
                                proof_status.setVisibility(View.VISIBLE);
                                btn_upload_proof.setVisibility(View.VISIBLE);
                                proof_status.setText(proofApprovalMessage);
                                proof_status.setTextColor(Color.parseColor("#fd3434"));
                            } else if (proofApprovedStatus.equals("APPROVED")) {
                                proof_status.setVisibility(View.VISIBLE);
                                proof_status.setText(proofApprovalMessage);
                                btn_upload_proof.setVisibility(View.GONE);
                                proof_status.setTextColor(Color.parseColor("#00d600"));
                            }
                        } else {
                            proof_status.setVisibility(View.GONE);
                            btn_upload_proof.setVisibility(View.GONE);
                        }


                        // The first and last names are joined with one space. A null part appears
                        // as the text "null".
                        tv_name.setText(userFirstName + " " + userLastName);

                        // Any gender value other than "M" is shown as Female.
                        if (userGender.equals("M")) {
                            tv_gender.setText("Male");
                        } else {
                            tv_gender.setText("Female");
                        }
                        tv_dob.setText(userDOB);
                        tv_country.setText(userCountryName);

                        // The secondary contact is the channel the user did not register with
                        if (registerVia.equals("E")) {
                            tv_mobile_text.setText("Mobile");
                        } else {
                            tv_mobile_text.setText("Email");
                        }
                        // The secondary row is always made visible after a successful load, even
                        // when the value is empty.
                        tv_mobile_email_secondary.setText(secondaryConatct);
                        rl_mobile_email_secondary.setVisibility(View.VISIBLE);

                        // With stateEnabled "T", the state and district rows replace the city row.
                        // Any other value shows only the city row.
                        if (stateEnabled.equals("T")) {
                            // India uses the State/District labels; every other country gets the
                            // broader State/Province and City/Town/Village wording.
                            if (userCountryName.equals("India")) {
                                tv_label_state.setText("State");
                                tv_label_district.setText("District");
                            } else {
                                tv_label_state.setText("State/Province");
                                tv_label_district.setText("City/Town/Village");

                            }
                            rl_sate.setVisibility(View.VISIBLE);
                            rl_district.setVisibility(View.VISIBLE);
                            rl_city.setVisibility(View.GONE);

                            // An empty district falls back to the city. For example, district ""
                            // with city "Pune" shows Pune in the district row.
                            if (userDistrict.equals("")) {
                                tv_district.setText(userCity);
                            } else {
                                tv_district.setText(userDistrict);
                            }

                            tv_state.setText(userState);
                        } else {
                            rl_sate.setVisibility(View.GONE);
                            rl_district.setVisibility(View.GONE);
                            rl_city.setVisibility(View.VISIBLE);
                            tv_city.setText(userCity);
                        }
                    } catch (Exception e) {
                        Log.e("Error", "" + e);
                    }
                } else {
                    Toast.makeText(NewProfileMain.this, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileList> call, Throwable t) {
                // On a network failure the toast appears, the progress bar keeps spinning, and
                // getProfile stays false, so the menu actions remain disabled.
                Toast.makeText(NewProfileMain.this, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();

            }
        });
    }

    public void logOutButton() {
        // Only the "Yes" button starts the logout request; "No" just closes the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Logout");
        alert.setMessage("Confirm Logout?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Logout goes through the YesBDELite client held in the retrofit field.
                logOutApi(retrofit);
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.show();
    }

    private void logOutApi(Retrofit retrofit) {
        // The dialog stays up until a response arrives; onFailure shows a toast and hides it.
        progressDialog.show();
        LogOutAPI service = retrofit.create(LogOutAPI.class);
        // The user id is wrapped in LogOutData and posted as the request body.
        Call<LogOutList> call = service.post(new LogOutData(userId));
        call.enqueue(new Callback<LogOutList>() {
            @Override
            public void onResponse(Call<LogOutList> call, Response<LogOutList> response) {
                progressDialog.hide();
                if (response.isSuccessful()) {
                    progressDialog.hide();
                    strStatusLogOut = response.body().getStatus();
                    strMessageLogOut = response.body().getMessage();
                    // Only the exact status string "success" clears the session. Any other status
                    // just hides the dialog, and the server message is not shown.
                    if (strStatusLogOut.equals("success")) {
                        // Resetting the ids, token and counters to "0" and loginStatus to "false"
                        // marks the stored session as logged out for other screens that read this
                        // file.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("loginStatus", "false");
                        editor.putString("userId", "0");
                        editor.putString("registerId", "0");
                        editor.putString("authToken", "0");
                        editor.putString("friendCounter", "0");
                        editor.putString("inReqCounter", "0");
                        editor.putString("outReqCounter", "0");
                        editor.putString("nearAndDearCounter", "0");
                        editor.putString("noti_counter", "0");
                        // commit writes to disk synchronously, so the reset values are stored
                        // before the sign-in screen starts.
                        editor.commit();
                        Toast.makeText(NewProfileMain.this, strMessageLogOut, Toast.LENGTH_SHORT).show();

                        Intent in = new Intent(NewProfileMain.this, SignInActivity.class);
                        startActivity(in);
                        // The main screen is closed through its static reference, and then this
                        // screen finishes, so the sign-in screen is left on the back stack above
                        // any remaining activities.
                        NewMainActivity.main.finish();
                        NewProfileMain.this.finish();
                        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                    } else {
                        progressDialog.hide();
                    }
                } else {
                    progressDialog.hide();
                }
            }

            @Override
            public void onFailure(Call<LogOutList> call, Throwable t) {
                progressDialog.hide();
                Toast.makeText(NewProfileMain.this, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This mirrors the toolbar's home handling, but a push launch here uses the
        // push_right/fadeout transition instead of fadein/push_right1.
        if (comingFrom.equals("push")) {
            Intent in = new Intent(getApplicationContext(), NewMainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            finish();
            overridePendingTransition(R.anim.push_right, R.anim.fadeout);

        } else {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.push_right1);

        }

    }

    @Override
    protected void onResume() {
        // ONLINE is sent on every resume, including the first one after onCreate, before the
        // superclass resume runs.
        apiOnlineStatus(retrofit, "ONLINE");
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Every pause sends OFFLINE, so moving to another screen in the app also marks the user
        // offline until this or another screen reports again.
        apiOnlineStatus(retrofit, "OFFLINE");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here removes its window before the activity goes away.
        progressDialog.dismiss();
        // The static field is cleared only if it still points to this instance, so destroying an
        // older copy does not wipe a newer one's reference.
        if (profilemain == this) {
            profilemain = null;
        }
        super.onDestroy();
    }

    public void apiOnlineStatus(final Retrofit retrofit, final String status) {
        // The service expects "userId,status" in a single parameter
        String ids = userId + "," + status;
        OnlineStatusAPI service1 = retrofit.create(OnlineStatusAPI.class);
        Call<OnlineStatusResp> call1 = service1.getFriends(ids);
        // The response body is never read. A successful reply only logs the status word, and
        // errors and failures are silently ignored, so these presence updates do not affect the
        // screen.
        call1.enqueue(new Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                try {
                    if (response.isSuccessful()) {
                        Log.e("ProfileOnlineStatus", status);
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
