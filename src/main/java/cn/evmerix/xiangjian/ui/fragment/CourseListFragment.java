/*
 * Shows one page of the topic management list in a ListView, with an empty view when the list has
 * no rows. Host code creates it with create, then sets the delete status and list type through the
 * setters. The item click listener is built with this fragment and reads the adapter, delete
 * status and list type through the static accessors. notifyData swaps in a new list whether or not
 * the view exists yet.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.CourseManagerListAdapter;
import cn.evmerix.xiangjian.bean.CourseListBean;
import cn.evmerix.xiangjian.bean.my_enum.TopicMangeListType;

import java.util.List;

import unnamed.CourseListItemClickListener;

/**
 * 话题管理中的一页列表：上架、待审核或审核失败，点击进入编辑
 */
public class CourseListFragment extends BaseFragment {

    public ListView mListView;
    private CourseManagerListAdapter adapter;
    private List<CourseListBean> list;
    private CourseManagerListAdapter.CourseType courseType;
    /**
     * 删除时提交的状态：上架页为1，其余为0
     */
    private int deleteStatus;
    private TopicMangeListType listType;

    /**
     * Fields are set directly rather than through arguments. The adapter is built from them in
     * onCreateView, so create has to run before the view is made.
     */
    public static CourseListFragment create(List<CourseListBean> list, CourseManagerListAdapter.CourseType courseType) {
        CourseListFragment fragment = new CourseListFragment();
        fragment.list = list;
        fragment.courseType = courseType;
        return fragment;
    }

    // 供监听器访问
    public static CourseManagerListAdapter getAdapter(CourseListFragment fragment) {
        return fragment.adapter;
    }

    public static int getDeleteStatus(CourseListFragment fragment) {
        return fragment.deleteStatus;
    }

    public static TopicMangeListType getListType(CourseListFragment fragment) {
        return fragment.listType;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public void setType(TopicMangeListType listType) {
        this.listType = listType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_list, container, false);
        mListView = (ListView) rootView.findViewById(R.id.listView);
        mListView.setEmptyView(rootView.findViewById(R.id.emptyView));
        // Uses whichever list the field holds now: either the one from create or one passed to
        // notifyData before the view existed.
        adapter = new CourseManagerListAdapter(getActivity(), list, courseType, new CourseListItemClickListener(this));
        mListView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Before onCreateView the adapter is null, so only the field changes and the adapter picks it
     * up when it is built. Afterwards the adapter's entities are replaced directly and it redraws.
     */
    public void notifyData(List<CourseListBean> list) {
        this.list = list;
        if (adapter != null) {
            adapter.entities = list;
            adapter.notifyDataSetChanged();
        }
    }
}
