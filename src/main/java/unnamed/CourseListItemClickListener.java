/*
 * Item-click handler for the teacher's course list. It opens the course editor for the clicked
 * entry, choosing the editor mode from the fragment's list type and that entry's pending-change
 * flag.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.CourseManagerListAdapter;
import cn.evmerix.xiangjian.bean.my_enum.TopicMangeListType;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseEditActivity;
import cn.evmerix.xiangjian.ui.fragment.CourseListFragment;

public class CourseListItemClickListener implements CourseManagerListAdapter.Listener {

	final CourseListFragment fragment;

	public CourseListItemClickListener(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void itemOnClick(int position) {
		// An online course with isNewChangeInCheck set opens in ONLINE_EDIT mode; every other
		// entry opens in the fragment's own list type. Both branches pass the same entry and
		// delete status, and position must be a valid index into the adapter's entities.
		if (CourseListFragment.getListType(this.fragment) == TopicMangeListType.ONLINE
				&& CourseListFragment.getAdapter(this.fragment).entities.get(position).isNewChangeInCheck) {
			TeacherCourseEditActivity.open(this.fragment.getActivity(),
					CourseListFragment.getAdapter(this.fragment).entities.get(position),
					CourseListFragment.getDeleteStatus(this.fragment), TopicMangeListType.ONLINE_EDIT);
		} else {
			TeacherCourseEditActivity.open(this.fragment.getActivity(),
					CourseListFragment.getAdapter(this.fragment).entities.get(position),
					CourseListFragment.getDeleteStatus(this.fragment),
					CourseListFragment.getListType(this.fragment));
		}
	}
}
