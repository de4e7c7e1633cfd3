package vss.myandroid.dhruvil.vivacollege;

import android.view.View;

public class NewsDates {

    /**
     * Fills the date, title and description views of one news row from the post and returns the
     * same row view.
     */
    public View getDates(View row, PostValueNews list, PostBaseAdapterNews.ViewHolder viewHolder){
        String title,desc,day,month,years,date;
        try {
            title = list.getTitle();
            desc = list.getDesc();
            date = list.getDate();
            // Expects the date as three slash-separated parts; the first part is used as the month
            // number for the label, the second is shown as is.
            String[] parts = date.split("/");
            day = parts[0];
            month = parts[1];
            years = parts[2];
            // Takes the first four characters of the third part, so "3/15/2017 10:00" gives
            // "2017"; a shorter third part throws and is caught below.
            String year = years.substring(0,4);
            // Only the exact strings "1" to "12" match; "01" or any other value leaves the date
            // text unchanged, which can show stale text in a recycled row.
            if(day.equals("1")) {
                viewHolder.Date.setText("JAN" + "\n" + month + "\n" + year);
            } else if(day.equals("2")) {
                viewHolder.Date.setText("FEB"+"\n"+month+"\n"+year);
            } else if(day.equals("3")) {
                viewHolder.Date.setText("MAR"+"\n"+month+"\n"+year);
            } else if(day.equals("4")) {
                viewHolder.Date.setText("APR"+"\n"+month+"\n"+year);
            } else if(day.equals("5")) {
                viewHolder.Date.setText("MAY"+"\n"+month+"\n"+year);
            } else if(day.equals("6")) {
                viewHolder.Date.setText("JUNE"+"\n"+month+"\n"+year);
            }else if(day.equals("7")) {
                viewHolder.Date.setText("JULY"+"\n"+month+"\n"+year);
            } else if(day.equals("8")) {
                viewHolder.Date.setText("AUG"+"\n"+month+"\n"+year);
            } else if(day.equals("9")) {
                viewHolder.Date.setText("SEPT"+"\n"+month+"\n"+year);
            } else if(day.equals("10")) {
                viewHolder.Date.setText("OCT"+"\n"+month+"\n"+year);
            } else if(day.equals("11")) {
                viewHolder.Date.setText("NOV"+"\n"+month+"\n"+year);
            } else if(day.equals("12")) {
                viewHolder.Date.setText("DEC"+"\n"+month+"\n"+year);
            }
            // Title and description are set only when the date parsing above does not throw, so a
            // bad date also leaves these views unchanged.
            viewHolder.Title.setText(title);
            viewHolder.Desc.setText(desc);
        } catch(ArrayIndexOutOfBoundsException ae){
            ae.printStackTrace();
        } catch(Exception e){
            e.printStackTrace();
        }
        return row;
    }
}
