/*
 * Dialog that announces a bonus: the bonus text goes into the main line, three asset fonts style
 * the congratulation and follow-up lines, and the tick closes the dialog. For category "org" the
 * layout changes so the bonus text appears only in the second line.
 */
package com.quarora.yesbde.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;

public class BonusDilaogeBox extends Dialog
{
	
	Context con;
	Typeface font,font_two,font_three;
	
	TextView tv_main,tv_congrats,tv_second, tv_third;
	ImageView iv_tick,img;
	String bonus,cat;

	public BonusDilaogeBox(Context context, String bonus, String cat) {
		super(context);
		this.con=context;
		this.bonus = bonus;
		this.cat = cat;
	}
	protected void onCreate(Bundle savedInstanceState) 
	{ 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.bonus_dialoge_style); 
	    
	    font = Typeface.DEFAULT;
		// Each font is loaded from the app's assets by file name, so an asset with exactly that
		// name must exist for createFromAsset to succeed.
		font = Typeface.createFromAsset(con.getAssets(),"roboto_thin.ttf");
		
		font_two = Typeface.DEFAULT;
		font_two = Typeface.createFromAsset(con.getAssets(),"miso_bold.ttf");
		
		font_three = Typeface.DEFAULT;
		font_three = Typeface.createFromAsset(con.getAssets(),"kristaly.ttf");	
	    
	    tv_main = (TextView)findViewById(R.id.tv_main);
	    iv_tick = (ImageView)findViewById(R.id.iv_tick);
	    
	    tv_congrats = (TextView)findViewById(R.id.tv_congrats);
	    tv_second = (TextView)findViewById(R.id.tv_second);
	    tv_third = (TextView)findViewById(R.id.tv_third);
	    img = (ImageView)findViewById(R.id.img);
	    
	    tv_main.setText(bonus);
	    
	    tv_congrats.setTypeface(font_three);
	    tv_second.setTypeface(font_two);
	    tv_third.setTypeface(font_two);
	    
	    // Any category other than exactly "org", including one that differs only in case, keeps
	    // the default layout with the bonus in the main line.
	    if(cat.equals("org"))
	    {
	    	tv_main.setVisibility(View.GONE);
	    	tv_second.setText(bonus);
	    	tv_third.setVisibility(View.GONE);
	    }
	    
		iv_tick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		});
	    

	}
	

}
