/*
 * Opens the question share view for the tapped question, passing its wx_share data and the
 * adapter's context to ShareHelper.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.question.QuestionListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.helper.ShareHelper;

public class QuestionShareClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final QuestionBean bean;

    public QuestionShareClickListener(QuestionListAdapter adapter, QuestionBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.openQuestionShare(adapter.mContext, bean.wx_share);
    }
}
