/*
 * Shows the user's questions that have no answer yet in a pull-to-refresh list with an empty-state
 * label, fetched in offset-based pages of 20 from QuestionApi. onCreateView inflates the layout,
 * finds the views, builds the adapter and its listeners, starts the first request and shows the
 * spinner. The listener and callback objects receive this fragment and reach its private state
 * through the public static helpers. A QuestionReplySuccessEvent delivered on the main thread
 * reloads from offset zero; the subscription lasts from onCreateView until onDestroy.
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
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.question.QuestionUnAnswerListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionMyAskBean;
import cn.evmerix.xiangjian.event.QuestionReplySuccessEvent;
import cn.evmerix.xiangjian.http.api.QuestionApi;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.MyQuestionUnAnswerLoadMoreListener;
import unnamed.MyQuestionUnAnswerRefreshListener;
import unnamed.MyQuestionUnAnswerRefreshCallback;
import unnamed.MyQuestionUnAnswerMoreCallback;

// 未回答问题
public class MyQuestionUnAnswerFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    /**
     * Rows per request for both loadData and loadMore; also exposed through getPageSize.
     */
    private int pageSize = 20;

    private QuestionUnAnswerListAdapter adapter;
    private View rootView;

    // 供监听器和回调类访问
    public static void doLoadMore(MyQuestionUnAnswerFragment fragment) {
        fragment.loadMore();
    }

    public static void doLoadData(MyQuestionUnAnswerFragment fragment) {
        fragment.loadData();
    }

    public static void doShowEmptyView(MyQuestionUnAnswerFragment fragment) {
        fragment.showEmptyView();
    }

    public static void doHideEmptyView(MyQuestionUnAnswerFragment fragment) {
        fragment.hideEmptyView();
    }

    public static int getPageSize(MyQuestionUnAnswerFragment fragment) {
        return fragment.pageSize;
    }

    public static QuestionUnAnswerListAdapter getAdapter(MyQuestionUnAnswerFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getRefreshLayout(MyQuestionUnAnswerFragment fragment) {
        return fragment.refreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before setupList, which uses recyclerView and refreshLayout, and
        // setupList before loadData, because the adapter must exist before a callback can fetch it
        // via getAdapter.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_base_refresh_recycler_with_empty, container, false);
        bindViews();
        setupList();
        loadData();
        // The spinner is turned on here, after the request is enqueued; nothing in this class
        // turns it off.
        refreshLayout.setRefreshing(true);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(QuestionReplySuccessEvent event) {
        loadData();
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Unlike the answered list, no item listener is set; only load-more and swipe-refresh are
        // wired.
        adapter = new QuestionUnAnswerListAdapter(getActivity(), recyclerView, new MyQuestionUnAnswerLoadMoreListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new MyQuestionUnAnswerRefreshListener(this));
    }

    private void loadData() {
        // First page: offset 0 and no page number, since this endpoint takes only offset and page
        // size.
        int offset = 0;

        Call<List<QuestionMyAskBean>> call = QuestionApi.getSingleInstance().getQuestionMyQuestionUnAnswerList(offset, pageSize);
        // Passed to BaseFragment's addApiCall before enqueueing, as every request in this class
        // is.
        addApiCall(call);
        call.enqueue(new MyQuestionUnAnswerRefreshCallback(this));
    }

    private void loadMore() {
        // Offset is the current row count; with 20 rows loaded the next request starts at row 20.
        int offset = adapter.entities.size();

        Call<List<QuestionMyAskBean>> call = QuestionApi.getSingleInstance().getQuestionMyQuestionUnAnswerList(offset, pageSize);
        addApiCall(call);
        call.enqueue(new MyQuestionUnAnswerMoreCallback(this));
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void bindViews() {
        // Requires rootView, which onCreateView sets just before calling this.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
    }
}
