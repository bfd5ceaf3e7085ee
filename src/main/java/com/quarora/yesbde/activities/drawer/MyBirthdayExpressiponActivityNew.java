/*
 * Lets the user view their birthday expression and submit or replace it as one audio or video clip
 * with a chosen category. On creation the activity builds two Retrofit clients and fetches the
 * saved expression details. A successful fetch starts the category fetch, and setResponse and
 * setSpinner then lay out the screen from the returned status, opt-out flag and stored type. Clips
 * arrive through two bottom sheets: a gallery pick or camera capture for video, and a gallery pick
 * or a recording dialog for audio. onActivityResult and the recording dialog's dismiss listener
 * accept a clip only if it lasts at most 300 seconds. Submit posts a multipart form with
 * AsyncHttpClient and, on success, relaunches this activity so the new state is fetched again.
 */
package com.quarora.yesbde.activities.drawer;

import com.quarora.yesbde.base.MyApplication;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.AudioRecordingDialogBox;
import com.quarora.yesbde.activities.EditWarningDialogBox;
import com.quarora.yesbde.activities.ExpressionDilaogeBox;
import com.quarora.yesbde.activities.ExpressionHelpDilaogeBox;
import com.quarora.yesbde.activities.MusicActivity;
import com.quarora.yesbde.activities.PermissionDialogBox;
import com.quarora.yesbde.activities.VideoViewActivity;
import com.quarora.yesbde.api.ExpressionCategory.ExpressionCategoryAPI;
import com.quarora.yesbde.api.ExpressionCategory.ExpressionCategoryList;
import com.quarora.yesbde.api.myexpression.hget.MyExpGetAPI;
import com.quarora.yesbde.api.myexpression.hget.MyExpGetResp;
import com.quarora.yesbde.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds its view references and server results in plain mutable fields shared by the click
 * listeners and network callbacks, so the order in which those callbacks fire decides what the
 * screen shows. Retrofit on Android delivers its callbacks on the main thread, so they never run
 * at the same time as the listeners.
 */
public class MyBirthdayExpressiponActivityNew extends AppCompatActivity {

    /**
     * Same value as the literal 0 that the gallery video pick passes to startActivityForResult and
     * that onActivityResult checks first.
     */
    static final int ID_GALLERY_VIDEO = 0;
    /**
     * Request code for the audio gallery pick, and the third branch handled in onActivityResult.
     */
    static final int ID_GALLERY_AUDIO = 3;
    /**
     * Request code for camera video capture; onActivityResult then reads the clip from
     * videoFileUri rather than from the returned Intent.
     */
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    /**
     * Type flag for getOutputMediaFile; only this value yields a file, and any other value gives
     * null.
     */
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Only sharedPreferences is read here, and only for the numeric userId sent with every
     * request.
     */
    SharedPreferences sharedPreferences_expression, sharedPreferences;
    /**
     * Filled from the details response in apiGetExpressionDetails. expCategoryId is a string so
     * setSpinner can compare it with the category id list, and submit overwrites it with the id of
     * the selected spinner row.
     */
    String userId, expressionType, expCategory, expCategoryId, expressionText, previousYearVotes;
    /**
     * Opt-out flag as stored on the server; setResponse uses it to hide or show the opt-out switch
     * row.
     */
    Boolean optOut;
    /**
     * Follows the opt-out switch through its change listener, and this is the value sent as optOut
     * on submit.
     */
    Boolean optOut1;
    String birthDay;
    RelativeLayout rl_main;
    LinearLayout ll_video, ll_audio;
    ImageView iv_video_img, iv_audio_img;
    TextView tv_video_text, tv_audio_text, tv_exp_suggetion, txt_expression_status, txt_birthday, txt_opt_out, txt_expression_notification;
    Spinner spinner_category;
    /**
     * categoriesName starts as an empty list so setSpinner can build an adapter before the
     * categories arrive. categoriesId stays null until apiGetCategory succeeds, and submit checks
     * for that null. Once loaded, the two lists run in parallel by spinner position.
     */
    List<String> categoriesName = new ArrayList<>(), categoriesId;
    Button btn_submit, btn_edit;
    ProgressBar progress_bar;

    ProgressDialog progressDialog;

    //VIDEO EXPRESSION
    LinearLayout ll_video_expression;
    RelativeLayout rl_video_browse;
    ImageView btn_attach, btn_play_video;
    TextView tv_video_url;
    ImageView iv_default_video;

    //AUDIO EXPRESSION
    LinearLayout ll_audio_expression;
    RelativeLayout rl_audio_browse;
    Switch switch_opt_out;
    ImageView btn_audios_play, btn_audio_attach;
    TextView tv_audio_url;
    LinearLayout ll_opt_btn;


    // For video attach bottom sheet.
    LinearLayout menu_video_cam, menu_video_browse;
    BottomSheetDialog bottomSheetDialog;
    View bottomSheetView;
    BottomSheetBehavior bottomSheetBehavior;

    // For audio attach bottom sheet.
    LinearLayout menu_audio_record, menu_audio_browse;
    BottomSheetDialog bottomSheetDialogAudio;
    View bottomSheetViewAudio;
    BottomSheetBehavior bottomSheetBehaviorAudio;


    /**
     * Nothing here assigns these, so both keep the int default of 0 when passed to
     * requestPermissions.
     */
    int storagePermissionRequestCode, audioPermissionRequestCode;
    /**
     * Content URIs returned by the gallery picks; they are resolved to file paths through the
     * MediaStore DATA column.
     */
    Uri videoUri, audioUri;

