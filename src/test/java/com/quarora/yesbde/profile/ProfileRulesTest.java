/*
 * Drives the profile screens under Robolectric and checks the rules they enforce, both before a
 * request is sent and after the backend answers. Each test opens a screen the way a member would,
 * either directly or through the menu or drawer. It registers answers per endpoint through the
 * shared answers dispatcher and then taps through the cases one at a time. A local refusal is
 * checked by its toast or snackbar text plus the absence of any started screen or outgoing
 * request. A server refusal is checked by its message appearing while the screen stays open. The
 * base class clears preferences and answers before each test, so no test depends on another.
 */
package com.quarora.yesbde.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.NewProfile.AddressAddActivity;
import com.quarora.yesbde.activities.NewProfile.ChangePasswordActivity;
import com.quarora.yesbde.activities.NewProfile.NewProfileMain;
import com.quarora.yesbde.activities.NewProfile.ProfileEditActivity;
import com.quarora.yesbde.activities.NewProfile.ProfileImageEditActivity;
import com.quarora.yesbde.activities.NewProfile.ProofUploadActivity;
import com.quarora.yesbde.base.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules, refusals and error paths the profile jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest extends ProfileTestBase {

    /**
     * Error answer whose message the screens are expected to show as a toast. The edit, address,
     * picture and proof refusals below all share it.
     */
    private static final String REFUSED = "{\"status\":\"error\",\"message\":\"Refused by the server\"}";

    /** Taps the view and checks the toast it shows and that no screen was started. */
    private static void refused(Activity screen, int id, String toast) {
        // click idles the main looper, so the toast is already recorded when it is read.
        click(screen, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the queued intent, so null means the tap started no
        // screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Same check as refused, but for an options-menu item such as the profile screen's edit entry.
     */
    private static void refusedByMenu(Activity screen, int item, String toast) {
        shadowOf(screen).clickMenuItem(item);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void birthdayThenWinnerBlockPictureAndProfileEdits() throws Exception {
        // With showRequestVote true, a winner profile is refused with the birthday texts. The same
        // profile with the flag false below gets the winner texts, so the flag alone picks which
        // refusal appears.
        prefs().edit().putBoolean("showRequestVote", true).commit();
        NewProfileMain birthday = openProfile(profile(",\"bdeWinner\":true"));
        refused(birthday, R.id.iv_pencil, "You are not allowed to change profile pic on your birthday.");
        refusedByMenu(birthday, R.id.edit_button, "You are not allowed to edit profile on your birthday.");

        prefs().edit().putBoolean("showRequestVote", false).commit();
        NewProfileMain winner = openProfile(profile(",\"bdeWinner\":true"));
        refused(winner, R.id.iv_pencil, "YesBDE Winners are not allowed to change their profile pic.");
        refusedByMenu(winner, R.id.edit_button, "YesBDE Winners are not allowed to edit their profile.");
    }

    @Test
    public void failedProfileLoadShowsErrorAndKeepsTheMenuShut() throws Exception {
        // Built without openProfile because no yesbdeUserProfile answer is registered. The
        // dispatcher therefore returns 404, and ll_main never becomes visible, which openProfile
        // would wait for forever.
        NewProfileMain profile = Robolectric.buildActivity(NewProfileMain.class,
                new Intent().putExtra("comingFrom", "home")).setup().get();
        waitForToast("Something went wrong. Try after sometime");
        // The main content stays hidden after the failed load.
        assertEquals(View.GONE, profile.findViewById(R.id.ll_main).getVisibility());
        // Neither menu entry may open a screen without a loaded profile; one null check covers
        // both taps, since the start queue would still hold anything either launched.
        shadowOf(profile).clickMenuItem(R.id.edit_button);
        shadowOf(profile).clickMenuItem(R.id.change_pass);
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void profileShowsRejectedPictureApprovedProofAndPlaceLabels() throws Exception {
        // A non-Indian country with an empty district name switches the labels to State/Province
        // and City/Town/Village, and the city name fills the district field.
        NewProfileMain abroad = openProfile(profile(",\"profileImageStatus\":4,\"bdeWinner\":true,\"proofApprovedStatus\":\"APPROVED\","
                + "\"proofApprovalMessage\":\"Proof approved\",\"countryName\":\"United States\",\"districtName\":\"\",\"cityName\":\"Austin\""));
        // profileImageStatus 4 with an empty profileRejectReason falls back to the generic
        // rejection text. The second profile gives a reason, and that reason is shown instead.
        assertEquals("Image rejected. Please upload new profile image", text(abroad, R.id.profile_img_status));
        assertEquals(View.VISIBLE, abroad.findViewById(R.id.profile_img_status).getVisibility());
        assertEquals("Proof approved", text(abroad, R.id.proof_status));
        // With the proof approved, the upload button is hidden.
        assertEquals(View.GONE, abroad.findViewById(R.id.btn_upload_proof).getVisibility());
        assertEquals("State/Province", text(abroad, R.id.tv_label_state));
        assertEquals("City/Town/Village", text(abroad, R.id.tv_label_district));
        assertEquals("Austin", text(abroad, R.id.tv_district));

        // stateEnabled F hides the whole state row and puts the city in tv_city, and registerVia P
        // makes the secondary-contact label read Email.
        NewProfileMain cityOnly = openProfile(profile(",\"stateEnabled\":\"F\",\"cityName\":\"Leeds\",\"registerVia\":\"P\","
                + "\"profileImageStatus\":4,\"profileRejectReason\":\"Face not visible\""));
        assertEquals("Face not visible", text(cityOnly, R.id.profile_img_status));
        assertEquals(View.GONE, cityOnly.findViewById(R.id.rl_state).getVisibility());
        assertEquals("Leeds", text(cityOnly, R.id.tv_city));
        assertEquals("Email", text(cityOnly, R.id.tv_mobile_text));
    }

    @Test
    public void profileEditRefusesInOrderAndShowsTheServerRefusal() throws Exception {
        // Empty state and district names leave both boxes blank, so the edit screen must refuse
        // until they are picked.
        NewProfileMain profile = openProfile(profile(",\"stateName\":\"\",\"districtName\":\"\""));
        // Registered before the edit screen opens; the state box gets its adapter only once the
        // state list has been fetched.
        answers.answer("todayListGetStates", "[{\"stateId\":\"11\",\"stateName\":\"Kerala\"}]");
        answers.answer("yesbdeGetDistricts", "[{\"districtId\":\"111\",\"districtName\":\"Ernakulam\"}]");
        shadowOf(profile).clickMenuItem(R.id.edit_button);
        ProfileEditActivity edit = next(profile, ProfileEditActivity.class);
        AutoCompleteTextView state = edit.findViewById(R.id.auto_text_state);
        // The state list arrives asynchronously. Against a box with no adapter yet, pick finds no
        // entries and throws.
        waitUntil(() -> state.getAdapter() != null);

        // Each bad value is corrected before the next tap, so the refusals prove the order of
        // checks: first name, last name, secondary mobile, state, then district.
        type(edit, R.id.edt_first_name, "Asha2");
        refused(edit, R.id.btn_update, "Enter first name without spaces and numbers");
        type(edit, R.id.edt_first_name, "Asha");
        type(edit, R.id.edt_second_name, "N4ir");
        refused(edit, R.id.btn_update, "Enter last name. Numbers not allowed");
        type(edit, R.id.edt_second_name, "Nair");
        // Five digits are refused as a phone number.
        type(edit, R.id.edt_secondary_moblie, "98765");
        refused(edit, R.id.btn_update, "Enter a valid phone number");
        // An empty secondary mobile passes, so the next tap reaches the state check.
        type(edit, R.id.edt_secondary_moblie, "");
        refused(edit, R.id.btn_update, "Select your State/Province");
        // Picking a state triggers the district fetch answered above, hence the second wait.
        pick(state, "Kerala");
        AutoCompleteTextView district = edit.findViewById(R.id.auto_text_district);
        waitUntil(() -> district.getAdapter() != null);
        refused(edit, R.id.btn_update, "Select your City/Town/Village");
        // requests() drains every request recorded so far, so this shows no edit call went out
        // while any check failed.
        assertFalse(requests().contains("yesbdeEditProfile"));

        pick(district, "Ernakulam");
        answers.answer("yesbdeEditProfile", REFUSED);
        click(edit, R.id.btn_update);
        waitForToast("Refused by the server");
        // The server refusal shows its message but leaves the edit screen open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void profileEditOutsideStatesSendsTheCityAndChecksTheEmail() throws Exception {
        // Country code GBR with stateEnabled F and zero state and district ids sets up the
        // city-only form.
        prefs().edit().putString("countrycode", "GBR").commit();
        NewProfileMain profile = openProfile(profile(",\"stateEnabled\":\"F\",\"countryId\":3,\"countryName\":\"United Kingdom\","
                + "\"stateId\":0,\"districtId\":0,\"cityName\":\"Leeds\",\"registerVia\":\"P\",\"secondaryContact\":\"\""));
        shadowOf(profile).clickMenuItem(R.id.edit_button);
        ProfileEditActivity edit = next(profile, ProfileEditActivity.class);
        // registerVia P turns the secondary contact into an e-mail field.
        assertEquals("Email", text(edit, R.id.seconday_text));
        type(edit, R.id.edt_secondary_mail, "asha@mail");
        refused(edit, R.id.btn_update, "Enter a valid email id");
        type(edit, R.id.edt_secondary_mail, "asha@mail.test");
        // Clearing the prefilled city gives the city refusal instead.
        type(edit, R.id.edt_city, "");
        refused(edit, R.id.btn_update, "Select your city");

        type(edit, R.id.edt_city, "York");
        answers.answer("yesbdeEditProfile", "{\"status\":\"success\",\"message\":\"Profile updated\"}");
        click(edit, R.id.btn_update);
        // After the success answer, the screen it starts carries comingFrom home.
        assertEquals("home", nextScreen(edit).getStringExtra("comingFrom"));
        // requestTo skips unrelated requests. The body sends state and district ids of 0, the
        // typed city York and e-mail, and the names and gender unchanged from the profile.
        assertEquals("{\"firstName\":\"Asha\",\"lastName\":\"Nair\",\"gender\":\"F\",\"userId\":1,\"secondaryContact\":\"asha@mail.test\","
                + "\"districtId\":0,\"stateId\":0,\"city\":\"York\"}", requestTo("/AppLite/api/yesbdeEditProfile/").getBody().readUtf8());
    }

    @Test
    public void passwordChangeRefusesInOrderAndReportsAWrongCurrentPassword() throws Exception {
        // The member is saved locally with a password, so the last assertion can show the stored
        // copy is untouched.
        DataBase accounts = new DataBase(RuntimeEnvironment.getApplication());
        accounts.addMember("Asha Nair", "YB1001", "asha1234", "1");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Checks run in order: current password present, new password of at least 4 characters
        // (abc has 3), retype present, retype equal to the new one.
        click(change, R.id.btnchangepass);
        assertEquals("Enter your current password", snackbar(change));
        type(change, R.id.edtCurrPass, "wrong");
        type(change, R.id.edtNewPass, "abc");
        click(change, R.id.btnchangepass);
        assertEquals("Password must contain minimum of 4 characters", snackbar(change));
        type(change, R.id.edtNewPass, "asha5678");
        click(change, R.id.btnchangepass);
        assertEquals("This field is required", snackbar(change));
        type(change, R.id.edtretypePass, "asha5679");
        click(change, R.id.btnchangepass);
        assertEquals("Password Mismatch", snackbar(change));
        // No password request is sent while any local check fails.
        assertFalse(requests().contains("yesbdeChangePassword"));

        type(change, R.id.edtretypePass, "asha5678");
        // The screen shows its own fixed wrong-password text rather than the server's message.
        answers.answer("yesbdeChangePassword", "{\"status\":\"error\",\"message\":\"Current password is wrong\"}");
        click(change, R.id.btnchangepass);
        waitForToast("Entered Current Password is Wrong");
        assertFalse(change.isFinishing());
        // The failed change leaves the stored password as it was.
        assertEquals("asha1234", accounts.getRemainingMembers().get(0).getPassword());
    }

    @Test
    public void addressRefusesEachMissingFieldInOrderAndShowsTheServerRefusal() throws Exception {
        // An empty country extra leaves the country field blank, so every field starts empty.
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class,
                new Intent().putExtra("country", "")).setup().get();
        // toasts, fields and values are parallel arrays listed in check order.
        String[] toasts = {"Enter name", "Enter pin number", "Enter address", "Enter landmark", "Enter City", "Enter state",
                "Enter country", "Enter a valid phone number"};
        int[] fields = {R.id.edt_name, R.id.edt_pincode, R.id.edt_address, R.id.edt_landmark, R.id.edt_city, R.id.edt_state,
                R.id.edt_country, R.id.edt_phone};
        // The phone value has 8 digits, so it fills the field yet is still refused.
        String[] values = {"Asha", "682001", "12 MG Road", "Park", "Kochi", "Kerala", "India", "98765432"};
        // Each pass taps save, expects the refusal for the first still-empty field, and fills that
        // field so the next pass meets the next rule.
        for (int i = 0; i < toasts.length; i++) {
            refused(add, R.id.btn_save, toasts[i]);
            type(add, fields[i], values[i]);
        }
        // With every field filled, the 8-digit phone is refused again. The 10 digits typed next
        // get past the local checks to the server.
        refused(add, R.id.btn_save, "Enter a valid phone number");
        // No address request is sent until all checks pass.
        assertFalse(requests().contains("addAddress"));

        type(add, R.id.edt_phone, "9876543210");
        answers.answer("addAddress", REFUSED);
        click(add, R.id.btn_save);
        waitForToast("Refused by the server");
        // The server refusal keeps the address screen open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void pictureNeedsAChoiceAndAnUploadFromHomeJustReturns() throws Exception {
        // Reached the way a member would, by tapping the picture in the home drawer's header.
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getHeaderView(0).findViewById(R.id.image_app_user_pic).performClick();
        ProfileImageEditActivity picture = next(home, ProfileImageEditActivity.class);
        // Upload without a chosen picture is refused locally.
        refused(picture, R.id.btn_upload, "Please select an image");

        // choosePicture answers the chooser with a content URI that reads back a few bytes.
        choosePicture(picture);
        answers.answer("yesbdeUploadProfileImage", REFUSED);
        click(picture, R.id.btn_upload);
        waitForToast("Refused by the server");
        // A refused upload keeps the screen open for another try.
        assertFalse(picture.isFinishing());

        answers.answer("yesbdeUploadProfileImage", "{\"status\":\"success\",\"message\":\"Uploaded\"}");
        click(picture, R.id.btn_upload);
        waitForToast("Uploaded");
        // Success finishes the screen without starting another, so control returns to home.
        assertTrue(picture.isFinishing());
        assertNull(shadowOf(picture).getNextStartedActivity());
    }

    @Test
    public void proofNeedsADocumentNumberAndAPictureAndShowsTheServerRefusal() throws Exception {
        // Opened directly with a REJECTED proof status.
        ProofUploadActivity proof = Robolectric.buildActivity(ProofUploadActivity.class,
                new Intent().putExtra("proofApprovedStatus", "REJECTED")).setup().get();
        // The document number is checked before the picture, and both refusals use a snackbar
        // rather than a toast.
        click(proof, R.id.btn_upload);
        assertEquals("Enter the document number", snackbar(proof));
        type(proof, R.id.etxt_doc_id, "ID-778");
        click(proof, R.id.btn_upload);
        assertEquals("Please select an image", snackbar(proof));
        // No proof request is sent until both the number and the picture are given.
        assertFalse(requests().contains("rest-proof-upload"));

        choosePicture(proof);
        answers.answer("rest-proof-upload", REFUSED);
        click(proof, R.id.btn_upload);
        waitForToast("Refused by the server");
        // The server refusal keeps the proof screen open.
        assertFalse(proof.isFinishing());
    }
}
