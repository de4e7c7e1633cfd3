package vss.myandroid.dhruvil.vivacollege;

import android.view.View;

public class NewsDates {

    /**
     * Fills the date, title and description views of one news row from the post and returns the
     * same row view.
     */
    public View getDates(View row, PostValueNews post, PostBaseAdapterNews.ViewHolder viewHolder){
        String title,desc,day,month,years,date;
        try {
            title = post.getTitle();
            desc = post.getDesc();
            date = post.getDate();
            // Expects the date as three slash-separated parts: the month number, the day and the year.
            String[] parts = date.split("/");
            month = parts[0];
            day = parts[1];
            years = parts[2];
            // Takes the first four characters of the third part, so "3/15/2017 10:00" gives
            // "2017"; a shorter third part throws and is caught below.
            String year = years.substring(0,4);
            // Only the exact strings "1" to "12" match; "01" or any other value leaves the date
            // text unchanged, which can show stale text in a recycled row.
            if(month.equals("1")) {
                viewHolder.Date.setText("JAN" + "\n" + day + "\n" + year);
            } else if(month.equals("2")) {
                viewHolder.Date.setText("FEB"+"\n"+day+"\n"+year);
            } else if(month.equals("3")) {
                viewHolder.Date.setText("MAR"+"\n"+day+"\n"+year);
            } else if(month.equals("4")) {
                viewHolder.Date.setText("APR"+"\n"+day+"\n"+year);
            } else if(month.equals("5")) {
                viewHolder.Date.setText("MAY"+"\n"+day+"\n"+year);
            } else if(month.equals("6")) {
                viewHolder.Date.setText("JUNE"+"\n"+day+"\n"+year);
            }else if(month.equals("7")) {
                viewHolder.Date.setText("JULY"+"\n"+day+"\n"+year);
            } else if(month.equals("8")) {
                viewHolder.Date.setText("AUG"+"\n"+day+"\n"+year);
            } else if(month.equals("9")) {
                viewHolder.Date.setText("SEPT"+"\n"+day+"\n"+year);
            } else if(month.equals("10")) {
                viewHolder.Date.setText("OCT"+"\n"+day+"\n"+year);
            } else if(month.equals("11")) {
                viewHolder.Date.setText("NOV"+"\n"+day+"\n"+year);
            } else if(month.equals("12")) {
                viewHolder.Date.setText("DEC"+"\n"+day+"\n"+year);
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
