/*
 * Robolectric tests of sign-up. They cover the personal data screen, whose country, state and
 * district lists come from the server, then the invitation code, password and contact number, the
 * OTP check by typed code and by an incoming SMS, and refusals along the way. Helpers tap popup
 * menus and list dialogs, and personalData fills the first screen for several tests, leaving its
 * three list requests already checked. Server answers are set in the order the calls go out, and
 * requests are taken back in that same order. Values handed between screens are checked in the
 * "RegYesBDE" preferences.
 */
package com.quarora.yesbde.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarora.yesbde.AppTest;
import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.Registration.FinalDialogBox;
import com.quarora.yesbde.activities.Registration.OTPActivity;
import com.quarora.yesbde.activities.Registration.RegistraionEmailActivity;
import com.quarora.yesbde.activities.Registration.RegistrationFirstActivity;
import com.quarora.yesbde.activities.Registration.RegistrationIvitationActivity;
import com.quarora.yesbde.activities.Registration.RegistrationPasswordActivity;
import com.quarora.yesbde.activities.login.SignInActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTest {

    /**
     * Two countries; India, with id 1, is the one chosen, so the states call ends in /1, and its
     * isdCode 91 becomes the "+91-" prefix on the OTP screen.
     */
    private static final String COUNTRIES = "[{\"id\":1,\"code\":\"IND\",\"name\":\"India\",\"isdCode\":\"91\",\"stateEnabled\":\"T\","
            + "\"smsEnabled\":\"T\",\"allowedRegMode\":\"B\"},{\"id\":3,\"code\":\"GBR\",\"name\":\"United Kingdom\",\"isdCode\":\"44\","
            + "\"stateEnabled\":\"F\",\"smsEnabled\":\"F\",\"allowedRegMode\":\"E\"}]";

    /**
     * Preferences where the sign-up screens keep the member's answers; tests read them and also
     * seed them for screens opened directly.
     */
    private static SharedPreferences registration() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("RegYesBDE", Context.MODE_PRIVATE);
    }

    /**
     * Turns each pair of hex digits into one byte: "F5" parses to 245, which the cast stores as
     * -11. An odd-length string loses its last digit, and a non-hex digit throws
     * NumberFormatException.
     */
    private static byte[] pdu(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Taps an item of the popup menu that the view opens. */
    static void pick(Activity activity, int popupAnchor, int item) {
        // The popup opens on the click but is shown only after the main looper is idled, so it can
        // then be fetched as the latest popup window.
        activity.findViewById(popupAnchor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Goes down through first children until it reaches the ListView; if that chain ends in a
        // view that is no ViewGroup, the cast throws ClassCastException.
        while (!(list instanceof ListView)) {
            list = ((ViewGroup) list).getChildAt(0);
        }
        ((ListView) list).performItemClick(null, item, item);
    }

    /** The progress dialog of the last call has closed. */
    private static boolean answered() {
        // Also true when no dialog has been shown, since null is no ProgressDialog; so it only
        // holds a wait while a progress dialog is open.
        return !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing();
    }

    /** Opens a list dialog from its field and closes it as a tap on the row would, leaving the choice. */
    private static void choose(Activity activity, int field, Runnable choice) throws Exception {
        activity.findViewById(field).performClick();
        // The dialog is taken right after the tap, before anything else can replace it as the
        // latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The choice is set before dismiss so that code run on closing reads it; an empty choice
        // leaves the earlier value, and the state test expects no call then.
        choice.run();
        dialog.dismiss();
        // Idling runs the close handling, including any list call it sends, before the helper
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RegistrationFirstActivity personalData(String firstName) throws Exception {
        // The country list is asked for as the sign-up screen opens, so its answer must be set
        // first; the next check confirms the call.
        answer(COUNTRIES);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        RegistrationFirstActivity first = open(signIn, R.id.ll_signup, RegistrationFirstActivity.class);
        assertEquals("/RestServiceLite/api/yesbdeGetCountries", request().getPath());
        ((EditText) first.findViewById(R.id.edt_first_name)).setText(firstName);
        ((EditText) first.findViewById(R.id.edt_second_name)).setText("Nair");
        ((EditText) first.findViewById(R.id.edt_day)).setText("05");
        ((EditText) first.findViewById(R.id.edt_year)).setText("1992");
        // Month position 11 and gender position 1; with day 05 and year 1992 they form the
        // "05-12-1992" birthday path and the "F" gender.
        pick(first, R.id.rl_month, 11);
        pick(first, R.id.rl_gender, 1);
        // Choosing a country loads its states, so the states answer is set before the choice.
        answer("[{\"stateId\":\"11\",\"stateName\":\"Kerala\"}]");
        choose(first, R.id.tv_country, () -> RegistrationFirstActivity.selectedCountry = "India");
        // The closed progress dialog shows the states reply was handled before its request is
        // checked.
        waitUntil(RegistrationTest::answered);
        assertEquals("/RestServiceLite/api/todayListGetStates/1", request().getPath());
        answer("[{\"districtId\":\"111\",\"districtName\":\"Ernakulam\"}]");
        choose(first, R.id.tv_state, () -> RegistrationFirstActivity.selectedState = "Kerala");
        waitUntil(RegistrationTest::answered);
        assertEquals("/RestServiceLite/api/yesbdeGetDistricts/11", request().getPath());
        // No answer is set for the district, as choosing one sends no call.
        choose(first, R.id.tv_district, () -> RegistrationFirstActivity.selectedDistrict = "Ernakulam");
        return first;
    }

    @Test
    public void newMemberRegistersByMobileVerifiesTheOtpAndIsHandedTheNewIdToSignIn() throws Exception {
        RegistrationFirstActivity first = personalData("Mira");
        // A "Valid" birthday lets Next start the invitation screen.
        answer("{\"validStatus\":\"Valid\"}");
        first.findViewById(R.id.btn_next).performClick();
        Intent next = nextScreen(first);
        assertEquals("/AppLite/api/yesbdeDob/05-12-1992", request().getPath());
        assertEquals("Kerala", registration().getString("RegState", null));
        // The district is kept by its id, "111", not by its name.
        assertEquals("111", registration().getString("RegDistrictId", null));
        assertEquals("F", registration().getString("RegGender", null));

        // The invitation screen is built from the captured intent so any extras it carries reach
        // it.
        RegistrationIvitationActivity invitation = Robolectric.buildActivity(RegistrationIvitationActivity.class, next).setup().get();
        invitation.findViewById(R.id.btn_invitation_yes).performClick();
        ((EditText) invitation.findViewById(R.id.etxt_invitation_code)).setText("YB1001");
        answer("{\"status\":\"success\",\"message\":\"Invitation code accepted\"}");
        RegistrationPasswordActivity password = open(invitation, R.id.btn_next, RegistrationPasswordActivity.class);
        // The invitation code is checked in the path of the referral call.
        assertEquals("/Lite/api/yesbdeReferals/YB1001", request().getPath());

        ((EditText) password.findViewById(R.id.etxt_password)).setText("mira1234");
        ((EditText) password.findViewById(R.id.etxt_conform_password)).setText("mira1234");
        RegistraionEmailActivity contact = open(password, R.id.btn_next, RegistraionEmailActivity.class);
        ((EditText) contact.findViewById(R.id.etxt_mobile)).setText("9000000001");
        // Two answers in call order: the mobile check goes out first, then the registration.
        answer("{\"status\":\"success\",\"message\":\"Mobile number available\"}");
        answer("{\"status\":\"success\",\"message\":\"Registration received\"}");
        OTPActivity otp = open(contact, R.id.btn_next, OTPActivity.class);
        assertEquals("/AppLite/api/yesbdeCheckMobileExist/9000000001/", request().getPath());
        RecordedRequest register = request();
        assertEquals("/AppLite/api/yesbdeRegister", register.getPath());
        String body = register.getBody().readUtf8();
        // The registration body gathers values from every earlier screen: name, number, referral
        // code and password.
        assertTrue(body, body.contains("\"firstName\":\"Mira\"") && body.contains("\"phoneNo\":\"9000000001\"")
                && body.contains("\"referredByCode\":\"YB1001\"") && body.contains("\"password\":\"mira1234\""));
        assertEquals("+91-9000000001", ((TextView) otp.findViewById(R.id.tv_mobilenumber)).getText().toString());

        ((EditText) otp.findViewById(R.id.edtOtpNumber)).setText("111111");
        // A wrong code first: the server's message is expected as a toast and the screen stays
        // open.
        answer("{\"status\":\"error\",\"message\":\"You have entered a wrong OTP number\"}");
        otp.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> "You have entered a wrong OTP number".equals(ShadowToast.getTextOfLatestToast()));
        request();

        // The text "Your YesBDE OTP is 424242" arrives, as a GSM SMS-DELIVER PDU.
        answer("{\"status\":\"success\",\"message\":\"verified\",\"userId\":4,\"registerId\":\"YB1004\"}");
        // The broadcast carries the SMS_RECEIVED_ACTION, the "3gpp" format and the "pdus" extra;
        // the test then expects the code in the field and a verify call without any tap.
        otp.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp").putExtra("pdus",
                new Object[]{pdu("000405812143F500006221712100000019D9775D0ECA96E7426211F4A44241E9398826A3C96832")}));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FinalDialogBox);
        // The code is verified with mode P, as for a typed code.
        assertEquals("/AppLite/api/yesbdeVerifyUser/424242,P", request().getPath());
        assertEquals("424242", ((EditText) otp.findViewById(R.id.edtOtpNumber)).getText().toString());
        FinalDialogBox done = (FinalDialogBox) ShadowDialog.getLatestDialog();
        // The greeting uses the first name given to personalData.
        assertEquals("Congratulations Mira!", ((TextView) done.findViewById(R.id.tv_name)).getText().toString());
        done.findViewById(R.id.btn_next).performClick();
        assertEquals(SignInActivity.class.getName(), nextScreen(otp).getComponent().getClassName());
        // The new ID from the verify reply is kept for the sign-in screen.
        assertEquals("YB1004", RuntimeEnvironment.getApplication().getSharedPreferences("QuaroraID", Context.MODE_PRIVATE)
                .getString("quaroraId", null));
    }

    @Test
    public void otpCanBeSentAgainToTheRegisteredNumber() throws Exception {
        // The OTP screen is opened directly, so the number and ISD code are seeded first; the
        // resend path carries that number with mode P.
        registration().edit().putString("RegMobile", "9000000001").putString("RegCountryIsdCode", "91").commit();
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class).setup().get();
        answer("{\"status\":\"success\",\"message\":\"A new OTP has been sent\"}");
        otp.findViewById(R.id.tv_resend_otp).performClick();
        waitUntil(() -> "A new OTP has been sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/AppLite/api/yesbdeResendOtp/9000000001,P", request().getPath());
    }

    @Test
    public void otpServerErrorClosesTheProgressDialog() throws Exception {
        registration().edit().putString("RegMobile", "9000000001").putString("RegCountryIsdCode", "91").commit();
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class).setup().get();
        ((EditText) otp.findViewById(R.id.edtOtpNumber)).setText("111111");
        // A bare 500 status is queued on the server directly, in place of a JSON answer.
        server.enqueue(new MockResponse().setResponseCode(500));
        otp.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> "Verification failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress dialog must be closed, not left spinning.
        assertTrue(answered());
        request();
    }

    @Test
    public void stateListClosedWithoutAChoiceAfterTheCountryIsChosenAgainAsksForNothing() throws Exception {
        RegistrationFirstActivity first = personalData("Mira");
        // Choosing the same country again loads a new state list, so a different answer is set.
        answer("[{\"stateId\":\"12\",\"stateName\":\"Tamil Nadu\"}]");
        choose(first, R.id.tv_country, () -> RegistrationFirstActivity.selectedCountry = "India");
        waitUntil(RegistrationTest::answered);
        assertEquals("/RestServiceLite/api/todayListGetStates/1", request().getPath());
        // The count before closing the state list, to prove no call follows.
        int before = server.getRequestCount();
        // Closes the state list without choosing; no districts call may follow.
        choose(first, R.id.tv_state, () -> { });
        assertEquals(before, server.getRequestCount());
    }

    @Test
    public void birthdayTheServerRefusesKeepsTheMemberOnPersonalData() throws Exception {
        RegistrationFirstActivity first = personalData("Mira");
        answer("{\"validStatus\":\"Invalid\"}");
        first.findViewById(R.id.btn_next).performClick();
        // Both a sent request and a re-enabled Next are awaited as the sign that the refusal was
        // handled.
        waitUntil(() -> server.getRequestCount() > 0 && first.findViewById(R.id.btn_next).isEnabled());
        request();
        // Idling lets any screen start posted after the reply run before the check that none
        // began.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void invitationCodeTheServerRefusesShowsItsMessage() throws Exception {
        RegistrationIvitationActivity invitation = Robolectric.buildActivity(RegistrationIvitationActivity.class).setup().get();
        invitation.findViewById(R.id.btn_invitation_yes).performClick();
        ((EditText) invitation.findViewById(R.id.etxt_invitation_code)).setText("NOPE");
        answer("{\"status\":\"error\",\"message\":\"This invitation code is not valid\"}");
        invitation.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> "This invitation code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        request();
        assertEquals(null, shadowOf(invitation).getNextStartedActivity());

        // Declining the invitation lets Next go on to the password screen.
        invitation.findViewById(R.id.btn_invitation_no).performClick();
        assertEquals(RegistrationPasswordActivity.class.getName(), open(invitation, R.id.btn_next, RegistrationPasswordActivity.class).getClass().getName());
        // Declining keeps the four-letter text "null" as the code, not a missing value.
        assertEquals("null", registration().getString("RegInvitationCode", null));
    }

    @Test
    public void districtListClearButtonEmptiesTheSearch() throws Exception {
        RegistrationFirstActivity first = personalData("Mira");
        // Opens the district list, whose search field has a clear icon.
        first.findViewById(R.id.tv_district).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText search = dialog.findViewById(R.id.edt_search);
        search.setText("erna");
        dialog.findViewById(R.id.iv_clear).performClick();
        assertEquals("", search.getText().toString());
    }
}
