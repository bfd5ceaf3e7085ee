/*
 * Tests two prize screens. WinnersActivity fetches the wins for a day from yesbdeWinsList,
 * starting with yesterday. It shows the selected win's details and changes the day through a date
 * picker. GalleryActivity, opened from the home drawer, lists months from yesbdeGalleryItems and
 * the winners of the selected month. Each winner row has a connect button that posts to
 * yesbdeSubmitFriendRequest. JSON fixtures are built by string helpers, so each test changes only
 * a category, a winner or a request status. Connect results are checked through the toast, a
 * preference flag, the dialog shown and whether the button stays enabled.
 */
package com.quarora.yesbde.prizes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.FriendRequestFailedDilaogeBox;
import com.quarora.yesbde.activities.GalleryActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.activities.WinnersActivity;
import com.quarora.yesbde.adapters.ThisYearFragAdapter;
import com.quarora.yesbde.api.GalleryTab.GallryTabDetails;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** WinnersActivity, opened from a notification, and the drawer's winners gallery. */
@RunWith(RobolectricTestRunner.class)
public class WinnersGalleryTest extends PrizeTestBase {

    /**
     * A null winner gives winnerPresent false plus a no-winner message, and any other name gives
     * winnerPresent true with that name; noOfTimesDonated 4 is the number tv_donation_count later
     * shows.
     */
    static String win(String category, String winner) {
        return "{\"prizeCategory\":\"" + category + "\",\"prizeName\":\"" + category + " gift\",\"prizeImageUrl\":\"\","
                + "\"sponsorName\":\"Bright Homes\",\"sponsorLocation\":\"Kochi, India\",\"sponsorLogoUrl\":\"\",\"prizeStatus\":\"Delivered\","
                + "\"userParticipated\":true,\"userWinner\":false,\"noOfTimesDonated\":4,\"avgDonation\":25,"
                + (winner == null ? "\"winnerPresent\":false,\"noWinnerMsg\":\"No winner this day\"}"
                : "\"winnerPresent\":true,\"winnerName\":\"" + winner + "\",\"winnerLocation\":\"Ernakulam, India\",\"winnerImgUrl\":\"\"}");
    }

    /**
     * participantId is sent back as friendUserId when connecting. Id 1 equals the signed-in
     * userId, and the tests expect that row to show documentMessage with its connect button
     * invisible. A friendReqStatus of 2 leaves the button disabled.
     */
    static String member(int id, String first, int status) {
        return "{\"participantId\":" + id + ",\"firstName\":\"" + first + "\",\"lastName\":\"Nair\",\"city\":\"Ernakulam, \","
                + "\"country\":\"India\",\"profileImageLow\":\"\",\"dateOfParticipation\":\"16-12-2026\",\"participantVotes\":86,"
                + "\"showSponsorIcon\":\"F\",\"documentMessage\":\"Upload your ID proof\",\"friendReqStatus\":" + status + "}";
    }

    /**
     * December holds the member's own row (id 1, Asha) and Ravi, and November holds Emma with
     * status 2; the tests reach these by month index 0 and 1.
     */
    static final String GALLERY = "{\"gallery\":[{\"month\":\"December 2026\",\"winnerList\":[" + member(1, "Asha", 0) + ","
            + member(2, "Ravi", 0) + "]},{\"month\":\"November 2026\",\"winnerList\":[" + member(3, "Emma", 2) + "]}]}";

