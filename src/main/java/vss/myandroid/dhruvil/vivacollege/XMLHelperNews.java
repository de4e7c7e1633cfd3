package vss.myandroid.dhruvil.vivacollege;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHelperNews extends DefaultHandler {
    private String URL_MAIN="http://college-site.example/Xml_data/notices.xml";
    String TAG ="XMLHELPER";
    Boolean currTAG = false;
    String currTagVal = "";
    public PostValueNews record = null;
    public ArrayList<PostValueNews> dataset = new ArrayList<PostValueNews>();
    Calendar c = Calendar.getInstance();
    int nextyear=0,currentyear=0;
    String year1="",year2="";

    SimpleDateFormat month = new SimpleDateFormat("MM");

    public ArrayList<PostValueNews> getPostsList()
    {
        return dataset;
    }

    public void get()
    {
        SimpleDateFormat yearf = new SimpleDateFormat("yy");
        int curryear=Integer.parseInt(yearf.format(c.getTime()));
        SimpleDateFormat monthf = new SimpleDateFormat("MM");
        String currmonth = monthf.format(c.getTime());
        Log.d("curre",String.valueOf(curryear));
        Log.d("curre",currmonth);

        if(currmonth.equals("06")||currmonth.equals("07")||currmonth.equals("08")||currmonth.equals("09")||currmonth.equals("10")||currmonth.equals("11")||currmonth.equals("12"))
        {
            currentyear=curryear;
            nextyear=curryear+1;
            year1="20"+String.valueOf(currentyear);
            year2="20"+String.valueOf(nextyear);
        }
        else if(currmonth.equals("01")||currmonth.equals("02")||currmonth.equals("03")||currmonth.equals("04")||currmonth.equals("05"))
        {
            currentyear=curryear;
            nextyear=curryear-1;
            year1="20"+String.valueOf(currentyear);
            year2="20"+String.valueOf(nextyear);
        }
        Log.d("curre",year1);
        Log.d("curre",year2);

        try {
            //Get a SAXParser from the SAXPArserFactory
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();

            //Get the XMLReader of the SAXParser we created
            XMLReader xr = sp.getXMLReader();
            // Keep external entities out of the parse where the reader supports it
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
            }
            //Create a new ContentHandler and apply it to the XML-Reader
            xr.setContentHandler(this);

            //Create a new url object pointing to the url string
            URL sourceUrl = new URL(URL_MAIN);

            //Open an input stream on the url
            InputStream is = sourceUrl.openStream();

            //create a new input source from the input stream
            InputSource is1 = new InputSource(is);

            //parse the input source
            xr.parse(is1);



        } catch (Exception E){
            Log.e(TAG, "Exception" + E.getMessage());
        }
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        if(currTAG)
        {
            String a=new String (ch,start,length);
            currTagVal+=a;
        }

    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        Log.i(TAG,"TAG:"+localName);
        currTAG=true;
        currTagVal="";
        if (localName.equals("record"))
        {
            record = new PostValueNews(null,null,null,null,null,null,null,null);
            String type = atts.getValue("type");
            record.setType(type);
        }
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        currTAG=false;
        if(localName.equals("postid"))
        {
            record.setPostid(currTagVal);
        }
        else if(localName.equals("title"))
        {
            record.setTitle(currTagVal);
        }
        else if(localName.equals("description"))
        {
            record.setDesc(currTagVal);
        }
        else if(localName.equals("FileName"))
        {
            record.setFilename(currTagVal);
        }

        else if(localName.equals("FileType"))
        {
            record.setFiletype(currTagVal);
        }
        else if(localName.equals("FilePath"))
        {
            record.setFilepath(currTagVal);
        }

        else if(localName.equals("CurrDate"))
        {
            record.setDate(currTagVal);
        }

        if (localName.equals("record") && (record.getDate().contains(year1)||record.getDate().contains(year2)))
        {
            if(currentyear<nextyear)
            {
                try {
                    Date strMonth = month.parse(record.getDate());
                    String formatedMonth = month.format(strMonth);
                    if(formatedMonth.equals("06")||formatedMonth.equals("07")||formatedMonth.equals("08")||formatedMonth.equals("09")||formatedMonth.equals("10")||formatedMonth.equals("11")||formatedMonth.equals("12"))
                    {
                        dataset.add(record);
                    }
                    Log.d("curr",formatedMonth);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            else if(currentyear>nextyear)
            {
                try {
                    Date strMonth = month.parse(record.getDate());
                    String formatedMonth = month.format(strMonth);
                    if((formatedMonth.equals("01")||formatedMonth.equals("02")||formatedMonth.equals("03")||formatedMonth.equals("04")||formatedMonth.equals("05"))==record.getDate().contains(year1))
                    {
                        dataset.add(record);
                    }
                    Log.d("curr",formatedMonth);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
