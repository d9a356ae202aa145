/*
 * Shows one topic cover: the title and a full-screen image loaded through GlideHelper with a
 * square placeholder. The topic travels in the fragment arguments under "bean" and is read back
 * when the view is built. Listeners are handed this fragment and reach the topic through getBean.
 * A global layout listener on the image is handed both the fragment and the image.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.TopicBean;
import cn.evmerix.xiangjian.helper.GlideHelper;

import unnamed.CoverImageSizeListener;
import unnamed.HomeCoverTopicClickListener;

/**
 * 首页的一个主题封面，点击打开主题详情
 */
public class HomeCoverFragment extends BaseFragment {
    private TopicBean bean;

    /**
     * Returns null until onCreateView has read the arguments.
     */
    public static TopicBean getBean(HomeCoverFragment fragment) {
        return fragment.bean;
    }

    /**
     * The bean goes into arguments, which the fragment manager keeps, so the topic is still there
     * if the fragment is recreated.
     */
    public static HomeCoverFragment create(TopicBean bean) {
        HomeCoverFragment fragment = new HomeCoverFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_cover, container, false);
        bean = getArguments().getParcelable("bean");

        ImageView coverImage = (ImageView) rootView.findViewById(R.id.home_cover_image);
        TextView titleText = (TextView) rootView.findViewById(R.id.home_cover_title);
        titleText.setText(bean.title);
        GlideHelper.loadWithFullScreen(getActivity(), coverImage, bean.image, R.drawable.default_img_square_s);
        coverImage.getViewTreeObserver().addOnGlobalLayoutListener(new CoverImageSizeListener(this, coverImage));
        rootView.setOnClickListener(new HomeCoverTopicClickListener(this));
        return rootView;
    }
}
