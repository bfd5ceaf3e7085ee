/*
 * Shows two buttons, and each opens one sponsor form, individual or organization, on top of this
 * screen with a slide-in animation. The static selection is set to this instance on each onCreate
 * and never cleared here, so it refers to the most recently created instance.
 */
package com.quarora.yesbde.activities.drawer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.quarora.yesbde.R;

/**
 * Asks whether the user sponsors a prize as an individual or as an organization and opens that
 * form. The forms finish this screen through selection after a successful submit.
 */
public class SponsorSelectionActivity extends AppCompatActivity {

    public static Activity selection;
    Button btn_individual, btn_organization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_selection);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Become a Sponsor");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar icon finishes with the default animation; system back is not
                // overridden here.
                finish();
            }
        });
        // Assigned before the buttons are wired, so it is already set when either form opens.
        selection = this;

        btn_individual = (Button) findViewById(R.id.btn_individual);
        btn_organization = (Button) findViewById(R.id.btn_organization);

        btn_individual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SponsorSelectionActivity.this, IndividualSponserActivity.class));
                // Called right after startActivity, so it replaces the animation for opening the
                // form.
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });

        btn_organization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SponsorSelectionActivity.this, OrganizationSponsorActivity.class));
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });
    }
}
