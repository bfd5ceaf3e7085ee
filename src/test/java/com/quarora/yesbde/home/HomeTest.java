/*
 * Drives home through Robolectric against HomeBase's canned backend. Each test replaces one answer
 * before home() runs, so it sees a different profile, counter, regularity or clock payload.
 * Assertions read the drawer header, toolbar views, dialogs from ShadowDialog and started intents
 * from the activity's shadow, along with the requests the answer table recorded. An answer must be
 * registered before the activity makes the matching call. For that reason, the clock test
 * registers the clock answer after start and then stops and starts home again. The routing tests
 * check which screen the profile's birthToday and pageAfterLogin fields lead to.
 */
package com.quarora.yesbde.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.AddMobileDialogBox;
import com.quarora.yesbde.activities.BonusDilaogeBox;
import com.quarora.yesbde.activities.HappyBirthdayActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.NewProfile.ProfileImageEditActivity;
import com.quarora.yesbde.activities.RegularityDialogBox;
import com.quarora.yesbde.activities.drawer.MyBirthdayExpressiponActivityNew;
import com.quarora.yesbde.activities.payment.PaymentSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home on sign-in and on every resume: header, counters, dialogs, status, clock, routing, back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends HomeBase {

    @Test
    public void homeShowsProfileHeaderCountersAndList() throws Exception {
        // Inbox, exchange and total auto-routing counters are made non-zero while chat stays at 0,
        // so one test sees both shown badges and a gone one.
        answers.answer("yesbdeNotificationCounter", counters("inboxCounter", 3, "myXchangeCounter", 2, "totalAutoRoutingCounter", 4));
        ActivityController<NewMainActivity> controller = home();
        NewMainActivity home = controller.get();
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        View root = home.getWindow().getDecorView();
        // The header and badges are filled only after the responses arrive, so the test waits for
        // both the name and the inbox badge before asserting.
        waitUntil(() -> text(header, R.id.txt_app_user_name).length() > 0 && root.findViewById(R.id.tv_inbox_count).isShown());
        assertEquals("Asha Nair", text(header, R.id.txt_app_user_name));
        // userType 1 in PROFILE is the value expected to produce this label.
        assertEquals("POWERED USER", text(header, R.id.txt_app_user_type));
        assertEquals("Powered till May", text(header, R.id.tv_subscription_message));
        assertEquals("120 5 3", text(header, R.id.txt_app_user_total_votes) + " " + text(header, R.id.txt_app_user_bonus_votes)
                + " " + text(header, R.id.app_user_donated_votes));
        assertEquals("\u20B950", text(header, R.id.tv_wallet_amount));
        assertEquals(View.VISIBLE, header.findViewById(R.id.rl_wallet).getVisibility());
        assertEquals("5", text(root, R.id.tv_star_rating));
        assertEquals("3", text(root, R.id.tv_inbox_count));
        assertEquals("2", text(root, R.id.tv_image_count));
        // unreadChatCount is 0 in the counters, so the chat badge is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.tv_chat_count).getVisibility());
        // Counter and profile numbers are expected in prefs as strings: totalAutoRoutingCounter 4
        // and todayEarned 5.
        assertEquals("4", prefs("QuaroraPref").getString("totalAutoRoutingCounter", ""));
        assertEquals("5", prefs("QuaroraPref").getString("todayEarnedVotes", ""));
        // Three items: the two birthday rows and the organisation row of LIST.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_today)).getAdapter().getItemCount());

        // Each path carries user id 1 from the prefs that serve() wrote.
        assertEquals("/AppLite/api/yesbdeProfile/1/", answers.awaitLast("yesbdeProfile").getPath());
        assertEquals("/AppLite/api/yesbdeUpdateOnlineStatus/1,ONLINE/", answers.awaitLast("yesbdeUpdateOnlineStatus").getPath());
        assertEquals("/RestServiceLite/api/yesbdeNotificationCounter/1", answers.awaitLast("yesbdeNotificationCounter").getPath());
        // The list request is form-encoded; GLOBAL, the default filter, sends an empty filterData.
        assertEquals("userId=1&filterBy=GLOBAL&filterData=", answers.awaitLast("yesbdeTodayFilter").getBody().readUtf8());
        assertEquals(2, NewMainActivity.list_helps.size());
        // next() counts status calls before pause(), so the ONLINE call made on start is not taken
        // for the OFFLINE one the pause sends.
        assertEquals("/AppLite/api/yesbdeUpdateOnlineStatus/1,OFFLINE/", next("yesbdeUpdateOnlineStatus", controller::pause).getPath());
    }

    @Test
    public void dueBonusOpensTheBonusDialog() throws Exception {
        // A non-zero bonusCount is the case expected to open the bonus dialog, which shows that
        // count.
        answers.answer("yesbdeNotificationCounter", counters("bonusCount", 5));
        home();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BonusDilaogeBox);
        assertEquals("5", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_main));
    }

    @Test
    public void missedRegularityOpensItsDialogAndPayGoesToThePaymentSummary() throws Exception {
        // alertStatus 'F' with missedCount 2 and regularityAmount 40; the dialog shows the amount
        // as "₹ 40" with a space.
        answers.answer("yesbdeCheckUserRegularity", "[{'alertStatus':'F','missedCount':2,'regularityAmount':40,'regularityMsg':'Missed 2 days'}]");
        answers.answer("yesbdeUpdateUserRegularityShown", "{}");
        NewMainActivity home = home().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RegularityDialogBox);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("\u20B9 40", text(dialog.getWindow().getDecorView(), R.id.tv_regularity_amount));
        assertEquals("Missed 2 days", text(dialog.getWindow().getDecorView(), R.id.regularity_msg));
        // Showing the dialog is expected to report to the server, with the user id in the path.
        assertEquals("/RestServiceLite/api/yesbdeUpdateUserRegularityShown/1", answers.awaitLast("yesbdeUpdateUserRegularityShown").getPath());

        dialog.findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentSummary.class.getName(), screen(pay));
        // missedCount 2 travels as planid and regularityAmount 40 as amount.
        assertEquals("2 40 REGULARITY Relinking missed regularity", pay.getStringExtra("planid") + " " + pay.getStringExtra("amount")
                + " " + pay.getStringExtra("paymentFor") + " " + pay.getStringExtra("purpose"));
        // Pressing pay also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * A server time of 10:00 with the given second, and 1:00:01 of voting time left.
     */
    static String clock(String second) {
        return "{'GATDateTime':{'hr':'10','min':'00','sec':'" + second + "','day':'17','month':'12','year':'2026'},"
                + "'votingTimeLeft':{'hr':'1','min':'0','sec':'1'}}";
    }

    @Test
    public void toolbarShowsServerClockAndVotingCountdown() throws Exception {
        ActivityController<NewMainActivity> controller = home();
        View root = controller.get().getWindow().getDecorView();
        // Each start fetches the clock, which then ticks once a second from the server's time.
        answers.answer("yesbdeGatTime", clock("19"));
        // home() already ran its start before this answer existed, so the activity is stopped and
        // started again to make it fetch this clock.
        controller.pause().stop().start();
        waitUntil(() -> text(root, R.id.time_h).equals("10"));
        assertEquals("17 12 2026", text(root, R.id.tv_date));
        assertTrue((text(root, R.id.tv_time_head) + " " + text(root, R.id.time_h) + text(root, R.id.time_m)
                + text(root, R.id.time_s)).matches("YesBDE Time 10:00:2[01]"));

        // Seconds 10 to 19 of each 20 show the countdown, which passes the hour without skipping ":00".
        answers.answer("yesbdeGatTime", clock("9"));
        // Second 9 ticks into 10, the first countdown second, so the heading switches; 1:00:01 of
        // voting time then counts down.
        controller.stop().start();
        waitUntil(() -> text(root, R.id.tv_time_head).equals("Voting ends in"));
        // One tick gives 01:00:00, a second 00:59:59.
        assertTrue((text(root, R.id.time_h) + text(root, R.id.time_m) + text(root, R.id.time_s)).matches("01:00:00|00:59:59"));
        controller.stop();
    }

    @Test
    public void backTwiceExits() throws Exception {
        NewMainActivity home = home().get();
        // The first back press only warns with a toast; the activity keeps running until the
        // second.
        home.onBackPressed();
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    // Routing after the profile loads.

    @Test
    public void birthdayOpensTheGreetingOnce() throws Exception {
        // birthToday true is the case expected to route straight to the greeting.
        answers.answer("yesbdeProfile", with(PROFILE, "birthToday", true));
        NewMainActivity home = home().get();
        Intent greeting = nextScreen(home);
        assertEquals(HappyBirthdayActivity.class.getName(), screen(greeting));
        // The "Wished" flag is expected to be stored as "Yes" when the greeting opens.
        assertEquals("Yes", prefs("QuaroraPref").getString("Wished", ""));
        // The greeting screen is opened from the captured intent and shows the first name with a
        // trailing comma.
        assertEquals("Asha,", text(open(HappyBirthdayActivity.class, greeting).getWindow().getDecorView(), R.id.tv_name));
        // While the birthday greeting is taken, the regularity check is never requested.
        assertEquals(0, answers.count("yesbdeCheckUserRegularity"));
    }

    @Test
    public void missingPhoneNumberAsksForIt() throws Exception {
        answers.answer("yesbdeProfile", with(PROFILE, "pageAfterLogin", "PHONE_NUMBER"));
        // The answer's message is what the toast is expected to show after the number is saved.
        answers.answer("yesbdeAddPhoneNo", "{'status':'success','message':'Your mobile number has been added'}");
        home();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AddMobileDialogBox);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.etxt_mobile)).setText("9876500099");
        // Unlike the form-encoded list request, this body is JSON, with the user id and the number
        // as strings.
        String body = next("yesbdeAddPhoneNo", () -> dialog.findViewById(R.id.btn_submit).performClick()).getBody().readUtf8();
        assertEquals("{\"userId\":\"1\",\"phoneNo\":\"9876500099\"}", body);
        // A successful answer closes the dialog, so the test waits before reading the toast.
        waitUntil(() -> !dialog.isShowing());
        assertEquals("Your mobile number has been added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expressionPageOpensTheExpressionScreenWhenNoBirthday() throws Exception {
        answers.answer("yesbdeProfile", with(PROFILE, "pageAfterLogin", "BDAY_EXPRESSION"));
        Intent next = nextScreen(home().get());
        assertEquals(MyBirthdayExpressiponActivityNew.class.getName(), screen(next));
        // dialog_need "No" and comingFrom "home" are the extras this route is expected to set.
        assertEquals("No home", next.getStringExtra("dialog_need") + " " + next.getStringExtra("comingFrom"));
    }

    @Test
    public void profilePicturePageOpensThePictureEditor() throws Exception {
        answers.answer("yesbdeProfile", with(PROFILE, "pageAfterLogin", "PROFILE_PIC"));
        Intent next = nextScreen(home().get());
        assertEquals(ProfileImageEditActivity.class.getName(), screen(next));
        // click_from "home" tells the editor where it was opened from.
        assertEquals("home", next.getStringExtra("click_from"));
    }
}
