/*
 * Tests the launcher Splash screen against the class-wide mock server. Each test queues the
 * version-check answer first, because Splash calls the server while it is built. It then checks
 * which screen Splash starts, or what Splash shows when it stops. Every test consumes its recorded
 * request with request(), so a later test's request() on the same server never returns a stale
 * one.
 */
package com.quarora.yesbde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarora.yesbde.activities.ForceUpdateDialogBox;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.activities.login.Splash;
import com.quarora.yesbde.activities.welcome.WelcomeActivity;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /**
     * A version answer with mandatoryUpdate "N". The tests use it where Splash is expected to move
     * on to the next screen.
     */
    private static final String VERSION = "{\"latestVersion\":\"1\",\"mandatoryUpdate\":\"N\",\"featuresBugs\":\"\"}";

    @Test
    public void launcherShowsWelcomeOnFirstRunAndSignInAfter() throws Exception {
        answer(VERSION);
        // The first Splash run writes firstRun; the second run in this same test reads it.
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), nextScreen(first).getComponent().getClassName());
        // The server URL is set to "/", so the recorded path shows the app's own prefix in front
        // of the version endpoint.
        assertEquals("/RestServiceLite/api/yesbdeAppVersion", request().getPath());

        answer(VERSION);
        Splash second = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(SignInActivity.class.getName(), nextScreen(second).getComponent().getClassName());
        // The first run stored "false" under firstRun, and that is why the second Splash goes to
        // sign-in instead of welcome.
        assertEquals("false", RuntimeEnvironment.getApplication()
                .getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE).getString("firstRun", null));
        request();
    }

    @Test
    public void signedInStartOpensHome() throws Exception {
        // commit writes synchronously, so both flags are in place before Splash reads them during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE).edit()
                .putString("firstRun", "false").putString("loginStatus", "true").commit();
        answer(VERSION);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(NewMainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        request();
    }

    @Test
    public void failedVersionCheckStopsTheSpinnerAndSaysSo() throws Exception {
        // A 500 is queued instead of a version answer, to take the failure path.
        server.enqueue(new MockResponse().setResponseCode(500));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The toast appears only after the failed response is handled, so the test polls for it.
        waitUntil(() -> "Something went wrong. Try after some time".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.progress_bar).getVisibility());
        request();
    }

    @Test
    public void mandatoryNewerVersionOpensTheUpdateDialogAndGoesNoFurther() throws Exception {
        answer("{\"latestVersion\":\"7\",\"mandatoryUpdate\":\"Y\",\"featuresBugs\":\"Faster votes\"}");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ForceUpdateDialogBox);
        request();
        ForceUpdateDialogBox dialog = (ForceUpdateDialogBox) ShadowDialog.getLatestDialog();
        assertEquals("Faster votes", ((TextView) dialog.findViewById(R.id.tv_features)).getText().toString());
        // Back is pressed and the looper idled; the dialog must stay up, and Splash must not have
        // started any screen.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertEquals(null, org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity());
    }
}
