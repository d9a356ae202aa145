/*
 * Scroll listener that asks the adapter's load-more listener for the next page once the last
 * visible row is within the preload distance of the end. It stores the item count and last visible
 * position on the adapter first.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.evmerix.xiangjian.adapter.question.RecyclerLoadMoreBaseAdapter;

public class QuestionLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final RecyclerLoadMoreBaseAdapter adapter;
    final LinearLayoutManager manager;

    public QuestionLoadMoreScrollListener(RecyclerLoadMoreBaseAdapter adapter, LinearLayoutManager manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerLoadMoreBaseAdapter.setItemCount(adapter, manager.getItemCount());
        RecyclerLoadMoreBaseAdapter.setLastVisiblePosition(adapter, manager.findLastVisibleItemPosition());
        // E.g. with 20 items and preload 3: last visible 16 gives 20 <= 19, so no load; 17 gives
        // 20 <= 20, so a load.
        if (!RecyclerLoadMoreBaseAdapter.isLoading(adapter) && RecyclerLoadMoreBaseAdapter.getCachedItemCount(adapter) <= RecyclerLoadMoreBaseAdapter.getLastVisiblePosition(adapter) + RecyclerLoadMoreBaseAdapter.getPreloadCount(adapter))
        {
            if (!RecyclerLoadMoreBaseAdapter.isNoMore(adapter) && RecyclerLoadMoreBaseAdapter.getLoadMoreListener(adapter) != null) {
                RecyclerLoadMoreBaseAdapter.getLoadMoreListener(adapter).onLoadMore();
            }

            // The loading flag is set even when no request was made, so later scrolls skip this
            // block while it stays set.
            RecyclerLoadMoreBaseAdapter.setLoading(adapter, true);
        }
    }
}
