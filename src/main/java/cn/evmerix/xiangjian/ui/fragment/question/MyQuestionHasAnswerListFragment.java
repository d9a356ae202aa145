/*
 * Shows the user's answered questions in a pull-to-refresh list with an empty-state label, fetched
 * in offset-based pages from QuestionApi, and binds an audio playback service while the fragment
 * is resumed. onCreateView inflates the layout, wires the list and its listener objects, starts
 * the first request and shows the spinner. The listener, callback and connection objects receive
 * this fragment and reach its private fields and methods through the public static helpers. A
 * QuestionReplySuccessEvent on the default EventBus reloads from offset zero. The service is bound
 * in onResume and unbound in onStop, and onStop also stops any playback service stored through
 * setPlayService.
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
import cn.evmerix.xiangjian.event.QuestionReplySuccessEvent;
import cn.evmerix.xiangjian.http.api.QuestionApi;
import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.MyQuestionHasAnswerLoadMoreListener;
import unnamed.MyQuestionHasAnswerItemListener;
import unnamed.MyQuestionHasAnswerRefreshListener;
import unnamed.MyQuestionHasAnswerRefreshCallback;
import unnamed.MyQuestionHasAnswerMoreCallback;
import unnamed.MyQuestionHasAnswerServiceConnection;

//已回答问题
public class MyQuestionHasAnswerListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    /**
     * Items requested per call by both loadData and loadMore; getPageSize hands the same value to
     * the listener and callback objects.
     */
    private int pageSize = 20;

    private QuestionListAdapter adapter;
    private View rootView;

    /**
     * Built with this fragment at construction; the same instance must go to both bindService and
     * unbindService, because Android matches an unbind to the connection object it was bound with.
     */
    protected ServiceConnection mServerConn = new MyQuestionHasAnswerServiceConnection(this);
    /**
     * Holds the result of the last bindService call and is reset to false after unbinding, so
     * onStop unbinds at most once per successful bind.
     */
    private boolean serviceBound;
    /**
     * Public and settable from outside; this class only sets it to null, in onStop after
     * unbinding.
     */
    public Mp3PlayService.MyBinder binder;
    /**
     * Written only through setPlayService; onStop stops playback and the service whenever this is
     * non-null.
     */
    private Mp3PlayService playService;

    // 供监听器和回调类访问
    public static Mp3PlayService setPlayService(MyQuestionHasAnswerListFragment fragment, Mp3PlayService playService) {
        fragment.playService = playService;
        return playService;
    }

    /**
     * Each static helper forwards straight to the given instance with no null check on the
     * fragment.
     */
    public static void doLoadMore(MyQuestionHasAnswerListFragment fragment) {
        fragment.loadMore();
    }

    public static QuestionListAdapter getAdapter(MyQuestionHasAnswerListFragment fragment) {
        return fragment.adapter;
    }

    public static Mp3PlayService getPlayService(MyQuestionHasAnswerListFragment fragment) {
        return fragment.playService;
    }

    public static void doLoadData(MyQuestionHasAnswerListFragment fragment) {
        fragment.loadData();
    }

    public static void doShowEmptyView(MyQuestionHasAnswerListFragment fragment) {
        fragment.showEmptyView();
    }

    public static void doHideEmptyView(MyQuestionHasAnswerListFragment fragment) {
        fragment.hideEmptyView();
    }

    public static int getPageSize(MyQuestionHasAnswerListFragment fragment) {
        return fragment.pageSize;
    }

    public static SwipeRefreshLayout getRefreshLayout(MyQuestionHasAnswerListFragment fragment) {
        return fragment.refreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: bindViews fills the view fields that setupList uses, and setupList
        // creates the adapter before loadData starts the first request, whose callback can ask for
        // it through getAdapter.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_base_refresh_recycler_with_empty, container, false);
        bindViews();
        setupList();
        loadData();
        // Registration lasts from here until onDestroy, which spans the life of the fragment
        // rather than of its view.
        EventBus.getDefault().register(this);
        // Shows the spinner while the first request is in flight; nothing in this class hides it,
        // and the layout is handed out through getRefreshLayout.
        refreshLayout.setRefreshing(true);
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

    @Override
    public void onResume() {
        super.onResume();
        // BIND_AUTO_CREATE starts the service if it is not running; the returned flag records
        // whether onStop must unbind.
        serviceBound = getActivity().bindService(new Intent(getActivity(), Mp3PlayService.class), mServerConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbind whenever the bind in onResume succeeded, even if the connection callback has not
        // arrived yet; clearing the flag keeps a later stop from unbinding twice.
        if (serviceBound && mServerConn != null) {
            getActivity().unbindService(mServerConn);
            serviceBound = false;
            binder = null;
        }
        // Checked apart from serviceBound, so playback stops and the service is asked to stop
        // itself whenever a reference was stored, even after unbinding; playService itself is not
        // cleared.
        if (playService != null) {
            playService.stopPlay();
            playService.stopSelf();
        }
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The load-more listener is built on this fragment and can reach loadMore through
        // doLoadMore; item taps go to a second listener object built on it too.
        adapter = new QuestionListAdapter(getActivity(), recyclerView, new MyQuestionHasAnswerLoadMoreListener(this));
        adapter.setListener(new MyQuestionHasAnswerItemListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Pull-to-refresh goes to a listener object built on this fragment, which can reach
        // loadData through doLoadData.
        refreshLayout.setOnRefreshListener(new MyQuestionHasAnswerRefreshListener(this));
    }

    private void loadData() {
        // Requests the first page: offset 0 with page fixed at 1; the response goes to the refresh
        // callback, not the load-more one.
        int page = 1;
        int offset = 0;

        String source = "1";
        Call<List<QuestionBean>> call = QuestionApi.getSingleInstance().getQuestionMyQuestionHasAnswerList(source, offset, pageSize, page);
        // Handed to BaseFragment's addApiCall before enqueueing, so every request this fragment
        // starts passes through the base class first.
        addApiCall(call);
        call.enqueue(new MyQuestionHasAnswerRefreshCallback(this));
    }

    private void loadMore() {
        int page = 1;
        // Offset equals the number of rows already held; after two full pages of 20 it is 40, so
        // the next call asks for rows from 40 onward. Page stays 1, so paging here rests on offset
        // alone.
        int offset = adapter.entities.size();

        String source = "1";
        Call<List<QuestionBean>> call = QuestionApi.getSingleInstance().getQuestionMyQuestionHasAnswerList(source, offset, pageSize, page);
        addApiCall(call);
        call.enqueue(new MyQuestionHasAnswerMoreCallback(this));
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void bindViews() {
        // Needs rootView from onCreateView; the ids come from the refresh-recycler layout that has
        // an empty-state view.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
    }
}
