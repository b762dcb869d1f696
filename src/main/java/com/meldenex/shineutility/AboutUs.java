/*
 * Shows the about screen and offers three ways out: the Continue button, the heading back button
 * and the Back key. Each one finishes the activity and plays the same right-slide animation, so
 * leaving looks the same whichever way is used.
 */
package com.meldenex.shineutility;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class AboutUs  extends Activity  {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.aboutus);
		Button btnBack=(Button)findViewById(R.id.btnAboutUsContinue);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		ImageButton btnHeadingBack=(ImageButton)findViewById(R.id.btnBackHeading);
		btnHeadingBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
	    // Back is handled on key release rather than key press. The event is still passed to super
	    // afterwards.
	    if(keyCode==KeyEvent.KEYCODE_BACK)
	    {
	    	finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	    }
	    return super.onKeyUp(keyCode, event);
	}
}
