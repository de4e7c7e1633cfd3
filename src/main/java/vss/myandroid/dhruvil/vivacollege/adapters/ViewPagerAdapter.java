/*
 * Serves a ViewPager from two parallel lists, one of fragments and one of tab titles. addFragments
 * appends to both together, so an index gives a page and its title. Tab order is the order of the
 * addFragments calls.
 */
package vss.myandroid.dhruvil.vivacollege.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The pages of a ViewPager: the fragments in the order they are added, each with its tab title. */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    ArrayList<String> tabTitles = new ArrayList<String>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Call this before the pager is given the adapter, since nothing here calls
     * notifyDataSetChanged after later additions.
     */
    public void addFragments(Fragment fragment, String title) {
        fragments.add(fragment);
        tabTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to getCount() minus one throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
