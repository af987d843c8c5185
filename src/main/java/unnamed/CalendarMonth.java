/*
 * Represents one calendar month as a value anchored to its first day. The constructor forces day
 * 1, passes the calendar through UtcCalendars.copyDay, and caches month, year, week length, month
 * length and start time from the result. Factory methods build instances from a year and month, a
 * timestamp or today, and addMonths returns a new instance. Equality and hashing use only year and
 * month, while ordering compares the underlying calendars. The parcel form stores year and then
 * month, and CREATOR reads them back through ofYearMonth.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarMonth implements Comparable, Parcelable {
    public static final Parcelable.Creator<CalendarMonth> CREATOR =
            new Parcelable.Creator<CalendarMonth>() {
        @Override
        public CalendarMonth createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readInt is the year and the
            // second is the month, matching the write order in writeToParcel.
            return ofYearMonth(in.readInt(), in.readInt());
        }

        @Override
        public CalendarMonth[] newArray(int size) {
            return new CalendarMonth[size];
        }
    };
    /**
     * Filled lazily by getLabel on its first call. It is not final and plays no part in equality.
     */
    public String displayName;
    public final Calendar calendar;
    public final int month;
    public final int year;
    public final int daysInWeek;
    public final int daysInMonth;
    public final long timeInMillis;

    public CalendarMonth(Calendar calendar) {
        // Calendar.set changes the caller's own Calendar. Day 1 is set before copyDay so the
        // stored calendar starts at the first of the month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.calendar = UtcCalendars.copyDay(calendar);
        this.month = this.calendar.get(Calendar.MONTH);
        this.year = this.calendar.get(Calendar.YEAR);
        // getMaximum of DAY_OF_WEEK gives the length of a week for this calendar system, which is
        // 7 for Gregorian.
        this.daysInWeek = this.calendar.getMaximum(Calendar.DAY_OF_WEEK);
        // getActualMaximum depends on the specific month and year, for example 31 for month 0 and
        // 28 or 29 for month 1 depending on leap years.
        this.daysInMonth = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        this.timeInMillis = this.calendar.getTimeInMillis();
    }

    public static CalendarMonth ofYearMonth(int year, int month) {
        Calendar calendar = UtcCalendars.newCalendar();
        calendar.set(Calendar.YEAR, year);
        // Calendar.MONTH is zero-based, so 0 means January.
        calendar.set(Calendar.MONTH, month);
        return new CalendarMonth(calendar);
    }

    public static CalendarMonth ofTimeInMillis(long timeInMillis) {
        Calendar calendar = UtcCalendars.newCalendar();
        calendar.setTimeInMillis(timeInMillis);
        return new CalendarMonth(calendar);
    }

    public static CalendarMonth now() {
        return new CalendarMonth(UtcCalendars.today());
    }

    /**
     * Counts the blank cells before day 1 in a week grid. With Monday (2) as the first weekday, a
     * month starting on Tuesday (3) gives 1. One starting on Sunday (1) gives -1, which wraps to 6
     * after adding daysInWeek.
     */
    public int getFirstDayOffset() {
        int difference = calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek();
        return difference < 0 ? difference + daysInWeek : difference;
    }

    /**
     * Sets the 1-based day on the calendar returned by copyDay and returns that day's millis
     * within this month.
     */
    public long getDayMillis(int day) {
        Calendar calendar = UtcCalendars.copyDay(this.calendar);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Reads the day number using this month's calendar settings, so the timestamp does not have to
     * fall inside this month.
     */
    public int getDayOfMonth(long timeInMillis) {
        Calendar calendar = UtcCalendars.copyDay(this.calendar);
        calendar.setTimeInMillis(timeInMillis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public String getLabel(Context context) {
        if (displayName == null) {
            displayName = DateFormatting.formatMonth(context, calendar.getTimeInMillis());
        }
        return displayName;
    }

    public long getStartMillis() {
        return calendar.getTimeInMillis();
    }

    /**
     * Calendar.add carries overflow into the year, so month 11 plus 2 gives month 1 of the next
     * year. The constructor then resets the day to 1.
     */
    public CalendarMonth addMonths(int monthsToAdd) {
        Calendar calendar = UtcCalendars.copyDay(this.calendar);
        calendar.add(Calendar.MONTH, monthsToAdd);
        return new CalendarMonth(calendar);
    }

    /**
     * Returns a signed month count. From year Y month 10 to year Y+1 month 1 gives 12 + (1 - 10) =
     * 3. Non-Gregorian calendars log a warning and return 0.
     */
    public int monthsUntil(CalendarMonth other) {
        if (calendar instanceof GregorianCalendar) {
            return (other.year - year) * 12 + (other.month - month);
        }

        Logger3.warn("Only Gregorian calendars are supported.");
        return 0;
    }

    /**
     * Compares the calendars' instants, so it can reflect fields other than the year and month
     * that equals checks.
     */
    public int compareCalendars(CalendarMonth another) {
        return calendar.compareTo(another.calendar);
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException when the argument is not a CalendarMonth.
        return this.compareCalendars((CalendarMonth) other);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CalendarMonth)) {
            return false;
        } else {
            CalendarMonth other = (CalendarMonth) o;
            return this.month == other.month && this.year == other.year;
        }
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields that equals compares, so equal months always share a hash.
        Object[] inputs = new Object[]{month, year};
        return Arrays.hashCode(inputs);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
    }
}
