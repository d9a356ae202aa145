/*
 * Builds a three-tab "发现" screen: a ViewPager holding UserFragement, MeetTeacherActionFragement
 * and CourseTypeFragement in that order, plus three tab labels and three underline views.
 * onCreateView looks up resources, underlines and labels before setting up the pager, because the
 * page listener reads all of them. Tapping a label moves the pager; the page-change listener then
 * recolours the labels and shows a single underline. The listener also reaches into ViewPager's
 * private edge-effect fields by reflection to stop the overscroll glow from being drawn.
 */
package com.evmerix.xiangjian.fragement;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.HomeNaviActivity;
import com.evmerix.xiangjian.activity.MeetTeacherActivity;
import com.evmerix.xiangjian.adapter.MyFragmentPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CoverFragement extends Fragment implements View.OnClickListener {

    private TextView titleTv;
    public static final int num = 2;
    private TextView tvTab1, tvTab2, tvTab3;
    private View ivBottomLine1, ivBottomLine2, ivBottomLine3;
    private ViewPager mPager;// 页卡内容
    private ArrayList<Fragment> fragmentsList;
    private Resources resources;

    private Fragment userFragement;
    private Fragment meetTeacherActionFragement;
    private Fragment courseTypeFragement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if(null==view) {
            view = inflater.inflate(R.layout.activity_cover, container, false);
        }
        init(view);
        resources = getResources();
        initWidth(view);
        initTextView(view);
        initViewPager(view);
        // Highlights the first label to match page 0; the initial underline visibility comes from
        // the layout.
        tvTab1.setTextColor(resources.getColor(R.color.tab_select));
        return view;
    }

    public void init(View view) {
        findViewById(view);
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        HomeNaviActivity activity = (HomeNaviActivity) getActivity();
        setOnclickListener(activity);
    }

    public void setOnclickListener(HomeNaviActivity activity) {
    }

    protected void findViewById(View view) {
        titleTv = (TextView) view.findViewById(R.id.title);
        titleTv.setText("发现");
    }

    protected void initView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Opens MeetTeacherActivity through the host's startActivityDefault, which requires a
        // HomeNaviActivity host.
        case R.id.yyds_rv:
            ((HomeNaviActivity) getActivity()).startActivityDefault(getActivity(), MeetTeacherActivity.class);
            break;
        default:
            break;
        }
    }

    private void initTextView(View parentView) {
        tvTab1 = (TextView) parentView.findViewById(R.id.tv_tab_1);
        tvTab2 = (TextView) parentView.findViewById(R.id.tv_tab_2);
        tvTab3 = (TextView) parentView.findViewById(R.id.tv_tab_3);

        // Each index equals the page's position in fragmentsList.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));

    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(View parentView) {
        mPager = (ViewPager) parentView.findViewById(R.id.vPager);
        fragmentsList = new ArrayList<Fragment>();

        // The child fragments are kept in fields, so a recreated view reuses the same instances
        // instead of creating new ones.
        if (null == userFragement) {
            userFragement = new UserFragement();
        }
        fragmentsList.add(userFragement);
        if (meetTeacherActionFragement == null) {
            meetTeacherActionFragement = new MeetTeacherActionFragement();
        }
        fragmentsList.add(meetTeacherActionFragement);

        if (courseTypeFragement == null) {
            courseTypeFragement = new CourseTypeFragement();
        }
        fragmentsList.add(courseTypeFragement);
        // Child fragment manager, because the pages are nested inside this fragment rather than
        // the activity.
        mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener(mPager));
        mPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page alive, so swiping never destroys a
        // neighbour's view and reloads it.
        mPager.setOffscreenPageLimit(3);
    }

    /**
     * 查找各页卡的下划线视图
     */
    private void initWidth(View parentView) {
        ivBottomLine1 = parentView.findViewById(R.id.iv_bottom_line1);
        ivBottomLine2 = parentView.findViewById(R.id.iv_bottom_line2);
        ivBottomLine3 = parentView.findViewById(R.id.iv_bottom_line3);
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        ViewPager mViewPager;

        EdgeEffectCompat leftEdge;

        EdgeEffectCompat rightEdge;

        public MyOnPageChangeListener(ViewPager viewPager) {
            
            super();
            mViewPager = viewPager;
            try {
                
                // getDeclaredField only searches the exact runtime class. On a ViewPager subclass,
                // or if a field has another type, the exception is caught and both edges stay
                // null, leaving the default glow.
                Field leftEdgeField = mViewPager.getClass().getDeclaredField("mLeftEdge");
                Field rightEdgeField = mViewPager.getClass().getDeclaredField("mRightEdge");

                if (leftEdgeField != null && rightEdgeField != null) {
                    
                    leftEdgeField.setAccessible(true);
                    rightEdgeField.setAccessible(true);

                    leftEdge = (EdgeEffectCompat) leftEdgeField.get(mViewPager);
                    rightEdge = (EdgeEffectCompat) rightEdgeField.get(mViewPager);
                }
            } catch (Exception e) {
                
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            
            // Runs on every scroll frame: finishing the effects and shrinking them to 0×0 keeps
            // any glow from being drawn.
            if (leftEdge != null && rightEdge != null) {
                
                leftEdge.finish();
                rightEdge.finish();
                leftEdge.setSize(0, 0);
                rightEdge.setSize(0, 0);
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            
            // Cases 0–2 follow fragmentsList order. Each case gives its own label the tab_select
            // colour and the other two gray_33, and shows only its own underline.
            switch (arg0) {
            case 0:
                tvTab2.setTextColor(resources.getColor(R.color.gray_33));
                tvTab3.setTextColor(resources.getColor(R.color.gray_33));
                tvTab1.setTextColor(resources.getColor(R.color.tab_select));
                ivBottomLine1.setVisibility(View.VISIBLE);
                ivBottomLine2.setVisibility(View.INVISIBLE);
                ivBottomLine3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvTab1.setTextColor(resources.getColor(R.color.gray_33));
                tvTab3.setTextColor(resources.getColor(R.color.gray_33));
                tvTab2.setTextColor(resources.getColor(R.color.tab_select));
                ivBottomLine1.setVisibility(View.INVISIBLE);
                ivBottomLine2.setVisibility(View.VISIBLE);
                ivBottomLine3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvTab1.setTextColor(resources.getColor(R.color.gray_33));
                tvTab2.setTextColor(resources.getColor(R.color.gray_33));
                tvTab3.setTextColor(resources.getColor(R.color.tab_select));
                ivBottomLine1.setVisibility(View.INVISIBLE);
                ivBottomLine2.setVisibility(View.INVISIBLE);
                ivBottomLine3.setVisibility(View.VISIBLE);
                break;

            default:
                break;
            }
        }

    }

    public class MyOnClickListener implements View.OnClickListener {

        private int index = 0;

        public MyOnClickListener(int position) {
            this.index = position;
        }

        @Override
        public void onClick(View v) {
            // Only moves the pager; the label and underline styling is applied by
            // MyOnPageChangeListener.onPageSelected.
            mPager.setCurrentItem(index);
        }
    };

}
