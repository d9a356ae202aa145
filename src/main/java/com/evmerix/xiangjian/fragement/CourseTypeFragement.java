/*
 * Shows course tags as a grid and maps a tapped position to a CategoryActivity launch. getTagList
 * picks between a network request and the tag list cached in the host activity's figo_sp
 * preferences. Every load path appends a made-up "全部" tag with id "0" and hands the list to
 * initData. initData rebuilds otherChannelList and the groups of five in listData, then creates or
 * refreshes the adapter. getTagListHandler parses the response, caches the raw body and takes the
 * same step. The host must be HomeNaviActivity, because getActivity() is cast to reach figo_sp.
 */
package com.evmerix.xiangjian.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.CategoryActivity;
import com.evmerix.xiangjian.activity.HomeNaviActivity;
import com.evmerix.xiangjian.adapter.CourseDravTopicAdapter;
import com.evmerix.xiangjian.bean.ChannelItem;
import com.evmerix.xiangjian.bean.Tag;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class CourseTypeFragement extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener {

    private GridView mStormGv = null;

    private PullToRefreshView mPullToRefreshView;

    private View view;

    /**
     * Flat list of items in tag order, so a grid position indexes it directly. It is handed to the
     * adapter once and then cleared and refilled in place, so the adapter always sees the current
     * contents.
     */
    ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
    /**
     * The same items split into consecutive groups of num; also shared with the adapter and
     * rebuilt in place.
     */
    public ArrayList<ArrayList<ChannelItem>> listData = new ArrayList<ArrayList<ChannelItem>>();

    private int num = 5;// 每次加载的个数

    private CourseDravTopicAdapter userAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragement_select_topic_type, container,false);
        findViewById(view);
        // Must run after findViewById: initData can run synchronously from the cache and needs
        // mStormGv.
        getTagList();
        return view;
    }

    protected void findViewById(View view) {
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        mStormGv = (GridView) view.findViewById(R.id.index_jingqiu_gallery);
        view.findViewById(R.id.view);

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        mPullToRefreshView.footerViewNotVisible(false);
    }

    /**
     * 获得课程标签列表
     */
    public void getTagList() {
        if (HttpUtil.isExistNetwork(getActivity())) {
            UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(((HomeNaviActivity) getActivity()).figo_sp);
            if (userInfo != null) {
                // When this flag is set, a fresh request is sent even if a cached list exists.
                boolean isRequest = SharedPrefrenceUtil.getTagsFlag(((HomeNaviActivity) getActivity()).figo_sp);
                if (isRequest) {
                    HttpUtil.newInstance().sendHttpGetRequest("/Api/Index/tagList", new Object[]{}, getTagListHandler);
                } else {
                    ArrayList<Tag> tagArraylist = SharedPrefrenceUtil.getTagsInfo(((HomeNaviActivity) getActivity()).figo_sp);
                    // With network available, an empty cache is not used and the server is asked
                    // instead.
                    if (tagArraylist != null && tagArraylist.size() > 0) {
                        Tag tag = new Tag();
                        tag.setTitle("全部");
                        tag.setThumb("全部");
                        tag.setTag_id("0");
                        // Added at the end, so "全部" is always the last cell.
                        tagArraylist.add(tag);
                        initData(tagArraylist);
                    } else {
                        HttpUtil.newInstance().sendHttpGetRequest("/Api/Index/tagList", new Object[]{},
                                getTagListHandler);
                    }
                }
            } else {
                ToastUtil.show(getActivity(), "请登陆后再试");
            }
        } else {
            ArrayList<Tag> tagArraylist = SharedPrefrenceUtil.getTagsInfo(((HomeNaviActivity) getActivity()).figo_sp);
            // Offline, an empty cached list is still accepted: after the append it holds only
            // "全部", and the grid shows that single cell.
            if (tagArraylist != null) {
                Tag tag = new Tag();
                tag.setTitle("全部");
                tag.setThumb("全部");
                tag.setTag_id("0");
                tagArraylist.add(tag);
                initData(tagArraylist);
            } else {
                ToastUtil.show(getActivity(), "请打开网络后再试");
            }
        }
    }

    /**
     * 获得课程标列表
     */
    private Handler getTagListHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The HTTP helper is expected to deliver a map carrying status, body and info entries
            // under the Constant keys.
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            Type listTypes = new TypeToken<ArrayList<Tag>>() {
                            }.getType();
                            Gson gs = new Gson();
                            // Malformed JSON throws here and is caught below, leaving the grid
                            // unchanged.
                            ArrayList<Tag> tagArrayList = gs.fromJson(bodyData, listTypes);
                            if (tagArrayList != null) {
                                if (tagArrayList != null) {
                                    // The raw body is cached before "全部" is appended. The cache
                                    // therefore never holds that tag, which is why each read path
                                    // adds it again.
                                    SharedPrefrenceUtil.saveTagsInfo(((HomeNaviActivity) getActivity()).figo_sp,
                                            bodyData);
                                    Tag tag = new Tag();
                                    tag.setTitle("全部");
                                    tag.setThumb("全部");
                                    tag.setTag_id("0");
                                    tagArrayList.add(tag);
                                    initData(tagArrayList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // On a non-success status the server's info text is shown; the + "" turns a
                    // missing entry into the text "null" rather than passing null.
                    ToastUtil.show(getActivity(), result.get(Constant.FIGO_BODY_INFO) + "");
                }
            }
        }
    };

    public void initData(ArrayList<Tag> tagArrayList) {
        // Null or empty input returns early and leaves the current lists and adapter untouched.
        if (tagArrayList == null || tagArrayList.size() <= 0) {
            return;
        }
        otherChannelList.clear();
        listData.clear();

        for (int i = 0; i < tagArrayList.size(); i++) {
            ChannelItem channelItem = new ChannelItem();
            // tag_id must be numeric. A NumberFormatException is caught when this runs from the
            // handler, but propagates when it runs from getTagList's cache path.
            channelItem.setId(Integer.parseInt(tagArrayList.get(i).getTag_id()));
            channelItem.setName(tagArrayList.get(i).getTitle());
            channelItem.setOrderId(0);
            channelItem.setSelected(0);
            otherChannelList.add(channelItem);
        }

        if (otherChannelList != null && otherChannelList.size() > 0) {
            ArrayList<ChannelItem> categorData = new ArrayList<ChannelItem>();
            // Emits a group each time five items have been collected; a partial tail stays in
            // categorData and is dropped.
            for (int i = 0; i < otherChannelList.size(); i++) {
                categorData.add(otherChannelList.get(i));
                if (categorData.size() == num) {
                    listData.add(categorData);
                    categorData = new ArrayList<ChannelItem>();
                }
            }
            // The tail is rebuilt from the remainder. Example: 12 items give groups at indices 0–4
            // and 5–9; sped = 12 % 5 = 2, so indices 10–11 form a third group. With 10 items sped
            // is 0 and no extra group is added.
            int sped = otherChannelList.size() % num;
            if (sped != 0) {
                categorData = new ArrayList<ChannelItem>();
                for (int i = otherChannelList.size() - sped; i < otherChannelList.size(); i++) {
                    categorData.add(otherChannelList.get(i));
                }
                listData.add(categorData);
            }
        }

        // The first call binds the adapter to the two shared lists. Later calls rely on their
        // in-place mutation plus notifyDataSetChanged.
        if (userAdapter == null) {
            userAdapter = new CourseDravTopicAdapter(getActivity(), otherChannelList, listData);
            mStormGv.setAdapter(userAdapter);
            return;
        } else {
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // "全部" is recognised by its name and sent as categoryId "0"; other tags send their parsed
        // numeric id.
        if ("全部".equals(otherChannelList.get(position).getName())) {
            Intent intent = new Intent(getActivity(), CategoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("categoryId", "0");
            bundle.putString("title", otherChannelList.get(position).getName() + "");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } else {
            if (otherChannelList != null && otherChannelList.size() > position) {
                Intent intent = new Intent(getActivity(), CategoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("categoryId", otherChannelList.get(position).getId() + "");
                bundle.putString("title", otherChannelList.get(position).getName() + "");
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Makes the root focusable in touch mode so it can take focus each time the page resumes.
     */
    public void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing; the start here and the end in onPause must use the same page name.
        MobclickAgent.onPageStart("CourseTypeFragement");
        requestFocus(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CourseTypeFragement");
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (HttpUtil.isExistNetwork(getActivity())) {
            // Offline, a pull sends nothing but still completes below.
            HttpUtil.newInstance().sendHttpGetRequest("/Api/Index/tagList", new Object[]{}, getTagListHandler);
        }

        // The header is closed at once with the current time, not when the response arrives; the
        // grid updates later through the handler.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Footer pulls load nothing and are closed straight away.
        mPullToRefreshView.onFooterRefreshComplete();
    }
}
