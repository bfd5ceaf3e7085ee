/*
 * Shows the prize winners for a chosen day. It fetches that day's list for the stored user through
 * a Retrofit service, shows the entries in a horizontal list, and fills a detail panel from the
 * selected entry. onCreate builds the views, the HTTP client and Retrofit, sets the date to
 * yesterday and starts the first fetch. Both the fetch callback and a list click copy one
 * WinnersList entry into the activity's fields before calling setWinnersRead, which reads only
 * those fields. Picking a date in the dialog rewrites the request date and fetches again, and
 * onDestroy cancels the pending call.
 */
package com.quarora.yesbde.activities;

import com.quarora.yesbde.base.MyApplication;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.WinnerActAdapter;
import com.quarora.yesbde.api.winners.WinnerList;
import com.quarora.yesbde.api.winners.WinnersAPI;
import com.quarora.yesbde.api.winners.WinnersList;
import com.quarora.yesbde.utils.CircleTransform;
import com.quarora.yesbde.utils.ItemClickSupport;
import com.quarora.yesbde.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WinnersActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Created anew on every successful non-empty fetch; the click listener relies on it existing
     * when it calls notifyDataSetChanged.
     */
    WinnerActAdapter adapter;
    ImageView iv_winner, iv_sponsor, iv_date_pic;
    TextView tv_winner_name, tv_prize_name, tv_sponsor_name, tv_donation_count, tv_avg, no_item,
            tv_date_pic, tv_no_winner, tv_sponsor_location, tv_winner_location, tv_prize_status;
    ProgressDialog progressDialog;
    LinearLayout ll_gift_votes, ll_gift_avg_votes, ll_winner_details, ll_main;
    RelativeLayout ll_coming_soon, rl_no_winner;

    /**
     * Static, so its value is shared by every instance of this activity; onCreate and each
     * non-empty fetch reset it to 0, and a click sets it to the clicked position before the
     * adapter is told to redraw.
     */
    public static int mSelectedItem = 0;
    /**
     * Replaced on every successful response; the click listener indexes into it with the adapter
     * position, so it must be the same list handed to the current adapter.
     */
    List<WinnersList> todayWinsList;
    Retrofit retrofit;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    /**
     * Working copy of the selected entry; setWinnersRead reads these instead of the list.
     * reformattedStr is the yyyy-MM-dd date sent to the server and displayDate is the dd-MM-yyyy
     * text shown beside the date icon.
     */
    String winnerName, winnerQuaroraId, prizeCategoryDesc, prizeName, sponsorName, showSponsorIcon,
            winnerImgUrl, comingFrom, noWinnerMsg, reformattedStr, displayDate, prizeCat,
            winnerLocation, sponsorLocation, prizeStatus, sponsorDesc, sponsorLogoUrl;
    int noOfTimesDonated, avgDonation;
    boolean winnerPresent;
    SharedPreferences sharedPreferences;
    String userId;
    /**
     * Today's date, used only as the date the picker dialog first opens on.
     */
    int year, month, day;
    private Calendar calendar;
    DatePickerDialog dpd;
    Gson gson;
    /**
     * Holds only the most recent request, so onDestroy can cancel it; each new fetch overwrites
     * it.
     */
    Call<WinnerList> winnersCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winners);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon goes through onBackPressed so it gets the same "push"
        // handling as the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressDialog = Utils.generateProgressDialog(this, false);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_item_winners);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Reset here because the static value may still hold a position from an earlier instance
        // of this screen.
        mSelectedItem = 0;
        comingFrom = getIntent().getStringExtra("comingFrom");
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Two formats of the same day: the yyyy-MM-dd one goes into the request, the dd-MM-yyyy
        // one is shown. Subtracting one day from today through Calendar rolls over month and year
        // boundaries, so on the first of a month the default is the previous month's last day.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateFormatDisplay = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -1);
        Date date = c.getTime();
        reformattedStr = dateFormat.format(date);
        displayDate = dateFormatDisplay.format(date);

        tv_no_winner = (TextView) findViewById(R.id.tv_no_winner);
        rl_no_winner = (RelativeLayout) findViewById(R.id.rl_no_winner);
        rl_no_winner.setVisibility(View.GONE);
        ll_winner_details = (LinearLayout) findViewById(R.id.ll_winner_details);
        iv_sponsor = (ImageView) findViewById(R.id.iv_sponsor);
        tv_sponsor_location = (TextView) findViewById(R.id.tv_sponsor_location);
        tv_winner_location = (TextView) findViewById(R.id.tv_winner_location);
        tv_prize_status = (TextView) findViewById(R.id.tv_prize_status);
        ll_gift_avg_votes = (LinearLayout) findViewById(R.id.ll_gift_avg_votes);
        ll_gift_votes = (LinearLayout) findViewById(R.id.ll_gift_votes);
        iv_date_pic = (ImageView) findViewById(R.id.iv_date_pic);
        tv_date_pic = (TextView) findViewById(R.id.tv_date_pic);
        tv_date_pic.setText(displayDate);
        tv_prize_name = (TextView) findViewById(R.id.tv_prize_name);
        tv_sponsor_name = (TextView) findViewById(R.id.tv_sponsor_name);
        ll_coming_soon = (RelativeLayout) findViewById(R.id.ll_coming_soon);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        // The main panel stays hidden until a response arrives and setWinnersRead makes it
        // visible.
        ll_main.setVisibility(View.GONE);
        iv_winner = (ImageView) findViewById(R.id.iv_winner);
        tv_winner_name = (TextView) findViewById(R.id.tv_winner_name);
        tv_donation_count = (TextView) findViewById(R.id.tv_donation_count);
        tv_avg = (TextView) findViewById(R.id.tv_avg);
        no_item = (TextView) findViewById(R.id.no_item);

        // This horizontal manager replaces the vertical one set above, so the winners scroll
        // sideways.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing, so request and response bodies stay out of
        // the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        // Dates in responses are parsed from ISO-like text with a numeric zone offset, for example
        // 2T-style strings such as yyyy-MM-dd'T'HH:mm:ss+0530.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        // When no userId was ever saved, the literal text "null" is used and is sent as the user
        // part of the request.
        userId = sharedPreferences.getString("userId", "null");

        // The first fetch uses yesterday's date computed above.
        getAllWinners(retrofit);

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // Copies every field of the clicked entry, in the same set as the fetch
                        // callback does for entry 0, so the panel always shows one consistent
                        // entry.
                        WinnersList currentItem = todayWinsList.get(position);
                        winnerImgUrl = currentItem.getWinnerImgUrl();
                        winnerName = currentItem.getWinnerName();
                        winnerQuaroraId = currentItem.getWinnerQuaroraId();
                        noOfTimesDonated = currentItem.getNoOfTimesDonated();
                        avgDonation = currentItem.getAvgDonation();
                        prizeCategoryDesc = currentItem.getPrizeCategoryDesc();
                        prizeName = currentItem.getPrizeName();
                        winnerPresent = currentItem.isWinnerPresent();
                        noWinnerMsg = currentItem.getNoWinnerMsg();
                        sponsorName = currentItem.getSponsorName();
                        prizeCat = currentItem.getPrizeCategory();
                        prizeStatus = currentItem.getPrizeStatus();
                        showSponsorIcon = currentItem.getShowSponsorIcon();
                        winnerLocation = currentItem.getWinnerLocation();
                        sponsorLocation = currentItem.getSponsorLocation();
                        sponsorDesc = currentItem.getSponsorMessage();
                        sponsorLogoUrl = currentItem.getSponsorLogoUrl();
                        // Must follow the field copies, because it renders from the fields only.
                        setWinnersRead();
                        mSelectedItem = position;
                        adapter.notifyDataSetChanged();
                    }
                });

        iv_date_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 999 is the only value showDialogBox acts on; any other value builds the date
                // bounds and shows nothing.
                showDialogBox(999);
            }
        });
    }

    /**
     * Shows the progress dialog, sends userId and the current reformattedStr, and on success
     * selects entry 0 and renders it. An empty list shows "No Winners list available"; an HTTP
     * error, an exception or a non-cancelled failure shows "Unable to load winners list".
     */
    private void getAllWinners(Retrofit retrofit) {
        progressDialog.show();
        // Request parameter is "<userId>,<yyyy-MM-dd>"
        String input = userId + "," + reformattedStr;
        WinnersAPI service = retrofit.create(WinnersAPI.class);
        Call<WinnerList> call = service.getAllWinners(input);
        // Stored so onDestroy can cancel it; a later date pick replaces it with the newer call.
        winnersCall = call;
        call.enqueue(new retrofit2.Callback<WinnerList>() {
            @Override
            public void onResponse(Call<WinnerList> call, Response<WinnerList> response) {
                // Anything thrown while reading the body, such as a null body or null list, lands
                // in the catch below and shows the load error rather than crashing the callback.
                try {
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        todayWinsList = response.body().getTodayWinsList();
                        if (todayWinsList.size() > 0) {
                            // A new list always starts with its first entry selected, matching the
                            // detail panel filled below.
                            mSelectedItem = 0;
                            no_item.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            adapter = new WinnerActAdapter(todayWinsList);
                            mRecyclerView.setAdapter(adapter);
                            winnerImgUrl = todayWinsList.get(0).getWinnerImgUrl();
                            winnerName = todayWinsList.get(0).getWinnerName();
                            winnerQuaroraId = todayWinsList.get(0).getWinnerQuaroraId();
                            noOfTimesDonated = todayWinsList.get(0).getNoOfTimesDonated();
                            avgDonation = todayWinsList.get(0).getAvgDonation();
                            prizeCategoryDesc = todayWinsList.get(0).getPrizeCategoryDesc();
                            prizeName = todayWinsList.get(0).getPrizeName();
                            winnerPresent = todayWinsList.get(0).isWinnerPresent();
                            noWinnerMsg = todayWinsList.get(0).getNoWinnerMsg();
                            sponsorName = todayWinsList.get(0).getSponsorName();
                            prizeCat = todayWinsList.get(0).getPrizeCategory();
                            prizeStatus = todayWinsList.get(0).getPrizeStatus();
                            showSponsorIcon = todayWinsList.get(0).getShowSponsorIcon();
                            winnerLocation = todayWinsList.get(0).getWinnerLocation();
                            sponsorLocation = todayWinsList.get(0).getSponsorLocation();
                            sponsorDesc = todayWinsList.get(0).getSponsorMessage();
                            sponsorLogoUrl = todayWinsList.get(0).getSponsorLogoUrl();
                            setWinnersRead();
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            // INVISIBLE rather than GONE keeps the panel's space in the layout
                            // while the message is shown.
                            ll_main.setVisibility(View.INVISIBLE);
                            no_item.setVisibility(View.VISIBLE);
                            no_item.setText("No Winners list available");
                        }
                    } else {
                        progressDialog.dismiss();
                        showLoadError();
                    }
                } catch (Exception e) {
                    Log.e("Exception", "" + e);
                    progressDialog.dismiss();
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<WinnerList> call, Throwable t) {
                progressDialog.dismiss();
                // Cancelling from onDestroy also ends here; skipping the error then avoids
                // touching views of a closing activity.
                if (!call.isCanceled())
                    showLoadError();
            }
        });
    }

    /**
     * Hides the list and the panel and shows a fixed error message in the no_item view.
     */
    private void showLoadError() {
        mRecyclerView.setVisibility(View.GONE);
        ll_main.setVisibility(View.INVISIBLE);
        no_item.setVisibility(View.VISIBLE);
        no_item.setText("Unable to load winners list");
    }

    /**
     * Renders the fields copied from the selected entry. With a winner it shows the winner block
     * with photo, location and counts; without one it hides the winner block and shows the
     * no-winner message, while both branches show the sponsor, prize name and status.
     */
    private void setWinnersRead() {
        if (winnerPresent) {
            rl_no_winner.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
            ll_winner_details.setVisibility(View.VISIBLE);
            ll_coming_soon.setVisibility(View.VISIBLE);
            // The sponsor logo is cropped to a circle; the placeholder shows until the image
            // loads, and a half-size thumbnail is drawn first.
            Glide.with(iv_sponsor.getContext())
                    .load(sponsorLogoUrl)
                    .crossFade()
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.default_profile)
                    .bitmapTransform(new CircleTransform(iv_sponsor.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_sponsor);
            tv_sponsor_location.setText(sponsorLocation);
            tv_winner_location.setText(winnerLocation);
            tv_prize_status.setText(prizeStatus);
            no_item.setVisibility(View.GONE);
            tv_winner_name.setText(winnerName);
            // Long names are cut to 32 characters plus "...", so a 40-character name becomes 35
            // characters. The field itself is overwritten, and since 35 is not over 35, rendering
            // the same entry again does not cut it twice.
            if (sponsorName.length() > 35)
                sponsorName = sponsorName.substring(0, 32) + "...";
            // Entries of category "BDE" hide both vote rows; every other category shows them.
            if (prizeCat.equals("BDE")) {
                ll_gift_avg_votes.setVisibility(View.GONE);
                ll_gift_votes.setVisibility(View.GONE);
            } else {
                ll_gift_avg_votes.setVisibility(View.VISIBLE);
                ll_gift_votes.setVisibility(View.VISIBLE);
            }
            tv_sponsor_name.setText(sponsorName);
            tv_prize_name.setText(prizeName);
            Glide.with(iv_winner.getContext())
                    .load(winnerImgUrl)
                    .crossFade()
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.default_profile)
                    .bitmapTransform(new CircleTransform(iv_winner.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_winner);
            // The empty-string prefix turns the ints into text, so setText does not treat them as
            // resource ids.
            tv_donation_count.setText("" + noOfTimesDonated);
            tv_avg.setText("" + avgDonation);
        } else {
            // The no-winner branch leaves the winner photo, name and counts untouched because
            // their container is hidden.
            ll_main.setVisibility(View.VISIBLE);
            ll_winner_details.setVisibility(View.GONE);
            rl_no_winner.setVisibility(View.VISIBLE);
            ll_coming_soon.setVisibility(View.VISIBLE);
            Glide.with(iv_sponsor.getContext())
                    .load(sponsorLogoUrl)
                    .crossFade()
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.default_profile)
                    .bitmapTransform(new CircleTransform(iv_sponsor.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_sponsor);
            if (sponsorName.length() > 35)
                sponsorName = sponsorName.substring(0, 32) + "...";
            tv_sponsor_name.setText(sponsorName);
            tv_sponsor_location.setText(sponsorLocation);
            tv_prize_status.setText(prizeStatus);
            tv_prize_name.setText(prizeName);
            tv_no_winner.setText(noWinnerMsg);
        }
    }

    /**
     * Builds the picker's allowed range as 30 days before today through yesterday, by writing day
     * numbers into dd/MM/yyyy strings and parsing them back. The default lenient parsing rolls an
     * out-of-range day into the previous month: on the 1st, the max day 0 becomes the last day of
     * the previous month.
     */
    public void showDialogBox(int display) {
        // Selectable range: from 30 days ago up to yesterday
        Calendar cmin = Calendar.getInstance();
        int miny = cmin.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to get the MM value the string format
        // expects.
        int minm = (cmin.get(Calendar.MONTH) + 1);
        int mind = (cmin.get(Calendar.DAY_OF_MONTH) - 30);
        String dateMinStr = mind + "/" + minm + "/" + miny;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date dateMin = null;
        try {
            dateMin = sdf.parse(dateMinStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Milliseconds since the epoch, the form DatePicker.setMinDate takes.
        long minlong = dateMin.getTime();
        Calendar cmax = Calendar.getInstance();
        int maxy = cmax.get(Calendar.YEAR);
        int maxm = (cmax.get(Calendar.MONTH) + 1);
        int maxd = (cmax.get(Calendar.DAY_OF_MONTH) - 1);
        String dateMaxStr = maxd + "/" + maxm + "/" + maxy;
        SimpleDateFormat sdfmax = new SimpleDateFormat("dd/MM/yyyy");
        Date datemax = null;
        try {
            datemax = sdfmax.parse(dateMaxStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long maxlong = datemax.getTime();

        // The dialog opens on today's date held in the fields, not on the date last fetched.
        if (display == 999) {
            dpd = new DatePickerDialog(this, myDateListener, year, month, day);
            dpd.getDatePicker().setMaxDate(maxlong);
            dpd.getDatePicker().setMinDate(minlong);
            dpd.show();
        }
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
                    // The callback acts only while the picker view is on screen.
                    if (arg0.isShown()) {
                        // DatePicker months are zero-based, so 1 is added before the values are
                        // formatted.
                        showDate(arg1, arg2 + 1, arg3);
                    }
                }
            };

    /**
     * Rebuilds both date strings from the picked parts, zero-padding single digits, then fetches
     * that day. For year 2024-style value Y, month 3 and day 5 the results are "Y-03-05" for the
     * request and "05-03-Y" for display.
     */
    private void showDate(int year, int month, int day) {
        String dayy = "" + day;
        String monthh = "" + month;
        if (dayy.length() == 1)
            dayy = "0" + dayy;
        if (monthh.length() == 1)
            monthh = "0" + monthh;
        reformattedStr = year + "-" + monthh + "-" + dayy;
        displayDate = dayy + "-" + monthh + "-" + year;
        tv_date_pic.setText(displayDate);
        getAllWinners(retrofit);
    }

    @Override
    public void onBackPressed() {
        // When started with comingFrom "push", back opens NewMainActivity with CLEAR_TOP, which
        // removes activities above an existing instance in the task, rather than only closing this
        // screen.
        if ("push".equals(comingFrom)) {
            Intent in = new Intent(getApplicationContext(), NewMainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit call onFailure with isCanceled true, which the callback treats
        // as no error.
        if (winnersCall != null)
            winnersCall.cancel();
        // Dismissing first keeps a showing dialog from outliving the activity window.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

}
