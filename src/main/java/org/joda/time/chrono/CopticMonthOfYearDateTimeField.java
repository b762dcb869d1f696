/*
 * Gives the Coptic month number for an instant: twelve 30-day months plus a short thirteenth month
 * of 5 or 6 days. Days and the year come from the chronology it is given.
 */
package org.joda.time.chrono;

import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.PreciseDurationDateTimeField;

final class CopticMonthOfYearDateTimeField extends PreciseDurationDateTimeField {
    private static final long serialVersionUID = 7741038885247700323L;
    private final BaseGJChronology iChronology;

    CopticMonthOfYearDateTimeField(BaseGJChronology baseGJChronology, DurationField durationField) {
        super(DateTimeFieldType.monthOfYear(), durationField);
        this.iChronology = baseGJChronology;
    }

    public int get(long instant) {
        // Day of year 1–30 gives 1 and 31–60 gives 2. Days 361–366 give 13.
        return ((this.iChronology.getDayOfYear(instant) - 1) / 30) + 1;
    }

    public long set(long instant, int month) {
        long base = super.set(instant, month);
        // Moving to month 13 by a whole number of 30-day units can pass the end of the year. In a
        // 365-day year, day 28 plus 360 days lands on day 23 of the next year. Subtracting those
        // 23 days brings it back to day 365.
        if (month == 13) {
            int dayOfYear = this.iChronology.getDayOfYear(base);
            if (dayOfYear < 30) {
                base -= ((long) dayOfYear) * DateTimeConstants.MILLIS_PER_DAY;
            }
        }
        return base;
    }

    public DurationField getRangeDurationField() {
        return this.iChronology.years();
    }

    public boolean isLeap(long instant) {
        // Only month 13 in a leap year is leap, because that is where the sixth extra day falls.
        return get(instant) > 12 && this.iChronology.isLeapYear(this.iChronology.getYear(instant));
    }

    public int getLeapAmount(long instant) {
        return isLeap(instant) ? 1 : 0;
    }

    public DurationField getLeapDurationField() {
        return this.iChronology.days();
    }

    public int getMinimumValue() {
        return 1;
    }

    public int getMaximumValue() {
        return 13;
    }

    private Object readResolve() {
        // On deserialization, the chronology's own month field replaces this copy.
        return this.iChronology.monthOfYear();
    }
}
