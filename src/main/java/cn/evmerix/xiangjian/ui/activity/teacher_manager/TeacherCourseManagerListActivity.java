/*
 * Shows a teacher's courses in three tabs, all filled from one getCourseList response whose ok,
 * wait and reject lists feed one tab each. loadCourseList enqueues the request with
 * CourseManagerListCallback. updateTabs rewrites the tab titles with each list's size; on its
 * first call it builds the pager, and on later calls it pushes the new lists into the three
 * fragments. The fragments and the response bean are stored and read through static accessors used
 * by helper classes. The list reloads on pull-to-refresh and on every course create or edit
 * success event from the event bus, which is registered in onCreate and unregistered in onDestroy.
 */
package cn.evmerix.xiangjian.ui.activity.teacher_manager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.CourseListApiBean;
import cn.evmerix.xiangjian.event.CourseCreateSuccessEvent;
import cn.evmerix.xiangjian.event.CourseEditSuccessEvent;
import cn.evmerix.xiangjian.http.api.CourseApi;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;
import cn.evmerix.xiangjian.ui.fragment.CourseListFragment;
import cn.evmerix.xiangjian.view.MySwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.CourseManagerAddClickListener;
import unnamed.CourseManagerBackClickListener;
import unnamed.CourseManagerListCallback;
import unnamed.CourseManagerPageChangeListener;
import unnamed.CourseManagerPagerAdapter;
import unnamed.CourseManagerRefreshListener;

public class TeacherCourseManagerListActivity extends BaseHeadActivity {

    /**
     * The number of tabs, also used as the pager's offscreen limit, so all three fragments are
     * kept alive while the user swipes between them.
     */
    public int pageCount = 3;
    /**
     * The titles are overwritten by updateTabs with counts; for example, 5 on-sale courses give
     * "上架(5)".
     */
    public String[] pageTitle = new String[]{"上架", "待审核", "审核失败"};

    private TabLayout tabLayout;
    private ViewPager viewPager;
    public MySwipeRefreshLayout swipeRefreshLayout;

    private CourseManagerPagerAdapter pagerAdapter;
    private CourseListFragment onSaleFragment;
    /**
     * The static setters let code outside the class store the fragments. updateTabs reads
     * onSaleFragment right after building the adapter, and reads all three on later calls, so they
     * must be set by then.
     */
    public static CourseListFragment setOnSaleFragment(TeacherCourseManagerListActivity activity, CourseListFragment onSaleFragment) {
        activity.onSaleFragment = onSaleFragment;
        return onSaleFragment;
    }

    private CourseListFragment waitFragment;
    public static CourseListFragment setWaitFragment(TeacherCourseManagerListActivity activity, CourseListFragment waitFragment) {
        activity.waitFragment = waitFragment;
        return waitFragment;
    }

    private CourseListFragment rejectFragment;
    public static CourseListFragment setRejectFragment(TeacherCourseManagerListActivity activity, CourseListFragment rejectFragment) {
        activity.rejectFragment = rejectFragment;
        return rejectFragment;
    }

    private CourseListApiBean courseListBean;

    /**
     * Holds the latest response. It must be stored before refreshTabs runs, because updateTabs
     * reads its three lists without null checks.
     */
    public static CourseListApiBean setCourseListBean(TeacherCourseManagerListActivity activity, CourseListApiBean courseListBean) {
        activity.courseListBean = courseListBean;
        return courseListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_manager_list);
        mContext = this;

        findViews();
        initDefaultState();

        // Registration lasts until onDestroy, so events stop reaching the activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Both success events trigger a full reload instead of a local change, so the tab counts and
     * the lists come from the same fresh response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CourseCreateSuccessEvent event) {
        loadCourseList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CourseEditSuccessEvent event) {
        loadCourseList();
    }

    private void initDefaultState() {
        showTitle("话题管理");
        showBackButton(new CourseManagerBackClickListener(this));
        showRightButton("添加话题", new CourseManagerAddClickListener(this));

        showLoading();

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.refresh_scheme));
        swipeRefreshLayout.setOnRefreshListener(new CourseManagerRefreshListener(this));

        loadCourseList();

        viewPager.addOnPageChangeListener(new CourseManagerPageChangeListener(this));
    }

    private void loadCourseList() {
        Call<CourseListApiBean> call = CourseApi.getSingleInstance().getCourseList();
        addApiCall(call);
        call.enqueue(new CourseManagerListCallback(this));
    }

    private void updateTabs() {
        pageTitle[0] = String.format("上架(%d)", courseListBean.ok.size());
        pageTitle[1] = String.format("待审核(%d)", courseListBean.wait.size());
        pageTitle[2] = String.format("审核失败(%d)", courseListBean.reject.size());

        // First response: the adapter is created and attached, the tab strip is bound to the
        // pager, and the on-sale fragment's list view is handed to the refresh layout.
        if (pagerAdapter == null) {
            pagerAdapter = new CourseManagerPagerAdapter(this, getSupportFragmentManager());

            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(pageCount);
            tabLayout.setupWithViewPager(viewPager);

            swipeRefreshLayout.setListView(onSaleFragment.mListView);
        } else {
            // Later responses: the new lists go into the existing fragments, and
            // notifyDataSetChanged lets the pager and the tab strip bound to it rebuild with the
            // updated titles.
            onSaleFragment.notifyData(courseListBean.ok);
            waitFragment.notifyData(courseListBean.wait);
            rejectFragment.notifyData(courseListBean.reject);

            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * Static entry points give helper classes access to private members and methods.
     */
    public static void reloadCourseList(TeacherCourseManagerListActivity activity) {
        activity.loadCourseList();
    }

    public static CourseListFragment getOnSaleFragment(TeacherCourseManagerListActivity activity) {
        return activity.onSaleFragment;
    }

    public static CourseListFragment getWaitFragment(TeacherCourseManagerListActivity activity) {
        return activity.waitFragment;
    }

    public static CourseListFragment getRejectFragment(TeacherCourseManagerListActivity activity) {
        return activity.rejectFragment;
    }

    public static CourseListApiBean getCourseListBean(TeacherCourseManagerListActivity activity) {
        return activity.courseListBean;
    }

    public static void refreshTabs(TeacherCourseManagerListActivity activity) {
        activity.updateTabs();
    }

}
