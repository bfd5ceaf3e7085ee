/*
 * Shows one expression from an organisation (text, video, audio or image, chosen by the
 * expressionType extra), lets the user rate it with five smiley images and offers translation of
 * text expressions. onCreate reads the intent extras, wires the views and builds the Retrofit
 * clients, then calls orgRead, whose success callback reveals ll_main, fills expressionURL, picks
 * which media layout is shown and restores any earlier rating. The shared fields org_rating and
 * expressionURL link the steps: smiley taps write org_rating for orgRating to send, and the audio,
 * image, full-screen and translate taps all read the expressionURL that orgRead stored. Every
 * network call is asynchronous, and its callback updates the views on return.
 */
package com.quarora.yesbde.activities;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.drawer.ImageViewActivity;
import com.quarora.yesbde.api.expressionviewdetails.expViewAPI;
import com.quarora.yesbde.api.expressionviewdetails.expViewList;
import com.quarora.yesbde.api.orgRead.orgReadAPI;
import com.quarora.yesbde.api.orgRead.orgReadList;
import com.quarora.yesbde.api.orgrating.orgRatingAPI;
import com.quarora.yesbde.api.orgrating.orgRatingList;
import com.quarora.yesbde.api.translate.TranslateCodeAPI;
import com.quarora.yesbde.api.translate.TranslateList;
import com.quarora.yesbde.utils.CircleTransform;
import com.quarora.yesbde.utils.ConnectionSpeedCheck;
import com.quarora.yesbde.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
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

public class orgExpDetailsActivity extends AppCompatActivity {
    /**
     * Both Retrofit instances share one OkHttpClient and Gson and differ only in base path; the
     * calls in this class are all made through retrofit1.
     */
    Retrofit retrofit, retrofit1;
    Gson gson;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;

    private ProgressDialog progressDialog;
    /**
     * Read once in onCreate and sent as is in every request; when the preference is missing it
     * holds the four-letter string "null", not a Java null.
     */
    String userId;

    ImageView iv_org_logo, smile_one, smile_two, smile_three, smile_four, smile_five, image_expression, expression_audio, iv_submit, iv_full_screen, iv_back;
    /**
     * Holds the rating as a string: "1" to "5" after a smiley tap, or whatever getMyRating
     * returned once orgRead succeeds, which replaces this starting "0".
     */
    String org_rating = "0";
    TextView tv_orgName, tv_thanks;
    SharedPreferences sharedPreferences;
    Typeface font,font_one;
    Button btn_translate;
    ProgressBar progressBar,progress_bar_video;
    LinearLayout ll_main;
    MediaController mediaController;

    TextView org_text_expreesion;
    /**
     * The first five are set from intent extras in onCreate; expressionURL and orgExpLang stay
     * null until orgRead succeeds, so taps that read expressionURL before that pass null along.
     */
    String orgLogoPath,orgLogoPathLow,orgName,orgExpressionId,expressionType,expressionURL,orgExpLang;

    RelativeLayout layout_video, layout_image, layout_audio;
    LinearLayout layout_text;
    VideoView videoview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout, fonts and views must be set up before orgRead is started, because its callback
        // writes straight into these views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_details);
        font_one = Typeface.createFromAsset(getAssets(),"kristaly.ttf");
        font = Typeface.createFromAsset(getAssets(),"miso_bold.ttf");
        // Mode 0 is MODE_PRIVATE; the file name must match the one the rest of the app writes
        // userId into, or the "null" fallback is used.
        sharedPreferences = this.getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        userId = sharedPreferences.getString("userId", "null");
        // One dialog is shared by orgRating and apicallTranslate; each shows it before enqueueing
        // and dismisses it in both callbacks.
        progressDialog = Utils.generateProgressDialog(this, false);

