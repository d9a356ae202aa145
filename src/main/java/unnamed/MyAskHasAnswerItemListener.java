/*
 * Handles row actions for the list in MyAskHasAnswerListFragment. Each callback fetches the
 * QuestionBean at the given position from the fragment adapter's entities. It then opens
 * QuestionDetailActivity with that bean or passes the bean's voice to the fragment's play service.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.QuestionListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;
import cn.evmerix.xiangjian.ui.fragment.question.MyAskHasAnswerListFragment;

public class MyAskHasAnswerItemListener implements QuestionListAdapter.Listener {
    final MyAskHasAnswerListFragment fragment;

    public MyAskHasAnswerItemListener(MyAskHasAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        QuestionDetailActivity.open(fragment.getActivity(), (QuestionBean) MyAskHasAnswerListFragment.getAdapter(fragment).entities.get(position));
    }

    @Override
    public void onBuy(int position) {
        QuestionBean question = (QuestionBean) MyAskHasAnswerListFragment.getAdapter(fragment).entities.get(position);
    }

    @Override
    public void onPlay(int position) {
        QuestionBean question = (QuestionBean) MyAskHasAnswerListFragment.getAdapter(fragment).entities.get(position);

        // Integer.parseInt needs the id string to be a plain decimal integer, so "42" gives 42 and
        // a non-numeric id throws NumberFormatException before play is reached.
        int questionId = Integer.parseInt(question.id);
        MyAskHasAnswerListFragment.getPlayService(fragment).play(questionId, question.voice);
    }
}
