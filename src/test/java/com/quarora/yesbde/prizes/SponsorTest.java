/*
 * Drives the offer to become a sponsor: a choice screen opens the individual or the organization
 * form, the test fills it by setting field text, and submit posts to the sponserInterest endpoint.
 * Success tests read the JSON body the server received and check that both the form and the choice
 * screen finish. Refusal tests submit again after each field is fixed and expect one toast per
 * missing or wrong value, with nothing sent. Error tests check that the form stays open. The
 * individual form loads its site list from the server, so its helper waits until the spinner holds
 * that list before returning.
 */
package com.quarora.yesbde.prizes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.drawer.IndividualSponserActivity;
import com.quarora.yesbde.activities.drawer.OrganizationSponsorActivity;
import com.quarora.yesbde.activities.drawer.SponsorSelectionActivity;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Become a sponsor: the choice, then the individual or the organization form. */
@RunWith(RobolectricTestRunner.class)
public class SponsorTest extends PrizeTestBase {

    /**
     * Three entries because individual() waits for a spinner count of 3; position 0 is a
     * placeholder, and position 1 is the site the success test selects and expects back as
     * prizeFrom.
     */
    static final String SITES = "{\"siteNames\":[\"Select an item\",\"Online store\",\"Retail shop\"]}";

    /**
     * Kept as a field so a test can assert after submit that the choice screen finished too, not
     * only the form.
     */
    SponsorSelectionActivity choice;

    /**
     * The site list reply must be registered before the choice screen opens the form, because the
     * form requests it; a spinner count of 3 shows SITES has been bound.
     */
    IndividualSponserActivity individual() throws InterruptedException {
        on("onlineShopingSiteNames", SITES);
        choice = open(SponsorSelectionActivity.class, new Intent());
        click(choice, R.id.btn_individual);
        IndividualSponserActivity form = next(choice, IndividualSponserActivity.class);
        waitUntil(() -> ((Spinner) form.findViewById(R.id.spinner)).getCount() == 3);
        return form;
    }

