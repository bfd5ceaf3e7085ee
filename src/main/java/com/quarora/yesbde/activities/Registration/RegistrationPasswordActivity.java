/*
 * Collects a password and its confirmation, lets each field switch between masked and plain text
 * with an eye icon, and accepts the password only if the trimmed value has at least 4 characters
 * and equals the trimmed confirmation. The accepted password is committed to the "RegYesBDE"
 * preferences under "RegPassword" before RegistraionEmailActivity opens. f_pass and fr_pass hold
 * the masked state of the two fields independently.
 */
package com.quarora.yesbde.activities.Registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarora.yesbde.R;

public class RegistrationPasswordActivity extends AppCompatActivity {

/**
 * Set to the current instance in onCreate.
 */
static Activity passwordactivity;
    EditText etxt_password,etxt_conform_password;
    ImageView iv_pass_hide,iv_con_pass_hide;
    Button btn_next;

    SharedPreferences sharedPreferences;
    /**
     * true means the field is masked; each tap on its eye icon flips the flag and the field's
     * transformation together.
     */
    boolean f_pass = true,fr_pass = true;
    String password,newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        passwordactivity = this;

        sharedPreferences = getApplicationContext().getSharedPreferences("RegYesBDE",Context.MODE_PRIVATE);

        etxt_password=(EditText) findViewById(R.id.etxt_password);
        etxt_conform_password=(EditText) findViewById(R.id.etxt_conform_password);
        btn_next =(Button) findViewById(R.id.btn_next);
        iv_pass_hide=(ImageView) findViewById(R.id.iv_pass_hide);
        iv_con_pass_hide=(ImageView) findViewById(R.id.iv_con_pass_hide);

        iv_pass_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(f_pass){
                    f_pass=false;
                    iv_pass_hide.setImageResource(R.drawable.eye);
                    // A null transformation method shows plain text, and a new
                    // PasswordTransformationMethod masks it again in the else branch.
                    etxt_password.setTransformationMethod(null);
                }
                else
                {
                    f_pass=true;
                    iv_pass_hide.setImageResource(R.drawable.hide);
                    etxt_password.setTransformationMethod(new PasswordTransformationMethod());

                }
                            }
        });

        iv_con_pass_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fr_pass){
                    fr_pass=false;
                    iv_con_pass_hide.setImageResource(R.drawable.eye);
                    etxt_conform_password.setTransformationMethod(null);
                }
                else
                {
                    fr_pass=true;
                    iv_con_pass_hide.setImageResource(R.drawable.hide);
                    etxt_conform_password.setTransformationMethod(new PasswordTransformationMethod());

                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are trimmed, so leading and trailing spaces never count: "  ab  "
                // becomes "ab", has length 2 and fails validation.
                password = etxt_password.getText().toString().trim();
                newPassword = etxt_conform_password.getText().toString().trim();

                // Only the first field is length-checked; the confirmation must then match it
                // exactly and case-sensitively, so "abcd" against "ABCD" shows the mismatch
                // snackbar.
                if(validatePassword(password, v)){
                    // Check for both field is same or not
                    if (password.equals(newPassword)) {

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("RegPassword",password);
                        // commit writes synchronously, so the password is stored before the next
                        // screen starts.
                        editor.commit();
                        Intent in=new Intent(RegistrationPasswordActivity.this, RegistraionEmailActivity.class);
                        startActivity(in);
                        overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                    }
                    else {
                        Snackbar.make(v, "Passwords does not match" , Snackbar.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fadein,R.anim.push_right1);
                return true;
            default:
                return false;

        }
    }

    @Override
    public void onBackPressed() {

        // finish is called directly so the reverse animation set on the next line plays on back as
        // it does for the Up arrow.
        finish();
        overridePendingTransition(R.anim.fadein,R.anim.push_right1);
    }

    /**
     * Empty and too-short input show the same message; true is returned only for a length of 4 or
     * more, so "abc" gives false and "abcd" gives true.
     */
    private boolean validatePassword(String password,View v){

        boolean valid=false;

        if(password.equals("")){
            Snackbar.make(v, "Password must be at least 4 characters" , Snackbar.LENGTH_SHORT).show();
        }else {
            if (password.length() < 4) {
                Snackbar.make(v, "Password must be at least 4 characters" , Snackbar.LENGTH_SHORT).show();
            }else {
                valid = true;
            }
        }
        return valid;
    }
}
