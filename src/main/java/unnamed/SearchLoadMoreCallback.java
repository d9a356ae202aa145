/*
 * Handles a further page of search results by appending the body to the adapter's existing
 * entities and redrawing. On failure the message is shown in a toast and loading the next page is
 * disabled.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.TeacherCommonListBean;
import cn.evmerix.xiangjian.ui.activity.SearchActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchLoadMoreCallback implements Callback<List<TeacherCommonListBean>> {
    final SearchActivity activity;

    public SearchLoadMoreCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<TeacherCommonListBean>> call, Response<List<TeacherCommonListBean>> response) {
        // With a page size of 10, 4 items calls onLoadEnd. A full page or a null body marks the
        // load complete, so another page can be requested.
        if (response.body() != null && response.body().size() < SearchActivity.getPageSize(activity))
            SearchActivity.getListView(activity).onLoadEnd();
        else
            SearchActivity.getListView(activity).onLoadComplete();

        // 传递数据
        if (response.body() != null)
            SearchActivity.getAdapter(activity).entities.addAll(response.body());
        SearchActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ToastHelper.ShowToast(t.getMessage(), activity.mContext);
        SearchActivity.getListView(activity).onDisableLoadNext();
    }
}
