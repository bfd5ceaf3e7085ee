/*
 * Shows one user's birthday expression for the current day and lets the signed-in user vote for
 * it, gift votes to it, send a friend request, translate it or share it. onCreate reads the
 * summary fields from Intent extras and shared preferences, binds the views and builds two
 * Retrofit clients. onStart fetches the server clock and the time left, and only when that call
 * succeeds does getAllDetails load the full expression and the viewer's voting state. A one-second
 * CountDownRunner thread runs doWork on the UI thread, which advances the clock, counts down the
 * voting and donation windows and hides the voting controls when voting time reaches zero. The
 * vote and donate callbacks refresh the same widgets from their responses and copy vote balances
 * into shared preferences.
 */
package com.quarora.yesbde.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.drawer.ImageViewActivity;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.altoopatime.QuaroraTimeAPI;
import com.quarora.yesbde.api.altoopatime.QuaroraTimeAll;
import com.quarora.yesbde.api.donate.DonateAPI;
import com.quarora.yesbde.api.donate.DonateData;
import com.quarora.yesbde.api.donate.DonateResponce;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqAPI;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqData;
import com.quarora.yesbde.api.nearanddearrequest.FriendReqResp;
import com.quarora.yesbde.api.readuser.ReadUserAPI;
import com.quarora.yesbde.api.readuser.ReadUserData;
import com.quarora.yesbde.api.readuser.ReadUserResponse;
import com.quarora.yesbde.api.translate.TranslateCodeAPI;
import com.quarora.yesbde.api.translate.TranslateList;
import com.quarora.yesbde.api.vote.VoteAPI;
import com.quarora.yesbde.api.vote.VoteData;
import com.quarora.yesbde.api.vote.VoteResponse;
import com.quarora.yesbde.base.MyApplication;
import com.quarora.yesbde.utils.CircleTransform;
import com.quarora.yesbde.utils.ConnectionSpeedCheck;
import com.quarora.yesbde.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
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

/**
 * The fields hold views bound in onCreate and state shared by the network callbacks and the
 * countdown. Retrofit delivers callbacks on the Android main thread and doWork posts its work
 * there too, so all of these fields are read and written on the main thread.
 */
public class UserDetailsActivity extends AppCompatActivity {
    LinearLayout ll_main;
    LinearLayout ll_fav_main;
    ProgressBar progressBar;
    ImageView image_details_friend;
    TextView txt_user_rank, txt_current_user_name, txt_current_user_place, txt_current_user_votes, txt_optout_status, etxt_current_user_expression;
    RelativeLayout rl_icon_vote, image_progress;
    ImageView image_current_user_flag, image_current_user_pro_pic;
    TextView txt_help_text, txt_app_user_vote_count, txt_footer_heading,txt_automatic_req;
    EditText etxt_vote_count;
    ImageView btn_vote, iv_back, iv_opt_out,iv_today_online_status;
    ImageView image_donated_status;
    TextView txt_today_donation_count;
    Button btn_donate;
    ImageView iv_full_screen;
    String todaysPrizeCount;
    /**
     * Set to true once a server time response has been parsed and a countdown thread started.
     * onStop interrupts that thread only while this is true and then clears it.
     */
    public Boolean timeGet = false;
    MediaPlayer mp_vote;
    View line_two;
    OkHttpClient client;
    Gson gson;
    SharedPreferences sharedPreferences;
    HttpLoggingInterceptor interceptor;
    ProgressDialog progressDialog;
    String userId;
    Retrofit retrofit, retrofit_translate;
    /**
     * Display and request values copied from the launching Intent in onCreate. expressison_id and
     * expression_user_id are parsed as ints when requests are built.
     */
    String full_name, country_name, city_name, votes, birthdayPhotoUrl, birthdayPhotoUrlLow,
            flag_url, rank, expressison_id, expression_user_id;
    /**
     * Gifting limits and the viewer's vote balance. getAllDetails fills them, and the vote and
     * donate callbacks replace accumulatedCount so the next gift is checked against the new
     * balance. Until details arrive all three are 0, so every gift fails the balance check.
     */
    int maxDonationAfterTen, maxDonationBeforeTen, accumulatedCount;
    int id;
    /**
     * Owner of the shown expression, compared with id in getAllDetails to hide the friend-request
     * icon when viewers look at their own expression.
     */
    int frdid;
    String expressionText;
    /**
     * Media URLs start empty and are filled by getAllDetails for the matching expression type. The
     * audio, image and full-screen click handlers pass whatever value is present at click time.
     */
    String audio_url = "";
    String video_url = "";
    String image_url = "";
    /**
     * Text of a text expression, sent to the translate service when the translate button is
     * pressed.
     */
    String text_expression = "";
    ImageView ll_share_fb, image_expression, expression_audio;
    /**
     * Holds the most recent instance of this activity; it is assigned in onCreate.
     */
    public static Activity userDetails;
    /**
     * Countdown thread. Reads and writes of this field in getQuaroraTime and CountDownRunner are
     * synchronized on the activity, so a finishing thread does not clear a newer one.
     */
    Thread myThread = null;
    VideoView videoview;
    ProgressBar progress_bar_video;
    MediaController mediaController;

    RelativeLayout ll_fav;
    LinearLayout layout_text;
    RelativeLayout layout_video;
    RelativeLayout layout_image;
    RelativeLayout layout_audio;
    Button btn_translate;
    private FirebaseAnalytics mFirebaseAnalytics;
    String expressionType = "";
    boolean flagExists;
    Bitmap bitmapFromURl = null;
    /**
     * Flags read from the Intent extras. online_status shows the online dot, and automatic shows
     * the automatic-request label.
     */
    boolean online_status,automatic;
    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        // Binds annotated views, but every view used here is also looked up by findViewById below.
        ButterKnife.bind(this);

        // The bold font from assets is applied only to the expression text view.
        font = Typeface.createFromAsset(getAssets(), "miso_bold.ttf");

        // One MediaPlayer for the vote and gift sound, created once here and released in
        // onDestroy. Callbacks check it for null before start.
        mp_vote = MediaPlayer.create(this, R.raw.vote_donate);


        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // The stored user id defaults to the string "null" and is parsed as an int for every
        // request. todaysPrizeCount defaults to "0".
        userId = sharedPreferences.getString("userId", "null");
        todaysPrizeCount = sharedPreferences.getString("todaysPrizeCount", "0");

        full_name = getIntent().getStringExtra("full_name");
        country_name = getIntent().getStringExtra("country_name");
        city_name = getIntent().getStringExtra("city_name");
        votes = getIntent().getStringExtra("votes");
        birthdayPhotoUrlLow = getIntent().getStringExtra("birthdayPhotoUrlLow");
        birthdayPhotoUrl = getIntent().getStringExtra("birthdayPhotoUrl");
        flag_url = getIntent().getStringExtra("flag_url");
        rank = getIntent().getStringExtra("rank");
        expressison_id = getIntent().getStringExtra("expressison_id");
        expression_user_id = getIntent().getStringExtra("expression_user_id");
        // The default passed to getBooleanExtra is the field itself, which is still false here, so
        // a missing extra means false.
        online_status= getIntent().getBooleanExtra("online_status",online_status);
        flagExists = getIntent().getBooleanExtra("flagExists", flagExists);
        automatic= getIntent().getBooleanExtra("automatic", automatic);
        expressionType = getIntent().getStringExtra("expressionType");

