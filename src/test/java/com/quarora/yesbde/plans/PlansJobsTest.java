/*
 * Drives the plans, upgrade, vote-buying and payment screens end to end under Robolectric. Each
 * test arranges canned server answers by endpoint name, opens a screen the way the app opens it,
 * taps through, and checks the requests sent along with the intents and text that follow. The
 * helpers chain the hops: nextScreen gives the intent a screen started, open builds that screen
 * from it, and waitUntil holds until a network answer has updated the views. Payments run from
 * summary to selection to the result screen. With the PaidGateway shadow the gateway reports
 * success; without it the response request reports failure.
 */
package com.quarora.yesbde.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.buyvotes.PurchaseVotes;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test per job of the plans, upgrade, buy and payment screens, each reached as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class PlansJobsTest extends PlansTestBase {

    /**
     * Row 0 is plan id 1 (499, dated validity, floating button F, one condition) and row 1 is Life
     * Time, id 3 (1999, empty dates, floating button T, two conditions). Tests that tap row 1
     * therefore see two conditions and send planid 3 and amount 1999, while the upgrade screen
     * shows the first plan's 499 without any tap.
     */
    static final String PLANS = "{\"subscriptionTypeArray\":["
            + "{\"subscriptionTypeId\":1,\"subscriptionTypeName\":\"120 days\",\"subscriptionFee\":\"499\",\"validFrom\":\"01-01-2025\",\"setValidTo\":\"01-05-2025\",\"couponEnabled\":\"T\",\"walletEnabled\":\"T\",\"floatingBtnEnabled\":\"F\",\"paymentFor\":\"SPECIALYOO\",\"conditionArray\":[\"Vote more\"]},"
            + "{\"subscriptionTypeId\":3,\"subscriptionTypeName\":\"Life Time\",\"subscriptionFee\":\"1999\",\"validFrom\":\"\",\"setValidTo\":\"\",\"couponEnabled\":\"T\",\"walletEnabled\":\"T\",\"floatingBtnEnabled\":\"T\",\"paymentFor\":\"SPECIALYOO\",\"conditionArray\":[\"POWERED for life\",\"Every prize\"]}]}";

    static NewMainActivity home() {
        // Home opens with an empty intent, so its buy button and any dialog it shows at start
        // depend only on the answers and prefs set before this call.
        return open(NewMainActivity.class, new Intent());
    }

    /** Home's buy button opens the buy-benefits dialog. */
    static Dialog buyBenefits(NewMainActivity home) {
        // The dialog is read as the latest one shown right after the click, so the click must show
        // it before returning; any dialog shown later would be picked instead.
        home.findViewById(R.id.rl_buy).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Object screen, int id) {
        // The screen must be a Dialog or an Activity, since anything else fails the cast with a
        // ClassCastException; a view that is not a TextView fails the next cast in the same way.
        View view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** PaymentFailure's CONTINUE is how the app opens the magic plans. */
    static SpecialPlans specialPlans() throws Exception {
        // These extras describe a failed payment whose redirectTo is SPECIALYOO; the button click
        // then starts the next screen, and nextScreen reads that screen's intent.
        PaymentFailure failure = open(PaymentFailure.class, new Intent()
                .putExtra("type", "failure").putExtra("message", "").putExtra("redirectTo", "SPECIALYOO"));
        failure.findViewById(R.id.btn_ok).performClick();
        SpecialPlans plans = open(SpecialPlans.class, nextScreen(failure));
        // Waits until the plan answer has made btn_ok visible, so callers can tap rows or read the
        // title without racing the request.
        waitUntil(() -> plans.findViewById(R.id.btn_ok).getVisibility() == View.VISIBLE);
        return plans;
    }

    /** The summary of a vote pack, as PurchaseVotes opens it. */
    static PaymentSummary summary() {
        // The extras match what the buy test sees for the Popular pack (planid 2, amount 199).
        // codeApply "no" and reductionAmount 0 mean no promo code, so pay() expects couponCode
        // "no" and subscriptionType 2 in the order.
        return open(PaymentSummary.class, new Intent().putExtra("plantype", "Popular").putExtra("planid", "2")
                .putExtra("amount", "199").putExtra("reductionAmount", "0").putExtra("purpose", "Purchase votes")
                .putExtra("paymentFor", "VOTES").putExtra("codeApply", "no").putExtra("payerUserId", "0"));
    }

    /** Confirms the summary that the intent opens, checks the amount shown for payment and pays; gives the order sent. */
    String order(Intent pay, String shown) throws Exception {
        // The shown amount is the price after the coupon and the wallet. For example, 499 less
        // reductionAmount 100 less a wallet of 50 gives ₹349.
        PaymentSummary summary = open(PaymentSummary.class, pay);
        summary.findViewById(R.id.btn_next).performClick();
        PaymentSelection selection = open(PaymentSelection.class, nextScreen(summary));
        assertEquals(shown, text(selection, R.id.tv_amount));
        selection.findViewById(R.id.btn_pay).performClick();
        // readUtf8 drains the recorded body, so this returned string is the only read of it.
        return answers.awaitLast("yesbdePaymentRequest").getBody().readUtf8();
    }

    @Test
    public void buyVotesFromHomeListsPacksWithPricesAndGoesToPayment() throws Exception {
        // Row 1 is the Popular pack at 199, and the test taps that row.
        answers.answer("yesbdePurchasePlanInfo", "[{\"planId\":1,\"planType\":\"Starter\",\"votes\":500,\"rating\":\"\",\"amount\":\"49\"},"
                + "{\"planId\":2,\"planType\":\"Popular\",\"votes\":2500,\"rating\":\"Best value\",\"amount\":\"199\"}]");
        NewMainActivity home = home();
        buyBenefits(home).findViewById(R.id.tv_next).performClick();
        PurchaseVotes votes = open(PurchaseVotes.class, nextScreen(home));
        RecyclerView list = votes.findViewById(R.id.rv_purchase);
        waitUntil(() -> list.getAdapter() != null);
        // The trailing 1 matches the userId 1 that the other requests in this class carry.
        assertEquals("/RestServiceLite/api/yesbdePurchasePlanInfo/1", answers.awaitLast("yesbdePurchasePlanInfo").getPath());

        // One tap both shows the row's price as ₹199 and starts PaymentSummary; the row view is
        // taken from the layout manager after the tap.
        tapRow(list, 1);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("\u20B9199", ((TextView) row.findViewById(R.id.tv_purchase_rupee)).getText().toString());
        Intent pay = nextScreen(votes);
        assertEquals(PaymentSummary.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("planid"));
        assertEquals("199", pay.getStringExtra("amount"));
        assertEquals("VOTES", pay.getStringExtra("paymentFor"));
    }

    @Test
    public void upgradeSelfShowsPlansTakesPromoCodeAndGoesToPayment() throws Exception {
        answers.answer("getUpgradePlan", PLANS);
        answers.answer("yesbdeValidateCoupon", "{\"status\":\"success\",\"message\":\"Promo code applied\",\"couponValue\":100}");
        NewMainActivity home = home();
        buyBenefits(home).findViewById(R.id.tv_self).performClick();
        Intent plansIntent = nextScreen(home);
        // Choosing self gives payerUserId 0; the upgrade-others test gets the verified member's id
        // 2 instead.
        assertEquals("0", plansIntent.getStringExtra("payerUserId"));
        BasicToPowerd plans = open(BasicToPowerd.class, plansIntent);
        assertEquals("Upgrade Plans", plans.getTitle().toString());
        waitUntil(() -> plans.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        // Plans come from the LiteApp path, while coupons and purchases go to RestServiceLite.
        assertEquals("/LiteApp/api/getUpgradePlan/1", answers.awaitLast("getUpgradePlan").getPath());
        // With no row tapped, the screen shows the first plan's 499 and validTo.
        assertEquals("\u20b9 499", text(plans, R.id.tv_plan_amount));
        assertEquals("01-05-2025", text(plans, R.id.tv_validTo));

        ((EditText) plans.findViewById(R.id.edt_code)).setText("BDAY100");
        plans.findViewById(R.id.btn_apply).performClick();
        waitUntil(() -> plans.findViewById(R.id.ll_promo_two).getVisibility() == View.VISIBLE);
        // The coupon query carries the plan id 1 first and then the typed code.
        assertEquals("/RestServiceLite/api/yesbdeValidateCoupon?param=1&param=BDAY100", answers.awaitLast("yesbdeValidateCoupon").getPath());
        // final_amount shows the couponValue 100 itself, not the price that remains after it.
        assertEquals("\u20B9100", text(plans, R.id.final_amount));

        plans.findViewById(R.id.btn_ok).performClick();
        Intent pay = nextScreen(plans);
        assertEquals(PaymentSummary.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("planid"));
        // The amount stays at the full 499 and the reduction of 100 travels separately. paymentFor
        // is BASICTOPOWERED here, not the plan's own SPECIALYOO.
        assertEquals("499", pay.getStringExtra("amount"));
        assertEquals("100", pay.getStringExtra("reductionAmount"));
        assertEquals("BDAY100", pay.getStringExtra("codeApply"));
        assertEquals("BASICTOPOWERED", pay.getStringExtra("paymentFor"));
        assertEquals("0", pay.getStringExtra("payerUserId"));

        // The promo code comes off the price, then the wallet pays what it can of the rest.
        prefs("wallet_amount", "50");
        // 499 less the coupon of 100 is 399, and the wallet of 50 leaves 349, which the selection
        // shows and the order carries as payableAmount.
        String order = order(pay, "\u20B9349");
        assertTrue(order, order.contains("\"yesWalletAmount\":\"50\",\"payableAmount\":\"349\",\"couponAmount\":\"100\""));
    }

    @Test
    public void upgradeOthersVerifiesTheMemberThenOpensThePlansForThem() throws Exception {
        // verifiedUserId 2 is what later reaches the plans as payerUserId.
        answers.answer("verifyUserForUpgrade", "{\"status\":\"success\",\"message\":\"Member verified\",\"verifiedUserId\":2,"
                + "\"verifiedUserType\":\"0\",\"verifiedUserName\":\"Ravi Menon\",\"urlPath\":\"\"}");
        NewMainActivity home = home();
        Dialog buy = buyBenefits(home);
        ((RadioButton) buy.findViewById(R.id.others)).setChecked(true);
        buy.findViewById(R.id.tv_self).performClick();
        UpgradeOthers others = open(UpgradeOthers.class, nextScreen(home));
        ((EditText) others.findViewById(R.id.edt_user_id)).setText("YB100000002");
        others.findViewById(R.id.btn_verify).performClick();
        waitUntil(() -> others.findViewById(R.id.ll_user_details).getVisibility() == View.VISIBLE);
        // The body carries the typed registration id first and the signed-in userId 1 second.
        assertEquals("{\"registerId\":\"YB100000002\",\"userId\":1}", answers.awaitLast("verifyUserForUpgrade").getBody().readUtf8());
        assertEquals("Ravi Menon", text(others, R.id.tv_name));

        others.findViewById(R.id.btn_continue).performClick();
        Intent plans = nextScreen(others);
        assertEquals(BasicToPowerd.class.getName(), plans.getComponent().getClassName());
        assertEquals("Upgrade Others", plans.getStringExtra("head"));
        assertEquals("2", plans.getStringExtra("payerUserId"));
        // UpgradeOthers is finishing once it has started the plans screen.
        assertTrue(others.isFinishing());
    }

    @Test
    public void upgradeDialogLeadsABasicUserToThePlans() throws Exception {
        // Setting sUserType to 0 makes the same taps as the upgrade-others test show the upgrade
        // prompt instead of UpgradeOthers.
        prefs("sUserType", "0");
        NewMainActivity home = home();
        Dialog buy = buyBenefits(home);
        ((RadioButton) buy.findViewById(R.id.others)).setChecked(true);
        buy.findViewById(R.id.tv_self).performClick();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("Only POWERED USER can use this feature. Upgrade Now !!!", text(upgrade, R.id.tv_message));

        upgrade.findViewById(R.id.tv_upgrade).performClick();
        Intent plans = nextScreen(home);
        assertEquals(BasicToPowerd.class.getName(), plans.getComponent().getClassName());
        // Coming from the prompt, the head is "Upgrade Plans", unlike the "Upgrade Others" head
        // reached through verification.
        assertEquals("Upgrade Plans", plans.getStringExtra("head"));
    }

    @Test
    public void magicPlansPickAPlanTakePromoCodeAndGoToPayment() throws Exception {
        answers.answer("getSpecialPlan", PLANS);
        // couponValue 50 becomes the reductionAmount in the summary intent.
        answers.answer("yesbdeValidateCoupon", "{\"status\":\"success\",\"message\":\"Promo code applied\",\"couponValue\":50}");
        SpecialPlans plans = specialPlans();
        assertEquals("Special Plans", plans.getTitle().toString());
        assertEquals("/LiteApp/api/getSpecialPlan/1", answers.awaitLast("getSpecialPlan").getPath());
        // Row 1 is the Life Time plan, which shows ll_life_time and lists its two conditions.
        tapRow(plans.findViewById(R.id.list_item_plans), 1);
        assertEquals(View.VISIBLE, plans.findViewById(R.id.ll_life_time).getVisibility());
        assertEquals(2, ((RecyclerView) plans.findViewById(R.id.rv_conditions)).getAdapter().getItemCount());

        ((EditText) plans.findViewById(R.id.edt_code)).setText("YES50");
        plans.findViewById(R.id.btn_apply).performClick();
        waitUntil(() -> plans.findViewById(R.id.ll_promo_two).getVisibility() == View.VISIBLE);
        plans.findViewById(R.id.btn_ok).performClick();
        Intent pay = nextScreen(plans);
        assertEquals(PaymentSummary.class.getName(), pay.getComponent().getClassName());
        assertEquals("Life Time", pay.getStringExtra("plantype"));
        assertEquals("3", pay.getStringExtra("planid"));
        assertEquals("1999", pay.getStringExtra("amount"));
        assertEquals("50", pay.getStringExtra("reductionAmount"));
        assertEquals("YES50", pay.getStringExtra("codeApply"));
        // purpose is fixed as "Magic plans", while paymentFor comes from the chosen plan's
        // SPECIALYOO.
        assertEquals("Magic plans", pay.getStringExtra("purpose"));
        assertEquals("SPECIALYOO", pay.getStringExtra("paymentFor"));
    }

    @Test
    public void beneficiaryIsVerifiedConfirmedAndAdded() throws Exception {
        answers.answer("getSpecialPlan", PLANS);
        // usedBeneficiary 1 of totalBeneficiary 3 is shown as "1/3", and the add button is
        // visible.
        answers.answer("splYooActivatedUserList", "{\"usedBeneficiary\":\"1\",\"totalBeneficiary\":\"3\",\"userDetailList\":"
                + "[{\"firstName\":\"Emma\",\"lastName\":\"Stone\",\"registrationId\":\"YB1003\",\"profileImageLow\":\"\",\"profileImage\":\"\"}]}");
        answers.answer("yesbdeVerifyTransfer", "{\"status\":\"success\",\"message\":\"Member verified\",\"verifiedUserId\":2,"
                + "\"verifiedUserType\":\"1\",\"verifiedUserName\":\"Ravi Menon\",\"urlPath\":\"\"}");
        answers.answer("activateSplYooPlan", "{\"status\":\"success\",\"message\":\"Ravi Menon got a bonus of 5000 votes\"}");
        SpecialPlans plans = specialPlans();
        tapRow(plans.findViewById(R.id.list_item_plans), 1);
        // fab_add_user is tapped after choosing the Life Time row, whose floatingBtnEnabled is T.
        plans.findViewById(R.id.fab_add_user).performClick();
        AddPowerdUsers users = open(AddPowerdUsers.class, nextScreen(plans));
        assertEquals("Life Time Powered", users.getTitle().toString());
        waitUntil(() -> text(users, R.id.tv_remaing_count).equals("1/3"));
        assertEquals(View.VISIBLE, users.findViewById(R.id.fab_add_powered_users).getVisibility());

        users.findViewById(R.id.fab_add_powered_users).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edt_user_name)).setText("YB100000002");
        add.findViewById(R.id.btn_verify).performClick();
        waitUntil(() -> add.findViewById(R.id.ll_user_details).getVisibility() == View.VISIBLE);
        // The keys come in the opposite order to the upgrade verification body: userId first, then
        // registerId.
        assertEquals("{\"userId\":1,\"registerId\":\"YB100000002\"}", answers.awaitLast("yesbdeVerifyTransfer").getBody().readUtf8());
        add.findViewById(R.id.btn_confirm).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("PLEASE CONFIRM", ((TextView) confirm.findViewById(R.id.alertTitle)).getText().toString());
        // Confirming activates the plan. payerSubType 3 is the Life Time plan id and payeeUserId 2
        // is the verified member.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // AddPowerdUsers starts itself again with a fresh intent while the old instance finishes
        // and the add dialog closes.
        Intent again = nextScreen(users);
        assertEquals(AddPowerdUsers.class.getName(), again.getComponent().getClassName());
        assertEquals("{\"payerUserId\":\"1\",\"payeeUserId\":\"2\",\"payerSubType\":\"3\",\"splPaymetFor\":\"SPECIALYOO\"}",
                answers.awaitLast("activateSplYooPlan").getBody().readUtf8());
        assertTrue(users.isFinishing());
        assertFalse(add.isShowing());
        assertEquals("Ravi Menon got a bonus of 5000 votes", ShadowToast.getTextOfLatestToast());
    }

    /** From the summary the purchase goes through the order, the gateway and on to the result screen. */
    PaymentFailure pay() throws Exception {
        // The txnId T1 from this answer is echoed in the yesbdePaymentResponse body that each
        // payment test checks.
        answers.answer("yesbdePaymentRequest", "{\"status\":\"success\",\"message\":\"Order created\",\"txnId\":\"T1\"}");
        PaymentSummary summary = summary();
        assertEquals("\u20B9199", text(summary, R.id.tv_rupee));
        summary.findViewById(R.id.btn_next).performClick();
        PaymentSelection selection = open(PaymentSelection.class, nextScreen(summary));
        selection.findViewById(R.id.btn_pay).performClick();
        // The result intent is read before the order request is awaited.
        Intent result = nextScreen(selection);
        String order = answers.awaitLast("yesbdePaymentRequest").getBody().readUtf8();
        assertTrue(order, order.contains("\"paymentFor\":\"VOTES\",\"email\":\"asha@mail.com\",\"mobile\":\"9876543210\""));
        // The order carries subscriptionType 2 from planid, a wallet of 0 so the whole 199 is
        // payable, and couponCode "no" taken from codeApply.
        assertTrue(order, order.contains("\"subscriptionType\":2,\"yesWalletAmount\":\"0\",\"payableAmount\":\"199\",\"couponAmount\":\"0\",\"couponCode\":\"no\""));
        assertTrue(selection.isFinishing());
        // Both outcomes land on PaymentFailure; its heading and button text tell success from
        // failure.
        return open(PaymentFailure.class, result);
    }

    @Test
    public void paymentEndsUnpaidOnTheFailureScreen() throws Exception {
        // An empty redirectTo leaves the button as OK, which only finishes the screen.
        answers.answer("yesbdePaymentResponse", "{\"status\":\"failure\",\"message\":\"The payment was not received\",\"redirectTo\":\"\"}");
        PaymentFailure result = pay();
        // Without the PaidGateway shadow, the gateway result sent back for T1 is failure.
        assertEquals("{\"txnId\":\"T1\",\"status\":\"failure\"}", answers.awaitLast("yesbdePaymentResponse").getBody().readUtf8());
        assertEquals("Payment failed", text(result, R.id.tv_heading));
        assertEquals("The payment was not received", text(result, R.id.tv_content));
        assertEquals("OK", text(result, R.id.btn_ok));
        result.findViewById(R.id.btn_ok).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    @Config(shadows = PaidGateway.class)
    public void paidPaymentShowsSuccessAndContinuesToTheMagicPlans() throws Exception {
        answers.answer("yesbdePaymentResponse", "{\"status\":\"success\",\"message\":\"Paid\",\"redirectTo\":\"SPECIALYOO\"}");
        PaymentFailure result = pay();
        assertEquals("{\"txnId\":\"T1\",\"status\":\"success\"}", answers.awaitLast("yesbdePaymentResponse").getBody().readUtf8());
        assertEquals("Payment successful", text(result, R.id.tv_heading));
        assertEquals("CONTINUE", text(result, R.id.btn_ok));
        result.findViewById(R.id.btn_ok).performClick();
        Intent next = nextScreen(result);
        assertEquals(SpecialPlans.class.getName(), next.getComponent().getClassName());
        assertEquals("Special Plans", next.getStringExtra("head"));
    }

    @Test
    public void regularityPayFromHomeGoesToPayment() throws Exception {
        // Wished is set to Yes before home opens, and the test then expects the regularity dialog
        // built from the yesbdeCheckUserRegularity answer.
        prefs("Wished", "Yes");
        answers.answer("yesbdeCheckUserRegularity", "[{\"alertStatus\":\"F\",\"missedCount\":2,\"regularityAmount\":40,\"regularityMsg\":\"Relink your votes\"}]");
        NewMainActivity home = home();
        // The dialog appears only after the regularity answer arrives, hence the wait before
        // reading it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog regularity = ShadowDialog.getLatestDialog();
        assertEquals("\u20B9 40", text(regularity, R.id.tv_regularity_amount));
        regularity.findViewById(R.id.btn_pay).performClick();
        Intent pay = nextScreen(home);
        assertEquals(PaymentSummary.class.getName(), pay.getComponent().getClassName());
        assertEquals("REGULARITY", pay.getStringExtra("paymentFor"));
        assertEquals("40", pay.getStringExtra("amount"));
        assertEquals("2", pay.getStringExtra("planid"));

        // The wallet pays what it can; the rest is payable.
        prefs("wallet_amount", "30");
        // The regularity amount of 40 less the wallet's 30 leaves 10 payable, which the selection
        // shows as ₹10.
        String order = order(pay, "\u20B910");
        assertTrue(order, order.contains("\"yesWalletAmount\":\"30\",\"payableAmount\":\"10\""));
    }
}
