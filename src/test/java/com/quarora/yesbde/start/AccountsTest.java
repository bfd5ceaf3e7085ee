/*
 * Exercises switching between locally saved accounts in two places: the switch-account screen
 * reached from home's toolbar, and the saved-accounts dialog shown by DialogBoxBackgroundActivity.
 * Before each test, three members are saved in DataBase and member 1 is marked signed in through
 * preferences. The mock server answers login and push-registration calls, building each login
 * answer from the posted ID. Whichever account a test signs in as therefore becomes the session
 * userId that session() reads back. Tests check the next started screen, the recorded login bodies
 * and the saved member count.
 */
package com.quarora.yesbde.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarora.yesbde.AppTest;
import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.DialogBoxBackgroundActivity;
import com.quarora.yesbde.activities.MultipleAccountActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.base.DataBase;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTest {

    /** Login and push bodies the backend saw, in order. */
    private final List<String> logins = new ArrayList<>();
    /**
     * Status the push-registration answer reports; one test sets it to error before opening the
     * screen.
     */
    private String pushStatus = "sucesss";

    @Before
    public void savedAccounts() {
        Context context = RuntimeEnvironment.getApplication();
        DataBase dataBase = new DataBase(context);
        // Three saved accounts; userId 1 with loginStatus true makes member 1 the signed-in one.
        dataBase.addMember("Asha Nair", "YB1001", "asha1234", "1");
        dataBase.addMember("Ravi Menon", "YB1002", "ravi1234", "2");
        dataBase.addMember("Emma Stone", "YB1003", "emma1234", "3");
        context.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE).edit()
                .putString("userId", "1").putString("loginStatus", "true").commit();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("yesbdeLogin")) {
                    String body = request.getBody().readUtf8();
                    logins.add(body);
                    // Takes the two characters four past YB as the account number. For
                    // registerId=YB1002 the slice is 02, which gives registerId YB1002 and userId
                    // 2.
                    String id = body.substring(body.indexOf("YB") + 4, body.indexOf("YB") + 6);
                    // Any body containing wrong gets the invalid-login error instead.
                    return new MockResponse().setBody(body.contains("wrong") ? "{\"status\":\"error\",\"message\":\"Invalid ID or password\"}"
                            : "{\"status\":\"success\",\"message\":\"ok\",\"registerId\":\"YB10" + id + "\",\"userId\":\""
                            + Integer.parseInt(id) + "\",\"authToken\":\"t\",\"fullName\":\"Member " + id + "\"}");
                }
                if (request.getPath().endsWith("yesbdePushNotification/")) {
                    // The push answer always carries the message Device not registered, whatever
                    // the status.
                    return new MockResponse().setBody("{\"status\":\"" + pushStatus + "\",\"message\":\"Device not registered\"}");
                }
                // Every other call gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void plainServer() {
        // Puts back the mock server's standard QueueDispatcher in place of the one set before each
        // test.
        server.setDispatcher(new okhttp3.mockwebserver.QueueDispatcher());
    }

    private static String session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE).getString("userId", null);
    }

    private static View row(RecyclerView list, int position, int view) {
        // Measuring and laying out gives the RecyclerView a size; without it no view holders are
        // bound, and findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    private static void confirm() {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // Presses the positive button of the most recent dialog.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirmation posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home's toolbar menu opens the switch-account screen, as a signed-in member reaches it. */
    private static MultipleAccountActivity switchAccount() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Runs posted main-thread work from home's startup before the toolbar menu is used.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_switch_account, 0);
        return next(home, MultipleAccountActivity.class);
    }

    @Test
    public void switchingSignsInAsASavedAccountAndOpensItsHome() throws Exception {
        MultipleAccountActivity accounts = switchAccount();
        RecyclerView list = accounts.findViewById(R.id.rv_list);
        // Three accounts are saved, but the list is expected to hold two starting at YB1002,
        // leaving out member 1, the signed-in one.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("YB1002", ((TextView) row(list, 0, R.id.tv_id)).getText().toString());
        row(list, 0, R.id.ll_main).performClick();
        assertEquals(NewMainActivity.class.getName(), nextScreen(accounts).getComponent().getClassName());
        // The login is posted as a form body with the saved ID and password.
        assertTrue(logins.contains("registerId=YB1002&password=ravi1234"));
        // The session now belongs to member 2, from the userId in the login answer.
        assertEquals("2", session());
    }

    @Test
    public void refusedPushRegistrationKeepsTheSwitchScreenAndSaysWhy() throws Exception {
        // Set before the screen opens, so the push call after sign-in reports failure.
        pushStatus = "error";
        MultipleAccountActivity accounts = switchAccount();
        row(accounts.findViewById(R.id.rv_list), 0, R.id.btn_next).performClick();
        waitUntil(() -> "Device not registered".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // After the failed push registration, no screen is started.
        assertEquals(null, shadowOf(accounts).getNextStartedActivity());
    }

    @Test
    public void deletingOneAndRemovingAllEmptiesTheSavedList() throws Exception {
        MultipleAccountActivity accounts = switchAccount();
        RecyclerView list = accounts.findViewById(R.id.rv_list);
        row(list, 0, R.id.btn_delete).performClick();
        confirm();
        // Deleting one row leaves one in the list and two saved members.
        assertEquals(1, list.getAdapter().getItemCount());
        DataBase dataBase = new DataBase(accounts);
        assertEquals(2, dataBase.getRemainingMembers().size());

        accounts.findViewById(R.id.btn_remove_all).performClick();
        confirm();
        // Remove all empties the list and shows the empty notice, yet one member is expected to
        // stay saved.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.tv_no_items).getVisibility());
        assertEquals(1, dataBase.getRemainingMembers().size());
    }

    @Test
    public void addingAnAccountSignsItInAndSavesIt() throws Exception {
        MultipleAccountActivity accounts = switchAccount();
        accounts.findViewById(R.id.fab_add_account).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edt_user_name)).setText("YB1004");
        ((EditText) add.findViewById(R.id.edt_password)).setText("new12345");
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals(NewMainActivity.class.getName(), nextScreen(accounts).getComponent().getClassName());
        assertEquals("4", session());
        // The new account is saved alongside the three existing ones.
        assertEquals(4, new DataBase(accounts).getRemainingMembers().size());
    }

    @Test
    public void afterLogoutTheSavedAccountsDialogSignsInOrGoesToSignIn() throws Exception {
        // Creating this screen is enough to show the saved-accounts dialog.
        Activity background = Robolectric.buildActivity(DialogBoxBackgroundActivity.class).setup().get();
        Dialog saved = ShadowDialog.getLatestDialog();
        RecyclerView list = saved.findViewById(R.id.rv_list);
        // Unlike the switch screen, this dialog lists all three saved accounts.
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 2 is the third saved member, so the login is for YB1003.
        row(list, 2, R.id.btn_next).performClick();
        assertEquals(NewMainActivity.class.getName(), nextScreen(background).getComponent().getClassName());
        assertTrue(logins.contains("registerId=YB1003&password=emma1234"));

        Activity again = Robolectric.buildActivity(DialogBoxBackgroundActivity.class).setup().get();
        // Cancelling the dialog goes to the sign-in screen instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(SignInActivity.class.getName(), nextScreen(again).getComponent().getClassName());
    }
}
