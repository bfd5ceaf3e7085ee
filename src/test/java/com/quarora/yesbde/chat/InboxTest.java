/*
 * Drives the inbox screen under Robolectric against a mock server whose replies are set per
 * endpoint name. It opens the inbox from the home screen's inbox button and checks the alerts it
 * lists, the requests it sends, and the toasts, dialogs and screens that follow. openInbox chains
 * home, the button click and the started intent into inbox, which builds the activity and waits
 * for its progress bar to hide, so a test that uses it starts from a finished load. A test that
 * needs a refusal or an empty list answers the same endpoint again before the step that calls it.
 */
package com.quarora.yesbde.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.FriendRequestFailedDilaogeBox;
import com.quarora.yesbde.activities.MyInboxActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.UpgradeDialogBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InboxTest extends ChatBase {

    /**
     * Two alerts, newest first: a connection request (alertType 4, friendId 3) and an approval
     * notice (alertType 1, friendId 0); only the first row shows a link button, as the first test
     * checks.
     */
    static final String ALERTS = "[{\"messageId\":12,\"date\":\"10-12-2024\",\"message\":\"Emma Stone would like to connect with you.\","
            + "\"alertType\":4,\"alertTypeUrl\":\"alerts/4.png\",\"friendId\":3},"
            + "{\"messageId\":11,\"date\":\"09-12-2024\",\"message\":\"Your birthday expression was approved.\",\"alertType\":1,"
            + "\"alertTypeUrl\":\"alerts/1.png\",\"friendId\":0}]";

    @Before
    public void inboxAnswers() {
        // Success replies for the four endpoints the inbox calls; the message of each delete reply
        // is the toast text later tests read, such as Alert deleted.
        answers.answer("yesbdeAlerts", ALERTS)
                .answer("multipleAlertDelete", "{\"status\":\"success\",\"message\":\"2 alerts deleted\"}")
                .answer("yesbdeRemoveAlert", "{\"status\":\"success\",\"message\":\"Alert deleted\"}")
                .answer("yesbdeSubmitFriendRequest", "{\"status\":\"success\",\"message\":\"Request sent\"}");
    }

    /** Home's inbox button, then the inbox with the intent it started, its alerts loaded. */
    MyInboxActivity openInbox() throws InterruptedException {
        NewMainActivity home = home();
        home.findViewById(R.id.rl_inbox).performClick();
        return inbox(nextScreen(home));
    }

    static MyInboxActivity inbox(Intent intent) throws InterruptedException {
        // The started intent must name the inbox class, so a wrong target fails here instead of as
        // a missing view further on.
        assertEquals(MyInboxActivity.class.getName(), intent.getComponent().getClassName());
        MyInboxActivity inbox = Robolectric.buildActivity(MyInboxActivity.class, intent).setup().get();
        // The progress bar turning GONE marks the end of the alerts load, failed or not;
        // failedLoadSaysSo relies on this wait ending for a failed load too.
        waitUntil(() -> inbox.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return inbox;
    }

    static RecyclerView list(MyInboxActivity inbox) {
        return inbox.findViewById(R.id.list_item);
    }

    /**
     * Presses Yes on the newest dialog, which must be a support AlertDialog or the cast throws.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void homeInboxButtonListsTheAlerts() throws Exception {
        MyInboxActivity inbox = openInbox();
        assertEquals("main", inbox.getIntent().getStringExtra("comingFrom"));
        // The path pins the prefix and trailing slash of the alerts call.
        assertEquals("/AppLite/api/yesbdeAlerts/1/", last(answers.sent("yesbdeAlerts")).getPath());
        View link = shownRow(list(inbox), 0);
        assertEquals("Emma Stone would like to connect with you.", text(link, R.id.txt_inbox_message));
        assertEquals("10-12-2024", text(link, R.id.txt_inbox_date));
        // The connection alert gets a visible link button, while the approval alert's button is
        // GONE.
        assertEquals(View.VISIBLE, link.findViewById(R.id.link_btn).getVisibility());
        assertEquals(View.GONE, shownRow(list(inbox), 1).findViewById(R.id.link_btn).getVisibility());
        assertEquals(View.GONE, inbox.findViewById(R.id.txt_no_items).getVisibility());
    }

    @Test
    public void selectedAlertsAreDeletedTogether() throws Exception {
        MyInboxActivity inbox = openInbox();
        // Each tap on a row's message or date toggles that alert's selection (the deselect test
        // shows a second tap undoes the first), so row 0 tapped three times and row 1 once leaves
        // both alerts selected.
        shownRow(list(inbox), 0).findViewById(R.id.txt_inbox_message).performClick();
        shownRow(list(inbox), 1).findViewById(R.id.txt_inbox_date).performClick();
        shownRow(list(inbox), 0).findViewById(R.id.txt_inbox_date).performClick();
        shownRow(list(inbox), 0).findViewById(R.id.txt_inbox_message).performClick();
        // A selected row hides its single-delete icon, and the static delete menu item shows while
        // any alert is selected.
        assertEquals(View.INVISIBLE, shownRow(list(inbox), 0).findViewById(R.id.image_inbox_delete).getVisibility());
        assertTrue(MyInboxActivity.searchItem.isVisible());

        // The menu delete sends every selected id in one call, then the inbox finishes and starts
        // itself again.
        shadowOf(inbox).clickMenuItem(R.id.delete_button);
        Intent again = nextScreen(inbox);
        assertEquals("/RestServiceLite/api/multipleAlertDelete", last(answers.sent("multipleAlertDelete")).getPath());
        // Both message ids travel as strings inside CONTACTS.values.
        assertEquals("{\"CONTACTS\":{\"values\":[\"11\",\"12\"]}}", last(answers.sent("multipleAlertDelete")).getBody().readUtf8());
        assertTrue(inbox.isFinishing());
        // Answered before the restarted screen loads, so its reload finds no alerts and shows the
        // empty message.
        answers.answer("yesbdeAlerts", "[]");
        MyInboxActivity reloaded = inbox(again);
        // The restart carries the comingFrom extra over unchanged.
        assertEquals("main", reloaded.getIntent().getStringExtra("comingFrom"));
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.txt_no_items).getVisibility());
    }

    @Test
    public void oneAlertIsDeletedAfterConfirming() throws Exception {
        MyInboxActivity inbox = openInbox();
        // Row 1 is the approval alert, id 11; its delete icon asks for confirmation before any
        // call is made.
        shownRow(list(inbox), 1).findViewById(R.id.image_inbox_delete).performClick();
        confirm();
        // The row leaves only after the server replies, so the test waits for the count to drop
        // from 2 to 1.
        waitUntil(() -> list(inbox).getAdapter().getItemCount() == 1);
        assertEquals("/lite/api/yesbdeRemoveAlert/", last(answers.sent("yesbdeRemoveAlert")).getPath());
        assertEquals("{\"messageId\":11}", last(answers.sent("yesbdeRemoveAlert")).getBody().readUtf8());
        assertEquals("Alert deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Emma Stone would like to connect with you.", text(shownRow(list(inbox), 0), R.id.txt_inbox_message));
    }

    @Test
    public void linkOnAConnectionAlertSendsTheRequestAndRemovesTheAlert() throws Exception {
        MyInboxActivity inbox = openInbox();
        // One tap makes two calls: a friend request for friendId 3 from user 1, then removal of
        // alert 12.
        shownRow(list(inbox), 0).findViewById(R.id.link_btn).performClick();
        waitUntil(() -> list(inbox).getAdapter().getItemCount() == 1);
        assertEquals("/lite/api/yesbdeSubmitFriendRequest", last(answers.sent("yesbdeSubmitFriendRequest")).getPath());
        assertEquals("{\"userId\":1,\"friendUserId\":3}", last(answers.sent("yesbdeSubmitFriendRequest")).getBody().readUtf8());
        assertEquals("{\"messageId\":12}", last(answers.sent("yesbdeRemoveAlert")).getBody().readUtf8());
        // With the connection alert gone, the approval alert moves up to row 0.
        assertEquals("Your birthday expression was approved.", text(shownRow(list(inbox), 0), R.id.txt_inbox_message));
    }

    @Test
    public void backGoesHomeWhenOpenedFromAPush() throws Exception {
        // Built straight from an intent, without the home screen, with comingFrom set to push.
        MyInboxActivity pushed = inbox(new Intent().setClassName("com.quarora.yesbde", MyInboxActivity.class.getName())
                .putExtra("comingFrom", "push"));
        pushed.onBackPressed();
        Intent home = shadowOf(pushed).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), home.getComponent().getClassName());
        // Back from a push-opened inbox starts home with CLEAR_TOP set; back from a home-opened
        // inbox only finishes and starts nothing.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        MyInboxActivity inbox = openInbox();
        inbox.onBackPressed();
        assertTrue(inbox.isFinishing());
        assertEquals(null, shadowOf(inbox).getNextStartedActivity());
    }

    // The rules and error paths the jobs rest on.

    @Test
    public void failedLoadSaysSo() throws Exception {
        // With the alerts reply dropped the load fails, yet the progress bar still hides, so
        // openInbox returns and the error toast can be read.
        answers.drop("yesbdeAlerts");
        openInbox();
        assertEquals("Error Loading", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deselectingTheLastAlertHidesDelete() throws Exception {
        MyInboxActivity inbox = openInbox();
        shownRow(list(inbox), 1).findViewById(R.id.txt_inbox_message).performClick();
        // Selecting the only alert shows the delete item; the second tap on the same row undoes
        // it.
        assertTrue(MyInboxActivity.searchItem.isVisible());
        shownRow(list(inbox), 1).findViewById(R.id.txt_inbox_message).performClick();
        assertFalse(MyInboxActivity.searchItem.isVisible());
        // Deselecting the last alert empties the static selection list and brings back the row's
        // delete icon.
        assertTrue(MyInboxActivity.list_selected.isEmpty());
        assertEquals(View.VISIBLE, shownRow(list(inbox), 1).findViewById(R.id.image_inbox_delete).getVisibility());
    }

    @Test
    public void refusedDeleteKeepsTheAlert() throws Exception {
        // An error status shows the server's message as a toast and keeps both alerts.
        answers.answer("yesbdeRemoveAlert", "{\"status\":\"error\",\"message\":\"This alert no longer exists\"}");
        MyInboxActivity inbox = openInbox();
        shownRow(list(inbox), 1).findViewById(R.id.image_inbox_delete).performClick();
        confirm();
        waitUntil(() -> "This alert no longer exists".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list(inbox).getAdapter().getItemCount());
    }

    @Test
    public void linkRefusalsOpenTheirDialogs() throws Exception {
        // An upgrade status opens UpgradeDialogBox; a birthday status opens
        // FriendRequestFailedDilaogeBox.
        answers.answer("yesbdeSubmitFriendRequest", "{\"status\":\"upgrade\",\"message\":\"Upgrade to link more members\"}");
        MyInboxActivity inbox = openInbox();
        shownRow(list(inbox), 0).findViewById(R.id.link_btn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialogBox);

        answers.answer("yesbdeSubmitFriendRequest", "{\"status\":\"birthday\",\"message\":\"Not on a birthday\"}");
        // Row 0 is still the connection alert, because the refusal did not remove it.
        shownRow(list(inbox), 0).findViewById(R.id.link_btn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FriendRequestFailedDilaogeBox);
        assertEquals(2, list(inbox).getAdapter().getItemCount());
        // Neither refusal sends a remove call, so both rows stay.
        assertTrue(answers.sent("yesbdeRemoveAlert").isEmpty());
    }
}
