/*
 * Reacts to row actions in QuestionAskActivity's question list. Each callback takes the
 * QuestionBean at the given position in the adapter's entities, then opens its detail screen,
 * starts payment for its numeric id, or plays its voice.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.QuestionListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;
import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;

public class QuestionAskItemListener implements QuestionListAdapter.Listener {
	final QuestionAskActivity activity;

	public QuestionAskItemListener(QuestionAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		QuestionDetailActivity.open(activity.mContext, QuestionAskActivity.getAdapter(activity).entities.get(position));
	}

	/**
	 * 去支付
	 */
	@Override
	public void onBuy(int itemPosition) {
		QuestionBean questionBean = QuestionAskActivity.getAdapter(activity).entities.get(itemPosition);
		// The bean's id is a string: Integer.parseInt turns "42" into 42 and throws
		// NumberFormatException on non-numeric text.
		QuestionAskActivity.startPaymentFor(activity, Integer.parseInt(questionBean.id));
	}

	/**
	 * 开始播放
	 */
	@Override
	public void onPlay(int itemPosition) {
		QuestionBean questionBean = QuestionAskActivity.getAdapter(activity).entities.get(itemPosition);
		// The play service is set in QuestionAskServiceConnection.onServiceConnected, so taps
		// before binding do nothing.
		if (QuestionAskActivity.getPlayService(activity) != null) {
			QuestionAskActivity.getPlayService(activity).play(Integer.parseInt(questionBean.id), questionBean.voice);
		}
	}
}
