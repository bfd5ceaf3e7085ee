/*
 * Runs the home screen: today's list of birthday expressions with search and four filter modes, a
 * navigation drawer with the user's profile summary, a bottom shortcut bar with unread counters,
 * and a toolbar clock driven by server time. onCreate builds the views, one OkHttp client shared
 * by two Retrofit instances, and every click handler. The lifecycle then drives the network work:
 * onStart fetches server time and starts a one-second ticker thread, onResume marks the user
 * online and reloads profile, counters and the list, and onPause marks the user offline. State
 * passes between these steps through fields and two preference files: "QuaroraPref" holds the
 * cached profile and the "Wished" flag, and "TodayListDetails" holds the filter mode that the
 * buttons write and apiToday reads.
 */
package com.quarora.yesbde.activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.quarora.yesbde.activities.BottomMenus.AutoRoutingListActivity;
import com.quarora.yesbde.activities.BottomMenus.ExchangeActivity;
import com.quarora.yesbde.activities.BottomMenus.FnFBirthdayListActivity;
import com.quarora.yesbde.activities.BottomMenus.ImageListActivity;
import com.quarora.yesbde.activities.BottomMenus.InVoteRequestActivity;
import com.quarora.yesbde.activities.DataModels.MemberDataModel;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearActivity;
import com.quarora.yesbde.activities.NewProfile.NewProfileMain;
import com.quarora.yesbde.activities.NewProfile.ProfileImageEditActivity;
import com.quarora.yesbde.activities.TodayListFilter.TodayListFilter;
import com.quarora.yesbde.activities.chat.ChatActivity;
import com.quarora.yesbde.activities.drawer.AboutActivity;
import com.quarora.yesbde.activities.drawer.MyBirthdayExpressionActivity;
import com.quarora.yesbde.activities.drawer.MyBirthdayExpressiponActivityNew;
import com.quarora.yesbde.activities.drawer.ShareActivity;
import com.quarora.yesbde.activities.drawer.TCPrizeActicity;
import com.quarora.yesbde.activities.drawer.TransferVotesActivity;
import com.quarora.yesbde.activities.helper.HelperActivity;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.adapters.TodayListAdapter;
import com.quarora.yesbde.api.LogOut.LogOutAPI;
import com.quarora.yesbde.api.LogOut.LogOutData;
import com.quarora.yesbde.api.LogOut.LogOutList;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.RegularityResponse.RegularityResponseAPI;
import com.quarora.yesbde.api.RegularityResponse.RegularityResponseList;
import com.quarora.yesbde.api.altoopatime.QuaroraTimeAPI;
import com.quarora.yesbde.api.altoopatime.QuaroraTimeAll;
import com.quarora.yesbde.api.appuser.drawer.AppUser;
import com.quarora.yesbde.api.appuser.drawer.AppUserAPI;
import com.quarora.yesbde.api.help.HelpAPI;
import com.quarora.yesbde.api.help.HelpResponce;
import com.quarora.yesbde.api.newToday.NewTodayAPI;
import com.quarora.yesbde.api.newToday.NewTodayList;
import com.quarora.yesbde.api.newToday.NewTodayListData;
import com.quarora.yesbde.api.notifncounter.CounterAPI;
import com.quarora.yesbde.api.notifncounter.CounterList;
import com.quarora.yesbde.api.regularityCheck.RegularityCheck;
import com.quarora.yesbde.api.regularityCheck.RegularityCheckAPI;
import com.quarora.yesbde.base.DataBase;
import com.quarora.yesbde.base.MyApplication;
import com.quarora.yesbde.utils.CircleTransform;
import com.quarora.yesbde.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lion.materialshowcaseview.MaterialShowcaseSequence;
import com.lion.materialshowcaseview.MaterialShowcaseView;
import com.lion.materialshowcaseview.ShowcaseConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is its own drawer-item listener and search-query listener, so
 * onNavigationItemSelected, onQueryTextSubmit and onQueryTextChange below are wired through `this`
 * in onCreate and onCreateOptionsMenu.
 */
public class NewMainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {
    /**
     * LinearLayoutManager for rv_today. It is created once in onCreate and kept while apiToday
     * replaces the adapter on every response.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Sequence id for the two-step tour shown from the profile callback when showRequestVote is
     * true. It is handed to MaterialShowcaseSequence, which keys the tour's shown state on it.
     */
    private static final String SHOWCASE_ID_BIRTHDAY = "1";
    /**
     * Sequence id for the full fourteen-step tour started after the first non-empty list when
     * showRequestVote is false.
     */
    private static final String SHOWCASE_ID = "2";
    /**
     * Static flag set to true in getCounters once a counter response has been processed. Nothing
     * in this class reads it.
     */
    public static boolean firstLogin=false;
    RelativeLayout head_one;
    LinearLayout head_two;
    RecyclerView rv_today;
    ProgressBar progress_bar;
    TextView txtAppUserName, txtAppUserQuaroraId, txtAppUserTotalVotes, txtAppUserBonusVotes, txtAppUserDonatedVotes, txtAppUserType, tv_rating, tv_wallet_amount, tv_subscription_message, tv_heading;
    TextView tv_date, tv_time_head, time_h, time_m, time_s, tv_h, tv_m, tv_s;
    ImageView imageAppUserPic, iv_vote_request, iv_life_time, iv_spo, iv_two, iv_three, iv_four, iv_five, iv_six, iv_seven, iv_eight, iv_nine, iv_ten,
            iv_banner, iv_flag, iv_global, iv_location, iv_filter;
    TextView  tv_location_back, tv_global_back, tv_custum_filter_back,tv_flag_back;
    TextView tv_vote_request_indicator, tv_vote_request_count, tv_chat_count, tv_fnfin_count, tv_auto_count, tv_inbox_count, tv_birthday_count, tv_star_rating, tv_image_count;
    RelativeLayout rl_wallet, rl_main_head, rl_vote_request, rl_auto, rl_birthday, rl_fnf, rl_chat, rl_home, rl_super, rl_buy, rl_inbox, rl_rating;
    boolean doubleBackToExitPressedOnce = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static handle on the included bottom shortcut bar, assigned in onCreate. Because it is
     * static, it keeps pointing at the most recently created instance's view.
     */
    public static View bottom_icon_view;
    LinearLayout ll_bottom_row_one, ll_bottom_row_two, ll_no_item, ll_time;
    int sUserType, regularityAmount;
    String userId, countrycode, quaroraId, strAppUserPicURL, shareBody, customerCareNumber, lastName, firstName, pageAfterLogin;
    String userFlagUrl, newImageCount;
    /**
     * Profile rating, passed to setStar. It stays 0 until the profile call succeeds.
     */
    double starRating = 0;
    /**
     * Chooses which vote-request screen and icon the bottom bar uses, and whether the birthday
     * tour or the full tour appears. It stays false until the profile loads, so an early tap opens
     * InVoteRequestActivity.
     */
    boolean showRequestVote;
    SharedPreferences sharedPreferences, sharedPreferencesHelp, sharedPreferencesFilter;
    SharedPreferences.Editor editor;
    Gson gson;
    /**
     * Help entries loaded by apiCallGetHelp. It is static, so it outlives this activity. It stays
     * null until the first response arrives and becomes an empty list when the server answers with
     * an error status.
     */
    public static List<HelpResponce> list_helps;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    Retrofit retrofit, retrofit1;
    private ProgressDialog progressDialog, progressDialog1;
    List<NewTodayListData> todayList, filteredModelList;
    /**
     * Static reference to the latest instance. logOutApi finishes the screen through it.
     */
    public static Activity main;
    TodayListAdapter adapter;
    /**
     * Counter strings filled in getCounters. Each one holds the number formatted as text, so
     * setBottomCounters compares it with "0" rather than with the number 0.
     */
    String inReqCounter, bonusCount, myXchangeCounter, inboxCounter, whatsAppNo, unreadChatCount, regularityAlertStatus;
    String autoRoutingCounter, totalAutoRoutingCounter, voteRequestCounter, friendBirthdayCounter;
    int regularityMissedCount;
    String regularitymsg;
    /**
     * aHH/aMM/aSS hold the running server clock and lHH/lMM/lSS the remaining voting time. Both
     * are advanced once a second by doWork. newColor is the tint that marks the selected filter
     * icon.
     */
    int aHH, aMM, aSS, lHH, lMM, lSS, newColor;
    String aDay, aMonth, aYear;
    /**
     * The clock thread started by getQuaroraTime. CountDownRunner clears it to null when that same
     * thread exits.
     */
    Thread myThread = null;
    boolean birthdayFlag;
    /**
     * Set to true when a time response arrives. onStop interrupts the ticker only while this is
     * true and then resets it.
     */
    public Boolean timeGet = false;
    /**
     * Working copies of the filter preferences. apiToday refreshes them from "TodayListDetails"
     * before every request, and its callback reads filterBy to highlight the matching icon.
     */
    String filterApplied = "", filterBy = "", filterData = "", countryIdFilter, stateIdFilter, districtIdFilter;
    SwipeRefreshLayout swipe_refresh;
    boolean getProfile = false;
    /**
     * Adapter position that apiToday scrolls to after each new list. Pull-to-refresh resets it to
     * 0, so a refresh starts at the top.
     */
    public static int scrollPosition;
    double screenInches;
    DataBase dataBase;
    /**
     * Sequence id for the on-demand guide. It is read from "HelpGuide" with "3" as the default,
     * and it must parse as an int because the help menu handler calls Integer.parseInt on the
     * stored value.
     */
    String SHOWCASE_ID_HELP = "";
    /**
     * Ensures the full tour is offered at most once per activity instance: the first non-empty
     * list response sets this to true.
     */
    boolean todayFirstTime = false;
    /**
     * Holds the URL returned by getFestBanner3 in the profile response. apiToday shows it in
     * iv_banner only when the list is empty; while it is still "" (profile not loaded yet), the
     * banner stays hidden.
     */
    String festBanner2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters here: views are found and hidden first, the Retrofit clients are
        // built before anything calls the network, and the help fetch and screen measurement
        // follow. Listeners go on last; they only read fields that later callbacks fill in.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_today);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        dataBase = new DataBase(NewMainActivity.this);
        main = this;
        // The guide id is kept in its own "HelpGuide" file, so it survives the filter reset and
        // the logout preference reset below.
        sharedPreferencesHelp = (SharedPreferences) getApplicationContext().getSharedPreferences("HelpGuide", 0); // 0 - for private mode
        SHOWCASE_ID_HELP = sharedPreferencesHelp.getString("HelpID", "3");

