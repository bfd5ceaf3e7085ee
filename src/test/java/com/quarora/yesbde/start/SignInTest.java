/*
 * Robolectric tests of signing in. They cover a good login followed by push-device registration, a
 * device the server refuses, a wrong password, blank fields refused before any call, and the path
 * from sign-in to the welcome slides and back. signIn builds the screen, fills both fields and
 * taps Next, leaving the answers, waiting and checks to each test.
 */
package com.quarora.yesbde.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.quarora.yesbde.AppTest;
import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.activities.welcome.WelcomeActivity;
import com.quarora.yesbde.base.DataBase;
import com.quarora.yesbde.base.MyFirebaseMessagingService;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    static SignInActivity signIn(String id, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_username)).setText(id);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.edt_username));
        activity.findViewById(R.id.btn_next).performClick();
        return activity;
    }

    @Test
    public void rightPasswordStoresTheSessionRegistersPushSavesTheAccountAndOpensHome() throws Exception {
        // Two answers in call order: the login reply, then the device registration reply.
        answer("{\"status\":\"success\",\"message\":\"ok\",\"registerId\":\"YB1001\",\"userId\":\"1\",\"authToken\":\"t1\",\"fullName\":\"Asha Nair\"}");
        answer("{\"status\":\"sucesss\",\"message\":\"Device registered\"}");
        // The push token is delivered through the service before signing in, so the device call is
        // expected to carry "device-token".
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-token");
        // The ID is given with spaces around it; the login body is expected to carry it trimmed.
        SignInActivity activity = signIn(" YB1001 ", "asha1234");
        assertEquals(NewMainActivity.class.getName(), nextScreen(activity).getComponent().getClassName());

        RecordedRequest login = request();
        assertEquals("/lite/api/yesbdeLogin", login.getPath());
        // The login is sent form-encoded, not as JSON.
        assertEquals("registerId=YB1001&password=asha1234", login.getBody().readUtf8());
        RecordedRequest push = request();
        assertEquals("/lite/api/yesbdePushNotification/", push.getPath());
        String device = push.getBody().readUtf8();
        // The userId "1" from the login reply is expected as the number 1 in the device JSON.
        assertTrue(device, device.contains("\"userId\":1") && device.contains("\"tokenId\":\"device-token\""));

        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences session = context.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        assertEquals("1", session.getString("userId", null));
        // The login status is kept as the text "true".
        assertEquals("true", session.getString("loginStatus", null));
        assertEquals("t1", session.getString("authToken", null));
        assertEquals("GLOBAL", context.getSharedPreferences("TodayListDetails", Context.MODE_PRIVATE).getString("filterBy", null));
        // The signed-in account is also saved in the local DataBase, where it is the first
        // remembered member.
        assertEquals("YB1001", new DataBase(context).getRemainingMembers().get(0).getUsername());
    }

    @Test
    public void deviceTheServerDoesNotRegisterFreesTheScreen() throws Exception {
        answer("{\"status\":\"success\",\"message\":\"ok\",\"registerId\":\"YB1001\",\"userId\":\"1\",\"authToken\":\"t1\",\"fullName\":\"Asha Nair\"}");
        answer("{\"status\":\"error\",\"message\":\"Device not registered\"}");
        SignInActivity activity = signIn("YB1001", "asha1234");
        // A refused device registration shows the server's message, closes the progress dialog and
        // opens no home screen.
        waitUntil(() -> "Device not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Both the login and device requests were sent and are taken in order.
        request();
        request();
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        answer("{\"status\":\"error\",\"message\":\"Invalid ID or password\"}");
        SignInActivity activity = signIn("YB1001", "wrong");
        waitUntil(() -> "Invalid ID or password".equals(ShadowToast.getTextOfLatestToast()));
        request();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyIdOrPasswordIsRefusedWithoutACall() throws Exception {
        int before = server.getRequestCount();
        signIn("", "asha1234");
        // A password of one space counts as empty, so no call is sent.
        signIn("YB1001", " ");
        // Idling lets any posted work run before the count is compared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, server.getRequestCount());
    }

    @Test
    public void quickGuideOpensTheWelcomeSlides() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.findViewById(R.id.btn_quick_guide).performClick();
        assertEquals(WelcomeActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void welcomeSlidesEndInSignIn() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The skip button id comes from the AppIntro library's layout used by the welcome slides.
        activity.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertEquals(SignInActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }
}
