/*
 * Binds one stored preference to a switch. The switch starts from the saved value, and every
 * toggle writes it back at once, so nothing needs saving when the screen closes.
 */
package com.quarora.yesbde.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CompoundButton;

import com.quarora.yesbde.R;

/**
 * Settings: the sound switch writes "sound" ("on"/"off") to QuaroraPref, which the vote and chat
 * screens read (default "on") before playing their sounds.
 */
public class SettingActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    SwitchCompat sw_sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Settings");

        sharedPreferences = getSharedPreferences("QuaroraPref", MODE_PRIVATE);
        sw_sound = (SwitchCompat) findViewById(R.id.sw_sound);
        // An absent key counts as "on", so the switch starts checked until the user turns it off;
        // any stored value other than "on" shows it off.
        sw_sound.setChecked(sharedPreferences.getString("sound", "on").equals("on"));
        // The listener is attached after setChecked, so setting the initial state does not write
        // the value back.
        sw_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("sound", isChecked ? "on" : "off");
                // commit saves synchronously, so a screen opened next reads the new value.
                editor.commit();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up and back both finish with the reverse slide animation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.push_right1);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
