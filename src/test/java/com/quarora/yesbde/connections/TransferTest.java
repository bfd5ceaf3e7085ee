/*
 * Exercises the vote-transfer screen reached from home. A recipient ID has to be verified with the
 * backend first: success locks the ID field and reveals the vote-count section, and only then can
 * a count be sent. transfer() seeds a balance of 120 in prefs before opening, and verify() stubs a
 * success answer and waits for the count section, so the transfer tests call both in that order.
 * The tests cover client-side refusals that send nothing, server refusals by status, the reset
 * button, and picking a recipient through the search screen.
 */
package com.quarora.yesbde.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.activities.drawer.TransferSearchActivity;
import com.quarora.yesbde.activities.drawer.TransferVotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransferTest extends ConnectionsBase {

    /**
     * Success answer shared by verify() and the search test; urlPath is left empty.
     */
    static final String VERIFIED = "{\"status\":\"success\",\"message\":\"YesBDE ID of Ravi Menon verified\",\"urlPath\":\"\"}";

    /** Home's transfer button, then the screen it starts. */
    TransferVotesActivity transfer() throws InterruptedException {
        // Written before home opens, so the transfer screen shows 120 in its balance line.
        prefs().edit().putString("accumulatedVotes", "120").commit();
        NewMainActivity home = home();
        return open(home, home.findViewById(R.id.rl_super), TransferVotesActivity.class);
    }

    static void type(TransferVotesActivity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Success shows only as the count section becoming visible; the refusal test shows an error
     * answer leaves it GONE, so this helper suits only the success path.
     */
    void verify(TransferVotesActivity screen, String id) throws InterruptedException {
        answers.answer("yesbdeVerifyTransfer", VERIFIED);
        type(screen, R.id.etxt_yesbde_id, id);
        screen.findViewById(R.id.btn_verify).performClick();
        waitUntil(() -> screen.findViewById(R.id.linear_vote).getVisibility() == View.VISIBLE);
    }

    @Test
    public void verifyThenTransferShowsAndKeepsTheNewBalance() throws Exception {
        TransferVotesActivity screen = transfer();
        assertEquals("120", text(screen, R.id.txt_no_of_votes));
        verify(screen, "YB100000002");
        // The verify path ends in a slash while the share path below does not; both are checked
        // exactly.
        assertEquals("/Lite/api/yesbdeVerifyTransfer/", path("yesbdeVerifyTransfer"));
        assertEquals("{\"userId\":1,\"registerId\":\"YB100000002\"}", body("yesbdeVerifyTransfer"));
        // After a successful verify the ID field is locked until a reset or a finished transfer.
        assertFalse(screen.findViewById(R.id.etxt_yesbde_id).isEnabled());
        assertEquals("YesBDE ID of Ravi Menon verified", ShadowToast.getTextOfLatestToast());

        answers.answer("yesbdeShareVotes", "{\"status\":\"success\",\"message\":\"60 votes transferred to Ravi Menon\",\"accumulatedVotes\":60}");
        type(screen, R.id.etxt_votes_to_transfer, "60");
        screen.findViewById(R.id.btn_transfer_votes).performClick();
        waitUntil(() -> "60".equals(text(screen, R.id.txt_no_of_votes)));
        assertEquals("/Lite/api/yesbdeShareVotes", path("yesbdeShareVotes"));
        // The typed "60" is serialised as 60.0, while userId stays an integer.
        assertEquals("{\"userId\":1,\"registerId\":\"YB100000002\",\"votecount\":60.0}", body("yesbdeShareVotes"));
        // The new balance comes from accumulatedVotes in the answer (120 - 60 = 60) and is both
        // shown and stored back in prefs.
        assertEquals("60", prefs().getString("accumulatedVotes", ""));
        // After success the ID is cleared and the count section hidden, so the next transfer
        // starts from verification.
        assertEquals("", text(screen, R.id.etxt_yesbde_id));
        assertEquals(View.GONE, screen.findViewById(R.id.linear_vote).getVisibility());
        assertEquals("60 votes transferred to Ravi Menon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchPicksTheRecipientForANewTransferScreen() throws Exception {
        TransferVotesActivity screen = transfer();
        // The search screen opens from the search link on the transfer screen.
        TransferSearchActivity search = open(screen, screen.findViewById(R.id.txt_search_user), TransferSearchActivity.class);
        // Reuses the member JSON builder of the connections search tests; the search answer is a
        // bare array.
        answers.answer("yesbdeSearchTransferVotes", "[" + ConnectionsSearchTest.member(2, "Ravi", "Menon", 2) + "]");
        ((EditText) search.findViewById(R.id.edtSearchFriend)).setText("ravi");
        search.findViewById(R.id.ibSearch).performClick();
        View ravi = row(search.findViewById(R.id.nearsearch_listview), 1, 0);
        // The path carries the query, then the own user id.
        assertEquals("/RestServiceLite/api/yesbdeSearchTransferVotes/ravi,1", path("yesbdeSearchTransferVotes"));
        assertEquals("Ravi Menon", text(ravi, R.id.txt_search_name));

        // The new transfer screen verifies the chosen ID as soon as it opens, so the success
        // answer has to be in place before the tap.
        answers.answer("yesbdeVerifyTransfer", VERIFIED);
        TransferVotesActivity again = open(search, ravi, TransferVotesActivity.class);
        // Picking a result finishes both the first transfer screen and the search screen.
        assertTrue(screen.isFinishing() && search.isFinishing());
        waitUntil(() -> again.findViewById(R.id.linear_vote).getVisibility() == View.VISIBLE);
        // The new screen arrives with the search result's ID already filled in.
        assertEquals("YB100000002", text(again, R.id.etxt_yesbde_id));
    }

    @Test
    public void verifyRefusesAnEmptyShortOrUnknownId() throws Exception {
        TransferVotesActivity screen = transfer();
        // An empty ID is refused with a toast and sends nothing.
        screen.findViewById(R.id.btn_verify).performClick();
        assertEquals("Please enter YesBDE ID", ShadowToast.getTextOfLatestToast());
        // A 6-character ID gets a different toast; the 11-character IDs in the other tests are
        // sent.
        type(screen, R.id.etxt_yesbde_id, "YB1002");
        screen.findViewById(R.id.btn_verify).performClick();
        assertEquals("Please enter valid YesBDE ID", ShadowToast.getTextOfLatestToast());
        // A null last request proves neither refusal reached the backend.
        assertNull(answers.last("yesbdeVerifyTransfer"));

        // With an error answer the message is toasted, the field stays editable and the count
        // section stays hidden.
        answers.answer("yesbdeVerifyTransfer", "{\"status\":\"error\",\"message\":\"No member has this YesBDE ID\"}");
        type(screen, R.id.etxt_yesbde_id, "YB100000009");
        screen.findViewById(R.id.btn_verify).performClick();
        waitUntil(() -> "No member has this YesBDE ID".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.etxt_yesbde_id).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.linear_vote).getVisibility());
    }

    @Test
    public void transferRefusesAnEmptyOrSmallCountFollowsTheServerAndResets() throws Exception {
        TransferVotesActivity screen = transfer();
        verify(screen, "YB100000002");
        // An empty count and 49, one below the minimum of 50, are both refused on the device.
        screen.findViewById(R.id.btn_transfer_votes).performClick();
        assertEquals("Please enter vote count", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etxt_votes_to_transfer, "49");
        screen.findViewById(R.id.btn_transfer_votes).performClick();
        assertEquals("Minimum allowed is 50 votes", ShadowToast.getTextOfLatestToast());
        assertNull(answers.last("yesbdeShareVotes"));

        answers.answer("yesbdeShareVotes", "{\"status\":\"upgrade\",\"message\":\"Only POWERED USER can transfer votes. Upgrade Now!\"}");
        // Exactly 50 passes the local minimum and goes to the server; its "upgrade" status opens
        // the dialog and leaves the balance at 120.
        type(screen, R.id.etxt_votes_to_transfer, "50");
        screen.findViewById(R.id.btn_transfer_votes).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialogBox);
        assertEquals("120", text(screen, R.id.txt_no_of_votes));

        // Reset re-enables and clears both fields, shows the verify button again and hides the
        // count section, so the ID has to be verified again before the next transfer.
        screen.findViewById(R.id.btn_reset).performClick();
        assertTrue(screen.findViewById(R.id.etxt_yesbde_id).isEnabled());
        assertEquals("", text(screen, R.id.etxt_yesbde_id) + text(screen, R.id.etxt_votes_to_transfer));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_verify).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linear_vote).getVisibility());

        verify(screen, "YB100000002");

        answers.answer("yesbdeShareVotes", "{\"status\":\"error\",\"message\":\"You have only 120 votes\"}");
        // 500 is above the 120 balance yet still goes to the server, whose error message is
        // toasted; the ID is cleared even on this error, and the stored balance stays 120.
        type(screen, R.id.etxt_votes_to_transfer, "500");
        screen.findViewById(R.id.btn_transfer_votes).performClick();
        waitUntil(() -> "You have only 120 votes".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.etxt_yesbde_id));
        assertEquals("120", prefs().getString("accumulatedVotes", ""));
    }
}
