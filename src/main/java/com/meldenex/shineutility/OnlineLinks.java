package com.meldenex.shineutility;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

/**
 * Shows the online page whose LinkMaster number the caller passes as the N extra.
 */
public class OnlineLinks extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlinelinks);
		ImageButton btnHeadingBack=(ImageButton)findViewById(R.id.btnBackHeading);
		btnHeadingBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		if(!prcLoadLink(this, "LinkNo", getIntent().getStringExtra("N"), ""))
		{
			Toast.makeText(getBaseContext(), "Page not found.", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Loads into the screen's webView1 the LinkMaster row whose column holds the value, with the
	 * suffix appended to its address. False when there is no such row.
	 */
	static boolean prcLoadLink(Activity activity, String column, String value, String suffix)
	{
		SQLiteDatabase db=SQLiteDatabase.openDatabase(Databasehelper.DB_PATH+"datafile.sqlite", null, SQLiteDatabase.OPEN_READONLY);
		Cursor cur=db.rawQuery("Select LinkUrl From LinkMaster Where "+column+"=?", new String[]{value});
		boolean found=cur.moveToFirst();
		if(found)
		{
			WebView web=(WebView)activity.findViewById(R.id.webView1);
			web.getSettings().setJavaScriptEnabled(true);
			web.setWebViewClient(new WebViewClient());
			web.loadUrl(cur.getString(0)+suffix);
		}
		cur.close();db.close();
		return found;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
