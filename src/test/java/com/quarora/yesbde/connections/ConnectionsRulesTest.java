/*
 * Checks how the connection screens react when the server refuses an action or returns an empty
 * list, reusing the JSON builders and the connections helper of ConnectionsTest. The reply's
 * status picks the outcome: birthday opens the failed-request dialog with a heading that names the
 * action, upgrade opens the upgrade dialog, and success changes the list. A refused action leaves
 * the list count unchanged. Empty request tabs fill static no-item texts, and an empty
 * friend-of-friend list shows a message naming the friend.
 */
package com.quarora.yesbde.connections;

import static com.quarora.yesbde.connections.ConnectionsTest.EMMA;
import static com.quarora.yesbde.connections.ConnectionsTest.RAVI;
import static com.quarora.yesbde.connections.ConnectionsTest.connections;
import static com.quarora.yesbde.connections.ConnectionsTest.friend;
import static com.quarora.yesbde.connections.ConnectionsTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.FriendRequestFailedDilaogeBox;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearActivity;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearSuggetionListActivity;
import com.quarora.yesbde.activities.NearAndDear.NearDearInFragment;
import com.quarora.yesbde.activities.NearAndDear.NearDearOutFragment;
import com.quarora.yesbde.activities.UpgradeDialogBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The statuses and empty lists the connection jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsRulesTest extends ConnectionsBase {

    /**
     * Waits for the failed-request dialog, then reads its heading from tv_congrats under the
     * dialog's content view; the heading differs by action (accept, unlink or request).
     */
    static void refused(String heading) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FriendRequestFailedDilaogeBox);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(heading, text(dialog.findViewById(android.R.id.content), R.id.tv_congrats));
    }

    @Test
    public void acceptAndRejectFollowTheServerStatus() throws Exception {
        // The friends list is empty, so the wait is for a no-item view to show; the incoming tab
        // holds Emma (3) then Anu (4).
        NearAndDearActivity screen = connections(answers, "[]", "[" + EMMA + "," + friend(4, "Anu Das", "Thrissur", false) + "]", "[]");
        waitUntil(() -> screen.findViewById(R.id.ll_no_item).getVisibility() == View.VISIBLE);
        RecyclerView in = screen.findViewById(R.id.rv_request_in);
        // The reply's arguments are status, message and the friend, in and out counters.
        answers.answer("yesbdeFriendRequestReply", reply("birthday", "Requests from Emma Stone can't be accepted on their birthday", 0, 2, 0));
        row(in, 2, 0).findViewById(R.id.btn_in_accept).performClick();
        confirm("Do you want to accept?");
        // A birthday refusal of an accept is headed Connection Accept Failed.
        refused("Connection Accept Failed");

        answers.answer("yesbdeFriendRequestReply", reply("upgrade", "You have 999 connections. Upgrade Now!", 999, 2, 0));
        row(in, 2, 0).findViewById(R.id.btn_in_accept).performClick();
        confirm("Do you want to accept?");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialogBox);
        // An upgrade refusal keeps both incoming requests.
        assertEquals(2, in.getAdapter().getItemCount());

        answers.answer("yesbdeFriendRequestReply", reply("success", "Request from Anu Das rejected", 0, 1, 0));
        // Row 1 is Anu, so the reject body carries friendUserId 4.
        row(in, 2, 1).findViewById(R.id.btn_in_reject).performClick();
        confirm("Do you want to reject?");
        waitUntil(() -> in.getAdapter().getItemCount() == 1);
        assertEquals("{\"userId\":1,\"friendUserId\":4,\"replyType\":\"REJECT\"}", body("yesbdeFriendRequestReply"));
    }

    @Test
    public void aFriendCannotBeUnlinkedOnTheirBirthday() throws Exception {
        NearAndDearActivity screen = connections(answers, "[" + friend(2, "Ravi Menon", "Mysuru", true) + "," + EMMA + "]", "[]", "[]");
        RecyclerView friends = screen.findViewById(R.id.rv_near_dear);
        // Ravi's todayBirthday is true, so his row hides the unlink button; Emma's row keeps it.
        assertEquals(View.GONE, row(friends, 2, 0).findViewById(R.id.btn_unlink).getVisibility());

        // The server can still refuse on birthday grounds for Emma, whose flag is false; the
        // dialog is then headed FnF Unlink Failed.
        answers.answer("yesbdeFriendRequestReply", reply("birthday", "Emma Stone can't be unlinked on their birthday", 2, 0, 0));
        row(friends, 2, 1).findViewById(R.id.btn_unlink).performClick();
        confirm("Do you want to unlink?");
        refused("FnF Unlink Failed");
        assertEquals(2, friends.getAdapter().getItemCount());
    }

    @Test
    public void emptyListsShowTheirMessages() throws Exception {
        NearAndDearActivity screen = connections(answers, "[" + RAVI + "]", "[]", "[]");
        // The in and out tabs write their empty messages into static text views, so the waits read
        // those fields directly.
        waitUntil(() -> "There is no request waiting for your approval.".contentEquals(NearDearInFragment.txtNoItem.getText()));
        waitUntil(() -> "There is no pending request sent by you.".contentEquals(NearDearOutFragment.txtNoItem.getText()));

        answers.answer("yesbdeFriendOfFriend", "[]");
        // im_next on Ravi's row opens his suggestions; an empty reply gives a message naming him.
        NearAndDearSuggetionListActivity suggestions = open(screen,
                row(screen.findViewById(R.id.rv_near_dear), 1, 0).findViewById(R.id.im_next), NearAndDearSuggetionListActivity.class);
        waitUntil(() -> suggestions.findViewById(R.id.ll_no_item).getVisibility() == View.VISIBLE);
        assertEquals("Currently, you are the only one connected with Ravi Menon", text(suggestions, R.id.tv_no_item));
    }

    @Test
    public void refusedRequestsOpenTheirDialogs() throws Exception {
        NearAndDearActivity screen = connections(answers, "[" + RAVI + "]", "[]", "[]");
        answers.answer("yesbdeFriendOfFriend", "[" + ConnectionsSearchTest.member(3, "Emma", "Stone", 0) + "]");
        // ll_rating opens the same suggestions screen here, as im_next and ll_nd_suggetions do in
        // the other tests.
        NearAndDearSuggetionListActivity suggestions = open(screen,
                row(screen.findViewById(R.id.rv_near_dear), 1, 0).findViewById(R.id.ll_rating), NearAndDearSuggetionListActivity.class);
        View emma = row(suggestions.findViewById(R.id.rv_nd_suggetion), 1, 0);
        answers.answer("yesbdeSubmitFriendRequest", reply("birthday", "Connection requests can't be sent to Emma Stone on their birthday", 1, 0, 0));
        emma.findViewById(R.id.ivsearchfriendstatus).performClick();
        // A refused request from the suggestions screen is headed FnF Request Failed.
        refused("FnF Request Failed");

        answers.answer("yesbdeSubmitFriendRequest", reply("upgrade", "You have 999 connections. Upgrade Now!", 999, 0, 0));
        emma.findViewById(R.id.ivsearchfriendstatus).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialogBox);
        // After an upgrade refusal, request_sent stays no and the request button stays enabled, so
        // the member can be asked again.
        assertEquals("no", prefs().getString("request_sent", ""));
        assertTrue(emma.findViewById(R.id.ivsearchfriendstatus).isEnabled());
    }
}
