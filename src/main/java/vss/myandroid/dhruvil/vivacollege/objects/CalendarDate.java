package vss.myandroid.dhruvil.vivacollege.objects;

import java.util.Calendar;
import java.util.Locale;

/**
 * A day of the calendar. toString() gives day/month/year as plain numbers (e.g. "5/7/2017"): MainActivitys turns it
 * into the date of the day's-lectures URL ("5-7-2017") and compares its month and year with the month totals.
 */
public class CalendarDate {
    private final int mDay, mMonth, mYear;

    /** The day that the calendar points at. */
    public CalendarDate(Calendar calendar) {
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so July is kept as 7 here. dayOfWeekToStringName subtracts
        // the 1 again before setting the calendar.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mYear = calendar.get(Calendar.YEAR);
    }

    public String dayToString() {
        return String.valueOf(mDay);
    }

    public String dayOfWeekToStringName() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time and other fields, so only the date set next decides the
        // weekday. Locale.ENGLISH keeps the name the same whatever the device language.
        calendar.clear();
        calendar.set(mYear, mMonth - 1, mDay);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
    }

    @Override
    public String toString() {
        return mDay + "/" + mMonth + "/" + mYear;
    }
}
