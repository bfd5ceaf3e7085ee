package com.quarora.yesbde.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarora.yesbde.AppTest;
import com.quarora.yesbde.activities.NewMainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signs Asha (user 1) in, answers the mock server by endpoint, and drives lists, dialogs and menus. */
abstract class ConnectionsBase extends AppTest {

    Answers answers;

    @Before
    public void signedIn() {
        prefs().edit().clear().putString("userId", "1").commit();
        answers = new Answers();
        server.setDispatcher(answers);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
    }

    static NewMainActivity home() {
        return Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    /** The row at the position once the list shows exactly count rows. */
    static View row(RecyclerView list, int count, int position) throws InterruptedException {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return layout(list, 1600).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap on a row of a list that listens to touches (the picker dialogs). */
    static void tap(RecyclerView list, int count, int position) throws InterruptedException {
        View row = row(list, count, position);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, row.getTop() + 5, 0));
    }

    /** Answers Yes on the confirmation the app shows (a framework or a support AlertDialog). */
    static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    }

    /** Picks an entry of the popup menu that an action-bar item opens. */
    static void popup(Activity activity, int menuItem, int entry) {
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        ListView entries = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(entries);
        entries.performItemClick(null, entry, entry);
    }

    /** The JSON body of the last call to the endpoint. */
    String body(String endpoint) {
        return answers.last(endpoint).getBody().clone().readUtf8();
    }

    String path(String endpoint) {
        return answers.last(endpoint).getPath();
    }
}
