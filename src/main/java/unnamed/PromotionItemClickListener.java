/*
 * Click handler for promotion rows that opens the teacher detail screen with the clicked entry's
 * teacher id and course id.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.PromotionAdapter;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;
import cn.evmerix.xiangjian.ui.fragment.PromotionListFragment;

public class PromotionItemClickListener implements PromotionAdapter.Listener {

	final PromotionListFragment fragment;

	public PromotionItemClickListener(final PromotionListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void itemOnClick(int position) {
		// The entry is looked up by position in the adapter's current list, so position must be a
		// valid index there.
		TeacherDetailActivity.open(fragment.getActivity(),
				PromotionListFragment.getAdapter(fragment).entities.get(position).teacher_id,
				PromotionListFragment.getAdapter(fragment).entities.get(position).course_id);
	}
}
