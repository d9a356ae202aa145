/*
 * Lists the user's asked questions that have been answered, in a RecyclerView with
 * pull-to-refresh, paging and an empty view. loadData fetches the first page, and loadMore fetches
 * the next from the current item count. Their callbacks and listeners are separate classes that
 * reach this fragment's state through the static accessors. While on screen it binds to an MP3
 * play service, and the connection hands the service back through setPlayService. onStop unbinds,
 * stops playback and asks the service to stop.
 */
package cn.evmerix.xiangjian.ui.fragment.question;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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
import cn.evmerix.xiangjian.adapter.question.QuestionListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.http.api.QuestionApi;
import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;

import java.util.List;

import retrofit2.Call;

import unnamed.MyAskHasAnswerItemListener;
import unnamed.MyAskHasAnswerLoadMoreListener;
import unnamed.MyAskHasAnswerMoreCallback;
import unnamed.MyAskHasAnswerRefreshCallback;
import unnamed.MyAskHasAnswerRefreshListener;
import unnamed.MyAskHasAnswerServiceConnection;

// 我问：已回答
public class MyAskHasAnswerListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    /**
     * Every request asks for this many items, and the next offset grows by the count loaded. After
     * two full pages, loadMore asks from offset 40.
     */
    private int pageSize = 20;

    private QuestionListAdapter adapter;
    private View rootView;

    /**
     * Built with this fragment so that on connect it can store the service through setPlayService.
     */
    protected ServiceConnection mServerConn = new MyAskHasAnswerServiceConnection(this);
    public Mp3PlayService.MyBinder playServiceBinder;
    private Mp3PlayService playService;
    /**
     * Records what bindService returned, so unbindService runs only after a successful bind.
     * Unbinding a connection that is not bound throws.
     */
    private boolean serviceBound;

    // 供监听器和回调类访问
    public static void loadMoreQuestions(MyAskHasAnswerListFragment fragment) {
        fragment.loadMore();
    }

    public static void reloadQuestions(MyAskHasAnswerListFragment fragment) {
        fragment.loadData();
    }

    public static void showEmptyView(MyAskHasAnswerListFragment fragment) {
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    public static void hideEmptyView(MyAskHasAnswerListFragment fragment) {
        fragment.emptyView.setVisibility(View.GONE);
    }

    public static int getPageSize(MyAskHasAnswerListFragment fragment) {
        return fragment.pageSize;
    }

    public static QuestionListAdapter getAdapter(MyAskHasAnswerListFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getRefreshLayout(MyAskHasAnswerListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static Mp3PlayService getPlayService(MyAskHasAnswerListFragment fragment) {
        return fragment.playService;
    }

    public static void setPlayService(MyAskHasAnswerListFragment fragment, Mp3PlayService playService) {
        fragment.playService = playService;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_base_refresh_recycler_with_empty, container, false);
        // The order matters. setupList needs the views found in bindViews, and the callbacks
        // started by loadData use the adapter that setupList creates.
        bindViews();
        setupList();
        loadData();
        // The spinner shows right away for the first request.
        refreshLayout.setRefreshing(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // BIND_AUTO_CREATE starts the service if it is not running.
        serviceBound = getActivity().bindService(new Intent(getActivity(), Mp3PlayService.class), mServerConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (serviceBound) {
            getActivity().unbindService(mServerConn);
            serviceBound = false;
            playServiceBinder = null;
        }
        // Stops any audio when the screen is left, and asks the service to stop itself.
        if (playService != null) {
            playService.stopPlay();
            playService.stopSelf();
        }
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuestionListAdapter(getActivity(), recyclerView, new MyAskHasAnswerLoadMoreListener(this));
        adapter.setListener(new MyAskHasAnswerItemListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new MyAskHasAnswerRefreshListener(this));
    }

    private void loadData() {
        // Starts at offset 0 for a full reload, passing pageSize and a fixed third argument of 1.
        Call<List<QuestionBean>> call = QuestionApi.getSingleInstance().getQuestionMyAskHasAnswerList(0, pageSize, 1);
        addApiCall(call);
        call.enqueue(new MyAskHasAnswerRefreshCallback(this));
    }

    private void loadMore() {
        // The offset is the number of items already loaded. With 20 loaded, this asks for items
        // starting at 20.
        Call<List<QuestionBean>> call = QuestionApi.getSingleInstance().getQuestionMyAskHasAnswerList(adapter.entities.size(), pageSize, 1);
        addApiCall(call);
        call.enqueue(new MyAskHasAnswerMoreCallback(this));
    }

    private void bindViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
    }
}
