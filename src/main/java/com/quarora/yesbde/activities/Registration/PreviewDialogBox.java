/*
 * Shows a read-only summary of the registration entries saved in the RegYesBDE preferences,
 * together with a heading and one contact value passed in by the caller. The constructor only
 * stores its arguments, and onCreate reads the preferences and fills the views. The
 * RegStateEnabled value decides whether state and district or city are shown, and cat decides
 * whether the contact value is shown as a mobile number or an email. Both the Next button and back
 * simply dismiss the dialog.
 */
package com.quarora.yesbde.activities.Registration;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quarora.yesbde.R;

public class PreviewDialogBox extends Dialog {

    Button btn_next;
    TextView tv_head, tv_first_name, tv_last_name, tv_dob, tv_gender, tv_country, tv_state,
            tv_district, tv_city, tv_invitation, tv_email, tv_mobile, tv_state_label,tv_district_label,
            tv_city_label, tv_invitation_label,tv_email_label,tv_mobile_label;
    String firstName, lastName, dob, gender, countryName, stateName, districtName, cityName, invitationCode, RegStateEnabled;
    String head, cat, content;
    Context con;
    SharedPreferences sharedPreferences;
    /**
     * content is the mobile number or email to show, cat picks which label it goes under ("mob"
     * for mobile, anything else for email), and head is the dialog title.
     */
    public PreviewDialogBox(Context context, String content , String cat, String head) {
        super(context);
        this.con = context;
        this.content = content;
        this.cat = cat;
        this.head = head;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pre_dialog_style);
        sharedPreferences = con.getSharedPreferences("RegYesBDE", con.MODE_PRIVATE);

        // Each missing key falls back to the literal string "null". Later checks compare against
        // that string to tell whether a value was saved.
        firstName = sharedPreferences.getString("RegFirstName", "null");
        lastName = sharedPreferences.getString("RegSecondName", "null");
        dob = sharedPreferences.getString("RegDOB", "null");
        gender = sharedPreferences.getString("RegGender", "null");
        countryName = sharedPreferences.getString("RegCountry", "null");
        stateName = sharedPreferences.getString("RegState", "null");
        districtName = sharedPreferences.getString("RegDistrict", "null");
        cityName = sharedPreferences.getString("RegCity", "null");
        invitationCode = sharedPreferences.getString("RegInvitationCode", "null");
        RegStateEnabled = sharedPreferences.getString("RegStateEnabled","null");

        btn_next = (Button) findViewById(R.id.btn_next);
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_first_name = (TextView) findViewById(R.id.tv_first_name);
        tv_last_name = (TextView) findViewById(R.id.tv_last_name);
        tv_dob = (TextView) findViewById(R.id.tv_dob);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_invitation = (TextView) findViewById(R.id.tv_invitation);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_state_label = (TextView) findViewById(R.id.tv_state_label);
        tv_district_label = (TextView) findViewById(R.id.tv_district_label);
        tv_city_label = (TextView) findViewById(R.id.tv_city_label);
        tv_invitation_label = (TextView) findViewById(R.id.tv_invitation_label);
        tv_email_label = (TextView) findViewById(R.id.tv_email_label);
        tv_mobile_label = (TextView) findViewById(R.id.tv_mobile_label);

        tv_head.setText(head);
        tv_first_name.setText(firstName);
        tv_last_name.setText(lastName);
        tv_dob.setText(dob);
        tv_gender.setText(gender);
        tv_country.setText(countryName);

        // Names longer than 20 characters are cut to their first 18 plus "...". A 25-character
        // state becomes 21 characters, and one of exactly 20 is kept. This runs even when the
        // state and district views are hidden.
        if(stateName.length() > 20){
            stateName = stateName.substring(0, 18) + "...";
        }
        if(districtName.length() > 20){
            districtName = districtName.substring(0, 18) + "...";
        }
        // Only the exact value "T" shows state and district and hides city. Any other value,
        // including a missing key read as "null", hides state and district and shows the city.
        if(RegStateEnabled.equals("T")){
            tv_state.setText(stateName);
            tv_district.setText(districtName);
            tv_city_label.setVisibility(View.GONE);
            tv_city.setVisibility(View.GONE);
        }else {
            tv_state_label.setVisibility(View.GONE);
            tv_state.setVisibility(View.GONE);
            tv_district_label.setVisibility(View.GONE);
            tv_district.setVisibility(View.GONE);
            tv_city.setText(cityName);
        }

        // The invitation row is hidden when the key was never saved. A stored value that is
        // literally "null" hides it as well.
        if(invitationCode.equals("null")){
            tv_invitation_label.setVisibility(View.GONE);
            tv_invitation.setVisibility(View.GONE);
        }else {
            tv_invitation.setText(invitationCode);
        }

        // An exact match on "mob" shows the mobile row and hides the email row. Every other
        // category shows content as the email. A null cat would throw a NullPointerException here.
        if(cat.equals("mob")){
            tv_email.setVisibility(View.GONE);
            tv_email_label.setVisibility(View.GONE);
            tv_mobile.setText(content);
        }else {
            tv_mobile_label.setVisibility(View.GONE);
            tv_mobile.setVisibility(View.GONE);
            tv_email.setText(content);
        }

        // Next saves nothing and only closes the dialog, so control goes back to the screen that
        // opened it.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    @Override
    public void onBackPressed() {
       dismiss();
    }

}
