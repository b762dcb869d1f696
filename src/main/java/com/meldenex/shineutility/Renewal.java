/*
 * Shows the renewal date passed in the "rDate" extra and lets the user continue or renew online.
 * The extra is read as month/day/year separated by "/" and shown as day/month/year. Continue
 * compares that date with today and either shows a lapsed alert or opens HomePage. Upgrade fades
 * its button out and, once connected, calls prcRenewOnline. That method first calls prcGetdata to
 * fill Key1, Key2 and lbldeviceid from the local SQLite file and the device settings, then sends
 * them to the server and stores any new renewal date.
 */
package com.meldenex.shineutility;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Renewal extends Activity {

	GeneralClass gc = new GeneralClass();
    TextView lblrendate;
	/**
	 * Key1, Key2 and lbldeviceid are null until prcGetdata finds at least one UnlockInfo row;
	 * prcRenewOnline builds its URL from them.
	 */
	String lbldeviceid,Key1,Key2;
	String renDate;
	String[] date;
	String myear,mMonth,mDay;
	private static String DB_NAME = "datafile.sqlite";
	public static String DB_PATH = "/data/data/com.meldenex.shineutility/databases/";
	private SQLiteDatabase db;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renewal_message);
		
		renDate = getIntent().getStringExtra("rDate");
		lblrendate = (TextView) findViewById(R.id.lblRenewDate);
		// Get Date prc.
		date = renDate.split("/");
		// Index 0 is the month, 1 the day and 2 the year; a date with fewer than three parts
		// throws here, before any button exists.
		myear = date[2];mMonth = date[0];mDay =date[1];
		lblrendate.setText("Your Shine Utility Renewal date: "+ mDay +"/" + mMonth +"/"+ myear);
		
		ImageButton btnHeadingBack = (ImageButton)findViewById(R.id.btnBackHeading);
		btnHeadingBack.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
        	  finish();
        	  overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
          }
       });
		
		final Button Continue = (Button)findViewById(R.id.btnContinue);
		Continue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Get Date prc.
				date = renDate.split("/");
				// The comparison runs only when the stored string is longer than one character;
				// otherwise the tap does nothing.
				if(renDate.length() > 1){
				myear = date[2];mMonth = date[0];mDay =date[1];
				// Get Current Date
				final Calendar cc = Calendar.getInstance();
                int mYear2 = cc.get(Calendar.YEAR);
                int mMonth2 = cc.get(Calendar.MONTH)+1;
                int mDay2= cc.get(Calendar.DAY_OF_MONTH);
                
                // Counts whole months from the renewal month to today. For example, renewal month
                // 3 and current month 4 of the same year give 1, so the lapsed alert shows.
                int mMonths = (mYear2 - Integer.parseInt(myear))*12 + mMonth2 - Integer.parseInt(mMonth);
                if(mMonths > 0){
              	 showalert("Your Software is Completly Lapsed. Call 09000000001, 09000000002.");            
                }
                else if(mMonths <= 0){ 
              	   if(mMonths == 0){
              		// Within the renewal month, the software counts as lapsed from the renewal day
              		// itself onward. Day 10 against renewal day 15 gives -5, so HomePage opens.
              		if((mDay2 - Integer.parseInt(mDay)) >= 0){
              			showalert("Your Software is Completly Lapsed. Call 09000000001, 09000000002.");            
              		   }else{
              			          Intent newIntent = new Intent(Renewal.this,HomePage.class);
	  	    	                  startActivityForResult(newIntent, 0);
	  	    	                  finish();
	  	  		                  overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
              		      }
              	   }else if(mMonths < 0){
              		        
              		               Intent newIntent = new Intent(Renewal.this,HomePage.class);
	  	    	                   startActivityForResult(newIntent, 0);
	  	    	                   finish();
	  	  		                   overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
              		     }
                }
                }
				
			}
		});
		
		
		final Button Upgrade = (Button)findViewById(R.id.btnUpgrade);
		Upgrade.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(Renewal.this, R.anim.fade_out);
                animation.setAnimationListener(new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    	// The network check runs only after the fade-out ends, so the request
                    	// starts once the button has faded.
                    	if(gc.checkNetworkConnection(Renewal.this) == true)
        				{
        				   prcRenewOnline();	        					
        				}
        				else
        				  Toast.makeText(getBaseContext(), "Internet Connection Required.!!.", Toast.LENGTH_LONG).show(); 
                        Renewal.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                    }
                });            
                Upgrade.startAnimation(animation);
			}
		});
		
	}
	/**
	 * Response handling: the first character is read as a status code from 1 to 4, each shown as a
	 * toast. Any other digit means success, with the new date as the second ";"-separated field. A
	 * non-digit first character or an empty body throws and is shown as a toast by the catch
	 * block.
	 */
	void prcRenewOnline()
	{ 
	  HttpClient httpclientget = new DefaultHttpClient();
	try{
		// The keys and device id must be loaded before the URL is built.
		prcGetdata();
		String url = "http://api.licensing.example/data.ashx?t=3&key1="+ Key1 +"&key2="+ Key2 +"&deviceid="+ lbldeviceid +"&productcode=007";
		// Only spaces are escaped, because they are the only characters the code encodes before
		// the request.
		url = url.replace(" ", "%20");
		HttpGet httpget = new HttpGet(url);   
		HttpResponse responseGet = httpclientget .execute(httpget); 
		HttpEntity resEntityGet = responseGet.getEntity();
		String strResponse = EntityUtils.toString(resEntityGet);
		if(Integer.parseInt(strResponse.substring(0,1)) == 1){
			Toast.makeText(getBaseContext(), "Invalid Key1 and Key2", Toast.LENGTH_LONG).show();
				}
				else if(Integer.parseInt(strResponse.substring(0,1)) == 2){
					Toast.makeText(getBaseContext(), "Key1 and Key2 are Already used", Toast.LENGTH_LONG).show();					         			
				}
				else if(Integer.parseInt(strResponse.substring(0,1)) == 3){
					Toast.makeText(getBaseContext(), "This device is aleady Registered", Toast.LENGTH_LONG).show();					         			
				}
				else if(Integer.parseInt(strResponse.substring(0,1)) == 4){
					Toast.makeText(getBaseContext(), "License Expired. Please do Renewal.", Toast.LENGTH_LONG).show();					         			
				}
				else
				{
					  //Create a String Array, split was at ";"
				      String[] arr = null;    
				      arr = strResponse.split(";");
				   
				   db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
				   ContentValues values = new ContentValues();
				   values.put("RenewalDate",arr[1].trim());
				   // Writes the new date only to the rows whose Key1 matches the loaded key.
				   db.update("UnlockInfo", values, "Key1=?", new String[]{String.valueOf(Key1)});	          
					// A response that still contains the old date means the server found no
					// renewal, although the row has already been rewritten with the same value.
					if(strResponse.contains(renDate))					
					   Toast.makeText(this, "No Renewal Update found. Call 09000000001, 09000000002", Toast.LENGTH_LONG).show();				           
					else
				     showalert("Renewal Updated Successfully\nRestart the application.");                    			     
				}
			 }catch(Exception el){
				 Toast.makeText(this, el.toString(), Toast.LENGTH_LONG).show();
			 }		 
	}

	void prcGetdata(){	
	    SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cur = db.rawQuery("Select Key1,Key2 from UnlockInfo", null); 
       int  numRows = cur.getCount();
       cur.moveToFirst();
		// With an empty table, no fields are set and the device id is not read.
		if(numRows >=1)
		{
		    Key1 = (cur.getString(0));
	        Key2 = (cur.getString(1));
	        lbldeviceid= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).toString().toUpperCase();                
		    }
	 }
	
	
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		   if (keyCode == KeyEvent.KEYCODE_BACK){
			  finish();
	  		  overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		 return super.onKeyUp(keyCode, event);		
	}
	/**
	 * Tapping Ok always closes this activity, so every alert ends the screen.
	 */
	public void showalert(String message)
	 {
		 AlertDialog confirm =  new AlertDialog.Builder(this).create();
	   	   	  	 confirm.setMessage(message);	   	   	  	 
     	   	  	 confirm.setButton2("Ok", new DialogInterface.OnClickListener() {
     	   	  		   public void onClick(DialogInterface dialog, int which) {
     	   	  			 finish();
     	   	  			     }               
     	   	  	         });
     	   	  	confirm.show();
	 }
	
}
