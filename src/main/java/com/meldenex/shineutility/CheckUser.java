/*
 * Asks for a mobile number, then queries a remote data service over HTTP on a worker thread to
 * decide where the user goes next. If the number is already registered with this device, the user
 * goes straight to OTP verification. If it is registered without this device, a one-time code is
 * texted and the user goes to verification. Otherwise the user goes to registration. The request
 * objects, the client and the result strings are fields shared by prcCheckUser and sendSMS. Screen
 * updates from the worker are posted through handler.
 */
package com.meldenex.shineutility;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CheckUser extends Activity {

	Databasehelper Db=new Databasehelper(this);
	Button btnGo;
	String getURL;
	BroadcastReceiver d;
	BroadcastReceiver r;
	/**
	 * The response, request and entity fields are overwritten by every request in prcCheckUser and
	 * sendSMS, so they hold only the latest call's values.
	 */
	HttpResponse responseGet;
	HttpGet get;
	HttpEntity resEntityGet;
	GeneralClass gc=new GeneralClass();
	Handler handler = new Handler();
	HttpClient client = new DefaultHttpClient();
	/**
	 * Cid and OTP are set on the worker thread and read later by the runnable posted to the main
	 * thread. OTP stays empty unless a code was built.
	 */
	String strResponse="",OTP="",Cid = "",CMobileNo = "";
	String DeviceId="";
	EditText txtmobileno;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkuser);
		
		// The ANDROID_ID is uppercased, then sent as MACHINEDETAIL in the queries, and its
		// characters 5–6 become part of the OTP.
		DeviceId=Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
		DeviceId=DeviceId.toUpperCase().toString();
		
		
		txtmobileno=(EditText)findViewById(R.id.MobileNo);
		
		btnGo=(Button)findViewById(R.id.btnGO);
		
		final RelativeLayout lay =  (RelativeLayout)findViewById(R.id.imageview);
		
		
		
		final int[] imageArray = {R.drawable.bg_login,R.drawable.bg_login, R.drawable.bg_login,R.drawable.bg_login}; 
		
		// Cycles the background through imageArray every 12 seconds after a first 2-second delay.
		// The index runs 0, 1, 2, 3 and then wraps back to 0.
		final Runnable runnable = new Runnable() {
			int i = 0;
			@SuppressWarnings("deprecation")
			public void run() {
				lay.setBackgroundResource(imageArray[i]);
				i++;
				if(i > imageArray.length -1)
				{
					i = 0;
				}
				handler.postDelayed(this, 12000);
				}
			};
		handler.postDelayed(runnable, 2000);

			//Enter Mobile Number	
		txtmobileno.addTextChangedListener(new TextWatcher() {    
		    public void afterTextChanged(Editable s) { }    
		    public void  beforeTextChanged(CharSequence s, int start, int count, int after)  {}    
		    public void onTextChanged(CharSequence s, int start, int before, int count)  {
		    	// The keyboard is hidden as soon as the field holds exactly 10 characters, without
		    	// waiting for the Go press.
		    	if (txtmobileno.getText().toString().length() == 10)
				{
					InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				    mgr.hideSoftInputFromWindow(txtmobileno.getWindowToken(), 0);
	
				}
	         }    
		    });
     
		btnGo.setOnClickListener(new Button.OnClickListener() 
		{public void onClick(View view)
			{
			try
                  { 
			    	// The background cycle is stopped on any Go press and is not posted again,
			    	// even when validation fails.
			    	handler.removeCallbacks(runnable);
               	    GeneralClass gc=new GeneralClass();
               	    //Check Internet Connection 
               	    if(!gc.checkNetworkConnection(CheckUser.this))
	                {
	                   Toast.makeText(getBaseContext(), "Inernet is Required. Please start internet.", Toast.LENGTH_LONG).show();
	                }
                   	else if (txtmobileno.getText().toString().length()<10)
		    		{
		    			Toast.makeText(getBaseContext(), "Enter 10 digit Mobile No.", Toast.LENGTH_LONG).show();
		    			
		    	    }
		    			else
	    			{
	    				prcCheckUser();
	    			}
               	    
               	   
                	   
    			}
			   catch (Exception e) {
			 	  Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			   		}
			}
		 	
		 	});	
		
	 
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value)
	{
		return value.replace("'", "''");
	}

	//======= Check for Mobile NUmber =========================================================================================================
	public void prcCheckUser()
	   {
	   		
	   try
	    {
	    	
	    	final ProgressDialog progDailog=ProgressDialog.show(this,"" ,"",true);
			progDailog.setCancelable(false);
			progDailog.setIndeterminate(false);
			progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					
	    	// Network calls run off the main thread. Each branch that navigates calls finish(), so
	    	// this activity does not stay on the back stack.
	    	new Thread() 
			{@SuppressWarnings("static-access")
			@Override 
				public void run() 
				{	
				try
					{	
					//Get Customer ID from Device Id And mobile No for identity of device and Client
				    getURL="http://webservices.vendor.example/data.ashx?t=6&query=SELECT CUSTOMERID FROM REGUSERS WHERE CUSTOMERID=(SELECT CUSTOMERID FROM CLIENTMASTER WHERE CLEINTMOBILENO='"+escapeSql(txtmobileno.getText().toString())+"') AND PRODUCTCODE='007' AND MACHINEDETAIL='"+DeviceId+"'";
	       			   			   
			    		// Each space becomes %20 so the SQL text can travel in the URL. Other
			    		// characters are sent as they are.
			    		getURL=getURL.replace(" ", "%20");
			    		get = new HttpGet(getURL);
			    		responseGet = client.execute(get);
			    		resEntityGet = responseGet.getEntity();   
			    		Cid=EntityUtils.toString(resEntityGet);
			    		
			    	// A six-character reply is taken as a customer id already registered for this
			    	// product and this device. No SMS is sent, and return skips the final post
			    	// below.
			    	if(Cid.length()==6)
					{
						 Intent newIntent = new Intent(CheckUser.this,OTPVerification.class);
						 newIntent.putExtra("Cid",Cid);
						 newIntent.putExtra("CType","Present");
						 startActivityForResult(newIntent, 0);
						 finish();	 
				         overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
						return;
					}
					else
					{
						//Get Customerid from Client Mobile Number
						getURL="http://webservices.vendor.example/data.ashx?t=6&query=SELECT CUSTOMERID FROM CLIENTMASTER WHERE CLEINTMOBILENO='"+escapeSql(txtmobileno.getText().toString())+"'";
						getURL=getURL.replace(" ", "%20");
			    		get = new HttpGet(getURL);
			    		responseGet = client.execute(get);
			    		resEntityGet = responseGet.getEntity();
			    		Cid=EntityUtils.toString(resEntityGet);
						// A reply containing "Success" sends the user to registration, passing the
						// typed number with type "T".
						if(Cid.contains("Success"))
						{
							Intent newIntent = new Intent(CheckUser.this,NewRegister.class);
							newIntent.putExtra("Mob",txtmobileno.getText().toString());
							newIntent.putExtra("Type","T");
							startActivityForResult(newIntent, 0);	
							finish();						
							return;
						}//Go to Register
						else
						{
							//Get Customer ID in Utility
							getURL="http://webservices.vendor.example/data.ashx?t=6&query=SELECT CUSTOMERID FROM REGUSERS WHERE CUSTOMERID=(SELECT CUSTOMERID FROM CLIENTMASTER WHERE CLEINTMOBILENO='"+escapeSql(txtmobileno.getText().toString())+"') AND PRODUCTCODE='007'";
			    			getURL=getURL.replace(" ", "%20");
				    		get = new HttpGet(getURL);
				    		responseGet = client.execute(get);
				    		resEntityGet = responseGet.getEntity();
				    		strResponse=EntityUtils.toString(resEntityGet);
				    		
				    		// A six-character reply here is a customer id registered for the
				    		// product without this device, so a code is texted and verification
				    		// runs in "Update" mode.
				    		if(strResponse.length()==6)
				    		{
				    			// The OTP joins characters 1–2 of the number, 4–5 of Cid and 5–6
				    			// of DeviceId. For example, "9876543210", "123456" and "ABCDEF12"
				    			// give "87" + "56" + "F1" = "8756F1". If Cid is shorter than six
				    			// characters, substring throws, and the catch below shows the
				    			// exception text.
				    			OTP=txtmobileno.getText().toString().substring(1, 3) + Cid.toString().substring(4, 6) + DeviceId.toString().substring(5,7);
					    		// The stored value carries the same trailing period that ends the
					    		// SMS text.
					    		GeneralClass.OTPSent=OTP+".";
					    		sendSMS(txtmobileno.getText().toString(), "Shine Utilty OTP: "+OTP+".");
							    Intent newIntent = new Intent(CheckUser.this,OTPVerification.class);
							    newIntent.putExtra("Cid",Cid);
							    newIntent.putExtra("CType","Update");
				   	        	startActivityForResult(newIntent, 0); 
				   	        	finish();
				   	        	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				   	        	return;
				   	        }
							else if(Cid.length()<6|Cid.length()==6)
							{
								Intent newIntent = new Intent(CheckUser.this,NewRegister.class);
								newIntent.putExtra("Mob",txtmobileno.getText().toString());
								newIntent.putExtra("Type","T");
								startActivityForResult(newIntent, 0);	
								finish();	 
						        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
							}
							else			
							{	
							
								//Get Register Client ID with this Machine Id
					    		getURL="http://webservices.vendor.example/data.ashx?t=6&query=SELECT CUSTOMERID FROM REGUSERS WHERE CUSTOMERID='"+Cid+"' AND PRODUCTCODE='007' AND MACHINEDETAIL='"+DeviceId+"'";
					    		getURL=getURL.replace(" ", "%20");
					    		get = new HttpGet(getURL);
					    		responseGet = client.execute(get);
					    		resEntityGet = responseGet.getEntity();
					    		strResponse=EntityUtils.toString(resEntityGet);
					    		
					    		//If Client ID is not  contain with this machine Number
					    		if(strResponse.contains("Success"))
					    		{
					    			OTP=txtmobileno.getText().toString().substring(1, 3) + Cid.toString().substring(4, 6) + DeviceId.toString().substring(5,7);
					    			GeneralClass.OTPSent=OTP+".";
					    			sendSMS(txtmobileno.getText().toString(), "Shine Utilty OTP: "+OTP+".");
							    Intent newIntent = new Intent(CheckUser.this,OTPVerification.class);
							    newIntent.putExtra("Cid",Cid);
							    newIntent.putExtra("CType","Update");
				   	        	startActivityForResult(newIntent, 0); 
				   	        	finish();
				   	        	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					    		}
							}
						}
			    		// end else		
					}
			    		// end Else				
				}	
				 	catch (final Exception e){progDailog.dismiss();
				 		// After the catch, control still falls through to the post below, which
				 		// dismisses the dialog again.
				 		handler.post(new Runnable() {public void run() {Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();}});
				 	}
					handler.post(new Runnable() 
					{@Override
						public void run() 
						{
							progDailog.dismiss();
							// A notice appears only when one of the OTP branches built a code. OTP
							// starts empty, so paths without an OTP show nothing.
							if (OTP.length()>1)
							{Toast.makeText(getApplicationContext(), "OTP is Send to Mobile No. " + txtmobileno.getText().toString(),Toast.LENGTH_LONG).show();}
						}
					 });
				}
			}.start();
		
	    }
		catch (Exception e) 
		{
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_SHORT).show();
			
		}
	 
	   }	
	
	/**
	 * Runs on the caller's thread, here the worker thread. The number and message go straight into
	 * the query string with spaces encoded. The reply body is read and discarded, and any failure
	 * is shown through handler so the toast runs on the main thread.
	 */
	private void sendSMS(String phoneNumber, String message)
 	{ 
 	try
         {	
    		getURL="http://sms.vendor.example/api/sendhttp.php?authkey=YOUR_AUTH_KEY&mobiles="+phoneNumber+"&message="+message+"&sender=SHINES&route=4";
    		getURL=getURL.replace(" ", "%20");
         get = new HttpGet(getURL);
   		 responseGet = client.execute(get);
   		 resEntityGet = responseGet.getEntity();
   		EntityUtils.toString(resEntityGet);
         }
      catch(Exception ex)
        {
           handler.post(new Runnable() {public void run() {Toast.makeText(getApplicationContext(), "Online SMS Not Sent.", Toast.LENGTH_LONG).show();}});
         
         }
 	}
		


/**
 * Builds a one-button dialog whose Ok button only dismisses it. It must be called on the main
 * thread because it creates and shows a dialog directly.
 */
public void showalert(String Message)
   {
  	
	  final AlertDialog confirm = new AlertDialog.Builder(this).create();
	  confirm.setMessage(Message);
	  confirm.setButton2( "Ok", new DialogInterface.OnClickListener() {
		public  void onClick(DialogInterface dialog, int which) {
			confirm.dismiss();
		}
   }
);
confirm.show();
   } 




	
}
