/*
 * Shows teachers with sort "hot" in a pull-to-refresh list with load-more, fetched from
 * QuestionApi.getTeacherHot in offset-based pages of 20. onCreateView inflates the layout, finds
 * the views, builds the adapter with a load-more listener and starts the first request;
 * swipe-refresh goes to a listener object built on this fragment. The listener and callback
 * objects reach its private state through the public static helpers. setUserVisibleHint reloads
 * when the page becomes visible with an empty list.
 */
package cn.evmerix.xiangjian.ui.fragment.question;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.question.QuestionTeacherListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.http.api.QuestionApi;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;

import java.util.List;

import retrofit2.Call;

import unnamed.QuestionTeacherTopLoadMoreListener;
import unnamed.QuestionTeacherTopRefreshListener;
import unnamed.QuestionTeacherTopRefreshCallback;
import unnamed.QuestionTeacherTopLoadMoreCallback;

//老师列表(热门)
public class QuestionTeacherTopListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Rows per request for loadData and loadMore alike; getPageSize exposes it.
     */
    private int pageSize = 20;

    private QuestionTeacherListAdapter adapter;
    private View rootView;

    // 供监听器和回调类访问
    public static void doLoadMore(QuestionTeacherTopListFragment fragment) {
        fragment.loadMore();
    }

    public static void doLoadData(QuestionTeacherTopListFragment fragment) {
        fragment.loadData();
    }

    public static int getPageSize(QuestionTeacherTopListFragment fragment) {
        return fragment.pageSize;
    }

    public static QuestionTeacherListAdapter getAdapter(QuestionTeacherTopListFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getRefreshLayout(QuestionTeacherTopListFragment fragment) {
        return fragment.refreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views, then adapter, then the first request: setupList needs the bound views, and
        // callbacks of loadData can fetch the adapter through getAdapter. No spinner is shown at
        // start and no EventBus subscription exists.
        rootView = inflater.inflate(R.layout.fragment_base_refresh_recycler, container, false);
        bindViews();
        setupList();
        loadData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can be called before the view is created, so it does nothing until rootView, the
        // activity and the adapter all exist.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (rootView == null || getActivity() == null || adapter == null) {
                return;
            }
            // Reloads only an empty list; rows already shown are left in place.
            if (adapter.getItemCount() == 0) {
                loadData();
            }
        }
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Shares its adapter class with the newest-teacher list; the load-more listener is
        // specific to this fragment.
        adapter = new QuestionTeacherListAdapter(getActivity(), recyclerView, new QuestionTeacherTopLoadMoreListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new QuestionTeacherTopRefreshListener(this));
    }

    private void loadData() {
        // First page at offset 0 with sort "hot" and source "1"; no page number is sent to this
        // endpoint.
        int offset = 0;

        String sort = "hot";
        String source = "1";
        Call<List<QuestionUserBean>> call = QuestionApi.getSingleInstance().getTeacherHot(sort, source, offset, pageSize);
        addApiCall(call);
        call.enqueue(new QuestionTeacherTopRefreshCallback(this));
    }

    private void loadMore() {
        // Offset is the number of rows held, e.g. 40 after two full pages, so the request
        // continues from row 40 under the same sort and source.
        int offset = adapter.entities.size();

        String sort = "hot";
        String source = "1";
        Call<List<QuestionUserBean>> call = QuestionApi.getSingleInstance().getTeacherHot(sort, source, offset, pageSize);
        addApiCall(call);
        call.enqueue(new QuestionTeacherTopLoadMoreCallback(this));
    }

    private void bindViews() {
        // Requires rootView, which onCreateView sets before calling this.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
    }
}
