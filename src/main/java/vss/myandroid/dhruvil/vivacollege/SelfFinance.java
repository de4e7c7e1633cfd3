/*
 * Shows self-financed courses in five collapsible sections: Hotel Management, Management Studies,
 * Mass Media, Commerce and Science. Each section has a header TextView above a ListView of course
 * names, filled by BaseAdapterSelffinance. onCreateView binds the views, builds five lists of
 * Instituteclass from the fixed name arrays and gives each header a toggle listener. Clicking a
 * closed header hides the other lists, measures its own list once to get its full height, and
 * animates it open with expand. Clicking the open header animates its list back to height 0 with
 * collapse. While a section is open the other headers are disabled, and the clicked header stays
 * locked for SPLASH_TIME_OUT milliseconds.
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

/**
 * Each of the five sections has its own copy of every field group below, and each header has its
 * own listener. Adding a section means adding an entry to every group and another listener.
 */
public class SelfFinance extends Fragment {


    /**
     * The five lists are hidden, shown and resized by the header listeners. Their heights come
     * from the measuring methods at the bottom of the class.
     */
    ListView HotelManagementlistView,ManagementstudieslistView,MassMedialistView,CommercelistView,SciencelistView;
    /**
     * The headers act as toggles. Each one also shows an add or substract icon on its right to
     * mark whether its section is closed or open.
     */
    TextView HotelManagementText,ManagementstudiesText,MassMediaText,CommerceText,ScienceText;
    /**
     * The section containers. The closing branch of each listener makes the other four visible.
     */
    RelativeLayout HotelManagementRelativeLayout,ManagementstudiesRelativeLayout,MassMediaRelativeLayout,CommerceRelativeLayout,ScienceRelativeLayout;

    /**
     * Each array supplies the rows of one section, and its length is the row count the measuring
     * methods add up. Hotel Management, Management Studies and Mass Media have one row each.
     * Commerce and Science have three each.
     */
    String[] HotelManagementCourseName={"B. Sc. HS (Bachelor of Science in Hospitality Studies)"};
    String[] ManagementStudiesCourseName={"BMS (Bachelor of Management Studies)"};
    String[] MassMediaCourseName={"BMM (Bachelor of Mass Media)"};
    String[] CommerceCourseName={"BCAF (B. Com. in Accounting & Finance)","BCBI (B. Com. in Banking & Insurance)"
                                 ,"BFM (B. Com. in Finance & Marketing)"};
    String[] ScienceCourseName={"B. Sc. (Biochemistry)","B. Sc. (Biotechnology)","B. Sc. (Information Technology)"};

    /**
     * The lists follow section order: arrayList1 is Hotel Management, then Management Studies,
     * Mass Media and Commerce, and arrayList5 is Science.
     */
    ArrayList<Instituteclass> arrayList1,arrayList2,arrayList3,arrayList4,arrayList5;
    /**
     * These flags are static, so every instance of this fragment shares them. true means the
     * section is open. onCreateView sets all five back to false to match freshly inflated lists.
     */
    static boolean HotelManagementflag,ManagementStudiesflag,MassMediaflag,Commerceflag,Scienceflag;
    /**
     * The time in milliseconds that a clicked header stays disabled. It is longer than every
     * animation duration used below, the longest of which is 692 ms.
     */
    private long SPLASH_TIME_OUT=1000;
    /**
     * Each field holds the LayoutParams object that its list view itself uses, stored on the first
     * measurement. The height written through it and the height written by the animators both land
     * on that list.
     */
    static ViewGroup.LayoutParams HotelManagementparams,ManagementStudiesparams,MassMediaparams,Commerceparams,Scienceparams;
    /**
     * Cached full heights in pixels. A value of 0 means not yet measured, so the first open
     * measures and later opens reuse the value. These fields are set at declaration and not reset
     * in onCreateView, so a cached height survives when the same fragment instance recreates its
     * view.
     */
    int HotelManagementfinalheight=0,ManagementStudiesfinalheight=0,MassMediafinalheight=0,Commercefinalheight=0,Sciencefinalheight=0;


