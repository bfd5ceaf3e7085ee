/*
 * Drives the birthday-expression screen through the intent the today-list adapter builds for a
 * "bde" row, with answers for the server clock and for the expression read. It checks loading,
 * voting, gifting, connection requests, translation, sharing and the clock-driven end of voting.
 * The controller is kept in a field, so each new open() and the @After hook pause and stop the
 * screen opened before. time() builds the clock answer from three h:m:s strings: server time,
 * voting time left and gifting time left. The tests pick these to land on the voting cutoff,
 * midnight, or the change of gifting cap.
 */
package com.quarora.yesbde.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.BonusDilaogeBox;
import com.quarora.yesbde.activities.BuyVotesDialogBox;
import com.quarora.yesbde.activities.FriendRequestFailedDilaogeBox;
import com.quarora.yesbde.activities.FullScfreenVideoActivity;
import com.quarora.yesbde.activities.MusicActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.TranslateDialogBox;
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.activities.UserDetailsActivity;
import com.quarora.yesbde.activities.drawer.ImageViewActivity;
import com.quarora.yesbde.activities.upgradeUserNew.BasicToPowerd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** UserDetailsActivity: one birthday expression, opened from a row of the home's today list. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest extends ExpressionTestBase {

    /**
     * The %s is the type letter. userId 2 and expressionId 7 reappear in request bodies. position
     * 3 and voteCount 40 are shown as rank and votes. The city's trailing ", " joined with
     * countryName gives the place line.
     */
    static final String ROW = "{'expCategory':'bde','userId':2,'expressionId':7,'expressionType':'%s','fullName':'Ravi Menon',"
            + "'city':'Kochi, ','countryName':'India','voteCount':40,'position':3,'showSponsorIcon':'F','flagExists':false}";
    /**
     * The %s are the expression text and the voted flag. accumulatedCount 100 is the vote bank,
     * which caps a gift. The two maxDonation values are the gifting caps: 50 under the default
     * clock, 500 in the countdown test. friendReqStatus 0 with inReqStatus false leaves the link
     * icon clickable.
     */
    static final String READ = "{'expressionText':'%s','expressionLowUrl':'low','language':'ENGLISH','voted':%s,'numberOfTimesDonation':0,"
            + "'message':'You gifted 0 votes','userMessage':'Gift twice','voteBankMessage':'Vote bank: 100 votes','accumulatedCount':100,"
            + "'maxDonationBeforeTen':50,'maxDonationAfterTen':500,'dailyVoteQuota':1,'friendReqStatus':0,'inReqStatus':false}";
    /**
     * The six %d are, in order, bonusCount, position, expressionVotes, accumulatedCount,
     * numberOfTimesDonated and todaysTotalDonation; todayEarnedVotes is always 5.
     */
    static final String COUNTS = "{'status':'success','bonusCount':%d,'position':%d,'expressionVotes':%d,'accumulatedCount':%d,'isVoted':true,"
            + "'numberOfTimesDonated':%d,'dailyVoteQuota':1,'message':'m','userMessage':'u','voteBankMessage':'Vote bank','todaysTotalDonation':%d,'todayEarnedVotes':5}";

    /**
     * Holds the latest screen, so it can be stopped before the next one opens and after the test.
     */
    ActivityController<UserDetailsActivity> controller;

    @After
    public void stopClock() {
        // Null when a test never opened a screen.
        if (controller != null) {
            controller.pause().stop();
        }
    }

    static String time(String clock, String votingLeft, String giftingLeft) {
        // Each string is split on ':' into hour, minute and second, so "13:0:0" gives '13', '0',
        // '0'; a string without two colons throws ArrayIndexOutOfBoundsException.
        String[] c = clock.split(":"), v = votingLeft.split(":"), g = giftingLeft.split(":");
        return String.format("{'GATDateTime':{'hr':'%s','min':'%s','sec':'%s','day':'17','month':'Dec','year':'2026'},"
                + "'votingTimeLeft':{'hr':'%s','min':'%s','sec':'%s'},'donationTimeLeft':{'hr':'%s','min':'%s','sec':'%s'}}",
                c[0], c[1], c[2], v[0], v[1], v[2], g[0], g[1], g[2]);
    }

    /** Opens the expression of this type from the today list, with this read answer and clock. */
    UserDetailsActivity open(String type, String read, String clock) throws InterruptedException {
        // Several tests open more than one screen in a row, so the previous one is paused and
        // stopped first.
        if (controller != null) {
            controller.pause().stop();
        }
        // Both answers are in place before setup() starts the screen's calls.
        answers.answer("yesbdeGatTime", clock);
        answers.answer("yesbdeReadView", read);
        controller = Robolectric.buildActivity(UserDetailsActivity.class, tapTodayRow(String.format(ROW, type))).setup();
        UserDetailsActivity a = controller.get();
        waitWithClock(() -> a.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * The default clock is 10:00:00 with 13 h of voting and 12 h of gifting left, so both are
     * open.
     */
    UserDetailsActivity open(String read) throws InterruptedException {
        return open("T", read, time("10:00:00", "13:0:0", "12:0:0"));
    }

    static String read(String text, boolean voted) {
        return String.format(READ, text, voted);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void loadsEachKindOfExpressionWithRankVotesAndBadge() throws Exception {
        // voted true with one earlier gift gives the single-gift badge; the section with the vote
        // heart is hidden and the gift section shown.
        UserDetailsActivity a = open(read("Thank you all", true).replace("'numberOfTimesDonation':0", "'numberOfTimesDonation':1"));
        // The read body asks for the "today" list entry of expression 7 for user 1.
        assertEquals("{\"type\":\"today\",\"userId\":1,\"expressionId\":7}", body("yesbdeReadView"));
        assertEquals("Thank you all", text(a, R.id.etxt_current_user_expression));
        assertEquals("Ravi Menon", text(a, R.id.txt_current_user_name));
        assertEquals("Kochi, India", text(a, R.id.txt_current_user_place));
        assertEquals("3", text(a, R.id.txt_user_rank));
        assertEquals("40", text(a, R.id.txt_current_user_votes));
        assertEquals(R.drawable.voted_single_donated, image(a.findViewById(R.id.image_donated_status)));
        assertEquals(View.GONE, a.findViewById(R.id.btn_translate).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_gift).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_fav_main).getVisibility());

        a = open("I", read("high.jpg", false), time("10:00:00", "13:0:0", "12:0:0"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_image).getVisibility());
        a.findViewById(R.id.image_expression).performClick();
        Intent image = next(a);
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("high.jpg", image.getStringExtra("image_data"));

        a = open("A", read("high.mp3", false), time("10:00:00", "13:0:0", "12:0:0"));
        a.findViewById(R.id.expression_audio).performClick();
        Intent audio = next(a);
        assertEquals(MusicActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("high.mp3", audio.getStringExtra("music_path"));

        // Switched to EDGE before opening the video, so full screen gets the low URL instead of
        // the high one; the next test's @Before restores Wi-Fi.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        a = open("V", read("high.mp4", false), time("10:00:00", "13:0:0", "12:0:0"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_video).getVisibility());
        a.findViewById(R.id.iv_full_screen).performClick();
        Intent video = next(a);
        assertEquals(FullScfreenVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("low", video.getStringExtra("VideoURL"));
    }

    @Test
    public void voteShowsBonusAndNewCounts() throws Exception {
        UserDetailsActivity a = open(read("Thank you all", false));
        // COUNTS(5, 2, 41, 105, 0, 0): 5 bonus votes shown in the dialog's tv_main, rank 2, 41
        // votes, and a bank of 105 stored in prefs along with todayEarnedVotes 5.
        answers.answer("yesbdeVote", String.format(COUNTS, 5, 2, 41, 105, 0, 0));
        a.findViewById(R.id.ll_fav).performClick();
        assertEquals("{\"expressionId\":7,\"userId\":1}", body("yesbdeVote"));
        waitWithClock(() -> text(a, R.id.txt_user_rank).equals("2"));
        assertEquals("41", text(a, R.id.txt_current_user_votes));
        assertTrue(dialog() instanceof BonusDilaogeBox);
        assertEquals("5", text(dialog(), R.id.tv_main));
        // After a vote the gift section becomes visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_gift).getVisibility());
        assertEquals("105", prefs().getString("accumulatedVotes", null));
        assertEquals("5", prefs().getString("todayEarnedVotes", null));
    }

    @Test
    public void giftSendsTheCountAndUpdatesTheVoteBank() throws Exception {
        UserDetailsActivity a = open(read("Thank you all", true));
        // COUNTS(0, 1, 90, 50, 1, 50): rank 1, 90 votes, a bank of 50 (100 - 50), and
        // todaysTotalDonation 50 stored as todayDonated.
        answers.answer("yesbdeDonate", String.format(COUNTS, 0, 1, 90, 50, 1, 50));
        ((EditText) a.findViewById(R.id.etxt_vote_count)).setText("50");
        a.findViewById(R.id.btn_donate).performClick();
        assertEquals("{\"userId\":1,\"expressionId\":7,\"count\":50}", body("yesbdeDonate"));
        waitWithClock(() -> text(a, R.id.txt_current_user_votes).equals("90"));
        assertEquals("1", text(a, R.id.txt_user_rank));
        // A sent gift clears the count field.
        assertEquals("", text(a, R.id.etxt_vote_count));
        assertEquals("50", prefs().getString("accumulatedVotes", null));
        assertEquals("50", prefs().getString("todayDonated", null));
    }

    @Test
    public void connectionRequestIsSent() throws Exception {
        UserDetailsActivity a = open(read("Thank you all", false));
        answers.answer("yesbdeSubmitFriendRequest", "{'status':'success','message':'Connection request sent to Ravi'}");
        View link = a.findViewById(R.id.image_details_friend);
        assertTrue(link.isClickable());
        link.performClick();
        assertEquals("{\"userId\":1,\"friendUserId\":2}", body("yesbdeSubmitFriendRequest"));
        waitWithClock(() -> "Connection request sent to Ravi".equals(toast()));
        // After a successful request the link is no longer clickable.
        assertFalse(link.isClickable());
    }

    @Test
    public void translateShowsTheTranslation() throws Exception {
        UserDetailsActivity a = open(read("Janamdin ki shubhkamnayen", false).replace("ENGLISH", "HINDI"));
        answers.answer("yesbdeTranslateMsg", "{'status':'success','message':'Birthday wishes'}");
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_translate).getVisibility());
        a.findViewById(R.id.btn_translate).performClick();
        // The text travels in the path, with spaces encoded as %20.
        assertEquals("/RestServiceLite/api/yesbdeTranslateMsg/Janamdin%20ki%20shubhkamnayen", takeRequest("yesbdeTranslateMsg").getPath());
        waitWithClock(() -> dialog() instanceof TranslateDialogBox);
        assertEquals("Birthday wishes", text(dialog(), R.id.tv_Expression));
    }

    @Test
    public void shareHandsTheLinkToTheShareSheet() throws Exception {
        UserDetailsActivity a = open(read("Thank you all", false));
        a.findViewById(R.id.iv_fb_share).performClick();
        // Share starts a chooser; the real share intent sits in its EXTRA_INTENT, and its text is
        // built from the row's name, place, position and votes.
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Ravi Menon from Kochi, India is on position 3 with 40 Votes"));
    }

    @Test
    public void clockEndsVotingAt23AndReloadsHomeAtMidnight() throws Exception {
        // NewMainActivity.main is set to a plain activity, so the test can check that the screen
        // finishes it when voting ends.
        NewMainActivity.main = Robolectric.buildActivity(Activity.class).setup().get();
        // At 22:59:59 with one second of voting left, the next tick ends voting: a toast, home
        // started again, and this screen and main finished.
        UserDetailsActivity a = open("T", read("Hi", false), time("22:59:59", "0:0:1", "0:0:0"));
        waitWithClock(a::isFinishing);
        assertEquals("Voting has ended for the day", toast());
        assertEquals(NewMainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(NewMainActivity.main.isFinishing());

        // main is replaced because the previous one is already finished.
        NewMainActivity.main = Robolectric.buildActivity(Activity.class).setup().get();
        // At 23:59:59 with nothing left, the midnight tick shows the reload toast and starts home.
        UserDetailsActivity b = open("T", read("Hi", false), time("23:59:59", "0:0:0", "0:0:0"));
        waitWithClock(b::isFinishing);
        assertEquals("Loading today's birthday expressions", toast());
        assertEquals(NewMainActivity.class.getName(), next(b).getComponent().getClassName());
    }

    // Rules and error paths

    @Test
    public void votingClosedHidesVoteGiftAndShare() throws Exception {
        // At 23:10 with no time left the footer heading shows, and gift, vote and share are all
        // hidden, even though voted is true.
        UserDetailsActivity a = open("T", read("Hi", true), time("23:10:00", "0:0:0", "0:0:0"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_footer_heading).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_gift).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_fav_main).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_fb_share).getVisibility());
    }

    @Test
    public void giftCapFollowsTheGiftingCountdown() throws Exception {
        // The bank is raised to 1000, above the 600 tried below. At 21:59:59 with one second of
        // gifting left, the countdown ends and the hint switches to the 500 cap, so 600 gets the
        // 500 limit toast.
        UserDetailsActivity a = open("T", read("Hi", true).replace("'accumulatedCount':100", "'accumulatedCount':1000"), time("21:59:59", "1:0:1", "0:0:1"));
        EditText count = a.findViewById(R.id.etxt_vote_count);
        waitWithClock(() -> "Enter votes 5 to 500".contentEquals(count.getHint()));
        count.setText("600");
        a.findViewById(R.id.btn_donate).performClick();
        assertEquals("Your maximum gifting vote limit is 500 Votes", toast());
    }

    @Test
    public void giftRefusedOnTheScreen() throws Exception {
        UserDetailsActivity a = open(read("Hi", true));
        EditText count = a.findViewById(R.id.etxt_vote_count);
        View gift = a.findViewById(R.id.btn_donate);
        // Client checks in turn: empty, below 5 (which also clears the field), above the cap of
        // 50, and above the bank of 100 on IME done. A tap with 200 then opens the buy-votes
        // dialog, and the count of 0 shows none of these reached the server.
        gift.performClick();
        assertEquals("Please enter gift vote count", toast());
        count.setText("3");
        gift.performClick();
        assertEquals("You need to gift minimum 5 votes", toast());
        assertEquals("", count.getText().toString());
        count.setText("60");
        gift.performClick();
        assertEquals("Your maximum gifting vote limit is 50 Votes", toast());
        count.setText("200");
        count.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("You have only100 votes", toast());
        gift.performClick();
        assertTrue(dialog() instanceof BuyVotesDialogBox);
        assertEquals(0, answers.count("yesbdeDonate"));
    }

    @Test
    public void giftRefusedByTheServer() throws Exception {
        UserDetailsActivity a = open(read("Hi", true));
        EditText count = a.findViewById(R.id.etxt_vote_count);
        // Donate errors carry their text in errorMessage, not message.
        answers.answer("yesbdeDonate", "{'status':'error','errorMessage':'You have already gifted twice'}");
        count.setText("20");
        a.findViewById(R.id.btn_donate).performClick();
        waitWithClock(() -> "You have already gifted twice".equals(toast()));

        // An "upgrade" answer opens the dialog; its upgrade link starts the plans screen with head
        // "Upgrade Plans".
        answers.answer("yesbdeDonate", "{'status':'upgrade','errorMessage':'Only POWERED USER can gift twice'}");
        count.setText("20");
        a.findViewById(R.id.btn_donate).performClick();
        waitWithClock(() -> dialog() instanceof UpgradeDialogBox);
        assertEquals("Only POWERED USER can gift twice", text(dialog(), R.id.tv_message));
        dialog().findViewById(R.id.tv_upgrade).performClick();
        Intent plans = next(a);
        assertEquals(BasicToPowerd.class.getName(), plans.getComponent().getClassName());
        assertEquals("Upgrade Plans", plans.getStringExtra("head"));
    }

    @Test
    public void refusedVoteResetsTheHeart() throws Exception {
        UserDetailsActivity a = open(read("Hi", false));
        answers.answer("yesbdeVote", "{'status':'error','message':'You have used the votes of the day'}");
        a.findViewById(R.id.ll_fav).performClick();
        ImageView heart = a.findViewById(R.id.btn_vote);
        // A refused vote puts the heart back to its border drawable.
        waitWithClock(() -> image(heart) == R.drawable.ic_favorite_border);
    }

    @Test
    public void connectionRequestStatuses() throws Exception {
        UserDetailsActivity a = open(read("Hi", false));
        View link = a.findViewById(R.id.image_details_friend);
        // Three statuses, three results: "upgrade" opens the upgrade dialog, "birthday" opens the
        // failed-request dialog with its fixed title, and "error" toasts and leaves the link
        // clickable.
        answers.answer("yesbdeSubmitFriendRequest", "{'status':'upgrade','message':'Only POWERED USER can connect more'}");
        link.performClick();
        waitWithClock(() -> dialog() instanceof UpgradeDialogBox);
        assertEquals("Only POWERED USER can connect more", text(dialog(), R.id.tv_message));

        answers.answer("yesbdeSubmitFriendRequest", "{'status':'birthday','message':'Not on a birthday'}");
        link.performClick();
        waitWithClock(() -> dialog() instanceof FriendRequestFailedDilaogeBox);
        assertEquals("FnF Request Failed", text(dialog(), R.id.tv_congrats));
        assertEquals("Not on a birthday", text(dialog(), R.id.tv_second));

        answers.answer("yesbdeSubmitFriendRequest", "{'status':'error','message':'Your request is waiting for approval'}");
        link.performClick();
        waitWithClock(() -> "Your request is waiting for approval".equals(toast()));
        assertTrue(link.isClickable());
    }

    @Test
    public void linkIconFollowsTheConnectionState() throws Exception {
        // friendReqStatus 1 with inReqStatus true gives the yellow icon and an unclickable link;
        // status 2 gives the green one.
        UserDetailsActivity a = open(read("Hi", false).replace("'friendReqStatus':0,'inReqStatus':false", "'friendReqStatus':1,'inReqStatus':true"));
        ImageView link = a.findViewById(R.id.image_details_friend);
        assertEquals(R.drawable.friend_yellow, image(link));
        assertFalse(link.isClickable());
        a = open(read("Hi", false).replace("'friendReqStatus':0", "'friendReqStatus':2"));
        assertEquals(R.drawable.friend_green, image(a.findViewById(R.id.image_details_friend)));
    }

    @Test
    public void failedTranslationShowsItsStatus() throws Exception {
        UserDetailsActivity a = open(read("Hola", false).replace("ENGLISH", "SPANISH"));
        // With no success status the status text itself is toasted; message is empty here.
        answers.answer("yesbdeTranslateMsg", "{'status':'No translation is available','message':''}");
        a.findViewById(R.id.btn_translate).performClick();
        waitWithClock(() -> "No translation is available".equals(toast()));
    }
}
