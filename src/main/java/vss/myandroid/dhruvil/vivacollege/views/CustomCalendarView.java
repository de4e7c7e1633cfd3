/*
 * Keeps the shown month in mMonth, pinned to its first day, and the chosen day in mSelected as a
 * CalendarDate so the choice outlives month changes. showMonth rebuilds the whole grid on every
 * move and re-highlights the chosen day when it falls in the shown month. Taps arrive through
 * onDayViewClick, which moves the highlight and notifies mListener if one is set.
 */
package vss.myandroid.dhruvil.vivacollege.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import vss.myandroid.dhruvil.vivacollege.R;
import vss.myandroid.dhruvil.vivacollege.interfaces.OnDateSelectedListener;
import vss.myandroid.dhruvil.vivacollege.interfaces.OnDayViewClickListener;
import vss.myandroid.dhruvil.vivacollege.objects.CalendarDate;

/**
 * A month calendar: the month's name with buttons to the previous and the next month, and a row of day cells per
 * week. It starts on today's month with today selected. A tap on a day selects it and reports it to the
 * OnDateSelectedListener, and setting the listener reports the selected day at once.
 */
public class CustomCalendarView extends LinearLayout implements OnDayViewClickListener {
    private static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private final Calendar mMonth = Calendar.getInstance();
    private final TextView mTitle;
    private final LinearLayout mDays;
    private CalendarDate mSelected;
    private CalendarDayView mSelectedView;
    private OnDateSelectedListener mListener;

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_custom_calendar, this, true);
        mTitle = (TextView) findViewById(R.id.calendar_title);
        mDays = (LinearLayout) findViewById(R.id.calendar_days);
        findViewById(R.id.calendar_previous).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(-1);
            }
        });
        findViewById(R.id.calendar_next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(1);
            }
        });
        // Taken before the day is reset to the 1st, so the starting selection is today rather than
        // the month's first day.
        mSelected = new CalendarDate(mMonth);
        // Pinning the day to 1 keeps add(MONTH, ±1) from clamping (31 January plus one month would
        // land on 28 February) and gives the grid loop its start-of-month reference for before().
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        // A move of 0 just lays out the current month.
        showMonth(0);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
        // Reports the current selection at once, so the caller gets the starting day without
        // waiting for a tap.
        listener.onDateSelected(mSelected);
    }

    @Override
    public void onDayViewClick(CalendarDayView view) {
        // mSelectedView is null after a month change when the chosen day is not in the shown
        // month; then there is no highlighted cell to clear.
        if (mSelectedView != null) {
            mSelectedView.setSelected(false);
        }
        view.setSelected(true);
        mSelectedView = view;
        mSelected = view.getDate();
        if (mListener != null) {
            mListener.onDateSelected(mSelected);
        }
    }

    /** Moves the shown month by the given number of months and lays out its weeks. */
    private void showMonth(int by) {
        mMonth.add(Calendar.MONTH, by);
        mTitle.setText(mMonth.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " " + mMonth.get(Calendar.YEAR));
        mDays.removeAllViews();
        // The old cells were just removed; the reference is set again only if the chosen day is in
        // this month.
        mSelectedView = null;
        LinearLayout week = newWeek();
        for (String name : WEEK_DAYS) {
            TextView label = new TextView(getContext());
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            week.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        Calendar day = (Calendar) mMonth.clone();
        // Steps back to the Sunday on or before the 1st: if the 1st is a Wednesday (DAY_OF_WEEK
        // 4), this adds 1 − 4 = −3 days; if it is a Sunday, it adds 0.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        // Runs while the cursor is inside the month or before its 1st, so the first week's leading
        // days count; each pass adds seven days. November 2026 starts on a Sunday and yields five
        // weeks, the last ending on 5 December.
        while (day.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH) || day.before(mMonth)) {
            week = newWeek();
            for (int i = 0; i < 7; i++) {
                View cell;
                // Days of the neighbouring months get empty Views, which keep the seven
                // equal-width columns aligned.
                if (day.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH)) {
                    CalendarDayView dayView = new CalendarDayView(getContext(), new CalendarDate(day), this);
                    // Matches on the d/m/yyyy string, since CalendarDate defines no equals.
                    if (dayView.getDate().toString().equals(mSelected.toString())) {
                        dayView.setSelected(true);
                        mSelectedView = dayView;
                    }
                    cell = dayView;
                } else {
                    cell = new View(getContext());
                }
                week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private LinearLayout newWeek() {
        LinearLayout week = new LinearLayout(getContext());
        mDays.addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return week;
    }
}
