/*
 * Finishes a load of the favorite teacher list. A response puts the body in place of the adapter's
 * rows and redraws the list. A failure prints the stack trace and shows the message in the header.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.TeacherCommonListBean;
import cn.evmerix.xiangjian.ui.activity.FavoriteListActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteListLoadCallback implements Callback<List<TeacherCommonListBean>> {
    final FavoriteListActivity activity;
    public FavoriteListLoadCallback(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<TeacherCommonListBean>> call, Response<List<TeacherCommonListBean>> response) {
        FavoriteListActivity.getAdapter(activity).entities = response.body();
        FavoriteListActivity.getAdapter(activity).notifyDataSetChanged();
        activity.hideLoading();
        // The loading view and the refresh spinner are both reset on the success path and the
        // failure path, so neither stays on after a load.
        FavoriteListActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.hideLoading();
        FavoriteListActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
        t.printStackTrace();
        activity.showHeadError(t.getMessage());
    }
}
