/*
 * Callback that receives the CalendarDayView that was clicked.
 */
package vss.myandroid.dhruvil.vivacollege.interfaces;

import vss.myandroid.dhruvil.vivacollege.views.CalendarDayView;

public interface OnDayViewClickListener {
    void onDayViewClick(CalendarDayView view);
}
