/*
 * Shows three collapsible lists of bachelor's course names: Science, Arts and Commerce. Each
 * section has a header TextView and a ListView. onCreateView wires the header taps, then fills
 * each list through a BaseAdapterGraduation. A tap opens that section's list by animating its
 * height up to a measured target, or closes it by animating the height to zero. While one section
 * is open, the other headers are disabled and the other lists are hidden. The static flags record
 * which section is open.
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

public class Graduation extends Fragment {
    RelativeLayout ScienceRelativeLayout;
    RelativeLayout ArtsRelativeLayout;
    RelativeLayout CommerceRelativeLayout;
    ListView SciencelistView;
    ListView ArtslistView;
    ListView CommercelistView;
    TextView ScienceText;
    TextView ArtsText;
    TextView CommerceText;

    /**
     * Row data for the Science, Arts and Commerce adapters, in that order. Each is filled once
     * from the matching course-name array.
     */
    ArrayList<Instituteclass> arrayList;
    ArrayList<Instituteclass> arrayList1;
    ArrayList<Instituteclass> arrayList2;

    /**
     * Each string becomes one list row, so the array length sets the row count and therefore the
     * measured height of the list.
     */
    String ScienceCourseName[] = {
            "B. Sc. (Bachelor of Science) Botany",
            "B. Sc. (Bachelor of Science) Chemistry",
            "B. Sc. (Computer Science)",
            "B. Sc. (Bachelor of Science) Physics",
            "B. Sc. (Bachelor of Science) Zoology",
            "B. Sc. (Bachelor of Science) Mathematics"
    };
    String ArtsCourseName[] = {
            "B. A. (Bachelor of Arts) Economics",
            "B. A. (Bachelor of Arts) History",
            "B. A. (Bachelor of Arts) Political Science"
    };
    String CommerceCourseName[] = {
            "B. Com. (Bachelor of Commerce)"
    };

    /**
     * Each flag is true while its list is open. They are static, so every instance of this
     * fragment shares them; onCreateView resets them.
     */
    static boolean Scienceflag,Artsflag,Commerceflag;
    /**
     * Filled by the measure methods with the list's own LayoutParams object, whose height those
     * methods overwrite.
     */
    static ViewGroup.LayoutParams Scienceparams,Artsparams,Commerceparams;
    /**
     * Delay in milliseconds before a tapped header is enabled again.
     */
    private long SPLASH_TIME_OUT = 1000;


    /**
     * Cached target heights for expand. Zero means not computed yet, so the next open measures
     * again; a null adapter yields 0 and stays uncached.
     */
    int Sciencefinalheight = 0;
    int Artsfinalheight = 0;
    int Commercefinalheight = 0;




    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.graduation, container,false);
        ScienceRelativeLayout=view.findViewById(R.id.Layout1);
        ArtsRelativeLayout=view.findViewById(R.id.Layout2);
        CommerceRelativeLayout=view.findViewById(R.id.Layout3);
        SciencelistView =view.findViewById(R.id.Sciencelistview);
        ArtslistView =view.findViewById(R.id.Artslistview);
        CommercelistView =view.findViewById(R.id.Commercelistview);
        ScienceText=view.findViewById(R.id.Sciencecoursefield);
        ArtsText=view.findViewById(R.id.Artscoursefield);
        CommerceText=view.findViewById(R.id.Commercecoursefield);


        arrayList=new ArrayList<Instituteclass>();
        arrayList1=new ArrayList<Instituteclass>();
        arrayList2=new ArrayList<Instituteclass>();
        // Reset here because static values survive from an earlier view of this fragment.
        Scienceflag=false;
        Artsflag=false;
        Commerceflag=false;

        ScienceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header stays disabled for SPLASH_TIME_OUT (1000 ms), so that a second tap
                // does not toggle it again at once; Arts and Commerce stay disabled until Science
                // is closed.
                ScienceText.setEnabled(false);
                if(Scienceflag==false) {

                    // Hides the other two lists directly. Only the closing branch touches the
                    // RelativeLayouts, setting them visible.
                    ArtslistView.setVisibility(View.GONE);
                    CommercelistView.setVisibility(View.GONE);
                    Scienceflag=true;

                    // The measured height is computed once and reused on later opens.
                    if(Sciencefinalheight==0) {
                        String SciencefinalheightString = String.valueOf(setScienceListViewHeightBasedOnChildren(SciencelistView));
                        // Heights of five or more digits lose their last digit and gain 100. For
                        // example, 12345 becomes "1234" and then 1334. A height of 980 has three
                        // digits and is used unchanged.
                        if(SciencefinalheightString.length()>=5) {
                            SciencefinalheightString = SciencefinalheightString.substring(0, SciencefinalheightString.length() - 1);
                            Sciencefinalheight = Integer.parseInt(SciencefinalheightString) + 100;
                        }
                        else
                        {
                            Sciencefinalheight = Integer.parseInt(SciencefinalheightString);
                        }
                        // The animation lasts 1169 ms and starts from the list's current height.
                        expand(SciencelistView, 1169, Sciencefinalheight);
                    }
                    else
                    {
                        expand(SciencelistView, 1169, Sciencefinalheight);
                    }


                    // Keeps the other sections from opening while Science is open. The closing
                    // branch enables them again.
                    ArtsText.setEnabled(false);
                    CommerceText.setEnabled(false);

                    // Swaps the right-hand drawable to R.drawable.substract while open; the
                    // closing branch sets it back to R.drawable.add.
                    ScienceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.substract, 0);
                }
                else
                {
                    ArtsRelativeLayout.setVisibility(View.VISIBLE);
                    CommerceRelativeLayout.setVisibility(View.VISIBLE);

                    Scienceflag=false;

                    // Animates down to height 0. collapse leaves the list VISIBLE, only with zero
                    // height.
                    collapse(SciencelistView, 1169, 0);

                    ArtsText.setEnabled(true);
                    CommerceText.setEnabled(true);
                    ScienceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
                }
                // The Handler is created on the thread running onClick, so the Runnable runs on
                // that thread's looper after SPLASH_TIME_OUT.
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
            public void onClick(View v) {
                ArtsText.setEnabled(false);
                // Follows the same open and close pattern as Science, with Arts' own height rule
                // and a 648 ms duration.
                if(Artsflag==false) {
                    SciencelistView.setVisibility(View.GONE);
                    CommercelistView.setVisibility(View.GONE);
                    Artsflag=true;

                    if(Artsfinalheight==0) {
                        String ArtsfinalheightString = String.valueOf(setArtsListViewHeightBasedOnChildren(ArtslistView));
                        // Only a height of exactly four digits is changed: 1234 becomes "123",
                        // then 173. Three-digit or five-digit heights pass through unchanged.
                        if(ArtsfinalheightString.length()==4) {
                            ArtsfinalheightString = ArtsfinalheightString.substring(0, ArtsfinalheightString.length() - 1);
                            Artsfinalheight = Integer.parseInt(ArtsfinalheightString) + 50;
                        }
                        else
                        {
                            Artsfinalheight = Integer.parseInt(ArtsfinalheightString);
                        }
                        expand(ArtslistView, 648, Artsfinalheight);
                    }
                    else
                    {
                        expand(ArtslistView, 648, Artsfinalheight);
                    }


                    ScienceText.setEnabled(false);
                    CommerceText.setEnabled(false);
                    ArtsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.substract, 0);
                }
                else
                {
                    ScienceRelativeLayout.setVisibility(View.VISIBLE);
                    CommerceRelativeLayout.setVisibility(View.VISIBLE);
                    // Here the flag is cleared after the animation starts, whereas Science clears
                    // it before. Both happen in the same click, so either order gives the same
                    // state.
                    collapse(ArtslistView, 648, 0);
                    ScienceText.setEnabled(true);
                    CommerceText.setEnabled(true);
                    Artsflag=false;

                    ArtsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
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
            public void onClick(View v) {
                CommerceText.setEnabled(false);
                // Follows the same open and close pattern, with a 255 ms animation.
                if(Commerceflag==false) {
                    SciencelistView.setVisibility(View.GONE);
                    ArtslistView.setVisibility(View.GONE);
                    Commerceflag=true;

                    if(Commercefinalheight==0) {
                        String CommercefinalheightString = String.valueOf(setCommerceListViewHeightBasedOnChildren(CommercelistView));
                        // Only a height of exactly four digits is changed: 1234 becomes "123",
                        // then 223.
                        if(CommercefinalheightString.length()==4) {
                            CommercefinalheightString = CommercefinalheightString.substring(0, CommercefinalheightString.length() - 1);
                            Commercefinalheight = Integer.parseInt(CommercefinalheightString) + 100;
                        }
                        else
                        {
                            Commercefinalheight = Integer.parseInt(CommercefinalheightString);
                        }
                        expand(CommercelistView, 255, Commercefinalheight);
                    }
                    else
                    {
                        expand(CommercelistView, 255, Commercefinalheight);
                    }


                    ArtsText.setEnabled(false);
                    ScienceText.setEnabled(false);
                    CommerceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.substract, 0);
                }
                else
                {
                    ScienceRelativeLayout.setVisibility(View.VISIBLE);
                    ArtsRelativeLayout.setVisibility(View.VISIBLE);
                    collapse(CommercelistView,255, 0);
                    ArtsText.setEnabled(true);
                    ScienceText.setEnabled(true);
                    Commerceflag=false;

                    CommerceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
                }
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        CommerceText.setEnabled(true);
                    }
                }, SPLASH_TIME_OUT);

            }
        });

        // Wraps each course name in an Instituteclass with only its course name set, keeping array
        // order.
        for(int i=0;i<ScienceCourseName.length;i++)
        {
            Instituteclass instituteclass1=new Instituteclass();
            instituteclass1.setCourseName(ScienceCourseName[i]);
            arrayList.add(instituteclass1);
        }
        for(int i=0;i<ArtsCourseName.length;i++)
        {
            Instituteclass instituteclass1=new Instituteclass();
            instituteclass1.setCourseName(ArtsCourseName[i]);
            arrayList1.add(instituteclass1);
        }
        for(int i=0;i<CommerceCourseName.length;i++)
        {
            Instituteclass instituteclass1=new Instituteclass();
            instituteclass1.setCourseName(CommerceCourseName[i]);
            arrayList2.add(instituteclass1);
        }

        // Adapters are attached before the view is returned. Header taps can only arrive after
        // that, so the measure methods always find an adapter.
        BaseAdapterGraduation baseAdapterGraduation1=new BaseAdapterGraduation(getContext(),arrayList);
        SciencelistView.setAdapter(baseAdapterGraduation1);
        BaseAdapterGraduation baseAdapterGraduation2=new BaseAdapterGraduation(getContext(),arrayList1);
        ArtslistView.setAdapter(baseAdapterGraduation2);
        BaseAdapterGraduation baseAdapterGraduation3=new BaseAdapterGraduation(getContext(),arrayList2);
        CommercelistView.setAdapter(baseAdapterGraduation3);




        return view;
    }
    //Animates the view's height from its current height to the target height
    public static void expand(final View view, int duration, int targetHeight) {
        // Reads the current laid-out height, so the animation continues from wherever the view is,
        // for example partway through a collapse.
        int prevHeight = view.getHeight();
        // Makes the view visible first, because opening another section sets this list GONE.
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Each frame writes the animated value into the layout params and requests a new
                // layout. No end listener is attached, so the last frame's value is the final
                // height.
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Uses the same per-frame height update as expand but does not change visibility. Callers
     * always pass 0 as the target.
     */
    public static void  collapse(final View view, int duration, int targetHeight) {
        ValueAnimator valueAnimator;
        valueAnimator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }


    //To get Size of ScienceListView
    public int setScienceListViewHeightBasedOnChildren(ListView SciencelistView) {
        ListAdapter listAdapter = SciencelistView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        // Rows are measured no wider than the list's current width, with unlimited height, so each
        // row reports its full natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(SciencelistView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null for convertView makes the adapter build a new row view for every
            // position, separate from the list's own rows.
            View view = listAdapter.getView(i, null, SciencelistView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        Scienceparams = SciencelistView.getLayoutParams();
        // Adds one divider between each pair of rows. Six rows of 150 px with a 2 px divider give
        // 900 + 2 × 5 = 910.
        Scienceparams.height = totalHeight
                + (SciencelistView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Besides returning the height, this sets it on the list at once, before expand starts
        // animating.
        SciencelistView.setLayoutParams(Scienceparams);
        SciencelistView.requestLayout();

        // The caller in onClick turns this number into a String and applies its digit-length rule.
        return (Scienceparams.height);

    }

    //To get Size of ArtsListView
    public int setArtsListViewHeightBasedOnChildren(ListView ArtslistView) {
        // Same measurement as the Science method: it sums the row heights plus (count − 1)
        // dividers, then sets and returns that height.
        ListAdapter listAdapter = ArtslistView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(ArtslistView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, ArtslistView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        // Overwrites the list's own params object, which Artsparams then keeps.
        Artsparams = ArtslistView.getLayoutParams();
        Artsparams.height = totalHeight+ (ArtslistView.getDividerHeight() * (listAdapter.getCount() - 1));
        ArtslistView.setLayoutParams(Artsparams);
        ArtslistView.requestLayout();

        return (Artsparams.height);

    }

    //To get Size of CommerceListView
    public int setCommerceListViewHeightBasedOnChildren(ListView CommercelistView) {
        // Same measurement again. With one Commerce row, no divider is added, so the result is
        // that row's measured height.
        ListAdapter listAdapter = CommercelistView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(CommercelistView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, CommercelistView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        // The height set here is replaced again each frame once the expand animation runs.
        Commerceparams = CommercelistView.getLayoutParams();
        Commerceparams.height = totalHeight
                + (CommercelistView.getDividerHeight() * (listAdapter.getCount() - 1));
        CommercelistView.setLayoutParams(Commerceparams);
        CommercelistView.requestLayout();

        return (Commerceparams.height);

    }




}
