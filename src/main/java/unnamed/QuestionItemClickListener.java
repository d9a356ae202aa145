/*
 * Forwards a tap on a question row to the adapter's item listener, if one is set; position is
 * fixed when this listener is built, so it is the row's index at bind time.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.question.QuestionListAdapter;

public class QuestionItemClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final int position;

    public QuestionItemClickListener(QuestionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (QuestionListAdapter.getListener(adapter) != null) {
            QuestionListAdapter.getListener(adapter).onItemClick(position);
        }
    }
}
