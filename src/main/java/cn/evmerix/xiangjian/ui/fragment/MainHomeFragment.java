/*
 * Shows topic covers in a pager over a background built from the current topic's image. Cached
 * topics appear at once. The list is then requested from the server, and when it arrives it is
 * saved back to the cache, swapped in, and the pages and background are refreshed. The topics
 * field is shared by the pager adapter and, through the static accessors, by the page change
 * listener and the bitmap target, which also gets bgImage. loadBackground is called from here and
 * from outside through its static wrapper.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.TopicBean;
import cn.evmerix.xiangjian.helper.CommonHelper;
import cn.evmerix.xiangjian.http.api.TopicApi;

import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.HomeBlurTarget;
import unnamed.MainHomePageChangeListener;

/**
 * 旧版首页：主题封面翻页，背景是当前主题图片的模糊图
 */
public class MainHomeFragment extends BaseFragment {
    private List<TopicBean> topics;
    private ImageView bgImage;
    private ViewPager viewPager;
    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * Static accessors let the listener and target classes reach private state and methods.
     */
    public static List<TopicBean> getTopics(MainHomeFragment fragment) {
        return fragment.topics;
    }

    public static ImageView getBgImage(MainHomeFragment fragment) {
        return fragment.bgImage;
    }

    public static void loadBackground(MainHomeFragment fragment, String url) {
        fragment.loadBackground(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_home, container, false);
        bgImage = (ImageView) rootView.findViewById(R.id.home_bg_image);
        viewPager = (ViewPager) rootView.findViewById(R.id.home_view_pager);

        // Cached topics show at once; the server's list replaces them.
        topics = CommonHelper.getHomeTopicData();
        // getItem and getCount read the topics field each time they run, so after the field is
        // reassigned they follow the new list.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return HomeCoverFragment.create(topics.get(position));
            }

            @Override
            public int getCount() {
                return topics.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every existing page,
                // so covers from the cache are replaced by server data even at the same positions.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MainHomePageChangeListener(this));
        // Shows the cached list before the network request starts. With an empty cache the pager
        // has no pages and no background is loaded.
        showTopics();
        loadTopics();
        return rootView;
    }

    private void loadTopics() {
        Call<List<TopicBean>> call = TopicApi.getSingleInstance().getTopicList();
        addApiCall(call);
        call.enqueue(new Callback<List<TopicBean>>() {
            @Override
            public void onResponse(Call<List<TopicBean>> call, Response<List<TopicBean>> response) {
                // Skips a response with no body or one that arrives after the fragment has left
                // its activity. The list is saved first so the next launch starts from it.
                if (response.body() != null && getActivity() != null) {
                    CommonHelper.saveHomeTopicData(response.body());
                    topics = response.body();
                    showTopics();
                }
            }

            @Override
            public void onFailure(Call<List<TopicBean>> call, Throwable t) {
                // On failure the cached list stays on screen, and the error is only printed.
                t.printStackTrace();
            }
        });
    }

    /**
     * Redraws the pages, then loads the background for whichever page is current.
     */
    private void showTopics() {
        pagerAdapter.notifyDataSetChanged();
        // Guards the get call, which would throw on an empty list.
        if (topics.size() > 0) {
            loadBackground(topics.get(viewPager.getCurrentItem()).image);
        }
    }

    private void loadBackground(String url) {
        // The image is decoded as a bitmap and delivered to a target that holds this fragment.
        Glide.with(getActivity()).load(url).asBitmap().into(new HomeBlurTarget(this));
    }
}
