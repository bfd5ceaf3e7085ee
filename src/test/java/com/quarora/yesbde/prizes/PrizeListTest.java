/*
 * Drives PrizeListActivity and PrizeDetailsActivity against mock replies and checks the
 * participation rules, the back prompt and the details layout. prize and prizes build the list
 * reply, in which remainingCount is the number of participations left. openList registers that
 * reply, opens the list and waits for the header, so each test starts from a loaded list. Opting
 * in goes through a confirm dialog, whose buttons press taps, and then through
 * yesbdeParticipatePrize, whose reply sets the toast, the toggle and the row badge.
 * PrizeListActivity.mSelectedItem is static, so a test reads it straight from the class.
 */
package com.quarora.yesbde.prizes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.PrizeDetailsActivity;
import com.quarora.yesbde.activities.PrizeListActivity;
import com.quarora.yesbde.activities.drawer.SponsorSelectionActivity;
import com.quarora.yesbde.activities.drawer.TCExpressionDaily;
import com.quarora.yesbde.activities.drawer.TCPrizesDaily;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** PrizeListActivity and PrizeDetailsActivity; nothing in the app starts them, so the tests do. */
@RunWith(RobolectricTestRunner.class)
public class PrizeListTest extends PrizeTestBase {

    /**
     * One prize row. luckyDonor, participated and eligible are bare JSON booleans, and
     * sponsorUserId 1 marks a prize the test member sponsors.
     */
    static String prize(int id, String category, boolean luckyDonor, int sponsorUserId, boolean participated, boolean eligible) {
        return "{\"prizeId\":" + id + ",\"prizeCategory\":\"" + category + "\",\"prizeCategoryDesc\":\"" + category + " prize\","
                + "\"skuShortDesc\":\"Prize " + id + "\",\"skuLongDesc\":\"About prize " + id + "\",\"skuImageUrl\":\"\","
                + "\"luckyDonor\":" + luckyDonor + ",\"sponsorType\":\"O\",\"sponsorUserId\":" + sponsorUserId
                + ",\"sponsorName\":\"Sponsor " + id + "\",\"sponsorTxtMsg\":\"\",\"sponsorBanneUrl\":\"\",\"sponsorLogoUrl\":\"\","
                + "\"participated\":" + participated + ",\"eligible\":" + eligible + "}";
    }

    /**
     * remainingCount is the number of participations left. With no rows the list is empty, which
     * gives the empty-day case.
     */
    static String prizes(int remaining, String... rows) {
        return "{\"status\":\"success\",\"liveDate\":\"17-12-2026\",\"remainingCount\":" + remaining
                + ",\"todayPrizeList\":[" + String.join(",", rows) + "]}";
    }

    /**
     * Two participations left. Prize 2 is sponsored by user 1, and prize 3 is in the BDE category
     * with luckyDonor false.
     */
    static final String TODAY = prizes(2, prize(1, "L1", true, 0, false, true), prize(2, "L3", true, 1, false, true),
            prize(3, "BDE", false, 0, false, true));

    PrizeListActivity openList(String json) throws InterruptedException {
        on("yesbdePrizesList", json);
        PrizeListActivity list = open(PrizeListActivity.class, new Intent());
        // The header appears once the list reply has been handled.
        waitUntil(() -> list.findViewById(R.id.ll_head).getVisibility() == View.VISIBLE);
        return list;
    }

