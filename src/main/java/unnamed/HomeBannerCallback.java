/*
 * Retrofit callback for the banner list. A response hands the list to the fragment; a failure only
 * writes the message to the log.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.BannerBean;
import cn.evmerix.xiangjian.ui.fragment.question.MainQuestionFragment;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the server's banners on the Q&A tab; a failure leaves the banner hidden.
 */
public class HomeBannerCallback implements Callback<List<BannerBean>> {
    final MainQuestionFragment fragment;

    public HomeBannerCallback(MainQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<BannerBean>> call, Response<List<BannerBean>> response) {
        // Skips the update when the fragment has no activity (it is detached) or when the body is
        // null, as happens with an error status.
        if (fragment.getActivity() != null && response.body() != null) {
            MainQuestionFragment.showBanners(fragment, response.body());
        }
    }

    @Override
    public void onFailure(Call<List<BannerBean>> call, Throwable t) {
        Logger.i("banner: " + t.getMessage());
    }
}