    /**
     * Gives today moved by offset whole days, in the given pattern; day(-1, ...) is yesterday,
     * used both for the request path (yyyy-MM-dd) and for the shown date (dd-MM-yyyy).
     */
    static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    @Test
    public void notificationOpensWinnersOfYesterdayAWinnerAndNoWinnerAndBackGoesHome() throws Exception {
        on("yesbdeWinsList", "{\"todayWinsList\":[" + win("L2", "Asha Nair") + "," + win("BDE", null) + "]}");
        // A tapped push whose screen extra is winners must resolve to an intent aimed at
        // WinnersActivity; the test then opens that same intent.
        Intent tap = pushTapped("screen", "winners", "title", "YesBDE", "body", "Yesterday's winners are out");
        assertEquals(WinnersActivity.class.getName(), tap.getComponent().getClassName());
        WinnersActivity winners = open(WinnersActivity.class, tap);
        waitUntil(() -> "Asha Nair".equals(text(winners, R.id.tv_winner_name)));
        // The path ends in userId 1, a comma, then yesterday, so opening without a picked day asks
        // for the day before today.
        assertTrue(answers.awaitLast("yesbdeWinsList").getPath().endsWith("yesbdeWinsList/1," + day(-1, "yyyy-MM-dd")));
        assertEquals(day(-1, "dd-MM-yyyy"), text(winners, R.id.tv_date_pic));
        assertEquals("L2 gift", text(winners, R.id.tv_prize_name));
        assertEquals("Bright Homes", text(winners, R.id.tv_sponsor_name));
        assertEquals("4", text(winners, R.id.tv_donation_count));

        // Row 1 is the BDE win with no winner; selecting it swaps the winner block for the
        // no-winner block.
        tapRow((RecyclerView) winners.findViewById(R.id.list_item_winners), 1);
        assertEquals(View.VISIBLE, winners.findViewById(R.id.rl_no_winner).getVisibility());
        assertEquals(View.GONE, winners.findViewById(R.id.ll_winner_details).getVisibility());
        assertEquals("No winner this day", text(winners, R.id.tv_no_winner));

        // Back goes home rather than to the previous screen; masking the flags checks CLEAR_TOP
        // whatever other flags are set.
        winners.onBackPressed();
        Intent home = shadowOf(winners).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void anotherDayFromThePickerAndAnEmptyDay() throws Exception {
        on("yesbdeWinsList", "{\"todayWinsList\":[" + win("L1", "Asha Nair") + "]}");
        WinnersActivity winners = open(WinnersActivity.class, new Intent());
        waitUntil(() -> "Asha Nair".equals(text(winners, R.id.tv_winner_name)));
        // The empty reply replaces the earlier one before the day is picked, so the refetch gets
        // an empty list.
        on("yesbdeWinsList", "{\"todayWinsList\":[]}");
        click(winners, R.id.iv_date_pic);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -3);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Picking the day triggers the refetch without an explicit idle; waitUntil polls until the
        // empty-list text appears.
        waitUntil(() -> "No Winners list available".equals(text(winners, R.id.no_item)));
        assertTrue(answers.last("yesbdeWinsList").getPath().endsWith("yesbdeWinsList/1," + day(-3, "yyyy-MM-dd")));
        assertEquals(day(-3, "dd-MM-yyyy"), text(winners, R.id.tv_date_pic));
        assertEquals(View.GONE, winners.findViewById(R.id.list_item_winners).getVisibility());
    }

