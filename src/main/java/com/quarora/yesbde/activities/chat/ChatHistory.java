/*
 * Runs one chat screen with a single friend: it loads the conversation from the server, sends
 * typed messages, adds messages pushed in by local broadcast, and shows a ticking server clock.
 * onStart fetches the server time and starts a background ticker that keeps the hour, minute and
 * second fields current; every message timestamp is built from those fields. onResume marks the
 * user as in this chat, clears the local chat table, refills it from the server and registers the
 * receiver, and onPause undoes each of these steps. The send handler, the receiver and the history
 * callback all share chat_list, adapter and the local database, and chat_list stays unset until
 * the first successful history reply.
 */
package com.quarora.yesbde.activities.chat;

import com.quarora.yesbde.base.MyApplication;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.DataModels.ChatDataModel;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.adapters.ChatHistoryAdapter;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.SendChatMsg.SentChatAPI;
import com.quarora.yesbde.api.SendChatMsg.SentChatData;
import com.quarora.yesbde.api.SendChatMsg.SentChatResp;
import com.quarora.yesbde.api.altoopatime.QuaroraTimeAPI;
import com.quarora.yesbde.api.altoopatime.QuaroraTimeAll;
import com.quarora.yesbde.api.chatMessages.ChatMsgAPI;
import com.quarora.yesbde.api.chatMessages.ChatMsgResp;
import com.quarora.yesbde.api.chatOffline.ChatOfflineAPI;
import com.quarora.yesbde.api.chatOffline.ChatOfflineResp;
import com.quarora.yesbde.base.DataBase;
import com.quarora.yesbde.utils.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity for one conversation; the friend and the entry route arrive as intent extras, and the
 * user id comes from shared preferences.
 */
public class ChatHistory extends AppCompatActivity {
    ChatHistoryAdapter adapter;

    EditText edt_msg_field;
    ImageView btn_send;
    List<ChatDataModel> chat_list;
    RecyclerView rv_list;
    DataBase dataBase;
    LinearLayoutManager mLayoutManager;

    OkHttpClient client;
    Gson gson;
    HttpLoggingInterceptor interceptor;
    Retrofit retrofit;

    /**
     * Last history reply from the server; it is only read inside the callback that assigns it.
     */
    List<ChatMsgResp> resps;

    String userId;
    String friendId;
    String friendName;
    String from;
    String onlineStatus;
    String message;

    TextView tv_name;
    TextView tv_online_status;
    ImageView iv_back;
    ViewGroup ll_toolbar;

    String friendImageUrlLow;
    String friendImageUrl;
    ImageView iv_profile_image;

    SharedPreferences sharedPreferences;
    TextView tv_gat_time;
    LinearLayout ll_footer;

    /**
     * Server clock kept as numbers so doWork can add one second per tick and carry into minutes
     * and hours.
     */
    int aHH;
    int aMM;
    int aSS;
    /**
     * Date parts are stored as the server sent them and are never advanced by the ticker.
     */
    String aDay;
    String aMonth;
    String aYear;

    /**
     * Zero-padded copies of the clock, for example an hour of 9 becomes "09"; they are unset until
     * the first tick runs.
     */
    String fH;
    String fM;
    String fS;
    /**
     * Ticker thread; it is created and cleared under a lock on the activity so that the thread
     * that exits does not clear a newer one.
     */
    Thread myThread = null;
    /**
     * Pending calls are kept so that onStop and onPause can cancel them before their callbacks
     * touch the views.
     */
    private Call<QuaroraTimeAll> timeCall;
    private Call<List<ChatMsgResp>> historyCall;


    MediaPlayer mp_vote;

