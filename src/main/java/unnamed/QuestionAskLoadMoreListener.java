/*
 * Connects the adapter's load-more signal to the activity: each onLoadMore request calls
 * QuestionAskActivity.loadMoreAnswers for the held activity.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;

public class QuestionAskLoadMoreListener implements RecyclerLoadMoreBaseAdapter.OnLoadMoreListener {
	final QuestionAskActivity activity;

	public QuestionAskLoadMoreListener(QuestionAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		QuestionAskActivity.loadMoreAnswers(activity);
	}
}
