/*
 * Checks home's bottom bar under Robolectric: tap clicks a button on a loaded NewMainActivity and
 * returns the Intent it started, which screen turns into a class name compared with the expected
 * target and extras. listOpensDetails chains this with a canned list answer, opens the started
 * screen and taps its first row to reach the details screen, so three tests differ only in button,
 * endpoint, JSON key and list id. The last test does the same for the exchanges screen, which also
 * shows counts and donations.
 */
package com.quarora.yesbde.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.BuyBenifitsDialogBox;
import com.quarora.yesbde.activities.MyInboxActivity;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.TopUsers;
import com.quarora.yesbde.activities.UserDetailsActivity;
import com.quarora.yesbde.activities.VoteRequestSummary;
import com.quarora.yesbde.activities.BottomMenus.AutoRoutingListActivity;
import com.quarora.yesbde.activities.BottomMenus.ExchangeActivity;
import com.quarora.yesbde.activities.BottomMenus.FnFBirthdayListActivity;
import com.quarora.yesbde.activities.BottomMenus.InVoteRequestActivity;
import com.quarora.yesbde.activities.chat.ChatActivity;
import com.quarora.yesbde.activities.drawer.TransferVotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The bottom bar's ten buttons and the lists behind four of them. */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest extends HomeBase {

    /**
     * Returns null when the click starts no activity, as for the buy button, which shows a dialog
     * instead.
     */
    static Intent tap(NewMainActivity home, int button) {
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        NewMainActivity home = home().get();
        // Buttons are tapped only once home has stored the country code preference.
        waitUntil(() -> prefs("QuaroraPref").contains("countrycode"));
        assertEquals(InVoteRequestActivity.class.getName(), screen(tap(home, R.id.rl_vote_request)));
        assertEquals(AutoRoutingListActivity.class.getName(), screen(tap(home, R.id.rl_auto)));
        assertEquals(FnFBirthdayListActivity.class.getName(), screen(tap(home, R.id.rl_birthday)));
        Intent fnf = tap(home, R.id.rl_fnf);
        // Three targets also need an extra, comingFrom "main" or "FnF" or t_regId "nill", which is
        // appended to the class name so one assertion checks both.
        assertEquals(NearAndDearActivity.class.getName() + " main", screen(fnf) + " " + fnf.getStringExtra("comingFrom"));
        Intent chat = tap(home, R.id.rl_chat);
        assertEquals(ChatActivity.class.getName() + " FnF", screen(chat) + " " + chat.getStringExtra("comingFrom"));
        assertEquals(ExchangeActivity.class.getName(), screen(tap(home, R.id.rl_home)));
        Intent transfer = tap(home, R.id.rl_super);
        assertEquals(TransferVotesActivity.class.getName() + " nill", screen(transfer) + " " + transfer.getStringExtra("t_regId"));
        assertNull(tap(home, R.id.rl_buy));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyBenifitsDialogBox);
        Intent inbox = tap(home, R.id.rl_inbox);
        assertEquals(MyInboxActivity.class.getName() + " main", screen(inbox) + " " + inbox.getStringExtra("comingFrom"));
        assertEquals(TopUsers.class.getName(), screen(tap(home, R.id.rl_rating)));
    }

    @Test
    public void onTheBirthdayTheVoteRequestButtonOpensTheRequestsToSend() throws Exception {
        // With showRequestVote true the indicator shows, and the same button opens the summary of
        // requests to send instead of the incoming requests screen.
        answers.answer("yesbdeProfile", with(PROFILE, "showRequestVote", true));
        NewMainActivity home = home().get();
        waitUntil(() -> home.findViewById(R.id.tv_vote_request_indicator).getVisibility() == View.VISIBLE);
        assertEquals(VoteRequestSummary.class.getName(), screen(tap(home, R.id.rl_vote_request)));
    }

    /** The list screen a bottom button opens, loaded; its first row opens the expression details. */
    static void listOpensDetails(int button, String endpoint, String key, int list) throws Exception {
        answers.answer(endpoint, "{'" + key + "':[" + row(4, "Ann Lee") + "]}");
        NewMainActivity home = home().get();
        Intent intent = tap(home, button);
        // The class named by the started intent is loaded and opened with that intent, so each
        // caller gets its own screen.
        Activity screen = open(Class.forName(screen(intent)).asSubclass(Activity.class), intent);
        // awaitLast gives the latest request to the endpoint, whose path ends in 1.
        assertEquals("/RestServiceLite/api/" + endpoint + "/1", answers.awaitLast(endpoint).getPath());
        RecyclerView rows = (RecyclerView) screen.findViewById(list);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_main).getVisibility());
        row(rows, 0).findViewById(R.id.ll_main).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        // The details intent carries expressison_id "504" and full_name from the row; the key is
        // read with that spelling.
        assertEquals(UserDetailsActivity.class.getName() + " 504 Ann Lee", screen(details) + " "
                + details.getStringExtra("expressison_id") + " " + details.getStringExtra("full_name"));
    }

    @Test
    public void autoRoutingListOpensItsRows() throws Exception {
        listOpensDetails(R.id.rl_auto, "exchangeAutoRouting", "exchangeAutoRoutingList", R.id.auto_routing_listview);
    }

    @Test
    public void connectedBirthdaysOpenTheirRows() throws Exception {
        listOpensDetails(R.id.rl_birthday, "exchangeFnfBirthday", "exchangeFnfBdayList", R.id.fnf_birthday_listview);
    }

    @Test
    public void incomingVoteRequestsOpenTheirRows() throws Exception {
        listOpensDetails(R.id.rl_vote_request, "exchangeInVoteRequest", "exchangeVoteReqList", R.id.in_vote_request_listview);
    }

    @Test
    public void exchangesShowTheVoteBankDonationsAndRows() throws Exception {
        answers.answer("yesbdeDefaultExchange", "{'exchangeList':[" + row(4, "Ann Lee") + "],"
                + "'userDonationDetails':[{'donationsPerformed':2,'avgDonation':15}]}");
        // The counter answer sets the auto-routing count the exchanges screen shows to 4; waiting
        // for todayEarnedVotes lets home load before the tap.
        answers.answer("yesbdeNotificationCounter", counters("totalAutoRoutingCounter", 4));
        NewMainActivity home = home().get();
        waitUntil(() -> prefs("QuaroraPref").contains("todayEarnedVotes"));
        ExchangeActivity exchanges = open(ExchangeActivity.class, tap(home, R.id.rl_home));
        View root = exchanges.getWindow().getDecorView();
        RecyclerView rows = (RecyclerView) exchanges.findViewById(R.id.rv_xchanges);
        waitUntil(() -> rows.getAdapter() != null && text(root, R.id.tv_auto_routing_count).equals("4"));
        // The vote bank, bonus and gifted counts do not come from this test's exchange answer,
        // which carries none of them.
        assertEquals("120 5 3", text(root, R.id.tv_vote_bank_count) + " " + text(root, R.id.tv_bonus_count) + " "
                + text(root, R.id.tv_gifted_count));
        View donations = row((RecyclerView) exchanges.findViewById(R.id.rv_donation), 0);
        // The donation list's first row shows donationsPerformed and avgDonation from
        // userDonationDetails.
        assertEquals("2 15", text(donations, R.id.tvdonationperformed) + " " + text(donations, R.id.tvavgDonation));
        row(rows, 0).findViewById(R.id.ll_main).performClick();
        assertEquals(UserDetailsActivity.class.getName(), screen(shadowOf(exchanges).getNextStartedActivity()));
    }
}
