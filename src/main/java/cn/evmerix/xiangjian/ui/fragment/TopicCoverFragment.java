/*
 * Shows the cover page of one topic. create stores a BigPicListBean as JSON in the arguments, and
 * onCreateView parses it back, inflates the layout, looks up the views and fills them with the
 * bean's picture, name, honor and title. A tap on the cover opens the teacher's detail page, and
 * the back button finishes the host activity. initViews must run before bindData, because bindData
 * writes into the view fields that initViews assigns.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.TopicBean;
import cn.evmerix.xiangjian.helper.OssHelper;
import cn.evmerix.xiangjian.helper.ShareHelper;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;

/**
 * 话题封面
 */
public class TopicCoverFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private TopicBean.BigPicListBean bean;
    private ImageView coverImage;
    private ImageButton shareButton;
    private ImageButton backButton;
    private TextView nameText;
    private TextView honorText;
    private TextView titleText;

    /**
     * The bean travels through the arguments Bundle as a JSON string under the key "bean", which
     * onCreateView reads back with the same key.
     */
    public static TopicCoverFragment create(TopicBean.BigPicListBean bean) {
        TopicCoverFragment fragment = new TopicCoverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bean", GsonConverUtil.objectToJson(bean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_topic_cover, container, false);
        // Parsed before initViews and bindData, since both bindData and onClick read fields of
        // bean.
        bean = (TopicBean.BigPicListBean) GsonConverUtil.jsonToBean(getArguments().getString("bean"), TopicBean.BigPicListBean.class);
        Logger.i(GsonConverUtil.objectToJson(bean));
        initViews();
        bindData();
        return rootView;
    }

    private void bindData() {
        // DiskCacheStrategy.SOURCE makes Glide keep the downloaded source image in its disk cache.
        Glide.with(getActivity()).load(OssHelper.getFullScrrenPic(bean.big_pic)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(coverImage);
        nameText.setText(bean.realname);
        honorText.setText(bean.honor);
        // Wraps the title in curly quotes, so a title of Hello is shown as “Hello”.
        titleText.setText(String.format("“%s”", bean.title));
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the views stored in initViews, so this works only after
        // initViews has run.
        if (v == shareButton) {
            ShareHelper.openTopicShare(getActivity(), bean);
        } else if (v == backButton) {
            getActivity().finish();
        } else if (v == coverImage) {
            TeacherDetailActivity.open(getActivity(), bean.teacher_id);
        }
    }

    private void initViews() {
        coverImage = (ImageView) findViewById(R.id.coverImage);
        shareButton = (ImageButton) findViewById(R.id.shareButton);
        backButton = (ImageButton) findViewById(R.id.backButton);
        nameText = (TextView) findViewById(R.id.nameText);
        honorText = (TextView) findViewById(R.id.honorText);
        titleText = (TextView) findViewById(R.id.titleText);

        // The share button starts hidden, but it still gets a listener, so the share branch in
        // onClick works if the button is shown.
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);
    }

    /**
     * Searches only inside rootView, so it returns views only after onCreateView has assigned
     * rootView.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