    /**
     * Opens the gallery the way a member does, through the drawer item of a fully set up home
     * screen; a non-null adapter means the gallery reply has been bound.
     */
    GalleryActivity galleryFromTheDrawer() throws InterruptedException {
        on("yesbdeGalleryItems", GALLERY);
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_gallery));
        GalleryActivity gallery = next(home, GalleryActivity.class);
        // rv_this_year holds the winners of the selected month, while rv_this_year_head holds the
        // months.
        waitUntil(() -> ((RecyclerView) gallery.findViewById(R.id.rv_this_year)).getAdapter() != null);
        return gallery;
    }

    static View winnerRow(GalleryActivity gallery, int position) {
        return row((RecyclerView) gallery.findViewById(R.id.rv_this_year), position);
    }

    @Test
    public void galleryShowsMonthsAndTheirWinners() throws Exception {
        GalleryActivity gallery = galleryFromTheDrawer();
        // Endpoints sit under different base paths, and case counts: lite here, Lite for the
        // friend request, BDERestServiceLite elsewhere.
        assertEquals("/lite/api/yesbdeGalleryItems/1/", answers.awaitLast("yesbdeGalleryItems").getPath());
        RecyclerView months = gallery.findViewById(R.id.rv_this_year_head);
        assertEquals("November 2026", ((TextView) row(months, 1).findViewById(R.id.tv_month)).getText().toString());
        View own = winnerRow(gallery, 0);
        assertEquals("Upload your ID proof", ((TextView) own.findViewById(R.id.suggested_message)).getText().toString());
        assertEquals(View.INVISIBLE, own.findViewById(R.id.image_user_friend_status).getVisibility());
        assertEquals("Ravi Nair", ((TextView) winnerRow(gallery, 1).findViewById(R.id.txt_year_user_name)).getText().toString());

        // Tapping November stores index 1 in the static mSelectedItem and rebinds the winner list
        // to that month, so row 0 becomes Emma.
        tapRow(months, 1);
        assertEquals(1, GalleryActivity.mSelectedItem);
        assertEquals("Emma Nair", ((TextView) winnerRow(gallery, 0).findViewById(R.id.txt_year_user_name)).getText().toString());
        assertFalse(winnerRow(gallery, 0).findViewById(R.id.image_user_friend_status).isEnabled());
    }

    @Test
    public void connectingWithAWinnerSendsTheRequestAndMarksTheRow() throws Exception {
        GalleryActivity gallery = galleryFromTheDrawer();
        on("yesbdeSubmitFriendRequest", "{\"status\":\"success\",\"message\":\"Request sent to Ravi\"}");
        // Row 1 is Ravi (id 2), who has status 0, so his button starts enabled.
        winnerRow(gallery, 1).findViewById(R.id.image_user_friend_status).performClick();
        toast("Request sent to Ravi");
        assertEquals("/Lite/api/yesbdeSubmitFriendRequest", answers.awaitLast("yesbdeSubmitFriendRequest").getPath());
        // Both ids are sent as JSON numbers, and friendUserId is the row's participantId.
        assertEquals("{\"userId\":1,\"friendUserId\":2}", answers.last("yesbdeSubmitFriendRequest").getBody().readUtf8());
        assertEquals("yes", prefs().getString("request_sent", null));
        // After success the row's button is disabled, so the same request cannot be sent twice
        // from it.
        assertFalse(winnerRow(gallery, 1).findViewById(R.id.image_user_friend_status).isEnabled());
    }

    // The statuses a connection request rests on.

    @Test
    public void aRequestNeedingAnUpgradeOrRefusedForABirthdayShowsItsDialog() throws Exception {
        GalleryActivity gallery = galleryFromTheDrawer();
        // The same row is clicked twice with a different reply each time; each status opens its
        // own dialog carrying the server's message.
        on("yesbdeSubmitFriendRequest", "{\"status\":\"upgrade\",\"message\":\"Upgrade to connect\"}");
        winnerRow(gallery, 1).findViewById(R.id.image_user_friend_status).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialogBox);
        assertEquals("Upgrade to connect", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());

        on("yesbdeSubmitFriendRequest", "{\"status\":\"birthday\",\"message\":\"Not on a birthday\"}");
        winnerRow(gallery, 1).findViewById(R.id.image_user_friend_status).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FriendRequestFailedDilaogeBox);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("FnF Request Failed", ((TextView) failed.findViewById(R.id.tv_congrats)).getText().toString());
        assertEquals("Not on a birthday", ((TextView) failed.findViewById(R.id.tv_second)).getText().toString());
        // Neither refusal disables the button, so the member can try again.
        assertTrue(winnerRow(gallery, 1).findViewById(R.id.image_user_friend_status).isEnabled());
    }

    @Test
    public void emptyGallerySaysSo() throws Exception {
        // The gallery is opened directly here, because the empty-list text needs no drawer step.
        on("yesbdeGalleryItems", "{\"gallery\":[]}");
        GalleryActivity gallery = open(GalleryActivity.class, new Intent());
        waitUntil(() -> "Daily Birthday Expression winners of 2017 will be listed here.".equals(text(gallery, R.id.tv_no_item)));
    }

    @Test
    public void aRecycledRowOfAnotherMemberShowsTheConnectButton() throws Exception {
        on("yesbdeGalleryItems", "{\"gallery\":[]}");
        GalleryActivity gallery = open(GalleryActivity.class, new Intent());
        // The adapter is built straight from the December list so that one holder can be bound
        // twice. This shows that binding the other member's row after the own row makes the hidden
        // button visible again.
        ThisYearFragAdapter adapter = new ThisYearFragAdapter(
                new Gson().fromJson(GALLERY, GallryTabDetails.class).getGallery().get(0).getWinnerList(), gallery);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(gallery), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.image_user_friend_status).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.image_user_friend_status).getVisibility());
        // Draining the looper runs any work the binds posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
