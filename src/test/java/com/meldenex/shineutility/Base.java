/*
 * Helpers shared by the screen tests. Each test starts from Start.prepareDevice, then drives
 * screens by launching, opening with extras, typing and clicking. It reads back started intents,
 * toasts and alert messages.
 */
package com.meldenex.shineutility;

import static org.robolectric.Shadows.shadowOf;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The shared base of the tests: a phone with a device id, no app data, and the vendor's stand-ins. */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {
    @Before
    public void device() throws Exception {
        Start.prepareDevice();
    }

    /** The launcher and the screens it opens, as a phone starts the app. */
    static Activity launch() throws Exception {
        return Start.follow(Robolectric.buildActivity(FirstPage.class).setup().get());
    }

    /**
     * Extras come as name-value pairs; for example, open(X, "N", "9") puts N=9. An odd count
     * throws on the missing value.
     */
    static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Stores a profile in the app's database, as registration does. */
    static void profile(String renewalDate, String key2) throws Exception {
        // Creates the database first, because prepareDevice removed it and the insert needs the
        // file and its UnlockInfo table.
        new Databasehelper(RuntimeEnvironment.getApplication()).createDataBase();
        ContentValues values = new ContentValues();
        values.put("UserName", "Ravi Kumar");
        values.put("RenewalDate", renewalDate);
        // Both key columns take the key2 argument.
        values.put("Key1", key2);
        values.put("Key2", key2);
        // Flag 0 is OPEN_READWRITE, which the insert needs.
        SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, 0).insert("UnlockInfo", null, values);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Running the main looper after the click lets posted work, such as showing dialogs,
        // happen before the test reads the result.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Activity screen) {
        // Each call removes the next started intent from the queue and returns null once the queue
        // is empty, so a second call sees a later start.
        return shadowOf(screen).getNextStartedActivity();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
