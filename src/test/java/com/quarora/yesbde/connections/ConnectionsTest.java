/*
 * Drives the connections screen opened from the home screen's connections button, with its
 * friends, incoming and outgoing tabs filled from mock replies. It checks each action's path and
 * JSON body, the counters in the tab labels and toolbar, and the screens each action opens.
 * friend, reply, RAVI, EMMA and connections are shared with ConnectionsRulesTest; connections
 * takes the Answers so a static caller can register the four replies the screen loads. A confirmed
 * action sends one request, and the counters in its reply update the static tab labels, hiding a
 * label whose counter reaches zero.
 */
package com.quarora.yesbde.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearActivity;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearSuggetionListActivity;
import com.quarora.yesbde.activities.NearAndDear.NearDearInFragment;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.activities.drawer.TransferVotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest extends ConnectionsBase {

    /**
     * Builds a friend of user 1; friendRegId appends the id to a fixed prefix, so id 2 gives
     * YB100000002, the value the transfer test expects. city ends in a comma and space so the row
     * reads Mysuru, India, and birthday sets todayBirthday, which hides the unlink button.
     */
    static String friend(int id, String name, String city, boolean birthday) {
        return "{\"userId\":1,\"friendId\":" + id + ",\"friendRegId\":\"YB10000000" + id + "\",\"name\":\"" + name + "\",\"city\":\"" + city
                + ", \",\"countryName\":\"India\",\"birthDay\":\"02-03-1988\",\"todayBirthday\":" + birthday
                + ",\"starRating\":\"3.0\",\"onlineStatus\":true,\"showSponsorIcon\":\"F\"}";
    }

    /**
     * Ravi is friend 2 and Emma friend 3; neither has a birthday today.
     */
    static final String RAVI = friend(2, "Ravi Menon", "Mysuru", false);
    static final String EMMA = friend(3, "Emma Stone", "Leeds", false);

    /**
     * Reply for accept, reject, unlink, cancel and send: the status picks the outcome, the message
     * becomes toast or dialog text, and the three counters feed the tab labels.
     */
    static String reply(String status, String message, int friends, int in, int out) {
        return "{\"status\":\"" + status + "\",\"message\":\"" + message + "\",\"friendCounter\":" + friends
                + ",\"inReqCounter\":" + in + ",\"outReqCounter\":" + out + "}";
    }

    /** Home's connections button, then the screen it starts, with its three tabs loaded. */
    static NearAndDearActivity connections(Answers answers, String friends, String in, String out) throws InterruptedException {
        // The counter reply gives 1 for each tab, and the three list replies come from the caller.
        answers.answer("yesbdeFnfCounter", "[{\"fNfCounter\":1,\"inReqCounter\":1,\"outReqCounter\":1}]").answer("yesbdeUserFriends", friends)
                .answer("yesbdeIncomingRequest", in).answer("yesbdePendingRequest", out);
        NewMainActivity home = home();
        NearAndDearActivity screen = open(home, home.findViewById(R.id.rl_fnf), NearAndDearActivity.class);
        // rv_request_out belongs to the third tab, so waiting for it means all three tabs have
        // been created.
        waitUntil(() -> screen.findViewById(R.id.rv_request_out) != null);
        return screen;
    }

    @Test
    public void homeOpensConnectionsWithCountersFriendsAndPicture() throws Exception {
        NearAndDearActivity screen = connections(answers, "[" + RAVI + "]", "[" + EMMA + "]", "[]");
        // Each endpoint keeps its own path prefix and trailing slash, pinned here.
        assertEquals("/RestServiceLite/api/yesbdeFnfCounter/1", path("yesbdeFnfCounter"));
        assertEquals("/Lite/api/yesbdeUserFriends/1/", path("yesbdeUserFriends"));
        assertEquals("1", NearAndDearActivity.tabtext1.getText().toString());
        // The subtitle counts the friends loaded, out of 999; after the refresh test loads three
        // friends it reads 3 while the counter reply still says 1.
        assertEquals("Number of connections: 1/999", NearAndDearActivity.toolbar.getSubtitle().toString());
        View ravi = row(screen.findViewById(R.id.rv_near_dear), 1, 0);
        assertEquals("Ravi Menon", text(ravi, R.id.txt_friend_name));
        assertEquals("Mysuru, India", text(ravi, R.id.txt_friend_country));

        ravi.findViewById(R.id.image_friend_profile).performClick();
        // Tapping the picture opens the profile picture dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProfileImageDialogBox);
    }

    @Test
    public void unlinkRemovesTheFriendAndUpdatesTheCounters() throws Exception {
        NearAndDearActivity screen = connections(answers, "[" + RAVI + "]", "[]", "[]");
        RecyclerView friends = screen.findViewById(R.id.rv_near_dear);
        // The reply's friend counter of 0 hides the first tab's label.
        answers.answer("yesbdeFriendRequestReply", reply("success", "Ravi Menon is unlinked", 0, 1, 1));
        row(friends, 1, 0).findViewById(R.id.btn_unlink).performClick();
        confirm("Do you want to unlink?");
        // The row leaves only once the reply is handled, so the test waits for the count to reach
        // 0.
        waitUntil(() -> friends.getAdapter().getItemCount() == 0);
        assertEquals("/AppLite/api/yesbdeFriendRequestReply/", path("yesbdeFriendRequestReply"));
        assertEquals("{\"userId\":1,\"friendUserId\":2,\"replyType\":\"UNLINK\"}", body("yesbdeFriendRequestReply"));
        assertEquals(View.GONE, NearAndDearActivity.tabtext1.getVisibility());
        assertEquals("Ravi Menon is unlinked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterAndRefreshTheFriends() throws Exception {
        NearAndDearActivity screen = connections(answers, "[" + RAVI + "," + EMMA + "]", "[]", "[]");
        RecyclerView friends = screen.findViewById(R.id.rv_near_dear);
        row(friends, 2, 0);
        ((EditText) screen.findViewById(R.id.edt_search)).setText("STONE");
        assertEquals("Emma Stone", text(row(friends, 1, 0), R.id.txt_friend_name));

        answers.answer("yesbdeUserFriends", "[" + RAVI + "," + EMMA + "," + friend(4, "Anu Das", "Thrissur", false) + "]");
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh);
        // Pulling to refresh clears the filter text, reloads the now three-friend list and stops
        // the spinner.
        pull(swipe);
        assertEquals("", ((EditText) screen.findViewById(R.id.edt_search)).getText().toString());
        waitUntil(() -> friends.getAdapter().getItemCount() == 3);
        assertFalse(swipe.isRefreshing());
        assertEquals("Number of connections: 3/999", NearAndDearActivity.toolbar.getSubtitle().toString());
    }

    @Test
    public void suggestionsShowAFriendsConnectionsAndSendARequest() throws Exception {
        NearAndDearActivity screen = connections(answers, "[" + RAVI + "]", "[]", "[]");
        answers.answer("yesbdeFriendOfFriend", "[" + ConnectionsSearchTest.member(3, "Emma", "Stone", 0) + "]");
        // ll_nd_suggetions on Ravi's row opens his connections; the path sends user 1, then friend
        // 2.
        NearAndDearSuggetionListActivity suggestions = open(screen,
                row(screen.findViewById(R.id.rv_near_dear), 1, 0).findViewById(R.id.ll_nd_suggetions), NearAndDearSuggetionListActivity.class);
        assertEquals("Ravi Menon's Connections", suggestions.getTitle().toString());
        View emma = row(suggestions.findViewById(R.id.rv_nd_suggetion), 1, 0);
        assertEquals("/RestServiceLite/api/yesbdeFriendOfFriend/1,2", path("yesbdeFriendOfFriend"));
        assertEquals("Emma Stone", text(emma, R.id.txtsearchname));

        answers.answer("yesbdeSubmitFriendRequest", reply("success", "Connection request sent to Emma Stone", 1, 0, 1));
        emma.findViewById(R.id.ivsearchfriendstatus).performClick();
        waitUntil(() -> "Connection request sent to Emma Stone".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/AppLite/api/yesbdeSubmitFriendRequest", path("yesbdeSubmitFriendRequest"));
        assertEquals("{\"userId\":1,\"friendUserId\":3}", body("yesbdeSubmitFriendRequest"));
        // The row is read again after a successful request, and its request button is now
        // disabled.
        assertFalse(row(suggestions.findViewById(R.id.rv_nd_suggetion), 1, 0).findViewById(R.id.ivsearchfriendstatus).isEnabled());

        // Back from suggestions starts a new connections screen marked comingFrom FandFSuggetion
        // and finishes the old one.
        suggestions.onBackPressed();
        Intent again = shadowOf(suggestions).getNextStartedActivity();
        assertEquals(NearAndDearActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("FandFSuggetion", again.getStringExtra("comingFrom"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void transferIconOpensTransferForTheFriend() throws Exception {
        NearAndDearActivity screen = connections(answers, "[" + RAVI + "]", "[]", "[]");
        // After a successful verify reply the transfer screen disables its id field; the body
        // carries Ravi's register id.
        answers.answer("yesbdeVerifyTransfer", "{\"status\":\"success\",\"message\":\"YesBDE ID of Ravi Menon verified\",\"urlPath\":\"\"}");
        TransferVotesActivity transfer = open(screen,
                row(screen.findViewById(R.id.rv_near_dear), 1, 0).findViewById(R.id.transfer_votes), TransferVotesActivity.class);
        waitUntil(() -> !transfer.findViewById(R.id.etxt_yesbde_id).isEnabled());
        assertEquals("{\"userId\":1,\"registerId\":\"YB100000002\"}", body("yesbdeVerifyTransfer"));
    }

    @Test
    public void acceptARequestInAndCancelARequestOut() throws Exception {
        NearAndDearActivity screen = connections(answers, "[]", "[" + EMMA + "]", "[" + RAVI + "]");
        RecyclerView in = screen.findViewById(R.id.rv_request_in);
        // The tab loads its list twice (on create and on resume); the second answer replaces the adapter.
        waitUntil(() -> answers.count("yesbdeIncomingRequest") == 2);
        // Ten rounds of waiting with a 50 ms sleep, about half a second, give the second load time
        // to settle before a row is read from the adapter.
        for (int i = 0; i < 10; i++) {
            waitUntil(() -> true);
            Thread.sleep(50);
        }
        answers.answer("yesbdeFriendRequestReply", reply("success", "You are now connected with Emma Stone", 1, 0, 1));
        row(in, 1, 0).findViewById(R.id.btn_in_accept).performClick();
        confirm("Do you want to accept?");
        waitUntil(() -> in.getAdapter().getItemCount() == 0);
        assertEquals("/Lite/api/yesbdeFriendRequestReply/", path("yesbdeFriendRequestReply"));
        // Accepting sends replyType ACCEPT; the reply's counters 1, 0 and 1 keep the first label
        // at 1, hide the second and leave the in tab showing its empty message.
        assertEquals("{\"userId\":1,\"friendUserId\":3,\"replyType\":\"ACCEPT\"}", body("yesbdeFriendRequestReply"));
        assertEquals("There is no request waiting for your approval.", NearDearInFragment.txtNoItem.getText().toString());
        assertEquals(View.GONE, NearAndDearActivity.tabtext2.getVisibility());
        assertEquals("1", NearAndDearActivity.tabtext1.getText().toString());
        assertEquals("You are now connected with Emma Stone", ShadowToast.getTextOfLatestToast());

        RecyclerView out = screen.findViewById(R.id.rv_request_out);
        answers.answer("yesbdeCancelRequest", reply("success", "Request to Ravi Menon cancelled", 1, 0, 0));
        // Cancelling uses its own endpoint and sends friendId rather than friendUserId; its out
        // counter of 0 hides the third label.
        row(out, 1, 0).findViewById(R.id.btn_cancel_req).performClick();
        confirm("Do you want to cancel this request?");
        waitUntil(() -> out.getAdapter().getItemCount() == 0);
        assertEquals("/AppLite/api/yesbdeCancelRequest", path("yesbdeCancelRequest"));
        assertEquals("{\"userId\":1,\"friendId\":2}", body("yesbdeCancelRequest"));
        assertEquals(View.GONE, NearAndDearActivity.tabtext3.getVisibility());
    }
}
