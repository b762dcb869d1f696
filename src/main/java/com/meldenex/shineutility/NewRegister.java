/*
 * Registers this device for trial or licensed use. onCreate fills the division spinner from the
 * local SQLite DivisionMaster table and shapes the form from the intent's Type extra. It may
 * prefill fields from a remote SQL Server client table, then from the local UnlockInfo row through
 * prcGetdata. Saving validates with fnCheckValues, then makes HTTP GET calls to a web service
 * whose reply starts with a status digit; the digit either raises an alert through prcshowalert or
 * leads to Insert_Client or Insert_ExistingClient. Both inserts empty UnlockInfo before adding one
 * row, then call showalert, which finishes the activity when its Ok is pressed.
 */
package com.meldenex.shineutility;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NewRegister extends Activity {
	/**
	 * Every database open in this class joins this folder with DB_NAME and passes no create flag,
	 * so the SQLite file must already exist there or the open throws.
	 */
	public static String DB_PATH = "/data/data/com.meldenex.shineutility/databases/";
	private static String DB_NAME = "datafile.sqlite";
	RadioButton rdotrial,rdolicense;
	EditText txtclientname,txtmobileno,txtemail,txtagencycode,txtbranch,txtUnlockkey1,txtUnlockkey2;
	Spinner cmbDivision;Button btnsave,btnback;
	LinearLayout layunlock1,layunlock2;
	/**
	 * Assigned only by Insert_Client and Insert_ExistingClient; onCreate and prcGetdata declare
	 * local variables of the same name that hide this field.
	 */
	private SQLiteDatabase db;
	/**
	 * DeviceId holds the upper-cased ANDROID_ID set in onCreate. It goes into most web requests
	 * and is stored as Device_Key.
	 */
	Databasehelper ds = new Databasehelper(this);String DeviceId = "";
	Spinner RegOption;ArrayAdapter<String> adapter = null;
	ArrayAdapter<String> adapterDivision = null;
	ArrayList<String> arrayList = new ArrayList<String>();
	/**
	 * Spinner items: a "Select Division" placeholder at index 0, then division names in
	 * alphabetical order. fnCheckValues rejects the placeholder.
	 */
	ArrayList<String> arrayDivision = new ArrayList<String>();
	TextView lbldeviceid,lblkey1,lblkey2,lblclientname,lblmobileno,lblemail,lblagencycode,lbldivision,lblbranch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newregister);
		// permitAll lets the HTTP and JDBC calls in this activity run on the UI thread without
		// StrictMode stopping them.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		rdotrial = (RadioButton) findViewById(R.id.rdoTrial);
		rdolicense=(RadioButton)findViewById(R.id.rdoLicense);
		txtclientname=(EditText)findViewById(R.id.txtClientName);
		txtmobileno=(EditText)findViewById(R.id.txtMobileNO);
		txtemail=(EditText)findViewById(R.id.txtEmailId);
		txtagencycode=(EditText)findViewById(R.id.txtAgencyCode);
		cmbDivision=(Spinner)findViewById(R.id.cmbDivision);
		txtbranch=(EditText)findViewById(R.id.txtBranch);
		txtUnlockkey1=(EditText)findViewById(R.id.txtUnlockKey1);layunlock1=(LinearLayout)findViewById(R.id.layUnlockKey1);
		txtUnlockkey2=(EditText)findViewById(R.id.txtUnlockKey2);layunlock2=(LinearLayout)findViewById(R.id.layUnlockKey2);
		btnsave=(Button)findViewById(R.id.btnSave);btnback=(Button)findViewById(R.id.btnBack);

		lbldeviceid=(TextView)findViewById(R.id.lblDeviceId);
		lblclientname=(TextView)findViewById(R.id.lblClientName);
		lblmobileno=(TextView)findViewById(R.id.lblMobileNo);
		lblemail=(TextView)findViewById(R.id.lblEmailId);
		lblagencycode=(TextView)findViewById(R.id.lblAgencyCode);
		lbldivision=(TextView)findViewById(R.id.lblDivision);
		lblbranch=(TextView)findViewById(R.id.lblBranch);
		// The Mob extra prefills the mobile number; its length later decides whether the remote
		// client lookup runs.
		txtmobileno.setText(getIntent().getStringExtra("Mob"));
		DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
		DeviceId=DeviceId.toUpperCase().toString();lbldeviceid.setText("Device id: "+DeviceId);
	    // The database opens read-only, since the division list is only read here.
	    SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
	    String query = "Select DivisionName From DivisionMaster Order by DivisionName";
	    Cursor cur = db.rawQuery(query,null);
	    int numRows = cur.getCount();
	    // The placeholder goes in first, so real divisions start at index 1 and setSelection(0)
	    // shows the prompt. The loop reads exactly getCount rows, so an empty table leaves only
	    // the placeholder.
	    cur.moveToFirst();arrayDivision.add("Select Division");
	    for (int i = 0; i < numRows; ++i) 
	    {arrayDivision.add(cur.getString(0));cur.moveToNext();}
	    cur.close();db.close();
	    adapterDivision = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayDivision);
	    cmbDivision.setAdapter(adapterDivision);cmbDivision.setSelection(0);
		// The Type extra picks the mode. Containing L shows both unlock-key rows with License
		// checked. E does the same and also asks for the registered mobile number. Any other value
		// runs the remote lookup when Mob is 10 characters long. The checks run in order, so a
		// value containing both L and E takes the L path.
		if(getIntent().getStringExtra("Type").contains("L"))
		{
			layunlock1.setVisibility(View.VISIBLE);layunlock2.setVisibility(View.VISIBLE);
			rdolicense.setChecked(true);rdotrial.setChecked(false);
		}
		else if(getIntent().getStringExtra("Type").contains("E"))
		{
			layunlock1.setVisibility(View.VISIBLE);layunlock2.setVisibility(View.VISIBLE);
			rdolicense.setChecked(true);rdotrial.setChecked(false);
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Existing License");
			alert.setMessage("Enter Your Registered Mobile No.");
			final EditText input = new EditText(this);
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			alert.setView(input);
			
			// The number is sent with t=5, and the reply's first character is parsed as a digit: 1
			// to 4 map to alert messages, and any other digit means the reply is a ;-separated
			// client record, stored by Insert_ExistingClient. A non-digit first character throws
			// NumberFormatException, which the catch absorbs.
			alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			String value = input.getText().toString();
			try{
			HttpClient client = new DefaultHttpClient();
            String getURL = "http://webservices.vendor.example/data.ashx?t=5&mobile="+value+"&deviceid="+DeviceId+"&productcode=007";
            getURL = getURL.replace(" ", "%20"); //replace space with %20
            HttpGet get = new HttpGet(getURL);  
            HttpResponse responseGet = client.execute(get);  
            HttpEntity resEntityGet = responseGet.getEntity();  
            String strResponse = EntityUtils.toString(resEntityGet);
            // Example: a reply starting "3;" gives substring(0, 1) = "3", so the
            // device-not-registered alert is shown.
            if(Integer.parseInt(strResponse.substring(0, 1))==1){prcshowalert("Invalid Mobile No.");}
            else if(Integer.parseInt(strResponse.substring(0, 1))==2){prcshowalert("User Not Registered.");}
            else if(Integer.parseInt(strResponse.substring(0, 1))==3){prcshowalert("This Device is not registered or Device Id is Changed.");}
            else if(Integer.parseInt(strResponse.substring(0, 1))==4){prcshowalert("License Expired, Renew to Unlock.");}
            else{Insert_ExistingClient(strResponse);}
			}
			catch(Exception ex){}
			}
			});
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			dialog.cancel();
			}
			});
			alert.show();			
		}
		else if(txtmobileno.getText().toString().length()==10){
		      Connection connect = null;
		      try
		      {
		    	    // ConnectionHelper returns null when it cannot connect. prepareStatement then
		    	    // throws, and the catch below has nothing to close.
		    	    connect = ConnectionHelper("DB_USER","DB_PASSWORD","exampledb","203.0.113.10");
		    	    String s="SELECT * FROM CLIENTMASTER WHERE CLEINTMOBILENO=?";
		    	    PreparedStatement st = connect.prepareStatement(s);
		    	    st.setString(1, txtmobileno.getText().toString());

		    	    ResultSet rs = st.executeQuery();
		    	    // SELECT * is read by column position: 4 is the name, 6 the agency code, 14
		    	    // the division, 12 the branch and 8 the email. Only the first matching row is
		    	    // used.
		    	    if (rs != null && rs.next()) 
		            {
	    	        		txtclientname.setText(rs.getString(4).toString());txtagencycode.setText(rs.getString(6).toString());
	    	        		cmbDivision.setSelection(adapterDivision.getPosition(rs.getString(14).toString()));
	    	        		txtbranch.setText(rs.getString(12).toString());txtemail.setText(rs.getString(8).toString());					    				    	        			
	    	        }
	    	        rs.close();st.close();connect.close(); 
	    	        
		      }
		      catch(Exception ex)
		      {
		    	  //Closing the connection closes its statement and result set too
		    	  try{if(connect != null){connect.close();}}catch(Exception e){}
		      }

		}
		// Trial hides unlock key 1 but keeps key 2 visible. fnCheckValues only demands keys whose
		// row is shown, so trial still needs key 2.
		rdotrial.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {layunlock1.setVisibility(View.GONE);layunlock2.setVisibility(View.VISIBLE);rdolicense.setChecked(false);}
		});
		rdolicense.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {layunlock1.setVisibility(View.VISIBLE);layunlock2.setVisibility(View.VISIBLE);rdotrial.setChecked(false);}
		});
	    // This runs after the remote prefill, so a stored UnlockInfo row overwrites those fields.
	    // The E dialog is asynchronous, so its Submit always comes after this.
	    prcGetdata();
	    
		ImageButton btnHeadingBack=(ImageButton)findViewById(R.id.btnBackHeading);
		btnHeadingBack.setOnClickListener(new View.OnClickListener() {public void onClick(View v)
		{finish();overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);}
		});

		btnsave.setOnClickListener(new View.OnClickListener()
		{public void onClick(View v){

			try{
            HttpClient client = new DefaultHttpClient();  
            String getURL = "";
            // Nothing is sent unless fnCheckValues passes. The path follows the intent's Type, not
            // the radio buttons: a T takes the trial request, and any other value takes the
            // unlock-key chain.
            if(fnCheckValues()){
            if(getIntent().getStringExtra("Type").contains("T"))
            {
                 // Trial registration uses t=4. After the request, Insert_Client stores the form
                 // values locally with a 30-day renewal date.
                 getURL = "http://webservices.vendor.example/data.ashx?t=4&name="+txtclientname.getText().toString()+"&mobile="+txtmobileno.getText()+"&email="+txtemail.getText().toString()+"&division="+cmbDivision.getSelectedItem().toString()+"&branch="+txtbranch.getText().toString()+"&agentcode="+txtagencycode.getText().toString()+"&productcode=007";getURL = getURL.replace(" ", "%20");	
                 HttpGet get = new HttpGet(getURL);  HttpResponse responseGet = client.execute(get);    
                 HttpEntity resEntityGet = responseGet.getEntity();  String strResponse = EntityUtils.toString(resEntityGet);String strReply=txtclientname.getText().toString()+";";
 				strReply = strReply + txtagencycode.getText().toString() + ";";
 				strReply = strReply + txtbranch.getText().toString() + ";";
 				strReply = strReply + txtmobileno.getText().toString() + ";";
 				strReply = strReply + txtemail.getText().toString() + ";";
 				strReply = strReply + DeviceId + ";";
 				strReply=strReply+";";
 				strReply = strReply + ";";
 				strReply = strReply + cmbDivision.getSelectedItem().toString(); 
 				Insert_Client();               
            }
            else 
            {
            // The keys are first tried with t=1. A reply starting with 0 is treated as an
            // activation this device already has, and its record is stored directly. Any other
            // first digit falls through to t=0, which sends the keys together with the full form.
            getURL = "http://webservices.vendor.example/data.ashx?t=1&key1="+txtUnlockkey1.getText().toString()+"&key2="+txtUnlockkey2.getText().toString()+"&deviceid="+DeviceId+"&productcode=007";getURL = getURL.replace(" ", "%20");
          	HttpGet get1 = new HttpGet(getURL);
            HttpResponse responseGet1 = client.execute(get1);  
            HttpEntity resEntityGet1 = responseGet1.getEntity();  
            String strResponse1 = EntityUtils.toString(resEntityGet1);
            if(Integer.parseInt(strResponse1.substring(0, 1))==0){Insert_ExistingClient(strResponse1);}
            else
            {
            	getURL = "http://webservices.vendor.example/data.ashx?t=0&key1="+txtUnlockkey1.getText().toString()+"&key2="+txtUnlockkey2.getText().toString()+"&mobileno="+txtmobileno.getText().toString()+"&agentcode="+txtagencycode.getText().toString()+"&name="+txtclientname.getText().toString()+"&division="+cmbDivision.getSelectedItem().toString()+"&email="+txtemail.getText().toString()+"&branch="+txtbranch.getText().toString()+"&deviceid="+DeviceId+"&productcode=007";getURL = getURL.replace(" ", "%20");
              	HttpGet get2 = new HttpGet(getURL);
                HttpResponse responseGet2 = client.execute(get2);  
                HttpEntity resEntityGet2 = responseGet2.getEntity();  
                String strResponse2 = EntityUtils.toString(resEntityGet2);
                // Status digits 1 to 4 from t=0 each show an alert and stop. Any other digit
                // counts as success and leads to a t=5 request that fetches the stored client
                // record for this mobile and device.
                if(Integer.parseInt(strResponse2.substring(0, 1))==1){prcshowalert("Invalid Unlock Keys.");}
                else if(Integer.parseInt(strResponse2.substring(0, 1))==2){prcshowalert("Keys are already Used.");}
                else if(Integer.parseInt(strResponse2.substring(0, 1))==3){prcshowalert("This device is allready Registered.");}
                else if(Integer.parseInt(strResponse2.substring(0, 1))==4){prcshowalert("License Expired, Renew to Unlock.");}
                else
                {
                	getURL = "http://webservices.vendor.example/data.ashx?t=5&mobile="+txtmobileno.getText().toString()+"&deviceid="+DeviceId+"&productcode=007";getURL = getURL.replace(" ", "%20"); //replace space with %20
            		HttpGet get3 = new HttpGet(getURL);  
                    HttpResponse responseGet3 = client.execute(get3);  
                    HttpEntity resEntityGet3 = responseGet3.getEntity();  
                    String strResponse3 = EntityUtils.toString(resEntityGet3);
                    // Only when this reply's first digit is outside 1 to 4 is a confirmation SMS
                    // sent and the record stored. The SMS call has its own catch, so if it fails,
                    // Insert_ExistingClient still runs.
                    if(Integer.parseInt(strResponse3.substring(0, 1))==1){prcshowalert("Invalid Unlock Keys.");}
                    else if(Integer.parseInt(strResponse3.substring(0, 1))==2){prcshowalert("This Device is not registered or Device Id is Changed.");}
                    else if(Integer.parseInt(strResponse3.substring(0, 1))==3){prcshowalert("This device is allready Registered.");}
                    else if(Integer.parseInt(strResponse3.substring(0, 1))==4){prcshowalert("License Expired, Renew to Unlock.");}
                    else
                    {
                    	String Msg="Thank you for purchasing Shine Utility. Visit our web site for more products and services. http://vendor.example";
                    	try
                    	{getURL="http://sms.vendor.example/api/sendhttp.php?authkey=YOUR_SMS_AUTHKEY&mobiles="+txtmobileno.getText().toString()+"&message="+Msg+"&sender=SENDER&route=4";getURL = getURL.replace(" ", "%20");
                    	HttpGet get5 = new HttpGet(getURL);HttpResponse responseGet5 = client.execute(get5);HttpEntity resEntityGet5 = responseGet5.getEntity();EntityUtils.toString(resEntityGet5);}catch(Exception e){}
                    	
                    	Insert_ExistingClient(strResponse3);
                    }
                }            	
            }            
            
            }
            }
			}
			catch(Exception ex)
			{
				// Any network or parse failure in the save chain ends here as a long toast. Local
				// writes happen only at the end of each path, so an early failure leaves
				// UnlockInfo as it was.
				Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
				ex.printStackTrace();
			}
						
		}});
		btnback.setOnClickListener(new View.OnClickListener()
		{public void onClick(View v){
	    	// With an L type, HomePage is started before this activity finishes with the
	    	// slide-right transition.
	    	if(getIntent().getStringExtra("Type").contains("L"))
	    	{Intent newIntent = new Intent(NewRegister.this, HomePage.class);startActivityForResult(newIntent, 0);}
			finish();overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		}});

	}
	/**
	 * Returns true only when the network check passes and every required visible field is filled.
	 * If the client-name field is on screen, name, mobile, email and agency code must be
	 * non-empty. The mobile must not contain 00000, 99999, 11111, 22222, 33333 or 123456; for
	 * example 9876500000 is rejected. A real division must also be picked. In every case an unlock
	 * key is required only when its row is shown. Each failure shows a toast and returns false at
	 * once.
	 */
	public boolean fnCheckValues()
	{
		boolean result=false; boolean valid=true;
		GeneralClass gc=new GeneralClass();
		if(!gc.checkNetworkConnection(this)){Toast.makeText(getBaseContext(), "Inernet is Required. Please start internet.", Toast.LENGTH_LONG).show();}
		else 
		{
			if(txtclientname.isShown()){
				if (txtclientname.getText().length() == 0) 
				{Toast.makeText(getBaseContext(), "Enter Client Name", Toast.LENGTH_LONG).show();return result;}
				else if (txtmobileno.getText().length() == 0) 
				{Toast.makeText(getBaseContext(), "Enter Mobile No.", Toast.LENGTH_LONG).show();return result;}
				else if (txtemail.getText().length() == 0) 
				{Toast.makeText(getBaseContext(), "Enter Email Id.", Toast.LENGTH_LONG).show();return result;}
				else if (txtagencycode.getText().length() == 0) 
				{Toast.makeText(getBaseContext(), "Enter Agency Code", Toast.LENGTH_LONG).show();return result;}				
				else if(txtmobileno.getText().toString().contains("00000")|txtmobileno.getText().toString().contains("99999")|txtmobileno.getText().toString().contains("11111")|txtmobileno.getText().toString().contains("22222")|txtmobileno.getText().toString().contains("33333"))
				{Toast.makeText(getBaseContext(), "Enter Valid Mobile No.", Toast.LENGTH_LONG).show();return result;}
				else if(txtmobileno.getText().toString().contains("123456"))
				{Toast.makeText(getBaseContext(), "Enter Valid Mobile No.", Toast.LENGTH_LONG).show();return result;}
				else if(cmbDivision.getSelectedItem().toString().contains("Select Division")){Toast.makeText(getBaseContext(), "Select the Division", Toast.LENGTH_LONG).show();return result;}
				else	
				{
				boolean shown = layunlock1.isShown();					
					// isShown is false when the view or any ancestor is not visible, so in trial
					// mode, with row 1 GONE, key 1 is skipped.
					if(txtUnlockkey1.getText().length() == 0 & shown)
					{Toast.makeText(getBaseContext(), "Enter Unlock Key 1", Toast.LENGTH_LONG).show();return result;}
				shown = layunlock2.isShown();	
				if(txtUnlockkey2.getText().length() == 0 & shown){Toast.makeText(getBaseContext(), "Enter Unlock Key 2", Toast.LENGTH_LONG).show();return result;}															
				}}
			else{
			boolean shown = layunlock1.isShown();					
			if(txtUnlockkey1.getText().length() == 0 & shown)
			{Toast.makeText(getBaseContext(), "Enter Unlock Key 1", Toast.LENGTH_LONG).show();return result;}
		       shown = layunlock2.isShown();	
		       if(txtUnlockkey2.getText().length() == 0 & shown){Toast.makeText(getBaseContext(), "Enter Unlock Key 2", Toast.LENGTH_LONG).show();return result;}															
		    }
			result=valid;
		}		
		return result;	
	}
	
	/**
	 * Writes one UnlockInfo row from the form, with both keys set to "0" and RenewalDate 30 days
	 * ahead in MM/dd/yyyy; a save on January 15 gives 02/14 of that year. The "0" keys are shorter
	 * than two characters, so prcGetdata later shows empty key fields. Any exception text goes
	 * into the name field and a toast.
	 */
	@SuppressLint("SimpleDateFormat") void Insert_Client()
	{
		try
		{
			String dateInString ="";int mDay;int mMonth;int mYear;
			Calendar c = Calendar.getInstance();
        	mYear = c.get(Calendar.YEAR);mMonth = c.get(Calendar.MONTH);mDay = c.get(Calendar.DAY_OF_MONTH);
            String dateString =""; SimpleDateFormat dateformat = new SimpleDateFormat("dd/mm/yyyy");dateString=mYear+"/"+mMonth+"/"+mDay;
            c = Calendar.getInstance(); c.add(Calendar.DAY_OF_MONTH, 30); // Adding 30 days
        	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");Date resultdate = new Date(c.getTimeInMillis());
        	dateInString = sdf.format(resultdate);
			db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			// Clearing the table first leaves the new row as the only one.
			db.execSQL("Delete From UnlockInfo");
			ContentValues values1=new ContentValues();
			values1.put("UserName",txtclientname.getText().toString());
			values1.put("AgencyCode",txtagencycode.getText().toString());
			values1.put("BranchNo",txtbranch.getText().toString());
			values1.put("MobileNo",txtmobileno.getText().toString());
			values1.put("EmailId",txtemail.getText().toString());
			values1.put("Device_Key",DeviceId);
			values1.put("Key1","0");
			values1.put("Key2","0");
			values1.put("RenewalDate",dateInString);
			values1.put("DivisionName",cmbDivision.getSelectedItem().toString());
			db.insert("UnlockInfo", null, values1);
			
			showalert("My Profile Saved.\nWelcome to Shine Utility..");
		}
		catch(Exception ex)
		{
			txtclientname.setText(ex.toString());Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Stores a ;-separated server record by position: 1 name, 2 mobile, 3 email, 4 branch, 5
	 * agency code, 6 renewal date, 7 division, and 9 and 10 the keys. Index 0 holds the status
	 * digit the callers check. A record with fewer than 11 fields throws after the delete has
	 * already run, and the catch shows the error.
	 */
	void Insert_ExistingClient(String strReply)
	{
		try
		{
			db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			db.execSQL("Delete From UnlockInfo");
			String[] arr=strReply.split(";");
			ContentValues values1=new ContentValues();
			values1.put("UserName",arr[1].trim());values1.put("AgencyCode",arr[5].trim());
			values1.put("BranchNo",arr[4].trim());values1.put("MobileNo",arr[2].trim());values1.put("EmailId",arr[3].trim());
			values1.put("Device_Key",DeviceId);values1.put("Key1",arr[9].trim());values1.put("Key2",arr[10].trim());values1.put("RenewalDate",arr[6].trim());
			values1.put("DivisionName",arr[7].trim());db.insert("UnlockInfo", null, values1);
			showalert("Paid Version Activated.\nShine Utility is Closing..(ReOpen Now)");
		}
		catch(Exception ex)
		{
			txtclientname.setText(ex.toString());Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Builds a jTDS SQL Server JDBC URL from the server, database and login values. Any failure is
	 * logged under "ERRO" and null is returned, so callers get either a live connection or null.
	 */
	private Connection ConnectionHelper(String user, String password,
			String database, String server)
	{
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		Connection connection = null;
		try
		{
			// Loading the driver class registers it with DriverManager, so the jdbc:jtds URL can
			// be resolved.
			Class.forName("net.sourceforge.jtds.jdbc.Driver");
			connection = DriverManager.getConnection
			("jdbc:jtds:sqlserver://"
			+ server
			+ ";"
			+ "databaseName="
			+ database
			+ ";user="
			+ user
			+ ";password="
			+ password
			+ ";");
		}
		catch (SQLException se)
		{
			Log.e("ERRO", se.getMessage());
		}
		catch (ClassNotFoundException e)
		{
			Log.e("ERRO", e.getMessage());
		}
		catch (Exception e)
		{
			Log.e("ERRO", e.getMessage());
		}
		return connection;
	}
	/**
	 * Copies the first UnlockInfo row into the form by fixed column positions: 1, 2, 3, 6, 7, 11,
	 * 12 and 14. Keys shorter than two characters are cleared, such as the "0" values
	 * Insert_Client writes. With no row, the form is left unchanged.
	 */
	void prcGetdata()
	{
	    SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
	    String query = "Select * from UnlockInfo";
	    Cursor cur = db.rawQuery(query,null);	
	    int numRows = cur.getCount();
	    cur.moveToFirst();
	    if(numRows>=1)
	    {
	    	txtclientname.setText(cur.getString(1));txtagencycode.setText(cur.getString(2));txtbranch.setText(cur.getString(3));
	    	txtmobileno.setText(cur.getString(6));txtemail.setText(cur.getString(7));txtUnlockkey1.setText(cur.getString(11));if(txtUnlockkey1.getText().length()<2){txtUnlockkey1.setText("");}
	    	txtUnlockkey2.setText(cur.getString(12));if(txtUnlockkey2.getText().length()<2){txtUnlockkey2.setText("");}
	        // getPosition finds the stored division name among the spinner items loaded in
	        // onCreate, so adapterDivision must be filled before this call.
	        cmbDivision.setSelection(adapterDivision.getPosition(cur.getString(14)));
	    }
	    cur.close();db.close();
	}

	/**
	 * Back finishes the activity with the same slide-right transition as the on-screen back
	 * buttons; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean Handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{finish();overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);Handled = true;}
		else{Handled = super.onKeyUp(keyCode, event);}
		return Handled;
	}

	/**
	 * Used for server status errors. Ok only dismisses the dialog, leaving the form open for
	 * correction.
	 */
	public void prcshowalert(String message){
		final AlertDialog confirm = new AlertDialog.Builder(this).create();
		confirm.setMessage(message);
		confirm.setButton2("Ok", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {confirm.dismiss();}});
		confirm.show();}
	
	/**
	 * Used after a successful local save. Ok closes this activity with the slide-right transition
	 * instead of just dismissing.
	 */
	public void showalert(String message){
		final AlertDialog confirm = new AlertDialog.Builder(this).create();
		confirm.setMessage(message);
		confirm.setButton2("Ok", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {finish();overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);}});
		confirm.show();}
}
