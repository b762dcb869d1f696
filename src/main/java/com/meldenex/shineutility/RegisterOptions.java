/*
 * Shows three registration choices, each opening the next screen with a left slide and closing
 * this one. Both licence buttons open NewRegister, passing "Type" as "L" or "T" for a new licence
 * and "E" for an existing one, while the transfer button opens RegisterTransfer with no extra.
 * Back closes the screen with a right slide.
 */
package com.meldenex.shineutility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class RegisterOptions extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.registerhome);
		Button btnnewlicense = (Button)findViewById(R.id.btnNewLicense);
		btnnewlicense.setOnClickListener(new View.OnClickListener() {

			  @Override
			  public void onClick(View v) {
				  Intent newIntent=new Intent(RegisterOptions.this, NewRegister.class);
					
					// The launching intent must carry a "Type" string; any value containing L,
					// such as "L" or "XL", passes "L", and every other value passes "T".
					if(getIntent().getStringExtra("Type").contains("L")){
						newIntent.putExtra("Type", "L");
					}
					else{
						newIntent.putExtra("Type", "T");
					}
					
					startActivityForResult(newIntent, 0);
					// Finishing right after the launch drops this screen from the back stack.
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			  }
		});
		
		Button btnexistinglicense = (Button)findViewById(R.id.btnExistingLicense);
		btnexistinglicense.setOnClickListener(new View.OnClickListener() {

			  @Override
			  public void onClick(View v) {
				  Intent newIntent=new Intent(RegisterOptions.this, NewRegister.class);
					
					newIntent.putExtra("Type", "E");
					startActivityForResult(newIntent, 0);
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			  }
		});
		
		
		Button btntransferedId = (Button)findViewById(R.id.btnTransferId);
		btntransferedId.setOnClickListener(new View.OnClickListener() {

			  @Override
			  public void onClick(View v) {
				  Intent newIntent=new Intent(RegisterOptions.this, RegisterTransfer.class);
					
					
					startActivityForResult(newIntent, 0);
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			  }
		});
		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Returning true consumes the back key so default handling does not also run.
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
		
	}

}
