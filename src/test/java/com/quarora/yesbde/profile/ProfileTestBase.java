package com.quarora.yesbde.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarora.yesbde.AppTest;
import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewProfile.NewProfileMain;

import java.io.ByteArrayInputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the profile tests share: a signed-in member, answers by endpoint, and waits for the screens. */
abstract class ProfileTestBase extends AppTest {

    /** The profile of member 1 (India, registered by e-mail, no picture, no address, not a winner). */
    static final String PROFILE = "{\"registrationId\":\"YB1001\",\"profileImageStatus\":1,\"firstName\":\"Asha\","
            + "\"lastName\":\"Nair\",\"gender\":\"F\",\"dob\":\"17-12-1990\",\"profileRejectReason\":\"\","
            + "\"countryName\":\"India\",\"countryId\":1,\"stateEnabled\":\"T\",\"stateName\":\"Kerala\",\"stateId\":11,"
            + "\"districtName\":\"Ernakulam\",\"districtId\":111,\"cityName\":\"\",\"registerVia\":\"E\","
            + "\"primaryContact\":\"asha@mail.example\",\"secondaryContact\":\"9876543210\",\"profileImagePath\":\"\","
            + "\"profileImagePathLow\":\"\",\"bdeWinner\":false,\"proofApprovedStatus\":\"NOTSUBMITTED\","
            + "\"proofApprovalMessage\":\"\",\"deliveryAddressStatus\":\"NOTEXIST\"";

    /** The answers by endpoint name; other calls get 404. */
    static final Answers answers = new Answers();

    @Before
    public void signIn() throws InterruptedException {
        while (server.takeRequest(20, TimeUnit.MILLISECONDS) != null) {
            // requests left over from the test before
        }
        answers.clear();
        server.setDispatcher(answers);
        prefs().edit().clear().putString("userId", "1").putString("countrycode", "IND").commit();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
    }

    /** PROFILE with later keys overriding earlier ones, e.g. ",\"bdeWinner\":true". */
    static String profile(String changes) {
        return PROFILE + changes + "}";
    }

    /** Opens the profile screen as the drawer does, with the given answer, and waits until it is shown. */
    static NewProfileMain openProfile(String profileJson) throws InterruptedException {
        answers.answer("yesbdeUserProfile", profileJson);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProfileMain.class).putExtra("comingFrom", "home");
        NewProfileMain screen = Robolectric.buildActivity(NewProfileMain.class, intent).setup().get();
        waitUntil(() -> screen.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Takes requests until one with this path arrives (online-status calls come in between). */
    static RecordedRequest requestTo(String path) throws InterruptedException {
        for (RecordedRequest r = request(); r != null; r = request()) {
            if (r.getPath().equals(path)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    /** The paths of the requests that have arrived, without waiting. */
    static String requests() throws InterruptedException {
        StringBuilder paths = new StringBuilder();
        for (RecordedRequest r = server.takeRequest(100, TimeUnit.MILLISECONDS); r != null; r = server.takeRequest(100, TimeUnit.MILLISECONDS)) {
            paths.append(r.getPath()).append(' ');
        }
        return paths.toString();
    }

    static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of an autocomplete box as a tap on its drop-down would. */
    static void pick(AutoCompleteTextView box, String entry) {
        ListView list = new ListView(box.getContext());
        list.setAdapter(box.getAdapter());
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(list.getItemAtPosition(i))) {
                box.getOnItemClickListener().onItemClick(list, null, i, i);
                return;
            }
        }
        throw new AssertionError(entry + " is not offered");
    }

    /** Taps the choose button and answers the picker with a picture. */
    static void choosePicture(Activity activity) {
        click(activity, R.id.btn_choose);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        Uri picture = Uri.parse("content://gallery.test/pictures/7");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream("picture-bytes".getBytes()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** The text of the snackbar the screen shows, or null. */
    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View bar = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return bar == null ? null : ((TextView) bar).getText().toString();
    }
}
