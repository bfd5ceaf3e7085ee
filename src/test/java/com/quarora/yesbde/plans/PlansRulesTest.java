/*
 * Drives the plan, beneficiary, upgrade and payment screens under Robolectric against a mock
 * backend whose replies each test sets by endpoint name, and checks the paths that refuse input or
 * branch. Each test starts from PlansTestBase's @Before, which stores user type 1, a valid email
 * and a ten-digit mobile, and routes the server to the shared answers. Tests that need another
 * state overwrite single preference keys before opening a screen. Each follow-on screen is checked
 * through the Intent the previous screen started. addDialog is shared setup for the beneficiary
 * test, and its outcome depends on which answers are registered before it runs.
 */
package com.quarora.yesbde.plans;

import static com.quarora.yesbde.plans.PlansJobsTest.PLANS;
import static com.quarora.yesbde.plans.PlansJobsTest.buyBenefits;
import static com.quarora.yesbde.plans.PlansJobsTest.home;
import static com.quarora.yesbde.plans.PlansJobsTest.specialPlans;
import static com.quarora.yesbde.plans.PlansJobsTest.summary;
import static com.quarora.yesbde.plans.PlansJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.payment.PaymentFailure;
import com.quarora.yesbde.activities.payment.PaymentSelection;
import com.quarora.yesbde.activities.payment.PaymentSummary;
import com.quarora.yesbde.activities.specialPlans.AddPowerdUsers;
import com.quarora.yesbde.activities.specialPlans.SpecialPlans;
import com.quarora.yesbde.activities.upgradeUserNew.BasicToPowerd;
import com.quarora.yesbde.activities.upgradeUserNew.UpgradeOthers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The refusals and branches the plans, upgrade and payment jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlansRulesTest extends PlansTestBase {

    /**
     * A server refusal that carries a message. It serves both the payment request and the coupon
     * check, so the matching toast proves the server's own message is shown.
     */
    static final String BAD_CODE = "{\"status\":\"error\",\"message\":\"Invalid promo code\"}";

    @Test
    public void summaryRefusesABadEmailOrPhone() throws Exception {
        // An email with no dot after the at sign. The summary shows the stored email, so the first
        // click fails on it without any typing.
        prefs("email", "asha@mail");
        PaymentSummary summary = summary();
        summary.findViewById(R.id.btn_next).performClick();
        assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());

        ((EditText) summary.findViewById(R.id.edtemail)).setText("asha@mail.com");
        ((EditText) summary.findViewById(R.id.edtmobile)).setText("987654321");
        // With the email fixed, the nine-digit mobile is the next check to fail.
        summary.findViewById(R.id.btn_next).performClick();
        assertEquals("Enter a valid phone number", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start the next screen.
        assertNull(shadowOf(summary).getNextStartedActivity());
    }

    @Test
    public void refusedOrderShowsTheServerMessageAndPaysNothing() throws Exception {
        // Only the payment request gets an answer, so any later response call would reach the
        // dispatcher's 404 and be counted.
        answers.answer("yesbdePaymentRequest", BAD_CODE);
        PaymentSummary summary = summary();
        summary.findViewById(R.id.btn_next).performClick();
        // With the stored details valid, the summary moves on to payment selection, which is
        // opened from the intent it started.
        PaymentSelection selection = open(PaymentSelection.class, nextScreen(summary));
        selection.findViewById(R.id.btn_pay).performClick();
        // The test waits for the request to reach the server before polling for the toast, because
        // the reply is handled asynchronously.
        answers.awaitLast("yesbdePaymentRequest");
        waitUntil(() -> "Invalid promo code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused order must send no payment response and start no screen.
        assertFalse(answers.count("yesbdePaymentResponse") > 0);
        assertNull(shadowOf(selection).getNextStartedActivity());
    }

    @Test
    public void cancelledPaymentShowsItsEndingAndCloses() {
        // Opened directly with type cancel and an empty redirect target. The heading comes from
        // the screen's wording for that type, not from the message extra.
        PaymentFailure result = open(PaymentFailure.class, new Intent()
                .putExtra("type", "cancel").putExtra("message", "No amount was charged").putExtra("redirectTo", ""));
        assertEquals("Transaction cancelled by user", text(result, R.id.tv_heading));
        assertEquals("OK", text(result, R.id.btn_ok));
        // With no redirect target, OK finishes the screen and starts nothing.
        result.findViewById(R.id.btn_ok).performClick();
        assertTrue(result.isFinishing());
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void magicPlansSendABasicUserToTheUpgradePlans() throws Exception {
        // User type 0 replaces the base setup's 1, and this is what makes the plan screen refuse
        // the subscription.
        prefs("sUserType", "0");
        answers.answer("getSpecialPlan", PLANS);
        SpecialPlans plans = specialPlans();
        // Subscribing opens a dialog instead of the payment screen. Only its upgrade link leads to
        // BasicToPowerd.
        plans.findViewById(R.id.btn_ok).performClick();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("Only POWERED USER can subscribe this plan. Upgrade Now!", text(upgrade, R.id.tv_message));
        upgrade.findViewById(R.id.tv_upgrade).performClick();
        assertEquals(BasicToPowerd.class.getName(), nextScreen(plans).getComponent().getClassName());
    }

    @Test
    public void promoCodeIsCheckedAndDoesNotFollowAnotherPlan() throws Exception {
        answers.answer("getSpecialPlan", PLANS);
        SpecialPlans plans = specialPlans();
        // An empty code is refused on the device, so no coupon request reaches the server.
        plans.findViewById(R.id.btn_apply).performClick();
        assertEquals("Enter valid promo code", ShadowToast.getTextOfLatestToast());
        assertFalse(answers.count("yesbdeValidateCoupon") > 0);

        // A code the server rejects shows the server's message.
        answers.answer("yesbdeValidateCoupon", BAD_CODE);
        ((EditText) plans.findViewById(R.id.edt_code)).setText("NOPE");
        plans.findViewById(R.id.btn_apply).performClick();
        waitUntil(() -> "Invalid promo code".equals(ShadowToast.getTextOfLatestToast()));

        // A success reply with couponValue 50 reveals the second promo row.
        answers.answer("yesbdeValidateCoupon", "{\"status\":\"success\",\"message\":\"Promo code applied\",\"couponValue\":50}");
        ((EditText) plans.findViewById(R.id.edt_code)).setText("YES50");
        plans.findViewById(R.id.btn_apply).performClick();
        waitUntil(() -> plans.findViewById(R.id.ll_promo_two).getVisibility() == View.VISIBLE);
        // Tapping row 1 selects another plan. The code was applied to the earlier plan, so the
        // applied row hides and the entry row returns.
        tapRow(plans.findViewById(R.id.list_item_plans), 1);
        assertEquals(View.GONE, plans.findViewById(R.id.ll_promo_two).getVisibility());
        assertEquals(View.VISIBLE, plans.findViewById(R.id.ll_promo_one).getVisibility());
        plans.findViewById(R.id.btn_ok).performClick();
        // The payment intent therefore says no code was applied and carries a reduction of 0, not
        // 50.
        Intent pay = nextScreen(plans);
        assertEquals("no", pay.getStringExtra("codeApply"));
        assertEquals("0", pay.getStringExtra("reductionAmount"));
    }

    @Test
    public void oneMagicPlanShowsAsAHeaderCard() throws Exception {
        // A reply with exactly one plan, with couponEnabled and floatingBtnEnabled set to F.
        answers.answer("getSpecialPlan", "{\"subscriptionTypeArray\":[{\"subscriptionTypeId\":11,\"subscriptionTypeName\":\"Magic Three\","
                + "\"subscriptionFee\":\"999\",\"validFrom\":\"01-01-2025\",\"setValidTo\":\"01-01-2026\",\"couponEnabled\":\"F\","
                + "\"walletEnabled\":\"T\",\"floatingBtnEnabled\":\"F\",\"paymentFor\":\"SPECIALYOO\",\"conditionArray\":[\"Three members\"]}]}");
        SpecialPlans plans = specialPlans();
        // With one plan the screen uses the header card instead of the list. The amount is the fee
        // after a rupee sign and a space.
        assertEquals(View.VISIBLE, plans.findViewById(R.id.ll_head_deatils).getVisibility());
        assertEquals("Magic Three", text(plans, R.id.tv_plan_name));
        assertEquals("\u20b9 999", text(plans, R.id.tv_plan_amount));
        assertEquals(View.GONE, plans.findViewById(R.id.list_item_plans).getVisibility());
        // Promo entry and the add-user button stay hidden for this plan.
        assertEquals(View.GONE, plans.findViewById(R.id.ll_promo_one).getVisibility());
        assertEquals(View.GONE, plans.findViewById(R.id.fab_add_user).getVisibility());
    }

    @Test
    public void upgradeOthersRefusesAShortIdAndShowsTheServerRefusal() throws Exception {
        NewMainActivity home = home();
        Dialog buy = buyBenefits(home);
        // Choosing others and then the confirm text opens UpgradeOthers.
        buy.findViewById(R.id.others).performClick();
        buy.findViewById(R.id.tv_self).performClick();
        UpgradeOthers others = open(UpgradeOthers.class, nextScreen(home));
        ((EditText) others.findViewById(R.id.edt_user_id)).setText("YB1002");
        // YB1002 is refused on the device as too short, and no verify request is sent.
        others.findViewById(R.id.btn_verify).performClick();
        assertEquals("Please enter valid YesBDE ID", ShadowToast.getTextOfLatestToast());
        assertFalse(answers.count("verifyUserForUpgrade") > 0);

        // A full-length id is sent. The server's refusal is shown and the member details stay
        // hidden.
        answers.answer("verifyUserForUpgrade", "{\"status\":\"error\",\"message\":\"No member has this YesBDE ID\"}");
        ((EditText) others.findViewById(R.id.edt_user_id)).setText("YB100000009");
        others.findViewById(R.id.btn_verify).performClick();
        waitUntil(() -> "No member has this YesBDE ID".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, others.findViewById(R.id.ll_user_details).getVisibility());
    }

    @Test
    public void lifeTimeSubscriberGetsNoChoiceAndUpgradesOthers() throws Exception {
        // A lifetime subscription removes the self-or-others choice. The radio group hides and the
        // lifetime label shows.
        prefs("subscribeMessage", "LIFE_TIME");
        NewMainActivity home = home();
        Dialog buy = buyBenefits(home);
        assertEquals(View.GONE, buy.findViewById(R.id.radioGroup).getVisibility());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.tv_lifetime).getVisibility());
        // With no choice to make, the confirm text goes straight to UpgradeOthers.
        buy.findViewById(R.id.tv_self).performClick();
        assertEquals(UpgradeOthers.class.getName(), nextScreen(home).getComponent().getClassName());
    }

    /** The beneficiaries screen as SpecialPlans' add-users button opens it, with its add dialog. */
    Dialog addDialog(String usedOfTotal) throws Exception {
        // Only the argument's first character becomes usedBeneficiary, and the total is fixed at
        // 3. Callers therefore pass a one-digit count followed by /3: "2/3" sends used 2.
        answers.answer("splYooActivatedUserList", "{\"usedBeneficiary\":\"" + usedOfTotal.charAt(0) + "\",\"totalBeneficiary\":\"3\",\"userDetailList\":[]}");
        AddPowerdUsers users = open(AddPowerdUsers.class, new Intent()
                .putExtra("subscriptionTypeId", "11").putExtra("PaymentFor", "SPECIALYOO").putExtra("head", "Magic Three"));
        // The count label must equal the argument exactly, which shows that the screen formats
        // used/total from the reply.
        waitUntil(() -> text(users, R.id.tv_remaing_count).equals(usedOfTotal));
        // The reply's member list is empty, so the no-items view shows.
        assertEquals(View.VISIBLE, users.findViewById(R.id.tv_no_item).getVisibility());
        // When every place is used, the add button is hidden and there is no dialog to return, so
        // null marks the full case.
        if (usedOfTotal.equals("3/3")) {
            assertEquals(View.GONE, users.findViewById(R.id.fab_add_powered_users).getVisibility());
            return null;
        }
        // Otherwise the add dialog opens and an id is verified. yesbdeVerifyTransfer must be
        // answered first, or the details never show and the wait cannot succeed.
        users.findViewById(R.id.fab_add_powered_users).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edt_user_name)).setText("YB100000002");
        add.findViewById(R.id.btn_verify).performClick();
        waitUntil(() -> add.findViewById(R.id.ll_user_details).getVisibility() == View.VISIBLE);
        return add;
    }

    @Test
    public void basicBeneficiaryNeedsNoConfirmAndARefusalResetsTheForm() throws Exception {
        // The full case returns before any dialog, so it needs no verify answer.
        assertNull(addDialog("3/3"));
        // Verified user type 0 marks a basic member. Id 2 must reach the activation request.
        answers.answer("yesbdeVerifyTransfer", "{\"status\":\"success\",\"message\":\"Member verified\",\"verifiedUserId\":2,"
                + "\"verifiedUserType\":\"0\",\"verifiedUserName\":\"Ravi Menon\",\"urlPath\":\"\"}");
        answers.answer("activateSplYooPlan", "{\"status\":\"error\",\"message\":\"All places of this plan are used\"}");
        Dialog add = addDialog("2/3");
        // For a basic member, confirm sends the activation at once, with no AlertDialog asking
        // first.
        add.findViewById(R.id.btn_confirm).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        waitUntil(() -> "All places of this plan are used".equals(ShadowToast.getTextOfLatestToast()));
        // The body carries the verified id as payeeUserId and plan 11 from the intent as
        // payerSubType, both as strings.
        assertTrue(answers.awaitLast("activateSplYooPlan").getBody().readUtf8().contains("\"payeeUserId\":\"2\",\"payerSubType\":\"11\""));
        // After the refusal the form resets: the details hide and the id field empties.
        assertEquals(View.GONE, add.findViewById(R.id.ll_user_details).getVisibility());
        assertEquals("", ((EditText) add.findViewById(R.id.edt_user_name)).getText().toString());
    }
}
