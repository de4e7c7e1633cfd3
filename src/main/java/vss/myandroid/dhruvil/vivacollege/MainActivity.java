/*
 * Builds the home screen: a toolbar with a drawer toggle and three course tabs, set up once in
 * onCreate. onResume rebuilds the drawer each time the screen returns. It reads the login flags
 * and account name from the MyPrefsFile preferences, and the stored photos and account counts from
 * DBManager. Menu entries are added through addEntry, which gives each item an id equal to its
 * index in entries, so onNavigationItemSelected can start the matching intent directly.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import vss.myandroid.dhruvil.vivacollege.Services.AttendanceService;
import vss.myandroid.dhruvil.vivacollege.activities.MainActivitys;
import vss.myandroid.dhruvil.vivacollege.adapters.ViewPagerAdapter;

/**
 * The launcher and home screen: its body shows the college's courses as tabs. Its drawer shows the active account's
 * name and photo and an entry for each screen that is opened from here: the public ones, Login, and those of the
 * signed-in student or staff member.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    /**
     * Intents parallel to the drawer menu: the item with id n opens entries.get(n).
     */
    private final ArrayList<Intent> entries = new ArrayList<Intent>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragments(new Graduation(), "Graduation");
        viewPagerAdapter.addFragments(new PostGraduation(), "Post Graduation");
        viewPagerAdapter.addFragments(new SelfFinance(), "Self Finance");
        viewPager.setAdapter(viewPagerAdapter);
        // Creates one tab per adapter page and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume rather than once, so a login, logout or account switch made in
        // another screen shows on return.
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        boolean hasStudentLoggedIn = settings.getBoolean("hasStudentLoggedIn", false);
        boolean hasStaffLoggedIn = settings.getBoolean("hasStaffLoggedIn", false);

        View header = navigationView.getHeaderView(0);
        TextView name = (TextView) header.findViewById(R.id.nav_name);
        // With either flag set the header shows the stored name, empty if none is stored; with
        // neither it shows the app name.
        name.setText(hasStudentLoggedIn || hasStaffLoggedIn ? settings.getString("name", "") : getString(R.string.app_name));
        DBManager dbManager = new DBManager(this);
        byte[] photo = null;
        // The student check comes first, so if both flags are set the student photo is used; a
        // photo is read only when its ProfilePic flag is also set.
        if (hasStudentLoggedIn && settings.getBoolean("ProfilePic", false)) {
            photo = photo(dbManager.getProfiledata(), 29, settings.getString("selected", ""));
        } else if (hasStaffLoggedIn && settings.getBoolean("ProfilePicStaff", false)) {
            photo = photo(dbManager.getStaffProfileData(), 14, settings.getString("Staffselected", ""));
        }
        // Switching is offered once more than one account is stored.
        Cursor students = dbManager.getProfiledata(), staff = dbManager.getStaffProfileData();
        int stored = students.getCount() + staff.getCount();
        // Both cursors and the manager are closed here, and photo closes the cursor it is given,
        // so every cursor opened in this method is closed.
        students.close();
        staff.close();
        dbManager.close();
        ImageView imageView = (ImageView) header.findViewById(R.id.nav_photo);
        // photo stays null with no login, with the photo flag off, or when the selected row does
        // not exist; then the platform's default app icon is shown.
        if (photo != null) {
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
        } else {
            imageView.setImageResource(android.R.drawable.sym_def_app_icon);
        }

        Menu menu = navigationView.getMenu();
        // Both are cleared together so ids restart at 0 and still match list indexes; otherwise
        // each resume would append another copy of every entry.
        menu.clear();
        entries.clear();
        // The public entries always come first, with ids 0 to 8; Switch Account, when shown, takes
        // 9 and pushes App Settings to 10.
        addEntry(menu, "Institutes", new Intent(this, Institute.class));
        addEntry(menu, "Development Committee", new Intent(this, DevelopmentComm.class));
        addEntry(menu, "Objective Of Trust", new Intent(this, ObjectiveofTrust.class));
        addEntry(menu, "Principal", new Intent(this, Principal.class));
        addEntry(menu, "Trustee", new Intent(this, Trustee.class));
        addEntry(menu, "Gallery", new Intent(this, Gallery.class));
        addEntry(menu, "College Notices", new Intent(this, Newss.class));
        addEntry(menu, "Library", new Intent(this, OpenLibrary.class));
        addEntry(menu, "Login", new Intent(this, Login.class));
        // For example, one stored student and one stored staff account give 2, so the entry
        // appears; a single account of either kind gives 1 and hides it.
        if (stored > 1) {
            addEntry(menu, "Switch Account", new Intent(this, SwitchAccounts.class));
        }
        addEntry(menu, "App Settings", new Intent(this, SettingsPage.class));
        // Not exclusive: with both flags set, both blocks run and the drawer holds two Profile and
        // two Notices entries, each with its own id.
        if (hasStudentLoggedIn) {
            addEntry(menu, "Profile", new Intent(this, Profile.class));
            addEntry(menu, "Fees", new Intent(this, StudentFees.class));
            addEntry(menu, "Suggestions", new Intent(this, YourSuggestion.class));
            addEntry(menu, "Attendance", new Intent(this, MainActivitys.class));
            addEntry(menu, "Notices", new Intent(this, StudentNotice.class).putExtra("Activity", "MainActivity"));
            // Login clears the attendance caches; this refills them, as SwitchAccounts does on a switch.
            startService(new Intent(this, AttendanceService.class).putExtra("stud_id", settings.getString("studentuserid", "")));
        }
        if (hasStaffLoggedIn) {
            addEntry(menu, "Profile", new Intent(this, StaffProfile.class));
            addEntry(menu, "Student Information", new Intent(this, StudentsInformation.class));
            addEntry(menu, "Roll No List", new Intent(this, StudentRollNo.class));
            addEntry(menu, "Notices", new Intent(this, StudentNotice.class).putExtra("Activity", "MainActivity"));
            addEntry(menu, "Post Notice", new Intent(this, PostNoticeList.class));
            addEntry(menu, "Change Password", new Intent(this, ChangePassword.class));
            addEntry(menu, "Attendance", new Intent(this, AttendanceLog.class));
            addEntry(menu, "Attendance Report", new Intent(this, AttendanceLogReportPopUp.class));
        }
    }

    // The stored account's photo: the row that the preference selects, or the last one stored when it is empty.
    private byte[] photo(Cursor cursor, int column, String selected) {
        // With an empty preference the last row is used, e.g. 3 rows give row 2. Otherwise the
        // preference must hold a decimal row index, as parseInt throws on anything else. An empty
        // cursor gives row -1, which moveToPosition rejects, so the result is null.
        int row = selected.equals("") ? cursor.getCount() - 1 : Integer.parseInt(selected);
        byte[] photo = cursor.moveToPosition(row) ? cursor.getBlob(column) : null;
        cursor.close();
        return photo;
    }

    private void addEntry(Menu menu, String title, Intent intent) {
        // The id is the list size before adding, so it equals the index the intent gets on the
        // next line.
        menu.add(Menu.NONE, entries.size(), Menu.NONE, title);
        entries.add(intent);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Looks the intent up by item id, which relies on every item having been added through
        // addEntry.
        startActivity(entries.get(item.getItemId()));
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
