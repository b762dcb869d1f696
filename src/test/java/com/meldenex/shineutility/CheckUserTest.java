/*
 * Drives CheckUser from a fresh launch through its mobile-number lookup and checks where each kind
 * of number leads: restoring the licence, an SMS code check, or trial registration. It also checks
 * the toasts for a short number and for no network.
 */
package com.meldenex.shineutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vendor.VendorServers;

public class CheckUserTest extends Base {
    /** Checks the number in from the screen the launcher opens, and waits until the lookup ends. */
    static CheckUser checkIn(String mobile) throws Exception {
        // On a fresh device the launcher lands on CheckUser, so this cast holds.
        CheckUser screen = (CheckUser) launch();
        type(screen, R.id.MobileNo, mobile);
        click(screen, R.id.btnGO);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls at most 1000 times, 10 ms apart, while the progress dialog still shows and the
        // screen has not closed. When no dialog was shown, as after a validation toast, the loop
        // does not run.
        for (int wait = 0; wait < 1000 && progress != null && progress.isShowing() && !screen.isFinishing(); wait++) {
            Thread.sleep(10);
            idle();
        }
        return screen;
    }

    @Test
    public void numberRegisteredOnThisPhoneRestoresItsLicence() throws Exception {
        Intent otp = started(checkIn("9845012671"));
        assertEquals("C00001", otp.getStringExtra("Cid"));
        assertEquals("Present", otp.getStringExtra("CType"));
        // With CType Present, OTPVerification restores the licence in onCreate, so following its
        // start ends on NewRegister.
        Activity screen = Start.follow(open(OTPVerification.class, "Cid", "C00001", "CType", "Present"));
        assertEquals("E", screen.getIntent().getStringExtra("Type"));
    }

    @Test
    public void numberRegisteredElsewhereIsCheckedByTheOtpSentBySms() throws Exception {
        Intent otp = started(checkIn("9845012672"));
        assertEquals(OTPVerification.class.getName(), otp.getComponent().getClassName());
        assertEquals("Update", otp.getStringExtra("CType"));
        // The last entry in VendorServers.outbox is the SMS just sent, stored as number then text.
        // The trailing dot of the text is what OTPVerification strips.
        String[] sms = VendorServers.outbox.get(VendorServers.outbox.size() - 1);
        assertEquals("9845012672", sms[0]);
        assertEquals("Shine Utilty OTP: 840210.", sms[1]);

        OTPVerification screen = open(OTPVerification.class, "Cid", "C00002", "CType", "Update");
        click(screen, R.id.btnOTPSubmit);
        assertEquals("Enter OTP", toast());
        // A code one digit off must be refused before the right code is accepted.
        type(screen, R.id.txtOTPPassword, "840211");
        click(screen, R.id.btnOTPSubmit);
        assertEquals("Invalid OTP", toast());
        type(screen, R.id.txtOTPPassword, "840210");
        click(screen, R.id.btnOTPSubmit);
        assertEquals("E", started(screen).getStringExtra("Type"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newAndUnregisteredNumbersGoToTrialRegistration() throws Exception {
        // Both numbers reach trial registration, each with Type T and the number carried as Mob.
        for (String mobile : new String[] {"9845012699", "9845012673"}) {
            Intent register = started(checkIn(mobile));
            assertEquals(NewRegister.class.getName(), register.getComponent().getClassName());
            assertEquals(mobile, register.getStringExtra("Mob"));
            assertEquals("T", register.getStringExtra("Type"));
        }
    }

    @Test
    public void shortNumberAndNoNetworkGetTheirToasts() throws Exception {
        checkIn("98450");
        assertEquals("Enter 10 digit Mobile No.", toast());
        ConnectivityManager network = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes checkNetworkConnection return false, so the lookup
        // stops at its toast.
        shadowOf(network).setActiveNetworkInfo(null);
        checkIn("9845012671");
        assertEquals("Inernet is Required. Please start internet.", toast());
    }
}
