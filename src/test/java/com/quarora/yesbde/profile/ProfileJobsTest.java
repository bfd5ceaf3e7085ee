/*
 * Checks each job reached from the profile screen against canned server replies: opening it from
 * the drawer, editing details with state and district lookups, changing the password, adding or
 * editing a delivery address, and uploading a picture or, for a winner, a proof. Each test
 * registers the replies a screen will need before the action that triggers it. It then acts
 * through clicks and menu items and asserts the exact request path and body the server received,
 * and what the next screen shows. Most successful saves finish the old screens and open a fresh
 * one that fetches again. That is why a second yesbdeUserProfile reply is registered before
 * submit: the refreshed screen displays it.
 */
package com.quarora.yesbde.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.NewProfile.AddressActivity;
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

/** One test per job of the profile screens, each starting from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends ProfileTestBase {

    @Test
    public void drawerOpensTheProfile() throws Exception {
        answers.answer("yesbdeUserProfile", profile(""));
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_profile));
        NewProfileMain profile = next(home, NewProfileMain.class);
        // ll_main becoming visible marks the moment the profile reply has been bound to the
        // screen.
        waitUntil(() -> profile.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);

        // The profile is fetched for userId 1, taken from the signed-in preferences.
        requestTo("/BDERestServiceLite/api/yesbdeUserProfile/1");
        assertEquals("YB1001", text(profile, R.id.tv_registration_id));
        assertEquals("asha@mail.example", text(profile, R.id.tv_email_or_mob));
        assertEquals("Asha Nair", text(profile, R.id.tv_name));
        assertEquals("Female", text(profile, R.id.tv_gender));
        assertEquals("17-12-1990", text(profile, R.id.tv_dob));
        assertEquals("India", text(profile, R.id.tv_country));
        assertEquals("District", text(profile, R.id.tv_label_district));
        assertEquals("Kerala", text(profile, R.id.tv_state));
        assertEquals("Ernakulam", text(profile, R.id.tv_district));
        assertEquals(View.GONE, profile.findViewById(R.id.rl_city).getVisibility());
        assertEquals("Mobile", text(profile, R.id.tv_mobile_text));
        assertEquals("9876543210", text(profile, R.id.tv_mobile_email_secondary));
        assertEquals(View.GONE, profile.findViewById(R.id.profile_img_status).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.address_add_btn).getVisibility());
        // A member who is not a winner gets no upload proof button; winnerUploadsProof shows it
        // appearing once bdeWinner is true.
        assertEquals(View.GONE, profile.findViewById(R.id.btn_upload_proof).getVisibility());
    }

    @Test
    public void editedProfileIsSavedAndShown() throws Exception {
        NewProfileMain profile = openProfile(profile(""));
        // Both lookups are registered before the edit screen opens: it asks for states as it
        // starts, and for districts once a state is picked.
        answers.answer("todayListGetStates", "[{\"stateId\":\"11\",\"stateName\":\"Kerala\"},{\"stateId\":\"12\",\"stateName\":\"Karnataka\"}]");
        answers.answer("yesbdeGetDistricts", "[{\"districtId\":\"121\",\"districtName\":\"Bengaluru Urban\"},{\"districtId\":\"122\",\"districtName\":\"Mysuru\"}]");
        shadowOf(profile).clickMenuItem(R.id.edit_button);
        ProfileEditActivity edit = next(profile, ProfileEditActivity.class);
        assertEquals("Asha", text(edit, R.id.edt_first_name));
        assertEquals("Ernakulam", text(edit, R.id.auto_text_district));
        requestTo("/RestServiceLite/api/todayListGetStates/1");

        AutoCompleteTextView state = edit.findViewById(R.id.auto_text_state);
        waitUntil(() -> state.getAdapter() != null);
        // Picking Karnataka (stateId 12) clears and refetches the districts for 12, and the
        // district field becomes usable only after that reply is bound.
        pick(state, "Karnataka");
        AutoCompleteTextView district = edit.findViewById(R.id.auto_text_district);
        waitUntil(() -> district.isEnabled() && district.getAdapter() != null);
        requestTo("/RestServiceLite/api/yesbdeGetDistricts/12");
        pick(district, "Mysuru");
        type(edit, R.id.edt_second_name, "Pillai");
        type(edit, R.id.edt_secondary_moblie, "9876500002");
        answers.answer("yesbdeEditProfile", "{\"status\":\"success\",\"message\":\"Profile updated\"}");
        // The refreshed profile reply must be in place before update, since the screen opened
        // after saving shows it.
        answers.answer("yesbdeUserProfile", profile(",\"lastName\":\"Pillai\",\"stateName\":\"Karnataka\",\"districtName\":\"Mysuru\""));
        click(edit, R.id.btn_update);

        NewProfileMain shown = next(edit, NewProfileMain.class);
        // The ids go out as numbers (122 and 12) though the lookups gave them as strings; gender F
        // comes from the loaded profile, and city is sent empty.
        assertEquals("{\"firstName\":\"Asha\",\"lastName\":\"Pillai\",\"gender\":\"F\",\"userId\":1,\"secondaryContact\":\"9876500002\","
                + "\"districtId\":122,\"stateId\":12,\"city\":\"\"}", requestTo("/AppLite/api/yesbdeEditProfile/").getBody().readUtf8());
        waitForToast("Profile updated");
        // Both the old profile screen and the edit screen finish, leaving only the new profile
        // screen.
        assertTrue(profile.isFinishing() && edit.isFinishing());
        waitUntil(() -> text(shown, R.id.tv_name).equals("Asha Pillai"));
        assertEquals("Mysuru", text(shown, R.id.tv_district));
    }

    @Test
    public void changedPasswordIsStoredForTheSavedAccount() throws Exception {
        // A saved account with the old password is stored first; after the change, the local store
        // must hold the new one, read back as the only member added.
        DataBase accounts = new DataBase(RuntimeEnvironment.getApplication());
        accounts.addMember("Asha Nair", "YB1001", "asha1234", "1");
        NewProfileMain profile = openProfile(profile(""));
        shadowOf(profile).clickMenuItem(R.id.change_pass);
        ChangePasswordActivity change = next(profile, ChangePasswordActivity.class);
        type(change, R.id.edtCurrPass, "asha1234");
        type(change, R.id.edtNewPass, "asha5678");
        type(change, R.id.edtretypePass, "asha5678");
        answers.answer("yesbdeChangePassword", "{\"status\":\"success\",\"message\":\"Your password has been changed\"}");
        click(change, R.id.btnchangepass);

        waitForToast("Your password has been changed");
        // The retyped password is checked on the screen and not sent; only the current and new
        // passwords are.
        assertEquals("{\"userId\":1,\"currentPassword\":\"asha1234\",\"newPassword\":\"asha5678\"}",
                requestTo("/AppLite/api/yesbdeChangePassword").getBody().readUtf8());
        assertTrue(change.isFinishing());
        assertEquals("asha5678", accounts.getRemainingMembers().get(0).getPassword());
    }

    @Test
    public void addedAddressIsSavedAndShown() throws Exception {
        NewProfileMain profile = openProfile(profile(""));
        // With no saved address the row opens the add screen; savedAddressOpensForEditing shows it
        // opening the view screen instead.
        click(profile, R.id.rl_address);
        AddressAddActivity add = next(profile, AddressAddActivity.class);
        // The country is filled in before the member types anything.
        assertEquals("India", text(add, R.id.edt_country));
        type(add, R.id.edt_name, "Asha Nair");
        type(add, R.id.edt_pincode, "682001");
        type(add, R.id.edt_address, "12 MG Road");
        type(add, R.id.edt_landmark, "Near the park");
        type(add, R.id.edt_city, "Kochi");
        type(add, R.id.edt_state, "Kerala");
        type(add, R.id.edt_phone, "9876543210");
        String address = "\"deliveryName\":\"Asha Nair\",\"address\":\"12 MG Road\",\"landMark\":\"Near the park\",\"pin\":\"682001\","
                + "\"city\":\"Kochi\",\"phoneNo\":\"9876543210\",\"state\":\"Kerala\",\"country\":\"India\"";
        answers.answer("addAddress", "{\"status\":\"success\",\"message\":\"Delivery address saved\"}");
        answers.answer("deliveryAddressDetails", "{" + address + "}");
        click(add, R.id.btn_save);

        AddressActivity view = next(add, AddressActivity.class);
        // Here userId is sent as the string "1", where the edit and password bodies send it as a
        // number.
        assertEquals("{\"userId\":\"1\"," + address + "}", requestTo("/BDERestServiceLite/api/addAddress/").getBody().readUtf8());
        waitForToast("Delivery address saved");
        assertTrue(profile.isFinishing() && add.isFinishing());
        waitUntil(() -> text(view, R.id.tv_address).equals("12 MG Road"));
        // The address screen fetches the saved address for userId 1 after the save.
        requestTo("/BDERestServiceLite/api/deliveryAddressDetails/1");
        assertEquals("Near the park", text(view, R.id.tv_landmark));
        assertEquals("682001", text(view, R.id.tv_pin));

        view.onBackPressed();
        // Back from the address screen starts the next screen with comingFrom set to home.
        assertEquals("home", nextScreen(view).getStringExtra("comingFrom"));
    }

    @Test
    public void savedAddressOpensForEditing() throws Exception {
        // deliveryAddressStatus EXIST shows address_btn and makes rl_address open the saved
        // address instead of the empty form.
        NewProfileMain profile = openProfile(profile(",\"deliveryAddressStatus\":\"EXIST\""));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.address_btn).getVisibility());
        answers.answer("deliveryAddressDetails", "{\"deliveryName\":\"Asha\",\"address\":\"12 MG Road\",\"landMark\":\"Park\","
                + "\"pin\":\"682001\",\"city\":\"Kochi\",\"phoneNo\":\"9876543210\",\"state\":\"Kerala\",\"country\":\"India\"}");
        click(profile, R.id.rl_address);
        AddressActivity view = next(profile, AddressActivity.class);
        waitUntil(() -> text(view, R.id.tv_city).equals("Kochi"));

        // Editing finishes the view screen and fills the form with the saved values.
        click(view, R.id.btn_edit);
        AddressAddActivity edit = next(view, AddressAddActivity.class);
        assertTrue(view.isFinishing());
        assertEquals("12 MG Road", text(edit, R.id.edt_address));
        assertEquals("9876543210", text(edit, R.id.edt_phone));
    }

    @Test
    public void uploadedPictureShowsPendingOnTheProfile() throws Exception {
        NewProfileMain profile = openProfile(profile(""));
        click(profile, R.id.iv_pencil);
        ProfileImageEditActivity picture = next(profile, ProfileImageEditActivity.class);
        choosePicture(picture);
        answers.answer("yesbdeUploadProfileImage", "{\"status\":\"success\",\"message\":\"Uploaded\"}");
        // profileImageStatus 2 is what the refreshed profile shows as pending approval.
        answers.answer("yesbdeUserProfile", profile(",\"profileImageStatus\":2,\"profileImagePath\":\"profile/1/profile.jpg\""));
        click(picture, R.id.btn_upload);

        NewProfileMain shown = next(picture, NewProfileMain.class);
        String upload = requestTo("/BDERestServiceLite/api/yesbdeUploadProfileImage").getBody().readUtf8();
        // The upload is multipart: the value after the blank line of the userId part is 1, and the
        // picture is sent as profile.jpg with the bytes choosePicture supplied.
        assertTrue(upload, upload.contains("name=\"userId\"") && upload.contains("\r\n\r\n1\r\n"));
        assertTrue(upload, upload.contains("name=\"profileImage\"; filename=\"profile.jpg\"") && upload.contains("picture-bytes"));
        assertTrue(profile.isFinishing() && picture.isFinishing());
        waitUntil(() -> text(shown, R.id.profile_img_status).equals("Image uploaded. Pending for approval."));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.profile_img_status).getVisibility());
    }

    @Test
    public void winnerUploadsProof() throws Exception {
        NewProfileMain profile = openProfile(profile(",\"bdeWinner\":true"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_upload_proof).getVisibility());
        click(profile, R.id.btn_upload_proof);
        ProofUploadActivity proof = next(profile, ProofUploadActivity.class);
        // A winner who has sent nothing sees NOTSUBMITTED before uploading.
        assertEquals("Proof status: NOTSUBMITTED", text(proof, R.id.tv_proof_status));
        type(proof, R.id.etxt_doc_id, "ID-778");
        choosePicture(proof);
        answers.answer("rest-proof-upload", "{\"status\":\"success\",\"message\":\"Proof uploaded\"}");
        answers.answer("yesbdeUserProfile", profile(",\"bdeWinner\":true,\"proofApprovedStatus\":\"PENDING\",\"proofApprovalMessage\":\"Pending\""));
        click(proof, R.id.btn_upload);

        NewProfileMain shown = next(proof, NewProfileMain.class);
        String upload = requestTo("/BDERestServiceLite/api/rest-proof-upload/").getBody().readUtf8();
        // The proof upload carries three named form parts besides the file, and the document id
        // typed above is the value of one of them.
        for (String part : new String[]{"\"userId\"", "\"proofDocId\"", "\"docType\""}) {
            assertTrue(upload, upload.contains("name=" + part));
        }
        assertTrue(upload, upload.contains("\r\n\r\nID-778\r\n") && upload.contains("filename=\"pp.png\"") && upload.contains("picture-bytes"));
        waitForToast("Proof uploaded");
        // proof_status shows proofApprovalMessage from the refreshed profile, and the upload
        // button stays visible while the proof is pending.
        waitUntil(() -> text(shown, R.id.proof_status).equals("Pending"));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btn_upload_proof).getVisibility());
    }
}
