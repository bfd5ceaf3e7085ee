/*
 * Runs the screen where a user writes or attaches a birthday expression (text, image, audio or
 * video), picks a category and submits it. onCreate binds the views, builds two Retrofit clients
 * over one OkHttp client and fetches the saved expression. A successful fetch starts the category
 * fetch and calls setResponse, which locks or unlocks the form by status and expression type;
 * setSpinner fills the category list once categories arrive. Tab taps set localExpressionType and
 * clear picked paths, and onActivityResult or the recording dialog fills a path after a
 * five-minute duration check. Submit posts the fields with AsyncHttpClient and, on success,
 * restarts this activity; onResume and onPause report ONLINE and OFFLINE.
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.AudioRecordingDialogBox;
import com.quarora.yesbde.activities.EditWarningDialogBox;
import com.quarora.yesbde.activities.ExpressionDilaogeBox;
import com.quarora.yesbde.activities.ExpressionHelpDilaogeBox;
import com.quarora.yesbde.activities.MusicActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.PermissionDialogBox;
import com.quarora.yesbde.activities.VideoViewActivity;
import com.quarora.yesbde.api.ExpressionCategory.ExpressionCategoryAPI;
import com.quarora.yesbde.api.ExpressionCategory.ExpressionCategoryList;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All state is kept in fields shared by the anonymous listeners and callbacks. localExpressionType
 * ("T", "I", "A", "V", or "No" before anything sets it) decides which path, if any, the submit
 * button uploads.
 */
