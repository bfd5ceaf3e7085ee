/*
 * Robolectric tests of account recovery: finding a forgotten ID, resetting a password by OTP,
 * opening reset and verification links as VIEW intents, and showing the server's refusals. Each
 * test sets the server's answer before the tap or screen start that sends the call. It then waits
 * for a visible sign that the reply was handled and takes the recorded request to check its path
 * or body. Stored results are checked in shared preferences, mainly the ID kept under "QuaroraID".
 */
package com.quarora.yesbde.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarora.yesbde.AppTest;
import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.login.EmailVerificationActivity;
import com.quarora.yesbde.activities.login.ForgetPasswordActivity;
import com.quarora.yesbde.activities.login.ForgetQuaroraIdActivity;
import com.quarora.yesbde.activities.login.SignInActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecoveryTest extends AppTest {

    /**
     * Reads the kept ID from the "QuaroraID" preferences; an ID that was never stored reads as "",
     * which the signed-in link test compares against.
     */
    private static String quaroraId() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuaroraID", Context.MODE_PRIVATE).getString("quaroraId", "");
    }

    @Test
    public void forgotIdFindsTheIdByNameBirthdayAndEmailAndPrefillsSignIn() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the link is tapped.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ForgetQuaroraIdActivity forgot = open(signIn, R.id.txt_login_forgot_quarora_id, ForgetQuaroraIdActivity.class);
        // Choosing the email option first is what makes the request carry registrationMode "E", as
        // checked below.
        forgot.findViewById(R.id.rb_email).performClick();
        ((EditText) forgot.findViewById(R.id.etxt_email)).setText("asha@example.com");
        ((EditText) forgot.findViewById(R.id.etxt_name)).setText("Asha");
        // Tapping the birthday field opens a date picker; the main looper is idled so the dialog
        // is showing before it is fetched as the latest dialog.
        forgot.findViewById(R.id.tv_dob).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (1990, 11, 17) is 17 December and is expected in
        // the request as "17-12-1990".
        picker.updateDate(1990, 11, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the OK click's callback write the date into the field before Next is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        // The reply's message is the found ID; the test expects it both on screen and in
        // preferences.
        answer("{\"status\":\"success\",\"message\":\"YB1001\"}");
        forgot.findViewById(R.id.btn_next).performClick();
        // The second panel turning visible is the sign that the reply has been handled, so the
        // request and results are checked only after it.
        waitUntil(() -> forgot.findViewById(R.id.rl_second).getVisibility() == View.VISIBLE);
        RecordedRequest sent = request();
        assertEquals("/PortalLite/api/yesbdeForgotRegId", sent.getPath());
        String body = sent.getBody().readUtf8();
        // The body is passed as the failure message so a mismatch prints the whole JSON that was
        // sent.
        assertTrue(body, body.contains("\"registrationMode\":\"E\"") && body.contains("\"dob\":\"17-12-1990\""));
        assertEquals("YB1001", ((TextView) forgot.findViewById(R.id.txt_id)).getText().toString());
        assertEquals("YB1001", quaroraId());

        // The continue button leads back to sign-in, where the found ID is expected already in the
        // username field.
        SignInActivity again = open(forgot, R.id.btn_con, SignInActivity.class);
        assertEquals("YB1001", ((EditText) again.findViewById(R.id.edt_username)).getText().toString());
    }

    @Test
    public void forgotPasswordSendsAnOtpVerifiesItAndSetsTheNewPassword() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ForgetPasswordActivity forgot = open(signIn, R.id.txt_login_forget_password, ForgetPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.etxt_register_id)).setText("YB1002");
        // registerVia "P" in this reply is the mode the test later expects in the OTP check.
        answer("{\"status\":\"success\",\"message\":\"An OTP has been sent\",\"registerVia\":\"P\"}");
        forgot.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> forgot.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
        // The send call's body holds only the typed register ID.
        assertEquals("{\"registerId\":\"YB1002\"}", request().getBody().readUtf8());

        ((EditText) forgot.findViewById(R.id.etxt_otp)).setText("123456");
        answer("{\"status\":\"success\",\"message\":\"Code verified\",\"userId\":\"2\"}");
        forgot.findViewById(R.id.btn_verify).performClick();
        waitUntil(() -> forgot.findViewById(R.id.ll_password).getVisibility() == View.VISIBLE);
        // The typed code 123456 and the mode P from the send reply go as two repeated "param"
        // query parameters.
        assertEquals("/PortalLite/api/verifyPasswordOtp?param=123456&param=P", request().getPath());

        ((EditText) forgot.findViewById(R.id.etxt_new_password)).setText("newpass");
        ((EditText) forgot.findViewById(R.id.etxt_confirm_password)).setText("newpass");
        answer("{\"status\":\"success\",\"message\":\"Your password has been changed\"}");
        // With both password fields equal, the change tap is expected to open sign-in.
        forgot.findViewById(R.id.btn_change).performClick();
        assertEquals(SignInActivity.class.getName(), nextScreen(forgot).getComponent().getClassName());
        // The change call pairs the userId "2" from the verify reply with the new password.
        assertEquals("{\"userId\":\"2\",\"newPassword\":\"newpass\"}", request().getBody().readUtf8());
    }

    @Test
    public void resetLinkHandsItsCodeToTheNewPasswordStep() throws Exception {
        // A reset link carries its code ab12 as the "code" query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-portal.example/PortalLite//resetPassword?code=ab12"));
        EmailVerificationActivity verify = Robolectric.buildActivity(EmailVerificationActivity.class, link).setup().get();
        // For a reset link the screen is expected to show the reset heading and a button instead
        // of verifying at once.
        assertEquals("Reset Password", ((TextView) verify.findViewById(R.id.txtheading)).getText().toString());
        assertTrue(verify.findViewById(R.id.registion_id).isShown() && verify.findViewById(R.id.btnsignin).isShown());
        assertEquals("Click button to reset password", ((TextView) verify.findViewById(R.id.registion_id)).getText().toString());
        verify.findViewById(R.id.btnsignin).performClick();
        Intent next = nextScreen(verify);
        // The code is handed on to the next screen as the "code" extra.
        assertEquals("ab12", next.getStringExtra("code"));

        // The answer is set before the password screen is built because that screen checks the
        // handed-on code as it starts, with no tap.
        answer("{\"status\":\"success\",\"message\":\"Code verified\",\"userId\":\"1\"}");
        ForgetPasswordActivity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        waitUntil(() -> forgot.findViewById(R.id.ll_password).getVisibility() == View.VISIBLE);
        // A code from a link is checked with mode E, where a typed OTP in the other test used P.
        assertEquals("/PortalLite/api/verifyPasswordOtp?param=ab12&param=E", request().getPath());
    }

    @Test
    public void verificationLinkShowsAndKeepsTheNewId() throws Exception {
        // The answer comes first because a verify link sends its call when the screen starts.
        answer("{\"status\":\"success\",\"message\":\"Verified\",\"userId\":\"4\",\"registerId\":\"YB1004\",\"authToken\":\"t\"}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-portal.example/PortalLite//verify?code=c0de"));
        EmailVerificationActivity verify = Robolectric.buildActivity(EmailVerificationActivity.class, link).setup().get();
        waitUntil(() -> quaroraId().equals("YB1004"));
        // The code and mode E are joined by a comma in the path.
        assertEquals("/PortalLite/api/portalVerifyUser/c0de,E", request().getPath());
        assertEquals("Your ID is: YB1004", ((TextView) verify.findViewById(R.id.altoopaid)).getText().toString());
        open(verify, R.id.btnsignin, SignInActivity.class);
    }

    @Test
    public void verificationLinkWhileSignedInAsksToSignOutFirst() throws Exception {
        // A stored userId in "QuaroraPref" makes the app count as signed in before the link is
        // opened.
        RuntimeEnvironment.getApplication().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE).edit().putString("userId", "1").commit();
        answer("{\"status\":\"success\",\"message\":\"Verified\",\"userId\":\"4\",\"registerId\":\"YB1004\",\"authToken\":\"t\"}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-portal.example/PortalLite//verify?code=c0de"));
        EmailVerificationActivity verify = Robolectric.buildActivity(EmailVerificationActivity.class, link).setup().get();
        TextView notice = verify.findViewById(R.id.tv_noti);
        // While signed in, a notice asking to sign out is expected to appear.
        waitUntil(() -> notice.getVisibility() == View.VISIBLE);
        // The verify call is still made, so its request is taken.
        request();
        // While signed in, the new ID from the reply is not kept, so the empty default is read.
        assertEquals("", quaroraId());
    }

    @Test
    public void recoveryRefusalsShowTheServersMessage() throws Exception {
        // The screen is built alone, with no sign-in screen before it.
        ForgetPasswordActivity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.etxt_register_id)).setText("YB9999");
        answer("{\"status\":\"error\",\"message\":\"No member has this ID\"}");
        forgot.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> "No member has this ID".equals(ShadowToast.getTextOfLatestToast()));
        request();
        // After the refusal the ID step stays visible, so the member can correct the ID.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.ll_id).getVisibility());
        // No other screen is started after a refusal.
        assertEquals(null, shadowOf(forgot).getNextStartedActivity());
    }
}
