/*
 * Routes each start of the app: it makes sure the database exists, then opens CheckUser when
 * UnlockInfo's RenewalDate reads "0", or otherwise opens Renewal with that date passed as rDate.
 */
package com.meldenex.shineutility;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class FirstPage extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Databasehelper Db=new Databasehelper(this);
		try
		{
			Db.createDataBase();
			String rDate=Db.getSingleStr("Select RenewalDate FROM UnlockInfo");
			Intent newIntent;
			if(rDate.equals("0"))
			{
				newIntent=new Intent(FirstPage.this, CheckUser.class);
			}
			else
			{
				newIntent=new Intent(FirstPage.this, Renewal.class);
				newIntent.putExtra("rDate", rDate);
			}
			startActivity(newIntent);
		}
		catch(Exception e)
		{
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
		// This runs after success and failure alike, so the launcher never stays on the back
		// stack; on failure the user sees only the toast.
		finish();
	}
}
