/*
 * Full-screen topic detail. It reads a TopicBean from the intent, sets pageCount to the number of
 * cover pictures plus one for the teacher list, and requests that topic's teachers. The teachers
 * and pagerAdapter fields are not assigned in this file.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.TopicBean;
import cn.evmerix.xiangjian.bean.TopicTeacherBean;
import cn.evmerix.xiangjian.http.api.TopicApi;
import cn.evmerix.xiangjian.utils.StatusBarUtil;
import cn.evmerix.xiangjian.view.PagingViewPager;

import java.util.List;

import retrofit2.Call;

import unnamed.TopicPageChangeListener;
import unnamed.TopicPagerAdapter;
import unnamed.TopicTeachersCallback;

/**
 * 主题详情：全屏封面页，最后一页是主题的导师列表
 */
public class TopicDetailActivity extends BaseHeadActivity {
    /**
     * The caller must put a TopicBean under this key; if it doesn't, topic is null and reading
     * big_pic_list throws.
     */
    public static String EXTRAS_BEAN = "topic";

    public TopicBean topic;
    public List<TopicTeacherBean> teachers;
    public int pageCount;
    public TopicPagerAdapter pagerAdapter;
    public PagingViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        mContext = this;
        // A transparent status bar and a hidden header let the cover pages fill the screen.
        StatusBarUtil.setTransparentNoFit(this);
        hideHeadArea();

        // With three cover pictures pageCount is 4, and the teacher list sits at index 3.
        // big_pic_list must not be null.
        topic = getIntent().getParcelableExtra(EXTRAS_BEAN);
        // One page per cover picture, then the teacher list.
        pageCount = topic.big_pic_list.size() + 1;

        viewPager = (PagingViewPager) findViewById(R.id.topic_view_pager);
        viewPager.addOnPageChangeListener(new TopicPageChangeListener(this));

        showLoading();
        // The topic_id of the topic passed in selects which teachers are fetched.
        Call<List<TopicTeacherBean>> call = TopicApi.getSingleInstance().getTopicDetail(topic.topic_id);
        addApiCall(call);
        call.enqueue(new TopicTeachersCallback(this));
    }
}
