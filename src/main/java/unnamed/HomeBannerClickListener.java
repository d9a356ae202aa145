/*
 * Opens a home banner's link when its view is tapped, using the activity of the fragment held by
 * the banner's view holder.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.BannerBean;
import cn.evmerix.xiangjian.helper.WebHepler;
import cn.evmerix.xiangjian.ui.fragment.question.MainQuestionFragment;

public class HomeBannerClickListener implements View.OnClickListener {
    final MainQuestionFragment.HomeBannerHolderVew holder;
    final BannerBean banner;

    public HomeBannerClickListener(MainQuestionFragment.HomeBannerHolderVew holder, BannerBean banner) {
        this.holder = holder;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored, and the banner fixed at construction supplies both the URL
        // and the page title.
        WebHepler.openWeb(holder.fragment.getActivity(), banner.link_url, banner.title);
    }
}
