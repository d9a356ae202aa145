/*
 * Receives the topic's teacher list and only then builds the pager. It stores the teachers on the
 * activity, creates a new TopicPagerAdapter, attaches it to the view pager and hides the loading
 * view. HTTP errors are routed to onFailure, which hides the loading view and shows the message in
 * a toast.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.TopicTeacherBean;
import cn.evmerix.xiangjian.ui.activity.TopicDetailActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicTeachersCallback implements Callback<List<TopicTeacherBean>> {

    final TopicDetailActivity activity;

    public TopicTeachersCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<TopicTeacherBean>> call, Response<List<TopicTeacherBean>> response) {
        if (!response.isSuccessful()) {
            onFailure(call, new Throwable(response.message()));
            return;
        }
        // The teachers are stored before the adapter is created because its list page reads
        // activity.teachers when that fragment is built.
        activity.teachers = response.body();
        activity.pagerAdapter = new TopicPagerAdapter(activity, activity.getSupportFragmentManager());
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.hideLoading();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.hideLoading();
        ToastHelper.ShowToast(t.getMessage(), activity.mContext);
    }
}
