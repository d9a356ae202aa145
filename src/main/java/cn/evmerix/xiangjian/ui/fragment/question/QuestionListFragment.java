/*
 * Shows the hot questions list with pull-to-refresh and load-more, lets a row start a paid
 * purchase of a question, and keeps rows current after rating and payment events. Rows come from
 * QuestionApi.getQuestionHot in offset-based pages; listener and callback objects built on this
 * fragment reach its private state through the public static helpers. startPay records the
 * question id in currentPayId and requests payment data; when a PaySuccessEvent later arrives on
 * the main thread, onPaySuccess finds that question's row and refetches its detail. An audio
 * service is bound from onResume to onStop, and setUserVisibleHint reloads an empty list when the
 * page becomes visible.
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

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.question.QuestionListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.event.PayFailEvent;
import cn.evmerix.xiangjian.event.PaySuccessEvent;
import cn.evmerix.xiangjian.event.QuestionRateSuccess;
import cn.evmerix.xiangjian.helper.PayHelper;
import cn.evmerix.xiangjian.http.api.QuestionApi;
import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.activity.BaseActivity;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

import unnamed.QuestionListLoadMoreListener;
import unnamed.QuestionListItemListener;
import unnamed.QuestionListFocusListener;
import unnamed.QuestionListRefreshListener;
import unnamed.QuestionListRefreshCallback;
import unnamed.QuestionListLoadMoreCallback;
import unnamed.QuestionListServiceConnection;
import unnamed.QuestionPayCallback;
import unnamed.QuestionBeanUpdateCallback;

// 热门问题列表
public class QuestionListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Rows per request, shared by loadData and loadMore and exposed via getPageSize.
     */
    private int pageSize = 20;

    private QuestionListAdapter adapter;
    /**
     * Created by the first startPay and then reused; null until a payment begins, which callers of
     * getPayHelper must allow for.
     */
    private PayHelper payHelper;
    private View rootView;
    /**
     * Id of the question whose payment is in progress; it starts at 0, and onPaySuccess ignores
     * values of 0 or below.
     */
    private int currentPayId;

    /**
     * The same object must be passed to bindService and unbindService for the unbind to match the
     * bind.
     */
    protected ServiceConnection mServerConn = new QuestionListServiceConnection(this);
    /**
     * Result of the last bindService; cleared after unbinding so onStop unbinds once per
     * successful bind.
     */
    private boolean serviceBound;
    public Mp3PlayService.MyBinder binder;
    /**
     * Written only through setPlayService; unlike the answered-questions list, onStop here does
     * not stop it.
     */
    private Mp3PlayService playService;

    // 供监听器和回调类访问
    public static Mp3PlayService setPlayService(QuestionListFragment fragment, Mp3PlayService playService) {
        fragment.playService = playService;
        return playService;
    }

    public static void doLoadMore(QuestionListFragment fragment) {
        fragment.loadMore();
    }

    public static void doStartPay(QuestionListFragment fragment, int questionId) {
        fragment.startPay(questionId);
    }

    /**
     * Returns the stored id so a caller can set and use it in one expression.
     */
    public static int setCurrentPayId(QuestionListFragment fragment, int currentPayId) {
        fragment.currentPayId = currentPayId;
        return currentPayId;
    }

    public static QuestionListAdapter getAdapter(QuestionListFragment fragment) {
        return fragment.adapter;
    }

    public static Mp3PlayService getPlayService(QuestionListFragment fragment) {
        return fragment.playService;
    }

    public static RecyclerView getRecyclerView(QuestionListFragment fragment) {
        return fragment.recyclerView;
    }

    public static void doLoadData(QuestionListFragment fragment) {
        fragment.loadData();
    }

    public static int getPageSize(QuestionListFragment fragment) {
        return fragment.pageSize;
    }

    public static SwipeRefreshLayout getRefreshLayout(QuestionListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static PayHelper getPayHelper(QuestionListFragment fragment) {
        return fragment.payHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Uses the layout without an empty-state view, so bindViews looks up only the list and the
        // refresh layout.
        rootView = inflater.inflate(R.layout.fragment_base_refresh_recycler, container, false);
        bindViews();
        setupList();
        // bindViews and setupList must precede loadData, whose callbacks can reach the adapter
        // through getAdapter; unlike the answered list, no spinner is shown at start.
        loadData();
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before the view exists, hence the guard on rootView, the activity
        // and the adapter.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (rootView == null || getActivity() == null || adapter == null) {
                return;
            }
            // Reloads only when the list is still empty; a list that already has rows is kept as
            // is.
            if (adapter.getItemCount() == 0) {
                loadData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(QuestionRateSuccess event) {
        // Finds the rated question by comparing its string id with the event id as text, e.g.
        // event id 57 matches bean id "57". A rate above 0 counts as helpful and 0 or less as
        // unhelpful, the row is marked rated, and the loop stops at the first match; no match
        // leaves the list unchanged.
        for (int i = 0; i < adapter.entities.size(); i++) {
            QuestionBean bean = adapter.entities.get(i);
            if (bean.id.equals(String.valueOf(event.id))) {
                if (event.rate > 0) {
                    bean.helpfulCount++;
                } else {
                    bean.unhelpfulCount++;
                }
                bean.setHasRate();
                // Redraws the whole list, not only the changed row.
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent event) {
        onPaySuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PayFailEvent event) {
        // Only a toast; currentPayId keeps its value until the next startPay overwrites it.
        ToastHelper.ShowToast("支付失败", getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // BIND_AUTO_CREATE starts the service if needed; the returned flag decides whether onStop
        // unbinds.
        serviceBound = getActivity().bindService(new Intent(getActivity(), Mp3PlayService.class), mServerConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbind whenever the bind in onResume succeeded, even if the connection callback has not
        // arrived yet; clearing the flag stops a second unbind.
        if (serviceBound && mServerConn != null) {
            getActivity().unbindService(mServerConn);
            serviceBound = false;
            binder = null;
        }
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The load-more, item and focus listeners are each built on this fragment; the focus
        // listener is added to the whole view tree, not just the list.
        adapter = new QuestionListAdapter(getActivity(), recyclerView, new QuestionListLoadMoreListener(this));
        adapter.setListener(new QuestionListItemListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.getViewTreeObserver().addOnGlobalFocusChangeListener(new QuestionListFocusListener(this));

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Pull-to-refresh is handled by a listener object built on this fragment, which can reach
        // loadData through doLoadData.
        refreshLayout.setOnRefreshListener(new QuestionListRefreshListener(this));
    }

    private void loadData() {
        // First page: offset 0, page fixed at 1, sort "hot" and source "1"; results go to the
        // refresh callback.
        int page = 1;
        int offset = 0;

        String sort = "hot";
        String source = "1";
        Call<List<QuestionBean>> call = QuestionApi.getSingleInstance().getQuestionHot(sort, source, offset, pageSize, page);
        addApiCall(call);
        call.enqueue(new QuestionListRefreshCallback(this));
    }

    private void loadMore() {
        int page = 1;
        // Offset is the number of rows already held, e.g. 40 after two full pages of 20, so the
        // next call starts at row 40; page, sort and source match loadData so the pages come from
        // the same query.
        int offset = adapter.entities.size();

        String sort = "hot";
        String source = "1";
        Call<List<QuestionBean>> call = QuestionApi.getSingleInstance().getQuestionHot(sort, source, offset, pageSize, page);
        addApiCall(call);
        call.enqueue(new QuestionListLoadMoreCallback(this));
    }

    private void bindViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
    }

    private void startPay(int questionId) {
        // Stored before the request so onPaySuccess can later find which row was bought.
        currentPayId = questionId;
        // The progress dialog comes from BaseFragment; nothing in this method closes it.
        showProgressDialog();
        if (payHelper == null) {
            // Built once and reused; the cast requires the host activity to be a BaseActivity, or
            // a ClassCastException is thrown.
            payHelper = new PayHelper((BaseActivity) getActivity(), getActivity());
        }
        String paytype = "wxpay";
        String id = String.valueOf(questionId);
        // Asks the server for payment data for this question id with pay type "wxpay"; the reply
        // goes to the pay callback, which can reach payHelper through getPayHelper.
        Call<JSONObject> call = QuestionApi.getSingleInstance().getQuestionPay(paytype, id);
        addApiCall(call);
        call.enqueue(new QuestionPayCallback(this));
    }

    private void onPaySuccess() {
        // 支付成功后重新获取对应问题的详情
        Logger.i("currentPayId:" + currentPayId);
        // Nothing to update without a pending id or without rows to search.
        if (currentPayId <= 0 || adapter == null || adapter.entities == null || adapter.entities.size() == 0) {
            return;
        }
        int position = -1;
        for (int i = 0; i < adapter.entities.size(); i++) {
            QuestionBean bean = adapter.entities.get(i);
            // Integer.parseInt requires every row id checked before a match to be a plain integer,
            // or NumberFormatException is thrown. Example: currentPayId 57 found at index 3 gives
            // position 3.
            if (Integer.parseInt(bean.id) == currentPayId) {
                position = i;
                break;
            }
        }
        // A paid question that is no longer in the list, e.g. after a refresh, is skipped without
        // a request.
        if (position > -1) {
            showProgressDialog();
            Call<QuestionBean> call = QuestionApi.getSingleInstance().getQuestionDetail(currentPayId, "Android", 1);
            addApiCall(call);
            // The update callback gets the row index found above, which indexes the rows as they
            // stood when the request was sent.
            call.enqueue(new QuestionBeanUpdateCallback(this, position));
        }
    }
}
