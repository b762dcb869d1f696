/*
 * Checks a one-time code before restoring a licence on this phone. A CType of "Present" skips the
 * check; otherwise Submit compares the typed code with GeneralClass.OTPSent. Either the skip or a
 * match hands over to NewRegister in existing-licence mode.
 */
package com.meldenex.shineutility;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class OTPVerification extends Activity {

	EditText txtotp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otpreceive);
		txtotp=(EditText)findViewById(R.id.txtOTPPassword);

		//This phone is the registered one: no OTP was sent
		if(getIntent().getStringExtra("CType").equals("Present"))
		{
			prcRestoreLicense();
		}

		Button btnSubmit=(Button)findViewById(R.id.btnOTPSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Drops the last character, the trailing dot, so that the typed digits alone must
				// match; OTPSent has to be set earlier in the flow for this to work.
				String OTPSent=GeneralClass.OTPSent.substring(0, GeneralClass.OTPSent.length()-1);
				if(txtotp.getText().length()==0)
				{Toast.makeText(getBaseContext(), "Enter OTP", Toast.LENGTH_LONG).show();}
				else if(txtotp.getText().toString().equals(OTPSent))
				{prcRestoreLicense();}
				else
				{Toast.makeText(getBaseContext(), "Invalid OTP", Toast.LENGTH_LONG).show();}
			}
		});
		Button btnCancel=(Button)findViewById(R.id.btnOTPCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	//Restores the customer's registration on this phone
	void prcRestoreLicense()
	{
		Intent newIntent=new Intent(OTPVerification.this, NewRegister.class);
		newIntent.putExtra("Type","E");
		startActivityForResult(newIntent, 0);
		// Closing right after starting NewRegister keeps this screen off the back stack.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
}