public class MyBirthdayExpressionActivity extends AppCompatActivity {
    /*:::::::::::::::::::::::::::::::::Views Start::::::::::::::::::::::::::::::::::::*/
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.txt_expression_status)
    TextView txtExpressionStatus;
    @BindView(R.id.txt_birthday)
    TextView txtDateOfBirth;
    @BindView(R.id.etxt_my_xpression)
    EditText extMyExpression;
    @BindView(R.id.tv_exp_suggetion)
    TextView tv_exp_suggetion;
    @BindView(R.id.txt_char_count)
    TextView txtCharCount;
    @BindView(R.id.btn_my_exp_ok)
    Button btnMyExpressionOk;
    @BindView(R.id.txt_oneday_label)
    TextView txtOneDayLabel;
    @BindView(R.id.txt_opt_out)
    TextView txtOptOut;
    @BindView(R.id.layout_character_count)
    RelativeLayout layoutCharCount;
    @BindView(R.id.switch_opt_out)
    Switch swhOptOut;
    ImageView iv_opt;
    Button btn_my_exp_edt;
    LinearLayout ll_text, ll_image, ll_video, ll_audio;
    ImageView iv_text_img, iv_img_img, iv_audio_img, iv_video_img;
    ImageView btn_pause_audio;
    TextView tv_text_text, tv_img_text, tv_audio_text, tv_video_text, tv_audio_url;
    LinearLayout ll_text_content, ll_video_content, ll_image_content, ll_audio_content;

    RelativeLayout rl_video_browse, rl_image_browse, rl_audio_browse;
    ImageView btn_video_attach, btn_image_attach, btn_audio_attach;
    ImageView iv_default_video, iv_default_image, btn_play_audio, btn_play_video, audio_default;
    TextView tv_video_url, tv_image_url;
    Spinner spinner_category;
    Button btn_clear;
    BottomSheetDialog bottomSheetDialog, bottomSheetDialogAudio;
    BottomSheetBehavior bottomSheetBehavior, bottomSheetBehaviorAudio;
    View bottomSheetView, bottomSheetViewAudio;
    LinearLayout menu_video_cam, menu_video_browse, menu_audio_record, menu_audio_browse;
    /*:::::::::::::::::::::::::::::::::Views End::::::::::::::::::::::::::::::::::::*/

    /*:::::::::::::::::::::::::::::::::Variables Start::::::::::::::::::::::::::::::::::::*/
    private KeyListener listener;
    /**
     * Created in onCreate and shown while the expression loads and while a submission uploads.
     * Every response path hides or dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * sharedPreferences is the store that supplies userId for every request on this screen.
     */
    SharedPreferences sharedPreferences, sharedPreferences_expression;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;
    /**
     * retrofit targets the YesBDELite API (expression details, online status); retrofit1 targets
     * BDERestServiceLite (categories). Both share client and gson.
     */
    Retrofit retrofit, retrofit1;
    String userId;
    /**
     * "true"/"false" text mirroring the opt-out switch; it is the optOut value sent on submit. The
     * optOut field below holds the server's saved value instead.
     */
    String optOut1 = "false";
    /**
     * Filled from the expression-details response in apiGetExpressionDetails and read by
     * setResponse and setSpinner, so they stay null until that response arrives.
     */
    String birthDay, bottomStatus, expressionStatus, expressionText, optOut, expressionType, previousYearVotes, responseExpCategory, responseExpCategoryId;
    /**
     * Parallel to categoriesId by index; apiGetCategory replaces both and puts a placeholder at
     * index 0.
     */
    List<String> categoriesName = new ArrayList<>();
    /**
     * Stays null until categories load; the submit handler checks for that before indexing into
     * it.
     */
    List<String> categoriesId;
    /**
     * Request codes that onActivityResult uses to tell gallery picks apart; the camera uses
     * CAMERA_CAPTURE_VIDEO_REQUEST_CODE (300), declared near the end of the class.
     */
    static final int ID_GALLERY_VIDEO = 0, ID_GALLERY_IMAGE = 1, ID_GALLERY_AUDIO = 2;
    /**
     * URIs returned by the pickers. They are only used to query MediaStore for the file path.
     */
    Uri videoUri, imageUri, audioUri;
    /**
     * videoPath, imagePath and audioPath hold the local file that submit would upload, and tab
     * taps reset them to "". The final_* paths are what the play and preview buttons open, and
     * setResponse can also fill them with the saved expression's location.
     */
    String videoPath = "", imagePath = "", audioPath = "", localExpressionType = "No", final_audio_path = "", final_video_path = "", final_image_path = "", dialog_need = "No", comingFrom;
    String permission_gallery = "To upload media, allow YesBDE access to your device's photos, media and file";
    String permission_audio = "To record a Voice Expression, allow YesBDE access to your microphone";
    //  permission request codes
    int readStoragePermissionRequestCode, recordAudioPermissionRequestCode;
    String buttonStatus = "", popup_msg = "";
    String expression_value, expCategoryId;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * getResponse turns on the help menu once details have loaded. firstTime is true from
     * setResponse until a tab tap or the edit button, and it tells setSpinner whether to apply the
     * saved state.
     */
    boolean getResponse = false;
    boolean firstTime = false;
    /**
     * Static so the audio recording dialog can reach it. It is cleared before that dialog opens
     * and read in its dismiss listener.
     */
    public static String recordAudioURL = "";
    String textExpressionSuggestion = "Write your birthday message in the box below";
    String imageExpressionSuggestion = "Upload an image with your birthday message in it";
    String audioExpressionSuggestion = "Upload audio clip with your birthday message in it. Audio duration should not exceed 5 Minutes.";
    String videoExpressionSuggestion = "Upload a video clip with your birthday message in it. Video duration should not exceed 5 Minutes.";

    /*:::::::::::::::::::::::::::::::::Variables End::::::::::::::::::::::::::::::::::::*/

    /*:::::::::::::::::::::::::::::::::Methods Start::::::::::::::::::::::::::::::::::::*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById calls below, or they
        // find nothing.
        setContentView(R.layout.activity_my_birthday_expression);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through onBackPressed, so it follows the same comingFrom
                // routing as the system Back button.
                onBackPressed();
            }
        });
        // Fills the @BindView fields; scroll and the other bound views are used a few lines below.
        ButterKnife.bind(this);
        firstTime = false;
        // Every caller must pass dialog_need and comingFrom: dialog_need is compared with equals
        // right below, and comingFrom is compared in onBackPressed.
        dialog_need = getIntent().getStringExtra("dialog_need");
        comingFrom = getIntent().getStringExtra("comingFrom");
        popup_msg = getIntent().getStringExtra("popup_msg");
        recordAudioURL = "";
        // A successful submit restarts this activity with dialog_need "yes", so the new instance
        // opens by showing the server's message in ExpressionDilaogeBox.
        if (dialog_need.equals("yes")) {
            ExpressionDilaogeBox dialogBox = new ExpressionDilaogeBox(MyBirthdayExpressionActivity.this, "500", popup_msg);
            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialogBox.show();
        }
        //  checks user had allowed to grant the permissions
        if (ContextCompat.checkSelfPermission(MyBirthdayExpressionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //  request only when no rationale has to be shown
            if (!ActivityCompat.shouldShowRequestPermissionRationale(MyBirthdayExpressionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Each permission is requested on its own at start-up. When the system wants a
                // rationale, no request is made here; the attach and record buttons show
                // PermissionDialogBox at tap time instead.
                ActivityCompat.requestPermissions(MyBirthdayExpressionActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        readStoragePermissionRequestCode);
            }
        }
        //  checks user had allowed to grant the permissions
        if (ContextCompat.checkSelfPermission(MyBirthdayExpressionActivity.this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            //  request only when no rationale has to be shown
            if (!ActivityCompat.shouldShowRequestPermissionRationale(MyBirthdayExpressionActivity.this, Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(MyBirthdayExpressionActivity.this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        recordAudioPermissionRequestCode);
            }
        }
        // The video sheet is inflated once and reused each time the attach button is tapped.
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        menu_video_cam = (LinearLayout) bottomSheetView.findViewById(R.id.menu_one);
        menu_video_browse = (LinearLayout) bottomSheetView.findViewById(R.id.menu_two);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheetView);
        // BottomSheetBehavior.from needs the parent container that setContentView places the view
        // in, so this line must follow setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());

        // The audio sheet reuses the ids menu_one and menu_two, but each lookup runs inside its
        // own inflated view, so the two sheets don't clash.
        bottomSheetViewAudio = getLayoutInflater().inflate(R.layout.bottom_sheet_audio, null);
        menu_audio_record = (LinearLayout) bottomSheetViewAudio.findViewById(R.id.menu_one);
        menu_audio_browse = (LinearLayout) bottomSheetViewAudio.findViewById(R.id.menu_two);
        bottomSheetDialogAudio = new BottomSheetDialog(this);
        bottomSheetDialogAudio.setContentView(bottomSheetViewAudio);
        bottomSheetBehaviorAudio = BottomSheetBehavior.from((View) bottomSheetViewAudio.getParent());

        //The Firebase Analytics class logs predefined events of various modules
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyBirthdayExpressionActivity.this);
        // One SELECT_CONTENT event is logged each time the screen is created.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "MyBirthdayExpression");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MyBirthdayExpression");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        //object intialization start
        iv_opt = (ImageView) findViewById(R.id.iv_opt);
        btn_my_exp_edt = (Button) findViewById(R.id.btn_my_exp_edt);
        ll_text = (LinearLayout) findViewById(R.id.ll_text);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        ll_audio = (LinearLayout) findViewById(R.id.ll_audio);
        btn_clear = (Button) findViewById(R.id.btn_clear);
        spinner_category = (Spinner) findViewById(R.id.spinner_category);
        iv_text_img = (ImageView) findViewById(R.id.iv_text_img);
        iv_img_img = (ImageView) findViewById(R.id.iv_img_img);
        iv_audio_img = (ImageView) findViewById(R.id.iv_audio_img);
        iv_video_img = (ImageView) findViewById(R.id.iv_video_img);
        tv_text_text = (TextView) findViewById(R.id.tv_text_text);
        tv_img_text = (TextView) findViewById(R.id.tv_img_text);
        tv_audio_text = (TextView) findViewById(R.id.tv_audio_text);
        tv_video_text = (TextView) findViewById(R.id.tv_video_text);
        audio_default = (ImageView) findViewById(R.id.audio_default);

        ll_text_content = (LinearLayout) findViewById(R.id.ll_text_content);
        // The text content starts visible and the three media panels start hidden; setResponse and
        // the tab listeners switch these later.
        ll_text_content.setVisibility(View.VISIBLE);
        ll_video_content = (LinearLayout) findViewById(R.id.ll_video_content);
        ll_video_content.setVisibility(View.GONE);
        iv_default_video = (ImageView) findViewById(R.id.iv_default_video);
        rl_video_browse = (RelativeLayout) findViewById(R.id.rl_video_browse);
        tv_video_url = (TextView) findViewById(R.id.tv_video_url);
        btn_video_attach = (ImageView) findViewById(R.id.btn_video_attach);
        btn_play_video = (ImageView) findViewById(R.id.btn_play_video);

        ll_image_content = (LinearLayout) findViewById(R.id.ll_image_content);
        ll_image_content.setVisibility(View.GONE);
        rl_image_browse = (RelativeLayout) findViewById(R.id.rl_image_browse);
        tv_image_url = (TextView) findViewById(R.id.tv_image_url);
        btn_image_attach = (ImageView) findViewById(R.id.btn_image_attach);
        iv_default_image = (ImageView) findViewById(R.id.iv_default_image);

        ll_audio_content = (LinearLayout) findViewById(R.id.ll_audio_content);
        ll_audio_content.setVisibility(View.GONE);
        rl_audio_browse = (RelativeLayout) findViewById(R.id.rl_audio_browse);
        tv_audio_url = (TextView) findViewById(R.id.tv_audio_url);
        btn_audio_attach = (ImageView) findViewById(R.id.btn_audio_attach);
        btn_play_audio = (ImageView) findViewById(R.id.btn_play_audio);
        btn_pause_audio = (ImageView) findViewById(R.id.btn_pause_audio);
        //object intialization end

        listener = extMyExpression.getKeyListener();
        //Retrofit initialization start
        interceptor = new HttpLoggingInterceptor();
        // The logging interceptor is attached, but at Level.NONE it records nothing; raise the
        // level to see request and response traffic.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // One client, with 30-second connect and read timeouts, serves both
        // Retrofit instances.
        client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).addInterceptor(interceptor).build();
        // The date format applies to both converters built from this gson.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        // Retrofit needs a base URL ending in '/', and both paths here supply it.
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

        //Retrofit initialization end
        progressDialog = Utils.generateProgressDialog(MyBirthdayExpressionActivity.this, false);
        // The form stays hidden until setResponse makes it visible, so controls are not shown
        // before their state is set.
        scroll.setVisibility(View.INVISIBLE);

        //SharePrefeence object initializarion start
        sharedPreferences_expression = getApplicationContext().getSharedPreferences("QuaroraExpression", Context.MODE_PRIVATE);
        //SharePrefeence object initializarion end
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        // Falls back to the text "null". apiGetExpressionDetails parses userId as an int, so a
        // numeric id must be stored before this screen opens.
        userId = sharedPreferences.getString("userId", "null");
        // Shown before the fetch starts. setResponse hides it on success and the failure branches
        // dismiss it.
        progressDialog.show();
        apiGetExpressionDetails(retrofit);
        // Keeps optOut1 and the opt-out notice in step with the switch. It also fires when
        // setResponse calls setChecked(true) for a saved opt-out.
        swhOptOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtOptOut.setVisibility(View.VISIBLE);
                    optOut1 = "true";
                } else {
                    txtOptOut.setVisibility(View.GONE);
                    optOut1 = "false";
                }
            }
        });
        // Clears only the text box; picked media paths are left as they are.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extMyExpression.setText("");
            }
        });
        // Updates the remaining-character counter on every edit, including setText calls made in
        // code.
        extMyExpression.addTextChangedListener(mTextEditorWatcher);
        // The AsyncHttpClient field below is replaced on every submit, so only the latest request
        // is held.
        btnMyExpressionOk.setOnClickListener(new View.OnClickListener() {
            AsyncHttpClient client;

            @Override
            public void onClick(View v) {
                // When offline, the tap does nothing and shows no message.
                if (checkInternetConnection()) {
                    // categoriesId is null until categories load, and the selection is null when
                    // the adapter is empty; both cases stop the submit.
                    if (categoriesId == null || spinner_category.getSelectedItem() == null) {
                        Toast.makeText(MyBirthdayExpressionActivity.this, "Please select an expression category", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String expressionCategory = spinner_category.getSelectedItem().toString().trim();
                    int position = spinner_category.getSelectedItemPosition();
                    // Positions in the spinner line up with categoriesId. Index 0 holds the "xxx"
                    // placeholder, which the next check rejects.
                    expCategoryId = categoriesId.get(position);
                    Log.e("Category Details", expressionCategory + "," + position + "," + expCategoryId);
                    if (expCategoryId.equals("xxx")) {
                        Toast.makeText(MyBirthdayExpressionActivity.this, "Please select an expression category", Toast.LENGTH_SHORT).show();
                    } else {
                        // Text submissions send the trimmed text; text that is only whitespace
                        // trims to "" and is rejected.
                        if (localExpressionType.equals("T")) {
                            expression_value = extMyExpression.getText().toString().trim();
                            if (expression_value.equals("")) {
                                Toast.makeText(MyBirthdayExpressionActivity.this, "Please enter an expression", Toast.LENGTH_SHORT).show();
                            } else {
                                progressDialog.show();
                                client = new AsyncHttpClient();
                                RequestParams params = new RequestParams();
                                params.put("userId", userId);
                                params.put("expressionType", "T");
                                params.put("optOut", optOut1);
                                // submitCount is always 1, and fileExtension is empty because no
                                // file part is attached.
                                params.put("submitCount", 1);
                                params.put("expressionText", expression_value);
                                params.put("fileExtension", "");
                                params.put("expCategoryId", expCategoryId);
                                client.post(MyApplication.serverRoot + "YesBDELite/api/yesbdeSubmitBde", params, new JsonHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                        super.onSuccess(statusCode, headers, response);
                                        try {
                                            Log.e("Expression upload status", response.getString("status") + " " + response.getString("message"));
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // Only status "success" counts as accepted; any other
                                            // status shows the server's message and leaves the
                                            // form as it is.
                                            if (response.getString("status").equals("success")) {
                                                popup_msg = response.getString("message");
                                                // Restarting this screen reloads the saved status
                                                // from the server, and finish removes the old
                                                // instance so Back does not return to it.
                                                Intent in = new Intent(MyBirthdayExpressionActivity.this, MyBirthdayExpressionActivity.class);
                                                in.putExtra("dialog_need", "yes");
                                                in.putExtra("comingFrom", "home");
                                                in.putExtra("popup_msg", popup_msg);
                                                startActivity(in);
                                                finish();
                                            } else {
                                                Toast.makeText(MyBirthdayExpressionActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                        super.onFailure(statusCode, headers, responseString, throwable);
                                        // Network or HTTP failures only show a toast; everything
                                        // the user entered stays in place for a retry.
                                        Toast.makeText(getApplicationContext(), "Failed to upload expression", Toast.LENGTH_LONG).show();
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                    }
                                });
                            }
                        } else {
                            // Picks the path for the chosen media type. A type that matches none
                            // of I, A or V (such as "No") leaves localPath empty, and the next
                            // check rejects it.
                            String localPath = "";
                            String typeString = "";
                            if (localExpressionType.equals("I")) {
                                localPath = imagePath;
                            } else if (localExpressionType.equals("A")) {
                                localPath = audioPath;
                            } else if (localExpressionType.equals("V")) {
                                localPath = videoPath;
                            }
                            if (localPath.equals("")) {
                                Toast.makeText(MyBirthdayExpressionActivity.this, "Please select an expression", Toast.LENGTH_SHORT).show();
                            } else {
                                progressDialog.show();
                                client = new AsyncHttpClient();
                                RequestParams params = new RequestParams();
                                params.put("userId", userId);
                                params.put("expressionType", localExpressionType);
                                params.put("optOut", optOut1);
                                params.put("submitCount", 1);
                                params.put("expCategoryId", expCategoryId);
                                params.put("expressionText", "");
                                try {
                                    // Each type's label is used both as the file part's content
                                    // type and as fileExtension: A gives "mp3", V gives "mp4",
                                    // anything else (here only I) gives "JPEG", whatever the real
                                    // file is.
                                    File myFile = new File(localPath);
                                    if (localExpressionType.equals("A")) {
                                        typeString = "mp3";
                                    } else if (localExpressionType.equals("V")) {
                                        typeString = "mp4";
                                    } else {
                                        typeString = "JPEG";
                                    }

                                    Log.e("Full Details", "userId=" + userId + " ,expressionType=" + localExpressionType + ", optOut=" + optOut + ", expCategoryId=" + expCategoryId + " ,localPath=" + localPath);
                                    Log.e("Expression Type", typeString);
                                    // Adding a File part can throw when the file cannot be read.
                                    // The catch below dismisses the progress dialog, shows the
                                    // failure toast and returns before anything is posted.
                                    params.put("expressionFile", myFile, typeString);
                                    params.put("fileExtension", typeString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("Birthday Expression Exception", "" + e);
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(MyBirthdayExpressionActivity.this, "Failed to upload expression", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                client.post(MyApplication.serverRoot + "YesBDELite/api/yesbdeSubmitBde", params, new JsonHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                        super.onSuccess(statusCode, headers, response);
                                        try {
                                            Log.e("Expression upload status", response.getString("status") + " " + response.getString("message"));
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            if (response.getString("status").equals("success")) {
                                                popup_msg = response.getString("message");
                                                Intent in = new Intent(MyBirthdayExpressionActivity.this, MyBirthdayExpressionActivity.class);
                                                in.putExtra("dialog_need", "yes");
                                                in.putExtra("comingFrom", "home");
                                                in.putExtra("popup_msg", popup_msg);
                                                startActivity(in);
                                                finish();
                                            } else {
                                                Toast.makeText(MyBirthdayExpressionActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            // Unlike the text branch, this catch also dismisses
                                            // the progress dialog if it is still showing.
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            e.printStackTrace();
                                            Log.e("Birthday Expression Exception", "" + e);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                        super.onFailure(statusCode, headers, responseString, throwable);
                                        Toast.makeText(getApplicationContext(), "Failed to upload expression", Toast.LENGTH_LONG).show();
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
        // Each tab listener follows the same steps: hide the keyboard, reset firstTime and the
        // spinner, clear all three paths, set localExpressionType, and highlight its own icon and
        // panel.
        ll_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                // firstTime must be false before setSpinner, so the fresh adapter leaves the
                // spinner enabled at position 0 instead of locking it on the saved category.
                firstTime = false;
                setSpinner();
                tv_exp_suggetion.setText(Html.fromHtml(textExpressionSuggestion));
                extMyExpression.setText("");
                // All three paths are cleared, so a file picked under another tab can never be
                // uploaded under this one.
                imagePath = "";
                videoPath = "";
                audioPath = "";
                localExpressionType = "T";
                iv_text_img.setImageResource(R.drawable.text);
                iv_img_img.setImageResource(R.drawable.image_gray);
                iv_audio_img.setImageResource(R.drawable.audio_gray);
                iv_video_img.setImageResource(R.drawable.video_gray);

                // The chosen tab's label is purple (#7B1FA2) and the others gray (#bdbdbd);
                // setResponse uses the same pair of colors.
                tv_text_text.setTextColor(Color.parseColor("#7B1FA2"));
                tv_img_text.setTextColor(Color.parseColor("#bdbdbd"));
                tv_audio_text.setTextColor(Color.parseColor("#bdbdbd"));
                tv_video_text.setTextColor(Color.parseColor("#bdbdbd"));

                ll_text_content.setVisibility(View.VISIBLE);
                ll_video_content.setVisibility(View.GONE);
                ll_image_content.setVisibility(View.GONE);
                ll_audio_content.setVisibility(View.GONE);
            }
        });
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                firstTime = false;
                setSpinner();
                tv_exp_suggetion.setText(Html.fromHtml(imageExpressionSuggestion));
                tv_image_url.setText("Attach Image Expression");
                // Resets the preview to the placeholder so an earlier pick's thumbnail is not left
                // on screen.
                iv_default_image.setImageResource(R.drawable.default_image);
                imagePath = "";
                videoPath = "";
                audioPath = "";
                localExpressionType = "I";
                iv_text_img.setImageResource(R.drawable.text_gray);
                iv_img_img.setImageResource(R.drawable.image);
                iv_audio_img.setImageResource(R.drawable.audio_gray);
                iv_video_img.setImageResource(R.drawable.video_gray);

                tv_text_text.setTextColor(Color.parseColor("#bdbdbd"));
                tv_img_text.setTextColor(Color.parseColor("#7B1FA2"));
                tv_audio_text.setTextColor(Color.parseColor("#bdbdbd"));
                tv_video_text.setTextColor(Color.parseColor("#bdbdbd"));

                ll_text_content.setVisibility(View.GONE);
                ll_video_content.setVisibility(View.GONE);
                ll_image_content.setVisibility(View.VISIBLE);
                ll_audio_content.setVisibility(View.GONE);
            }
        });
        ll_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                firstTime = false;
                setSpinner();
                tv_exp_suggetion.setText(Html.fromHtml(audioExpressionSuggestion));
                imagePath = "";
                videoPath = "";
                audioPath = "";
                localExpressionType = "A";
                // The play button stays hidden until a new audio file passes the duration check.
                btn_play_audio.setVisibility(View.GONE);
                audio_default.setVisibility(View.VISIBLE);
                tv_audio_url.setText("Attach Audio Expression");
                iv_text_img.setImageResource(R.drawable.text_gray);
                iv_img_img.setImageResource(R.drawable.image_gray);
                iv_audio_img.setImageResource(R.drawable.audio);
                iv_video_img.setImageResource(R.drawable.video_gray);

                tv_text_text.setTextColor(Color.parseColor("#bdbdbd"));
                tv_img_text.setTextColor(Color.parseColor("#bdbdbd"));
                tv_audio_text.setTextColor(Color.parseColor("#7B1FA2"));
                tv_video_text.setTextColor(Color.parseColor("#bdbdbd"));

                ll_text_content.setVisibility(View.GONE);
                ll_video_content.setVisibility(View.GONE);
                ll_image_content.setVisibility(View.GONE);
                ll_audio_content.setVisibility(View.VISIBLE);
            }
        });
        ll_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                firstTime = false;
                setSpinner();
                tv_exp_suggetion.setText(Html.fromHtml(videoExpressionSuggestion));
                imagePath = "";
                videoPath = "";
                audioPath = "";
                localExpressionType = "V";
                // As with audio, play is hidden until a picked or recorded video passes the
                // duration check.
                btn_play_video.setVisibility(View.GONE);
                tv_video_url.setText("Attach Video Expression");
                iv_default_video.setImageResource(R.drawable.video_player_default);
                iv_text_img.setImageResource(R.drawable.text_gray);
                iv_img_img.setImageResource(R.drawable.image_gray);
                iv_audio_img.setImageResource(R.drawable.audio_gray);
                iv_video_img.setImageResource(R.drawable.video);

                tv_text_text.setTextColor(Color.parseColor("#bdbdbd"));
                tv_img_text.setTextColor(Color.parseColor("#bdbdbd"));
                tv_audio_text.setTextColor(Color.parseColor("#bdbdbd"));
                tv_video_text.setTextColor(Color.parseColor("#7B1FA2"));

                ll_text_content.setVisibility(View.GONE);
                ll_video_content.setVisibility(View.VISIBLE);
                ll_image_content.setVisibility(View.GONE);
                ll_audio_content.setVisibility(View.GONE);
            }
        });
        // Storage permission is checked at tap time. Without it, an explanation dialog is shown
        // and no request is made; with it, the camera/gallery sheet opens.
        btn_video_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  checks user had allowed to grant the permissions
                if (ContextCompat.checkSelfPermission(MyBirthdayExpressionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialogBox dialogBox = new PermissionDialogBox(MyBirthdayExpressionActivity.this, "gallery", permission_gallery);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                } else {
                    // The sheet is set to expanded before show, so it opens at full height.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetDialog.show();
                }
            }
        });
        menu_video_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recordVideo may fail and show a toast instead of launching the camera; the sheet
                // is dismissed either way.
                recordVideo();
                bottomSheetDialog.dismiss();
            }
        });
        menu_video_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked video comes back to onActivityResult under ID_GALLERY_VIDEO.
                Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(in, ID_GALLERY_VIDEO);
                bottomSheetDialog.dismiss();
            }
        });
        btn_image_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  checks user had allowed to grant the permissions
                if (ContextCompat.checkSelfPermission(MyBirthdayExpressionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialogBox dialogBox = new PermissionDialogBox(MyBirthdayExpressionActivity.this, "gallery", permission_gallery);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                } else {
                    // Images go straight to the gallery picker without a bottom sheet, because
                    // there is no camera option for images.
                    Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(in, ID_GALLERY_IMAGE);
                }
            }
        });
        btn_audio_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  checks user had allowed to grant the permissions
                if (ContextCompat.checkSelfPermission(MyBirthdayExpressionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialogBox dialogBox = new PermissionDialogBox(MyBirthdayExpressionActivity.this, "gallery", permission_gallery);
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
        menu_audio_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogAudio.dismiss();
                // RECORD_AUDIO is checked only for the record option; browsing audio needs just
                // the storage check done earlier.
                if (ContextCompat.checkSelfPermission(MyBirthdayExpressionActivity.this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialogBox dialogBox = new PermissionDialogBox(MyBirthdayExpressionActivity.this, "audio", permission_audio);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                } else {
                    // Cleared first so that a path left from an earlier recording is not picked up
                    // on dismiss.
                    recordAudioURL = "";
                    AudioRecordingDialogBox dialogBox = new AudioRecordingDialogBox(MyBirthdayExpressionActivity.this);
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                    // Runs however the recorder dialog closes. Any exception while reading the
                    // recording is swallowed, and audioPath is only replaced once setDataSource
                    // and extractMetadata have succeeded.
                    dialogBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            try {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(recordAudioURL);
                                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                retriever.release();
                                audioPath = recordAudioURL;
                                long timeInmillisec = Long.parseLong(time);
                                // Integer division drops the milliseconds: 300999 ms gives 300 and
                                // passes, while 301000 ms gives 301 and is rejected.
                                if ((timeInmillisec / 1000) > 300) {
                                    Toast.makeText(MyBirthdayExpressionActivity.this, "Duration limit exceeds please select another audio", Toast.LENGTH_SHORT).show();
                                    audioPath = "";
                                    tv_audio_url.setText("Attach Audio Expression");
                                } else {
                                    String cut_path = null;
                                    // The label shows at most 20 characters plus "...": for
                                    // example, a 40-character path shows its first 20 characters
                                    // followed by "...".
                                    if (audioPath.length() > 20) {
                                        cut_path = audioPath.substring(0, 20) + "...";
                                    }
                                    tv_audio_url.setText(cut_path);
                                    btn_play_audio.setVisibility(View.VISIBLE);
                                    audio_default.setVisibility(View.GONE);
                                    // final_audio_path is set only when the check passes, so the
                                    // play button never opens a clip that was rejected.
                                    final_audio_path = audioPath;
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        });
        btn_my_exp_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // show() does not block, so the form below is unlocked right away, whatever the
                // user does in the warning.
                EditWarningDialogBox dialogBox = new EditWarningDialogBox(MyBirthdayExpressionActivity.this, "If you edit and update, your existing expression will get replaced with the new one.");
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();

                firstTime = false;
                // Re-enables what setResponse locked: the spinner, the restored KeyListener, the
                // counter, opt-out, the submit button, all four tabs and the browse rows.
                spinner_category.setEnabled(true);
                txtOneDayLabel.setVisibility(View.GONE);
                extMyExpression.setBackgroundResource(R.drawable.editext_white_back);
                // Puts back the original KeyListener saved in onCreate, undoing the
                // setKeyListener(null) that made the box read-only.
                extMyExpression.setKeyListener(listener);
                layoutCharCount.setVisibility(View.VISIBLE);
                swhOptOut.setVisibility(View.VISIBLE);
                iv_opt.setVisibility(View.VISIBLE);
                btn_my_exp_edt.setVisibility(View.GONE);
                btnMyExpressionOk.setVisibility(View.VISIBLE);
                ll_text.setClickable(true);
                ll_audio.setClickable(true);
                ll_video.setClickable(true);
                ll_image.setClickable(true);

                rl_video_browse.setVisibility(View.VISIBLE);
                rl_image_browse.setVisibility(View.VISIBLE);
                rl_audio_browse.setVisibility(View.VISIBLE);
            }
        });
        btn_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MyBirthdayExpressionActivity.this, VideoViewActivity.class);
                // final_video_path may be a local file from this session or the saved expression's
                // location set in setResponse.
                in.putExtra("path", final_video_path);
                startActivity(in);
            }
        });
        btn_play_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MyBirthdayExpressionActivity.this, MusicActivity.class);
                in.putExtra("music_path", final_audio_path);
                startActivity(in);
            }
        });
        iv_default_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the preview does nothing until a path is known, either from a pick or
                // from the saved expression.
                if (!final_image_path.equals("")) {
                    Intent in = new Intent(MyBirthdayExpressionActivity.this, ImageViewActivity.class);
                    in.putExtra("image_data", final_image_path);
                    startActivity(in);
                }
            }
        });
    }

    //  api call for get birthday expression start
    private void apiGetExpressionDetails(final Retrofit retrofit) {
        Log.e("User id", userId);
        // Throws NumberFormatException unless userId is a decimal integer string; the default
        // "null" does not parse.
        int regid = Integer.parseInt(userId);
        MyExpGetAPI service = retrofit.create(MyExpGetAPI.class);
        Call<MyExpGetResp> call = service.getExpressionDetails(regid);
        // Retrofit on Android runs these callbacks on the main thread, so they can touch views
        // directly.
        call.enqueue(new Callback<MyExpGetResp>() {
            @Override
            public void onResponse(Call<MyExpGetResp> call, Response<MyExpGetResp> response) {
                if (response.isSuccessful()) {
                    // The category request starts first, but its callback cannot run until this
                    // one returns. By then setResponse has set firstTime, so setSpinner applies
                    // the saved state.
                    apiGetCategory();
                    MyExpGetResp list = response.body();
                    birthDay = list.getBirthDay();
                    bottomStatus = list.getBottomMessage();
                    expressionStatus = list.getExpressionStatus();
                    expressionText = list.getExpressionText();
                    // Turned into "true" or "false" so that setResponse can compare it as text.
                    optOut = String.valueOf(list.isOptOut());
                    expressionType = list.getExpressionType();
                    previousYearVotes = list.getPreviousYearVotes();
                    buttonStatus = list.getCanSubmitExp();
                    // Appending "" turns the id into text, so it can be compared with the strings
                    // in categoriesId.
                    responseExpCategoryId = list.getExpCategoryId() + "";
                    Log.e("responseExpCategoryId", responseExpCategoryId);
                    responseExpCategory = list.getExpCategory();

                    try {
                        // If setResponse throws, only a log entry is written; anything it set
                        // before the failure stays in place.
                        setResponse();
                    } catch (Exception e) {
                        Log.e("Error", "" + e);
                    }
                } else {
                    // Both failure paths dismiss the progress dialog and leave the form hidden,
                    // since scroll is only made visible in setResponse.
                    progressDialog.dismiss();
                    Toast.makeText(MyBirthdayExpressionActivity.this, "Failed to load expression", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyExpGetResp> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MyBirthdayExpressionActivity.this, "Failed to load expression", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //  api call for get birthday expression end

    //  when the video, image or audio is picked or the video is recorded
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery picks do not check resultCode. A cancelled pick gives null data, and
        // data.getData() then throws into the catch, leaving the current video fields unchanged.
        if (requestCode == ID_GALLERY_VIDEO) {
            try {
                videoUri = data.getData();
                // The DATA column gives a file-system path, which MediaMetadataRetriever, Glide
                // and the upload's File all need.
                String[] path = {MediaStore.Video.Media.DATA};
                Cursor cur = getContentResolver().query(videoUri, path, null, null, null);
                cur.moveToFirst();
                int columnIndex = cur.getColumnIndex(path[0]);
                videoPath = cur.getString(columnIndex);
                cur.close();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                long timeInmillisec = Long.parseLong(time);
                // Same five-minute limit as audio: a 300999 ms clip passes and a 301000 ms clip is
                // rejected, and a rejected clip resets the thumbnail.
                if ((timeInmillisec / 1000) > 300) {
                    videoPath = "";
                    iv_default_video.setImageResource(R.drawable.video_player_default);
                    Toast.makeText(MyBirthdayExpressionActivity.this, "Duration limit exceeds please select another video", Toast.LENGTH_SHORT).show();
                } else {

                    String cut_path = null;
                    if (videoPath.length() > 20) {
                        cut_path = videoPath.substring(0, 20) + "...";
                    }
                    tv_video_url.setText(cut_path);
                    // Glide loads a frame from the local video as its thumbnail, with the default
                    // player image as placeholder.
                    Glide.with(this).load(videoPath).placeholder(R.drawable.video_player_default).into(iv_default_video);
                    btn_play_video.setVisibility(View.VISIBLE);
                    final_video_path = videoPath;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE) {
            // The camera wrote through a FileProvider URI to the file behind videoFileUri, so its
            // file path is read back here. After activity recreation, videoFileUri comes from
            // onRestoreInstanceState.
            if (resultCode == RESULT_OK) {
                // Video successfully recorded. Preview the recorded video
                videoPath = videoFileUri.getPath();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    // Only release is guarded here; a failure in setDataSource or parseLong above
                    // is not caught in this branch.
                    retriever.release();
                } catch (Exception e) {
                }
                long timeInmillisec = Long.parseLong(time);
                if ((timeInmillisec / 1000) > 300) {
                    videoPath = "";
                    iv_default_video.setImageResource(R.drawable.video_player_default);
                    Toast.makeText(MyBirthdayExpressionActivity.this, "Duration limit exceeds please select another video", Toast.LENGTH_SHORT).show();
                } else {
                    String cut_path = null;
                    if (videoPath.length() > 20) {
                        cut_path = videoPath.substring(0, 20) + "...";
                    }
                    tv_video_url.setText(cut_path);
                    Glide.with(this).load(videoPath).placeholder(R.drawable.video_player_default).into(iv_default_video);
                    btn_play_video.setVisibility(View.VISIBLE);
                    final_video_path = videoPath;
                }
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled recording
                Toast.makeText(getApplicationContext(), "User cancelled video recording", Toast.LENGTH_SHORT).show();
            } else {
                // failed to record video
                Toast.makeText(getApplicationContext(), "Sorry! Failed to record video", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ID_GALLERY_IMAGE) {
            try {
                imageUri = data.getData();
                String[] path = {MediaStore.Video.Media.DATA};
                Cursor cur = getContentResolver().query(imageUri, path, null, null, null);
                cur.moveToFirst();
                int columnIndex = cur.getColumnIndex(path[0]);
                imagePath = cur.getString(columnIndex);
                cur.close();
                // A null DATA value means there is no local file path for the pick. The pick is
                // rejected because the upload needs a File.
                if (imagePath == null) {
                    imagePath = "";
                    Toast.makeText(MyBirthdayExpressionActivity.this, "Unable to use the selected image, please select another image", Toast.LENGTH_SHORT).show();
                    return;
                }
                String cut_path = null;
                if (imagePath.length() > 20) {
                    cut_path = imagePath.substring(0, 20) + "...";
                }
                tv_image_url.setText(cut_path);
                Glide.with(this).load(imagePath).placeholder(R.drawable.default_image).into(iv_default_image);
                // Only this field gives the preview tap something to open; imagePath is what
                // submit uploads.
                final_image_path = imagePath;
            } catch (Exception e) {
            }
        } else if (requestCode == ID_GALLERY_AUDIO) {
            try {
                audioUri = data.getData();
                String[] path = {MediaStore.Video.Media.DATA};
                Cursor cur = getContentResolver().query(audioUri, path, null, null, null);
                cur.moveToFirst();
                int columnIndex = cur.getColumnIndex(path[0]);
                // Audio picks get the same duration check and label truncation as recordings.
                audioPath = cur.getString(columnIndex);
                cur.close();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(audioPath);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                long timeInmillisec = Long.parseLong(time);
                if ((timeInmillisec / 1000) > 300) {
                    Toast.makeText(MyBirthdayExpressionActivity.this, "Duration limit exceeds please select another audio", Toast.LENGTH_SHORT).show();
                    audioPath = "";
                    tv_audio_url.setText("Attach Audio Expression");
                } else {
                    String cut_path = null;
                    if (audioPath.length() > 20) {
                        cut_path = audioPath.substring(0, 20) + "...";
                    }
                    tv_audio_url.setText(cut_path);
                    btn_play_audio.setVisibility(View.VISIBLE);
                    audio_default.setVisibility(View.GONE);
                    final_audio_path = audioPath;
                }
            } catch (Exception e) {
            }
        }
    }
    //  when the video, image or audio is picked or the video is recorded end

    //  method to check internet connection
    private boolean checkInternetConnection() {
        // All three checks must pass: a network exists, it is available and it is connected. With
        // no active network the first check returns false.
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null
                && manager.getActiveNetworkInfo().isAvailable()
                && manager.getActiveNetworkInfo().isConnected();
    }
    //    method to check internet connection

    //    this method is used get a desired Mime-Type
    public static String getMimeType(String url) {
        String type = "";
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }
    //    this method is used get a desired Mime-Type

    //  this method is used to set corresponding flags for the response
    private void setResponse() {
        // firstTime is set before anything here can throw, so the category callback that follows
        // still applies the saved state.
        firstTime = true;
        getResponse = true;
        // hide, not dismiss, so the same dialog object can be shown again by a later submit.
        progressDialog.hide();
        scroll.setVisibility(View.VISIBLE);
        txtExpressionStatus.setText(expressionStatus);
        txtDateOfBirth.setText(birthDay);
        //    if expression status is YET TO SUBMIT
        if (expressionStatus.equals("YET TO SUBMIT")) {
            extMyExpression.setKeyListener(listener);
            btn_my_exp_edt.setVisibility(View.GONE);
            if (buttonStatus.equals("T")) {
                btnMyExpressionOk.setVisibility(View.VISIBLE);
            } else {
                btnMyExpressionOk.setVisibility(View.GONE);
            }
            txtOneDayLabel.setVisibility(View.VISIBLE);
            txtOneDayLabel.setText(bottomStatus);
            txtOneDayLabel.setTextColor(ContextCompat.getColor(this, R.color.red));
            txtExpressionStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else if (expressionStatus.equals("SUBMITTED")) {
            //    if expression status is SUBMITTED
            btnMyExpressionOk.setVisibility(View.GONE);
            // Removing the KeyListener makes the text box read-only without disabling it; the edit
            // button restores the saved listener.
            extMyExpression.setKeyListener(null);
            if (buttonStatus.equals("T")) {
                btn_my_exp_edt.setVisibility(View.VISIBLE);
            } else {
                btn_my_exp_edt.setVisibility(View.GONE);
            }
            txtOneDayLabel.setVisibility(View.VISIBLE);
            txtOneDayLabel.setText(bottomStatus);
            txtExpressionStatus.setTextColor(ContextCompat.getColor(this, R.color.optoutback));
            txtOneDayLabel.setTextColor(ContextCompat.getColor(this, R.color.optoutback));
        } else if (expressionStatus.equals("APPROVED")) {
            //    if expression status is APPROVED
            btnMyExpressionOk.setVisibility(View.GONE);
            extMyExpression.setKeyListener(null);
            btn_my_exp_edt.setVisibility(View.GONE);
            txtOneDayLabel.setVisibility(View.VISIBLE);
            txtOneDayLabel.setText(bottomStatus);
            txtExpressionStatus.setTextColor(ContextCompat.getColor(this, R.color.greentext));
            txtOneDayLabel.setTextColor(ContextCompat.getColor(this, R.color.greentext));
        } else if (expressionStatus.equals("REJECTED")) {
            //    if expression status is REJECTED
            btnMyExpressionOk.setVisibility(View.GONE);
            extMyExpression.setKeyListener(null);
            if (buttonStatus.equals("T")) {
                btn_my_exp_edt.setVisibility(View.VISIBLE);
            } else {
                btn_my_exp_edt.setVisibility(View.GONE);
            }
            txtOneDayLabel.setVisibility(View.VISIBLE);
            txtOneDayLabel.setText(bottomStatus);
            txtExpressionStatus.setTextColor(ContextCompat.getColor(this, R.color.errortextcolor));
            txtOneDayLabel.setTextColor(ContextCompat.getColor(this, R.color.errortextcolor));
        }
        // The switch is hidden in both cases. setChecked(true) fires its listener, which sets
        // optOut1 to "true" and shows the notice, so a later edit keeps the saved opt-out.
        if (optOut.equals("true")) {
            //    if optOut is true;
            iv_opt.setVisibility(View.GONE);
            swhOptOut.setVisibility(View.GONE);
            swhOptOut.setChecked(true);
            txtOptOut.setVisibility(View.VISIBLE);
        } else {
            //    if optOut is false
            iv_opt.setVisibility(View.GONE);
            swhOptOut.setVisibility(View.GONE);
            txtOptOut.setVisibility(View.GONE);
        }
        // The type branches run after the status branches, so any saved expression hides submit
        // even when the status allowed it. Tabs are also made unclickable until the edit button
        // re-enables them.
        if (expressionType.equals("T")) {
            tv_exp_suggetion.setText(Html.fromHtml(textExpressionSuggestion));
            layoutCharCount.setVisibility(View.GONE);
            extMyExpression.setKeyListener(null);
            // The saved text appears in the box, already read-only, with the character counter
            // hidden.
            extMyExpression.setText(expressionText);
            btnMyExpressionOk.setVisibility(View.GONE);
            localExpressionType = "T";
            iv_text_img.setImageResource(R.drawable.text);
            iv_img_img.setImageResource(R.drawable.image_gray);
            iv_audio_img.setImageResource(R.drawable.audio_gray);
            iv_video_img.setImageResource(R.drawable.video_gray);

            tv_text_text.setTextColor(Color.parseColor("#7B1FA2"));
            tv_img_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_audio_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_video_text.setTextColor(Color.parseColor("#bdbdbd"));

            ll_text.setClickable(false);
            ll_audio.setClickable(false);
            ll_video.setClickable(false);
            ll_image.setClickable(false);


            ll_text_content.setVisibility(View.VISIBLE);
            ll_video_content.setVisibility(View.GONE);
            ll_image_content.setVisibility(View.GONE);
            ll_audio_content.setVisibility(View.GONE);

        } else if (expressionType.equals("I")) {
            tv_exp_suggetion.setText(Html.fromHtml(imageExpressionSuggestion));
            // For media types, expressionText holds the saved file's location, which the preview
            // or play buttons then open.
            final_image_path = expressionText;
            rl_image_browse.setVisibility(View.GONE);
            Glide.with(this).load(expressionText).placeholder(R.drawable.default_image).into(iv_default_image);
            btnMyExpressionOk.setVisibility(View.GONE);
            localExpressionType = "I";
            iv_text_img.setImageResource(R.drawable.text_gray);
            iv_img_img.setImageResource(R.drawable.image);
            iv_audio_img.setImageResource(R.drawable.audio_gray);
            iv_video_img.setImageResource(R.drawable.video_gray);

            tv_text_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_img_text.setTextColor(Color.parseColor("#7B1FA2"));
            tv_audio_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_video_text.setTextColor(Color.parseColor("#bdbdbd"));

            ll_text.setClickable(false);
            ll_audio.setClickable(false);
            ll_video.setClickable(false);
            ll_image.setClickable(false);

            ll_text_content.setVisibility(View.GONE);
            ll_video_content.setVisibility(View.GONE);
            ll_image_content.setVisibility(View.VISIBLE);
            ll_audio_content.setVisibility(View.GONE);

        } else if (expressionType.equals("A")) {
            // Cleared so that a recording from an earlier visit is not treated as the current one.
            recordAudioURL = "";
            tv_exp_suggetion.setText(Html.fromHtml(audioExpressionSuggestion));
            final_audio_path = expressionText;
            btn_play_audio.setVisibility(View.VISIBLE);
            audio_default.setVisibility(View.GONE);
            rl_audio_browse.setVisibility(View.GONE);
            btnMyExpressionOk.setVisibility(View.GONE);
            localExpressionType = "A";
            iv_text_img.setImageResource(R.drawable.text_gray);
            iv_img_img.setImageResource(R.drawable.image_gray);
            iv_audio_img.setImageResource(R.drawable.audio);
            iv_video_img.setImageResource(R.drawable.video_gray);

            tv_text_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_img_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_audio_text.setTextColor(Color.parseColor("#7B1FA2"));
            tv_video_text.setTextColor(Color.parseColor("#bdbdbd"));

            ll_text.setClickable(false);
            ll_audio.setClickable(false);
            ll_video.setClickable(false);
            ll_image.setClickable(false);

            ll_text_content.setVisibility(View.GONE);
            ll_video_content.setVisibility(View.GONE);
            ll_image_content.setVisibility(View.GONE);
            ll_audio_content.setVisibility(View.VISIBLE);


        } else if (expressionType.equals("V")) {
            tv_exp_suggetion.setText(Html.fromHtml(videoExpressionSuggestion));
            final_video_path = expressionText;
            btn_play_video.setVisibility(View.VISIBLE);
            rl_video_browse.setVisibility(View.GONE);
            // Disk and memory caches are skipped, so the thumbnail is fetched again each time the
            // screen loads.
            Glide.with(iv_default_video.getContext()).load(expressionText).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.video_player_default).skipMemoryCache(true)
                    .into(iv_default_video);
            btnMyExpressionOk.setVisibility(View.GONE);
            localExpressionType = "V";
            iv_text_img.setImageResource(R.drawable.text_gray);
            iv_img_img.setImageResource(R.drawable.image_gray);
            iv_audio_img.setImageResource(R.drawable.audio_gray);
            iv_video_img.setImageResource(R.drawable.video);

            tv_text_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_img_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_audio_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_video_text.setTextColor(Color.parseColor("#7B1FA2"));

            ll_text.setClickable(false);
            ll_audio.setClickable(false);
            ll_video.setClickable(false);
            ll_image.setClickable(false);

            ll_text_content.setVisibility(View.GONE);
            ll_video_content.setVisibility(View.VISIBLE);
            ll_image_content.setVisibility(View.GONE);
            ll_audio_content.setVisibility(View.GONE);

        } else {
            swhOptOut.setVisibility(View.VISIBLE);
            swhOptOut.setClickable(true);
            txtOptOut.setVisibility(View.GONE);
            localExpressionType = "T";
            tv_exp_suggetion.setText(Html.fromHtml(textExpressionSuggestion));

            iv_text_img.setImageResource(R.drawable.text);
            iv_img_img.setImageResource(R.drawable.image_gray);
            iv_audio_img.setImageResource(R.drawable.audio_gray);
            iv_video_img.setImageResource(R.drawable.video_gray);

            tv_text_text.setTextColor(Color.parseColor("#7B1FA2"));
            tv_img_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_audio_text.setTextColor(Color.parseColor("#bdbdbd"));
            tv_video_text.setTextColor(Color.parseColor("#bdbdbd"));

            ll_text.setClickable(true);
            ll_audio.setClickable(true);
            ll_video.setClickable(true);
            ll_image.setClickable(true);

            ll_text_content.setVisibility(View.VISIBLE);
            ll_video_content.setVisibility(View.GONE);
            ll_image_content.setVisibility(View.GONE);
            ll_audio_content.setVisibility(View.GONE);

        }
    }
    //  this method is used to set corresponding flags for the response end

    @Override
    public void onBackPressed() {
        // For "push", NewMainActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which reuses an
        // existing instance and clears activities above it, and then this screen finishes. Other
        // values just finish. Both paths use the same transition.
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
    }

    private void closeKeyboard() {
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_expression_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.help_button:
                // Until details have loaded the help item does nothing, but it still returns true,
                // marking the tap as handled.
                if (getResponse) {
                    ExpressionHelpDilaogeBox dialogBox = new ExpressionHelpDilaogeBox(MyBirthdayExpressionActivity.this,
                            "Your birthday expression becomes live on your birthday and will be open for voting. Anyone can view your expression in the \u2018Trending B\u2019Day Expression\u2019 list. Start using the in-app techniques to reach more users and prepare to win on your birthday.");
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // The status call goes out before super.onResume; retrofit was built in onCreate, so it is
        // ready on the first resume.
        apiOnlineStatus(retrofit, "ONLINE");
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Sent on every pause, including the one just before a restart after a successful submit.
        apiOnlineStatus(retrofit, "OFFLINE");
        super.onPause();
    }

    public void apiOnlineStatus(Retrofit retrofit, final String status) {
        // Id and status are sent as one comma-joined value; for example, user 42 resuming sends
        // "42,ONLINE".
        String ids = userId + "," + status;
        OnlineStatusAPI service = retrofit.create(OnlineStatusAPI.class);
        Call<OnlineStatusResp> call = service.getFriends(ids);
        call.enqueue(new Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                try {
                    if (response.isSuccessful()) {
                        // The response body is ignored; only a log line is written, and failures
                        // are silent.
                        Log.e("MyBirtdhayExpression", status);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<OnlineStatusResp> call, Throwable t) {
            }
        });
    }

    private void apiGetCategory() {
        ExpressionCategoryAPI service = retrofit1.create(ExpressionCategoryAPI.class);
        Call<List<ExpressionCategoryList>> call = service.getCategory();
        call.enqueue(new Callback<List<ExpressionCategoryList>>() {
            @Override
            public void onResponse(Call<List<ExpressionCategoryList>> call, Response<List<ExpressionCategoryList>> response) {
                // Only HTTP 200 fills the list. Other codes and network failures leave
                // categoriesId as it was, which stays null on first load, so submit keeps asking
                // for a category.
                if (response.code() == 200) {
                    try {
                        List<ExpressionCategoryList> lists = response.body();
                        categoriesName = new ArrayList<>();
                        categoriesId = new ArrayList<>();
                        // Builds the parallel name and id lists in the server's order, turning
                        // each id into text.
                        for (int i = 0; i < lists.size(); i++) {
                            categoriesName.add(lists.get(i).getName());
                            categoriesId.add(lists.get(i).getId() + "");
                        }
                        // The placeholder at index 0 shifts every server entry up by one:
                        // categories [A id 7, B id 9] become names ["Select an item", "A", "B"]
                        // and ids ["xxx", "7", "9"].
                        categoriesName.add(0, "Select an item");
                        categoriesId.add(0, "xxx");
                        setSpinner();
                    } catch (Exception e) {
                        // Only this failure path dismisses the progress dialog; on success it has
                        // already been hidden by setResponse.
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ExpressionCategoryList>> call, Throwable t) {
            }
        });
    }

    public void setSpinner() {
        // A new adapter is built on every call, which puts the selection back at position 0 (the
        // placeholder).
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_list, categoriesName);
        spinner_category.setAdapter(adapter);
        // firstTime is true only when called from the category callback after setResponse. Tab
        // taps clear it first, so they always end with an enabled spinner.
        if (firstTime) {
            if (expressionStatus.equals("YET TO SUBMIT")) {
                // A user who has not submitted yet gets the help text the first time categories
                // load.
                ExpressionHelpDilaogeBox dialogBox = new ExpressionHelpDilaogeBox(MyBirthdayExpressionActivity.this,
                        "An expression is a message/thought that can bring good feelings in a person. It must not talk ill about any topic or information. You can express your message in text/image/audio/video.");
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
                spinner_category.setEnabled(true);
            } else {
                // Finds the saved category's index, then selects and locks it. If no id matches,
                // the selection stays on the placeholder.
                for (int i = 0; i < categoriesName.size(); i++) {
                    String id = categoriesId.get(i);
                    if (id.equals(responseExpCategoryId)) {
                        spinner_category.setEnabled(false);
                        spinner_category.setSelection(i);
                        Log.e("categoriesId", id);
                        Log.e("SelectedCategoriesId", responseExpCategoryId);
                    }
                }
            }
        } else {
            spinner_category.setEnabled(true);
        }
    }
    /*::::::::::::::::::::::::::::::::::Methods End:::::::::::::::::::::::::::::::::::*/

    /*:::::::::::::::::::::::::::::::::Others Start::::::::::::::::::::::::::::::::::::*/
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 1000 - s.length() is worked out before the text is appended: 12 characters give "988
            // characters remaining". Nothing here caps the length, so the count can go below zero.
            txtCharCount.setText(String.valueOf(1000 - s.length() + " characters remaining"));
        }

        public void afterTextChanged(Editable s) {
        }
    };

    //camera work

    private Uri videoFileUri; // file uri of the recorded video
    /**
     * Kept apart from the gallery codes 0–2 so that onActivityResult can tell a camera result from
     * a pick.
     */
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 300;

    /**
     * The only type getOutputMediaFile accepts; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_VIDEO = 3;

    /**
     * Launching camera app to record video
     */
    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // A null URI means the output folder could not be created; the camera is not launched.
        videoFileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);
        if (videoFileUri == null) {
            Toast.makeText(getApplicationContext(), "Sorry! Failed to record video", Toast.LENGTH_SHORT).show();
            return;
        }

        // EXTRA_VIDEO_QUALITY 1 asks the camera for its high-quality setting.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The camera writes through a content URI; videoFileUri keeps the file path read on return.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(videoFileUri.getPath()))); // set the video file
        // Lets the camera app write to the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // start the video capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_VIDEO_REQUEST_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that onActivityResult can still find the recorded file if the activity is
        // recreated while the camera is open.
        super.onSaveInstanceState(outState);
        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri", videoFileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the URI saved above before onActivityResult reads its path.
        videoFileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * Returns a file URI whose getPath gives back the plain path; recordVideo and onActivityResult
     * both depend on that.
     */
    public Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Builds YesBDEVideo/VID_yyyyMMdd_HHmmss.mp4 under the app's own Pictures directory, creating
     * the folder if needed. Returns null if the folder cannot be created or the type is not
     * MEDIA_TYPE_VIDEO. Two recordings within the same second get the same name.
     */
    private File getOutputMediaFile(int type) {

        // The app's own Pictures folder, which needs no storage permission
        File mediaStorageDir = new File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "YesBDEVideo");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile = null;
        if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

}
