/*
 * Callback that receives a selected CalendarDate.
 */
package vss.myandroid.dhruvil.vivacollege.interfaces;

import vss.myandroid.dhruvil.vivacollege.objects.CalendarDate;

public interface OnDateSelectedListener {
    void onDateSelected(CalendarDate date);
}