        // These extras are read without null checks; expressionType is later compared with equals,
        // so it must be present.
        orgName = this.getIntent().getStringExtra("orgName");
        orgLogoPath = this.getIntent().getStringExtra("orgLogoPath");
        orgLogoPathLow = this.getIntent().getStringExtra("orgLogoPathLow");
        orgExpressionId = this.getIntent().getStringExtra("orgExpressionId");
        expressionType = this.getIntent().getStringExtra("expressionType");
        tv_thanks=(TextView)findViewById(R.id.tv_thanks);
        tv_thanks.setTypeface(font_one);
        // Stays hidden until a stored rating is found by orgRead or a new one is accepted by
        // orgRating.
        tv_thanks.setVisibility(View.GONE);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        ll_main= (LinearLayout)findViewById(R.id.ll_main);
        // Kept hidden, with progressBar spinning, until orgRead gets a successful response.
        ll_main.setVisibility(View.GONE);
        btn_translate= (Button)findViewById(R.id.btn_translate);
        iv_submit = (ImageView) findViewById(R.id.iv_submit);
        org_text_expreesion= (TextView)findViewById(R.id.org_text_expreesion);
        org_text_expreesion.setTypeface(font);
        // Lets a long text expression scroll inside its own TextView.
        org_text_expreesion.setMovementMethod(new ScrollingMovementMethod());
        tv_orgName = (TextView) findViewById(R.id.tv_orgName);
        iv_org_logo = (ImageView) findViewById(R.id.iv_org_logo);
        smile_one = (ImageView) findViewById(R.id.smile_one);
        smile_two = (ImageView) findViewById(R.id.smile_two);
        smile_three = (ImageView) findViewById(R.id.smile_three);
        smile_four = (ImageView) findViewById(R.id.smile_four);
        smile_five = (ImageView) findViewById(R.id.smile_five);
        layout_text=(LinearLayout) findViewById(R.id.layout_text);
        layout_video=(RelativeLayout) findViewById(R.id.layout_video);
        layout_image=(RelativeLayout) findViewById(R.id.layout_image);
        layout_audio=(RelativeLayout) findViewById(R.id.layout_audio);
        image_expression= (ImageView) findViewById(R.id.image_expression);
        expression_audio= (ImageView) findViewById(R.id.expression_audio);
        videoview = (VideoView)findViewById(R.id.videoview);
        // Attached to videoview only when playVideo runs.
        mediaController = new MediaController(this);
        iv_full_screen= (ImageView) findViewById(R.id.iv_full_screen);
        progress_bar_video= (ProgressBar)findViewById(R.id.progress_bar_video);
        iv_back= (ImageView)findViewById(R.id.iv_back);




