/*
 * Shows one CalendarDate as a centred text cell and hands taps to the listener given at
 * construction; the overridden setSelected repaints the cell, so selection state and colours
 * change together.
 */
package vss.myandroid.dhruvil.vivacollege.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import vss.myandroid.dhruvil.vivacollege.interfaces.OnDayViewClickListener;
import vss.myandroid.dhruvil.vivacollege.objects.CalendarDate;

/** A day cell of CustomCalendarView: shows the day's number and reports a tap to the calendar. */
public class CalendarDayView extends TextView {
    private final CalendarDate mDate;

    public CalendarDayView(Context context, CalendarDate date, final OnDayViewClickListener listener) {
        super(context);
        mDate = date;
        setText(date.dayToString());
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
        // Runs the overridden setSelected, so a new cell starts with the unselected colours rather
        // than TextView defaults.
        setSelected(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cell itself so the listener can read its date and change its
                // selection.
                listener.onDayViewClick(CalendarDayView.this);
            }
        });
    }

    public CalendarDate getDate() {
        return mDate;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? Color.parseColor("#3F51B5") : Color.TRANSPARENT);
        setTextColor(selected ? Color.WHITE : Color.parseColor("#212121"));
    }
}
