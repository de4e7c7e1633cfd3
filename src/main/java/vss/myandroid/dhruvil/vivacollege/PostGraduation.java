/*
 * Builds a fragment listing post-graduation courses in three collapsible sections, Science, Arts
 * and Commerce. Each section is a header text over a ListView that BaseAdapterGraduation fills
 * from a fixed array of course names. Tapping a closed header hides the other two lists, measures
 * its own list once, animates it open with expand and disables the other headers. Tapping it again
 * animates the list to zero with collapse and re-enables them. Static flags record which section
 * is open, and a tapped header ignores taps for one second.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PostGraduation extends Fragment {
    RelativeLayout ScienceRelativeLayout,ArtsRelativeLayout,CommerceRelativeLayout;
    ListView SciencelistView,ArtslistView,CommercelistView;
    TextView ScienceText,ArtsText,CommerceText;
    ArrayList<Instituteclass> arrayList1;
    ArrayList<Instituteclass> arrayList2;
    ArrayList<Instituteclass> arrayList3;
    /**
     * Each name becomes one Instituteclass row, so each array's length sets how many rows its
     * measuring method sums.
     */
    String[] ScienceCourseName = {"M. Sc. Biotechnology", "M. Sc. Bioanalytical Sciences", "M. Sc. Chemistry(Organic/Analytical)", "M. Sc. CS", "M. Sc. Environmental Sciences" , "M. Sc. Herbal Sciences" , "M. Sc. Physics(Electronics)" , "M. Sc. IT" };
    String[] ArtsCourseName = {"M. A. Economics"};
    String[] CommerceCourseName = {"MCom. Accountancy","MCom. Banking","MCom. E-Commerce"};
    /**
     * Static, so every instance of this fragment shares these open/closed flags. onCreateView
     * resets them all to false, so a new view always starts with every section closed.
     */
    static boolean Scienceflag;
    static boolean Artsflag;
    static boolean Commerceflag;
    /**
     * Written only as a side effect of the matching measuring method.
     */
    static ViewGroup.LayoutParams Scienceparams;
    static ViewGroup.LayoutParams Artsparams;
    static ViewGroup.LayoutParams Commerceparams;
    /**
     * Milliseconds that a tapped header stays disabled.
     */
    private long SPLASH_TIME_OUT=1000;
    /**
     * Cached target heights in pixels, where 0 means not yet measured. The first opening tap
     * measures and fills the cache, and later taps reuse it.
     */
    int Sciencefinalheight=0;
    int Artsfinalheight=0;
    int Commercefinalheight=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.postgraduation, container, false);

        ScienceRelativeLayout=(RelativeLayout)rootView.findViewById(R.id.Layout1);
        ArtsRelativeLayout=(RelativeLayout)rootView.findViewById(R.id.Layout2);
        CommerceRelativeLayout=(RelativeLayout)rootView.findViewById(R.id.Layout3);
        SciencelistView=(ListView)rootView.findViewById(R.id.Sciencelistview);
        ArtslistView=(ListView)rootView.findViewById(R.id.Artslistview);
        CommercelistView=(ListView)rootView.findViewById(R.id.Commercelistview);
        ScienceText=(TextView)rootView.findViewById(R.id.Sciencecoursefield);
        ArtsText=(TextView)rootView.findViewById(R.id.Artscoursefield);
        CommerceText=(TextView)rootView.findViewById(R.id.Commercecoursefield);
        arrayList1=new ArrayList<>();
        arrayList2=new ArrayList<>();
        arrayList3=new ArrayList<>();
        Scienceflag=false;
        Artsflag=false;
        Commerceflag=false;
        ScienceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the header at once and re-enabling it after SPLASH_TIME_OUT makes
                // repeated taps within that second do nothing.
                ScienceText.setEnabled(false);
                if(!Scienceflag){
                    // Only the other lists are hidden. Their headers stay visible but are disabled
                    // below until this section closes again.
                    ArtslistView.setVisibility(View.GONE);
                    CommercelistView.setVisibility(View.GONE);
                    Scienceflag=true;
                    if(Sciencefinalheight==0) {
                        // Heights of five or more digits drop their last digit and get a fixed padding
                        String height = String.valueOf(setScienceListViewHeightBasedOnChildren(SciencelistView));
                        // For example, a measured 12345 becomes "1234", giving 1234 + 650 = 1884.
                        // A four-digit 2400 is used unchanged.
                        if (height.length() >= 5) {
                            height = height.substring(0, height.length() - 1);
                            int h = Integer.parseInt(height);
                            Sciencefinalheight = h + 650;
                        } else {
                            Sciencefinalheight = Integer.parseInt(height);
                        }
                        // Animates from the list's current height to the target over 1741 ms. The
                        // else branch does the same with the cached value.
                        expand(SciencelistView, 1741, Sciencefinalheight);
                    }else{
                        expand(SciencelistView, 1741, Sciencefinalheight);
                    }
                    ArtsText.setEnabled(false);
                    CommerceText.setEnabled(false);
                    ScienceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.substract, 0);

                }else{
                    // Closing shows the other sections' containers and re-enables their headers.
                    // Their lists stay GONE until expand makes one visible again.
                    ArtsRelativeLayout.setVisibility(View.VISIBLE);
                    CommerceRelativeLayout.setVisibility(View.VISIBLE);
                    Scienceflag=false;
                    // Collapse only animates the height down to 0 and leaves the list VISIBLE.
                    collapse(SciencelistView, 1741, 0);
                    ArtsText.setEnabled(true);
                    CommerceText.setEnabled(true);
                    ScienceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
                }
                // Re-enables only this header, so while the section is open the other two headers
                // stay disabled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScienceText.setEnabled(true);
                    }
                }, SPLASH_TIME_OUT);

            }
        });
        ArtsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArtsText.setEnabled(false);
                // Mirrors the Science handler with its own flag, height cache and a 196 ms
                // animation.
                if(!Artsflag){
                    SciencelistView.setVisibility(View.GONE);
                    CommercelistView.setVisibility(View.GONE);
                    Artsflag=true;
                    if (Artsfinalheight==0){
                        String  height=String.valueOf(setArtsListViewHeightBasedOnChildren(ArtslistView));
                        // Both branches drop the last digit and add 100. A measured 1234 gives 123
                        // + 100 = 223, and 850 gives 85 + 100 = 185.
                        if(height.length()==4){
                            height=height.substring(0,height.length()-1);
                            int h=Integer.parseInt(height);
                            Artsfinalheight=h+100;
                        }else{
                            height=height.substring(0,height.length()-1);
                            int h=Integer.parseInt(height);
                            Artsfinalheight=h+100;
                        }
                        expand(ArtslistView, 196, Artsfinalheight);
                    }else{
                        expand(ArtslistView, 196, Artsfinalheight);
                    }
                    ScienceText.setEnabled(false);
                    CommerceText.setEnabled(false);
                    ArtsText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.substract,0);
                }else{
                    ScienceRelativeLayout.setVisibility(View.VISIBLE);
                    CommerceRelativeLayout.setVisibility(View.VISIBLE);
                    collapse(ArtslistView, 196, 0);
                    Artsflag=false;
                    ScienceText.setEnabled(true);
                    CommerceText.setEnabled(true);
                    ArtsText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.add,0);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ArtsText.setEnabled(true);
                    }
                }, SPLASH_TIME_OUT);
            }
        });
        CommerceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommerceText.setEnabled(false);
                // Mirrors the Science handler with its own flag, height cache and a 693 ms
                // animation.
                if(!Commerceflag){
                    SciencelistView.setVisibility(View.GONE);
                    ArtslistView.setVisibility(View.GONE);
                    Commerceflag=true;
                    if (Commercefinalheight==0){
                        String height=String.valueOf(setCommerceListViewHeightBasedOnChildren(CommercelistView));
                        // A four-digit height loses its last digit and gains 400, so 1500 gives
                        // 150 + 400 = 550. Any other length, such as 850, is used unchanged.
                        if (height.length() == 4) {
                            height = height.substring(0, height.length() - 1);
                            int h = Integer.parseInt(height);
                            Commercefinalheight = h + 400;
                        } else {
                            Commercefinalheight = Integer.parseInt(height);
                        }
                        expand(CommercelistView, 693, Commercefinalheight);
                    }else{
                        expand(CommercelistView, 693, Commercefinalheight);
                    }
                    ArtsText.setEnabled(false);
                    ScienceText.setEnabled(false);
                    CommerceText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.substract,0);
                }else{
                    ScienceRelativeLayout.setVisibility(View.VISIBLE);
                    ArtsRelativeLayout.setVisibility(View.VISIBLE);
                    collapse(CommercelistView,693, 0);
                    ArtsText.setEnabled(true);
                    ScienceText.setEnabled(true);
                    Commerceflag=false;
                    CommerceText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.add,0);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommerceText.setEnabled(true);
                    }
                }, SPLASH_TIME_OUT);
            }
        });
        // Adapters are set before the view is returned. Because the measuring methods run only on
        // a tap, they always find an adapter.
        for(int i=0;i<ScienceCourseName.length;i++){
            Instituteclass sobj =new Instituteclass();
            sobj.setCourseName(ScienceCourseName[i]);
            arrayList1.add(sobj);
        }
        for(int i=0;i<ArtsCourseName.length;i++){
            Instituteclass sobj =new Instituteclass();
            sobj.setCourseName(ArtsCourseName[i]);
            arrayList2.add(sobj);
        }
        for(int i=0;i<CommerceCourseName.length;i++){
            Instituteclass sobj =new Instituteclass();
            sobj.setCourseName(CommerceCourseName[i]);
            arrayList3.add(sobj);
        }
        // Each section gets its own BaseAdapterGraduation wrapping that section's list.
        BaseAdapterGraduation adapter1=new BaseAdapterGraduation(getContext(),arrayList1);
        SciencelistView.setAdapter(adapter1);
        BaseAdapterGraduation adapter2=new BaseAdapterGraduation(getContext(),arrayList2);
        ArtslistView.setAdapter(adapter2);
        BaseAdapterGraduation adapter3=new BaseAdapterGraduation(getContext(),arrayList3);
        CommercelistView.setAdapter(adapter3);
        return rootView;
    }
    /**
     * Makes v visible, then animates its layout height from its currently laid-out height to
     * height over time ms on a decelerating curve. Each frame writes the value into the layout
     * params and requests a new layout.
     */
    public static void expand(final View v, int time, int height) {

        int prevHeight  = v.getHeight();
        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, height);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(time);
        valueAnimator.start();
    }
    /**
     * Runs the same frame-by-frame height animation as expand but leaves visibility unchanged, so
     * the view stays in place at the target height.
     */
    public static void collapse(final View v, int time, int height) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(v.getHeight(), height);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(time);
        valueAnimator.start();
    }
    /**
     * Asks the adapter for a fresh view of each row and measures it at most the list's current
     * width with unbounded height. It sums those heights and adds one divider height per gap
     * between rows. For example, 8 rows of 150 px with 2 px dividers give 1200 + 7 × 2 = 1214. The
     * total is also written into the list's layout params as a side effect.
     */
    public  int setScienceListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Returning 0 here leaves the cached height at 0 after the digit handling, so the next
        // opening tap measures again.
        if (listAdapter == null) {
            // pre-condition
            return 0;
        }
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        Scienceparams = listView.getLayoutParams();
        Scienceparams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(Scienceparams);
        listView.requestLayout();
        return Scienceparams.height;
    }
    /**
     * Same computation as the Science version, storing its params in Artsparams.
     */
    public  int setArtsListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return 0;
        }
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        Artsparams = listView.getLayoutParams();
        Artsparams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(Artsparams);
        listView.requestLayout();
        return Artsparams.height;
    }
    /**
     * Same computation again for Commerce, storing its params in Commerceparams.
     */
    public  int setCommerceListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return 0;
        }
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        Commerceparams = listView.getLayoutParams();
        Commerceparams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(Commerceparams);
        listView.requestLayout();
        return Commerceparams.height;
    }
}
