/*
 * Lists questions from the my-ask unanswered endpoint in a pull-to-refresh RecyclerView, paged by
 * offset. onCreateView inflates the layout, binds the views, builds the list and sends the first
 * request. The refresh listener and the adapter's load-more listener call back into the fragment
 * through the static accessors. The two response callbacks reach the adapter, refresh layout, page
 * size and empty view the same way. A refresh asks from offset 0, and load more asks from the
 * number of entities already in the adapter, both for pageSize items.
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
import cn.evmerix.xiangjian.adapter.question.QuestionAskListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionMyAskBean;
import cn.evmerix.xiangjian.http.api.QuestionApi;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;

import java.util.List;

import retrofit2.Call;

import unnamed.MyAskUnAnswerLoadMoreListener;
import unnamed.MyAskUnAnswerMoreCallback;
import unnamed.MyAskUnAnswerRefreshCallback;
import unnamed.MyAskUnAnswerRefreshListener;

// 我问：待回答
public class MyAskUnAnswerFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    /**
     * Items requested per call: a refresh asks for items 0..19, and once 20 are shown load more
     * asks for 20..39.
     */
    private int pageSize = 20;

    private QuestionAskListAdapter adapter;
    private View rootView;

    // 供监听器和回调类访问
    public static void loadMoreQuestions(MyAskUnAnswerFragment fragment) {
        fragment.loadMore();
    }

    public static void loadData(MyAskUnAnswerFragment fragment) {
        fragment.loadData();
    }

    public static void showEmptyView(MyAskUnAnswerFragment fragment) {
        // Called from the response callbacks; emptyView is null until bindViews has run inside
        // onCreateView.
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    public static void hideEmptyView(MyAskUnAnswerFragment fragment) {
        fragment.emptyView.setVisibility(View.GONE);
    }

    public static int getPageSize(MyAskUnAnswerFragment fragment) {
        return fragment.pageSize;
    }

    public static QuestionAskListAdapter getAdapter(MyAskUnAnswerFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getRefreshLayout(MyAskUnAnswerFragment fragment) {
        return fragment.refreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_base_refresh_recycler_with_empty, container, false);
        // Order matters: setupList needs the bound views, and the adapter it creates must exist
        // before loadData's callback reads it through getAdapter.
        bindViews();
        setupList();
        loadData();
        // Starts the spinner for the first load, which no user pull has triggered.
        refreshLayout.setRefreshing(true);
        return rootView;
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets a load-more listener that reaches loadMore through the static accessor.
        adapter = new QuestionAskListAdapter(getActivity(), recyclerView, new MyAskUnAnswerLoadMoreListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new MyAskUnAnswerRefreshListener(this));
    }

    private void loadData() {
        // Offset 0 always fetches the first page, so the refresh callback works from a fresh list.
        Call<List<QuestionMyAskBean>> call = QuestionApi.getSingleInstance().getQuestionMyAskUnAnswerList(0, pageSize);
        addApiCall(call);
        call.enqueue(new MyAskUnAnswerRefreshCallback(this));
    }

    private void loadMore() {
        // The offset is the count already in the adapter, so 40 loaded items send (40, 20); this
        // relies on entities holding exactly what earlier pages returned.
        Call<List<QuestionMyAskBean>> call = QuestionApi.getSingleInstance().getQuestionMyAskUnAnswerList(adapter.entities.size(), pageSize);
        addApiCall(call);
        call.enqueue(new MyAskUnAnswerMoreCallback(this));
    }

    private void bindViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
    }
}