    /**
     * Set once a time reply arrives; onStop interrupts the ticker only when this is true.
     */
    public Boolean timeGet = false;
    /**
     * Copied once from ChatActivity when the screen is created and sent with every outgoing
     * message.
     */
    String IPaddress = "";
    ProgressBar progress_bar;
    RelativeLayout rl_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);
        mp_vote = MediaPlayer.create(ChatHistory.this, R.raw.chat_receive_new);

        // "userId" falls back to the text "null" when it is missing, and that text then goes into
        // every request id string.
        sharedPreferences = getSharedPreferences("QuaroraPref", MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "null");
        friendId = getIntent().getStringExtra("friendId");
        friendName = getIntent().getStringExtra("friendName");
        from = getIntent().getStringExtra("from");
        onlineStatus = getIntent().getStringExtra("onlineStatus");
        friendImageUrlLow = getIntent().getStringExtra("friendImageUrlLow");
        friendImageUrl = getIntent().getStringExtra("friendImageUrl");

        // The send handler and the time fetch depend on the fields set below, so the views,
        // network client and database are all prepared here, before any lifecycle callback uses
        // them.
        IPaddress = ChatActivity.publicIPAdress;

        btn_send = (ImageView) findViewById(R.id.btn_send);
        edt_msg_field = (EditText) findViewById(R.id.edt_msg_field);
        // Typing stays disabled until a history reply succeeds, because that reply is what assigns
        // chat_list; an empty field makes the send click do nothing.
        edt_msg_field.setEnabled(false);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        tv_gat_time = (TextView) findViewById(R.id.tv_gat_time);
        ll_footer = (LinearLayout) findViewById(R.id.ll_footer);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        rl_send = (RelativeLayout) findViewById(R.id.rl_send);
        // The spinner stays visible until the history callback ends in success, error or failure.
        progress_bar.setVisibility(View.VISIBLE);
        // "from" must be present in the intent; only the "live" route shows the input footer, so
        // other routes are read-only.
        if (from.equals("live")) {
            ll_footer.setVisibility(View.VISIBLE);
        } else {
            ll_footer.setVisibility(View.GONE);
        }
        ll_toolbar = (ViewGroup) findViewById(R.id.ll_toolbar);
        iv_profile_image = (ImageView) ll_toolbar.findViewById(R.id.iv_profile_image);
        tv_name = (TextView) ll_toolbar.findViewById(R.id.tv_name);
        tv_online_status = (TextView) ll_toolbar.findViewById(R.id.tv_online_status);
        iv_back = (ImageView) ll_toolbar.findViewById(R.id.iv_back);

        // Long names are cut to 18 characters plus "...", so a 25-character name is shown as 21
        // characters.
        if (friendName.length() > 20) {
            friendName = friendName.substring(0, 18) + "...";
        }

        tv_name.setText(friendName);
        tv_online_status.setText(onlineStatus);

        // The low-resolution picture is loaded into a circular avatar, with the default profile
        // image shown until it arrives.
        Glide.with(iv_profile_image.getContext())
                .load(friendImageUrlLow)
                .crossFade()
                .thumbnail(.5f)
                .bitmapTransform(new CircleTransform(iv_profile_image.getContext()))
                .placeholder(R.drawable.default_profile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_profile_image);

        // Level NONE means the interceptor logs no request or response data.
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Response dates are parsed in this ISO-style pattern with a numeric zone offset.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // One Retrofit instance serves every call on this screen, all against the server's "api/"
        // path.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        dataBase = new DataBase(this);


        edt_msg_field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon only reflects whether the trimmed text is empty; the send click checks
                // emptiness again by itself.
                if (edt_msg_field.getText().toString().trim().equals("")) {
                    btn_send.setImageResource(R.drawable.ic_send_white_default);
                } else {
                    btn_send.setImageResource(R.drawable.ic_send_white);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Screens opened from a notification go back to a fresh main screen that clears
                // the stack above it; other routes just close with a slide-out animation.
                if (from.equals("push")) {
                    Intent in = new Intent(getApplicationContext(), NewMainActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                } else {
                    finish();
                    overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                }
            }
        });

        rl_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is kept in the message field because sentChatMsg reads it from
                // there rather than taking it as a parameter.
                message = edt_msg_field.getText().toString().trim();
                if (!message.equals("")) {
                    edt_msg_field.setText("");
                    // Timestamp as day-month-year hour:minute:second, built from the ticker's
                    // fields, so a send before the first tick carries unset parts.
                    String time = aDay + "-" + aMonth + "-" + aYear + " " + fH + ":" + fM + ":" + fS;
                    // Outgoing messages are stored with id 0 and marked DELIVERED before the
                    // server is contacted; a failed send only shows a toast.
                    dataBase.addChat(message, "DELIVERED", "OUT", time, 0);
                    // With no messages yet the list is reloaded from the database and the
                    // adapter is rebuilt here. Later sends append in memory instead.
                    if (chat_list.size() == 0) {
                        chat_list = dataBase.getChat();
                        adapter = new ChatHistoryAdapter(chat_list, ChatHistory.this);
                        mLayoutManager = new LinearLayoutManager(ChatHistory.this);
                        mLayoutManager.setStackFromEnd(true);
                        rv_list.setLayoutManager(mLayoutManager);
                        rv_list.setAdapter(adapter);
                    } else {
                        ChatDataModel obj = new ChatDataModel();
                        obj.setMessage(message);
                        obj.setMsgStatus("DELIVERED");
                        obj.setMsgType("OUT");
                        obj.setTimestamp(time);
                        obj.setMsgId(0);

                        chat_list.add(obj);
                        adapter.notifyDataSetChanged();
                        // Scrolling to the last index keeps the new message in view.
                        rv_list.scrollToPosition(adapter.getItemCount() - 1);
                    }

                    // The network send comes after the local insert, so the message shows at once
                    // whatever the reply.
                    sentChatMsg(time);
                }
            }
        });
    }

    /**
     * Handles the "yeschat" local broadcasts registered in onResume; it only reacts while this
     * screen is resumed.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            String senderID = intent.getStringExtra("senderID");
            // Incoming messages are stamped with the local copy of the server clock, not with a
            // time taken from the broadcast.
            String time = aDay + "-" + aMonth + "-" + aYear + " " + fH + ":" + fM + ":" + fS;
            try {
                // Messages from anyone other than the open friend are ignored; a missing senderID
                // throws and ends up in the catch below, which only logs it.
                if (senderID.equals(friendId)) {
                    // The receive sound plays unless the "sound" preference is set to something
                    // other than "on".
                    if (sharedPreferences.getString("sound", "on").equals("on")) {
                        mp_vote.start();
                    }
                    // A message from the friend implies they are online, so the label is updated
                    // without asking the server.
                    tv_online_status.setText("Online");
                    dataBase.addChat(message, "DELIVERED", "IN", time, 0);
                    ChatDataModel obj = new ChatDataModel();
                    obj.setMessage(message);
                    obj.setMsgStatus("DELIVERED");
                    obj.setMsgType("IN");
                    obj.setTimestamp(time);
                    obj.setMsgId(0);

                    chat_list.add(obj);
                    adapter.notifyDataSetChanged();
                    rv_list.scrollToPosition(adapter.getItemCount() - 1);
                    Log.e("pushmessages:", time + "," + message);
                }
            } catch (Exception e) {
                Log.e("Error", "" + e);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // commit writes synchronously, so the "inChat" flags are cleared before anything else
        // reads them.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("inChat", "false");
        editor.putString("inChatUserID", "0");
        editor.commit();
        // Both status calls are fire-and-forget; their replies are not used.
        apiOnlineStatus(retrofit, "OFFLINE");
        apiChatOffline(retrofit);
        // Cancelling here stops a late history reply from rebuilding the list while the screen is
        // paused.
        if (historyCall != null) {
            historyCall.cancel();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this friend as the open chat, then reports the user online.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("inChat", "true");
        editor.putString("inChatUserID", friendId);
        editor.commit();
        apiOnlineStatus(retrofit, "ONLINE");
        // The local table is emptied before the fetch, so after the reply it holds only the
        // server's copy and inserts are not duplicated on each resume.
        dataBase.deleteFullChat();
        apiGetChatMessages(retrofit);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("yeschat"));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the branch below adds the main-screen
        // restart for the push route or the exit animation for the others.
        super.onBackPressed();
        if (from.equals("push")) {
            Intent in = new Intent(getApplicationContext(), NewMainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            finish();
        } else {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.push_right1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The time is fetched again on each start, and each successful reply starts a new ticker
        // thread.
        getQuaroraTime(retrofit);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timeCall != null) {
            timeCall.cancel();
        }
        try {
            // The ticker is interrupted only when a time reply arrived; any exception here, for
            // example when the thread has already cleared itself, is ignored.
            if (timeGet) {
                Log.e("StopTime", "yes");
                if (myThread.isInterrupted()) {
                } else {
                    myThread.interrupt();
                    timeGet = false;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp_vote != null) {
            mp_vote.release();
            mp_vote = null;
        }
    }

    // Advances the server clock once per second until the thread is interrupted.
    class CountDownRunner implements Runnable {
        /**
         * An interrupt that lands during sleep throws InterruptedException, which is caught and
         * ends the loop the same way a set interrupt flag does.
         */
        @Override
        public void run() {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    doWork();
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
            } finally {
                // This is cleared on exit unless a newer ticker has replaced it, so a fresh thread
                // can be created on the next time fetch.
                synchronized (ChatHistory.this) {
                    // The same lock guards the assignment in getQuaroraTime, so the check and the
                    // clear cannot interleave with a new thread being stored.
                    if (myThread == Thread.currentThread()) {
                        myThread = null;
                    }
                }
            }
        }
    }

    public void getQuaroraTime(Retrofit retrofit) {

        QuaroraTimeAPI api = retrofit.create(QuaroraTimeAPI.class);
        Call<QuaroraTimeAll> call = api.getAllTime();
        // Stored so that onStop can cancel the request if the screen stops first.
        timeCall = call;

        call.enqueue(new Callback<QuaroraTimeAll>() {
            @Override
            public void onResponse(Call<QuaroraTimeAll> call, Response<QuaroraTimeAll> GAT_response) {
                try {
                    if (GAT_response.isSuccessful()) {
                        // The flag is set before parsing, so a parse error leaves it true with no
                        // new thread started; onStop then interrupts whatever thread the field
                        // still holds.
                        timeGet = true;
                        QuaroraTimeAll gAtResp = GAT_response.body();
                        // Hour, minute and second come back as text and must parse as integers; a
                        // bad value throws into the empty catch, and the clock does not start.
                        aHH = Integer.parseInt(gAtResp.getgATDateTime().getHr());
                        aMM = Integer.parseInt(gAtResp.getgATDateTime().getMin());
                        aSS = Integer.parseInt(gAtResp.getgATDateTime().getSec());
                        aDay = gAtResp.getgATDateTime().getDay();
                        aMonth = gAtResp.getgATDateTime().getMonth();
                        aYear = gAtResp.getgATDateTime().getYear();
                        Runnable r = new CountDownRunner();
                        // The field is replaced under the lock; an earlier ticker that is still
                        // running keeps going until it is interrupted.
                        synchronized (ChatHistory.this) {
                            myThread = new Thread(r);
                            myThread.start();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<QuaroraTimeAll> call, Throwable t) {
            }
        });
    }

    private void doWork() {
        // Posting to the UI thread serialises every clock update with the view and with the
        // readers of fH, fM and fS.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Carry example: 10:59:59 becomes 11:00:00, because the seconds pass 59, reset
                    // and add a minute, and the minutes then do the same into the hour.
                    aSS = aSS + 1;
                    if (aSS > 59) {
                        aSS = 0;
                        aMM = aMM + 1;
                        if (aMM > 59) {
                            aMM = 0;
                            aHH = aHH + 1;
                            // Past 23:59:59 the hour wraps to 0, and both this screen and the main
                            // screen close so that the main screen restarts for the new day.
                            if (aHH > 23) {
                                aHH = 0;
                                finish();
                                NewMainActivity.main.finish();
                                Intent in = new Intent(ChatHistory.this, NewMainActivity.class);
                                startActivity(in);
                                Toast.makeText(ChatHistory.this, "Loading today's birthday expressions", Toast.LENGTH_SHORT).show();
                            }
                            // Reached only in the minute-carry branch, so it fires on the single
                            // tick from 22:59:59 to 23:00:00 and restarts the main screen with a
                            // voting-ended toast.
                            if (aHH == 23 && aMM == 0 && aSS == 0) {
                                finish();
                                NewMainActivity.main.finish();
                                Intent in = new Intent(ChatHistory.this, NewMainActivity.class);
                                startActivity(in);
                                Toast.makeText(ChatHistory.this, "Voting has ended for the day", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Padding happens after the carries, so the label and the timestamps never
                    // show a value such as 60.
                    fH = String.format("%02d", aHH);
                    fM = String.format("%02d", aMM);
                    fS = String.format("%02d", aSS);
                    tv_gat_time.setText("Global YesBDE Time :" + aDay + "-" + aMonth + "-" + aYear + " " + fH + ":" + fM + ":" + fS);
                } catch (Exception e3) {
                }
            }
        });
    }

    public void apiGetChatMessages(Retrofit retrofit) {
        // Both ids go to the server as one comma-joined string, for example "12,34".
        String ids = userId + "," + friendId;
        ChatMsgAPI api = retrofit.create(ChatMsgAPI.class);
        Call<List<ChatMsgResp>> call = api.getFriends(ids);
        // Kept so that onPause can cancel it.
        historyCall = call;

        call.enqueue(new Callback<List<ChatMsgResp>>() {
            @Override
            public void onResponse(Call<List<ChatMsgResp>> call, Response<List<ChatMsgResp>> response) {
                try {
                    if (response.isSuccessful()) {
                        // Typing is enabled only on success; after an error reply or a failure the
                        // spinner hides, but the field stays disabled.
                        edt_msg_field.setEnabled(true);
                        resps = response.body();
                        // An empty reply reads the table, which was cleared in onResume, so
                        // chat_list ends up empty.
                        if (resps.size() == 0) {
                            chat_list = dataBase.getChat();
                        } else {
                            // Each server message is written to the local table in reply order
                            // with its own id, and the list is then read back from the database
                            // rather than built from the reply.
                            for (int i = 0; i < resps.size(); i++) {
                                String message = resps.get(i).getMessage();
                                String msgStatus = resps.get(i).getMsgStatus();
                                String msgType = resps.get(i).getMsgType();
                                String timestamp = resps.get(i).getTimestamp();
                                int msgId = resps.get(i).getMsgId();
                                dataBase.addChat(message, msgStatus, msgType, timestamp, msgId);
                            }
                            chat_list = dataBase.getChat();
                        }
                        // The adapter is attached for an empty history too, so a message that
                        // arrives before any send is shown and a later send can append to it.
                        adapter = new ChatHistoryAdapter(chat_list, ChatHistory.this);
                        // Stacking from the end keeps the newest messages at the bottom and in
                        // view.
                        mLayoutManager = new LinearLayoutManager(ChatHistory.this);
                        mLayoutManager.setStackFromEnd(true);
                        rv_list.setLayoutManager(mLayoutManager);
                        rv_list.setAdapter(adapter);
                        progress_bar.setVisibility(View.GONE);
                    } else {
                        progress_bar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    progress_bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<ChatMsgResp>> call, Throwable t) {
                progress_bar.setVisibility(View.GONE);
            }
        });
    }

    public void sentChatMsg(String time) {
        // Logged before each send with the address captured when the screen was created.
        Log.e("IP Address", IPaddress);
        retrofit.create(SentChatAPI.class)
                .AddDelivery(new SentChatData(userId, friendId, message, time, IPaddress))
                .enqueue(new Callback<SentChatResp>() {
                    @Override
                    public void onResponse(Call<SentChatResp> call, Response<SentChatResp> response) {
                        if (response.isSuccessful()) {
                            // Only a "success" status updates the online label, using the server's
                            // report on whether the friend is online.
                            if (response.body().getStatus().equals("success")) {
                                if (response.body().getUserOnline()) {
                                    tv_online_status.setText("Online");
                                } else {
                                    tv_online_status.setText("Offline");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SentChatResp> call, Throwable t) {
                        // A transport failure only shows a toast; the message stays in the local
                        // list and table with status DELIVERED.
                        Toast.makeText(ChatHistory.this, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void apiOnlineStatus(Retrofit retrofit, String status) {

        // User id and status go as one comma-joined string, for example "12,ONLINE".
        String ids = userId + "," + status;
        OnlineStatusAPI api = retrofit.create(OnlineStatusAPI.class);
        Call<OnlineStatusResp> call = api.getFriends(ids);

        call.enqueue(new Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                try {
                    // The reply is checked but not used, so the call has no effect on this screen.
                    response.isSuccessful();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<OnlineStatusResp> call, Throwable t) {
            }
        });
    }

    public void apiChatOffline(Retrofit retrofit) {

        // Sent from onPause with the same "userId,friendId" form as the history request, to report
        // leaving this conversation.
        String ids = userId + "," + friendId;
        ChatOfflineAPI api = retrofit.create(ChatOfflineAPI.class);
        Call<ChatOfflineResp> call = api.getFriends(ids);

        call.enqueue(new Callback<ChatOfflineResp>() {
            @Override
            public void onResponse(Call<ChatOfflineResp> call, Response<ChatOfflineResp> response) {
                try {
                    // The result is ignored, as it is for the online-status call.
                    response.isSuccessful();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ChatOfflineResp> call, Throwable t) {
            }
        });
    }
}
