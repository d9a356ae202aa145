/*
 * Routes taps on a question row to one of three actions, each looking up the question by adapter
 * position: open its detail screen, start paying for it, or play its voice through the play
 * service.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.QuestionListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionListFragment;

public class QuestionListItemListener implements QuestionListAdapter.Listener{
    final QuestionListFragment fragment;

    @Override
    public void onItemClick(int position) {
        QuestionDetailActivity.open(fragment.getActivity(), QuestionListFragment.getAdapter(fragment).entities.get(position));
    }

    @Override
    public void onBuy(int position) {
        QuestionBean question = QuestionListFragment.getAdapter(fragment).entities.get(position);
        // The id is a string parsed as an int; a non-numeric id throws NumberFormatException.
        QuestionListFragment.doStartPay(fragment, Integer.parseInt(question.id));
    }

    @Override
    public void onPlay(int position) {
        QuestionBean question = QuestionListFragment.getAdapter(fragment).entities.get(position);
        // The same parsed id goes to play; getPlayService must already return the service stored
        // by QuestionListServiceConnection.
        QuestionListFragment.getPlayService(fragment).play(Integer.parseInt(question.id), question.voice);
    }

    public QuestionListItemListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }
}
