package unnamed;

import android.content.Intent;
import android.view.View;

import cn.evmerix.xiangjian.ui.activity.TagActivity;
import cn.evmerix.xiangjian.ui.fragment.TopicListFragment;

/**
 * The "more" link under the topic's teachers opens TagActivity, like the footers of the discover
 * lists.
 */
public class FooterClickListener implements View.OnClickListener {
    final TopicListFragment fragment;

    public FooterClickListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), TagActivity.class);
        fragment.startActivity(intent);
    }
}
