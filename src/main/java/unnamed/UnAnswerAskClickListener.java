/*
 * Opens the answer screen for one unanswered question when tapped, passing the whole question bean
 * captured when the listener was built, with the adapter's context.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.question.QuestionUnAnswerListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionMyAskBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAnswerActivity;

public class UnAnswerAskClickListener implements View.OnClickListener {
    final QuestionUnAnswerListAdapter adapter;
    final QuestionMyAskBean bean;

    public UnAnswerAskClickListener(QuestionUnAnswerListAdapter adapter, QuestionMyAskBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        QuestionAnswerActivity.open(adapter.mContext, bean);
    }
}