        // Publishes this instance through the static userDetails field before any view setup.
        userDetails = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs one SELECT_CONTENT analytics event each time the screen is created, with a fixed
        // item id and name.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "TodayRead");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "TodayRead");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        iv_back = (ImageView)findViewById(R.id.iv_back);

        line_two = (View) findViewById(R.id.line_two);
        btn_vote = (ImageView)findViewById(R.id.btn_vote);
        iv_opt_out = (ImageView) findViewById(R.id.iv_opt_out);

        videoview = (VideoView) findViewById(R.id.videoview);
        iv_full_screen = (ImageView) findViewById(R.id.iv_full_screen);
        progress_bar_video = (ProgressBar) findViewById(R.id.progress_bar_video);
        mediaController = new MediaController(this);
        ll_fav=(RelativeLayout)findViewById(R.id.ll_fav);
        layout_text = (LinearLayout) findViewById(R.id.layout_text);
        // All four expression layouts start hidden. getAllDetails makes visible only the one that
        // matches expressionType.
        layout_text.setVisibility(View.GONE);
        layout_video = (RelativeLayout) findViewById(R.id.layout_video);
        layout_video.setVisibility(View.GONE);
        layout_image = (RelativeLayout) findViewById(R.id.layout_image);
        layout_image.setVisibility(View.GONE);
        layout_audio = (RelativeLayout) findViewById(R.id.layout_audio);
        layout_audio.setVisibility(View.GONE);

        image_expression = (ImageView) findViewById(R.id.image_expression);
        image_progress=(RelativeLayout) findViewById(R.id.image_progress);
        expression_audio = (ImageView) findViewById(R.id.expression_audio);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        ll_main=(LinearLayout)findViewById(R.id.ll_main);
        ll_share_fb = (ImageView) findViewById(R.id.iv_fb_share);
        // The share icon and the main content stay hidden until getAllDetails receives a
        // successful response.
        ll_share_fb.setVisibility(View.GONE);
        ll_main.setVisibility(View.INVISIBLE);

        txt_user_rank=(TextView)findViewById(R.id.txt_user_rank);
        txt_current_user_name=(TextView)findViewById(R.id.txt_current_user_name);
        txt_current_user_place=(TextView)findViewById(R.id.txt_current_user_place);
        txt_current_user_votes=(TextView)findViewById(R.id.txt_current_user_votes);
        image_details_friend=(ImageView)findViewById(R.id.image_details_friend);
        // Stays invisible until getAllDetails knows the friend-request state.
        image_details_friend.setVisibility(View.INVISIBLE);
        image_current_user_pro_pic=(ImageView)findViewById(R.id.image_current_user_pro_pic);
        iv_today_online_status=(ImageView)findViewById(R.id.iv_today_online_status);
        image_current_user_flag=(ImageView)findViewById(R.id.image_current_user_flag);
        txt_optout_status=(TextView) findViewById(R.id.txt_optout_status);
        txt_automatic_req=(TextView)findViewById(R.id.txt_automatic_req);
        etxt_current_user_expression=(TextView)findViewById(R.id.etxt_current_user_expression);
        etxt_current_user_expression.setTypeface(font);
        // Lets long expression text scroll inside its TextView instead of growing the layout.
        etxt_current_user_expression.setMovementMethod(new ScrollingMovementMethod());
        btn_translate = (Button) findViewById(R.id.btn_translate);
        rl_icon_vote=(RelativeLayout)findViewById(R.id.rl_icon_vote) ;
        txt_today_donation_count=(TextView)findViewById(R.id.txt_today_donation_count) ;
        image_donated_status=(ImageView)findViewById(R.id.image_donated_status) ;
        txt_help_text=(TextView)findViewById(R.id.txt_help_text) ;
        ll_fav_main = (LinearLayout)findViewById(R.id.ll_fav_main) ;
        ll_gift=(LinearLayout)findViewById(R.id.ll_gift);
        txt_app_user_vote_count=(TextView)findViewById(R.id.txt_app_user_vote_count);
        etxt_vote_count=(EditText)findViewById(R.id.etxt_vote_count);
        btn_donate=(Button)findViewById(R.id.btn_donate);
        txt_footer_heading=(TextView)findViewById(R.id.txt_footer_heading);

        // Both ids must be numeric strings, because Integer.parseInt throws otherwise.
        id= Integer.parseInt(userId);
        frdid = Integer.parseInt(expression_user_id);

        // Rank "0" marks an opted-out user: the opt-out icon and status replace the rank number.
        // Rank "1" shows the number and hides the opt-out views. Any other rank shows the number,
        // hides the opt-out status and leaves the opt-out icon as the layout sets it.
        if(rank.equals("0")){
            iv_opt_out.setVisibility(View.VISIBLE);
            txt_user_rank.setVisibility(View.GONE);
            txt_optout_status.setVisibility(View.VISIBLE);
        }else if(rank.equals("1")){
            txt_user_rank.setVisibility(View.VISIBLE);
            txt_user_rank.setText(rank);
            iv_opt_out.setVisibility(View.GONE);
            txt_optout_status.setVisibility(View.GONE);
        }else {
            txt_user_rank.setVisibility(View.VISIBLE);
            txt_user_rank.setText(rank);
            txt_optout_status.setVisibility(View.GONE);
        }

        if(automatic)
            txt_automatic_req.setVisibility(View.VISIBLE);
        else txt_automatic_req.setVisibility(View.GONE);

