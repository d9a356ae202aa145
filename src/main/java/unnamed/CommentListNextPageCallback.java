/*
 * Handles each later page of comments. It first sets the list's paging state, then appends the
 * returned rows to the adapter's current list and redraws. Rows are added, not replaced, so
 * entities must already be non-null. A failure shows the error and turns next-page loading off.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.CommentListBean;
import cn.evmerix.xiangjian.ui.activity.CommentListActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentListNextPageCallback implements Callback<List<CommentListBean>> {
    final CommentListActivity activity;
    public CommentListNextPageCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<CommentListBean>> call, Response<List<CommentListBean>> response) {
        // 如果没有更多数据了
        if (response.body() != null && response.body().size() < CommentListActivity.getPageSize(activity)) {
            CommentListActivity.getListView(activity).onLoadEnd();
        } else {
            // A full page or a null body counts as a finished load, so the list can ask for
            // another page.
            CommentListActivity.getListView(activity).onLoadComplete();
        }

        // 添加记录
        if (response.body() != null) {
            CommentListActivity.getAdapter(activity).entities.addAll(response.body());
        }
        CommentListActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.showHeadError(t.getMessage());
        CommentListActivity.getListView(activity).onDisableLoadNext();
    }
}
