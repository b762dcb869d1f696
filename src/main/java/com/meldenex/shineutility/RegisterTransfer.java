/*
 * Moves a licence to this phone. Submit checks the network and both unlock keys; then prcTransfer
 * sends the keys and this phone's upper-cased ANDROID_ID to the vendor's web service and reads the
 * first character of its reply. A reply starting with 1 to 4 shows the matching refusal. Any other
 * reply opens NewRegister in existing-licence mode and closes this screen.
 */
package com.meldenex.shineutility;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Moves a licence bought on another phone to this one.
 */
public class RegisterTransfer extends Activity {

	EditText txtUnlockkey1,txtUnlockkey2;
	String DeviceId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registertransfer);
		// Lets the blocking HTTP call in prcTransfer run on the main thread without StrictMode
		// stopping it.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		txtUnlockkey1=(EditText)findViewById(R.id.txtUnlockKey1);
		txtUnlockkey2=(EditText)findViewById(R.id.txtUnlockKey2);
		DeviceId=Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();

		Button btnSubmit=(Button)findViewById(R.id.btnKeySubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!new GeneralClass().checkNetworkConnection(RegisterTransfer.this))
				{Toast.makeText(getBaseContext(), "Inernet is Required. Please start internet.", Toast.LENGTH_LONG).show();}
				else if(txtUnlockkey1.getText().length()==0)
				{Toast.makeText(getBaseContext(), "Enter Unlock Key 1", Toast.LENGTH_LONG).show();}
				else if(txtUnlockkey2.getText().length()==0)
				{Toast.makeText(getBaseContext(), "Enter Unlock Key 2", Toast.LENGTH_LONG).show();}
				else
				{prcTransfer();}
			}
		});
		// One listener serves both Cancel and the heading's back button.
		View.OnClickListener close=new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		};
		((Button)findViewById(R.id.btnKeyCancel)).setOnClickListener(close);
		((ImageButton)findViewById(R.id.btnBackHeading)).setOnClickListener(close);
	}

	void prcTransfer()
	{
		// The order matters: the position of the reply's first character in "1234" picks the
		// message, so "1" gives the first entry and "4" the last.
		String[] Msg={"Invalid Unlock Keys.","Keys are already Used.","This device is allready Registered.","License Expired, Renew to Unlock."};
		try
		{
			HttpClient client=new DefaultHttpClient();
			// Each space in the keys becomes %20, so the request address stays one piece.
			String getURL="http://webservices.vendor.example/data.ashx?t=2&key1="+txtUnlockkey1.getText().toString()+"&key2="+txtUnlockkey2.getText().toString()+"&deviceid="+DeviceId+"&productcode=007";getURL=getURL.replace(" ", "%20");
			HttpResponse responseGet=client.execute(new HttpGet(getURL));
			String strResponse=EntityUtils.toString(responseGet.getEntity());
			// indexOf gives -1 for any character outside "1234". For example, a reply starting "3"
			// gives 2, the already-registered message, while one starting "0" gives -1 and the
			// transfer goes ahead. An empty reply makes substring throw, and the catch below turns
			// that into a toast.
			int code="1234".indexOf(strResponse.substring(0, 1));
			if(code>=0)
			{new AlertDialog.Builder(this).setMessage(Msg[code]).setPositiveButton("Ok", null).show();}
			else
			{
				//The keys now belong to this phone: restore its registration
				Intent newIntent=new Intent(RegisterTransfer.this, NewRegister.class);
				newIntent.putExtra("Type","E");
				startActivityForResult(newIntent, 0);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		}
		catch(Exception ex)
		{
			Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
		}
	}
}
