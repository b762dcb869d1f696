/*
 * Robolectric tests that drive the renewal screen, the home page and the About Us screen through
 * helpers inherited from Base, then check which activity each tap starts, the extras it carries,
 * and the dialogs, alerts and toasts it shows. Renewal dates are built relative to today by
 * date(), so each test's result does not depend on the day it runs. home() reaches HomePage the
 * way a user does, through the profile, the launch and Renewal's Continue button. Most tests start
 * from that shared path.
 */
package com.meldenex.shineutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class RenewalHomeTest extends Base {
    /**
     * Shifts today's date by the given number of months and formats it as MM/dd/yyyy. For example,
     * -1 run on 15 March gives 02/15 of the same year. Calendar.add clamps the day, so 31 March
     * minus one month lands on the last day of February.
     */
    static String date(int months) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, months);
        return new SimpleDateFormat("MM/dd/yyyy").format(day.getTime());
    }

    @Test
    public void renewalAheadNextYearOpensHomeAndPassedDateHasLapsed() throws Exception {
        // 10 January of next year is always in the future, whatever today's date is, so this
        // renewal date counts as ahead and Continue leads to HomePage.
        Renewal screen = open(Renewal.class, "rDate", "01/10/" + (Calendar.getInstance().get(Calendar.YEAR) + 1));
        click(screen, R.id.btnContinue);
        assertEquals(HomePage.class.getName(), started(screen).getComponent().getClassName());

        // A date one month back has passed, so Continue must show the lapsed alert and start no
        // activity.
        screen = open(Renewal.class, "rDate", date(-1));
        click(screen, R.id.btnContinue);
        assertEquals("Your Software is Completly Lapsed. Call 09000000001, 09000000002.", alert());
        assertEquals(null, started(screen));
    }

    @Test
    public void upgradeIsRefused() throws Exception {
        profile(date(1), "0");
        Renewal screen = (Renewal) launch();
        click(screen, R.id.btnUpgrade);
        // Advancing the main looper by a second lets work posted or delayed on it run before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Invalid Key1 and Key2", toast());
    }

    /** HomePage as the user reaches it: the start, then Renewal's Continue. */
    static HomePage home(String key2) throws Exception {
        // Sets the renewal a month ahead so Continue moves on rather than showing the lapsed
        // alert. key2 "0" is the case the tests expect to show the trial licence.
        profile(date(1), key2);
        Activity renewal = launch();
        click(renewal, R.id.btnContinue);
        return (HomePage) Start.follow(renewal);
    }

    static String label(HomePage home) {
        return ((TextView) home.findViewById(R.id.lblLicenseTo)).getText().toString();
    }

    @Test
    public void homeShowsTrialOrActivatedLicence() throws Exception {
        HomePage home = home("0");
        assertEquals("Shine Utility (Trial Version)", label(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.LayoutRegister).getVisibility());

        Start.prepareDevice();
        home = home("ABC123");
        assertEquals("Shine Utility (Activated To: Ravi Kumar)", label(home));
        assertEquals(View.GONE, home.findViewById(R.id.LayoutRegister).getVisibility());
    }

    @Test
    public void versionDialogShowsTheVersionName() throws Exception {
        HomePage home = home("0");
        click(home, R.id.btnVersionInfo);
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.lblinthisversion);
        assertEquals("In this version 1.0", version.getText().toString());
    }

    @Test
    public void rowsOpenTheirScreensWithTheirExtras() throws Exception {
        HomePage home = home("0");
        // Each row holds the view to tap, the activity it must start, an extra's key and that
        // extra's expected value. A null value expects the extra to be absent, since
        // getStringExtra returns null for a missing key.
        Object[][] rows = {
            {R.id.LayoutPolicyStatus, OnlinePolicyStatus.class, "OPT", "Status"},
            {R.id.LayoutRevivalQuo, OnlinePolicyRevival.class, "PolNo", ""},
            {R.id.LayoutPolicyLoan, OnlinePolicyLoanSurr.class, "OPT", "Loan"},
            {R.id.LayoutPolicySurrender, OnlinePolicyLoanSurr.class, "OPT", "Surrender"},
            {R.id.LayoutAccuredBonus, OnlinePolicyLoanSurr.class, "OPT", "Bonus"},
            {R.id.LayoutClaimDetails, OnlinePolicyClaimDetails.class, "OPT", "Claim"},
            {R.id.LayoutShineProducts, ShineOtherProducts.class, "N", null},
            {R.id.LayoutCurrentNAV, OnlineLinks.class, "N", "9"},
            {R.id.LayoutBranchList, OnlineLinks.class, "N", "16"},
            {R.id.LayoutNAVHistory, OnlineLinks.class, "N", "11"},
            {R.id.LayoutDoctorList, OnlinePolicyStatusOnlineMyAgency.class, "N", "12"},
            {R.id.LayoutOnlineUtils, OnlineOtherServices.class, "N", null},
            {R.id.LayoutAskLIC, OnlinePolicyRelatedOffline.class, "N", "2"},
            {R.id.LayoutAboutUs, AboutUs.class, "N", null},
            {R.id.LayoutRegister, RegisterOptions.class, "Type", "L"},
        };
        // Every row is tapped on the same HomePage, and its started intent is checked before the
        // next row is tapped.
        for (Object[] row : rows) {
            click(home, (Integer) row[0]);
            Intent next = started(home);
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            assertEquals(row[3], next.getStringExtra((String) row[2]));
        }
        // Share is checked apart from the table because it starts an ACTION_SEND intent, not a
        // named activity, so only its action and the start of its text are compared.
        click(home, R.id.LayoutShare);
        Intent share = started(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi Friend, Click below link to download Shine Utility"));
    }

    @Test
    public void closeAsksBeforeExiting() throws Exception {
        HomePage home = home("0");
        click(home, R.id.LayoutClose);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want To Exit the Application?", shadowOf(ask).getTitle().toString());
        // Declining must leave the page open. The second tap opens a fresh dialog, and accepting
        // it must finish the activity.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(home.isFinishing());
        click(home, R.id.LayoutClose);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutUsContinueCloses() throws Exception {
        AboutUs about = open(AboutUs.class);
        click(about, R.id.btnAboutUsContinue);
        assertTrue(about.isFinishing());
    }
}
