/*
 * Click handler for the recommended items on the teacher detail page that opens another teacher
 * detail screen for the clicked entry's teacher.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.TeacherDetailRecommendRecyclerAdapter;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;
import cn.evmerix.xiangjian.ui.fragment.TeacherDetailFragment;

public class TeacherDetailRecommendItemListener implements TeacherDetailRecommendRecyclerAdapter.Listener {

	final TeacherDetailFragment fragment;

	public TeacherDetailRecommendItemListener(TeacherDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void itemClick(int position) {
		// Only the teacher id is passed, and position must be a valid index into the recommend
		// adapter's entities.
		TeacherDetailActivity.open(fragment.getActivity(),TeacherDetailFragment.getRecommendAdapter(fragment).entities.get(position).teacher_id);
	}
}
