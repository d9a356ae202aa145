package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.TopicListFragment;

/**
 * The back button of the topic list closes the screen that holds it.
 */
public class BackClickListener implements View.OnClickListener {
    final TopicListFragment fragment;

    public BackClickListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
