/*
 * Supplies the three tabs of the teacher's course management screen to a ViewPager. getItem builds
 * a CourseListFragment from the matching list in the activity's course list bean and stores it
 * back in the activity through a static setter. It then sets the fragment's delete status and type
 * before returning it. The tab count and titles come from the activity's pageCount and pageTitle
 * fields.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.evmerix.xiangjian.adapter.CourseManagerListAdapter;
import cn.evmerix.xiangjian.bean.my_enum.TopicMangeListType;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseManagerListActivity;
import cn.evmerix.xiangjian.ui.fragment.CourseListFragment;

/**
 * 课程管理列表fragment adapter
 */
public class CourseManagerPagerAdapter extends FragmentPagerAdapter {
    /**
     * Owning activity; it holds the course data, the page count and the titles, and receives each
     * fragment this adapter creates.
     */
    final TeacherCourseManagerListActivity activity;

    public CourseManagerPagerAdapter(TeacherCourseManagerListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it holds no fragment for it yet, so
        // the activity's fragment fields are set at first creation. Position 0 is the on-sale list
        // (delete status 1, ONLINE). Position 1 is the waiting list and 2 the rejected list, both
        // with delete status 0, typed CHECKING and FAIL. Each setter runs before its getter,
        // because the getter reads the fragment just stored.
        if (position == 0) {
            TeacherCourseManagerListActivity.setOnSaleFragment(activity, CourseListFragment.create(TeacherCourseManagerListActivity.getCourseListBean(activity).ok, CourseManagerListAdapter.CourseType.ok));
            TeacherCourseManagerListActivity.getOnSaleFragment(activity).setDeleteStatus(1);
            TeacherCourseManagerListActivity.getOnSaleFragment(activity).setType(TopicMangeListType.ONLINE);
            return TeacherCourseManagerListActivity.getOnSaleFragment(activity);
        } else if (position == 1) {
            TeacherCourseManagerListActivity.setWaitFragment(activity, CourseListFragment.create(TeacherCourseManagerListActivity.getCourseListBean(activity).wait, CourseManagerListAdapter.CourseType.wait));
            TeacherCourseManagerListActivity.getWaitFragment(activity).setDeleteStatus(0);
            TeacherCourseManagerListActivity.getWaitFragment(activity).setType(TopicMangeListType.CHECKING);
            return TeacherCourseManagerListActivity.getWaitFragment(activity);
        } else if (position == 2) {
            TeacherCourseManagerListActivity.setRejectFragment(activity, CourseListFragment.create(TeacherCourseManagerListActivity.getCourseListBean(activity).reject, CourseManagerListAdapter.CourseType.reject));
            TeacherCourseManagerListActivity.getRejectFragment(activity).setDeleteStatus(0);
            TeacherCourseManagerListActivity.getRejectFragment(activity).setType(TopicMangeListType.FAIL);
            return TeacherCourseManagerListActivity.getRejectFragment(activity);
        }
        // Any position other than 0, 1 or 2 yields null, so those three are the only pages this
        // adapter can build.
        return null;
    }

    @Override
    public int getCount() {
        return activity.pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // pageTitle is indexed directly by position, so it needs at least pageCount entries.
        return activity.pageTitle[position];
    }
}
