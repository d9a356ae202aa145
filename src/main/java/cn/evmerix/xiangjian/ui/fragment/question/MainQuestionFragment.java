/*
 * Builds the Q&A tab: a banner carousel on top and a three-page pager tied to tabs. The banner
 * list is requested when the view is created, with a callback handed this fragment. showBanners is
 * static and takes the fragment, so callback code can apply a list to it. Each banner page is
 * built by HomeBannerHolderVew, which loads its image at the banner's width and attaches a click
 * listener for that banner.
 */
package cn.evmerix.xiangjian.ui.fragment.question;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.BannerBean;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.http.api.IndexApi;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

import retrofit2.Call;

import unnamed.HomeBannerCallback;
import unnamed.HomeBannerClickListener;
import unnamed.HomeBannerHolderCreator;
import unnamed.MainQuestionPagerAdapter;

/**
 * “问答”标签：顶部轮播图，下面是热门回答、答主排行、新晋答主三个列表
 */
public class MainQuestionFragment extends BaseFragment {
    public int pageCount = 3;
    public String[] pageTitle = {"热门回答", "答主排行", "新晋答主"};

    private ConvenientBanner bannerView;

    public static ConvenientBanner getBannerView(MainQuestionFragment fragment) {
        return fragment.bannerView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_question, container, false);
        bannerView = (ConvenientBanner) rootView.findViewById(R.id.question_banner_view);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.question_view_pager);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.question_tab_layout);
        // With pageCount 3 the limit is 2, so all three lists stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(pageCount - 1);
        viewPager.setAdapter(new MainQuestionPagerAdapter(this, getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        loadBanner();
        return rootView;
    }

    private void loadBanner() {
        Call<List<BannerBean>> call = IndexApi.getSingleInstance().getBannerList();
        addApiCall(call);
        call.enqueue(new HomeBannerCallback(this));
    }

    public static void showBanners(MainQuestionFragment fragment, List<BannerBean> banners) {
        // An empty list hides the banner, but the pages are still set and turning still starts.
        fragment.bannerView.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.bannerView.setPages(new HomeBannerHolderCreator(fragment), banners);
        // Turns to the next banner every 3000 ms.
        fragment.bannerView.startTurning(3000);
    }

    /**
     * 轮播图的一页
     */
    public static class HomeBannerHolderVew implements Holder<BannerBean> {
        public final MainQuestionFragment fragment;
        private ImageView imageView;

        public HomeBannerHolderVew(MainQuestionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // CENTER_CROP fills the view and crops whatever overflows.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean data) {
            // The banner view's current width is passed as the target width for loading.
            GlideHelper.loadWithWidth(context, imageView, data.pic_url, fragment.bannerView.getWidth());
            // The listener is replaced on every update, so it always carries the banner now shown
            // on this page.
            imageView.setOnClickListener(new HomeBannerClickListener(this, data));
        }
    }
}
