/*
 * Checks the launcher's choice of screen: a fresh device opens CheckUser, and a stored renewal
 * date opens Renewal, which shows that date day first.
 */
package com.meldenex.shineutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

public class FirstPageTest extends Base {
    @Test
    public void freshDeviceOpensCheckUser() throws Exception {
        assertTrue(launch() instanceof CheckUser);
    }

    @Test
    public void storedProfileOpensRenewalWithItsDateAndSurvivesTheNextStart() throws Exception {
        profile("01/15/2027", "0");
        // The second launch must land on Renewal too, so starting the app again has to keep the
        // stored profile.
        for (int start = 0; start < 2; start++) {
            Activity screen = launch();
            assertTrue(screen instanceof Renewal);
            assertEquals("Your Shine Utility Renewal date: 15/01/2027",
                    ((TextView) screen.findViewById(R.id.lblRenewDate)).getText().toString());
        }
    }
}
