/*
 * Opens the answer screen for the question bean captured when the listener was built, with the
 * adapter's context; it behaves exactly like UnAnswerAskClickListener.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.question.QuestionUnAnswerListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionMyAskBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAnswerActivity;

public class UnAnswerItemClickListener implements View.OnClickListener {
    final QuestionUnAnswerListAdapter adapter;
    final QuestionMyAskBean bean;

    public UnAnswerItemClickListener(QuestionUnAnswerListAdapter adapter, QuestionMyAskBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        QuestionAnswerActivity.open(adapter.mContext, bean);
    }
}
