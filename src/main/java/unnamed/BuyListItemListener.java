/*
 * Handles taps on rows of the bought-question list. Each callback looks up the row's QuestionBean
 * by position in the adapter's entities list, so that list has to match what the adapter is
 * showing.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.QuestionListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;
import cn.evmerix.xiangjian.ui.activity.question.QuestionListBuyActivity;

public class BuyListItemListener implements QuestionListAdapter.Listener {
    final QuestionListBuyActivity activity;

    public BuyListItemListener(QuestionListBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Opens the detail screen for the tapped question, using the activity's context.
        QuestionDetailActivity.open(activity.mContext, QuestionListBuyActivity.getAdapter(activity)
                .entities.get(position));
    }

    @Override
    public void onBuy(int position) {
        QuestionBean questionBean = QuestionListBuyActivity.getAdapter(activity).entities.get(position);
    }

    @Override
    public void onPlay(int position) {
        QuestionBean questionBean = QuestionListBuyActivity.getAdapter(activity).entities.get(position);

        // The question id is a string and is parsed to an int for the player, so a non-numeric id
        // throws NumberFormatException here.
        QuestionListBuyActivity.getPlayService(activity).play(Integer.parseInt(questionBean.id), questionBean.voice);
    }
}
