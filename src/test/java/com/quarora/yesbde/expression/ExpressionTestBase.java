/*
 * Shared setup and lookups for the expression and vote-request tests, built on the inherited mock
 * web server. Before each test it drains leftover recorded requests, routes the server to the
 * answers dispatcher, resets the QuaroraPref store to userId "1" with sound off, and reports a
 * connected Wi-Fi network. Tests then register answers per endpoint, open a screen, and read
 * views, toasts, dialogs and request bodies through the static helpers. tapTodayRow produces a
 * launching intent through the app's own adapter, so a screen starts with the extras a real tap
 * builds.
 */
package com.quarora.yesbde.expression;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarora.yesbde.AppTest;
import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.TodayListAdapter;
import com.quarora.yesbde.api.newToday.NewTodayListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the expression and vote-request tests: the mock backend answers each endpoint by its name. */
public abstract class ExpressionTestBase extends AppTest {

    /** Endpoints whose answer waits until the test opens the latch, as a slow network would. */
    protected final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();
    /** The answers by endpoint name (' for " in their JSON); others get HTTP 404. */
    protected final Answers answers = new Answers() {
        // Runs on the server's thread. A held endpoint blocks for at most 5 seconds; the result of
        // await is ignored, so the answer is sent after the timeout even if the test never opens
        // the latch.
        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
            if (held.containsKey(endpoint(request))) {
                held.get(endpoint(request)).await(5, TimeUnit.SECONDS);
            }
            return super.dispatch(request);
        }
    }.singleQuotes();

    @Before
    public void answerByEndpoint() throws InterruptedException {
        // The loop stops at the first 10 ms poll that finds no request.
        while (server.takeRequest(10, TimeUnit.MILLISECONDS) != null) {
            // drops what an earlier test left unread
        }
        // The dispatcher is set again before every test, pointing the shared server at this test's
        // answers.
        server.setDispatcher(answers);
        // clear() runs before the puts, so no value from an earlier test survives; userId "1" is
        // the id later seen as userId 1 in request bodies.
        prefs().edit().clear().putString("userId", "1").putString("sound", "off").commit();
        // Wi-Fi with subtype 0 is the default; a test that needs a slow mobile link calls
        // network() again.
        network(ConnectivityManager.TYPE_WIFI, 0);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
    }

    protected static void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, type, subtype, availability and state, all reported as
        // connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    protected static String body(String name) throws InterruptedException {
        // Reading the body as UTF-8 drains the recorded request's buffer.
        return takeRequest(name).getBody().readUtf8();
    }

    protected static String toast() {
        // The latest toast of the whole test, so it can read toasts raised at once by a click that
        // sends no request.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Activity screen, int id) {
        // Searches from the window's decor view, so the whole window is looked through and not
        // only the content.
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The intent that a tap on this row of the home's today list starts, built by the app's own adapter. */
    protected static Intent tapTodayRow(String rowJson) {
        // A bare Activity hosts the adapter; its shadow records the intent the row tap starts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        List<NewTodayListData> rows = new ArrayList<>();
        rows.add(new Gson().fromJson(rowJson, NewTodayListData.class));
        TodayListAdapter adapter = new TodayListAdapter(rows, home, "1");
        // The FrameLayout is only a parent to inflate into; the view type is the one the adapter
        // picks for position 0.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(home), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        // assertNotNull fails the test when the tap on ll_main started nothing.
        holder.itemView.findViewById(R.id.ll_main).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Lays the list out and taps its row at this position, as a finger would. */
    protected static void tapRow(RecyclerView list, int position) {
        // The list is laid out at a size of 800 first, because findViewByPosition returns only
        // views that were laid out.
        View row = layout(list, 800).getLayoutManager().findViewByPosition(position);
        // One pixel inside the row's top-left corner, so the touch lands on the row.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 10 ms apart at the same point go through the list's own touch handling
        // and read as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The drawable resource an image view shows. */
    protected static int image(View view) {
        // Gives the resource id the drawable was created from, so callers compare it with an
        // R.drawable constant.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }
}