    // API calls
    Retrofit retrofit, retrofit1;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;
    /**
     * help_two is shown by setSpinner on first load of an expression that is yet to be submitted;
     * help_one is shown from the help menu item.
     */
    String help_two = "An expression is a message/thought that can bring good feelings in a person. It must not talk ill about any topic or information. You can express your message in audio/video.";
    String help_one = "Your birthday expression becomes live on your birthday and will be open for voting. Anyone can view your expression in the ‘Trending B’Day Expression’ list. Start using the in-app techniques to reach more users and prepare to win on your birthday.";
    /**
     * Shown through Html.fromHtml in tv_exp_suggetion, depending on which of the audio or video
     * sections is visible.
     */
    String audioExpressionSuggestion = "Upload audio clip with your birthday message in it. Audio duration should not exceed 5 Minutes.";
    String videoExpressionSuggestion = "Upload a video clip with your birthday message in it. Video duration should not exceed 5 Minutes.";
    /**
     * Texts for PermissionDialogBox, shown when storage or microphone permission is missing at the
     * moment the user tries to attach.
     */
    String permission_gallery = "To upload media, allow YesBDE access to your device's photos, media and file";
    String permission_audio = "To record a Voice Expression, allow YesBDE access to your microphone";
    /**
     * videoPath (and audioPath) is the local file that submit uploads and is cleared when a clip
     * is over the limit. final_video_path (and final_audio_path) is what the play buttons open.
     * setResponse sets it from the server's expressionText, so it may hold a stored clip rather
     * than a local file.
     */
    String videoPath = "", final_video_path = "", final_audio_path = "";
    String expressionStatus, canSubmitExp, bottomMessage;
    /**
     * dialog_need, popup_msg and comingFrom come from the launching Intent. localExpressionType is
     * "A" or "V" and decides which of audioPath and videoPath submit uploads.
     */
    String dialog_need, popup_msg, localExpressionType, comingFrom;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set true by setResponse just before the categories load, so the first setSpinner call
     * restores or locks the saved category. Edit and tab clicks reset it to false, so later
     * setSpinner calls only rebuild the list and enable the spinner.
     */
    boolean firstTime = false;

    String audioPath = "";

    /**
     * Public and static so the recording dialog's outcome can be read here. The dismiss listener
     * reads whatever path it holds when the dialog closes, and it is reset to empty before each
     * recording and when the audio tab is chosen.
     */
    public static String recordAudioURL = "";

    /**
     * file: URI of the camera's output file. The capture Intent is given a FileProvider URI for
     * the same file, and this field keeps the plain path for reading after capture. It is saved
     * and restored with instance state.
     */
    private Uri videoFileUri;

