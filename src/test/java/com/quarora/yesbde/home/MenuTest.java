/*
 * Exercises the toolbar menu and the navigation drawer by firing menu ids directly on the Toolbar
 * or NavigationView menu. Each helper then reads the intent the activity tried to start from its
 * Robolectric shadow, so no menu has to be opened or drawn. Dialogs that open instead of screens
 * are read back through ShadowDialog. The sign-out outcome depends on state set before home()
 * runs: the logout answer, the accounts saved through DataBase and a stored filter together decide
 * where sign-out goes and which prefs it resets. The tour tests advance the main looper by a fixed
 * delay so each showcase step can appear.
 */
package com.quarora.yesbde.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.CustomerCareDialogBox;
import com.quarora.yesbde.activities.DialogBoxBackgroundActivity;
import com.quarora.yesbde.activities.GalleryActivity;
import com.quarora.yesbde.activities.HappyBirthdayActivity;
import com.quarora.yesbde.activities.MultipleAccountActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.NewProfile.NewProfileMain;
import com.quarora.yesbde.activities.NewProfile.ProfileImageEditActivity;
import com.quarora.yesbde.activities.SettingActivity;
import com.quarora.yesbde.activities.BottomMenus.ImageListActivity;
import com.quarora.yesbde.activities.drawer.AboutActivity;
import com.quarora.yesbde.activities.drawer.MyBirthdayExpressionActivity;
import com.quarora.yesbde.activities.drawer.ShareActivity;
import com.quarora.yesbde.activities.drawer.TCPrizeActicity;
import com.quarora.yesbde.activities.helper.HelperActivity;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.base.DataBase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The toolbar menu, settings, the showcase tours and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends HomeBase {

    /**
     * performIdentifierAction runs the item's handler as if the user chose it.
     * getNextStartedActivity removes the intent it returns, so each call sees only what its own
     * item started, and null when the item opens a dialog instead.
     */
    static Intent menu(NewMainActivity home, int item) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Same pattern as menu(), for the drawer's items.
     */
    static Intent drawer(NewMainActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Confirms the sign-out dialog. */
    static void signOut(NewMainActivity home) {
        menu(home, R.id.logout);
        // Casting assumes the newest dialog is the support AlertDialog asking for confirmation.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirm Sign out?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Only the positive button sends the logout request; without this click nothing is sent.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void menuOpensItsScreens() throws Exception {
        NewMainActivity home = home().get();
        assertEquals(AboutActivity.class.getName(), screen(menu(home, R.id.menu_item_about)));
        assertEquals(MultipleAccountActivity.class.getName(), screen(menu(home, R.id.menu_item_switch_account)));
        assertEquals("market://details?id=com.quarora.yesbde", menu(home, R.id.menu_item_rate).getDataString());
        // Contact starts no screen; it opens the customer-care dialog instead, so no intent is
        // recorded.
        assertNull(menu(home, R.id.menu_item_contact));
        Dialog care = ShadowDialog.getLatestDialog();
        assertTrue(care instanceof CustomerCareDialogBox);
        // customerCareNo and whatsAppNo from PROFILE.
        assertEquals("1800 100 +91 900", text(care.getWindow().getDecorView(), R.id.tv_mobile) + " "
                + text(care.getWindow().getDecorView(), R.id.tv_whatsapp));

        Intent settings = menu(home, R.id.menu_item_settings);
        SettingActivity setting = open(SettingActivity.class, settings);
        SwitchCompat sound = (SwitchCompat) setting.findViewById(R.id.sw_sound);
        // Sound is expected to start switched on; one click turns it off and stores "off".
        assertTrue(sound.isChecked());
        sound.performClick();
        assertEquals("off", prefs("QuaroraPref").getString("sound", ""));
    }

    @Test
    public void signOutWithNoSavedAccountGoesToSignIn() throws Exception {
        answers.answer("yesbdeLogout", "{'status':'success','message':'You have signed out'}");
        // The filter is set to USER_STATE so the test can see sign-out reset it to GLOBAL.
        prefs("TodayListDetails").edit().putString("filterBy", "USER_STATE").commit();
        // The only saved account has id 1, the signed-in user's own, so no other account remains
        // and sign-out is expected to go straight to sign-in.
        new DataBase(RuntimeEnvironment.getApplication()).addMember("Asha Nair", "YB1001", "asha1234", "1");
        NewMainActivity home = home().get();
        // The logout body is JSON holding the user id as a string.
        assertEquals("{\"userId\":\"1\"}", next("yesbdeLogout", () -> signOut(home)).getBody().readUtf8());
        assertEquals(SignInActivity.class.getName(), screen(nextScreen(home)));
        assertEquals("You have signed out", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
        // Sign-out is expected to store userId "0" and loginStatus "false".
        assertEquals("0 false", prefs("QuaroraPref").getString("userId", "") + " " + prefs("QuaroraPref").getString("loginStatus", ""));
        assertEquals("GLOBAL", prefs("TodayListDetails").getString("filterBy", ""));
    }

    @Test
    public void signOutWithSavedAccountsLeftOffersThem() throws Exception {
        answers.answer("yesbdeLogout", "{'status':'success','message':'You have signed out'}");
        // An account with id 2 stays saved, so sign-out is expected to open the background dialog
        // screen that offers it.
        new DataBase(RuntimeEnvironment.getApplication()).addMember("Ravi Menon", "YB1002", "ravi1234", "2");
        NewMainActivity home = home().get();
        signOut(home);
        assertEquals(DialogBoxBackgroundActivity.class.getName(), screen(nextScreen(home)));
    }

    @Test
    public void failedSignOutStaysSignedIn() throws Exception {
        // A body that is not JSON makes the logout fail; the test expects a "Fail" toast,
        // unchanged prefs and no new screen.
        answers.answer("yesbdeLogout", "not json");
        NewMainActivity home = home().get();
        signOut(home);
        waitUntil(() -> "Fail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", prefs("QuaroraPref").getString("userId", ""));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The text of the tour step showing after its delay; its button goes on. */
    static String tourStep(boolean goOn) {
        // Advances the paused main looper by 200 ms and runs what falls due, which the test relies
        // on to cover the delay before a step appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog step = ShadowDialog.getLatestDialog();
        // The step's layout is the first child of the content frame; the test relies on its child
        // 0 being the text and child 1 the button.
        ViewGroup layout = (ViewGroup) ((ViewGroup) step.findViewById(android.R.id.content)).getChildAt(0);
        if (goOn) {
            // Clicking the button moves the tour on; without a click the next call shows the same
            // tour position unchanged.
            layout.getChildAt(1).performClick();
        }
        // The text is read from the layout captured before the click, so it is the step that was
        // showing, not the next.
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }

    @Test
    public void firstListPlaysTheTourAndTheHelperItemReplaysIt() throws Exception {
        NewMainActivity home = home().get();
        // The tour starts with the global-filter help and goes on to the flag help.
        assertEquals(home.getString(R.string.global_help), tourStep(true));
        assertEquals(home.getString(R.string.flag_help), tourStep(false));

        menu(home, R.id.menu_item_helper);
        // The helper item stores HelpID "4" and restarts the tour from its first step.
        assertEquals("4", prefs("HelpGuide").getString("HelpID", ""));
        assertEquals(home.getString(R.string.global_help), tourStep(false));
    }

    @Test
    public void drawerOpensItsScreens() throws Exception {
        NewMainActivity home = home().get();
        // The drawer's invite item depends on the country code saved from the profile, so the test
        // waits until it is stored.
        waitUntil(() -> prefs("QuaroraPref").contains("countrycode"));
        Intent profile = drawer(home, R.id.nav_profile);
        assertEquals(NewProfileMain.class.getName() + " home", screen(profile) + " " + profile.getStringExtra("comingFrom"));
        Intent expression = drawer(home, R.id.nav_my_expression);
        assertEquals(MyBirthdayExpressionActivity.class.getName() + " No home", screen(expression) + " "
                + expression.getStringExtra("dialog_need") + " " + expression.getStringExtra("comingFrom"));
        Intent invite = drawer(home, R.id.nav_invite_friends);
        // With countryCode IND, invite opens the share screen and passes registrationId as
        // quaroraId.
        assertEquals(ShareActivity.class.getName() + " YB1001", screen(invite) + " " + invite.getStringExtra("quaroraId"));
        HelperActivity help = open(HelperActivity.class, drawer(home, R.id.nav_help));
        // Two pages, one for each image in the yesbdeHelp answer.
        assertEquals(2, ((ViewPager) help.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(TCPrizeActicity.class.getName(), screen(drawer(home, R.id.nav_tc_prize)));
        assertEquals(GalleryActivity.class.getName(), screen(drawer(home, R.id.nav_gallery)));
        assertEquals(ImageListActivity.class.getName(), screen(drawer(home, R.id.nav_image_gallery)));
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.image_app_user_pic).performClick();
        Intent picture = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileImageEditActivity.class.getName() + " home", screen(picture) + " " + picture.getStringExtra("click_from"));
    }

    @Test
    public void drawerSharesOutsideIndiaAndGreetsOnTheBirthday() throws Exception {
        answers.answer("yesbdeProfile", with(PROFILE, "countryCode", "GBR", "birthToday", true));
        NewMainActivity home = home().get();
        // The birthday greeting is consumed first, so the drawer's intents are the next ones
        // recorded.
        assertEquals(HappyBirthdayActivity.class.getName(), screen(nextScreen(home)));
        Intent share = drawer(home, R.id.nav_invite_friends);
        // Outside India the invite is a system chooser wrapping a text share of PROFILE's
        // shareText.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Join me", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Intent expression = drawer(home, R.id.nav_my_expression);
        // On the birthday, the expression item is expected to open the greeting, with the first
        // name as the name extra.
        assertEquals(HappyBirthdayActivity.class.getName() + " Asha", screen(expression) + " " + expression.getStringExtra("name"));
    }
}