        txt_current_user_name.setText(full_name);
        // City and country are joined with no separator. Anything over 30 characters is cut to 27
        // plus "...", so a 35-character place shows as exactly 30 characters.
        String location = city_name+country_name;
        if (location.length() > 30) {
            location = location.substring(0, 27)+"...";
        }
        txt_current_user_place.setText(location);
        txt_current_user_votes.setText(votes);
        // INVISIBLE rather than GONE keeps the space of the online dot, so the layout does not
        // shift.
        if(online_status){
            iv_today_online_status.setVisibility(View.VISIBLE);
        }else {
            iv_today_online_status.setVisibility(View.INVISIBLE);
        }
        // Loads the low-resolution photo as a circle, showing the default profile image until it
        // arrives. Both the source and the transformed result are cached on disk.
        Glide.with(image_current_user_pro_pic.getContext())
                .load(birthdayPhotoUrlLow)
                .crossFade()
                .thumbnail(0.5f)
                .centerCrop()
                .bitmapTransform(new CircleTransform(image_current_user_pro_pic.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_profile)
                .into(image_current_user_pro_pic);

        // The flag image is loaded only when the Intent says a flag exists; otherwise its space is
        // removed.
        if(flagExists){
            image_current_user_flag.setVisibility(View.VISIBLE);
            Glide.with(image_current_user_flag.getContext())
                    .load(flag_url)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image_current_user_flag);
        }else {
            image_current_user_flag.setVisibility(View.GONE);
        }
        // One shared progress dialog is shown around the friend-request, gift, vote and translate
        // calls.
        progressDialog = Utils.generateProgressDialog(this,false);
        interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the logging interceptor pass requests through without logging anything.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Calls wait up to 30 seconds to connect and 30 to read before onFailure runs. The
        // interceptor logs nothing.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        // The date pattern only matters for date-typed fields in response classes.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // Client for the main API, used for details, votes, gifts, friend requests, server time
        // and online status.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // A second client with a different base path, used only for translation. It shares the
        // same OkHttp client and Gson.
        retrofit_translate = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Only warns the user; the screen still starts, and the time request in onStart still
        // runs.
        if(!MyApplication.getInstance().isDataConnected())
            Toast.makeText(UserDetailsActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();

        // Sends a friend request when tapped, but only while a data connection is reported.
        // getAllDetails makes the icon unclickable once a request is pending or accepted.
        image_details_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!MyApplication.getInstance().isDataConnected())
                    Toast.makeText(UserDetailsActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                else
                    submitFriendReq(retrofit);

            }
        });

        // Closes the screen with the same fade and slide animation as the system back key.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.push_right1);

            }
        });


        // Checks a gift in this order: the field is not empty, the amount is at least 5, it fits
        // the viewer's accumulatedCount, and then it fits the limit for the current window. For
        // example, with a balance of 100, the donation window still open and maxDonationBeforeTen
        // of 50, entering 60 shows the 50-vote limit. Entering 120 opens the buy-votes dialog
        // instead.
        btn_donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                String userEnterd = etxt_vote_count.getText().toString();
                if(!userEnterd.equals("")) {
                    // The field is parsed as an int, so it must hold digits only.
                    int checkDonation = Integer.parseInt(userEnterd);
                    if(checkDonation>=5)
                    {
                        if (checkDonation <= accumulatedCount) {
                            // All three donation countdown parts at zero means the donation window
                            // has ended, so the after-window limit applies.
                            if (dHH==0&&dSS==0&&dMM==0)  {
                                if (checkDonation <= maxDonationAfterTen) {
                                    apiCallDonate(retrofit, userEnterd);
                                    // The dialog is shown after the call is queued. Because the
                                    // response arrives on the main thread later, the callback's
                                    // dismiss still comes after this show.
                                    progressDialog.show();
                                }else
                                    Toast.makeText(UserDetailsActivity.this, "Your maximum gifting vote limit is "+maxDonationAfterTen+" Votes", Toast.LENGTH_SHORT).show();
                            }else {
                                if (checkDonation <= maxDonationBeforeTen) {
                                    apiCallDonate(retrofit, userEnterd);
                                    progressDialog.show();
                                }else
                                    Toast.makeText(UserDetailsActivity.this, "Your maximum gifting vote limit is "+maxDonationBeforeTen+" Votes", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            // When the amount exceeds the balance, the user is offered a way to
                            // buy votes. The current balance is passed to the dialog as a string.
                            BuyVotesDialogBox dialogBox = new BuyVotesDialogBox(userId,UserDetailsActivity.this,""+accumulatedCount);
                            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogBox.show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(),"You need to gift minimum 5 votes",
                                Toast.LENGTH_SHORT).show();
                        // Clears an amount under 5 so the user starts over.
                        etxt_vote_count.setText("");
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"Please enter gift vote count", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Applies the same checks as the gift button when the keyboard's Done action is used. One
        // difference: an amount above the balance shows a toast with the balance instead of the
        // buy-votes dialog.
        etxt_vote_count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    closeKeyboard();
                    String userEnterd = etxt_vote_count.getText().toString();
                    if(!userEnterd.equals("")) {
                        int checkDonation = Integer.parseInt(userEnterd);
                        if(checkDonation>=5)
                        {
                            if (checkDonation <= accumulatedCount) {
                                if (dHH==0&&dSS==0&&dMM==0) {
                                    if (checkDonation <= maxDonationAfterTen) {
                                        apiCallDonate(retrofit, userEnterd);
                                        progressDialog.show();
                                    }else
                                        Toast.makeText(UserDetailsActivity.this, "Your maximum gifting vote limit is "+maxDonationAfterTen+" Votes", Toast.LENGTH_SHORT).show();
                                }else {
                                    if (checkDonation <= maxDonationBeforeTen) {
                                        apiCallDonate(retrofit, userEnterd);
                                        progressDialog.show();
                                    }else
                                        Toast.makeText(UserDetailsActivity.this, "Your maximum gifting vote limit is "+maxDonationBeforeTen+" Votes", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(getApplicationContext(), "You have only"+accumulatedCount+" votes",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getApplicationContext(),"You need to gift minimum 5 votes",
                                    Toast.LENGTH_SHORT).show();
                            etxt_vote_count.setText("");
                        }
                    }else {
                        Toast.makeText(getApplicationContext(),"Please enter gift vote count", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false lets the system also handle the Done action itself.
                return false;
            }
        });

        // Casts the viewer's vote. The filled heart is shown right away, and apiVote puts the
        // empty heart back if the vote fails.
        ll_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiVote(retrofit);
                progressDialog.show();
                btn_vote.setImageResource(R.drawable.ic_favorite_vote);
            }
        });

        expression_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Hands the current audio URL to the player screen. The URL is empty until
                    // details for an audio expression arrive.
                    String final_audio_path = audio_url;
                    Intent in = new Intent(UserDetailsActivity.this, MusicActivity.class);
                    in.putExtra("music_path", final_audio_path);
                    startActivity(in);

            }
        });

        image_expression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image full screen, using the URL chosen in getAllDetails for the
                // connection speed.
                Intent in = new Intent(UserDetailsActivity.this, ImageViewActivity.class);
                in.putExtra("image_data", image_url);
                startActivity(in);
            }
        });

        btn_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text received in getAllDetails; before details arrive this is an empty
                // string.
                apicallTranslate(retrofit_translate, text_expression);
            }
        });

        ll_share_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds share content from the Intent values read in onCreate, so the quoted rank
                // and votes come from when the screen opened and not from later vote or gift
                // responses.
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                        .setContentTitle("YesBDE Celebrations")
                        .setContentDescription(full_name + "'s Birthday expression")
                        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.quarora.yesbde"))
                        .setQuote(full_name + " from " + city_name + country_name +
                                " is on position " + rank + " with " + votes + " Votes in YesBDE TRENDING BIRTHDAY EXPRESSIONS. You can view the " +
                                "expression in YesBDE and gift up to 10k votes to make the user WIN for the day. " +"\n\n"+
                                "Support " + full_name + " to book his/her seat for YesBDE Festival.")
                        .build();

                ShareDialog.show(UserDetailsActivity.this, shareLinkContent);


            }
        });

        iv_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the same video URL full screen, either the normal or the low-quality URL
                // depending on the choice made in getAllDetails.
                Intent in = new Intent(UserDetailsActivity.this, FullScfreenVideoActivity.class);
                in.putExtra("VideoURL", video_url);
                startActivity(in);
            }
        });

    }

    /**
     * Loads the full expression and the viewer's state for today. It is called only from the
     * server-time callback, so the countdown fields are already set when its response is handled.
     * The response picks which expression layout appears, sets the gifting limits and balance, and
     * decides which vote, gift and friend controls show.
     */
    private void getAllDetails() {
        int regid = Integer.parseInt(userId);
        int expressionId = Integer.parseInt(expressison_id);
        String today="today";
        // The request carries the fixed day string "today", the viewer's id and the expression id.
        ReadUserData userData = new ReadUserData(today,regid, expressionId);

        Call<ReadUserResponse> call = retrofit.create(ReadUserAPI.class).postDetails(userData);
        call.enqueue(new Callback<ReadUserResponse>() {
            @Override
            public void onResponse(Call<ReadUserResponse> call, Response<ReadUserResponse> response) {
                progressBar.setVisibility(View.GONE);
                // Any exception while reading the body, such as a null body or a missing field,
                // ends the update at that point with no message.
                try {
                    if (response.isSuccessful()) {
                        progressBar.setVisibility(View.GONE);
                        ll_main.setVisibility(View.VISIBLE);
                        // These three values drive the gift checks in the click and editor
                        // handlers.
                        maxDonationAfterTen=response.body().getMaxDonationAfterTen();
                        maxDonationBeforeTen=response.body().getMaxDonationBeforeTen();
                        accumulatedCount=response.body().getAccumulatedCount();
                        text_expression = response.body().getExpressionText();
                        // Sets a placeholder hint; doWork replaces it every second with the
                        // allowed range.
                        etxt_vote_count.setHint("" + " ");

                        // The expression type comes from the Intent: "T" text, "V" video, "A"
                        // audio, "I" image. Any other value shows no expression layout.
                        if (expressionType.equals("T")) {
                            ll_share_fb.setVisibility(View.VISIBLE);
                            layout_text.setVisibility(View.VISIBLE);
                            // The translate button is hidden only when the server reports the
                            // language as exactly "ENGLISH".
                            if(response.body().getLanguage().equals("ENGLISH")){
                                btn_translate.setVisibility(View.GONE);
                            }else {
                                btn_translate.setVisibility(View.VISIBLE);
                            }
                            expressionText = response.body().getExpressionText();
                            etxt_current_user_expression.setText(response.body().getExpressionText());
                        } else if (expressionType.equals("V")) {
                            ll_share_fb.setVisibility(View.VISIBLE);
                            // On a fast connection the media URL comes from the expression text
                            // field; otherwise the low-quality URL is used. The same rule is
                            // repeated for video, audio and image.
                            if (ConnectionSpeedCheck.isConnectedFast(UserDetailsActivity.this)) {
                                video_url = response.body().getExpressionText();
                            } else {
                                video_url = response.body().getExpressionLowUrl();
                            }
                            layout_video.setVisibility(View.VISIBLE);
                            // Video start-up errors are caught here so the rest of the details
                            // still load.
                            try {
                                playVideo(video_url);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } else if (expressionType.equals("A")) {
                            ll_share_fb.setVisibility(View.VISIBLE);
                            if (ConnectionSpeedCheck.isConnectedFast(UserDetailsActivity.this)) {
                                audio_url = response.body().getExpressionText();
                            } else {
                                audio_url = response.body().getExpressionLowUrl();
                            }
                            layout_audio.setVisibility(View.VISIBLE);
                        } else if (expressionType.equals("I")) {
                            ll_share_fb.setVisibility(View.VISIBLE);
                            if (ConnectionSpeedCheck.isConnectedFast(UserDetailsActivity.this)) {
                                image_url = response.body().getExpressionText();
                            } else {
                                image_url = response.body().getExpressionLowUrl();
                            }
                            layout_image.setVisibility(View.VISIBLE);
                            // Loads the image at its original size, without the default cross-fade
                            // animation.
                            Glide.with(UserDetailsActivity.this)
                                    .load(image_url)
                                    .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .into(image_expression);

                        }
                        txt_today_donation_count.setText(response.body().getMessage());

                        int NumberOfTimesDonation = response.body().getNumberOfTimesDonation();

                        // The status icon combines "voted" with the number of gifts, 1 or 2. For
                        // example, voted with one gift shows voted_single_donated. Not voted and
                        // no gifts hides the whole icon row.
                        if (response.body().isVoted()) {

                            image_donated_status.setImageResource(R.drawable.only_voted);
                            if(NumberOfTimesDonation == 1) {
                                image_donated_status.setImageResource(R.drawable.voted_single_donated);
                            }
                            if(NumberOfTimesDonation == 2) {
                                image_donated_status.setImageResource(R.drawable.voted_double_donated);
                            }
                        } else {

                            if(NumberOfTimesDonation == 1) {
                                image_donated_status.setVisibility(View.VISIBLE);
                                image_donated_status.setImageResource(R.drawable.only_single_donated);
                            }
                            else if(NumberOfTimesDonation == 2) {
                                image_donated_status.setVisibility(View.VISIBLE);
                                image_donated_status.setImageResource(R.drawable.only_double_donated);
                            }else {
                                rl_icon_vote.setVisibility(View.GONE);
                            }
                        }
                        txt_help_text.setText(response.body().getUserMessage());

                        // Voted viewers lose the vote heart. The gift row and the vote-bank
                        // message stay visible until two gifts have been made. Viewers who have
                        // not voted see only the heart.
                        if (response.body().isVoted()) {
                            ll_fav_main.setVisibility(View.GONE);
                            if (response.body().getNumberOfTimesDonation() == 0) {
                                //already voted but not donated
                                ll_gift.setVisibility(View.VISIBLE);
                                txt_app_user_vote_count.setVisibility(View.VISIBLE);
                                txt_app_user_vote_count.setText(response.body().getVoteBankMessage());

                            } else if (response.body().getNumberOfTimesDonation() == 1) {
                                //voted & donated but not completly donated
                                ll_gift.setVisibility(View.VISIBLE);
                                txt_app_user_vote_count.setVisibility(View.VISIBLE);
                                txt_app_user_vote_count.setText(response.body().getVoteBankMessage());

                            } else if (response.body().getNumberOfTimesDonation() == 2) {
                                //already completly donated
                                ll_gift.setVisibility(View.GONE);
                                line_two.setVisibility(View.GONE);
                                txt_app_user_vote_count.setVisibility(View.GONE);
                            } else {
                                ll_gift.setVisibility(View.GONE);
                                line_two.setVisibility(View.GONE);
                                txt_app_user_vote_count.setVisibility(View.GONE);
                            }

                        } else {
                            ll_fav_main.setVisibility(View.VISIBLE);
                            ll_gift.setVisibility(View.GONE);
                            txt_app_user_vote_count.setVisibility(View.GONE);
                            txt_help_text.setText("");
                            line_two.setVisibility(View.GONE);
                        }

                        // A daily vote quota of 2 applies the gift rules whether or not isVoted is
                        // set. It also hides the heart and restores the divider and the help text.
                        if(response.body().dailyVoteQuota==2){
                            ll_fav_main.setVisibility(View.GONE);
                            if (response.body().getNumberOfTimesDonation() == 0) {
                                //already voted but not donated
                                ll_gift.setVisibility(View.VISIBLE);
                                txt_app_user_vote_count.setVisibility(View.VISIBLE);
                                txt_app_user_vote_count.setText(response.body().getVoteBankMessage());
                                line_two.setVisibility(View.VISIBLE);

                            } else if (response.body().getNumberOfTimesDonation() == 1) {
                                //voted & donated but not completly donated
                                ll_gift.setVisibility(View.VISIBLE);
                                txt_app_user_vote_count.setVisibility(View.VISIBLE);
                                txt_app_user_vote_count.setText(response.body().getVoteBankMessage());
                                line_two.setVisibility(View.VISIBLE);

                            } else if (response.body().getNumberOfTimesDonation() == 2) {
                                //already completly donated
                                ll_gift.setVisibility(View.GONE);
                                txt_app_user_vote_count.setVisibility(View.GONE);
                                line_two.setVisibility(View.GONE);
                            } else {
                                ll_gift.setVisibility(View.GONE);
                                txt_app_user_vote_count.setVisibility(View.GONE);
                                line_two.setVisibility(View.GONE);
                            }

                            txt_help_text.setText(response.body().getUserMessage());

                        }

                        // Voting time at zero overrides everything above: all voting, gifting and
                        // share controls are hidden and the footer heading is shown. doWork
                        // applies the same rule every second.
                        if(lHH==0&&lSS==0&&lMM==0){
                            ll_gift.setVisibility(View.GONE);
                            ll_fav_main.setVisibility(View.GONE);
                            txt_help_text.setVisibility(View.GONE);
                            line_two.setVisibility(View.GONE);
                            txt_app_user_vote_count.setVisibility(View.GONE);
                            ll_share_fb.setVisibility(View.GONE);
                            txt_footer_heading.setVisibility(View.VISIBLE);

                        }
                        int friendReqStatus = response.body().friendReqStatus;
                        boolean inReqStatus = response.body().isInReqStatus();

                        // Viewers never see a friend-request icon on their own expression.
                        if (frdid == id) {
                            image_details_friend.setVisibility(View.INVISIBLE);
                        } else {
                            // Status 0 means no request yet, so the icon is tappable. Status 1 is
                            // pending, and inReqStatus chooses between the two yellow icons. Any
                            // other status shows the green icon. Only status 0 leaves the icon
                            // clickable.
                            if (friendReqStatus == 0) {
                                image_details_friend.setClickable(true);
                                image_details_friend.setVisibility(View.VISIBLE);
                                image_details_friend.setImageResource(R.drawable.link_near_and_dear);
                            } else if (friendReqStatus == 1) {
                                if (inReqStatus) {
                                    image_details_friend.setClickable(false);
                                    image_details_friend.setVisibility(View.VISIBLE);
                                    image_details_friend.setImageResource(R.drawable.friend_yellow);

                                } else {
                                    image_details_friend.setVisibility(View.VISIBLE);
                                    image_details_friend.setClickable(false);
                                    image_details_friend.setImageResource(R.drawable.friend_yellow_send);
                                }

                            } else {
                                image_details_friend.setVisibility(View.VISIBLE);
                                image_details_friend.setClickable(false);
                                image_details_friend.setImageResource(R.drawable.friend_green);
                            }
                        }
                    }

                }catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ReadUserResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again later...", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Posts a friend request from the viewer to the owner of the expression. On success the icon
     * switches to the sent state and can no longer be tapped. "upgrade" and "birthday" statuses
     * open their own dialogs, and other statuses show the server message.
     */
    public void submitFriendReq(Retrofit retrofit) {
        // The dialog is hidden in both callbacks rather than dismissed, so the same dialog object
        // can be shown again.
        progressDialog.show();
        int regid = Integer.parseInt(userId);
        int friendUserId = Integer.parseInt(expression_user_id);
        FriendReqData data = new FriendReqData(regid, friendUserId);
        Call<FriendReqResp> call = retrofit.create(FriendReqAPI.class).postReq(data);
        call.enqueue(new Callback<FriendReqResp>() {
            @Override
            public void onResponse(Call<FriendReqResp> call, Response<FriendReqResp> response) {
                progressDialog.hide();
                try {
                    if (response.isSuccessful()) {
                        // Status strings are compared case-sensitively with the fixed values
                        // below.
                        String status = response.body().getStatus();
                        if (status.equals("success")) {
                            image_details_friend.setClickable(false);
                            image_details_friend.setImageResource(R.drawable.friend_yellow_send);
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else if(status.equals("upgrade")){
                            UpgradeDialogBox dialogBox = new UpgradeDialogBox(userId,UserDetailsActivity.this, response.body().getMessage());
                            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogBox.show();
                        } else if(status.equals("birthday")){
                            FriendRequestFailedDilaogeBox dialogBox = new FriendRequestFailedDilaogeBox(UserDetailsActivity.this, response.body().getMessage(), "FnF Request Failed");
                            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogBox.show();
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Something went wrong. Please try again later...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FriendReqResp> call, Throwable t) {
                progressDialog.hide();
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again later...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Gifts the entered number of votes to this expression. The amount was already checked by the
     * caller, so it parses as an int of at least 5. A successful reply refreshes rank, votes,
     * status icons and visibility in the same way getAllDetails does, and stores the new balances.
     */
    private void apiCallDonate(Retrofit retrofit, String userEnterd) {
        int regid = Integer.parseInt(userId);
        int votesDonated = Integer.parseInt(userEnterd);
        int expressionId = Integer.parseInt(expressison_id);
        final DonateData donateData = new DonateData(regid, expressionId, votesDonated);
        Call<DonateResponce> call = retrofit.create(DonateAPI.class).postDonate(donateData);
        call.enqueue(new Callback<DonateResponce>() {
            @Override
            public void onResponse(Call<DonateResponce> call, Response<DonateResponce> response) {
                // Any response, including a non-2xx one, closes the progress dialog. A non-2xx
                // response then changes nothing else.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        Log.e("doante_Respose", response.body().getNumberOfTimesDonated() + "," + response.body().getDailyVoteQuota());
                        // The sound plays unless the stored "sound" setting is something other
                        // than "on"; a missing setting counts as on.
                        if(sharedPreferences.getString("sound","on").equals("on") && mp_vote != null){
                            mp_vote.start();
                        }
                        // Updating the balance here keeps the next gift check in line with the
                        // server.
                        accumulatedCount = response.body().getAccumulatedCount();
                        int bonusCount = response.body().getBonusCount();
                        // A bonus count of zero means no bonus, so the dialog appears only for a
                        // non-zero bonus.
                        if (bonusCount != 0) {
                            BonusDilaogeBox dialogBox = new BonusDilaogeBox(UserDetailsActivity.this, "" + bonusCount, "user");
                            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogBox.show();
                        }
                        // Clears the amount field so the same gift is not sent twice by accident.
                        etxt_vote_count.setText("");
                        txt_user_rank.setText(""+response.body().getPosition());
                        txt_current_user_votes.setText(""+response.body().getExpressionVotes());
                        rl_icon_vote.setVisibility(View.VISIBLE);
                        txt_today_donation_count.setText(response.body().getMessage());
                        int NumberOfTimesDonation = response.body().getNumberOfTimesDonated();
                        if (response.body().isVoted()) {
                            image_donated_status.setImageResource(R.drawable.only_voted);
                            if(NumberOfTimesDonation == 1) {
                                image_donated_status.setImageResource(R.drawable.voted_single_donated);
                            }
                            if(NumberOfTimesDonation == 2) {
                                image_donated_status.setImageResource(R.drawable.voted_double_donated);
                            }
                        } else {
                            if(NumberOfTimesDonation == 1) {
                                image_donated_status.setImageResource(R.drawable.only_single_donated);
                            }
                            else if(NumberOfTimesDonation == 2) {
                                image_donated_status.setImageResource(R.drawable.only_double_donated);
                            }else {
                                rl_icon_vote.setVisibility(View.GONE);
                            }
                        }
                        txt_help_text.setText(response.body().getUserMessage());
                        line_two.setVisibility(View.VISIBLE);

                        // Unlike getAllDetails, visibility here depends only on the donation count
                        // and the quota, not on whether the viewer has voted. For example, a count
                        // of 1 keeps the gift row and the vote-bank message visible.
                        if (response.body().isVoted()) {
                            ll_fav_main.setVisibility(View.GONE);
                        } else {
                            ll_fav_main.setVisibility(View.VISIBLE);
                        }

                        if(response.body().getDailyVoteQuota()==2){
                            ll_fav_main.setVisibility(View.GONE);
                        }
                        if (NumberOfTimesDonation == 0) {
                            //already voted but not donated
                            ll_gift.setVisibility(View.VISIBLE);
                        } else if (NumberOfTimesDonation == 1) {
                            //voted & donated but not completly donated
                            ll_gift.setVisibility(View.VISIBLE);
                        } else if (NumberOfTimesDonation == 2) {
                            //already completly donated
                            ll_gift.setVisibility(View.GONE);
                        } else {
                            ll_gift.setVisibility(View.GONE);
                        }

                        // After two gifts, the vote-bank message and the divider are hidden; with
                        // fewer, the latest message is shown.
                        if(NumberOfTimesDonation==2){
                            txt_app_user_vote_count.setVisibility(View.GONE);
                            line_two.setVisibility(View.GONE);
                        }else {
                            txt_app_user_vote_count.setVisibility(View.VISIBLE);
                            txt_app_user_vote_count.setText(response.body().getVoteBankMessage());
                        }

                        // Once voting time is over, the gift and vote controls stay hidden even
                        // after a successful gift.
                        if(lHH==0&&lSS==0&&lMM==0){
                                ll_gift.setVisibility(View.GONE);
                                ll_fav_main.setVisibility(View.GONE);
                                txt_app_user_vote_count.setVisibility(View.GONE);
                                line_two.setVisibility(View.GONE);
                        }

                        // Stores the new balances as strings; commit writes them synchronously
                        // before the callback returns.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("accumulatedVotes", ""+response.body().getAccumulatedCount());
                        editor.putString("todayDonated", ""+response.body().getTodaysTotalDonation());
                        editor.putString("todayEarnedVotes", ""+response.body().getTodayEarnedVotes());
                        editor.commit();
                    } else if(response.body().getStatus().equals("upgrade")){
                        UpgradeDialogBox dialogBox = new UpgradeDialogBox(userId,UserDetailsActivity.this, response.body().getErrorMessage());
                        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogBox.show();
                    } else {
                        Toast.makeText(UserDetailsActivity.this, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<DonateResponce> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again later...", Toast.LENGTH_SHORT).show();

            }
        });
        // This runs just after the call is queued and before any response. The click handlers call
        // show() after this method returns, so the dialog still appears while the call is in
        // flight.
        progressDialog.hide();

    }

    LinearLayout ll_gift;

    /**
     * Hides the soft keyboard for whichever view has focus. It does nothing when no view has
     * focus.
     */
    private void closeKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Uses the same exit animation as the on-screen back icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }

    /**
     * Fetches the server time on each start. Its success callback loads the details and starts a
     * new countdown thread, so coming back to the screen refreshes everything.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getQuaroraTime(retrofit);
        Log.e("Online Status","Online");
    }

    /**
     * Stops the countdown when the screen is no longer visible. onStart starts a new one, so at
     * most one thread normally runs per visible period.
     */
    @Override
    protected void onStop() {
        Log.e("Online Status","Offline");
        super.onStop();

        try {
            if (timeGet) {
                Log.e("StopTime", "yes");
                // Any exception here, such as a null thread, is ignored so onStop always
                // completes.
                if (!myThread.isInterrupted()) {
                    myThread.interrupt();
                    timeGet = false;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * aHH/aMM/aSS hold the server clock, lHH/lMM/lSS the voting time left and dHH/dMM/dSS the
     * donation time left, all filled by getQuaroraTime. All three parts of the l or d set being
     * zero means that window is over, and every check in this class uses that all-zero test.
     */
    int aHH, aMM, aSS, lHH, lMM, lSS,dHH, dMM, dSS;
    /**
     * Date parts of the server clock, stored as strings and not used in the code shown here.
     */
    String aDay, aMonth, aYear;

    /**
     * Requests the server clock, the voting time left and the donation time left, each as hour,
     * minute and second strings. getAllDetails is queued first; the fields below are parsed in the
     * same main-thread callback, so they are ready before the details response is handled. A parse
     * failure stops the method before the countdown starts.
     */
    public void getQuaroraTime(Retrofit retrofit) {

        Call<QuaroraTimeAll> call = retrofit.create(QuaroraTimeAPI.class).getAllTime();
        call.enqueue(new Callback<QuaroraTimeAll>() {
            @Override
            public void onResponse(Call<QuaroraTimeAll> call, Response<QuaroraTimeAll> GAT_response) {
                try {
                    if (GAT_response.isSuccessful()) {
                        // The details request is sent only after the time call succeeds, so a
                        // failed time call leaves the main content hidden.
                        getAllDetails();
                        timeGet = true;
                        QuaroraTimeAll all = GAT_response.body();
                        aHH = Integer.parseInt(all.getgATDateTime().getHr());
                        aMM = Integer.parseInt(all.getgATDateTime().getMin());
                        aSS = Integer.parseInt(all.getgATDateTime().getSec());

                        aDay = all.getgATDateTime().getDay();
                        aMonth = all.getgATDateTime().getMonth();
                        aYear = all.getgATDateTime().getYear();

                        lHH = Integer.parseInt(all.getVotingTimeLeft().getHr());
                        lMM = Integer.parseInt(all.getVotingTimeLeft().getMin());
                        lSS = Integer.parseInt(all.getVotingTimeLeft().getSec());

                        dHH = Integer.parseInt(all.getDonationTimeLeft().getHr());
                        dMM = Integer.parseInt(all.getDonationTimeLeft().getMin());
                        dSS = Integer.parseInt(all.getDonationTimeLeft().getSec());

                        // Replaces any running countdown. The old thread is interrupted and the
                        // new one assigned inside the lock, so the old thread's finally block sees
                        // that the field no longer points to it.
                        Runnable runnable = new CountDownRunner();
                        synchronized (UserDetailsActivity.this) {
                            if (myThread != null) {
                                myThread.interrupt();
                            }
                            myThread = new Thread(runnable);
                        }
                        // Started outside the lock so the new thread is not blocked on the monitor
                        // while the assignment completes.
                        myThread.start();

                    }
                }catch (Exception e){

                }
            }
            @Override
            public void onFailure(Call<QuaroraTimeAll> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again later...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs doWork about once per second until the thread is interrupted. Because the sleep takes
     * whole seconds, the local clock may fall a little behind the server over time.
     */
    class CountDownRunner implements Runnable {
        public void run() {
            try {
                // The interrupt flag is checked before each tick, so an interrupt that arrives
                // between sleeps still stops the loop.
                while (!Thread.currentThread().isInterrupted()) {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                }
            } catch (Exception e) {
                // An interrupt during sleep raises InterruptedException, which ends the loop here;
                // any other exception ends it too.
                return;
            } finally {
                // Clears the shared field only if it still points to this thread, so a newer
                // thread started by getQuaroraTime is kept.
                synchronized (UserDetailsActivity.this) {
                    if (myThread == Thread.currentThread()) {
                        myThread = null;
                    }
                }
            }
        }
    }

    /**
     * Advances the local copy of the server clock by one second and counts down the voting and
     * donation windows. It also changes widget visibility when voting ends. All of this runs on
     * the UI thread, so it never overlaps with the network callbacks that read the same fields.
     */
    private void doWork() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Seconds carry into minutes and minutes into hours. For example, 10:59:59
                    // becomes 11:00:00.
                    aSS = aSS + 1;
                    if (aSS > 59) {
                        aSS = 0;
                        aMM = aMM + 1;
                        if (aMM > 59) {
                            aMM = 0;
                            aHH = aHH + 1;

                            // Past 23:59:59 the clock wraps to 0 and the screen closes. The main
                            // screen is reopened so today's expressions load.
                            if (aHH > 23) {
                                aHH = 0;

                                finish();
                                // Depends on NewMainActivity.main still being set when the day
                                // ends.
                                NewMainActivity.main.finish();

                                Intent in = new Intent(UserDetailsActivity.this, NewMainActivity.class);
                                startActivity(in);
                                Toast.makeText(UserDetailsActivity.this, "Loading today's birthday expressions", Toast.LENGTH_SHORT).show();

                            }
                            // This check runs only when the minutes carry into a new hour, so it
                            // triggers once, when 22:59:59 becomes 23:00:00. Voting is then
                            // treated as over and the main screen is reopened.
                            if (aHH == 23 && aMM == 00 && aSS == 00) {
                                finish();
                                NewMainActivity.main.finish();

                                Intent in = new Intent(UserDetailsActivity.this, NewMainActivity.class);
                                startActivity(in);
                                Toast.makeText(UserDetailsActivity.this, "Voting has ended for the day", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                    // Voting time at zero hides every voting, gifting and share control and shows
                    // the footer. While time remains, the help text and share icon are shown again
                    // each second.
                    if (lHH == 0 && lSS == 0 && lMM == 0) {
                        txt_app_user_vote_count.setVisibility(View.GONE);
                        ll_share_fb.setVisibility(View.GONE);
                        txt_help_text.setVisibility(View.GONE);
                        line_two.setVisibility(View.GONE);
                        ll_gift.setVisibility(View.GONE);
                        ll_fav_main.setVisibility(View.GONE);
                        txt_footer_heading.setVisibility(View.VISIBLE);
                    } else {

                        txt_help_text.setVisibility(View.VISIBLE);
                        ll_share_fb.setVisibility(View.VISIBLE);
                        txt_footer_heading.setVisibility(View.GONE);

                        // Counts down with borrowing. For example, 1:00:00 becomes 0:59:59, and
                        // 0:00:00 stays as it is, so the all-zero state, once reached, is kept.
                        if (lSS != 0) {
                            lSS = lSS - 1;
                        } else {
                            if (lMM != 0) {
                                lSS = 59;
                                lMM = lMM - 1;
                            } else {

                                if (lHH != 0) {
                                    lSS = 59;
                                    lMM = 59;
                                    lHH = lHH - 1;
                                }
                            }

                        }
                    }

                    // The hint shows the allowed range for the current window and matches the
                    // limit the gift handlers check.
                    if(dHH==0&&dSS==0&&dMM==0) {
                        etxt_vote_count.setHint("Enter votes 5 to "+maxDonationAfterTen);
                    }else {
                        etxt_vote_count.setHint("Enter votes 5 to "+maxDonationBeforeTen);

                        // The donation countdown borrows when seconds go below zero. For example,
                        // 0:01:00 becomes 0:00:59. Once all three parts reach zero this branch
                        // stops running.
                        dSS=dSS-1;
                        if(dSS<0){
                            dSS=59;
                            dMM=dMM-1;
                            if(dMM<0){
                                dMM=59;
                                dHH=dHH-1;
                            }
                        }

                    }
                    // In seconds 10 to 19, 30 to 39 and 50 to 59 of each minute before 23:00, the
                    // vote-bank message and the divider are hidden again when voting is over.
                    if (aSS % 20 >= 10 && aHH < 23) {
                        if (lHH == 0 && lSS == 0 && lMM == 0) {
                            txt_app_user_vote_count.setVisibility(View.GONE);
                            line_two.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Records one vote from the viewer for this expression. A successful reply refreshes the same
     * widgets and stored balances that apiCallDonate does. Every other outcome puts back the empty
     * heart that the tap handler replaced.
     */
    private void apiVote(Retrofit retrofit) {
        int regid = Integer.parseInt(userId);
        int expressionId = Integer.parseInt(expressison_id);
        VoteData voteData = new VoteData(regid, expressionId);
        Call<VoteResponse> call = retrofit.create(VoteAPI.class).postVote(voteData);
        call.enqueue(new Callback<VoteResponse>() {
            @Override
            public void onResponse(Call<VoteResponse> call, Response<VoteResponse> response) {
                // The dialog is dismissed at the start of every response, so the extra dismiss in
                // the non-2xx branch below has no further effect.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        Log.e("vote_Respose", response.body().getNumberOfTimesDonated() + "," + response.body().getDailyVoteQuota());
                        if(sharedPreferences.getString("sound","on").equals("on") && mp_vote != null)
                            mp_vote.start();
                        accumulatedCount = response.body().getAccumulatedCount();
                        int bonusCount = response.body().getBonusCount();
                        if (bonusCount != 0) {
                            BonusDilaogeBox dialogBox = new BonusDilaogeBox(UserDetailsActivity.this, "" + bonusCount, "user");
                            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogBox.show();
                        }
                        txt_user_rank.setText(""+response.body().getPosition());
                        txt_current_user_votes.setText(""+response.body().getExpressionVotes());
                        rl_icon_vote.setVisibility(View.VISIBLE);

                        txt_today_donation_count.setText(response.body().getMessage());
                        int NumberOfTimesDonation = response.body().getNumberOfTimesDonated();
                        // Reads the isVoted field directly instead of through a getter; it drives
                        // the same icon rules as the other callbacks.
                        if (response.body().isVoted) {
                            image_donated_status.setImageResource(R.drawable.only_voted);
                            if(NumberOfTimesDonation == 1) {
                                image_donated_status.setImageResource(R.drawable.voted_single_donated);
                            }
                            if(NumberOfTimesDonation == 2) {
                                image_donated_status.setImageResource(R.drawable.voted_double_donated);
                            }
                        } else {
                            if(NumberOfTimesDonation == 1) {
                                image_donated_status.setImageResource(R.drawable.only_single_donated);
                            }
                            else if(NumberOfTimesDonation == 2) {
                                image_donated_status.setImageResource(R.drawable.only_double_donated);
                            }else {
                                rl_icon_vote.setVisibility(View.GONE);
                            }
                        }
                        txt_help_text.setText(response.body().getUserMessage());
                        line_two.setVisibility(View.VISIBLE);

                        if (response.body().isVoted) {
                            ll_fav_main.setVisibility(View.GONE);
                        } else {
                            ll_fav_main.setVisibility(View.VISIBLE);
                        }
                        if(response.body().getDailyVoteQuota()==2){
                            ll_fav_main.setVisibility(View.GONE);
                        }
                        if (NumberOfTimesDonation == 0) {
                            //already voted but not donated
                            ll_gift.setVisibility(View.VISIBLE);
                        } else if (NumberOfTimesDonation == 1) {
                            //voted & donated but not completly donated
                            ll_gift.setVisibility(View.VISIBLE);
                        } else if (NumberOfTimesDonation == 2) {
                            //already completly donated
                            ll_gift.setVisibility(View.GONE);
                        } else {
                            ll_gift.setVisibility(View.GONE);
                        }

                        if(NumberOfTimesDonation==2){
                            txt_app_user_vote_count.setVisibility(View.GONE);
                            line_two.setVisibility(View.GONE);
                        }else {
                            txt_app_user_vote_count.setVisibility(View.VISIBLE);
                            txt_app_user_vote_count.setText(response.body().getVoteBankMessage());
                        }
                        if(lHH==0&&lSS==0&&lMM==0){
                                ll_gift.setVisibility(View.GONE);
                                ll_fav_main.setVisibility(View.GONE);
                                txt_app_user_vote_count.setVisibility(View.GONE);
                                line_two.setVisibility(View.GONE);
                        }

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("accumulatedVotes", ""+response.body().getAccumulatedCount());
                        editor.putString("todayDonated", ""+response.body().getTodaysTotalDonation());
                        editor.putString("todayEarnedVotes", ""+response.body().getTodayEarnedVotes());
                        editor.commit();
                    } else {
                        // A reply whose status is not "success" undoes the filled heart, with no
                        // message to the user.
                        btn_vote.setImageResource(R.drawable.ic_favorite_border);
                    }
                } else {
                    // A non-2xx response also undoes the filled heart.
                    progressDialog.dismiss();
                    btn_vote.setImageResource(R.drawable.ic_favorite_border);
                }
            }

            @Override
            public void onFailure(Call<VoteResponse> call, Throwable t) {
                progressDialog.dismiss();
                btn_vote.setImageResource(R.drawable.ic_favorite_border);
            }
        });
    }

    /**
     * Sends the expression text to the translate service through the second Retrofit client. A
     * "success" reply shows the translated message in a dialog; any other status string is shown
     * as a toast.
     */
    private void apicallTranslate(Retrofit retrofit, String expression) {
        progressDialog.show();
        TranslateCodeAPI service = retrofit.create(TranslateCodeAPI.class);
        Call<TranslateList> call = service.getTranslateStatus(expression);
        call.enqueue(new Callback<TranslateList>() {
            @Override
            public void onResponse(Call<TranslateList> call, Response<TranslateList> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // A non-2xx response only closes the progress dialog.
                    if (response.body().getStatus().equals("success")) {
                        TranslateDialogBox dialogBox = new TranslateDialogBox(UserDetailsActivity.this, response.body().getMessage());
                        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogBox.show();
                    } else
                        Toast.makeText(UserDetailsActivity.this, response.body().getStatus(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TranslateList> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(UserDetailsActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    protected void onResume() {
        // Reports the viewer as online each time the screen comes to the foreground.
        apiOnlineStatus(retrofit,"ONLINE");
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Reports the viewer as offline when leaving the foreground.
        apiOnlineStatus(retrofit,"OFFLINE");
        super.onPause();
        // Stops video streaming while paused. Playback does not restart by itself when the screen
        // resumes.
        if (expressionType.equals("V")) {
            videoview.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the sound player and nulls the field, so a late vote or gift callback skips the
        // sound instead of using a released player.
        super.onDestroy();
        if (mp_vote != null) {
            mp_vote.release();
            mp_vote = null;
        }
    }

    /**
     * Sends the status as one comma-joined string, the user id followed by the status. For
     * example, user 42 going offline sends "42,OFFLINE". The response and any failure are ignored.
     */
    public void apiOnlineStatus(Retrofit retrofit,String status) {
        String ids = userId+","+status;
        Call<OnlineStatusResp> call = retrofit.create(OnlineStatusAPI.class).getFriends(ids);
        call.enqueue(new Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                try {
                    // The result of the success check is not used; the call has no effect on the
                    // screen.
                    response.isSuccessful();
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(Call<OnlineStatusResp> call, Throwable t) {

            }
        });
    }

    /**
     * Parses the URL, attaches the media controls and starts playback. The loading spinner stays
     * visible until the player reports that it is prepared.
     */
    public void playVideo(String VideoURL) {
        Uri video = Uri.parse(VideoURL);
        videoview.setVideoURI(video);
        videoview.setMediaController(mediaController);
        videoview.start();
        // Anchors the controls to the video view so they appear over it when the video is touched.
        mediaController.setAnchorView(videoview);
        // Hides the spinner once the stream has buffered enough to start.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progress_bar_video.setVisibility(View.GONE);
            }
        });
    }


}
