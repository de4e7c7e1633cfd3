/*
 * Replaces the locally stored news with the list returned by Newss.getdata() and then stops
 * itself. All the work runs inside onStartCommand. If the list has entries, it deletes the old
 * records. Each item's date is turned into a three-line label before the item is inserted. The
 * database is then closed, and START_NOT_STICKY tells Android not to restart the service.
 */
package vss.myandroid.dhruvil.vivacollege.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import vss.myandroid.dhruvil.vivacollege.DBManager;
import vss.myandroid.dhruvil.vivacollege.Newss;
import vss.myandroid.dhruvil.vivacollege.PostValueNews;
import vss.myandroid.dhruvil.vivacollege.application.App;

public class NewsService extends Service {
    /**
     * Returning null means clients cannot bind; the service is used only through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<PostValueNews> postValuesArrayListCount = new ArrayList<>();
        Context mContext;
        mContext = App.getAppContext();
        DBManager    dbManager = new DBManager(mContext);
        ArrayList<PostValueNews> arrayList = Newss.getdata();
        // Old rows are deleted only when the fetched list has entries, so an empty result keeps
        // the previous news.
        if(arrayList.size()!=0){dbManager.deleteRecord();}
        long id = 0;
        int i;
        for (i = 0; i < arrayList.size(); i++){
            // These are declared inside the loop, so every item starts from nulls and never
            // inherits values from the item before it.
            String text_news = null,text_title = null,text_dated = null,text_postid = null,ffilepath = null,ffilename = null,text_filetype = null;
            String day = null,year = null;

            PostValueNews postValuesArrayListCounts = arrayList.get(i);
            try{
                text_title = postValuesArrayListCounts.getTitle();
                text_news = postValuesArrayListCounts.getDesc();
                // date comes as month/day/year; build a three-line label from it
                String[] separated = postValuesArrayListCounts.getDate().split("/");
                String getmonth = separated[0];
                day=separated[1];
                String Year = separated[2];
                // Only the first four characters of the third part are kept, so "2019 10:30:00 AM"
                // becomes "2019". A third part shorter than four characters throws
                // StringIndexOutOfBoundsException, which is caught below, and that item is not
                // inserted.
                year=Year.substring(0,4);
                // For example "3/7/2019" gives "MAR\n 7\n 2019". A month written as "03" or
                // outside 1 to 12 matches no branch, so text_dated stays null and is inserted that
                // way.
                if(getmonth.equals("1")){text_dated = "JAN\n "+day+"\n "+year;}
                else if (getmonth.equals("2")){ text_dated = "FEB\n "+day+"\n "+year;}
                else if (getmonth.equals("3")){ text_dated = "MAR\n "+day+"\n "+year;}
                else if (getmonth.equals("4")){ text_dated = "APR\n "+day+"\n "+year;}
                else if (getmonth.equals("5")){ text_dated = "MAY\n "+day+"\n "+year;}
                else if (getmonth.equals("6")){ text_dated = "JUNE\n "+day+"\n "+year;}
                else if (getmonth.equals("7")){ text_dated = "JULY\n "+day+"\n "+year;}
                else if (getmonth.equals("8")){ text_dated = "AUGT\n "+day+"\n "+year;}
                else if (getmonth.equals("9")){ text_dated = "SEPT\n "+day+"\n "+year;}
                else if (getmonth.equals("10")){ text_dated = "OCT\n "+day+"\n "+year;}
                else if (getmonth.equals("11")){ text_dated = "NOV\n "+day+"\n "+year;}
                else if (getmonth.equals("12")){ text_dated = "DEC\n "+day+"\n "+year;}
                text_postid = postValuesArrayListCounts.getPostid();
                String text_type = postValuesArrayListCounts.getType();
                ffilepath = postValuesArrayListCounts.getFilepath();
                ffilename = postValuesArrayListCounts.getFilename();
                text_filetype = postValuesArrayListCounts.getFiletype();
                // id is overwritten on each insert, so after the loop it holds only the last
                // successful insert's result.
                id = dbManager.insertData(text_title,text_news,text_dated,text_postid, text_type,ffilepath,ffilename,text_filetype);
            }
            catch (ArrayIndexOutOfBoundsException e){e.printStackTrace();}
            catch (StringIndexOutOfBoundsException e){ e.printStackTrace();}
            catch (Exception e){ e.printStackTrace();}
        }
        if(id!=1)
        {
            String idd = String.valueOf(arrayList.size());
        }
        // The database is closed only after every insert, and stopSelf ends the service once this
        // call returns.
        dbManager.close();
        stopSelf();
        return START_NOT_STICKY;
    }
}
