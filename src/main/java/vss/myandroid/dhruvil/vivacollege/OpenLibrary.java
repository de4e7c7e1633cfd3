/*
 * Hosts the OPAC search screen as two swipeable tabs, Basic Search and Advanced Search, whose
 * fragments are held by a ViewPagerAdapter. onCreate also stores the application context in a
 * static field that getContext returns to callers that have no activity reference.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import vss.myandroid.dhruvil.vivacollege.Fragments.AdvancedSearch;
import vss.myandroid.dhruvil.vivacollege.Fragments.BasicSearch;
import vss.myandroid.dhruvil.vivacollege.adapters.ViewPagerAdapter;

public class OpenLibrary extends AppCompatActivity implements TabLayout.OnTabSelectedListener{

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Assigned in onCreate, so getContext returns null until an OpenLibrary has been created.
     */
    static Context context;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_library);

        context = getApplicationContext();
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Opac");


        tabLayout = (TabLayout)findViewById(R.id.tabLayout);

        viewPager = (ViewPager)findViewById(R.id.viewPager);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order follows the order of adding: index 0 is Basic Search and index 1 is Advanced
        // Search.
        viewPagerAdapter.addFragments(new BasicSearch(), "Basic Search");
        viewPagerAdapter.addFragments(new AdvancedSearch(), "Advanced Search");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(this);


    }
    public static Context getContext()
    {
        return context;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the chosen tab; tab positions equal page indexes because
        // setupWithViewPager builds the tabs from the pager.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