        // One SELECT_CONTENT event named HomePage is logged each time the activity is created,
        // including the self-restarts triggered by the clock in doWork.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "HomePage");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "HomePage");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View navHeader = navigationView.getHeaderView(0);

        head_one = (RelativeLayout) navHeader.findViewById(R.id.head_one);
        head_two = (LinearLayout) navHeader.findViewById(R.id.head_two);
        // Both drawer header blocks stay hidden until getAppUserCurrentStatus has the profile and
        // shows them, so stale or empty fields are never visible.
        head_one.setVisibility(View.GONE);
        head_two.setVisibility(View.GONE);
        txtAppUserName = (TextView) navHeader.findViewById(R.id.txt_app_user_name);
        txtAppUserType = (TextView) navHeader.findViewById(R.id.txt_app_user_type);
        tv_subscription_message = (TextView) navHeader.findViewById(R.id.tv_subscription_message);
        iv_life_time = (ImageView) navHeader.findViewById(R.id.iv_life_time);
        iv_spo = (ImageView) navHeader.findViewById(R.id.iv_spo);
        txtAppUserQuaroraId = (TextView) navHeader.findViewById(R.id.txt_app_user_quarora_id);
        txtAppUserTotalVotes = (TextView) navHeader.findViewById(R.id.txt_app_user_total_votes);
        txtAppUserBonusVotes = (TextView) navHeader.findViewById(R.id.txt_app_user_bonus_votes);
        txtAppUserDonatedVotes = (TextView) navHeader.findViewById(R.id.app_user_donated_votes);
        imageAppUserPic = (ImageView) navHeader.findViewById(R.id.image_app_user_pic);
        tv_wallet_amount = (TextView) navHeader.findViewById(R.id.tv_wallet_amount);

        tv_rating = (TextView) navHeader.findViewById(R.id.tv_rating);
        rl_wallet = (RelativeLayout) navHeader.findViewById(R.id.rl_wallet);

        rl_main_head = (RelativeLayout) findViewById(R.id.rl_main_head);
        // The main header and the toolbar clock stay hidden until getQuaroraTime succeeds.
        rl_main_head.setVisibility(View.INVISIBLE);

        tv_heading = (TextView) findViewById(R.id.tv_heading);
        tv_date = (TextView) toolbar.findViewById(R.id.tv_date);
        // The date stays hidden until getQuaroraTime fills it in, and the heading text above the
        // clock appears only once doWork first sets it.
        tv_date.setVisibility(View.GONE);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_time.setVisibility(View.INVISIBLE);
        tv_time_head = (TextView) toolbar.findViewById(R.id.tv_time_head);
        tv_time_head.setVisibility(View.GONE);
        time_h = (TextView) toolbar.findViewById(R.id.time_h);
        time_m = (TextView) toolbar.findViewById(R.id.time_m);
        time_s = (TextView) toolbar.findViewById(R.id.time_s);
        tv_h = (TextView) toolbar.findViewById(R.id.tv_h);
        tv_m = (TextView) toolbar.findViewById(R.id.tv_m);
        tv_s = (TextView) toolbar.findViewById(R.id.tv_s);

        //find views in common with include
        bottom_icon_view = (View) findViewById(R.id.bottom_icon_view);
        ll_bottom_row_one = (LinearLayout) bottom_icon_view.findViewById(R.id.ll_bottom_row_one);
        ll_bottom_row_two = (LinearLayout) bottom_icon_view.findViewById(R.id.ll_bottom_row_two);

        rl_home = (RelativeLayout) bottom_icon_view.findViewById(R.id.rl_home);
        rl_chat = (RelativeLayout) bottom_icon_view.findViewById(R.id.rl_chat);
        rl_fnf = (RelativeLayout) bottom_icon_view.findViewById(R.id.rl_fnf);
        rl_vote_request = (RelativeLayout) bottom_icon_view.findViewById(R.id.rl_vote_request);
        rl_auto = (RelativeLayout) bottom_icon_view.findViewById(R.id.rl_auto);
        rl_inbox = (RelativeLayout) bottom_icon_view.findViewById(R.id.rl_inbox);
        rl_birthday = (RelativeLayout) bottom_icon_view.findViewById(R.id.rl_birthday);
        rl_buy = (RelativeLayout) bottom_icon_view.findViewById(R.id.rl_buy);
        rl_super = (RelativeLayout) bottom_icon_view.findViewById(R.id.rl_super);
        rl_rating = (RelativeLayout) bottom_icon_view.findViewById(R.id.rl_rating);

        tv_vote_request_indicator = (TextView) bottom_icon_view.findViewById(R.id.tv_vote_request_indicator);
        tv_vote_request_count = (TextView) bottom_icon_view.findViewById(R.id.tv_vote_request_count);
        tv_chat_count = (TextView) bottom_icon_view.findViewById(R.id.tv_chat_count);
        tv_fnfin_count = (TextView) bottom_icon_view.findViewById(R.id.tv_fnfin_count);
        tv_auto_count = (TextView) bottom_icon_view.findViewById(R.id.tv_auto_count);
        tv_inbox_count = (TextView) bottom_icon_view.findViewById(R.id.tv_inbox_count);
        tv_birthday_count = (TextView) bottom_icon_view.findViewById(R.id.tv_birthday_count);
        tv_star_rating = (TextView) bottom_icon_view.findViewById(R.id.tv_star_rating);
        tv_image_count = (TextView) bottom_icon_view.findViewById(R.id.tv_image_count);
        iv_vote_request = (ImageView) bottom_icon_view.findViewById(R.id.iv_vote_request);


        // Every badge starts hidden. setBottomCounters reveals each one whose count is not "0",
        // and setStar makes the star badge visible once the rating is known.
        tv_vote_request_indicator.setVisibility(View.GONE);
        tv_image_count.setVisibility(View.GONE);
        tv_star_rating.setVisibility(View.INVISIBLE);
        tv_fnfin_count.setVisibility(View.GONE);
        tv_auto_count.setVisibility(View.GONE);
        tv_inbox_count.setVisibility(View.GONE);
        tv_birthday_count.setVisibility(View.GONE);
        tv_chat_count.setVisibility(View.GONE);
        tv_vote_request_count.setVisibility(View.GONE);

        iv_two = (ImageView) findViewById(R.id.iv_two);
        iv_three = (ImageView) findViewById(R.id.iv_three);
        iv_four = (ImageView) findViewById(R.id.iv_four);
        iv_five = (ImageView) findViewById(R.id.iv_five);
        iv_six = (ImageView) findViewById(R.id.iv_six);
        iv_seven = (ImageView) findViewById(R.id.iv_seven);
        iv_eight = (ImageView) findViewById(R.id.iv_eight);
        iv_nine = (ImageView) findViewById(R.id.iv_nine);
        iv_ten = (ImageView) findViewById(R.id.iv_ten);

        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.GONE);
        ll_no_item = (LinearLayout) findViewById(R.id.ll_no_item);
        iv_banner = (ImageView) findViewById(R.id.iv_banner);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.green);
        rv_today = (RecyclerView) findViewById(R.id.rv_today);


        // Both the list and the empty-state panel stay hidden until apiToday's first successful
        // answer decides which of the two to show.
        ll_no_item.setVisibility(View.GONE);
        swipe_refresh.setVisibility(View.GONE);

        // Uses the theme's primary color as the selection tint that the filter buttons and
        // selectionMark apply with SRC_ATOP.
        newColor = getResources().getColor(R.color.colorPrimary);

        tv_location_back = (TextView) findViewById(R.id.tv_location_back);
        tv_flag_back = (TextView) findViewById(R.id.tv_flag_back);
        tv_global_back = (TextView) findViewById(R.id.tv_global_back);
        tv_custum_filter_back = (TextView) findViewById(R.id.tv_custum_filter_back);
        tv_global_back.setVisibility(View.GONE);
        tv_location_back.setVisibility(View.GONE);
        tv_custum_filter_back.setVisibility(View.GONE);
        tv_flag_back.setVisibility(View.GONE);

        iv_flag = (ImageView) findViewById(R.id.iv_flag);
        iv_global = (ImageView) findViewById(R.id.iv_global);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        iv_filter = (ImageView) findViewById(R.id.iv_filter);


        // Two non-cancellable progress dialogs. progressDialog covers the profile load,
        // custom-filter fetches and logout; progressDialog1 covers the three quick filter buttons.
        // apiToday's callbacks hide both, so either one is cleared whichever request finishes.
        progressDialog = Utils.generateProgressDialog(this, false);
        progressDialog1 = Utils.generateProgressDialog(this, false);


        // "QuaroraPref" is the shared cache of session and profile values. logOutApi resets userId
        // in it to "0".
        sharedPreferences = this.getSharedPreferences("QuaroraPref", 0); // 0 - for private mode

        // The default "null" applies when no login has stored an id. Every method that parses
        // userId depends on a numeric value being stored here.
        userId = sharedPreferences.getString("userId", "null");
        // Filter state lives in "TodayListDetails". The filter screen, the quick buttons,
        // apiToday, the midnight reset and logout all read or write the same keys here.
        sharedPreferencesFilter = this.getSharedPreferences("TodayListDetails", 0); // 0 - for private mode

        // Step 1: Create Interceptor
        interceptor = new HttpLoggingInterceptor();
        // The interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

