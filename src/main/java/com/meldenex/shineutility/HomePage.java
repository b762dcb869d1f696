/*
 * Acts as the main menu screen. On creation it reads two values from the local database to choose
 * between an activated label and a trial label, and hides the register row when activated. It then
 * shows one or two startup dialogs. If anything in that startup step throws, it shows a toast and
 * asks the database helper to copy a bundled database file. Each menu row is wired to launch
 * another screen with a fixed extra and a slide animation, or to share a text message. Exiting
 * from the close row or the back key goes through a Yes/No confirmation that finishes the
 * activity.
 */
package com.meldenex.shineutility;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class HomePage extends Activity {
		
	/**
	 * Register row: hidden once the licence value is long enough, and still given a click listener
	 * that opens the registration options screen.
	 */
	LinearLayout Register;
	TextView lbllicense;
	
	int i=0;		
	
	/**
	 * Holds the activity itself so the anonymous listeners can build dialogs with it as their
	 * Context.
	 */
	final Context context = this;	
	Databasehelper	Db = new Databasehelper(this);
	GeneralClass gc=new GeneralClass();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, since the views only exist once this layout
        // is inflated.
        setContentView(R.layout.home);
        
        // Only the licence label and startup dialogs are guarded here. The listener wiring after
        // the catch runs even when this block fails, so the menu stays usable after the fallback
        // copy.
        try
        {          	           	  
        	   lbllicense=(TextView)findViewById(R.id.lblLicenseTo);
        	   Register=(LinearLayout)findViewById(R.id.LayoutRegister);
        	   
        	   // Takes the single-value query result; the branch below depends only on its string
        	   // length.
        	   String NewRecord=Db.getSingleStr("Select Key2 FROM UnlockInfo");        	   
        	   // More than one character selects the activated branch. A value "AB" (length 2)
        	   // shows the user name and hides the register row, while a one-character value keeps
        	   // the trial label and leaves the row visible.
        	   if(NewRecord.toString().length()>1)
        	   {
        		   // The user name comes from a second, separate query against the same table.
        		   lbllicense.setText("Shine Utility (Activated To: " +Db.getSingleStr("Select UserName FROM UnlockInfo")+")");
        		   Register.setVisibility(View.GONE);
        	   }
        	   else
        	   {
        		   lbllicense.setText("Shine Utility (Trial Version)");
        	   }
        	   
        	   // Reads a static flag on the helper class, not on this instance. A value of 1 shows
        	   // the version dialog at startup, in addition to the on-demand button below.
        	   if(Databasehelper.iNewUpdate==1)
       			{
        		   prcNewVersionFile();  		   
       			}
        	   
        	   // Shown on every creation regardless of licence state, and created after the
        	   // version dialog when both appear. It is skipped if an earlier step in the block
        	   // threw.
        	   prcNewChanges();
        	   
        }
        catch(Exception e)
        {
        	// Any exception from the queries, the label updates or the dialogs lands here. The
        	// labels then keep whatever text the layout gave them.
        	Toast.makeText(getBaseContext(), "Copy latest db", Toast.LENGTH_LONG).show();        	
        	// Runs after the toast and before the stack trace is logged, using these two fixed
        	// file names.
        	Db.copyDataBase("table_utility.txt", "datafile.sqlite");
        	e.printStackTrace();        	   
        }
        
        
        ImageButton  btnversioninfo=(ImageButton)findViewById(R.id.btnVersionInfo);         
        // Reopens the same version dialog that the startup flag can trigger.
        btnversioninfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				prcNewVersionFile();
			}
		});
        
        
        LinearLayout  policystatus=(LinearLayout)findViewById(R.id.LayoutPolicyStatus);        
        policystatus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
						
				Intent I = new Intent(HomePage.this, OnlinePolicyStatus.class);
                I.putExtra("OPT","Status");
                startActivity(I);
                // Each launch here replaces the default transition with the slide-in/slide-out
                // pair right after starting the screen.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
        
        
        
        LinearLayout  revival=(LinearLayout)findViewById(R.id.LayoutRevivalQuo);        
        revival.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
						
				Intent I = new Intent(HomePage.this, OnlinePolicyRevival.class);
                // Passes an empty policy number string rather than omitting the extra.
                I.putExtra("PolNo","");
                startActivity(I);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);			
			}
		});
                
        LinearLayout  loan=(LinearLayout)findViewById(R.id.LayoutPolicyLoan);        
        loan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
						
				// The Loan, Surrender and Bonus rows open the same screen and differ only in the
				// OPT value.
				Intent I = new Intent(HomePage.this, OnlinePolicyLoanSurr.class);
                I.putExtra("OPT","Loan");
                startActivity(I);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
        
          
        LinearLayout  surrender=(LinearLayout)findViewById(R.id.LayoutPolicySurrender);        
        surrender.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
						
				Intent I = new Intent(HomePage.this, OnlinePolicyLoanSurr.class);
                I.putExtra("OPT","Surrender");
                startActivity(I);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
        
        LinearLayout  bonus=(LinearLayout)findViewById(R.id.LayoutAccuredBonus);        
        bonus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {						
				Intent I = new Intent(HomePage.this, OnlinePolicyLoanSurr.class);
                I.putExtra("OPT","Bonus");
                startActivity(I);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});

        
        LinearLayout  layClaimDetails=(LinearLayout)findViewById(R.id.LayoutClaimDetails);        
        layClaimDetails.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {						
				Intent I = new Intent(HomePage.this, OnlinePolicyClaimDetails.class);
                I.putExtra("OPT","Claim");
                startActivity(I);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
        
        LinearLayout  layShineProducts=(LinearLayout)findViewById(R.id.LayoutShineProducts);        
        layShineProducts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {						
				Intent I = new Intent(HomePage.this, ShineOtherProducts.class);               
                startActivity(I);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
        
        
        LinearLayout  curNAV=(LinearLayout)findViewById(R.id.LayoutCurrentNAV);        
        curNAV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {						
				// The current NAV, branch list and NAV history rows share this target and differ
				// only in the N string.
				Intent I = new Intent(HomePage.this, OnlineLinks.class);
                I.putExtra("N","9");
                startActivity(I);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
                
        LinearLayout  branch=(LinearLayout)findViewById(R.id.LayoutBranchList);        
        branch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {						
				Intent I = new Intent(HomePage.this, OnlineLinks.class);
                I.putExtra("N","16");
                startActivity(I);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
                
        LinearLayout  doctorlist=(LinearLayout)findViewById(R.id.LayoutDoctorList);        
        doctorlist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {						
				// Unlike the neighbouring rows, this one targets a different screen, still passing
				// an N string.
				Intent I = new Intent(HomePage.this, OnlinePolicyStatusOnlineMyAgency.class);
                I.putExtra("N","12");
                startActivity(I);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
        
        LinearLayout  NAVHistory=(LinearLayout)findViewById(R.id.LayoutNAVHistory);        
        NAVHistory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {						
				Intent I = new Intent(HomePage.this, OnlineLinks.class);
                I.putExtra("N","11");
                startActivity(I);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
        
        
        LinearLayout  OnlineUtils=(LinearLayout)findViewById(R.id.LayoutOnlineUtils);        
        OnlineUtils.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent newIntent = new Intent(HomePage.this,OnlineOtherServices.class);
				// Started for a result with request code 0, as are the about and register screens.
				startActivityForResult(newIntent,0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
        
        
        
        LinearLayout  shareApp=(LinearLayout)findViewById(R.id.LayoutShare);        
        shareApp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {						
			    
				// Built at click time by plain concatenation, including the store link.
				String msg= "Hi Friend, Click below link to download Shine Utility" +
				" (Policy Status via Online & Offline) Mobile Application for LIC." +				
				" An EASY-AFFORDABLE-EFFECTIVE Solution for YOU." +				
				" Check Out ShineUtility, https://play.google.com/store/apps/details?id=com.meldenex.shineutility";
				
			    // An implicit ACTION_SEND with type text/plain lets the system pick a receiving
			    // app; no chooser is wrapped around it.
			    Intent sendIntent = new Intent();
			    sendIntent.setAction(Intent.ACTION_SEND);
			    sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
			    sendIntent.setType("text/plain");
			    startActivity(sendIntent);	
			    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
        
        
        
        LinearLayout  Aboutus=(LinearLayout)findViewById(R.id.LayoutAboutUs);        
        Aboutus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent newIntent = new Intent(HomePage.this,AboutUs.class);
				startActivityForResult(newIntent,0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
        
        
        LinearLayout  asklic=(LinearLayout)findViewById(R.id.LayoutAskLIC);        
        asklic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {						
				Intent I = new Intent(HomePage.this, OnlinePolicyRelatedOffline.class);                
                I.putExtra("N","2");
                startActivity(I);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
        
        
        
        Register.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent newIntent = new Intent(HomePage.this,RegisterOptions.class);
				// Passes "L" under the Type key to the registration options screen.
				newIntent.putExtra("Type","L");
				startActivityForResult(newIntent,0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
        
        
        LinearLayout  Close=(LinearLayout)findViewById(R.id.LayoutClose);        
        Close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The close row asks for confirmation instead of finishing directly.
				showDialogeBox();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);				
			}
		});
        
        
	    
    }
	
	/**
	 * Shows an untitled dialog whose label reads "In this version " followed by the installed
	 * package's version name; its continue button only dismisses it.
	 */
	private void prcNewVersionFile()
	{
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.inthisversion);
		TextView lblname=(TextView)dialog.findViewById(R.id.lblinthisversion);
		try {
			// If the package lookup throws NameNotFoundException, the error is only logged and the
			// label keeps its layout text.
			lblname.setText("In this version " +getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Button dialogButtonCntnue = (Button) dialog.findViewById(R.id.btnContinue);
		dialogButtonCntnue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog is declared final so this anonymous listener can reach it and dismiss
				// it.
				dialog.dismiss();
			}
		});

 		dialog.show();
	}
	
	/**
	 * Same untitled-dialog pattern with a different layout and no dynamic text; it is shown on
	 * every creation from onCreate.
	 */
	private void prcNewChanges()
	{
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.onlinenote);
						
		Button dialogButtonCntnue = (Button) dialog.findViewById(R.id.btnContinue);
		dialogButtonCntnue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

 		dialog.show();
	}
	
	
	/**
	 * Intercepts the back key on release so that leaving the screen needs confirmation.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) { 
	    //Handle the back button
	    if (keyCode == KeyEvent.KEYCODE_BACK) {	        
	    		showDialogeBox();
	    	// Returning true consumes the event, so the default back handling does not close the
	    	// activity; only the dialog's Yes button does.
	    	return true;
	    }
	        // Every other key goes to the default handling.
	        return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Builds and shows a Yes/No confirmation, reached from both the close row and the back key.
	 */
	private void showDialogeBox()
	{
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Do You Want To Exit the Application?");		
				
		alert.setPositiveButton("Yes",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int whichButton)
			{				
					// Finishes only this activity.
					finish();
			}});
		alert.setNegativeButton("No",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int whichButton)
			{
				// Closes the dialog and leaves the menu as it was.
				dialog.cancel();
			}});
	
		alert.show();
	}
	
	
}
