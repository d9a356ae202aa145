/*
 * Handles row actions for the list in MyQuestionHasAnswerListFragment. Every callback reads the
 * QuestionBean at the row position from the fragment adapter's entities. A tap then opens
 * QuestionDetailActivity, and play sends the bean's numeric id and voice to the fragment's play
 * service.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.QuestionListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;
import cn.evmerix.xiangjian.ui.fragment.question.MyQuestionHasAnswerListFragment;

public class MyQuestionHasAnswerItemListener implements QuestionListAdapter.Listener {
    final MyQuestionHasAnswerListFragment fragment;

    public MyQuestionHasAnswerItemListener(MyQuestionHasAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        QuestionDetailActivity.open(fragment.getActivity(), (QuestionBean) MyQuestionHasAnswerListFragment.getAdapter(fragment).entities.get(position));
    }

    @Override
    public void onBuy(int position) {
        QuestionBean question = (QuestionBean) MyQuestionHasAnswerListFragment.getAdapter(fragment).entities.get(position);
    }

    @Override
    public void onPlay(int position) {
        QuestionBean question = (QuestionBean) MyQuestionHasAnswerListFragment.getAdapter(fragment).entities.get(position);

        // The id must parse as a decimal int, so "7" gives 7 and a non-numeric string throws
        // NumberFormatException. The play service must already be set through the service
        // connection for the call below to reach it.
        int questionId = Integer.parseInt(question.id);
        MyQuestionHasAnswerListFragment.getPlayService(fragment).play(questionId, question.voice);
    }
}
