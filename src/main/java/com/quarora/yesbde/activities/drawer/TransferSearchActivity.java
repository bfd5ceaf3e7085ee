/*
 * Searches for users to transfer votes to and opens the transfer screen for the one tapped. A
 * query of at least three characters after trimming, sent from either the search button or the
 * keyboard action, is joined with the stored user id and sent as one string. A successful result
 * either shows the "no user" text when empty or binds an animated list. Tapping an item starts
 * TransferVotesActivity with that item's register id and finishes any instance held in
 * TransferVotesActivity.transfer, then this screen. searchCall keeps the latest request so
 * onDestroy can cancel it.
 */
package com.quarora.yesbde.activities.drawer;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.SearchUserAdpater;
import com.quarora.yesbde.api.transfervotesearch.SearchTrasferVoteList;
import com.quarora.yesbde.api.transfervotesearch.SerachTransferVoteAPI;
import com.quarora.yesbde.utils.ItemClickSupport;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TransferSearchActivity extends AppCompatActivity {
    ImageView imgback;
    ImageView ibSearch;
    EditText edtSearchFriend;
    ViewGroup search_bar;
    TextView tv_no_user;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    /**
     * Read from preferences with the string "null" as the default. apiCallTransferSearch checks
     * that it parses as an integer before sending.
     */
    String userId;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    /**
     * Holds the body of the latest successful search. The item click indexes into it, which lines
     * up with the adapter because both come from the same response.
     */
    List<SearchTrasferVoteList> list;
    RecyclerView nearsearch_listview;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    Retrofit retrofit;
    Gson gson;
    String search_content;
    /**
     * Only the most recent request is held, so a new search replaces the reference to an earlier
     * one.
     */
    Call<List<SearchTrasferVoteList>> searchCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_and_dear_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressDialog = Utils.generateProgressDialog(this, false);
        nearsearch_listview = (RecyclerView) findViewById(R.id.nearsearch_listview);

        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        userId = sharedPreferences.getString("userId", "null");

        search_bar = (ViewGroup) findViewById(R.id.search_bar);
        edtSearchFriend = (EditText) findViewById(R.id.edtSearchFriend);
        tv_no_user = (TextView) findViewById(R.id.tv_no_user);
        // Stays hidden until a successful search returns an empty list.
        tv_no_user.setVisibility(View.GONE);

        imgback = (ImageView) findViewById(R.id.ibback);
        ibSearch = (ImageView) findViewById(R.id.ibSearch);

        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


        mLayoutManager = new LinearLayoutManager(TransferSearchActivity.this);
        nearsearch_listview.setLayoutManager(mLayoutManager);
        // The list starts with no usable content; a non-empty search result installs the adapter
        // that is actually shown.
        nearsearch_listview.setAdapter(mAdapter);

        // Trimming happens before the length check: "  ab " becomes "ab" (2 characters) and shows
        // the toast, while "abc" sends a request.
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                search_content = edtSearchFriend.getText().toString().trim();
                if (search_content.length() > 2) {
                    apiCallTransferSearch(retrofit);
                } else {
                    Toast.makeText(TransferSearchActivity.this, "Please provide at-least 3 characters", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Fires for every editor action without checking actionId, and returning true marks each
        // one as handled. The check is the same as for the search button.
        edtSearchFriend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                closeKeyboard();
                search_content = edtSearchFriend.getText().toString().trim();
                if (search_content.length() > 2) {
                    apiCallTransferSearch(retrofit);
                } else {
                    Toast.makeText(TransferSearchActivity.this, "Please provide at-least 3 characters", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });


        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tapped position indexes into list. The new TransferVotesActivity is started before
        // the instance in TransferVotesActivity.transfer is finished, and then this screen
        // finishes too. The local userId shadows the field and holds the tapped item's register
        // id.
        ItemClickSupport.addTo(nearsearch_listview).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                SearchTrasferVoteList currentItem = list.get(position);
                String userId =  currentItem.getRegisterId();
                Intent in = new Intent(TransferSearchActivity.this, TransferVotesActivity.class);
                in.putExtra("t_regId" , userId);
                startActivity(in);
                if (TransferVotesActivity.transfer != null) {
                    TransferVotesActivity.transfer.finish();
                }
                finish();
            }
        });
    }

    /**
     * The dialog is shown before the id check, so the early-return path below must dismiss it
     * itself.
     */
    public void apiCallTransferSearch(Retrofit retrofit) {
        progressDialog.show();
        // The result is discarded. parseInt only acts as a check: a non-numeric userId, such as
        // the "null" default, closes the dialog and returns before any request is built.
        try {
            Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            progressDialog.dismiss();
            return;
        }
        // Query and user id are joined with a comma, e.g. "abc" and "42" give "abc,42".
        String searchString = search_content + "," + userId;
        SerachTransferVoteAPI service = retrofit.create(SerachTransferVoteAPI.class);
        Call<List<SearchTrasferVoteList>> call = service.getTransferSearchList(searchString);
        // Kept so onDestroy can cancel the request if the screen closes while it is in flight.
        searchCall = call;
        call.enqueue(new Callback<List<SearchTrasferVoteList>>() {
            @Override
            public void onResponse(Call<List<SearchTrasferVoteList>> call, Response<List<SearchTrasferVoteList>> response) {

                progressDialog.dismiss();
                try {
                    SearchUserAdpater adapter;
                    // Any 2xx counts as success. If the body is null, list.size() throws and the
                    // catch only logs it, leaving the previous results on screen.
                    if (response.isSuccessful()) {
                        list = response.body();
                        if (list.size() == 0) {
                            tv_no_user.setVisibility(View.VISIBLE);
                            nearsearch_listview.setVisibility(View.GONE);

                        } else
                            {

                            nearsearch_listview.setVisibility(View.VISIBLE);
                            tv_no_user.setVisibility(View.GONE);

                            adapter = new SearchUserAdpater(list, TransferSearchActivity.this);
                            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                            // A zero duration makes the alpha step instant. The adapters nest as
                            // SearchUserAdpater inside AlphaInAnimationAdapter inside
                            // ScaleInAnimationAdapter.
                            alphaAdapter.setDuration(0);
                            nearsearch_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));

                        }
                    }
                    else
                    {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.e("Exception", "" + e);
                }
            }

            @Override
            public void onFailure(Call<List<SearchTrasferVoteList>> call, Throwable t) {
                // Retrofit reports a cancelled call through onFailure. Returning here skips the
                // dismiss because onDestroy, the source of the cancel, dismisses the dialog
                // itself.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus, the
     * keyboard is left as it is.
     */
    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key just finishes this screen, the same as the back image.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first means a late response cannot touch views after the activity is gone.
        // Dismissing before super.onDestroy keeps the dialog from staying attached to a window
        // being torn down.
        if (searchCall != null) {
            searchCall.cancel();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }
}
