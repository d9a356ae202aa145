/*
 * Shows a pull-to-refresh, paged list of NewFeedBean items through NewsFeedAdapter. onCreateView
 * inflates the page, passes it through the base class's setContentView and binds the refresh
 * layout and list. initState then wires the refresh, paging and item listeners and the adapter,
 * and each listener receives this fragment. No page is requested during view creation: the first
 * page comes when the fragment is reported visible with an empty adapter, or through
 * requestFirstPage. Later pages come through requestNextPage, and every call goes to addApiCall
 * before it is enqueued.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.NewsFeedAdapter;
import cn.evmerix.xiangjian.bean.NewFeedBean;
import cn.evmerix.xiangjian.http.api.TeacherApi;

import com.imengduo.loadmore.PageListView;

import java.util.List;

import retrofit2.Call;

import unnamed.NewsFeedRefreshListener;
import unnamed.NewsFeedLoadNextListener;
import unnamed.NewsFeedItemListener;
import unnamed.NewsFeedRefreshCallback;
import unnamed.NewsFeedLoadMoreCallback;

public class NewsFeedListFragment extends BaseHeadFragment {

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private PageListView listView;
    private NewsFeedAdapter adapter;
    /**
     * Page length for both requests; the first page asks for 20 items starting at 0.
     */
    private int pageSize = 20;

    // Accessors used by the listener and callback classes.
    public static NewsFeedAdapter getAdapter(NewsFeedListFragment fragment) {
        return fragment.adapter;
    }

    public static PageListView getListView(NewsFeedListFragment fragment) {
        return fragment.listView;
    }

    public static SwipeRefreshLayout getRefreshLayout(NewsFeedListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static int getPageSize(NewsFeedListFragment fragment) {
        return fragment.pageSize;
    }

    public static void requestFirstPage(NewsFeedListFragment fragment) {
        fragment.initViews();
    }

    public static void requestNextPage(NewsFeedListFragment fragment) {
        fragment.fetchNextPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_news_feed_list, container, false);
        // rootView holds whatever setContentView hands back, not necessarily the view just
        // inflated.
        rootView = setContentView(rootView);
        // Must run before initState, which dereferences refreshLayout and listView.
        bindViews();

        //初始化状态
        initState();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rootView is null until onCreateView has run, and the adapter is created in that same
        // call, so this guard keeps adapter.getCount from being reached before setup.
        if (isVisibleToUser && rootView != null && getActivity() != null) {
            if (adapter.getCount() == 0) {
                initViews();
            }
        }
    }

    private void initState() {
        hideHeadDivideLine();
        hideHeadArea();

        refreshLayout.setColorSchemeResources(R.color.orange_home);
        refreshLayout.setOnRefreshListener(new NewsFeedRefreshListener(this));
        listView.setLoadNextListener(new NewsFeedLoadNextListener(this));

        adapter = new NewsFeedAdapter(getActivity(), new NewsFeedItemListener(this));
        listView.setAdapter(adapter);
        showLoading();
    }

    private void initViews() {
        Call<List<NewFeedBean>> call = TeacherApi.getSingleInstance().getNewFeedList("", 0, pageSize);
        addApiCall(call);
        call.enqueue(new NewsFeedRefreshCallback(this));
    }

    private void fetchNextPage() {
        // The adapter's item count is the start argument: with 20 items loaded, the call asks for
        // 20 more starting at 20.
        Call<List<NewFeedBean>> call = TeacherApi.getSingleInstance().getNewFeedList("", adapter.getCount(), pageSize);
        addApiCall(call);
        call.enqueue(new NewsFeedLoadMoreCallback(this));
    }

    private void bindViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        listView = (PageListView) rootView.findViewById(R.id.list_view);
    }
}
