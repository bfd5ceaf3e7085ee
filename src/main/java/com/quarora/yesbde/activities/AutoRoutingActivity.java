/*
 * Shows the auto-routing count passed in by the launching intent. It picks one layout for a count
 * of zero and another for any other count, and it leaves with a fade and push-right transition.
 */
package com.quarora.yesbde.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;

public class AutoRoutingActivity extends AppCompatActivity {

	ImageView img_back;
	TextView tv_auto_routing_count;
	String totalAutoRoutingCounter;
	
	LinearLayout ll_auto_ruting_zero, ll_auto_ruting_non_zero;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_routing);
		
		img_back = (ImageView)findViewById(R.id.img_back);
		tv_auto_routing_count = (TextView)findViewById(R.id.tv_auto_routing_count);
		ll_auto_ruting_non_zero = (LinearLayout)findViewById(R.id.ll_auto_ruting_non_zero);
		ll_auto_ruting_zero = (LinearLayout)findViewById(R.id.ll_auto_ruting_zero);
		
		// Expects the extra to be present. Exactly "0" selects the zero layout, any other text
		// such as "12" selects the non-zero one, and the text is shown in either case.
		totalAutoRoutingCounter = getIntent().getStringExtra("totalAutoRoutingCounter");
		
		if(totalAutoRoutingCounter.equals("0"))
		{
			ll_auto_ruting_zero.setVisibility(View.VISIBLE);
			ll_auto_ruting_non_zero.setVisibility(View.GONE);
		}
		else
		{
			ll_auto_ruting_zero.setVisibility(View.GONE);
			ll_auto_ruting_non_zero.setVisibility(View.VISIBLE);
		}
		
		tv_auto_routing_count.setText(totalAutoRoutingCounter);
		
		img_back.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				finish();
				// Uses the same exit transition as onBackPressed, so both ways out look alike.
				overridePendingTransition(R.anim.fadein, R.anim.push_right1);
			}
		});

	}

	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fadein, R.anim.push_right1);
	}

}
