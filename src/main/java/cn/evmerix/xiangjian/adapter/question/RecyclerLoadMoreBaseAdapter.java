/*
 * Abstract RecyclerView adapter for paged lists: subclasses create and bind rows through
 * onMyCreateViewHolder and onMyBindView, while a QuestionLoadMoreScrollListener attached in the
 * constructor reads and writes the paging state through the static accessors. loading guards
 * against a second request, noMore stops requests for good, and a full data change clears loading.
 */
package cn.evmerix.xiangjian.adapter.question;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuestionLoadMoreScrollListener;

/**
 * Base of the question lists: holds the entities and asks its listener for the next page when the
 * list is scrolled near its end. The loading flag is cleared whenever the data changes.
 */
public abstract class RecyclerLoadMoreBaseAdapter<T> extends RecyclerView.Adapter {
    public List<T> entities = new ArrayList<T>();
    public Context mContext;

    /**
     * Fixed at 2 and handed to the scroll listener through getPreloadCount.
     */
    private int preloadCount = 2;
    /**
     * itemCount and lastVisiblePosition change only through the static setters and are kept apart
     * from getItemCount.
     */
    private int itemCount;
    private int lastVisiblePosition;
    /**
     * Cleared by the observer's onChanged, which notifyDataSetChanged triggers; range
     * notifications such as notifyItemRangeInserted go to other observer methods and leave it set.
     */
    private boolean loading;
    /**
     * Set to true only by setIsLoadEnd; no method of this class sets it back.
     */
    private boolean noMore;
    private OnLoadMoreListener loadMoreListener;

    // 供滚动监听访问
    public static void setItemCount(RecyclerLoadMoreBaseAdapter adapter, int itemCount) {
        adapter.itemCount = itemCount;
    }

    public static void setLastVisiblePosition(RecyclerLoadMoreBaseAdapter adapter, int lastVisiblePosition) {
        adapter.lastVisiblePosition = lastVisiblePosition;
    }

    public static int getLastVisiblePosition(RecyclerLoadMoreBaseAdapter adapter) {
        return adapter.lastVisiblePosition;
    }

    public static int getCachedItemCount(RecyclerLoadMoreBaseAdapter adapter) {
        return adapter.itemCount;
    }

    public static int getPreloadCount(RecyclerLoadMoreBaseAdapter adapter) {
        return adapter.preloadCount;
    }

    public static boolean isLoading(RecyclerLoadMoreBaseAdapter adapter) {
        return adapter.loading;
    }

    public static void setLoading(RecyclerLoadMoreBaseAdapter adapter, boolean loading) {
        adapter.loading = loading;
    }

    public static boolean isNoMore(RecyclerLoadMoreBaseAdapter adapter) {
        return adapter.noMore;
    }

    public static OnLoadMoreListener getLoadMoreListener(RecyclerLoadMoreBaseAdapter adapter) {
        return adapter.loadMoreListener;
    }

    public RecyclerLoadMoreBaseAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        // Only a LinearLayoutManager gets the load-more listener; with another layout manager, or
        // none set yet, no paging happens.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.addOnScrollListener(new QuestionLoadMoreScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
        }
        // A page that arrived (or a refresh) ends the pending load, so the next scroll may ask again.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loading = false;
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The last page has arrived: no more load-more requests.
     */
    public void setIsLoadEnd() {
        noMore = true;
    }

    /**
     * Subclasses supply row creation and binding; the overrides below just forward to them.
     */
    public abstract void onMyBindView(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onMyCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onMyBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        // Null-checked because entities is public and can be replaced by any caller.
        return entities == null ? 0 : entities.size();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
