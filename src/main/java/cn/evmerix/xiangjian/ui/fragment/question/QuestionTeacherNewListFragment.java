/*
 * Shows teachers with sort "new" in a pull-to-refresh list with load-more, fetched from
 * QuestionApi.getTeacherNew in offset-based pages of 20. onCreateView inflates the layout, finds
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

import unnamed.QuestionTeacherNewLoadMoreListener;
import unnamed.QuestionTeacherNewRefreshListener;
import unnamed.QuestionTeacherNewRefreshCallback;
import unnamed.QuestionTeacherNewLoadMoreCallback;

//老师列表(最新)
public class QuestionTeacherNewListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Rows per request for both load paths; exposed through getPageSize.
     */
    private int pageSize = 20;

    private QuestionTeacherListAdapter adapter;
    private View rootView;

    // 供监听器和回调类访问
    public static void doLoadMore(QuestionTeacherNewListFragment fragment) {
        fragment.loadMore();
    }

    public static void doLoadData(QuestionTeacherNewListFragment fragment) {
        fragment.loadData();
    }

    public static int getPageSize(QuestionTeacherNewListFragment fragment) {
        return fragment.pageSize;
    }

    public static QuestionTeacherListAdapter getAdapter(QuestionTeacherNewListFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getRefreshLayout(QuestionTeacherNewListFragment fragment) {
        return fragment.refreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // bindViews, then setupList, then loadData: the views must exist before the adapter is
        // built, and the adapter before a callback can ask for it through getAdapter. No spinner
        // is set at start and no event subscription is made.
        rootView = inflater.inflate(R.layout.fragment_base_refresh_recycler, container, false);
        bindViews();
        setupList();
        loadData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can come before onCreateView, so it returns until rootView, the activity and
        // the adapter all exist.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (rootView == null || getActivity() == null || adapter == null) {
                return;
            }
            // Only an empty list is reloaded; a list with rows keeps them.
            if (adapter.getItemCount() == 0) {
                loadData();
            }
        }
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The same adapter class as the hot teacher list; only the listeners and the request
        // differ.
        adapter = new QuestionTeacherListAdapter(getActivity(), recyclerView, new QuestionTeacherNewLoadMoreListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new QuestionTeacherNewRefreshListener(this));
    }

    private void loadData() {
        // First page at offset 0 with sort "new" and source "1"; this endpoint takes no page
        // number.
        int offset = 0;

        String sort = "new";
        String source = "1";
        Call<List<QuestionUserBean>> call = QuestionApi.getSingleInstance().getTeacherNew(sort, source, offset, pageSize);
        addApiCall(call);
        call.enqueue(new QuestionTeacherNewRefreshCallback(this));
    }

    private void loadMore() {
        // Offset is the current row count, e.g. 20 after one full page, so the next request starts
        // at row 20 with the same sort and source.
        int offset = adapter.entities.size();

        String sort = "new";
        String source = "1";
        Call<List<QuestionUserBean>> call = QuestionApi.getSingleInstance().getTeacherNew(sort, source, offset, pageSize);
        addApiCall(call);
        call.enqueue(new QuestionTeacherNewLoadMoreCallback(this));
    }

    private void bindViews() {
        // Requires rootView, set in onCreateView before this runs.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
    }
}
