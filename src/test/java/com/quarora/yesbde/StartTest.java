package com.quarora.yesbde;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.activities.login.Splash;
import com.quarora.yesbde.activities.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsWelcomeOnFirstRunAndSignInAfter() throws Exception {
        answer("{\"latestVersion\":\"1\",\"mandatoryUpdate\":\"N\",\"featuresBugs\":\"\"}");
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), nextScreen(first).getComponent().getClassName());
        assertEquals("/RestServiceLite/api/yesbdeAppVersion", request().getPath());

        answer("{\"latestVersion\":\"1\",\"mandatoryUpdate\":\"N\",\"featuresBugs\":\"\"}");
        Splash second = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(SignInActivity.class.getName(), nextScreen(second).getComponent().getClassName());
        assertEquals("false", RuntimeEnvironment.getApplication()
                .getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE).getString("firstRun", null));
    }
}
