/*
 * Robolectric tests of the college's information screens: the institute list, the home screen's
 * course tabs, the development committee, the trust pages, the gallery and the notices. Each test
 * starts a screen with the inherited start helper, reads its views by id and checks their text,
 * visibility or size, or the intent the screen fires, taken with next or waitForNext. The notices
 * test puts JSON built by news() into StubServer.data, then drives the list, the cache read
 * through DBManager and a pull to refresh. The private helpers at the end turn views into lists of
 * strings, toggle a course section or fake a pull gesture.
 */
package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;
import vss.myandroid.dhruvil.vivacollege.Services.NewsService;
import vss.myandroid.dhruvil.vivacollege.adapters.ViewPagerAdapter;

public class CollegeTest extends AppTest {

    @Test
    public void institutesAreListedAndOpenTheirWebsiteAndMap() {
        Institute institute = start(Institute.class);
        ListView list = (ListView) institute.findViewById(R.id.listview);
        // The adapter is expected to hold exactly 13 institutes, so adding or removing one means
        // changing this count.
        assertEquals(13, list.getAdapter().getCount());
        // Passing null as convertView makes the adapter build a fresh row, so rows that are off
        // screen can be read as well.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("NORTHGATE ACADEMY & SENIOR SCHOOL", text(first, R.id.title1));
        assertTrue(text(first, R.id.title2).startsWith("Northgate Academy & Senior School,\nAcademy Road,"));

        // Clicking a row is expected to open that institute's website, and the next intent's data
        // is compared with its URL.
        list.performItemClick(first, 0, 0);
        assertEquals(Uri.parse("http://www.northgate-academy.example/"), next(institute).getData());
        // A fresh view is made for row 1 before clicking it, so the result depends only on the
        // position passed.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals(Uri.parse("http://lakeside-faculties.example/"), next(institute).getData());

        // The map search is for the whole address, "&" and all, as a maps app reads the q parameter.
        list.getAdapter().getView(7, null, list).findViewById(R.id.getloc).performClick();
        Intent map = next(institute);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo", map.getData().getScheme());
        // The encoded query is split on "&" before decoding. This only keeps the whole address
        // when the "&" inside it is still encoded (as %26), so element 0 is the full q parameter
        // and the decode then restores the "&".
        assertEquals("q=Lakeside Design & Building Academy\nGreenfield, Sample State 999001, India",
                Uri.decode(map.getData().getEncodedQuery().split("&")[0]));
    }

    @Test
    public void theHomeScreensCourseTabsOpenAndCloseTheirSections() {
        MainActivity main = start(MainActivity.class);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter();
        // Three tabs are expected: Graduation, Post Graduation and Self Finance, checked in that
        // order below.
        assertEquals(3, tabs.getTabCount());

        // Each tab is selected before its page's view is read from the adapter.
        tabs.getTabAt(0).select();
        View graduation = pages.getItem(0).getView();
        assertEquals("Graduation", tabs.getTabAt(0).getText());
        assertEquals(Arrays.asList("Science", "Arts", "Commerce"),
                texts(graduation, R.id.Sciencecoursefield, R.id.Artscoursefield, R.id.Commercecoursefield));
        // Only the number of Science courses is pinned here, not their names.
        assertEquals(6, courses(graduation, R.id.Sciencelistview).size());
        assertEquals(Arrays.asList("B. Com. (Bachelor of Commerce)"), courses(graduation, R.id.Commercelistview));
        // toggle asserts that the Science list starts out GONE, then opens it and closes it again.
        toggle(graduation, R.id.Sciencecoursefield, R.id.Sciencelistview);

        tabs.getTabAt(1).select();
        View postGraduation = pages.getItem(1).getView();
        assertEquals("Post Graduation", tabs.getTabAt(1).getText());
        assertEquals(Arrays.asList("M. A. Economics"), courses(postGraduation, R.id.Artslistview));
        assertEquals(Arrays.asList("MCom. Accountancy", "MCom. Banking", "MCom. E-Commerce"),
                courses(postGraduation, R.id.Commercelistview));
        toggle(postGraduation, R.id.Artscoursefield, R.id.Artslistview);

        tabs.getTabAt(2).select();
        View selfFinance = pages.getItem(2).getView();
        assertEquals("Self Finance", tabs.getTabAt(2).getText());
        // The Self Finance page has five section headers, compared here in this order.
        assertEquals(Arrays.asList("Hotel Management", "Management Studies", "Mass Media", "Commerce", "Science"),
                texts(selfFinance, R.id.Hotelmanagecoursefield, R.id.managementstudycoursefield,
                        R.id.Massmediacoursefield, R.id.Commercecoursefield, R.id.Sciencecoursefield));
        assertEquals(Arrays.asList("BMM (Bachelor of Mass Media)"), courses(selfFinance, R.id.Massmedialistview));
        toggle(selfFinance, R.id.Commercecoursefield, R.id.Commercelistview);
    }

