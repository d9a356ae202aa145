/*
 * Shows a pull-to-refresh, paged list of RecommendListBean items through RecommendAdapter, with a
 * footer text view below the rows. onCreateView inflates the page through the base class's
 * setContentView and inflates the footer before bindViews. bindViews looks up the footer text and
 * gives it a click listener. initState then wires the refresh, paging and item listeners and the
 * adapter, each given this fragment, and requests the first page at once. Every first-page request
 * hides the footer text again, and next pages start from the adapter's current count.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.RecommendAdapter;
import cn.evmerix.xiangjian.bean.RecommendListBean;
import cn.evmerix.xiangjian.http.api.TeacherApi;

import com.imengduo.loadmore.PageListView;

import java.util.List;

import retrofit2.Call;

import unnamed.RecommendRefreshListener;
import unnamed.RecommendLoadNextListener;
import unnamed.RecommendItemClickListener;
import unnamed.RecommendRefreshCallback;
import unnamed.RecommendLoadMoreCallback;
import unnamed.RecommendTagClickListener;

public class RecommendListFragment extends BaseHeadFragment {

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private PageListView listView;
    private TextView footerText;
    private RecommendAdapter adapter;
    private View footerView;
    private int pageSize = 20;

    // Accessors used by the listener and callback classes.
    public static RecommendAdapter getAdapter(RecommendListFragment fragment) {
        return fragment.adapter;
    }

    public static PageListView getListView(RecommendListFragment fragment) {
        return fragment.listView;
    }

    public static SwipeRefreshLayout getRefreshLayout(RecommendListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static int getPageSize(RecommendListFragment fragment) {
        return fragment.pageSize;
    }

    public static TextView getFooterText(RecommendListFragment fragment) {
        return fragment.footerText;
    }

    public static void requestFirstPage(RecommendListFragment fragment) {
        fragment.initViews();
    }

    public static void requestNextPage(RecommendListFragment fragment) {
        fragment.fetchNextPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_teacher_recommend_list, container, false);
        rootView = setContentView(rootView);
        // Has to be inflated before bindViews, which looks up footerText inside it.
        footerView = inflater.inflate(R.layout.footer_no_more, null);
        bindViews();

        //初始化状态
        initState();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // initState already starts the first request, so the adapter can still be empty here while
        // that response is pending; in that case a second first-page request is enqueued.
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
        refreshLayout.setOnRefreshListener(new RecommendRefreshListener(this));
        listView.setLoadNextListener(new RecommendLoadNextListener(this));

        adapter = new RecommendAdapter(getActivity(), new RecommendItemClickListener(this));
        listView.addFooterView(footerView);
        // footerText exists already because bindViews ran first; it is hidden before the first
        // load starts.
        footerText.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        showLoading();

        // Starts the first page load during view creation, so filling the list does not wait for a
        // visibility change.
        initViews();
    }

    private void initViews() {
        // Each first-page load, including one started through requestFirstPage, hides the footer
        // text again before the request goes out.
        footerText.setVisibility(View.GONE);
        //推荐列表
        Call<List<RecommendListBean>> call = TeacherApi.getSingleInstance().getRecommendList("", 0, pageSize);
        addApiCall(call);
        call.enqueue(new RecommendRefreshCallback(this));
    }

    private void fetchNextPage() {
        // Starts at the adapter's item count: after one full page of 20, the next call asks for 20
        // rows starting at 20.
        Call<List<RecommendListBean>> call = TeacherApi.getSingleInstance().getRecommendList("", adapter.getCount(), pageSize);
        addApiCall(call);
        call.enqueue(new RecommendLoadMoreCallback(this));
    }

    private void bindViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        listView = (PageListView) rootView.findViewById(R.id.list_view);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        footerText.setOnClickListener(new RecommendTagClickListener(this));
    }
}
