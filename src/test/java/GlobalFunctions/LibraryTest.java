/*
 * Robolectric checks of library-level behaviour: preference values written through
 * PreferencesManager, single-value queries through Databasehelper, and the month lengths of Joda's
 * Coptic calendar.
 */
package GlobalFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDebug;

import com.meldenex.shineutility.Start;

import org.joda.time.DateTime;
import org.joda.time.chrono.CopticChronology;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Test
    public void preferencesAreReadBackFromTheStore() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesManager.setAgreedToMynews(context, "true");
        PreferencesManager.button_hit_count(context, 5);
        PreferencesManager.settime(context, "2026-12-16 10:30:00");
        // The static fields are overwritten after the writes, so the asserts below pass only if
        // the getters return what was stored.
        PreferencesManager.value_count = 1;
        PreferencesManager.time = "0000-00-00 00:00:00";
        assertEquals("true", PreferencesManager.hasAgreedToMynews(context));
        assertEquals(5, PreferencesManager.button_hit_count_no(context));
        assertEquals("2026-12-16 10:30:00", PreferencesManager.gettime(context));
    }

    @Test
    public void singleStringAnswersTheFirstColumnOrZero() throws Exception {
        Start.prepareDevice();
        Databasehelper db = new Databasehelper(RuntimeEnvironment.getApplication());
        db.createDataBase();
        // Counts the open databases before the two queries, so the last assert can check that none
        // is left open.
        int open = SQLiteDebug.getDatabaseInfo().dbStats.size();
        assertEquals("Bangalore", db.getSingleStr("Select DivisionName From DivisionMaster Order by DivisionName"));
        // On a fresh database this query answers "0", the value FirstPage treats as having no
        // licence.
        assertEquals("0", db.getSingleStr("Select RenewalDate FROM UnlockInfo"));
        assertTrue("each query closes its database", SQLiteDebug.getDatabaseInfo().dbStats.size() <= open);
    }

    @Test
    public void copticMonthRunsToThirteenOfFiveOrSixDays() {
        // In Joda's Coptic calendar a year is leap when year mod 4 equals 3, so the first year
        // here is plain and the second is leap.
        DateTime plain = new DateTime(1722, 1, 30, 0, 0, 0, 0, CopticChronology.getInstanceUTC());
        DateTime leap = new DateTime(1723, 12, 30, 0, 0, 0, 0, CopticChronology.getInstanceUTC());
        assertEquals(1, plain.getMonthOfYear());
        // Month 12 has 30 days, so six days after its last day is day 6 of month 13, which exists
        // only in a leap year.
        assertEquals(13, leap.plusDays(6).getMonthOfYear());
        // setCopy clamps day 30 to the last day of month 13: 5 in a plain year and 6 in a leap
        // year.
        assertEquals(5, plain.monthOfYear().setCopy(13).getDayOfMonth());
        assertEquals(6, leap.monthOfYear().setCopy(13).getDayOfMonth());
    }
}
