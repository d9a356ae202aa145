/*
 * Click handler for recommendation rows that opens the teacher detail screen with the clicked
 * entry's teacher id and course id.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.RecommendAdapter;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;
import cn.evmerix.xiangjian.ui.fragment.RecommendListFragment;

public class RecommendItemClickListener implements RecommendAdapter.Listener {

	final RecommendListFragment fragment;

	public RecommendItemClickListener(final RecommendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void itemOnClick(int position) {
		// The entry is looked up by position in the adapter's current list, so position must be a
		// valid index there.
		TeacherDetailActivity.open(fragment.getActivity(),
				RecommendListFragment.getAdapter(fragment).entities.get(position).teacher_id,
				RecommendListFragment.getAdapter(fragment).entities.get(position).course_id);

	}
}
