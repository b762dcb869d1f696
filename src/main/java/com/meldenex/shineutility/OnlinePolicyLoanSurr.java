/*
 * Asks for a policy number in a dialog, then loads into this screen's web view the LinkMaster row
 * whose LinkName equals the chosen option, with the number appended to its address. The dialog
 * opens once from onCreate and again from the Enter Policy button, and each call builds a fresh
 * dialog.
 */
package com.meldenex.shineutility;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

/**
 * Asks a policy number and shows the online page of the option the caller passes as OPT
 * (Status, Loan, Surrender, Bonus, Claim); a PolNo extra opens the Revival page.
 */
public class OnlinePolicyLoanSurr extends Activity {

	String Option;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlinepolicyloansurr);
		// A PolNo extra wins over OPT: when both are present, the Revival row is used.
		Option=getIntent().hasExtra("PolNo") ? "Revival" : getIntent().getStringExtra("OPT");
		ImageButton btnHeadingBack=(ImageButton)findViewById(R.id.btnBackHeading);
		btnHeadingBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		Button btnEnterPolicyNo=(Button)findViewById(R.id.btnEnterPolicyNo);
		btnEnterPolicyNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				prcEnterPolicy();
			}
		});
		prcEnterPolicy();
	}

	private void prcEnterPolicy()
	{
		final Dialog dialog=new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.onlineenterpolicy);
		final EditText txtpolicyno=(EditText)dialog.findViewById(R.id.txtPolicyNo);
		// The field is prefilled from PolNo when that extra is given; without it, the field starts
		// empty.
		txtpolicyno.setText(getIntent().getStringExtra("PolNo"));
		Button btnSubmit=(Button)dialog.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(txtpolicyno.getText().length()==0)
				{Toast.makeText(getBaseContext(), "Enter Policy No.", Toast.LENGTH_LONG).show();}
				else
				{
					// The boolean from prcLoadLink is ignored, so a missing row just leaves the
					// page as it was. For example, the Status row's address followed by the typed
					// number forms the page that loads.
					OnlineLinks.prcLoadLink(OnlinePolicyLoanSurr.this, "LinkName", Option, txtpolicyno.getText().toString());
					dialog.dismiss();
				}
			}
		});
		Button btnCancel=(Button)dialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
