/*
 * Reads two preference values once in onCreate and uses them to set up three purchase buttons. The
 * votes and magic-plans buttons always open their screens. The upgrade button's visibility, label
 * and the title passed to the upgrade screen depend on the stored subscription values. The label
 * set in onCreate and the "head" extra sent on click come from the same status value, so they
 * match for statuses "0", "1" and "2".
 */
package com.quarora.yesbde.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.buyvotes.PurchaseVotes;
import com.quarora.yesbde.activities.specialPlans.SpecialPlans;
import com.quarora.yesbde.activities.upgradeUserNew.BasicToPowerd;

/**
 * Purchase menu for votes, a subscription upgrade and magic plans; the upgrade label and target
 * come from the "QuaroraPref" preferences.
 */
public class BuyActivity extends AppCompatActivity 
{

	Button btn_buy_votes,btn_upgrade,btn_magic_plans;
	
	SharedPreferences sharedPreferences;
	String subscribeMessage,subscriptionsStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		
		btn_buy_votes = (Button)findViewById(R.id.btn_buy_votes);
		btn_upgrade = (Button)findViewById(R.id.btn_upgrade);
		btn_magic_plans = (Button)findViewById(R.id.btn_magic_plans);
		
		// Mode 0 is private mode. Missing keys default to the empty string, which leaves the
		// upgrade button visible, keeps its layout label and makes its click do nothing.
		sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
		subscribeMessage = sharedPreferences.getString("subscribeMessage", "");
		subscriptionsStatus = sharedPreferences.getString("subscriptionsStatus", "");
		
		
		
		// Only the exact value LIFE_TIME hides the upgrade option; visibility and label are
		// decided separately, so a hidden button may still receive a label.
		if(subscribeMessage.equals("LIFE_TIME"))
		{
			btn_upgrade.setVisibility(View.GONE);
		}
		else
		{
			btn_upgrade.setVisibility(View.VISIBLE);
		}
		
		if(subscriptionsStatus.equals("0"))
		{
			btn_upgrade.setText("Upgrade to POWERED USER");
		}
		else if(subscriptionsStatus.equals("1"))
		{
			btn_upgrade.setText("Renew POWERED USER");
		}
		else if(subscriptionsStatus.equals("2"))
		{
			btn_upgrade.setText("Upgrade to LIFE TIME");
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
				// Uses the status captured in onCreate, so a value saved while this screen is open
				// is not seen until the activity is created again.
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

}