// Step 2: Create client to change connection time

        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        // This date pattern applies to any Date fields that Gson maps in responses from either
        // Retrofit instance.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // Base path AppLite/api/ on MyApplication.serverRoot. Profile, online status, help, server
        // time and logout calls go through this instance.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // Base path RestServiceLite/api/ on the same host and client. The today list, counters and
        // the regularity calls use this instance.
        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The help list is fetched once per creation; resuming the activity does not fetch it
        // again.
        apiCallGetHelp(retrofit);
        // onCreateOptionsMenu reads screenInches to pick the heading and search visibility, so the
        // screen is measured here, during creation.
        getScreenInch();


        mLayoutManager = new LinearLayoutManager(this);
        rv_today.setLayoutManager(mLayoutManager);

        // Starting with an empty list keeps filteredModelList non-null before any search runs;
        // pull-to-refresh clears it.
        filteredModelList = new ArrayList<>();


        // Each bottom shortcut opens its screen with the same push_right/fadeout transition. Some
        // pass a "comingFrom" or "t_regId" extra that the target screen reads.
        rl_vote_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                    // Which screen opens depends on the profile's showRequestVote flag: true opens
                    // VoteRequestSummary, false opens InVoteRequestActivity. The icon set in the
                    // profile callback follows the same split.
                    if (showRequestVote) {
                        Intent intent = new Intent(NewMainActivity.this, VoteRequestSummary.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                    } else {
                        Intent intent = new Intent(NewMainActivity.this, InVoteRequestActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                    }

            }
        });
        rl_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(NewMainActivity.this, AutoRoutingListActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });
        rl_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NewMainActivity.this, FnFBirthdayListActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });
        rl_fnf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NewMainActivity.this, NearAndDearActivity.class);
                i.putExtra("comingFrom", "main");
                startActivity(i);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });
        rl_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(NewMainActivity.this, ChatActivity.class);
                in.putExtra("comingFrom", "FnF");
                startActivity(in);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });
        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(NewMainActivity.this, ExchangeActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });
        rl_super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(NewMainActivity.this, TransferVotesActivity.class);
                // Passes the literal "nill" as t_regId when transfers are started from the bottom
                // bar.
                in.putExtra("t_regId", "nill");
                startActivity(in);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });

        rl_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Making the window background transparent leaves only the dialog's own layout
                // visible. CustomerCareDialogBox and the other dialogs in this class use the same
                // pattern.
                BuyBenifitsDialogBox dialogBox=new BuyBenifitsDialogBox(NewMainActivity.this);
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();


            }
        });

        rl_inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NewMainActivity.this, MyInboxActivity.class);
                i.putExtra("comingFrom", "main");
                startActivity(i);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);

            }
        });

        rl_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(NewMainActivity.this, TopUsers.class);
                startActivity(in);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });

        // Opens the filter screen only; the list changes when onResume runs apiToday again and
        // finds filterApplied set to "YES".
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NewMainActivity.this, TodayListFilter.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });

        // The location, global and flag buttons work alike: each tints its own icon at once,
        // stores its filterBy mode, and clears filterApplied so that apiToday does not turn the
        // request into a custom OTHER_COUNTRY one. Then it fetches and shows progressDialog1.
        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_global_back.setVisibility(View.GONE);
                tv_location_back.setVisibility(View.VISIBLE);
                tv_flag_back.setVisibility(View.GONE);
                tv_custum_filter_back.setVisibility(View.GONE);
                iv_global.clearColorFilter();
                iv_location.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
                iv_filter.clearColorFilter();

                SharedPreferences.Editor editor = sharedPreferencesFilter.edit();
                editor.putString("filterBy", "USER_STATE");
                editor.putString("filterApplied", "");
                editor.commit();
                // The request is queued before the dialog is shown. Retrofit delivers callbacks on
                // the main thread, and this click handler also runs there, so the hide in the
                // callback always comes after this show.
                apiToday(retrofit1);
                progressDialog1.show();

                // Each filter tap logs its own SELECT_CONTENT event, named after the filter, with
                // content type Button.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "StateFilter");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "StateFilter");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        iv_global.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_global_back.setVisibility(View.VISIBLE);
                tv_location_back.setVisibility(View.GONE);
                tv_flag_back.setVisibility(View.GONE);
                tv_custum_filter_back.setVisibility(View.GONE);
                iv_global.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
                iv_location.clearColorFilter();
                iv_filter.clearColorFilter();

                SharedPreferences.Editor editor = sharedPreferencesFilter.edit();
                editor.putString("filterBy", "GLOBAL");
                editor.putString("filterApplied", "");
                editor.commit();
                apiToday(retrofit1);
                progressDialog1.show();
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "GlobalFilter");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "GlobalFilter");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            }
        });

        // Unlike the other modes, the country mode tints no icon; only its background marker
        // becomes visible. selectionMark does the same for USER_COUNTRY.
        iv_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_global_back.setVisibility(View.GONE);
                tv_location_back.setVisibility(View.GONE);
                tv_flag_back.setVisibility(View.VISIBLE);
                tv_custum_filter_back.setVisibility(View.GONE);
                iv_global.clearColorFilter();
                iv_location.clearColorFilter();
                iv_filter.clearColorFilter();
                SharedPreferences.Editor editor = sharedPreferencesFilter.edit();
                editor.putString("filterBy", "USER_COUNTRY");
                editor.putString("filterApplied", "");
                editor.commit();
                apiToday(retrofit1);
                progressDialog1.show();

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "CountryFilter");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CountryFilter");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });


        // Opening the profile picture editor needs a data connection; without one the user only
        // gets a toast.
        imageAppUserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().isDataConnected()) {
                    Intent in = new Intent(NewMainActivity.this, ProfileImageEditActivity.class);
                    in.putExtra("click_from", "home");
                    startActivity(in);
                    overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                } else {
                    Toast.makeText(getApplicationContext(), "No network connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Pull-to-refresh reloads the list only when a connection exists and the current list is
        // non-empty. It first restores the full list in the adapter and clears any search results,
        // then refetches and sends the scroll back to the top.
        swipe_refresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (MyApplication.getInstance().isDataConnected()) {
                            // Refresh items
                            if (todayList.size() != 0) {
                                adapter.setFilter(todayList);
                                filteredModelList.clear();
                                apiToday(retrofit1);
                                scrollPosition = 0;
                            }
                        } else {
                            Toast.makeText(NewMainActivity.this, "No Internet Connection...Try Again", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
        );

        // Scrolling down (dy > 0) hides the first row of the bottom bar. Scrolling up, or a layout
        // pass with dy 0, shows it again.
        rv_today.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    ll_bottom_row_one.setVisibility(View.GONE);
                } else {
                    ll_bottom_row_one.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


    }

    /**
     * Back closes the drawer if it is open. Otherwise the first press only warns and the second
     * press finishes. No timer clears the flag; only onResume resets it, so after leaving and
     * returning two presses are needed again.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                finish();
            } else {
                Toast.makeText(this, "Press back again to exit.", Toast.LENGTH_SHORT).show();
                doubleBackToExitPressedOnce = true;

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_main, menu);

        MenuItem searchItem = (MenuItem) menu.findItem(R.id.search_button);

        // Screens measured at 4 inches or less hide search and use the shorter heading. Example:
        // 720x1280 px at 320 dpi is 2.25 x 4 inches, and sqrt(5.06 + 16) ≈ 4.59, so search stays
        // visible.
        if(screenInches<=4){
            searchItem.setVisible(false);
            tv_heading.setText("Trending B'Day Expressions");
        }else {
            searchItem.setVisible(true);
            tv_heading.setText("Trending B'Day Expressions - Spreading Goodness");

        }

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        // Integer.MAX_VALUE lets the expanded search field take the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // Expanding search puts the full list back into the adapter, so typing starts from
                // every row. The null check covers expansion before the first list response.
                if (adapter != null) adapter.setFilter(todayList);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });

        // Sign out asks for confirmation through logOutButton; nothing is sent until the user taps
        // Yes.
        menu.findItem(R.id.logout).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                logOutButton();
                return false;
            }
        });
        menu.findItem(R.id.menu_item_about).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                //return false to allow normal menu processing to proceed, true to consume it here
                Intent in = new Intent(NewMainActivity.this, AboutActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                return false;
            }
        });
        menu.findItem(R.id.menu_item_switch_account).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent in = new Intent(NewMainActivity.this, MultipleAccountActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                return false;
            }
        });

        menu.findItem(R.id.menu_item_rate).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                try {
                    // The market: URI opens the store app. When no activity handles it,
                    // ActivityNotFoundException falls back to the web listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quarora.yesbde")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.quarora.yesbde")));
                }
                return false;
            }
        });

        menu.findItem(R.id.menu_item_settings).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent in = new Intent(NewMainActivity.this, SettingActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                return false;
            }
        });
        menu.findItem(R.id.menu_item_helper).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The guide shows under the id read here, while the incremented id is saved for
                // the next press. Example: the stored "3" is read, "4" is saved and the guide runs
                // as "3"; the next press reads "4", saves "5" and runs as "4".
                SHOWCASE_ID_HELP = sharedPreferencesHelp.getString("HelpID", "3");
                Log.e("SHOWCASE_ID_HELP", SHOWCASE_ID_HELP);
                int id = Integer.parseInt(SHOWCASE_ID_HELP);
                id++;
                SharedPreferences.Editor editor = sharedPreferencesHelp.edit();
                editor.putString("HelpID", id + "");
                editor.commit();
                presentShowcaseSequencemultipleGuide();
                return false;
            }
        });
        menu.findItem(R.id.menu_item_contact).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The numbers come from the profile response and are still null if the drawer menu
                // is used before getAppUserCurrentStatus succeeds.
                CustomerCareDialogBox dialogBox = new CustomerCareDialogBox(NewMainActivity.this, customerCareNumber, whatsAppNo);
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
                return false;
            }
        });

        return true;
    }

    /**
     * Only action_settings is consumed here. The other items use their own click listeners set in
     * onCreateOptionsMenu, and those return false, so the item still reaches super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Items that depend on the server check the connection first and show a toast otherwise. Every
     * branch falls through to close the drawer, and returning true marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_profile) {
            if (MyApplication.getInstance().isDataConnected()) {
                Intent i = new Intent(this, NewProfileMain.class);
                i.putExtra("comingFrom","home");
                startActivity(i);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            } else {
                Toast.makeText(getApplicationContext(), "No network connection", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_my_expression) {
            if (MyApplication.getInstance().isDataConnected()) {
                // Reads the cached flag written by the last profile load rather than the
                // birthdayFlag field. On the user's birthday this opens the greeting instead of
                // the expression screen.
                boolean birthdayFlag = sharedPreferences.getBoolean("birthdayFlag", false);
                if (birthdayFlag) {
                    Intent i = new Intent(this, HappyBirthdayActivity.class);
                    i.putExtra("name", firstName);
                    startActivity(i);
                    overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                } else {
                    Intent i = new Intent(this, MyBirthdayExpressionActivity.class);
                    i.putExtra("dialog_need", "No");
                    i.putExtra("comingFrom", "home");
                    i.putExtra("popup_msg", "");
                    startActivity(i);
                }

            } else {
                Toast.makeText(getApplicationContext(), "No network connection", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_invite_friends) {
            // Only country code "IND" opens ShareActivity. Any other code, or a null code before
            // the profile loads (because "IND".equals(null) is false), sends shareBody through the
            // system share chooser.
            if ("IND".equals(countrycode)) {
                Intent in = new Intent(this, ShareActivity.class);
                in.putExtra("quaroraId", quaroraId);
                startActivity(in);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);

            } else {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                //Write Your Sharing Subject Here
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                //Write Your Sharing Massage Here
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "share"));
            }

        } else if (id == R.id.nav_help) {
            if (MyApplication.getInstance().isDataConnected()) {
                Intent i = new Intent(this, HelperActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            } else {
                Toast.makeText(getApplicationContext(), "No network connection", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_tc_prize) {
            Intent in = new Intent(this, TCPrizeActicity.class);
            startActivity(in);
        } else if (id == R.id.nav_gallery) {

            Intent i = new Intent(this, GalleryActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.push_right, R.anim.fadeout);

        } else if (id == R.id.nav_image_gallery) {

            Intent in = new Intent(this, ImageListActivity.class);
            startActivity(in);
            overridePendingTransition(R.anim.push_right, R.anim.fadeout);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Server time is fetched on every start. Each success restarts the ticker, so returning to the
     * screen resynchronises the clock with the server.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getQuaroraTime(retrofit);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // The ticker is stopped only when a time response has started it. Clearing timeGet
            // means a second onStop without a new fetch does nothing, and any exception here is
            // swallowed.
            if (timeGet == true) {
                Log.e("StopTime", "yes");
                if (!myThread.isInterrupted()) {
                    myThread.interrupt();
                    timeGet = false;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the flag here means the exit warning is shown again after the user leaves and
        // comes back.
        doubleBackToExitPressedOnce = false;
        // Every resume refreshes presence, profile, counters and the list, but only with a
        // connection; offline resumes show a toast and leave the screen as it was.
        if (MyApplication.getInstance().isDataConnected()) {
            apiOnlineStatus(retrofit, "ONLINE");
            getAppUserCurrentStatus(retrofit);
            getCounters(retrofit1);
            apiToday(retrofit1);
            // Wished is "Yes" only on a birthday after the greeting has been shown. On those days
            // the regularity check runs from here, because the profile callback calls
            // getRegularity only in its non-birthday branch.
            if(sharedPreferences.getString("Wished","No").equals("Yes")){
                getRegularity();
            }

        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Marks the user offline when leaving the screen, matching the ONLINE call in onResume; with
     * no connection nothing is sent.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (MyApplication.getInstance().isDataConnected()) {
            apiOnlineStatus(retrofit, "OFFLINE");
        }
    }

    /**
     * Loads the profile, fills the drawer header and caches profile fields in "QuaroraPref". It
     * then decides the birthday greeting, the regularity check and the after-login page. userId
     * must hold a number, because Integer.parseInt throws on anything else.
     */
    public void getAppUserCurrentStatus(Retrofit retrofit) {
        int regid = Integer.parseInt(userId);
        // Only the first load blocks the screen with progressDialog. Once getProfile is true,
        // later resumes refresh the drawer silently.
        if (getProfile == false) {
            progressDialog.show();
        }
        AppUserAPI service = retrofit.create(AppUserAPI.class);
        service.getAppUser(regid).enqueue(new retrofit2.Callback<AppUser>() {
            @Override
            public void onResponse(Call<AppUser> call, final Response<AppUser> User_response) {
                progressDialog.dismiss();
                if (User_response.isSuccessful()) {
                    // The inline spinner appears only during the first load and only while no list
                    // has arrived yet; apiToday hides it when the list comes back.
                    if (getProfile == false && todayList == null) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                    // An exception anywhere in this block is logged and the remaining steps are
                    // skipped, including the preference commit and the after-login routing; fields
                    // already assigned keep their new values.
                    try {
                        AppUser appUser = User_response.body();
                        sUserType = appUser.getUserType();
                        firstName = appUser.getFirstName();
                        lastName = appUser.getLastName();
                        countrycode = appUser.getCountryCode();
                        quaroraId = appUser.getRegistrationId();
                        strAppUserPicURL = appUser.getProfileImagePath();
                        shareBody = appUser.getShareText();
                        starRating = appUser.getRating();
                        showRequestVote = appUser.isShowRequestVote();
                        birthdayFlag = appUser.getBirthToday();
                        userFlagUrl = appUser.getUserFlagUrl();
                        customerCareNumber = appUser.getCustomerCareNo();
                        whatsAppNo = appUser.getWhatsAppNo();
                        pageAfterLogin = appUser.getPageAfterLogin();

                        Glide.with(iv_flag.getContext())
                                .load(userFlagUrl)
                                .crossFade()
                                .thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(iv_flag);

                        head_one.setVisibility(View.VISIBLE);
                        head_two.setVisibility(View.VISIBLE);
                        // Names longer than 18 characters are cut to 15 plus "...". Example: a
                        // 21-character full name shows its first 15 characters followed by "...",
                        // 18 in all; an 18-character name stays whole.
                        String fullName = firstName + " " + lastName;
                        if (fullName.length() > 18) {
                            fullName = fullName.substring(0, 15) + "...";
                        }
                        txtAppUserName.setText(fullName);

                        // The birthday tour is started only on the first profile load. With
                        // showRequestVote set, the bar shows the sent-request icon and its
                        // indicator; otherwise it shows the incoming-request icon.
                        if (showRequestVote) {
                            if(getProfile==false) {
                                presentShowcaseSequencemultipleOnlyOnBirthday();
                            }
                            tv_vote_request_indicator.setVisibility(View.VISIBLE);
                            iv_vote_request.setVisibility(View.VISIBLE);
                            iv_vote_request.setImageDrawable(getResources().getDrawable(R.drawable.ic_sent_vote_request));
                        } else {
                            iv_vote_request.setVisibility(View.VISIBLE);
                            iv_vote_request.setImageDrawable(getResources().getDrawable(R.drawable.ic_in_vote_request));
                        }


                        getProfile = true;
                        // A user type of 0 is labelled basic and any other value powered. Both
                        // branches show the server's subscription message as a one-line marquee
                        // and hide the lifetime icon, which the LIFE_TIME check below may show
                        // again.
                        if (sUserType == 0) {
                            Log.e("UserType", "Basic User");
                            txtAppUserType.setText("BASIC USER");
                            tv_subscription_message.setText(appUser.getSubscribeMessage());
                            tv_subscription_message.setSelected(true);
                            tv_subscription_message.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            tv_subscription_message.setSingleLine(true);
                            iv_life_time.setVisibility(View.GONE);
                        } else {
                            Log.e("UserType", "Powered User");
                            txtAppUserType.setText("POWERED USER");
                            tv_subscription_message.setText(appUser.getSubscribeMessage());
                            tv_subscription_message.setSelected(true);
                            tv_subscription_message.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            tv_subscription_message.setSingleLine(true);
                            iv_life_time.setVisibility(View.GONE);
                        }
                        // Only the exact value "T" shows the sponsor icon. INVISIBLE rather than
                        // GONE keeps its space in the header layout.
                        if (appUser.getShowSponsorIcon().equals("T")) {
                            iv_spo.setVisibility(View.VISIBLE);
                        } else {
                            iv_spo.setVisibility(View.INVISIBLE);
                        }


                        // This runs after the user-type branch so it can override it: a LIFE_TIME
                        // subscription always reads as powered, with the lifetime icon and a fixed
                        // message.
                        if (appUser.getSubscribeMessage().equals("LIFE_TIME")) {
                            iv_life_time.setVisibility(View.VISIBLE);
                            txtAppUserType.setText("POWERED USER");
                            tv_subscription_message.setText("Life Time Valid");
                            tv_subscription_message.setSelected(true);
                            tv_subscription_message.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            tv_subscription_message.setSingleLine(true);
                        }


                        txtAppUserQuaroraId.setText(String.valueOf(appUser.getRegistrationId()));
                        txtAppUserTotalVotes.setText(String.valueOf(appUser.getAccumulatedVotes()));
                        txtAppUserBonusVotes.setText(String.valueOf(appUser.getTodayEarned()));
                        txtAppUserDonatedVotes.setText(String.valueOf(appUser.getTodayDonated()));

                        Glide.with(imageAppUserPic.getContext())
                                .load(strAppUserPicURL)
                                .crossFade()
                                .thumbnail(0.5f)
                                .bitmapTransform(new CircleTransform(imageAppUserPic.getContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imageAppUserPic);

                        setStar(starRating);

                        // Stored for apiToday's empty-list branch. If the list answered before the
                        // profile, the banner stayed hidden until the next apiToday call.
                        festBanner2 = appUser.getFestBanner3();
                        // Prefixes the wallet amount with the rupee sign, U+20B9; the wallet row
                        // itself is shown only for country code "IND" below.
                        tv_wallet_amount.setText("\u20B9" + appUser.getYesWallet());

                        // Caches the profile fields for other screens in a single commit. Numbers
                        // are stored as strings, and birthdayFlag and showRequestVote as booleans.
                        editor = sharedPreferences.edit();
                        editor.putString("wallet_amount", appUser.getYesWallet() + "");
                        editor.putString("countrycode", appUser.getCountryCode());
                        editor.putString("accumulatedVotes", appUser.getAccumulatedVotes() + "");
                        editor.putString("todayEarnedVotes", appUser.getTodayEarned() + "");
                        editor.putString("todayDonated", appUser.getTodayDonated() + "");

                        editor.putString("strAppUserPicURL", appUser.getProfileImagePath());
                        editor.putString("sUserType", sUserType + "");
                        editor.putBoolean("birthdayFlag", appUser.getBirthToday());
                        editor.putString("mobile", appUser.getContactNumber());
                        editor.putBoolean("showRequestVote", appUser.isShowRequestVote());
                        editor.putString("email", appUser.getEmail());
                        editor.putString("subscribeMessage", appUser.getSubscribeMessage());
                        editor.putString("subscriptionsStatus", appUser.getActiveSubscriptions() + "");

                        editor.putString("customerCareNumber", customerCareNumber + "");
                        editor.putString("fullName", firstName + " " + lastName);
                        editor.putString("customerCareNo", appUser.getCustomerCareNo());
                        editor.putString("whatsAppNo", appUser.getWhatsAppNo());

                        editor.putString("maxReqVoteCount", appUser.getMaxReqVoteCount());
                        editor.putString("reqVoteCount", appUser.getReqVoteCount());

                        editor.putString("superTitleMsg", appUser.getSuperTitleMsg());


                        editor.putString("festBanner1", appUser.getFestBanner1());
                        editor.putString("festBanner2", appUser.getFestBanner2());
                        editor.putString("festBanner3", appUser.getFestBanner3());
                        editor.putString("showMagicPlan", appUser.getShowMagicPlan());





                        editor.commit();


                        if (appUser.getCountryCode().equals("IND"))
                            rl_wallet.setVisibility(View.VISIBLE);
                        else
                            rl_wallet.setVisibility(View.GONE);

                        // The greeting is shown at most once per birthday: Wished becomes "Yes"
                        // after it opens. On any other day Wished is reset to "No" so that the
                        // next birthday greets again, and the regularity check runs here.
                        if (appUser.getBirthToday()) {
                            if (sharedPreferences.getString("Wished", "No").equals("No")){
                                Intent in = new Intent(NewMainActivity.this, HappyBirthdayActivity.class);
                                in.putExtra("name", firstName);
                                startActivity(in);
                                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                                editor.putString("Wished", "Yes");
                                editor.commit();
                            }


                        }else {
                            getRegularity();
                            editor.putString("Wished", "No");
                            editor.commit();
                        }


                        // This routing runs after every successful profile load, not only the
                        // first. PHONE_NUMBER, BDAY_EXPRESSION and PROFILE_PIC are handled, and
                        // any other value except HOME does nothing.
                        if(!pageAfterLogin.equals("HOME")) {
                            if (pageAfterLogin.equals("PHONE_NUMBER")) {
                                AddMobileDialogBox dialogBox = new AddMobileDialogBox(NewMainActivity.this);
                                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialogBox.show();

                            }else if (pageAfterLogin.equals("BDAY_EXPRESSION")) {
                                if (MyApplication.getInstance().isDataConnected()) {
                                    // Reads the flag committed a few lines above, so it reflects
                                    // this response. This branch opens
                                    // MyBirthdayExpressiponActivityNew, while the drawer item
                                    // opens MyBirthdayExpressionActivity.
                                    boolean birthdayFlag=sharedPreferences.getBoolean("birthdayFlag",false);
                                    if (birthdayFlag) {
                                        Intent i = new Intent(NewMainActivity.this, HappyBirthdayActivity.class);
                                        i.putExtra("name", firstName);
                                        startActivity(i);
                                        overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                                    }else{
                                        Intent i=new Intent(NewMainActivity.this, MyBirthdayExpressiponActivityNew.class);
                                        i.putExtra("dialog_need","No");
                                        i.putExtra("comingFrom","home");
                                        i.putExtra("popup_msg","");
                                        startActivity(i);
                                    }
                            } else {
                                    Toast.makeText(getApplicationContext(), "No network connection", Toast.LENGTH_SHORT).show();
                                }
                            }else  if (pageAfterLogin.equals("PROFILE_PIC")) {
                                if (MyApplication.getInstance().isDataConnected()) {
                                    Intent in = new Intent(NewMainActivity.this, ProfileImageEditActivity.class);
                                    in.putExtra("click_from", "home");
                                    startActivity(in);
                                    overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                                } else {
                                    Toast.makeText(getApplicationContext(), "No network connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    } catch (Exception e) {
                        Log.e("Error", "" + e);
                    }
                }
            }

            @Override
            public void onFailure(Call<AppUser> call, Throwable t) {
                // On network failure only the dialog is dismissed; the drawer header stays hidden
                // if no earlier load has succeeded.
                progressDialog.dismiss();
                Toast.makeText(NewMainActivity.this, "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the id and status as one comma-joined string, for example "42,ONLINE" for user 42.
     * Responses and failures are both ignored.
     */
    public void apiOnlineStatus(Retrofit retrofit, String status) {
        OnlineStatusAPI service = retrofit.create(OnlineStatusAPI.class);
        String ids = userId + "," + status;
        service.getFriends(ids).enqueue(new retrofit2.Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, final Response<OnlineStatusResp> response) {
                try {
                    if (response.isSuccessful()) {
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<OnlineStatusResp> call, Throwable t) {

            }
        });

    }

    /**
     * Fetches the regularity records; when several arrive, the last one overwrites the fields. An
     * alert status of "F" shows RegularityDialogBox and then reports back through
     * apicallRegularityResponse. With an empty list the fields keep their previous values.
     */
    private void getRegularity() {
        int regid = Integer.parseInt(userId);
        RegularityCheckAPI service = retrofit1.create(RegularityCheckAPI.class);
        Call<List<RegularityCheck>> call = service.getRegularityUser(regid);
        call.enqueue(new retrofit2.Callback<List<RegularityCheck>>() {
            @Override
            public void onResponse(Call<List<RegularityCheck>> call, Response<List<RegularityCheck>> counterResponse) {
                if (counterResponse.isSuccessful()) {
                    try {
                        List<RegularityCheck> regularityCheck = counterResponse.body();
                        for (int i = 0; i < regularityCheck.size(); i++) {

                            regularityAlertStatus = regularityCheck.get(i).getAlertStatus();
                            regularityMissedCount = regularityCheck.get(i).getMissedCount();
                            regularityAmount = regularityCheck.get(i).getRegularityAmount();
                            regularitymsg = regularityCheck.get(i).getRegularityMsg();

                        }


                        if (regularityAlertStatus.equals("F")) {
                            RegularityDialogBox dialogBox = new RegularityDialogBox(NewMainActivity.this, regularityMissedCount, regularityAmount, regularitymsg);
                            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogBox.show();


                            // The report is sent as soon as the dialog is shown, not when it is
                            // closed, and its answer is ignored.
                            apicallRegularityResponse(retrofit1);
                        }

                    } catch (Exception e) {
                    }

                } else {
                    Toast.makeText(NewMainActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<RegularityCheck>> call, Throwable t) {
            }
        });
    }

    /**
     * Unlike the other calls, this one passes userId as the raw string without parsing it.
     */
    private void apicallRegularityResponse(Retrofit retrofit) {
        RegularityResponseAPI service = retrofit.create(RegularityResponseAPI.class);
        Call<RegularityResponseList> call = service.getRegularityStatus(userId);
        call.enqueue(new retrofit2.Callback<RegularityResponseList>() {
            @Override
            public void onResponse(Call<RegularityResponseList> call, final Response<RegularityResponseList> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<RegularityResponseList> call, Throwable t) {
            }
        });

    }

    /**
     * Each counter element is turned into strings, and totalAutoRoutingCounter is cached for other
     * screens. Any bonus count other than "0" opens BonusDilaogeBox, for example "5" opens it with
     * "5". The badges are then redrawn; with several elements, the last one's values remain.
     */
    private void getCounters(Retrofit retrofit) {
        int regid = Integer.parseInt(userId);
        CounterAPI service = retrofit.create(CounterAPI.class);
        Call<List<CounterList>> call = service.getCounters(regid);
        call.enqueue(new retrofit2.Callback<List<CounterList>>() {
            @Override
            public void onResponse(Call<List<CounterList>> call, Response<List<CounterList>> counterResponse) {
                if (counterResponse.isSuccessful()) {
                    try {
                        List<CounterList> counterlist = counterResponse.body();
                        for (int i = 0; i < counterlist.size(); i++) {
                            bonusCount = counterlist.get(i).getBonusCount() + "";
                            inReqCounter = counterlist.get(i).getInReqCounter() + "";
                            inboxCounter = counterlist.get(i).getInboxCounter() + "";
                            newImageCount = counterlist.get(i).getNewImageCount() + "";
                            unreadChatCount = counterlist.get(i).getUnreadChatCount() + "";
                            myXchangeCounter = counterlist.get(i).getMyXchangeCounter() + "";
                            autoRoutingCounter = counterlist.get(i).getAutoRoutingCounter() + "";
                            voteRequestCounter = counterlist.get(i).getVoteRequestCounter() + "";
                            friendBirthdayCounter = counterlist.get(i).getFriendBirthdayCounter() + "";
                            totalAutoRoutingCounter = counterlist.get(i).getTotalAutoRoutingCounter() + "";

                            editor = sharedPreferences.edit();
                            editor.putString("totalAutoRoutingCounter",totalAutoRoutingCounter);
                            editor.commit();
                            if (!bonusCount.equals("0")) {
                                BonusDilaogeBox dialogBox = new BonusDilaogeBox(NewMainActivity.this, bonusCount + "", "user");
                                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialogBox.show();
                            }
                            firstLogin=true;
                            // setBottomCounters reads every counter field, so it is called only
                            // after all ten have been assigned for this element.
                            setBottomCounters();


                        }
                    } catch (Exception e) {
                        Log.e("Error found", "" + e);
                    }

                } else {
                    Toast.makeText(NewMainActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<CounterList>> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the help entries into the static list_helps. A non-successful response leaves an empty
     * list, and a network failure leaves the previous value, which is null if no call has
     * succeeded yet.
     */
    public void apiCallGetHelp(Retrofit retrofit) {
        HelpAPI helpAPI = retrofit.create(HelpAPI.class);
        helpAPI.getHelp().enqueue(new retrofit2.Callback<List<HelpResponce>>() {
            @Override
            public void onResponse(Call<List<HelpResponce>> call, final Response<List<HelpResponce>> helpResponse) {
                list_helps = new ArrayList<HelpResponce>();
                if (helpResponse.isSuccessful()) {
                    try {
                        list_helps = helpResponse.body();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<List<HelpResponce>> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the server date and time and the remaining voting time, shows the header and date, and
     * starts the ticker. timeGet is set before the strings are parsed, so onStop can stop the
     * ticker even if the header never appears.
     */
    public void getQuaroraTime(Retrofit retrofit) {
        QuaroraTimeAPI service = retrofit.create(QuaroraTimeAPI.class);
        service.getAllTime().enqueue(new retrofit2.Callback<QuaroraTimeAll>() {
            @Override
            public void onResponse(Call<QuaroraTimeAll> call, final Response<QuaroraTimeAll> GAT_response) {
                if (GAT_response.isSuccessful()) {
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


                    if (aSS % 10 > 5) {
                    }

                    rl_main_head.setVisibility(View.VISIBLE);

                    tv_date.setText(aDay + " " + aMonth + " " + aYear);
                    tv_date.setVisibility(View.VISIBLE);

                    Runnable runnable = new CountDownRunner();
                    // Interrupting the old ticker before starting a new one keeps a single thread
                    // advancing the clock; two threads would each add one second per real second.
                    if (myThread != null) myThread.interrupt();
                    myThread = new Thread(runnable);
                    myThread.start();
                }
            }

            @Override
            public void onFailure(Call<QuaroraTimeAll> call, Throwable t) {
            }
        });

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (adapter == null) return false;
        // Filters into a local list that shadows the field, so a submitted query does not replace
        // filteredModelList; typing does.
        List<NewTodayListData> filteredModelList = filter(todayList, query);
        adapter.setFilter(filteredModelList);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter == null) return false;
        filteredModelList = filter(todayList, newText);
        adapter.setFilter(filteredModelList);
        return false;
    }

    /**
     * Case-insensitive substring match on each row's full name; an empty query keeps every row.
     * Example: "AR" is lowered to "ar" and keeps a row named "KARAN", since "karan" contains "ar".
     */
    private List<NewTodayListData> filter(List<NewTodayListData> models, String query) {
        query = query.toLowerCase();
        List<NewTodayListData> filteredModelList = new ArrayList<>();
        for (NewTodayListData model : models) {
            final String text = model.getFullName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);

            }

        }
        return filteredModelList;
    }

    // Ticks the clock once a second until the thread is interrupted.
    class CountDownRunner implements Runnable {
        /**
         * Runs on its own thread. The loop ends when onStop or a newer time fetch interrupts it,
         * either at the loop check or by waking Thread.sleep with an exception that the empty
         * catch swallows. The finally clears myThread if it still refers to this thread,
         * whichever way the loop exits.
         */
        @Override
        public void run() {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                }
            } catch (Exception e) {
            } finally {
                if (myThread == Thread.currentThread()) myThread = null;
            }
        }
    }

    /**
     * Called from the ticker thread; all field updates and view changes are posted to the UI
     * thread, and any exception inside the tick is swallowed.
     */
    private void doWork() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The clock runs locally from the server time loaded in getQuaroraTime, one
                    // second per tick. It never reads the device clock. Seconds carry into minutes
                    // at 60 and minutes into hours at 60, so 10:59:59 becomes 11:00:00 on the next
                    // tick.
                    aSS = aSS + 1;

                    if (aSS > 59) {
                        aSS = 0;
                        aMM = aMM + 1;
                        if (aMM > 59) {
                            aMM = 0;
                            aHH = aHH + 1;

                            // Passing 23:59:59 wraps the clock to 0, restarts the activity with
                            // the same intent, and resets every filter key to the GLOBAL mode, so
                            // the new day's list starts unfiltered.
                            if (aHH > 23) {
                                aHH = 0;
                                finish();

                                startActivity(getIntent());

                                Toast.makeText(NewMainActivity.this, "Loading today's birthday expressions", Toast.LENGTH_SHORT).show();


                                Log.e("Filter", "Filter cleared");
                                SharedPreferences.Editor editor = sharedPreferencesFilter.edit();
                                editor.putString("filterCountryName", "");
                                editor.putString("filterCountryId", "");
                                editor.putString("filterStateEnabled", "");
                                editor.putString("filterStateName", "");
                                editor.putString("filterStateName", "");
                                editor.putString("filterStateId", "");
                                editor.putString("filterDistrictName", "");
                                editor.putString("filterDistrictName", "");
                                editor.putString("filterDistrictId", "");
                                editor.putString("filterBy", "GLOBAL");
                                editor.putString("filterApplied", "");
                                editor.commit();
                            }

                            // This check sits inside the minute-carry branch, so it fires only on
                            // the tick that moves 22:59:59 to 23:00:00; that tick restarts the
                            // screen with the voting-ended toast.
                            if (aHH == 23 && aMM == 0 && aSS == 0) {
                                finish();
                                startActivity(getIntent());
                                Toast.makeText(NewMainActivity.this, "Voting has ended for the day", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // The countdown goes down by one second until it reaches 00:00:00 and then
                    // stops. Example: 00:01:00 becomes 00:00:59, and 01:00:00 becomes 00:59:59
                    // through the hour branch.
                    if (!(lHH == 0 && lSS == 0 && lMM == 0)) {
                        ll_time.setVisibility(View.VISIBLE);
                        if (lSS != 0) {
                            lSS = lSS - 1;
                        } else if (lMM != 0) {
                            lSS = 59;
                            lMM = lMM - 1;
                        } else {
                            lSS = 59;
                            lMM = 59;
                            lHH = lHH - 1;
                        }
                    }


                    // "%02d" pads every part to two digits, so 7 minutes shows as "07".
                    String fH = String.format("%02d", aHH);
                    String fM = String.format("%02d", aMM);
                    String fS = String.format("%02d", aSS);

                    String fsH = String.format("%02d", lHH);
                    String fsM = String.format("%02d", lMM);
                    String fsS = String.format("%02d", lSS);

                    // The header alternates every ten seconds: when aSS % 20 is 10 to 19 it shows
                    // the countdown in lime, and when it is 0 to 9 it shows server time in white.
                    // Example: second 35 gives 15 (countdown), second 42 gives 2 (clock).
                    if (aSS % 20 >= 10) {
                        // From hour 23 onward, "Voting Ended" is shown whatever the countdown
                        // still holds.
                        if (aHH >= 23) {
                            ll_time.setVisibility(View.INVISIBLE);
                            tv_time_head.setText("Voting Ended");
                        } else if (lHH == 0 && lSS == 0 && lMM == 0) {
                            ll_time.setVisibility(View.INVISIBLE);
                            tv_time_head.setText("Voting Ended");
                        } else {
                            ll_time.setVisibility(View.VISIBLE);
                            tv_time_head.setVisibility(View.VISIBLE);
                            tv_time_head.setText("Voting ends in");

                            time_h.setTextColor(getResources().getColor(R.color.lime));
                            time_m.setTextColor(getResources().getColor(R.color.lime));
                            time_s.setTextColor(getResources().getColor(R.color.lime));

                            tv_h.setTextColor(getResources().getColor(R.color.lime));
                            tv_m.setTextColor(getResources().getColor(R.color.lime));
                            tv_s.setTextColor(getResources().getColor(R.color.lime));

                            time_h.setText(fsH);
                            time_m.setText(":" + fsM);
                            time_s.setText(":" + fsS);
                        }
                    } else {
                        ll_time.setVisibility(View.VISIBLE);
                        tv_time_head.setVisibility(View.VISIBLE);
                        tv_time_head.setText("YesBDE Time");


                        time_h.setTextColor(getResources().getColor(R.color.white));
                        time_m.setTextColor(getResources().getColor(R.color.white));
                        time_s.setTextColor(getResources().getColor(R.color.white));

                        tv_h.setTextColor(getResources().getColor(R.color.white));
                        tv_m.setTextColor(getResources().getColor(R.color.white));
                        tv_s.setTextColor(getResources().getColor(R.color.white));

                        time_h.setText(fH);
                        time_m.setText(":" + fM);
                        time_s.setText(":" + fS);
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Builds the list request from the stored filter. A custom filter ("YES") becomes
     * OTHER_COUNTRY with "country,state,district", where blank state and district become "0"; for
     * example country 101 alone gives "101,0,0". Without it, a leftover OTHER_COUNTRY falls back
     * to GLOBAL with empty data.
     */
    public void apiToday(Retrofit retrofit) {

        countryIdFilter = sharedPreferencesFilter.getString("filterCountryId", "");
        stateIdFilter = sharedPreferencesFilter.getString("filterStateId", "");
        districtIdFilter = sharedPreferencesFilter.getString("filterDistrictId", "");
        filterBy = sharedPreferencesFilter.getString("filterBy", "GLOBAL");
        filterApplied = sharedPreferencesFilter.getString("filterApplied", "");

        if (filterApplied.equals("YES")) {
            if (filterApplied.equals("YES")) {
                progressDialog.show();
                Log.e("ShowProgess", "Yes");
            }
            filterBy = "OTHER_COUNTRY";

            if (stateIdFilter.equals("")) {
                stateIdFilter = "0";
            }
            if (districtIdFilter.equals("")) {
                districtIdFilter = "0";
            }
            filterData = countryIdFilter + "," + stateIdFilter + "," + districtIdFilter;
            Log.e("Filter", filterBy + "," + filterData + filterApplied);

        } else {
            if (filterBy.equals("OTHER_COUNTRY")) {
                filterBy = "GLOBAL";
            }
            filterData = "";
            Log.e("Filter", filterBy + "," + filterData);
        }

        // Writing the effective mode back keeps the preferences in step with what was sent; for
        // example, a stored OTHER_COUNTRY without filterApplied is saved as GLOBAL.
        SharedPreferences.Editor editor = sharedPreferencesFilter.edit();
        editor.putString("filterBy", filterBy);
        editor.commit();


        NewTodayAPI service = retrofit.create(NewTodayAPI.class);
        Call<NewTodayList> call = service.post(userId, filterBy, filterData);
        call.enqueue(new retrofit2.Callback<NewTodayList>() {
            @Override
            public void onResponse(Call<NewTodayList> call, Response<NewTodayList> response) {
                // Both dialogs and the pull spinner are cleared before the success check, so any
                // answer ends the loading state, even an error.
                progressDialog.hide();
                progressDialog1.hide();
                swipe_refresh.setRefreshing(false);
                if (response.isSuccessful()) {
                    // Highlights the icon for the mode sent, which also covers OTHER_COUNTRY
                    // requests started from the filter screen.
                    selectionMark(filterBy);

                    progress_bar.setVisibility(View.GONE);
                    // Each response replaces todayList and builds a new adapter. Search, refresh
                    // and the expand handler all read todayList, so they work on the latest
                    // response.
                    todayList = response.body().getTodaysList();
                    if (todayList.size() > 0) {
                        swipe_refresh.setVisibility(View.VISIBLE);
                        ll_no_item.setVisibility(View.GONE);
                        adapter = new TodayListAdapter(todayList, NewMainActivity.this, userId);
                        // scrollPosition is requested before the adapter is attached; after a
                        // refresh it is 0, so the new list opens at the top.
                        rv_today.scrollToPosition(scrollPosition);

                        rv_today.setAdapter(adapter);
                        swipe_refresh.setRefreshing(false);

                        // The tour is offered on the first non-empty list only. showRequestVote is
                        // still false if the profile has not answered yet, and in that case the
                        // full tour starts.
                        if (!todayFirstTime) {
                            if (!showRequestVote) {
                                presentShowcaseSequencemultiple();
                            }

                            todayFirstTime = true;
                        }
                    } else {
                        // An empty list hides the refresh layout and shows the empty-state panel,
                        // with the festival banner when the profile supplied one.
                        swipe_refresh.setVisibility(View.GONE);
                        ll_no_item.setVisibility(View.VISIBLE);
                        if (festBanner2.equals("")) {
                            iv_banner.setVisibility(View.GONE);
                        } else {
                            iv_banner.setVisibility(View.VISIBLE);
                            Glide.with(iv_banner.getContext())
                                    .load(festBanner2)
                                    .crossFade()
                                    .thumbnail(0.5f)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_banner);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NewTodayList> call, Throwable t) {
                progressDialog.hide();
                progressDialog1.hide();
                swipe_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Whole ratings from 1 to 7 print without decimals; any other value prints with a leading
     * space in Java's double form. Example: 4.5 shows " 4.5", 0 shows " 0.0", and 8 shows " 8.0".
     * The drawer and the bottom badge always show the same text.
     */
    public void setStar(double ratings) {
        tv_star_rating.setVisibility(View.VISIBLE);
        if (ratings == 1) {
            tv_rating.setText("1");
            tv_star_rating.setText("1");
        } else if (ratings == 2) {
            tv_rating.setText("2");
            tv_star_rating.setText("2");
        } else if (ratings == 3) {
            tv_rating.setText("3");
            tv_star_rating.setText("3");
        } else if (ratings == 4) {
            tv_rating.setText("4");
            tv_star_rating.setText("4");
        } else if (ratings == 5) {
            tv_rating.setText("5");
            tv_star_rating.setText("5");
        } else if (ratings == 6) {
            tv_rating.setText("6");
            tv_star_rating.setText("6");
        } else if (ratings == 7) {
            tv_rating.setText("7");
            tv_star_rating.setText("7");
        } else {
            tv_rating.setText(" " + ratings);
            tv_star_rating.setText(" " + ratings);
        }

    }

    /**
     * Each badge shows its count unless the string is exactly "0". myXchangeCounter feeds
     * tv_image_count and inReqCounter feeds tv_fnfin_count. All counter strings must already be
     * set, which getCounters does before calling this.
     */
    private void setBottomCounters() {
        if (!myXchangeCounter.equals("0")) {
            tv_image_count.setVisibility(View.VISIBLE);
            tv_image_count.setText(myXchangeCounter);
        } else {
            tv_image_count.setVisibility(View.GONE);
        }
        if (!voteRequestCounter.equals("0")) {
            tv_vote_request_count.setVisibility(View.VISIBLE);
            tv_vote_request_count.setText(voteRequestCounter);
        } else {
            tv_vote_request_count.setVisibility(View.GONE);
        }
        if (!autoRoutingCounter.equals("0")) {
            tv_auto_count.setVisibility(View.VISIBLE);
            tv_auto_count.setText(autoRoutingCounter);
        } else {
            tv_auto_count.setVisibility(View.GONE);
        }
        if (!friendBirthdayCounter.equals("0")) {
            tv_birthday_count.setVisibility(View.VISIBLE);
            tv_birthday_count.setText(friendBirthdayCounter);
        } else {
            tv_birthday_count.setVisibility(View.GONE);
        }
        if (!inReqCounter.equals("0")) {
            tv_fnfin_count.setVisibility(View.VISIBLE);

            tv_fnfin_count.setText(inReqCounter);

        } else {
            tv_fnfin_count.setVisibility(View.GONE);
        }

        if (!unreadChatCount.equals("0")) {
            tv_chat_count.setVisibility(View.VISIBLE);
            tv_chat_count.setText(unreadChatCount);
        } else {
            tv_chat_count.setVisibility(View.GONE);
        }

        if (!inboxCounter.equals("0")) {
            tv_inbox_count.setVisibility(View.VISIBLE);
            tv_inbox_count.setText(inboxCounter);
        } else {
            tv_inbox_count.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the quick buttons' highlighting for whichever mode a list response used.
     * OTHER_COUNTRY tints the custom filter icon and USER_COUNTRY tints none; any other value
     * leaves the icons unchanged.
     */
    public void selectionMark(String f) {

        if (f.equals("OTHER_COUNTRY")) {
            tv_global_back.setVisibility(View.GONE);
            tv_location_back.setVisibility(View.GONE);
            tv_flag_back.setVisibility(View.GONE);
            tv_custum_filter_back.setVisibility(View.VISIBLE);
            iv_global.clearColorFilter();
            iv_location.clearColorFilter();
            iv_filter.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
        } else if (f.equals("USER_STATE")) {
            tv_global_back.setVisibility(View.GONE);
            tv_location_back.setVisibility(View.VISIBLE);
            tv_flag_back.setVisibility(View.GONE);
            tv_custum_filter_back.setVisibility(View.GONE);
            iv_global.clearColorFilter();
            iv_location.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
            iv_filter.clearColorFilter();
        } else if (f.equals("GLOBAL")) {
            tv_global_back.setVisibility(View.VISIBLE);
            tv_location_back.setVisibility(View.GONE);
            tv_flag_back.setVisibility(View.GONE);
            tv_custum_filter_back.setVisibility(View.GONE);
            iv_global.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
            iv_location.clearColorFilter();
            iv_filter.clearColorFilter();
        } else if (f.equals("USER_COUNTRY")) {
            tv_global_back.setVisibility(View.GONE);
            tv_location_back.setVisibility(View.GONE);
            tv_flag_back.setVisibility(View.VISIBLE);
            tv_custum_filter_back.setVisibility(View.GONE);
            iv_global.clearColorFilter();
            iv_location.clearColorFilter();
            iv_filter.clearColorFilter();
        }

    }

    public void getScreenInch() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Pixels divided by the physical dots-per-inch give inches per axis, and Pythagoras gives
        // the diagonal; see the worked example at the search-visibility check in
        // onCreateOptionsMenu.
        double wi = (double) width / (double) dm.xdpi;
        double hi = (double) height / (double) dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        screenInches = Math.sqrt(x + y);

        Log.e("Screen Size",""+screenInches);

    }
    /**
     * Yes starts the server logout through logOutApi, and No closes the dialog without any other
     * action.
     */
    public void logOutButton(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Sign out");
        alert.setMessage("Confirm Sign out?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                logOutApi(retrofit);
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }
    /**
     * Only a "success" status clears the session: the local member entry is removed, notifications
     * are cancelled, and session and filter preferences are reset. The user then goes to sign-in,
     * or to DialogBoxBackgroundActivity when other stored members remain. Any other answer only
     * hides the dialog.
     */
    private void logOutApi(Retrofit retrofit) {
        progressDialog.show();
        LogOutAPI service = retrofit.create(LogOutAPI.class);
        Call<LogOutList> call = service.post(new LogOutData(userId));
        call.enqueue(new retrofit2.Callback<LogOutList>() {
            @Override
            public void onResponse(Call<LogOutList> call, Response<LogOutList> response) {
                progressDialog.hide();
                if (response.isSuccessful()) {

                    progressDialog.hide();
                    progress_bar.setVisibility(View.GONE);
                    if (response.body().getStatus().equals("success")) {

                        // The member is deleted before getRemainingMembers is read, so the count
                        // below excludes the account that just signed out.
                        dataBase.deleteMember(userId);


                        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        nMgr.cancelAll();
                        // Session keys are reset to "0"/"false" and Wished to "No", so the next
                        // account starts without this user's id or greeting state.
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
                        editor.putString("Wished", "No");
                        editor.commit();

                        Log.e("Filter", "Filter cleared");
                        // Filters return to GLOBAL with empty ids and filterApplied cleared, using
                        // the same keys as the midnight reset in doWork.
                        editor = sharedPreferencesFilter.edit();
                        editor.putString("filterCountryName", "");
                        editor.putString("filterCountryId", "");
                        editor.putString("filterStateEnabled", "");
                        editor.putString("filterStateName", "");
                        editor.putString("filterStateName", "");
                        editor.putString("filterStateId", "");
                        editor.putString("filterDistrictName", "");
                        editor.putString("filterDistrictName", "");
                        editor.putString("filterDistrictId", "");
                        editor.putString("filterBy", "GLOBAL");
                        editor.putString("filterApplied", "");
                        editor.commit();


                        List<MemberDataModel> member_list = dataBase.getRemainingMembers();
                        if (member_list.size() == 0) {
                            Toast.makeText(NewMainActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(NewMainActivity.this, SignInActivity.class);
                            startActivity(in);
                            main.finish();
                        } else {
                            Intent in = new Intent(NewMainActivity.this, DialogBoxBackgroundActivity.class);
                            startActivity(in);
                            main.finish();
                        }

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
                Toast.makeText(NewMainActivity.this, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The full tour under SHOWCASE_ID runs in a fixed order: the four filter icons first, then the
     * vote-request icon and the iv_two to iv_ten targets, fourteen steps in all. Each step uses
     * the shared config's font, 100 ms delay and text size 15.
     */
    private void presentShowcaseSequencemultiple() {
        AssetManager assets = getAssets();
        Typeface tf = Typeface.DEFAULT;
        // Loads roboto_thin.ttf from the app's assets, replacing the default typeface assigned on
        // the line above.
        tf = Typeface.createFromAsset(getAssets(), "roboto_thin.ttf");
        ShowcaseConfig config = new ShowcaseConfig();
        config.setTypeface(tf);
        config.setDelay(100);
        config.getMaskColor();

        if (Utils.isZhCN()) {
            config.setContentTextSize(15);
            config.setButtonTextSize(15);
        } else {
            config.setContentTextSize(15);
            config.setButtonTextSize(15);
        }
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);
        sequence.setConfig(config);


        MaterialShowcaseView oneShowcaseViewGlobal = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_global)
                .setContentText(R.string.global_help)
                .build();

        MaterialShowcaseView oneShowcaseViewCountry = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_flag)
                .setContentText(R.string.flag_help)
                .build();

        MaterialShowcaseView oneShowcaseViewLocation = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_location)
                .setContentText(R.string.location_help)
                .build();

        MaterialShowcaseView oneShowcaseViewFilter = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_filter)
                .setContentText(R.string.filter_help)
                .build();

        MaterialShowcaseView oneShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_vote_request)
                .setContentText(R.string.one)
                .build();
        MaterialShowcaseView twoShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_two)
                .setContentText(R.string.two)
                .build();
        MaterialShowcaseView threeShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_three)
                .setContentText(R.string.three)
                .build();
        MaterialShowcaseView fourShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_six)
                .setContentText(R.string.four)
                .build();
        MaterialShowcaseView fiveShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_five)
                .setContentText(R.string.five)
                .build();
        MaterialShowcaseView sixShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_four)
                .setContentText(R.string.six)
                .build();
        MaterialShowcaseView sevenShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_seven)
                .setContentText(R.string.seven)
                .build();
        MaterialShowcaseView eightShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_eight)
                .setContentText(R.string.eight)
                .build();
        MaterialShowcaseView nineShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_nine)
                .setContentText(R.string.nine)
                .build();
        MaterialShowcaseView tenShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_ten)
                .setContentText(R.string.ten)
                .build();
        sequence.addSequenceItem(oneShowcaseViewGlobal);
        sequence.addSequenceItem(oneShowcaseViewCountry);
        sequence.addSequenceItem(oneShowcaseViewLocation);
        sequence.addSequenceItem(oneShowcaseViewFilter);
        sequence.addSequenceItem(oneShowcaseView);
        sequence.addSequenceItem(twoShowcaseView);
        sequence.addSequenceItem(threeShowcaseView);
        sequence.addSequenceItem(fourShowcaseView);
        sequence.addSequenceItem(fiveShowcaseView);
        sequence.addSequenceItem(sixShowcaseView);
        sequence.addSequenceItem(sevenShowcaseView);
        sequence.addSequenceItem(eightShowcaseView);
        sequence.addSequenceItem(nineShowcaseView);
        sequence.addSequenceItem(tenShowcaseView);
        sequence.start();

    }

    /**
     * Shorter two-step tour under SHOWCASE_ID_BIRTHDAY: the sent-request icon with
     * R.string.one_sent, then iv_ten. It is started from the profile callback when showRequestVote
     * is true.
     */
    private void presentShowcaseSequencemultipleOnlyOnBirthday() {
        AssetManager assets = getAssets();
        Typeface tf = Typeface.DEFAULT;
        tf = Typeface.createFromAsset(getAssets(), "roboto_thin.ttf");
        ShowcaseConfig config = new ShowcaseConfig();
        config.setTypeface(tf);
        config.setDelay(100);
        config.getMaskColor();

        if (Utils.isZhCN()) {
            config.setContentTextSize(15);
            config.setButtonTextSize(15);
        } else {
            config.setContentTextSize(15);
            config.setButtonTextSize(15);
        }
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID_BIRTHDAY);
        sequence.setConfig(config);

        MaterialShowcaseView oneShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_vote_request)
                .setContentText(R.string.one_sent)
                .build();
        MaterialShowcaseView tenShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_ten)
                .setContentText(R.string.ten)
                .build();

        sequence.addSequenceItem(oneShowcaseView);
        sequence.addSequenceItem(tenShowcaseView);
        sequence.start();

    }

    /**
     * The same fourteen steps as presentShowcaseSequencemultiple, under SHOWCASE_ID_HELP instead
     * of a fixed id, so the help menu's id change gives each press its own sequence id.
     */
    private void presentShowcaseSequencemultipleGuide() {
        AssetManager assets = getAssets();
        Typeface tf = Typeface.DEFAULT;
        tf = Typeface.createFromAsset(getAssets(), "roboto_thin.ttf");
        ShowcaseConfig config = new ShowcaseConfig();
        config.setTypeface(tf);
        config.setDelay(100);
        config.getMaskColor();

        if (Utils.isZhCN()) {
            config.setContentTextSize(15);
            config.setButtonTextSize(15);
        } else {
            config.setContentTextSize(15);
            config.setButtonTextSize(15);
        }
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID_HELP);
        sequence.setConfig(config);
        MaterialShowcaseView oneShowcaseViewGlobal = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_global)
                .setContentText(R.string.global_help)
                .build();

        MaterialShowcaseView oneShowcaseViewCountry = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_flag)
                .setContentText(R.string.flag_help)
                .build();

        MaterialShowcaseView oneShowcaseViewLocation = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_location)
                .setContentText(R.string.location_help)
                .build();

        MaterialShowcaseView oneShowcaseViewFilter = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_filter)
                .setContentText(R.string.filter_help)
                .build();

        MaterialShowcaseView oneShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_vote_request)
                .setContentText(R.string.one)
                .build();
        MaterialShowcaseView twoShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_two)
                .setContentText(R.string.two)
                .build();
        MaterialShowcaseView threeShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_three)
                .setContentText(R.string.three)
                .build();
        MaterialShowcaseView fourShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_six)
                .setContentText(R.string.four)
                .build();
        MaterialShowcaseView fiveShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_five)
                .setContentText(R.string.five)
                .build();
        MaterialShowcaseView sixShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_four)
                .setContentText(R.string.six)
                .build();
        MaterialShowcaseView sevenShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_seven)
                .setContentText(R.string.seven)
                .build();
        MaterialShowcaseView eightShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_eight)
                .setContentText(R.string.eight)
                .build();
        MaterialShowcaseView nineShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_nine)
                .setContentText(R.string.nine)
                .build();
        MaterialShowcaseView tenShowcaseView = new MaterialShowcaseView.Builder(this)
                .setTarget(iv_ten)
                .setContentText(R.string.ten)
                .build();
        sequence.addSequenceItem(oneShowcaseViewGlobal);
        sequence.addSequenceItem(oneShowcaseViewCountry);
        sequence.addSequenceItem(oneShowcaseViewLocation);
        sequence.addSequenceItem(oneShowcaseViewFilter);
        sequence.addSequenceItem(oneShowcaseView);
        sequence.addSequenceItem(twoShowcaseView);
        sequence.addSequenceItem(threeShowcaseView);
        sequence.addSequenceItem(fourShowcaseView);
        sequence.addSequenceItem(fiveShowcaseView);
        sequence.addSequenceItem(sixShowcaseView);
        sequence.addSequenceItem(sevenShowcaseView);
        sequence.addSequenceItem(eightShowcaseView);
        sequence.addSequenceItem(nineShowcaseView);
        sequence.addSequenceItem(tenShowcaseView);

        sequence.start();

    }

}
