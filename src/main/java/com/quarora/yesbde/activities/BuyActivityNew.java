/*
 * Same purchase menu as a toolbar screen: three tappable rows open the votes, upgrade and
 * magic-plans screens, and the upgrade row's visibility and text come from the stored subscription
 * values. Both the toolbar's up arrow and the back key close the screen with a fade and push-right
 * transition. That is the reverse of the push-right and fade-out used when opening a purchase
 * screen.
 */
package com.quarora.yesbde.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.buyvotes.PurchaseVotes;
import com.quarora.yesbde.activities.specialPlans.SpecialPlans;
import com.quarora.yesbde.activities.upgradeUserNew.BasicToPowerd;

public class BuyActivityNew extends AppCompatActivity 
{

	LinearLayout btn_buy_votes,btn_upgrade,btn_magic_plans;
	
	SharedPreferences sharedPreferences;
	String subscribeMessage,subscriptionsStatus;
	TextView tv_upgrade;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_new);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Enables the up arrow, whose android.R.id.home selection onOptionsItemSelected handles.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Buy Benefits");
		
		btn_buy_votes = (LinearLayout)findViewById(R.id.btn_buy_votes);
		btn_upgrade = (LinearLayout)findViewById(R.id.btn_upgrade);
		btn_magic_plans = (LinearLayout)findViewById(R.id.btn_magic_plans);
		tv_upgrade = (TextView)findViewById(R.id.tv_upgrade);
		
		// Values are read once here. With missing keys both default to "", leaving the upgrade row
		// visible with its layout text and a click that starts nothing.
		sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
		subscribeMessage = sharedPreferences.getString("subscribeMessage", "");
		subscriptionsStatus = sharedPreferences.getString("subscriptionsStatus", "");
		
		if(subscribeMessage.equals("LIFE_TIME"))
		{
			btn_upgrade.setVisibility(View.GONE);
		}
		else
		{
			btn_upgrade.setVisibility(View.VISIBLE);
		}
		
		// Statuses "0", "1" and "2" map to upgrade, renew and lifetime text. The click handler
		// below sends the same text as the "head" extra, so the two mappings must be edited
		// together.
		if(subscriptionsStatus.equals("0"))
		{
			tv_upgrade.setText("Upgrade to POWERED USER");
		}
		else if(subscriptionsStatus.equals("1"))
		{
			tv_upgrade.setText("Renew POWERED USER");
		}
		else if(subscriptionsStatus.equals("2"))
		{
			tv_upgrade.setText("Upgrade to LIFE TIME");
		}
		
		
		btn_buy_votes.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(getApplicationContext(),PurchaseVotes.class);
				startActivity(i);
				overridePendingTransition(R.anim.push_right, R.anim.fadeout);
			}
		});
		
		btn_upgrade.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Checks the same three statuses as above in a different order; any other status,
				// including the empty default, falls through without starting a screen.
				if(subscriptionsStatus.equals("2"))
				{
					Intent i = new Intent(getApplicationContext(),BasicToPowerd.class);
					i.putExtra("head", "Upgrade to LIFE TIME");
					startActivity(i);
					overridePendingTransition(R.anim.push_right, R.anim.fadeout);
				}
				else if(subscriptionsStatus.equals("0"))
				{
			    	Intent i = new Intent(getApplicationContext(),BasicToPowerd.class);
					i.putExtra("head", "Upgrade to POWERED USER");
					startActivity(i);
					overridePendingTransition(R.anim.push_right, R.anim.fadeout);
				}
				else if(subscriptionsStatus.equals("1"))
				{
					Intent i = new Intent(getApplicationContext(),BasicToPowerd.class);
					i.putExtra("head", "Renew POWERED USER");
					startActivity(i);
					overridePendingTransition(R.anim.push_right, R.anim.fadeout);
				}
			}
		});
		
		btn_magic_plans.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(getApplicationContext(),SpecialPlans.class);
				i.putExtra("head", "Magic Plans");
				startActivity(i);
				overridePendingTransition(R.anim.push_right, R.anim.fadeout); 
			}
		});
		

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean superresult = true;
		// Only the home item is consumed; any other item returns false without being passed to the
		// superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.fadein, R.anim.push_right1);
			break;
		default:
			superresult = false;
		}
		return superresult;
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		// The transition is applied after the back handling so the exit animation matches the up
		// arrow's.
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.push_right1);
	}

}
