package unnamed;

import cn.evmerix.xiangjian.adapter.TopicTeacherListAdapter;
import cn.evmerix.xiangjian.bean.TopicTeacherBean;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;
import cn.evmerix.xiangjian.ui.fragment.TopicListFragment;

/**
 * Opens the tapped row's teacher with both teacher_id and course_id, as the other course lists do.
 */
public class TeacherItemClickListener implements TopicTeacherListAdapter.Listener {
    final TopicListFragment fragment;

    public TeacherItemClickListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void itemOnClick(int pos) {
        TopicTeacherBean bean = TopicListFragment.getAdapter(fragment).entities.get(pos);
        TeacherDetailActivity.open(fragment.getActivity(), bean.teacher_id, bean.course_id);
    }
}
