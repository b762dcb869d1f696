/*
 * Makes every direct child of the layout's root a clickable row that opens OnlineLinks with that
 * row's tag as the N extra.
 */
package com.meldenex.shineutility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * A menu of online pages: each row's tag holds the LinkMaster number that OnlineLinks shows.
 */
public class OnlineOtherServices extends Activity {

	/**
	 * Subclasses replace this in an instance initializer, which runs before onCreate, so
	 * ShineOtherProducts inflates its own rows here.
	 */
	int layout=R.layout.onlineotherservices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		View.OnClickListener openLink=new View.OnClickListener() {
			public void onClick(View v) {
				Intent I=new Intent(OnlineOtherServices.this, OnlineLinks.class);
				I.putExtra("N", v.getTag().toString());
				startActivity(I);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		};
		// The content frame's first child is the root of the inflated layout; only that root's
		// direct children get the listener, not deeper views.
		ViewGroup rows=(ViewGroup)((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
		for(int i=0;i<rows.getChildCount();i++)
		{
			rows.getChildAt(i).setOnClickListener(openLink);
		}
	}
}
