/*
 * On click, calls ShareHelper.openQuestionUserShare with the wx_share data of the activity's
 * wxUserBean, which QuestionAskUserCallback assigns on a successful load.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.helper.ShareHelper;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;

public class QuestionAskShareClickListener implements View.OnClickListener {
	final QuestionAskActivity activity;

	public QuestionAskShareClickListener(QuestionAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareHelper.openQuestionUserShare(activity.mContext, activity.wxUserBean.wx_share);
	}
}
