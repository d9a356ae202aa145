/*
 * Play button handler for a question row: an owned or paid question starts playing, any other
 * opens the buy flow, both through the adapter's listener, and nothing happens when no listener is
 * set.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.question.QuestionListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionBean;

public class QuestionPlayClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final QuestionBean bean;
    final int position;

    public QuestionPlayClickListener(QuestionListAdapter adapter, QuestionBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (QuestionListAdapter.getListener(adapter) != null) {
            // 上课解锁、已支付
            if (bean.paid == true || bean.own == true) {
                // When another row is playing, the playing id becomes this question's id, parsed
                // with Integer.parseInt, and the old row is rebound.
                if (QuestionListAdapter.getPlayingPosition(adapter) > -1) { // 先把正在播放的取消Cancel
                    QuestionListAdapter.assignPlayingId(adapter, Integer.parseInt(bean.id));
                    adapter.notifyItemChanged(QuestionListAdapter.getPlayingPosition(adapter));
                }
                // The new position is recorded before onPlay, so the adapter already holds the
                // playing row when the listener runs.
                QuestionListAdapter.assignPlayingPosition(adapter, position);

                QuestionListAdapter.getListener(adapter).onPlay(position);
            } else {
                QuestionListAdapter.getListener(adapter).onBuy(position);
            }
        }
    }
}
