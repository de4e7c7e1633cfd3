package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import vss.myandroid.dhruvil.vivacollege.adapters.ViewPagerAdapter;

/**
 * The home screen's course lists with real text layout (native graphics), on a narrow, dense screen with large text:
 * an opened list is as tall as its rows. Needs no server, so it is not an AppTest (whose server the native sandbox
 * can't share).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w280dp-h640dp-xxxhdpi")
public class CourseListsTest {

    @Test
    public void anOpenedSelfFinanceListIsAsTallAsItsRows() {
        // Set before the activity is built, so its text is laid out at double size.
        RuntimeEnvironment.setFontScale(2f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Let the tab switch settle before reading its page.
        shadowOf(Looper.getMainLooper()).idle();
        View selfFinance = ((ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(2).getView();
        selfFinance.findViewById(R.id.Commercecoursefield).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ListView list = (ListView) selfFinance.findViewById(R.id.Commercelistview);
        // Every row must be laid out, none left unbound below the list's bottom.
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        // n rows have n - 1 dividers. Three rows of 100 px with a 2 px divider make 304.
        int rows = list.getDividerHeight() * (list.getChildCount() - 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += list.getChildAt(i).getHeight();
        }
        assertEquals(rows, list.getHeight());
    }
}
