/*
 * Covers registration: a trial prefilled from the server lookup and saved with a 30-day renewal,
 * the empty-field toast, and refused licence keys and existing licence. It also covers the three
 * buttons of RegisterOptions and a refused transfer. Tests that open NewRegister directly call
 * launch first so that the database exists.
 */
package com.meldenex.shineutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GlobalFunctions.Databasehelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class RegistrationTest extends Base {
    static String text(NewRegister screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String stored(String column) {
        // Reads the named column of the first row through getSingleStr; the column name is pasted
        // straight into the SQL.
        return new Databasehelper(RuntimeEnvironment.getApplication()).getSingleStr("Select " + column + " FROM UnlockInfo");
    }

    @Test
    public void trialIsPrefilledFromTheServerAndSavesTheProfile() throws Exception {
        // Following the lookup's start lands on NewRegister, whose fields come from the server's
        // record for that number.
        NewRegister screen = (NewRegister) Start.follow(CheckUserTest.checkIn("9845012673"));
        assertEquals("Suresh Patil", text(screen, R.id.txtClientName));
        assertEquals("AG1003", text(screen, R.id.txtAgencyCode));
        assertEquals("Mumbai", ((Spinner) screen.findViewById(R.id.cmbDivision)).getSelectedItem());
        assertEquals("Andheri", text(screen, R.id.txtBranch));
        assertEquals("suresh@mail.example", text(screen, R.id.txtEmailId));

        click(screen, R.id.btnSave);
        assertEquals("My Profile Saved.\nWelcome to Shine Utility..", alert());
        Calendar renewal = Calendar.getInstance();
        renewal.add(Calendar.DAY_OF_MONTH, 30);
        // The stored renewal date must be today plus 30 days, written as MM/dd/yyyy.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(renewal.getTime()), stored("RenewalDate"));
        // A trial leaves Key2 at "0".
        assertEquals("0", stored("Key2"));
        // The negative button of the welcome alert closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFieldGetsItsToast() throws Exception {
        // launch runs FirstPage, whose createDataBase call gives NewRegister the database that
        // prepareDevice removed.
        launch();
        NewRegister screen = open(NewRegister.class, "Mob", "9845012698", "Type", "T");
        click(screen, R.id.btnSave);
        assertEquals("Enter Client Name", toast());
    }

    @Test
    public void licenceKeysAreRefusedAndNothingIsStored() throws Exception {
        launch();
        NewRegister screen = open(NewRegister.class, "Type", "L");
        type(screen, R.id.txtClientName, "Ravi Kumar");
        type(screen, R.id.txtMobileNO, "9845012671");
        type(screen, R.id.txtEmailId, "ravi@mail.example");
        type(screen, R.id.txtAgencyCode, "AG1001");
        ((Spinner) screen.findViewById(R.id.cmbDivision)).setSelection(1);
        type(screen, R.id.txtUnlockKey1, "KEY1");
        type(screen, R.id.txtUnlockKey2, "KEY2");
        click(screen, R.id.btnSave);
        assertEquals("Invalid Unlock Keys.", alert());
        // A refused licence leaves RenewalDate at "0", so the next start still opens CheckUser.
        assertEquals("0", stored("RenewalDate"));
    }

    @Test
    public void existingLicenceIsRefused() throws Exception {
        launch();
        open(NewRegister.class, "Type", "E");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("9845012671");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("User Not Registered.", alert());
    }

    @Test
    public void registerOptionsOpenTheirScreens() throws Exception {
        int[] buttons = {R.id.btnNewLicense, R.id.btnExistingLicense, R.id.btnTransferId};
        // The transfer button passes no Type extra, so getStringExtra returns null for it.
        String[] types = {"L", "E", null};
        Class<?>[] targets = {NewRegister.class, NewRegister.class, RegisterTransfer.class};
        for (int i = 0; i < 3; i++) {
            // Each round opens a fresh screen, because every click closes the screen it was made
            // on.
            RegisterOptions screen = open(RegisterOptions.class, "Type", "L");
            click(screen, buttons[i]);
            Intent next = started(screen);
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("Type"));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void transferNeedsKeysAndIsRefused() throws Exception {
        RegisterTransfer screen = open(RegisterTransfer.class);
        // With the network present and both keys empty, the key 1 check answers first.
        click(screen, R.id.btnKeySubmit);
        assertEquals("Enter Unlock Key 1", toast());
        type(screen, R.id.txtUnlockKey1, "KEY1");
        type(screen, R.id.txtUnlockKey2, "KEY2");
        click(screen, R.id.btnKeySubmit);
        // This alert means the reply started with "1", which selects the first entry of
        // prcTransfer's message table.
        assertEquals("Invalid Unlock Keys.", alert());
    }
}