    /**
     * Animates v's layout height from its current height to targetHeight with a decelerating
     * curve. The view is made visible first because the listeners may have set it to GONE when
     * another section opened. Each frame writes the animated value into the layout params and
     * requests a layout, so the last frame leaves the height at targetHeight. For example, going
     * from 0 to 148 over 662 ms, the height grows fast at first and slows near 148.
     */
    public static void expand(final View v, int duration, int targetHeight) {

        // getHeight reports the size from the last layout pass. A height just written into the
        // layout params by a measuring method is not reflected yet, so the animation starts from
        // the height currently on screen.
        int prevHeight = v.getHeight();
        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
    /**
     * Runs the same frame-by-frame height animation toward targetHeight but never changes
     * visibility. With a target of 0 the list stays VISIBLE at height 0, and a later expand starts
     * from 0.
     */
    public static void collapse(final View v, int duration, int targetHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(v.getHeight(),targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.selffinance, container, false);

        // The containers are assigned in section order: Layout1 is Hotel Management through
        // Layout5, which is Science.
        HotelManagementRelativeLayout=(RelativeLayout)v.findViewById(R.id.Layout1);
        ManagementstudiesRelativeLayout=(RelativeLayout)v.findViewById(R.id.Layout2);
        MassMediaRelativeLayout=(RelativeLayout)v.findViewById(R.id.Layout3);
        CommerceRelativeLayout=(RelativeLayout)v.findViewById(R.id.Layout4);
        ScienceRelativeLayout=(RelativeLayout)v.findViewById(R.id.Layout5);

        HotelManagementlistView=(ListView)v.findViewById(R.id.Hotelmanagelistview);
        ManagementstudieslistView=(ListView)v.findViewById(R.id.managementstudylistview);
        MassMedialistView=(ListView)v.findViewById(R.id.Massmedialistview);
        CommercelistView=(ListView)v.findViewById(R.id.Commercelistview);
        SciencelistView=(ListView)v.findViewById(R.id.Sciencelistview);

        HotelManagementText=(TextView)v.findViewById(R.id.Hotelmanagecoursefield);
        ManagementstudiesText=(TextView)v.findViewById(R.id.managementstudycoursefield);
        MassMediaText=(TextView)v.findViewById(R.id.Massmediacoursefield);
        CommerceText=(TextView)v.findViewById(R.id.Commercecoursefield);
        ScienceText=(TextView)v.findViewById(R.id.Sciencecoursefield);

        // Every section starts closed when the view is created. This matters because the static
        // flags would otherwise carry state over from an earlier view or instance.
        HotelManagementflag=false;ManagementStudiesflag=false;MassMediaflag=false;Commerceflag=false;Scienceflag=false;

        // Fresh lists on each view creation, so the loops below do not add duplicate rows when the
        // view is rebuilt.
        arrayList1=new ArrayList<Instituteclass>();
        arrayList2=new ArrayList<Instituteclass>();
        arrayList3=new ArrayList<Instituteclass>();
        arrayList4=new ArrayList<Instituteclass>();
        arrayList5=new ArrayList<Instituteclass>();

        // Toggles the Hotel Management section. The header is disabled at once and re-enabled by
        // the posted Runnable 1000 ms later, so repeated taps cannot start overlapping animations.
        // The other four listeners follow the same steps with their own views, fields and
        // durations.
        HotelManagementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelManagementText.setEnabled(false);
                // The opening branch: this section is closed, so hide the others and expand this
                // one.
                if(HotelManagementflag==false){
                    HotelManagementText.setEnabled(false);
                    // The other lists are hidden at once rather than animated. They stay GONE
                    // until their own header expands them, because collapse never restores
                    // visibility.
                    ManagementstudieslistView.setVisibility(View.GONE);
                    MassMedialistView.setVisibility(View.GONE);
                    CommercelistView.setVisibility(View.GONE);
                    SciencelistView.setVisibility(View.GONE);
                    HotelManagementflag=true;
                    // Only the first open measures. The helper also writes the height into the
                    // list's params. If it returns 0 because the list has no adapter, the next
                    // open measures again.
                    if(HotelManagementfinalheight==0) {
                        // Integer.parseInt(String.valueOf(x)) turns the int into text and back,
                        // giving x unchanged. With one 60 px row, the cached height is 60 +
                        // divider × 0 = 60.
                        HotelManagementfinalheight = Integer.parseInt(String.valueOf(setHotelManagementListViewHeightBasedOnChildren(HotelManagementlistView)));
                        expand(HotelManagementlistView, 265, HotelManagementfinalheight);
                    }
                    else
                        expand(HotelManagementlistView, 265, HotelManagementfinalheight);

                    // Disabling the other headers keeps at most one section open. While this one
                    // is open, only its own header responds, and clicking it takes the closing
                    // branch.
                    ManagementstudiesText.setEnabled(false);
                    MassMediaText.setEnabled(false);
                    CommerceText.setEnabled(false);
                    ScienceText.setEnabled(false);
                    // Switches the header's right-hand icon to substract to show the section is
                    // open.
                    HotelManagementText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.substract, 0);
                }
                else {
                    // The closing branch: restores the other section containers.
                    ManagementstudiesRelativeLayout.setVisibility(View.VISIBLE);
                    MassMediaRelativeLayout.setVisibility(View.VISIBLE);
                    CommerceRelativeLayout.setVisibility(View.VISIBLE);
                    ScienceRelativeLayout.setVisibility(View.VISIBLE);
                    HotelManagementflag=false;

                    // Shrinks from the current height to 0. The cached final height is kept for
                    // the next open.
                    collapse(HotelManagementlistView,265,0);
                    // The other headers are enabled immediately. This header waits for the delayed
                    // Runnable.
                    ManagementstudiesText.setEnabled(true);
                    MassMediaText.setEnabled(true);
                    CommerceText.setEnabled(true);
                    ScienceText.setEnabled(true);
                    // Puts the add icon back on the closed header.
                    HotelManagementText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
                }
                // The click callback runs on the main thread, so this Handler posts to the main
                // looper. The Runnable re-enables the header on the UI thread after
                // SPLASH_TIME_OUT ms, whichever branch ran.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        HotelManagementText.setEnabled(true);
                    }
                }, SPLASH_TIME_OUT);
            }
        });
        // Toggles Management Studies in the same way, using 183 ms for both expanding and
        // collapsing.
        ManagementstudiesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagementstudiesText.setEnabled(false);
                if(ManagementStudiesflag==false){

                    HotelManagementlistView.setVisibility(View.GONE);
                    MassMedialistView.setVisibility(View.GONE);
                    CommercelistView.setVisibility(View.GONE);
                    SciencelistView.setVisibility(View.GONE);
                    ManagementStudiesflag=true;
                    if(ManagementStudiesfinalheight==0) {
                        // Management Studies has a single row, so no divider is added and the
                        // height equals that row's measured height.
                        ManagementStudiesfinalheight= Integer.parseInt(String.valueOf(setManagementStudiesListViewHeightBasedOnChildren(ManagementstudieslistView)));
                        expand(ManagementstudieslistView,183,ManagementStudiesfinalheight);
                    }
                    else
                        expand(ManagementstudieslistView,183,ManagementStudiesfinalheight);
                    // Locks the other headers while Management Studies is open.
                    HotelManagementText.setEnabled(false);
                    MassMediaText.setEnabled(false);
                    CommerceText.setEnabled(false);
                    ScienceText.setEnabled(false);
                    ManagementstudiesText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.substract, 0);
                }
                else {
                    HotelManagementRelativeLayout.setVisibility(View.VISIBLE);
                    MassMediaRelativeLayout.setVisibility(View.VISIBLE);
                    CommerceRelativeLayout.setVisibility(View.VISIBLE);
                    ScienceRelativeLayout.setVisibility(View.VISIBLE);
                    ManagementStudiesflag=false;
                    collapse(ManagementstudieslistView,183,0);
                    HotelManagementText.setEnabled(true);
                    MassMediaText.setEnabled(true);
                    CommerceText.setEnabled(true);
                    ScienceText.setEnabled(true);
                    ManagementstudiesText.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.add,0);
                }
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ManagementstudiesText.setEnabled(true);
                    }
                }, SPLASH_TIME_OUT);
            }
        });
        // Toggles Mass Media. It expands in 264 ms but collapses in 500 ms.
        MassMediaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MassMediaText.setEnabled(false);
                if(MassMediaflag==false){

                    HotelManagementlistView.setVisibility(View.GONE);
                    ManagementstudieslistView.setVisibility(View.GONE);
                    CommercelistView.setVisibility(View.GONE);
                    SciencelistView.setVisibility(View.GONE);
                    MassMediaflag=true;
                    if(MassMediafinalheight==0) {
                        // Mass Media also has one row, so this is the single row height.
                        MassMediafinalheight = Integer.parseInt(String.valueOf(setMassMediaListViewHeightBasedOnChildren(MassMedialistView)));


                        expand(MassMedialistView,264,MassMediafinalheight);
                    }
                    else
                        expand(MassMedialistView,264,MassMediafinalheight);
                    HotelManagementText.setEnabled(false);
                    ManagementstudiesText.setEnabled(false);
                    CommerceText.setEnabled(false);
                    ScienceText.setEnabled(false);
                    MassMediaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.substract, 0);
                }
                else {
                    HotelManagementRelativeLayout.setVisibility(View.VISIBLE);
                    ManagementstudiesRelativeLayout.setVisibility(View.VISIBLE);
                    CommerceRelativeLayout.setVisibility(View.VISIBLE);
                    ScienceRelativeLayout.setVisibility(View.VISIBLE);
                    MassMediaflag=false;
                    // Collapsing uses 500 ms, unlike the 264 ms expansion above.
                    collapse(MassMedialistView,500,0);
                    HotelManagementText.setEnabled(true);
                    ManagementstudiesText.setEnabled(true);
                    CommerceText.setEnabled(true);
                    ScienceText.setEnabled(true);
                    MassMediaText.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.add,0);
                }
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        MassMediaText.setEnabled(true);
                    }
                }, SPLASH_TIME_OUT);
            }
        });
        // Toggles Commerce, animating over 662 ms in both directions.
        CommerceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommerceText.setEnabled(false);
                if(Commerceflag==false){

                    HotelManagementlistView.setVisibility(View.GONE);
                    ManagementstudieslistView.setVisibility(View.GONE);
                    MassMedialistView.setVisibility(View.GONE);
                    SciencelistView.setVisibility(View.GONE);
                    Commerceflag=true;
                    if(Commercefinalheight==0) {
                        // Commerce has three rows, so two divider gaps are added. For example,
                        // rows of 48 px each with a 2 px divider give 144 + 2 × 2 = 148.
                        Commercefinalheight = Integer.parseInt(String.valueOf(setCommerceListViewHeightBasedOnChildren(CommercelistView)));

                        expand(CommercelistView,662,Commercefinalheight);
                    }
                    else
                        expand(CommercelistView,662,Commercefinalheight);
                    HotelManagementText.setEnabled(false);
                    ManagementstudiesText.setEnabled(false);
                    MassMediaText.setEnabled(false);
                    ScienceText.setEnabled(false);
                    CommerceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.substract, 0);
                }
                else {
                    // Restores the other section containers when Commerce closes.
                    HotelManagementRelativeLayout.setVisibility(View.VISIBLE);
                    ManagementstudiesRelativeLayout.setVisibility(View.VISIBLE);
                    MassMediaRelativeLayout.setVisibility(View.VISIBLE);
                    ScienceRelativeLayout.setVisibility(View.VISIBLE);
                    Commerceflag=false;

                    collapse(CommercelistView,662,0);
                    HotelManagementText.setEnabled(true);
                    ManagementstudiesText.setEnabled(true);
                    MassMediaText.setEnabled(true);
                    ScienceText.setEnabled(true);
                    CommerceText.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.add,0);
                }
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        CommerceText.setEnabled(true);
                    }
                }, SPLASH_TIME_OUT);
            }
        });
        // Toggles Science, animating over 692 ms in both directions.
        ScienceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScienceText.setEnabled(false);
                if(Scienceflag==false){

                    HotelManagementlistView.setVisibility(View.GONE);
                    ManagementstudieslistView.setVisibility(View.GONE);
                    MassMedialistView.setVisibility(View.GONE);
                    CommercelistView.setVisibility(View.GONE);
                    Scienceflag=true;
                    if(Sciencefinalheight==0) {
                        // Science has three rows, so, as with Commerce, the height covers the
                        // three rows plus two divider gaps.
                        Sciencefinalheight = Integer.parseInt(String.valueOf(setScienceListViewHeightBasedOnChildren(SciencelistView)));

                        expand(SciencelistView,692,Sciencefinalheight);
                    }
                    else
                        expand(SciencelistView,692,Sciencefinalheight);
                    HotelManagementText.setEnabled(false);
                    ManagementstudiesText.setEnabled(false);
                    MassMediaText.setEnabled(false);
                    CommerceText.setEnabled(false);
                    ScienceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.substract, 0);
                }
                else {
                    // Restores the other section containers when Science closes.
                    HotelManagementRelativeLayout.setVisibility(View.VISIBLE);
                    ManagementstudiesRelativeLayout.setVisibility(View.VISIBLE);
                    MassMediaRelativeLayout.setVisibility(View.VISIBLE);
                    CommerceRelativeLayout.setVisibility(View.VISIBLE);
                    Scienceflag=false;
                    collapse(SciencelistView,692,0);
                    HotelManagementText.setEnabled(true);
                    ManagementstudiesText.setEnabled(true);
                    MassMediaText.setEnabled(true);
                    CommerceText.setEnabled(true);
                    ScienceText.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.add,0);
                }
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ScienceText.setEnabled(true);
                    }
                }, SPLASH_TIME_OUT);
            }
        });

        // Wraps each course name in a new Instituteclass holding only the course name, keeping
        // array order so row i shows name i. The four loops that follow do the same for arrayList2
        // to arrayList5.
        for (int i = 0; i < HotelManagementCourseName.length; i++) {
            Instituteclass instituteclass = new Instituteclass();
            instituteclass.setCourseName(HotelManagementCourseName[i]);

            arrayList1.add(instituteclass);
        }
        for (int i = 0; i < ManagementStudiesCourseName.length; i++) {
            Instituteclass instituteclass = new Instituteclass();
            instituteclass.setCourseName(ManagementStudiesCourseName[i]);

            arrayList2.add(instituteclass);
        }for (int i = 0; i < MassMediaCourseName.length; i++) {
            Instituteclass instituteclass = new Instituteclass();
            instituteclass.setCourseName(MassMediaCourseName[i]);

            arrayList3.add(instituteclass);
        }for (int i = 0; i < CommerceCourseName.length; i++) {
            Instituteclass instituteclass = new Instituteclass();
            instituteclass.setCourseName(CommerceCourseName[i]);

            arrayList4.add(instituteclass);
        }for (int i = 0; i < ScienceCourseName.length; i++) {
            Instituteclass instituteclass = new Instituteclass();
            instituteclass.setCourseName(ScienceCourseName[i]);

            arrayList5.add(instituteclass);
        }
        // The adapters are attached after the listeners are registered. This order does not
        // matter, because the listeners only read the adapter when clicked, after this method has
        // returned.
        BaseAdapterSelffinance hotelmanageadaptor= new BaseAdapterSelffinance(getContext(), arrayList1);
        HotelManagementlistView.setAdapter(hotelmanageadaptor);
        BaseAdapterSelffinance managementstudiesadaptor= new BaseAdapterSelffinance(getContext(), arrayList2);
        ManagementstudieslistView.setAdapter(managementstudiesadaptor);
        BaseAdapterSelffinance massmediaadaptor= new BaseAdapterSelffinance(getContext(), arrayList3);
        MassMedialistView.setAdapter(massmediaadaptor);
        BaseAdapterSelffinance commerceadaptor= new BaseAdapterSelffinance(getContext(), arrayList4);
        CommercelistView.setAdapter(commerceadaptor);
        BaseAdapterSelffinance scienceadaptor= new BaseAdapterSelffinance(getContext(), arrayList5);
        SciencelistView.setAdapter(scienceadaptor);
        return v;

    }
    /**
     * Measures the full height of every row in listView, writes it into the list's layout params,
     * stores those params in HotelManagementparams and returns the height in pixels. Each row is
     * built fresh by the adapter and measured on its own. The gaps between rows add dividerHeight
     * × (count − 1). With no adapter it returns 0 without touching the list. With an adapter of
     * zero rows the result is minus the divider height.
     */
    public int setHotelManagementListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure. The caller treats 0 as not yet
        // measured.
        if (listAdapter == null) {
            return 0;
        }
        // The width comes from the list's parent, which the list fills: the list itself is still
        // gone (width 0) when it is first expanded, and rows measured at AT_MOST 0 would wrap at
        // every character and look many times taller than they are.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) listView.getParent()).getWidth(), View.MeasureSpec.AT_MOST);
        // The sum of the row heights only. Dividers are added once after the loop.
        int totalHeight=0;
        for (int i = 0; i < listAdapter.getCount(); i++) {

            // A null convertView makes the adapter build a new row view. Passing listView as the
            // parent lets the row's layout params resolve against the list.
            View listItem = listAdapter.getView(i, null, listView);
            // An UNSPECIFIED height lets each row take its full natural height.
            listItem.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        // These are the list's own params, so setting height here resizes the list view itself.
        HotelManagementparams = listView.getLayoutParams();
        HotelManagementparams.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(HotelManagementparams);
        // requestLayout only schedules a layout pass. This is why expand, called right after,
        // still reads the old height and animates from it.
        listView.requestLayout();
        // The caller caches this value in the section's final-height field.
        return HotelManagementparams.height;
    }
    /**
     * The same measurement for Management Studies, storing the params in ManagementStudiesparams.
     */
    public int setManagementStudiesListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        // Same width reasoning as the Hotel Management method: the parent's width limits the row
        // width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) listView.getParent()).getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight=0;
        for (int i = 0; i < listAdapter.getCount(); i++) {

            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        // The stored params are the list's own, so the new height applies to
        // ManagementstudieslistView.
        ManagementStudiesparams = listView.getLayoutParams();
        ManagementStudiesparams.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(ManagementStudiesparams);
        listView.requestLayout();
        return ManagementStudiesparams.height;
    }
    /**
     * The same measurement for Mass Media, storing the params in MassMediaparams.
     */
    public int setMassMediaListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) listView.getParent()).getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight=0;
        for (int i = 0; i < listAdapter.getCount(); i++) {

            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        // With Mass Media's single row, the divider term is dividerHeight × 0.
        MassMediaparams = listView.getLayoutParams();
        MassMediaparams.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(MassMediaparams);
        listView.requestLayout();
        return MassMediaparams.height;
    }
    /**
     * The same measurement for Commerce, storing the params in Commerceparams.
     */
    public int setCommerceListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) listView.getParent()).getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight=0;
        for (int i = 0; i < listAdapter.getCount(); i++) {

            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        Commerceparams = listView.getLayoutParams();
        // For example, three rows of 50, 50 and 70 px with a 1 px divider give 170 + 1 × 2 = 172.
        Commerceparams.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(Commerceparams);
        listView.requestLayout();
        return Commerceparams.height;
    }
    /**
     * The same measurement for Science, storing the params in Scienceparams.
     */
    public int setScienceListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) listView.getParent()).getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight=0;
        for (int i = 0; i < listAdapter.getCount(); i++) {

            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        Scienceparams = listView.getLayoutParams();
        // Science's three rows add two divider gaps, just as Commerce's do.
        Scienceparams.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(Scienceparams);
        listView.requestLayout();
        return Scienceparams.height;
    }




}