        tv_orgName.setText(orgName);
        // Loads the low-resolution logo; thumbnail(0.5f) first shows a half-size version, the
        // placeholder covers loading and failure, and CircleTransform crops it to a circle before
        // caching.
        Glide.with(iv_org_logo.getContext())
                .load(orgLogoPathLow)
                .crossFade()
                .thumbnail(0.5f)
                .placeholder(R.drawable.default_profile)
                .bitmapTransform(new CircleTransform(iv_org_logo.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .into(iv_org_logo);

        interceptor = new HttpLoggingInterceptor();
        // The interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Connect and read each wait up to 30 seconds before onFailure fires, so a stalled call
        // keeps its dialog up that long.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // The date pattern only affects Date fields in the JSON responses, parsed like
        // "2020-01-01T10:00:00+0000".
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // Base URL is MyApplication.serverRoot with "AppLite/api/" appended; Retrofit needs this
        // to end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // Same client and converter, rooted at "RestServiceLite/api/"; orgRead, orgRating,
        // apicallTranslate and updateViews all go through this one.
        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // Started at the end of setup, so the whole screen waits on this single request before
        // showing content.
        orgRead(retrofit1);

        // Each smiley handler resets all five images, marks only its own as selected, shows
        // iv_submit and stores its value; nothing is sent until iv_submit is tapped.
        smile_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smile_one.setImageResource(R.drawable.smile_one_selected);
                smile_two.setImageResource(R.drawable.smile_two);
                smile_three.setImageResource(R.drawable.smile_three);
                smile_four.setImageResource(R.drawable.smile_four);
                smile_five.setImageResource(R.drawable.smile_five);
                iv_submit.setVisibility(View.VISIBLE);
                // Example: tapping smile_three then smile_five leaves org_rating at "5" with only
                // smile_five_selected shown.
                org_rating = "1";
            }
        });
        smile_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smile_one.setImageResource(R.drawable.smile_one);
                smile_two.setImageResource(R.drawable.smile_two_selected);
                smile_three.setImageResource(R.drawable.smile_three);
                smile_four.setImageResource(R.drawable.smile_four);
                smile_five.setImageResource(R.drawable.smile_five);
                iv_submit.setVisibility(View.VISIBLE);
                org_rating = "2";
            }
        });
        smile_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smile_one.setImageResource(R.drawable.smile_one);
                smile_two.setImageResource(R.drawable.smile_two);
                smile_three.setImageResource(R.drawable.smile_three_selected);
                smile_four.setImageResource(R.drawable.smile_four);
                smile_five.setImageResource(R.drawable.smile_five);
                iv_submit.setVisibility(View.VISIBLE);
                org_rating = "3";
            }
        });

        smile_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smile_one.setImageResource(R.drawable.smile_one);
                smile_two.setImageResource(R.drawable.smile_two);
                smile_three.setImageResource(R.drawable.smile_three);
                smile_four.setImageResource(R.drawable.smile_four_selected);
                smile_five.setImageResource(R.drawable.smile_five);
                iv_submit.setVisibility(View.VISIBLE);
                org_rating = "4";
            }
        });
        smile_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smile_one.setImageResource(R.drawable.smile_one);
                smile_two.setImageResource(R.drawable.smile_two);
                smile_three.setImageResource(R.drawable.smile_three);
                smile_four.setImageResource(R.drawable.smile_four);
                smile_five.setImageResource(R.drawable.smile_five_selected);
                iv_submit.setVisibility(View.VISIBLE);
                org_rating = "5";
            }
        });
        // Sends whatever org_rating holds at tap time; iv_submit only becomes visible after a
        // smiley tap.
        iv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orgRating(retrofit1);

            }
        });
        // Hands the expression URL to MusicActivity, which does the playback; this screen itself
        // loads nothing for audio.
        expression_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(orgExpDetailsActivity.this, MusicActivity.class);
                in.putExtra("music_path", expressionURL);
                startActivity(in);
            }
        });

        // Sends expressionURL as the text to translate; in the branch that fills the text layout
        // that field holds the expression body itself.
        btn_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apicallTranslate(retrofit1,expressionURL);
            }
        });

        // Opens the image full screen from the same URL orgRead picked, high or low quality.
        image_expression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(orgExpDetailsActivity.this, ImageViewActivity.class);
                in.putExtra("image_data", expressionURL);
                startActivity(in);
            }
        });
        // Playback here keeps running; onPause stops it when this activity leaves the foreground.
        iv_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(orgExpDetailsActivity.this, FullScfreenVideoActivity.class);
                in.putExtra("VideoURL", expressionURL);
                startActivity(in);
            }
        });

        // Plays the same transition as onBackPressed so both exits look alike.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orgExpDetailsActivity.this.finish();
                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
            }
        });
    }

   /**
    * Reports a view of this expression; called from orgRead's success path so a view is only
    * reported once the content loaded.
    */
   public void updateViews(Retrofit retrofit) {
        // Both ids go in one comma-joined string, e.g. userId "u7" and expression "42" give
        // "u7,42".
        String parameters = userId + "," + orgExpressionId;
        expViewAPI service = retrofit.create(expViewAPI.class);
        Call<expViewList> call = service.getViewStatus(parameters);
        call.enqueue(new Callback<expViewList>() {
            @Override
            public void onResponse(Call<expViewList> call, Response<expViewList> response) {
                if (response.isSuccessful()) {
                    expViewList homeDetailsList = response.body();
                    // The result is checked but nothing follows either way, and onFailure is
                    // silent, so this call never changes the screen.
                    if (homeDetailsList.status.equals("success")) {

                    }

                }

            }

            @Override
            public void onFailure(Call<expViewList> call, Throwable t) {
            }
        });
    }

    /**
     * Submits the chosen rating and, on a "success" status, locks the smileys so the rating cannot
     * be changed from this screen.
     */
    private void orgRating(Retrofit retrofit) {
        // The dialog is created non-cancelable by Utils.generateProgressDialog with false,
        // blocking further taps until a callback dismisses it.
        progressDialog.show();
        orgRatingAPI service = retrofit.create(orgRatingAPI.class);
        // Argument order is expression id, user id, rating, matching getOrgRead's id-then-user
        // order.
        Call<orgRatingList> call = service.getVerify(orgExpressionId, userId, org_rating);
        call.enqueue(new Callback<orgRatingList>() {
            @Override
            public void onResponse(Call<orgRatingList> call, Response<orgRatingList> response) {
                // Dismissed before any check so the dialog never stays up, whatever the response.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // A null body throws here and lands in the catch below, which only logs
                        // it.
                        if (response.body().getStatus().equals("success")) {
                            String msg = response.body().getMessage();
                            // The dialog gets the server message and the tag "org"; the
                            // transparent window background lets the dialog's own layout shape
                            // show.
                            BonusDilaogeBox dialogBox = new BonusDilaogeBox(orgExpDetailsActivity.this,msg,"org");
                            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogBox.show();

                            // Disabling the smileys and hiding submit matches the locked state
                            // orgRead builds when a rating already exists.
                            smile_one.setEnabled(false);
                            smile_two.setEnabled(false);
                            smile_three.setEnabled(false);
                            smile_four.setEnabled(false);
                            smile_five.setEnabled(false);
                            iv_submit.setVisibility(View.GONE);
                            tv_thanks.setVisibility(View.VISIBLE);



                        } else {
                            // Any status other than "success" leaves the smileys enabled so the
                            // user can try again.
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Logs only; no message is shown for a parse or null problem.
                        Log.e("Exception", "" + e);
                    }

                }
            }

            @Override
            public void onFailure(Call<orgRatingList> call, Throwable t) {
                // Covers network errors and the 30-second timeouts set on the client.
                progressDialog.dismiss();
                Toast.makeText(orgExpDetailsActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads the expression for this user, then picks the layout by expressionType and shows any
     * earlier rating.
     */
    private void orgRead(Retrofit retrofit) {
        orgReadAPI service = retrofit.create(orgReadAPI.class);
        Call<orgReadList> call = service.getOrgRead(orgExpressionId, userId);

        call.enqueue(new Callback<orgReadList>() {
            @Override
            public void onResponse(Call<orgReadList> call, Response<orgReadList> response) {

                try {
                    if (response.isSuccessful()) {
                        // The reveal happens before the body is read, so a body error caught below
                        // still leaves ll_main visible.
                        ll_main.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // Uses retrofit1, the field, not this method's parameter; both refer to
                        // the same instance here.
                        updateViews(retrofit1);
                        // Replaces the local value; the later branches compare this string, so
                        // values outside "" and "1" to "5" leave the smileys as laid out and
                        // enabled.
                        org_rating = response.body().getMyRating();
                        orgExpLang=response.body().getOrgExpLang();


                        // Exactly one of the four layouts is made visible; if expressionType
                        // matches none of "T", "V", "A" or "I", all keep their layout-file
                        // visibility.
                        if(expressionType.equals("T"))
                        {

                            expressionURL = response.body().getHighExpUrl();
                            layout_text.setVisibility(View.VISIBLE);
                            layout_video.setVisibility(View.GONE);
                            layout_image.setVisibility(View.GONE);
                            layout_audio.setVisibility(View.GONE);
                            // The high URL field is shown as the text itself, which is why this
                            // branch never picks between high and low quality.
                            org_text_expreesion.setText(expressionURL);
                            // Case-sensitive match: only the exact string "ENGLISH" hides the
                            // translate button.
                            if(orgExpLang.equals("ENGLISH"))
                            {
                                btn_translate.setVisibility(View.GONE);
                            }
                            else {
                                btn_translate.setVisibility(View.VISIBLE);
                            }
                        }
                        else if(expressionType.equals("V"))
                        {
                            // A fast connection gets the high URL, otherwise the low one; the
                            // audio and image branches choose the same way.
                            if (ConnectionSpeedCheck.isConnectedFast(orgExpDetailsActivity.this)) {
                                expressionURL = response.body().getHighExpUrl();
                            } else {
                                expressionURL = response.body().getLowExpUrl();
                            }

                            layout_text.setVisibility(View.GONE);
                            layout_video.setVisibility(View.VISIBLE);
                            layout_image.setVisibility(View.GONE);
                            layout_audio.setVisibility(View.GONE);
                            try {
                                // Any error from parsing or starting the video is printed and
                                // swallowed so the rest of this callback, including rating
                                // restore, still runs.
                                playVideo(expressionURL);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        else if(expressionType.equals("A"))
                        {
                            if (ConnectionSpeedCheck.isConnectedFast(orgExpDetailsActivity.this)) {
                                expressionURL = response.body().getHighExpUrl();
                            } else {
                                expressionURL = response.body().getLowExpUrl();
                            }

                            layout_text.setVisibility(View.GONE);
                            layout_video.setVisibility(View.GONE);
                            layout_image.setVisibility(View.GONE);
                            // No loading is done here; the audio is only fetched after
                            // expression_audio is tapped.
                            layout_audio.setVisibility(View.VISIBLE);

                        }
                        else if(expressionType.equals("I"))
                        {
                            if (ConnectionSpeedCheck.isConnectedFast(orgExpDetailsActivity.this)) {
                                expressionURL = response.body().getHighExpUrl();
                            } else {
                                expressionURL = response.body().getLowExpUrl();
                            }

                            layout_text.setVisibility(View.GONE);
                            layout_video.setVisibility(View.GONE);
                            layout_image.setVisibility(View.VISIBLE);
                            layout_audio.setVisibility(View.GONE);
                            layout_image.setVisibility(View.VISIBLE);


                            // SIZE_ORIGINAL loads the image at full pixel size instead of scaling
                            // to the view, and dontAnimate skips the fade.
                            Glide.with(orgExpDetailsActivity.this).load(expressionURL)
                                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(image_expression);
                        }

                        // Show the earlier rating, if any, and lock the smileys
                        if (org_rating.equals("")) {
                            // Empty rating means not yet rated: plain images, submit and thanks
                            // hidden, smileys left enabled for a new choice.
                            smile_one.setImageResource(R.drawable.smile_one);
                            smile_two.setImageResource(R.drawable.smile_two);
                            smile_three.setImageResource(R.drawable.smile_three);
                            smile_four.setImageResource(R.drawable.smile_four);
                            smile_five.setImageResource(R.drawable.smile_five);
                            iv_submit.setVisibility(View.GONE);
                            tv_thanks.setVisibility(View.GONE);

                        }

                        else if (org_rating.equals("1"))
                        {
                            // Each stored rating from "1" to "5" marks its own smiley selected,
                            // disables all five and hides submit, matching orgRating's success
                            // state.
                            tv_thanks.setVisibility(View.VISIBLE);

                            smile_one.setImageResource(R.drawable.smile_one_selected);
                            smile_two.setImageResource(R.drawable.smile_two);
                            smile_three.setImageResource(R.drawable.smile_three);
                            smile_four.setImageResource(R.drawable.smile_four);
                            smile_five.setImageResource(R.drawable.smile_five);
                            smile_one.setEnabled(false);
                            smile_two.setEnabled(false);
                            smile_three.setEnabled(false);
                            smile_four.setEnabled(false);
                            smile_five.setEnabled(false);
                            iv_submit.setVisibility(View.GONE);
                        }
                        else if (org_rating.equals("2"))
                        {
                            tv_thanks.setVisibility(View.VISIBLE);

                            smile_one.setImageResource(R.drawable.smile_one);
                            smile_two.setImageResource(R.drawable.smile_two_selected);
                            smile_three.setImageResource(R.drawable.smile_three);
                            smile_four.setImageResource(R.drawable.smile_four);
                            smile_five.setImageResource(R.drawable.smile_five);

                            smile_one.setEnabled(false);
                            smile_two.setEnabled(false);
                            smile_three.setEnabled(false);
                            smile_four.setEnabled(false);
                            smile_five.setEnabled(false);
                            iv_submit.setVisibility(View.GONE);

                        }
                        else if (org_rating.equals("3"))
                        {
                            tv_thanks.setVisibility(View.VISIBLE);

                            smile_one.setImageResource(R.drawable.smile_one);
                            smile_two.setImageResource(R.drawable.smile_two);
                            smile_three.setImageResource(R.drawable.smile_three_selected);
                            smile_four.setImageResource(R.drawable.smile_four);
                            smile_five.setImageResource(R.drawable.smile_five);

                            smile_one.setEnabled(false);
                            smile_two.setEnabled(false);
                            smile_three.setEnabled(false);
                            smile_four.setEnabled(false);
                            smile_five.setEnabled(false);

                            iv_submit.setVisibility(View.GONE);

                        }
                        else if (org_rating.equals("4"))
                        {
                            tv_thanks.setVisibility(View.VISIBLE);

                            smile_one.setImageResource(R.drawable.smile_one);
                            smile_two.setImageResource(R.drawable.smile_two);
                            smile_three.setImageResource(R.drawable.smile_three);
                            smile_four.setImageResource(R.drawable.smile_four_selected);
                            smile_five.setImageResource(R.drawable.smile_five);

                            smile_one.setEnabled(false);
                            smile_two.setEnabled(false);
                            smile_three.setEnabled(false);
                            smile_four.setEnabled(false);
                            smile_five.setEnabled(false);

                            iv_submit.setVisibility(View.GONE);

                        }
                        else if (org_rating.equals("5"))
                        {
                            tv_thanks.setVisibility(View.VISIBLE);

                            smile_one.setImageResource(R.drawable.smile_one);
                            smile_two.setImageResource(R.drawable.smile_two);
                            smile_three.setImageResource(R.drawable.smile_three);
                            smile_four.setImageResource(R.drawable.smile_four);
                            smile_five.setImageResource(R.drawable.smile_five_selected);

                            smile_one.setEnabled(false);
                            smile_two.setEnabled(false);
                            smile_three.setEnabled(false);
                            smile_four.setEnabled(false);
                            smile_five.setEnabled(false);

                            iv_submit.setVisibility(View.GONE);

                        }

                    }

                } catch (Exception e) {
                    // Logs only; progressBar may still be spinning if the failure came before it
                    // was hidden.
                    Log.e("Exception", "" + e);
                }
            }

            @Override
            public void onFailure(Call<orgReadList> call, Throwable t) {
                // orgRead never shows progressDialog, so this dismiss has no visible effect. On
                // failure the progressBar is hidden, a message is shown and ll_main stays hidden.
                progressDialog.dismiss();
                // Hiding the spinner without revealing ll_main leaves the screen empty apart from
                // what sits outside ll_main.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(orgExpDetailsActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Posts the given text for translation and shows the result in a TranslateDialogBox; the
     * shared progressDialog blocks taps while waiting.
     */
    private void apicallTranslate(Retrofit retrofit, String expression) {
        progressDialog.show();
        TranslateCodeAPI service = retrofit.create(TranslateCodeAPI.class);
        // expression is null if this runs before orgRead has set expressionURL.
        Call<TranslateList> call = service.getTranslateStatus(expression);
        call.enqueue(new Callback<TranslateList>() {
            @Override
            public void onResponse(Call<TranslateList> call, Response<TranslateList> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // A null body here throws out of the callback, since unlike orgRating there is
                    // no try around it.
                    if (response.body().getStatus().equals("success")) {
                        TranslateDialogBox dialogBox = new TranslateDialogBox(orgExpDetailsActivity.this,response.body().getMessage());
                        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogBox.show();
                    } else {
                        // Shows the status string itself, not the message, when it is not
                        // "success".
                        Toast.makeText(orgExpDetailsActivity.this, response.body().getStatus(), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<TranslateList> call, Throwable t) {
                // Dismiss comes first so the dialog is closed before the toast appears.
                progressDialog.dismiss();
                Toast.makeText(orgExpDetailsActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Only the video case holds a playing stream; for other types videoview was never given a
        // URI.
        if(expressionType.equals("V"))
        {
            videoview.stopPlayback();
        }

    }
    @Override
    public void onBackPressed() {
        // The transition is set after finish begins so the exit uses fadein and push_right1, the
        // same as iv_back.
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
    /**
     * Called only from orgRead's video branch, after layout_video has been made visible.
     */
    public void playVideo(String VideoURL)
    {

        // Uri.parse does not check the string, so a bad URL surfaces later as a player error, not
        // an exception here.
        Uri video = Uri.parse(VideoURL);
        videoview.setVideoURI(video);
        videoview.setMediaController(mediaController);
        // Playback is requested before preparation ends; VideoView starts once the stream is
        // prepared.
        videoview.start();
        mediaController.setAnchorView(videoview);
        // progress_bar_video stays visible until the player reports prepared, so a stream that
        // never prepares keeps the spinner up.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progress_bar_video.setVisibility(View.GONE);
            }
        });
    }
}