    OrganizationSponsorActivity organization() throws InterruptedException {
        choice = open(SponsorSelectionActivity.class, new Intent());
        click(choice, R.id.btn_organization);
        return next(choice, OrganizationSponsorActivity.class);
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Leaves the site spinner and the date alone, so each caller decides whether to set them; the
     * mrp and phone vary because the validation tests depend on them.
     */
    static void fillIndividual(IndividualSponserActivity form, String mrp, String phone) {
        type(form, R.id.edt_nameoftheprize, "School bag");
        type(form, R.id.edt_descriptionoftheprize, "A blue school bag");
        type(form, R.id.edt_mrpofprize, mrp);
        type(form, R.id.edt_phone, phone);
    }

    @Test
    public void individualOfferWithSiteAndDateIsSentAndClosesBothScreens() throws Exception {
        IndividualSponserActivity form = individual();
        assertEquals("/BDERestServiceLite/api/onlineShopingSiteNames", answers.awaitLast("onlineShopingSiteNames").getPath());
        fillIndividual(form, "450", "9876543210");
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        click(form, R.id.iv_date_pic);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The expected date text and the picker both come from this one Calendar, so they always
        // match.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 20);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date listener runs only once the main looper is idled, and only then has tv_livedate
        // been written.
        shadowOf(Looper.getMainLooper()).idle();
        // Day and month are padded to two digits and Calendar months count from 0, so a MONTH of 2
        // is shown as 03.
        String date = String.format("%02d-%02d-%d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
        assertEquals(date, text(form, R.id.tv_livedate));

        on("sponserInterest", "{\"status\":\"success\",\"message\":\"Thank you for your sponsorship offer\"}");
        click(form, R.id.btn_submit);
        toast("Thank you for your sponsorship offer");
        JSONObject sent = new JSONObject(answers.awaitLast("sponserInterest").getBody().readUtf8());
        // "I" marks an individual offer, and userId 1 comes from the preferences written in
        // signIn.
        assertEquals("I", sent.getString("type"));
        assertEquals("1", sent.getString("userId"));
        assertEquals("School bag", sent.getString("prizeName"));
        assertEquals("450", sent.getString("prizeMRP"));
        assertEquals("Online store", sent.getString("prizeFrom"));
        assertEquals(date, sent.getString("preferredDate"));
        assertEquals("9876543210", sent.getString("phoneNo"));
        assertTrue(form.isFinishing());
        assertTrue(choice.isFinishing());
    }

    @Test
    public void organizationOfferIsSentAndClosesBothScreens() throws Exception {
        OrganizationSponsorActivity form = organization();
        type(form, R.id.edt_name_of_business, "Green Leaf Books");
        type(form, R.id.edt_contact_person, "Mira");
        type(form, R.id.edt_designation, "Manager");
        type(form, R.id.edt_phone, "9876500001");
        on("sponserInterest", "{\"status\":\"success\",\"message\":\"Our team will call you\"}");
        click(form, R.id.btn_submit);
        toast("Our team will call you");
        JSONObject sent = new JSONObject(answers.awaitLast("sponserInterest").getBody().readUtf8());
        assertEquals("O", sent.getString("type"));
        assertEquals("Green Leaf Books", sent.getString("businessName"));
        assertEquals("Manager", sent.getString("designation"));
        // A website left blank is still sent, as an empty string rather than a missing key.
        assertEquals("", sent.getString("businessWebsite"));
        assertTrue(form.isFinishing());
        assertTrue(choice.isFinishing());
    }

    // Refusals.

    @Test
    public void individualFormRefusesEachMissingOrWrongField() throws Exception {
        // Each submit reports only the first failing check, so the fields are filled in that
        // order: 150 is refused against the Rs.200 floor, and the five-digit 98765 is refused as a
        // mobile number.
        IndividualSponserActivity form = individual();
        click(form, R.id.btn_submit);
        toast("Please enter prize name");
        type(form, R.id.edt_nameoftheprize, "School bag");
        click(form, R.id.btn_submit);
        toast("Please enter prize description");
        type(form, R.id.edt_descriptionoftheprize, "A blue school bag");
        click(form, R.id.btn_submit);
        toast("Please enter cost of prize");
        type(form, R.id.edt_mrpofprize, "150");
        click(form, R.id.btn_submit);
        toast("Sponsored prize must be Rs.200 or above");
        type(form, R.id.edt_mrpofprize, "450");
        type(form, R.id.edt_phone, "98765");
        click(form, R.id.btn_submit);
        toast("Please enter a valid mobile number");
        // The endpoint received no request at all, so none of the refused submits reached the
        // server.
        assertNull(answers.last("sponserInterest"));
    }

    @Test
    public void storedMobileIsSentWithoutThePhoneField() throws Exception {
        // The mobile is stored before the form opens, which hides the phone field, so the empty
        // phone passed to fillIndividual is not refused.
        prefs().edit().putString("mobile", "9876543210").commit();
        IndividualSponserActivity form = individual();
        assertEquals(View.GONE, form.findViewById(R.id.edt_phone).getVisibility());
        fillIndividual(form, "300", "");
        // An error status still shows the server's message as a toast, but the form stays open.
        on("sponserInterest", "{\"status\":\"error\",\"message\":\"Sponsored prize must have a name\"}");
        click(form, R.id.btn_submit);
        toast("Sponsored prize must have a name");
        // phoneNo is taken from the stored mobile, not from the hidden field.
        assertEquals("9876543210", new JSONObject(answers.awaitLast("sponserInterest").getBody().readUtf8()).getString("phoneNo"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void organizationFormRefusesEachMissingField() throws Exception {
        OrganizationSponsorActivity form = organization();
        click(form, R.id.btn_submit);
        toast("Please enter your business name");
        type(form, R.id.edt_name_of_business, "Green Leaf Books");
        click(form, R.id.btn_submit);
        toast("Please enter contact person name");
        type(form, R.id.edt_contact_person, "Mira");
        click(form, R.id.btn_submit);
        toast("Please enter designation");
        type(form, R.id.edt_designation, "Manager");
        type(form, R.id.edt_phone, "12345");
        click(form, R.id.btn_submit);
        toast("Please enter a valid mobile number");
        assertNull(answers.last("sponserInterest"));
    }

    @Test
    public void aServerErrorKeepsTheForm() throws Exception {
        OrganizationSponsorActivity form = organization();
        type(form, R.id.edt_name_of_business, "Green Leaf Books");
        type(form, R.id.edt_contact_person, "Mira");
        type(form, R.id.edt_designation, "Manager");
        type(form, R.id.edt_phone, "9876500001");
        // No sponserInterest reply is registered in this test, and the form falls back to its
        // general failure toast.
        click(form, R.id.btn_submit);
        toast("Something went wrong. Try after some time");
        assertFalse(form.isFinishing());
    }
}
