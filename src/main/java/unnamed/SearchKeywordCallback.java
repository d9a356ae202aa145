/*
 * Handles the first page of a keyword search. The adapter's list is replaced by the response body,
 * the load-more footer is set by comparing the page with the page size, and the searching
 * indicator is hidden. The keyword is stored on the activity only once a reply arrives. On failure
 * the error is shown in a toast, the indicator is hidden and the stored keyword is left unchanged.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.TeacherCommonListBean;
import cn.evmerix.xiangjian.ui.activity.SearchActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchKeywordCallback implements Callback<List<TeacherCommonListBean>> {
    final SearchActivity activity;
    final String keyword;
    public SearchKeywordCallback(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword=keyword;
    }

    @Override
    public void onResponse(Call<List<TeacherCommonListBean>> call, Response<List<TeacherCommonListBean>> response) {
        SearchActivity.getAdapter(activity).entities = response.body();
        SearchActivity.getAdapter(activity).notifyDataSetChanged();
        // With a page size of 10, a reply of 7 items ends paging. A full page or a null body
        // enables loading the next page.
        if (response.body() != null && response.body().size() < SearchActivity.getPageSize(activity))
            SearchActivity.getListView(activity).onLoadEnd();
        else
            SearchActivity.getListView(activity).onEnableLoadNext();
        // 设置隐藏正在搜索
        SearchActivity.getLoadingView(activity).setVisibility(View.GONE);

        // 设置关键字
        SearchActivity.setKeyword(activity,keyword);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ToastHelper.ShowToast(t.getMessage(), activity.mContext);
        SearchActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
}
