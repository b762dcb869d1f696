/*
 * Checks the web-page screens against LinkMaster rows: loading a page by number, closing on an
 * unknown number, the policy-number dialog, and menu rows passing their tags on.
 */
package com.meldenex.shineutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OnlineTest extends Base {
    @Before
    public void profileStored() throws Exception {
        // A renewal date far ahead, together with the createDataBase call inside profile, gives
        // these screens a database to read.
        profile("01/15/2099", "0");
    }

    static String page(Activity screen) {
        // Returns the address last handed to loadUrl.
        return shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void linkScreenLoadsThePageOfItsNumber() {
        assertEquals("http://vendor.example/nav", page(open(OnlineLinks.class, "N", "9")));
        // The subclass runs the same prcLoadLink lookup, so only the number decides which page
        // loads.
        assertEquals("http://vendor.example/doctors", page(open(OnlinePolicyStatusOnlineMyAgency.class, "N", "12")));
    }

    @Test
    public void unknownNumberClosesTheScreen() {
        Activity screen = open(OnlineLinks.class, "N", "99");
        assertEquals("Page not found.", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void policyScreenAsksThePolicyNumberAndLoadsItsPage() {
        Activity screen = open(OnlinePolicyStatus.class, "OPT", "Status");
        // The dialog opens from onCreate, so right after open it is the latest dialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter Policy No.", toast());
        // Submitting an empty number leaves the dialog showing.
        assertTrue(ask.isShowing());
        ((EditText) ask.findViewById(R.id.txtPolicyNo)).setText("123456789");
        ask.findViewById(R.id.btnSubmit).performClick();
        assertEquals("http://vendor.example/policystatus?policyno=123456789", page(screen));
    }

    @Test
    public void menuRowOpensItsLink() {
        Activity menu = open(OnlineOtherServices.class);
        click(menu, R.id.LayoutIFSC);
        assertEquals("23", started(menu).getStringExtra("N"));
        menu = open(ShineOtherProducts.class);
        click(menu, R.id.layShineBrand);
        // ShineOtherProducts inflates its own layout, whose rows carry their own tags.
        assertEquals("30", started(menu).getStringExtra("N"));
    }
}