    @Test
    public void theDevelopmentCommitteeListsEachRoleWithItsMembers() {
        DevelopmentComm committee = start(DevelopmentComm.class);
        ListView list = (ListView) committee.findViewById(R.id.dvlpCommitteelistView);
        List<String> roles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row that shows its nominee label starts a new role. Rows whose label is not
            // VISIBLE carry more members of the role above them.
            if (row.findViewById(R.id.nominee).getVisibility() == View.VISIBLE) {
                roles.add(text(row, R.id.nominee) + ":");
            }
            // Appends this row's name to the last role. For example, a labelled "Nominee Members"
            // row followed by four unlabelled rows gives one entry with five names joined by
            // spaces. Row 0 must show a label, or roles is still empty and get(-1) throws.
            roles.set(roles.size() - 1, roles.get(roles.size() - 1) + " " + text(row, R.id.committeename));
        }
        assertEquals(Arrays.asList("Nominee Chairperson: Shri. A.B. Example", "Nominee Secretory: Shri. C.D. Example",
                "Nominee Members: Shri. E.F. Example Shri. G. H. Example Shri. J.K. Example Dr. L. M. Example Shri. N.O.Q. Example",
                "Principal Secretory: Dr. R.S. Example", "Co-coordinator IQAC: Mrs. T. Example",
                "Nominated HOD: Dr. U. Example", "Elected Teaching Faculty: Ms. V. Example Dr. W. Example CA X. Example",
                "Alumni: Y. Example", "Elected Non- Teaching: Mrs. Z. Example",
                "Student Council Members: Ms. A. Sample Mr. B. Sample"), roles);
    }

    @Test
    public void theTrustsPagesShowTheirContent() {
        // For these two text pages the action bar title is the only check.
        assertEquals("Objective Of Trust", start(ObjectiveofTrust.class).getSupportActionBar().getTitle());
        assertEquals("Principal", start(Principal.class).getSupportActionBar().getTitle());

        Trustee trustee = start(Trustee.class);
        assertEquals("Trustee", trustee.getSupportActionBar().getTitle());
        // Picasso hands its results over after a delay on the (paused) clock: let it run.
        waitFor("the photos", () -> {
            // Each poll moves the paused main looper on by 50 ms so that queued image deliveries
            // run. The poll repeats until all three photos hold bitmaps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return photo(trustee, R.id.trusteepic1) != null && photo(trustee, R.id.trusteepic3) != null
                    && photo(trustee, R.id.trusteepic4) != null;
        });
        // Pins the decoded width of the fourth photo at 48 pixels.
        assertEquals(48, photo(trustee, R.id.trusteepic4).getWidth());
    }

    @Test
    public void galleryLoadsItsPageAndWithoutAConnectionShowsTheFailurePopup() {
        Gallery gallery = start(Gallery.class);
        assertEquals("http://www.college.example/android-gallery.aspx",
                shadowOf((WebView) gallery.findViewById(R.id.web)).getLastLoadedUrl());
        // When the page loads, no other activity is started.
        assertNull(next(gallery));

        // Only screens started after this call see the change, so a new Gallery is started.
        offline();
        Gallery offline = start(Gallery.class);
        Intent popup = next(offline);
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        // The key "transfered" must match, spelling included, the extra that the popup reads.
        assertEquals("failure", popup.getStringExtra("transfered"));
        assertEquals("Please Check Your Internet", popup.getStringExtra("message"));
        // Without a connection the WebView is never given a URL.
        assertNull(shadowOf((WebView) offline.findViewById(R.id.web)).getLastLoadedUrl());

        // After wifiOnly the page loads as it did in the first case.
        wifiOnly();
        Gallery tablet = start(Gallery.class);
        assertEquals("http://www.college.example/android-gallery.aspx",
                shadowOf((WebView) tablet.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void noticesListThisAcademicYearsNewsNewestFirstAndAreCached() throws Exception {
        // Dates around today: the academic year runs from June to May.
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1. This gives 1 to 12, as in the M/d/yyyy
        // dates the notices carry.
        int month = now.get(Calendar.MONTH) + 1;
        int year = now.get(Calendar.YEAR);
        // Start year of the current academic year. In month 3 of year Y it is Y - 1; in month 6 or
        // later it is Y.
        int start = month >= 6 ? year : year - 1;
        // Built without zero padding, such as 3/7/Y, matching the form of the other notice dates.
        String today = month + "/" + now.get(Calendar.DAY_OF_MONTH) + "/" + year;
        JSONArray news = new JSONArray();
        news.put(news("1", "Fee deadline", "Pay the second instalment.", "fees.pdf", today + " 11:58:00 PM"));
        news.put(news("2", "Welcome & orientation", "For the first-year students.", "", "6/1/" + start + " 8:00:00 AM"));
        // The 10th of March of the start year falls before June, so it lies in the previous
        // academic year and should not be listed.
        news.put(news("3", "Last year's results", "Of the final examinations.", "", "3/10/" + start + " 9:00:00 AM"));
        // December of the year before the start is older still and also drops out.
        news.put(news("4", "Old sports day", "On the grounds.", "", "12/5/" + (start - 1) + " 9:00:00 AM"));
        StubServer.data.put("news", news);

        wifiOnly();
        Newss notices = start(Newss.class);
        ListView list = (ListView) notices.findViewById(R.id.lvPcsPost);
        waitFor("the notices", () -> list.getAdapter() != null);
        // Only notices 1 and 2 fall in the current academic year. Notice 1 is dated today, so it
        // comes first.
        assertEquals(Arrays.asList("Fee deadline", "Welcome & orientation"), titles(list));
        View welcome = list.getAdapter().getView(1, null, list);
        // The label gives the upper-case month name, the day without padding and the year, on
        // three lines.
        assertEquals("JUNE\n1\n" + start, text(welcome, R.id.newsdate));
        assertEquals("For the first-year students.", text(welcome, R.id.newsdesc));

        // NewsService keeps the list that was shown, with its date labels.
        Intent service = shadowOf(notices).getNextStartedService();
        assertEquals(NewsService.class.getName(), service.getComponent().getClassName());
        // create and startCommand run the service's onCreate and onStartCommand now, on the test
        // thread, before the cache is read.
        Robolectric.buildService(NewsService.class, service).create().startCommand(0, 1);
        Cursor cached = new DBManager(notices).getdata();
        assertEquals(2, cached.getCount());
        cached.moveToPosition(1);
        // Row 1 holds the second notice. Column 1 is its title and column 3 its date label, stored
        // with a space after each line break, unlike the label on screen.
        assertEquals("Welcome & orientation|JUNE\n 1\n " + start, cached.getString(1) + "|" + cached.getString(3));
        cached.close();

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The detail screen is started with the intent that the item click produced, so it
        // receives that notice's extras.
        SingleItemViewNews notice = start(SingleItemViewNews.class, waitForNext(notices));
        assertEquals("Fee deadline", text(notice, R.id.titletext));
        assertEquals("Pay the second instalment.", text(notice, R.id.descriptiontext));
        // The detail shows the raw CurrDate string, not the month label.
        assertEquals(today + " 11:58:00 PM", text(notice, R.id.datetext));
        assertEquals("fees.pdf", text(notice, R.id.filenametext));

        // A notice posted since shows after a pull to refresh.
        news.put(news("5", "Holiday tomorrow", "The college stays closed.", "", today + " 11:59:00 PM"));
        pull((SwipeRefreshLayout) notices.findViewById(R.id.activity_main_swipe_refresh_layout));
        // The count of 3 is the new notice plus the two from this year. Its time of 11:59 PM puts
        // it above notice 1, at 11:58 PM.
        waitFor("the new notice", () -> list.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("Holiday tomorrow", "Fee deadline", "Welcome & orientation"), titles(list));
    }

    /**
     * Reads the text of each id under root, in the order the ids are given.
     */
    private static List<String> texts(View root, int... ids) {
        List<String> texts = new ArrayList<String>();
        for (int id : ids) {
            texts.add(text(root, id));
        }
        return texts;
    }

    /** The course names that a section's list holds. */
    private static List<String> courses(View page, int listId) {
        // Each row is built fresh from the adapter, as in the tests, so every course is read
        // whether or not it is on screen.
        ListView list = (ListView) page.findViewById(listId);
        List<String> courses = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            courses.add(text(list.getAdapter().getView(i, null, list), R.id.coursename));
        }
        return courses;
    }

    /** Taps a section's header, which opens its list; taps it again once it is enabled, which closes it. */
    private static void toggle(View page, int headerId, int listId) {
        View list = page.findViewById(listId);
        assertEquals(View.GONE, list.getVisibility());
        page.findViewById(headerId).performClick();
        // Two seconds on the paused looper let the opening run to its end before the height is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, list.getVisibility());
        // A height above 0 shows the list was laid out open, not only made visible.
        assertTrue(list.getHeight() > 0);
        page.findViewById(headerId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the second tap the list counts as closed when its height is 0. Its visibility is
        // not checked again.
        assertEquals(0, list.getHeight());
    }

    private static Bitmap photo(AppCompatActivity activity, int id) {
        Object drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        // Returns null while the view has no drawable, or one that is not a BitmapDrawable, so a
        // poll can wait for the real image.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static JSONObject news(String id, String title, String description, String file, String date) throws Exception {
        // Every item has type "News". FileType and FilePath are empty when file is empty;
        // otherwise they are "pdf" and the uploads URL followed by the file name.
        return new JSONObject().put("postid", id).put("type", "News").put("title", title).put("description", description)
                .put("FileName", file).put("FileType", file.isEmpty() ? "" : "pdf")
                .put("FilePath", file.isEmpty() ? "" : "http://college-site.example/Uploads/" + file).put("CurrDate", date);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        // Reads the title of each row, in the adapter's order, for comparing the sort order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.newstitle));
        }
        return titles;
    }

    /**
     * Drags down from the top of the list, as a user pulls to refresh. The spinner then hands over to the listener at
     * the end of its animation, which runs only as frames are drawn, and Robolectric draws none: hand over for it.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Every event shares the down time. Each move's event time grows with y, so the gesture
        // reads as a drag over 400 ms.
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Thirteen moves, from y = 40 to y = 400 in steps of 30 px, all at x = 100.
        for (int y = 40; y <= 400; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, 100, 400, 0));
        // The layout must be refreshing after the release, or the drag did not start a refresh at
        // all.
        assertTrue(layout.isRefreshing());
        // mListener is the private field that holds the support library's refresh listener.
        // Reading it by reflection lets the test call onRefresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