    /**
     * Builds the views, bottom sheets, HTTP clients and listeners, then starts the details fetch.
     * rl_main stays hidden with the progress bar showing until setResponse runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_birthday_expressipon_new);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("My Birthday Expression");

        // Cleared so a path left in the static field by an earlier instance is not taken as a new
        // recording.
        recordAudioURL = "";

        firstTime = false;


        progressDialog = Utils.generateProgressDialog(this, false);
        // Mode 0 is MODE_PRIVATE.
        sharedPreferences_expression = getApplicationContext().getSharedPreferences("QuaroraExpression", 0); // 0 - for private mode
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0); // 0 - for private mode
        // userId must be a numeric string, because apiGetExpressionDetails parses it with
        // Integer.parseInt.
        userId = sharedPreferences.getString("userId", "null");

        // The Intent must carry dialog_need, since equals is called on it directly. A successful
        // submit relaunches this screen with "yes" and the server's message, so the message is
        // shown in ExpressionDilaogeBox on the new instance.
        dialog_need = getIntent().getStringExtra("dialog_need");
        comingFrom = getIntent().getStringExtra("comingFrom");
        popup_msg = getIntent().getStringExtra("popup_msg");

        if (dialog_need.equals("yes")) {
            ExpressionDilaogeBox dialogBox = new ExpressionDilaogeBox(MyBirthdayExpressiponActivityNew.this, "500", popup_msg);
            // The transparent window background lets the dialog's own layout supply its shape; the
            // same step is repeated for every custom dialog here.
            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogBox.show();

        }


        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        // Kept hidden until setResponse has server data to show; until then the progress bar fills
        // the screen.
        rl_main.setVisibility(View.GONE);

        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        ll_audio = (LinearLayout) findViewById(R.id.ll_audio);
        iv_video_img = (ImageView) findViewById(R.id.iv_video_img);
        iv_audio_img = (ImageView) findViewById(R.id.iv_audio_img);
        tv_video_text = (TextView) findViewById(R.id.tv_video_text);
        tv_audio_text = (TextView) findViewById(R.id.tv_audio_text);

        tv_exp_suggetion = (TextView) findViewById(R.id.tv_exp_suggetion);

        txt_expression_status = (TextView) findViewById(R.id.txt_expression_status);
        txt_birthday = (TextView) findViewById(R.id.txt_birthday);
        spinner_category = (Spinner) findViewById(R.id.spinner_category);

        // Video Expression
        ll_video_expression = (LinearLayout) findViewById(R.id.ll_video_expression);
        rl_video_browse = (RelativeLayout) findViewById(R.id.rl_video_browse);
        btn_attach = (ImageView) findViewById(R.id.btn_attach);
        tv_video_url = (TextView) findViewById(R.id.tv_video_url);
        iv_default_video = (ImageView) findViewById(R.id.iv_default_video);
        btn_play_video = (ImageView) findViewById(R.id.btn_play_video);

        // AUDIO EXPRESSION
        ll_opt_btn = (LinearLayout) findViewById(R.id.ll_opt_btn);
        switch_opt_out = (Switch) findViewById(R.id.switch_opt_out);
        txt_opt_out = (TextView) findViewById(R.id.txt_opt_out);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        txt_expression_notification = (TextView) findViewById(R.id.txt_expression_notification);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.VISIBLE);
        ll_audio_expression = (LinearLayout) findViewById(R.id.ll_audio_expression);

        rl_audio_browse = (RelativeLayout) findViewById(R.id.rl_audio_browse);
        tv_audio_url = (TextView) findViewById(R.id.tv_audio_url);
        btn_audio_attach = (ImageView) findViewById(R.id.btn_audio_attach);
        btn_audios_play = (ImageView) findViewById(R.id.btn_audios_play);


        // The video sheet offers camera (menu_one) and gallery (menu_two); the audio sheet reuses
        // the same ids for record and browse.
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        menu_video_cam = (LinearLayout) bottomSheetView.findViewById(R.id.menu_one);
        menu_video_browse = (LinearLayout) bottomSheetView.findViewById(R.id.menu_two);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheetView);
        // The parent exists only after setContentView has placed the view in the dialog's
        // container, so this must follow setContentView. The behavior is set to expanded before
        // each show so the whole menu is visible.
        bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());


        bottomSheetViewAudio = getLayoutInflater().inflate(R.layout.bottom_sheet_audio, null);
        menu_audio_record = (LinearLayout) bottomSheetViewAudio.findViewById(R.id.menu_one);
        menu_audio_browse = (LinearLayout) bottomSheetViewAudio.findViewById(R.id.menu_two);

        bottomSheetDialogAudio = new BottomSheetDialog(this);
        bottomSheetDialogAudio.setContentView(bottomSheetViewAudio);
        bottomSheetBehaviorAudio = BottomSheetBehavior.from((View) bottomSheetViewAudio.getParent());

        // Asks at startup only when Android would not show a rationale. Otherwise the permission
        // is requested later through PermissionDialogBox when the user taps attach or record.
        if (ContextCompat.checkSelfPermission(MyBirthdayExpressiponActivityNew.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(MyBirthdayExpressiponActivityNew.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(MyBirthdayExpressiponActivityNew.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        storagePermissionRequestCode);
            }
        }

        if (ContextCompat.checkSelfPermission(MyBirthdayExpressiponActivityNew.this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(MyBirthdayExpressiponActivityNew.this,
                    Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(MyBirthdayExpressiponActivityNew.this,
                        new String[]{Manifest.permission.RECORD_AUDIO}, audioPermissionRequestCode);
            }
        }


// Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "MyBirthdayExpression");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MyBirthdayExpression");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        //API CALL
        interceptor = new HttpLoggingInterceptor();
        // The interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Both Retrofit instances share this client, so each details or category request times out
        // after 30 seconds to connect or to read.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Date format for Gson when it parses or writes Date fields in responses.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        retrofit = new retrofit2.Retrofit.Builder().baseUrl(MyApplication.serverRoot + "YesBDELite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
        retrofit1 = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "BDERestServiceLite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();

        // Starts the load chain: details, then categories, then setSpinner. Nothing on the screen
        // becomes visible until the details response arrives.
        apiGetExpressionDetails(retrofit);

        // Only optOut1 changes here. The server flag optOut stays as loaded, and the explanatory
        // text is shown or hidden to match the switch.
        switch_opt_out.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txt_opt_out.setVisibility(View.VISIBLE);
                    optOut1 = true;
                } else {
                    optOut1 = false;
                    txt_opt_out.setVisibility(View.GONE);
                }
            }
        });

        // Unlocks the category spinner, the type tabs, the opt-out row and both browse rows so a
        // submitted expression can be replaced. The controls are unlocked in the same click, not
        // in a dialog callback, and submit takes over from edit.
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditWarningDialogBox dialogBox = new EditWarningDialogBox(MyBirthdayExpressiponActivityNew.this, "If you edit and update, your existing expression will get replaced with the new one.");
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();

                firstTime = false;
                spinner_category.setEnabled(true);
                btn_edit.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
                ll_audio.setClickable(true);
                ll_video.setClickable(true);
                ll_opt_btn.setVisibility(View.VISIBLE);
                rl_video_browse.setVisibility(View.VISIBLE);
                rl_audio_browse.setVisibility(View.VISIBLE);
            }
        });

        // Switches to audio. firstTime is cleared before setSpinner, so the rebuilt adapter resets
        // the selection to the hint row and leaves the spinner enabled. The user must therefore
        // pick the category again after changing type.
        ll_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordAudioURL = "";
                firstTime = false;
                setSpinner();
                localExpressionType = "A";
                ll_audio_expression.setVisibility(View.VISIBLE);
                ll_video_expression.setVisibility(View.GONE);
                tv_exp_suggetion.setText(Html.fromHtml(audioExpressionSuggestion));

                iv_audio_img.setImageResource(R.drawable.audio);
                iv_video_img.setImageResource(R.drawable.video_gray);
                tv_audio_text.setTextColor(Color.parseColor("#7B1FA2"));
                tv_video_text.setTextColor(Color.parseColor("#bdbdbd"));
            }
        });

        // Same as the audio tab but for video. recordAudioURL is not cleared here, and audioPath
        // is kept but not uploaded while the type is "V".
        ll_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstTime = false;
                setSpinner();
                localExpressionType = "V";
                ll_audio_expression.setVisibility(View.GONE);
                ll_video_expression.setVisibility(View.VISIBLE);
                tv_exp_suggetion.setText(Html.fromHtml(videoExpressionSuggestion));

                iv_audio_img.setImageResource(R.drawable.audio_gray);
                iv_video_img.setImageResource(R.drawable.video);
                tv_audio_text.setTextColor(Color.parseColor("#bdbdbd"));
                tv_video_text.setTextColor(Color.parseColor("#7B1FA2"));
            }
        });

        // Opens the player only when a clip is known. The path may be a picked or recorded file,
        // or the stored expressionText set by setResponse.
        btn_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!final_video_path.equals("")) {
                    Intent in = new Intent(MyBirthdayExpressiponActivityNew.this, VideoViewActivity.class);
                    in.putExtra("path", final_video_path);
                    startActivity(in);
                }

            }
        });

        // Without read-storage permission, an explanation dialog is shown instead of the sheet, so
        // neither camera nor gallery can be reached until it is granted.
        btn_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(MyBirthdayExpressiponActivityNew.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    PermissionDialogBox dialogBox = new PermissionDialogBox(MyBirthdayExpressiponActivityNew.this, "gallery", permission_gallery);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetDialog.show();
                }

            }

        });


        // Checks connectivity, the category and the clip in that order, then sends one multipart
        // POST. Each failed check shows a toast and sends nothing.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no connection the click does nothing and shows no message.
                if (checkInternetConnection()) {
                    // categoriesId is null until the category list has loaded, and getSelectedItem
                    // is null on an empty adapter; either case stops here.
                    if (spinner_category.getSelectedItem() == null || categoriesId == null) {
                        Toast.makeText(MyBirthdayExpressiponActivityNew.this, "Please select an expression category", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String expressionCategory = spinner_category.getSelectedItem().toString().trim();
                    int position = spinner_category.getSelectedItemPosition();
                    // Spinner position indexes the parallel id list directly. For example, with
                    // categories A (id 4) and B (id 7), the ids are "xxx", "4", "7", and position
                    // 2 yields "7".
                    expCategoryId = categoriesId.get(position);
                    Log.e("Category Details", expressionCategory + "," + position + "," + expCategoryId);

                    // "xxx" is the id of the hint row at position 0, so it means no category was
                    // chosen.
                    if (expCategoryId.equals("xxx")) {
                        Toast.makeText(MyBirthdayExpressiponActivityNew.this, "Please select an expression category", Toast.LENGTH_SHORT).show();
                    } else {
                        String expressionType = localExpressionType;
                        String localPath = "";

                        // localExpressionType was set by setResponse or by the last tab click, and
                        // picks which stored path is uploaded; the other type's path is ignored.
                        if (expressionType.equals("A")) {
                            localPath = audioPath;
                        } else if (expressionType.equals("V")) {
                            localPath = videoPath;
                        }

                        if (localPath.equals("")) {
                            Toast.makeText(MyBirthdayExpressiponActivityNew.this, "Please select an expression", Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog.show();
                            AsyncHttpClient client = new AsyncHttpClient();
                            RequestParams params = new RequestParams();
                            params.put("userId", userId);
                            params.put("expressionType", expressionType);
                            // optOut1 is whatever the switch last set. setResponse checks the
                            // switch only when the server flag is true.
                            params.put("optOut", optOut1);
                            // Each submit sends a count of 1 and an empty expressionText; the
                            // content goes in the file part.
                            params.put("submitCount", 1);
                            params.put("expCategoryId", expCategoryId);
                            params.put("expressionText", "");

                            // A failure while adding the file part stops the submit with a
                            // message, and the request below is not sent.
                            try {
                                File myFile = new File(localPath);
                                String typeString;
                                // typeString goes out twice: as the content type of the file part
                                // and as the fileExtension field.
                                if (expressionType.equals("A")) {
                                    typeString = "mp3";
                                } else if (expressionType.equals("V")) {
                                    typeString = "mp4";
                                } else {
                                    typeString = "JPEG";
                                }

                                Log.e("Full Details", "userId=" + userId + " ,expressionType=" + expressionType + ", optOut=" + optOut + ", expCategoryId=" + expCategoryId + " ,localPath=" + localPath);
                                Log.e("Expression Type", typeString);
                                // RequestParams throws FileNotFoundException when the file is
                                // missing, which lands in the catch below.
                                params.put("expressionFile", myFile, typeString);
                                params.put("fileExtension", typeString);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("Birthday Expression Exception", "" + e);
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                                Toast.makeText(MyBirthdayExpressiponActivityNew.this, "Failed to upload expression", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Sent to the expression API path on the server root through
                            // AsyncHttpClient rather than Retrofit, since the request carries a
                            // file part.
                            client.post(MyApplication.serverRoot + "YesBDELite/api/yesbdeSubmitBde", params, new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    super.onSuccess(statusCode, headers, response);
                                    try {
                                        Log.e("Expression upload status", response.getString("status") + " " + response.getString("message"));
                                        if (progressDialog.isShowing())
                                            progressDialog.dismiss();
                                        // On success this instance finishes and a new one starts
                                        // with dialog_need "yes", so the new instance fetches the
                                        // updated status and shows the server's message.
                                        if (response.getString("status").equals("success")) {

                                            popup_msg = response.getString("message");
                                            Intent in = new Intent(MyBirthdayExpressiponActivityNew.this, MyBirthdayExpressiponActivityNew.class);
                                            in.putExtra("dialog_need", "yes");
                                            in.putExtra("comingFrom", "home");
                                            in.putExtra("popup_msg", popup_msg);
                                            startActivity(in);
                                            finish();
                                        } else {
                                            // A non-success status leaves the screen as it is and
                                            // shows the server's message.
                                            Toast.makeText(MyBirthdayExpressiponActivityNew.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        if (progressDialog.isShowing())
                                            progressDialog.dismiss();
                                        e.printStackTrace();
                                        Log.e("Birthday Expression Exception", "" + e);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    super.onFailure(statusCode, headers, responseString, throwable);
                                    Toast.makeText(getApplicationContext(), "Failed to upload expression", Toast.LENGTH_LONG).show();
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }

                                @Override
                                public void onStart() {
                                    // called before request is started
                                    super.onStart();
                                }

                            });

                        }


                    }
                }
            }
        });


        // recordVideo starts the camera for result; the sheet is closed after the Intent has been
        // sent.
        menu_video_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                recordVideo();
                bottomSheetDialog.dismiss();
            }
        });

        menu_video_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 routes the result to the gallery video branch of
                // onActivityResult.
                Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(in, 0);
                bottomSheetDialog.dismiss();
            }
        });


        //AUDIO
        btn_audio_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(MyBirthdayExpressiponActivityNew.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    PermissionDialogBox dialogBox = new PermissionDialogBox(MyBirthdayExpressiponActivityNew.this, "gallery", permission_gallery);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                } else {
                    bottomSheetBehaviorAudio.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetDialogAudio.show();
                }

            }
        });


        menu_audio_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(in, ID_GALLERY_AUDIO);
                bottomSheetDialogAudio.dismiss();
            }
        });

        // Closes the sheet first, then checks microphone permission. When it is granted,
        // recordAudioURL is cleared and the recording dialog opens; its dismiss listener then
        // checks the clip.
        menu_audio_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogAudio.dismiss();
                if (ContextCompat.checkSelfPermission(MyBirthdayExpressiponActivityNew.this,
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                    PermissionDialogBox dialogBox = new PermissionDialogBox(MyBirthdayExpressiponActivityNew.this, "audio", permission_audio);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                } else {
                    recordAudioURL = "";
                    AudioRecordingDialogBox dialogBox = new AudioRecordingDialogBox(MyBirthdayExpressiponActivityNew.this);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                    dialogBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Any failure, such as an empty or unreadable path, happens before
                            // audioPath is assigned and is swallowed, so the audio fields stay as
                            // they were.
                            try {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(recordAudioURL);
                                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                retriever.release();
                                audioPath = recordAudioURL;

                                // Duration is in milliseconds and integer division truncates. So
                                // 300999 ms gives 300 and is accepted, while 301000 ms gives 301
                                // and is rejected, making the real limit just under 301 seconds.
                                if ((Long.parseLong(time) / 1000) <= 300) {


                                    String cut_path = audioPath;
                                    // Shows at most the first 20 characters plus "..."; a
                                    // 35-character path, for example, shows 20 characters and the
                                    // ellipsis.
                                    if (audioPath.length() > 20) {
                                        cut_path = audioPath.substring(0, 20) + "...";
                                    }
                                    tv_audio_url.setText(cut_path);
                                    btn_audios_play.setImageResource(R.drawable.play_audio);
                                    btn_audios_play.setEnabled(true);

                                    final_audio_path = audioPath;


                                } else {
                                    Toast.makeText(MyBirthdayExpressiponActivityNew.this, "Duration limit exceeds please select another audio", Toast.LENGTH_SHORT).show();
                                    audioPath = "";
                                    tv_audio_url.setText("Attach a Audio Expression");
                                    btn_audios_play.setImageResource(R.drawable.play_audio_gray);
                                    btn_audios_play.setEnabled(false);
                                }
                            } catch (Exception e) {
                            }

                        }
                    });


                }
            }
        });

        // Plays final_audio_path, which is either the last accepted local clip or the stored
        // expressionText set by setResponse.
        btn_audios_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!final_audio_path.equals("")) {
                    Intent in = new Intent(MyBirthdayExpressiponActivityNew.this, MusicActivity.class);
                    in.putExtra("music_path", final_audio_path);
                    startActivity(in);
                }


            }
        });


    }

    /**
     * Dispatches on request code to gallery video, camera video or gallery audio. Each branch
     * accepts a clip only when it lasts at most 300 whole seconds, and then updates the label, the
     * preview and the final path used by play.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns null data; the resulting exception is caught and nothing
        // changes.
        if (requestCode == 0) {
            try {
                videoUri = data.getData();
                // The DATA column gives a filesystem path, which MediaMetadataRetriever, Glide and
                // the upload File all need instead of the content URI.
                String[] path = {MediaStore.Video.Media.DATA};
                Cursor cur = getContentResolver().query(videoUri, path, null, null, null);
                int column_index;
                cur.moveToFirst();
                column_index = cur.getColumnIndex(path[0]);
                videoPath = cur.getString(column_index);
                cur.close();

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();

                // Same truncating check as for audio: a 299500 ms clip gives 299 and passes.
                if ((Long.parseLong(time) / 1000) <= 300) {

                    String cut_path = videoPath;
                    if (videoPath.length() > 20) {
                        cut_path = videoPath.substring(0, 20) + "...";
                    }
                    tv_video_url.setText(cut_path);
                    // Glide loads a frame from the local video file as the preview, with the
                    // default player image shown while it loads.
                    Glide.with(MyBirthdayExpressiponActivityNew.this)
                            .load(videoPath)
                            .placeholder(R.drawable.video_player_default)
                            .into(iv_default_video);
                    btn_play_video.setVisibility(View.VISIBLE);
                    final_video_path = videoPath;

                } else {
                    // Only videoPath is cleared, so submit refuses until another clip is chosen;
                    // the label keeps its previous text.
                    videoPath = "";
                    iv_default_video.setImageResource(R.drawable.video_player_default);
                    Toast.makeText(MyBirthdayExpressiponActivityNew.this, "Duration limit exceeds please select another video", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE) {

            if (resultCode == RESULT_OK) {
                // Uses the file path kept in videoFileUri, which onRestoreInstanceState brings
                // back if the activity was recreated while the camera was open.
                videoPath = videoFileUri.getPath();

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Only release is guarded here. A failure in setDataSource or parseLong is not
                // caught in this branch.
                try {
                    retriever.release();
                } catch (Exception e) {
                }

                if ((Long.parseLong(time) / 1000) <= 300) {

                    String cut_path = videoPath;
                    if (videoPath.length() > 20) {
                        cut_path = videoPath.substring(0, 20) + "...";
                    }
                    tv_video_url.setText(cut_path);
                    Glide.with(MyBirthdayExpressiponActivityNew.this)
                            .load(videoPath)
                            .placeholder(R.drawable.video_player_default)
                            .into(iv_default_video);
                    btn_play_video.setVisibility(View.VISIBLE);
                    final_video_path = videoPath;

                } else {
                    videoPath = "";
                    iv_default_video.setImageResource(R.drawable.video_player_default);
                    Toast.makeText(MyBirthdayExpressiponActivityNew.this, "Duration limit exceeds please select another video", Toast.LENGTH_SHORT).show();
                }


            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled recording
                Toast.makeText(getApplicationContext(), "User cancelled video recording", Toast.LENGTH_SHORT).show();
            } else {
                // failed to record video
                Toast.makeText(getApplicationContext(), "Sorry! Failed to record video", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == ID_GALLERY_AUDIO) {

            // Mirrors the gallery video branch for audio. The catch is empty, so a cancelled pick
            // with null data or a path that cannot be read leaves the audio fields as they were.
            try {
                audioUri = data.getData();
                String[] path = {MediaStore.Audio.Media.DATA};
                Cursor cur = getContentResolver().query(audioUri, path, null, null, null);
                int column_index;
                cur.moveToFirst();
                column_index = cur.getColumnIndex(path[0]);
                audioPath = cur.getString(column_index);
                cur.close();

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(audioPath);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                if ((Long.parseLong(time) / 1000) <= 300) {


                    String cut_path = audioPath;
                    if (audioPath.length() > 20) {
                        cut_path = audioPath.substring(0, 20) + "...";
                    }
                    tv_audio_url.setText(cut_path);
                    btn_audios_play.setImageResource(R.drawable.play_audio);
                    btn_audios_play.setEnabled(true);

                    final_audio_path = audioPath;
                } else {
                    Toast.makeText(MyBirthdayExpressiponActivityNew.this, "Duration limit exceeds please select another audio", Toast.LENGTH_SHORT).show();
                    audioPath = "";
                    tv_audio_url.setText("Attach a Audio Expression");
                    btn_audios_play.setImageResource(R.drawable.play_audio_gray);
                    btn_audios_play.setEnabled(false);
                }

            } catch (Exception e) {
            }

        }

    }

    // Expression details API call
    private void apiGetExpressionDetails(Retrofit retrofit) {

        int regid = Integer.parseInt(userId);
        MyExpGetAPI service = retrofit.create(MyExpGetAPI.class);


        Call<MyExpGetResp> call = service.getExpressionDetails(regid);

        call.enqueue(new retrofit2.Callback<MyExpGetResp>() {
            @Override
            public void onResponse(Call<MyExpGetResp> call, Response<MyExpGetResp> response) {
                if (response.isSuccessful()) {
                    apiGetCategory();

                    MyExpGetResp list = response.body();
                    birthDay = list.getBirthDay();
                    bottomMessage = list.getBottomMessage();
                    canSubmitExp = list.getCanSubmitExp();
                    expressionStatus = list.getExpressionStatus();
                    optOut = list.isOptOut();
                    expressionType = list.getExpressionType();
                    expCategory = list.getExpCategory();
                    // Appending "" makes the id a string, matching the string ids that
                    // apiGetCategory stores for the comparison in setSpinner.
                    expCategoryId = list.getExpCategoryId() + "";
                    expressionText = list.getExpressionText();
                    previousYearVotes = list.getPreviousYearVotes();
                    try {
                        // A failure inside setResponse, such as a missing status string, is only
                        // logged, and the screen may be left partly laid out.
                        setResponse();
                    } catch (Exception e) {
                        Log.e("Error", "" + e);
                    }
                } else {
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(MyBirthdayExpressiponActivityNew.this, "Failed to load expression details", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyExpGetResp> call, Throwable t) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(MyBirthdayExpressiponActivityNew.this, "Failed to load expression details", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Lays the screen out from the fetched fields and sets firstTime for the coming setSpinner
     * call. Status and canSubmitExp "T" decide between submit and edit: YET TO SUBMIT and REJECTED
     * allow submit, and SUBMITTED allows edit. APPROVED shows neither. A status outside these four
     * leaves both buttons and the tabs as the layout set them. The stored type then picks the
     * visible section.
     */
    public void setResponse() {

        firstTime = true;
        progress_bar.setVisibility(View.GONE);
        rl_main.setVisibility(View.VISIBLE);

        txt_birthday.setText(birthDay);
        txt_expression_status.setText(expressionStatus);
        txt_expression_notification.setText(bottomMessage);

        // equals is called on expressionStatus directly, so a null status throws and is caught and
        // logged by the caller.
        if (expressionStatus.equals("YET TO SUBMIT")) {
            if (canSubmitExp.equals("T")) {
                btn_submit.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
            } else {
                btn_submit.setVisibility(View.GONE);
                btn_edit.setVisibility(View.GONE);
            }
            ll_audio.setClickable(true);
            ll_video.setClickable(true);
            txt_expression_status.setTextColor(ContextCompat.getColor(MyBirthdayExpressiponActivityNew.this, R.color.red));
            txt_expression_notification.setTextColor(ContextCompat.getColor(MyBirthdayExpressiponActivityNew.this, R.color.red));

        } else if (expressionStatus.equals("SUBMITTED")) {
            if (canSubmitExp.equals("T")) {
                btn_submit.setVisibility(View.GONE);
                btn_edit.setVisibility(View.VISIBLE);
            } else {
                btn_submit.setVisibility(View.GONE);
                btn_edit.setVisibility(View.GONE);
            }

            txt_expression_status.setTextColor(ContextCompat.getColor(MyBirthdayExpressiponActivityNew.this, R.color.optoutback));
            txt_expression_notification.setTextColor(ContextCompat.getColor(MyBirthdayExpressiponActivityNew.this, R.color.optoutback));
            // Tabs are locked for a submitted or approved expression; the edit button unlocks them
            // again.
            ll_video.setClickable(false);
            ll_audio.setClickable(false);
        } else if (expressionStatus.equals("APPROVED")) {
            btn_submit.setVisibility(View.GONE);
            btn_edit.setVisibility(View.GONE);
            txt_expression_status.setTextColor(ContextCompat.getColor(MyBirthdayExpressiponActivityNew.this, R.color.greentext));
            txt_expression_notification.setTextColor(ContextCompat.getColor(MyBirthdayExpressiponActivityNew.this, R.color.greentext));
            ll_video.setClickable(false);
            ll_audio.setClickable(false);
        } else if (expressionStatus.equals("REJECTED")) {
            if (canSubmitExp.equals("T")) {
                btn_submit.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
            } else {
                btn_submit.setVisibility(View.GONE);
                btn_edit.setVisibility(View.GONE);
            }
            ll_audio.setClickable(true);
            ll_video.setClickable(true);
            txt_expression_status.setTextColor(ContextCompat.getColor(MyBirthdayExpressiponActivityNew.this, R.color.red));
            txt_expression_notification.setTextColor(ContextCompat.getColor(MyBirthdayExpressiponActivityNew.this, R.color.red));
        }

        // When the server already has an opt-out, the switch row is hidden and the switch is
        // checked, which also sets optOut1 to true through its listener.
        if (optOut) {
            ll_opt_btn.setVisibility(View.GONE);
            txt_opt_out.setVisibility(View.VISIBLE);
            switch_opt_out.setChecked(true);
        } else {
            ll_opt_btn.setVisibility(View.VISIBLE);
            txt_opt_out.setVisibility(View.GONE);
        }

        // For a stored video, expressionText is both loaded as the preview and kept as the play
        // path. The browse row is hidden so the clip cannot be replaced until edit.
        if (expressionType.equals("V")) {
            final_video_path = expressionText;
            ll_video_expression.setVisibility(View.VISIBLE);
            ll_audio_expression.setVisibility(View.GONE);
            tv_exp_suggetion.setText(Html.fromHtml(videoExpressionSuggestion));
            rl_video_browse.setVisibility(View.GONE);
            // Caching is off on disk and in memory, so a replaced clip at the same location is
            // fetched again instead of showing an old frame.
            Glide.with(iv_default_video.getContext())
                    .load(expressionText)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.video_player_default)
                    .skipMemoryCache(true)
                    .into(iv_default_video);

            localExpressionType = "V";
            btn_play_video.setVisibility(View.VISIBLE);
            iv_audio_img.setImageResource(R.drawable.audio_gray);
            iv_video_img.setImageResource(R.drawable.video);
            tv_audio_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_video_text.setTextColor(Color.parseColor("#7B1FA2"));

        } else if (expressionType.equals("A")) {
            localExpressionType = "A";
            final_audio_path = expressionText;
            ll_video_expression.setVisibility(View.GONE);
            ll_audio_expression.setVisibility(View.VISIBLE);
            tv_exp_suggetion.setText(Html.fromHtml(audioExpressionSuggestion));
            rl_audio_browse.setVisibility(View.GONE);
            btn_audios_play.setImageResource(R.drawable.play_audio);
            iv_audio_img.setImageResource(R.drawable.audio);
            iv_video_img.setImageResource(R.drawable.video_gray);
            tv_audio_text.setTextColor(Color.parseColor("#7B1FA2"));
            tv_video_text.setTextColor(Color.parseColor("#bdbdbd"));
            btn_audios_play.setEnabled(true);

        } else {
            ll_video_expression.setVisibility(View.VISIBLE);
            tv_exp_suggetion.setText(Html.fromHtml(videoExpressionSuggestion));
            ll_audio_expression.setVisibility(View.GONE);
            rl_video_browse.setVisibility(View.VISIBLE);
            localExpressionType = "V";

            btn_play_video.setVisibility(View.GONE);

            iv_audio_img.setImageResource(R.drawable.audio_gray);
            iv_video_img.setImageResource(R.drawable.video);
            tv_audio_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_video_text.setTextColor(Color.parseColor("#7B1FA2"));
        }

    }


    // Expression category API call
    private void apiGetCategory() {
        ExpressionCategoryAPI service = retrofit1.create(ExpressionCategoryAPI.class);


        Call<List<ExpressionCategoryList>> call = service.getCategory();

        call.enqueue(new retrofit2.Callback<List<ExpressionCategoryList>>() {
            @Override
            public void onResponse(Call<List<ExpressionCategoryList>> call, Response<List<ExpressionCategoryList>> response) {
                if (response.code() == 200) {
                    try {
                        List<ExpressionCategoryList> lists = response.body();
                        categoriesName = new ArrayList<>();
                        categoriesId = new ArrayList<>();

                        for (int i = 0; i < lists.size(); i++) {

                            categoriesName.add(lists.get(i).getName());
                            // The id is turned into a string to match expCategoryId.
                            categoriesId.add(lists.get(i).getId() + "");
                        }
                        // Hint entry; "xxx" marks that no category is selected
                        categoriesName.add(0, "Select an item");
                        categoriesId.add(0, "xxx");
                        setSpinner();

                    } catch (Exception e) {
                    }
                }


            }

            @Override
            public void onFailure(Call<List<ExpressionCategoryList>> call, Throwable t) {
            }
        });


    }

    /**
     * A new adapter is built on every call, so the selection always returns to position 0. When
     * firstTime is set, the saved category is selected and the spinner locked, or the help dialog
     * opens for an expression yet to be submitted; otherwise the spinner is just enabled. If no id
     * matches expCategoryId, the spinner shows the hint row and keeps its earlier enabled state.
     */
    public void setSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_list, categoriesName);
        spinner_category.setAdapter(adapter);

        if (firstTime) {

            if (expressionStatus.equals("YET TO SUBMIT")) {
                ExpressionHelpDilaogeBox dialogBox = new ExpressionHelpDilaogeBox(MyBirthdayExpressiponActivityNew.this, help_two);
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
                spinner_category.setEnabled(true);
            } else {
                for (int i = 0; i < categoriesName.size(); i++) {
                    String id = categoriesId.get(i);
                    // Each id matching expCategoryId selects and locks that row; ids come from the
                    // server, so normally one row matches.
                    if (id.equals(expCategoryId)) {
                        spinner_category.setEnabled(false);
                        spinner_category.setSelection(i);
                    }

                }
            }

        } else {

            spinner_category.setEnabled(true);
        }


    }

    /**
     * Adds the help item from menu_expression_help to the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_expression_help, menu);
        return true;
    }

    /**
     * Help shows help_one, and the toolbar's up arrow closes the screen. Any other item returns
     * false so the framework handles it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.help_button:
                ExpressionHelpDilaogeBox dialogBox = new ExpressionHelpDilaogeBox(MyBirthdayExpressiponActivityNew.this, help_one);
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Creates the target file first and gives up with a toast if it cannot be made. The camera
     * then gets a FileProvider content URI for that file together with write permission.
     */
    private void recordVideo() {
        Intent intent = new Intent(
                MediaStore.ACTION_VIDEO_CAPTURE);

        videoFileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);
        if (videoFileUri == null) {
            Toast.makeText(getApplicationContext(), "Sorry! Failed to record video", Toast.LENGTH_SHORT).show();
            return;
        }

        // set video quality
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        // output file: the camera writes through a content URI, while videoFileUri keeps the file
        // path read on return
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(videoFileUri.getPath())));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // start the video capture Intent
        startActivityForResult(intent,
                CAMERA_CAPTURE_VIDEO_REQUEST_CODE);

    }

    /**
     * Keeps the camera target across recreation while the camera app is in front; without it
     * videoFileUri would be null when the result arrives.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", videoFileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        videoFileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * Returns a file: URI for the target, or null when the folder cannot be made or the type is
     * not video.
     */
    public Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Builds a path under the app's external Pictures directory in a fixed subfolder, named VID_
     * plus the yyyyMMdd_HHmmss timestamp plus .mp4. Only the folder is created; the file itself is
     * left for the camera to write. Two captures in the same second get the same name.
     */
    private File getOutputMediaFile(int type) {

        // The app's own Pictures folder, which needs no storage permission
        File mediaStorageDir = new File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "YesBDEVideo");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs failing means no target, and recordVideo then shows its failure toast.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * True only when there is an active network that reports itself both available and connected;
     * submit is the only caller.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