    static void press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog may be a support or a platform AlertDialog, so both types are
        // handled.
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(button).performClick();
        }
        // Runs the work the click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todaysPrizesShowTheFirstAndATappedOne() throws Exception {
        PrizeListActivity list = openList(TODAY);
        // The list calls the endpoint under the lite base with /1 appended.
        assertEquals("/lite/api/yesbdePrizesList/1", answers.awaitLast("yesbdePrizesList").getPath());
        assertEquals("17-12-2026", text(list, R.id.tv_date));
        assertEquals("Prize 1", text(list, R.id.tv_prize_name));
        assertEquals("Sponsor: Sponsor 1", text(list, R.id.tv_sp_name));
        // The first prize shows on open. The trailing spaces are part of the expected label.
        assertEquals("Participate   ", text(list, R.id.tv_participate_text));

        // Tapping row 1 shows prize 2 and stores position 1 in the static field.
        tapRow((RecyclerView) list.findViewById(R.id.list_item_prizes), 1);
        assertEquals("Prize 2", text(list, R.id.tv_prize_name));
        assertEquals("About prize 2", text(list, R.id.tv_prize_disc));
        // Prize 2 is the member's own sponsored prize: no toggle.
        assertEquals(View.GONE, list.findViewById(R.id.image_toggle).getVisibility());
        assertEquals(1, PrizeListActivity.mSelectedItem);
    }

    @Test
    public void optingInSendsThePrizeAndMarksItSelected() throws Exception {
        PrizeListActivity list = openList(TODAY);
        // remainingCount 0 in the reply leaves no participations after this one.
        on("yesbdeParticipatePrize", "{\"status\":\"success\",\"message\":\"You have selected Prize 1\",\"remainingCount\":0}");
        click(list, R.id.image_toggle);
        // Confirming sends userId, prizeId and sponsorType for the shown prize.
        press(DialogInterface.BUTTON_POSITIVE);
        toast("You have selected Prize 1");
        assertEquals("{\"userId\":1,\"prizeId\":1,\"sponsorType\":\"O\"}", answers.awaitLast("yesbdeParticipatePrize").getBody().readUtf8());
        // On success the label changes, the toggle is disabled and row 0 shows its participated
        // badge.
        assertEquals("Prize selected   ", text(list, R.id.tv_participate_text));
        assertFalse(list.findViewById(R.id.image_toggle).isEnabled());
        View badge = row((RecyclerView) list.findViewById(R.id.list_item_prizes), 0).findViewById(R.id.iv_user_participated);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // No participation left: back leaves at once.
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void backWithParticipationsLeftAsksFirst() throws Exception {
        PrizeListActivity list = openList(TODAY);
        // With two participations left, back asks first. YES keeps the screen and NO leaves it.
        list.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("As a POWERED user you can participate for any 3 listed prizes. YES to stay and NO to go back.",
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(list.isFinishing());
        list.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(list.isFinishing());
    }

    @Test
    public void termsFollowTheCategoryAndSponsorLinkOpensTheChoice() throws Exception {
        PrizeListActivity list = openList(TODAY);
        // The terms link follows the shown prize's category: the L1 prize opens the daily prize
        // terms, and the BDE prize at row 2 opens the expression terms.
        click(list, R.id.tv_tandcprize);
        assertEquals(TCPrizesDaily.class.getName(), nextScreen(list).getComponent().getClassName());
        tapRow((RecyclerView) list.findViewById(R.id.list_item_prizes), 2);
        click(list, R.id.tv_tandcprize);
        assertEquals(TCExpressionDaily.class.getName(), nextScreen(list).getComponent().getClassName());
        // The sponsor link opens sponsor selection.
        click(list, R.id.tv_sponsor);
        assertEquals(SponsorSelectionActivity.class.getName(), nextScreen(list).getComponent().getClassName());
    }

    @Test
    public void prizeDetailsShowNumberedConditions() throws Exception {
        on("yesbdePrizeReadView", "{\"category\":\"L1 prize\",\"longDesc\":\"Five books\",\"date\":\"17-12-2026\","
                + "\"sponsorName\":\"Green Leaf Books\",\"prizeImagePath\":\"\",\"prizeBannerPath\":\"\","
                + "\"conditionsList\":[\"Donors only\",\"One winner\"]}");
        // p_prizeID arrives as a string extra but is sent as the number 1.
        PrizeDetailsActivity details = open(PrizeDetailsActivity.class, new Intent()
                .putExtra("p_prizeID", "1").putExtra("category", "L1 prize"));
        waitUntil(() -> "Green Leaf Books".equals(text(details, R.id.txt_sponsor_name)));
        assertEquals("{\"prizeDetailsId\":1}", answers.awaitLast("yesbdePrizeReadView").getBody().readUtf8());
        assertEquals("Five books", text(details, R.id.txt_prize_desc));
        assertEquals("17-12-2026", text(details, R.id.prize_date));
        LinearLayout content = details.findViewById(R.id.ll_content);
        // The conditions come last in ll_content: a heading two children from the end, then one
        // row per condition, each holding a number label and a text.
        int last = content.getChildCount() - 1;
        assertEquals("Things to remember:", ((TextView) content.getChildAt(last - 2)).getText().toString());
        LinearLayout second = (LinearLayout) content.getChildAt(last);
        // The second row joins "2." with its text, with two spaces after the period.
        assertEquals("2.  One winner", ((TextView) second.getChildAt(0)).getText() + "" + ((TextView) second.getChildAt(1)).getText());
    }

    // The rules participation rests on.

    @Test
    public void aBasicMemberIsRefusedOtherThanL1OrL2() throws Exception {
        // An ineligible L3 prize is refused on the device with the basic-member message, and no
        // participation request is sent.
        PrizeListActivity list = openList(prizes(1, prize(2, "L3", true, 0, false, false)));
        click(list, R.id.image_toggle);
        toast("As a BASIC user you can participate in L1 or L2 prize only. Upgrade to POWERED user to participate in other prizes.");
        assertNull(answers.last("yesbdeParticipatePrize"));
    }

    @Test
    public void noParticipationLeftIsRefused() throws Exception {
        // With remainingCount 0, the tap is refused before any confirm dialog opens.
        PrizeListActivity list = openList(prizes(0, prize(1, "L1", true, 0, false, true)));
        click(list, R.id.image_toggle);
        toast("Participation limit over...");
    }

    @Test
    public void aRefusalLeavesTheToggleOff() throws Exception {
        PrizeListActivity list = openList(TODAY);
        // A server refusal shows its message and leaves the label and toggle unchanged.
        on("yesbdeParticipatePrize", "{\"status\":\"error\",\"message\":\"You have already selected this prize\"}");
        click(list, R.id.image_toggle);
        press(DialogInterface.BUTTON_POSITIVE);
        toast("You have already selected this prize");
        assertEquals("Participate   ", text(list, R.id.tv_participate_text));
        assertTrue(list.findViewById(R.id.image_toggle).isEnabled());
    }

    @Test
    public void aFailedCallSaysSo() throws Exception {
        PrizeListActivity list = openList(TODAY);
        // A reply that is not JSON gives the generic failure toast and keeps the toggle enabled.
        answers.answer("yesbdeParticipatePrize", "not json");
        click(list, R.id.image_toggle);
        press(DialogInterface.BUTTON_POSITIVE);
        toast("Failed to Update the Selection");
        assertTrue(list.findViewById(R.id.image_toggle).isEnabled());
    }

    @Test
    public void participatedPrizeShowsSelectedAndAnEmptyDaySaysSo() throws Exception {
        // A prize already participated in opens selected and disabled. This label ends in two
        // spaces, not the three shown after opting in.
        PrizeListActivity list = openList(prizes(2, prize(3, "BDE", false, 0, true, true)));
        assertEquals("Prize selected  ", text(list, R.id.tv_participate_text));
        assertFalse(list.findViewById(R.id.image_toggle).isEnabled());

        // A reply with no rows still shows the header, and it toasts that no list is available.
        openList(prizes(3));
        toast("No prize list available");
    }

    @Test
    public void outsideIndiaNoSponsorLinkAndBackLeaves() throws Exception {
        // Outside India the sponsor link is INVISIBLE, and back leaves without asking even though
        // TODAY leaves two participations.
        prefs().edit().putString("countrycode", "GBR").commit();
        PrizeListActivity list = openList(TODAY);
        assertEquals(View.INVISIBLE, list.findViewById(R.id.tv_sponsor).getVisibility());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }
}
