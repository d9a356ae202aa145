/*
 * Handles the reply to the comment list's first-page request. It replaces the adapter's rows with
 * the returned list, redraws, hides the loading view and then sets whether more pages may load. A
 * failure shows the message in the header and also hides loading.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.CommentListBean;
import cn.evmerix.xiangjian.ui.activity.CommentListActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentListFirstPageCallback implements Callback<List<CommentListBean>> {
    final CommentListActivity activity;
    public CommentListFirstPageCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<CommentListBean>> call, Response<List<CommentListBean>> response) {
        if (response.body() != null) {
            CommentListActivity.getAdapter(activity).entities = response.body();
        }
        CommentListActivity.getAdapter(activity).notifyDataSetChanged();
        activity.hideLoading();

        // A short page ends paging, e.g. 7 rows at a page size of 10. A full page or a null body
        // keeps next-page loading enabled.
        if (response.body() != null && response.body().size() < CommentListActivity.getPageSize(activity)) {
            CommentListActivity.getListView(activity).onLoadEnd();
        } else {
            CommentListActivity.getListView(activity).onEnableLoadNext();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.showHeadError(t.getMessage());
        activity.hideLoading();
    }
}
