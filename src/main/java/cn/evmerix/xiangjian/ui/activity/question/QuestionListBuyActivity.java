/*
 * Lists the questions the user bought in a RecyclerView, with pull-to-refresh and load-more.
 * loadFirstPage asks from offset 0 and loadMorePages from the current item count; each reply goes
 * to its own callback class, which works through the static accessors. Mp3PlayService is bound on
 * each resume and unbound and stopped in onStop, and the connection callback stores the service
 * through setPlayService. A rating event from EventBus updates the matching row's counts in place.
 */
package cn.evmerix.xiangjian.ui.activity.question;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.question.QuestionListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.event.QuestionRateSuccess;
import cn.evmerix.xiangjian.http.api.QuestionApi;
import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.BuyListBackClickListener;
import unnamed.BuyListFirstPageCallback;
import unnamed.BuyListItemListener;
import unnamed.BuyListLoadMoreListener;
import unnamed.BuyListNextPageCallback;
import unnamed.BuyListRefreshListener;
import unnamed.BuyListServiceConnection;

public class QuestionListBuyActivity extends BaseHeadActivity {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private QuestionListAdapter adapter;
    private Mp3PlayService playService;
    private TextView emptyView;
    /**
     * Page size for both requests. Since the next offset is the loaded item count, full pages
     * advance the offset in steps of 20.
     */
    private int pageSize = 20;

    /**
     * Created along with the activity, so bindService and unbindService receive the same
     * connection instance.
     */
    protected ServiceConnection mServerConn = new BuyListServiceConnection(this);
    /**
     * Records whether bindService returned true, so unbindService runs only for a binding that was
     * made.
     */
    private boolean serviceBound;
    public Mp3PlayService.MyBinder binder;

    // Accessors used by the listener and callback classes.
    public static QuestionListAdapter getAdapter(QuestionListBuyActivity activity) {
        return activity.adapter;
    }

    public static int getPageSize(QuestionListBuyActivity activity) {
        return activity.pageSize;
    }

    public static SwipeRefreshLayout getRefreshLayout(QuestionListBuyActivity activity) {
        return activity.refreshLayout;
    }

    public static Mp3PlayService getPlayService(QuestionListBuyActivity activity) {
        return activity.playService;
    }

    public static void setPlayService(QuestionListBuyActivity activity, Mp3PlayService playService) {
        activity.playService = playService;
    }

    public static void refresh(QuestionListBuyActivity activity) {
        activity.loadFirstPage();
    }

    public static void loadMore(QuestionListBuyActivity activity) {
        activity.loadMorePages();
    }

    public static void showEmpty(QuestionListBuyActivity activity) {
        activity.showEmpty();
    }

    public static void hideEmpty(QuestionListBuyActivity activity) {
        activity.hideEmpty();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list_buy);
        mContext = this;
        bindViews();

        initDefaultState();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // BIND_AUTO_CREATE creates the service if it is not running. The result is kept for the
        // matching unbind in onStop.
        Intent intent = new Intent(mContext, Mp3PlayService.class);
        serviceBound = mContext.bindService(intent, mServerConn, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unbind whenever the bind in onResume succeeded, even if the connection callback
        // has not arrived yet.
        if (serviceBound && mServerConn != null) {
            unbindService(mServerConn);
            serviceBound = false;
            binder = null;
        }

        // Once the screen is no longer visible, this stops playback and then the service itself.
        if (playService != null) {
            playService.stopPlay();
            playService.stopSelf();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(QuestionRateSuccess event) {
        // Matches rows by comparing each bean's string id with String.valueOf of the event's id.
        // For example, rate 1 for id 7 adds one to helpfulCount of the row whose id is "7", while
        // a rate of 0 or below adds to unhelpfulCount. The loop stops at the first match; with no
        // match the list is left unchanged.
        for (int i = 0; i < adapter.entities.size(); i++) {
            QuestionBean item = (QuestionBean) adapter.entities.get(i);
            if (item.id.equals(String.valueOf(event.id))) {
                if (event.rate > 0) {
                    item.helpfulCount++;
                } else {
                    item.unhelpfulCount++;
                }
                // Marking the row as rated lets it hide its rating controls when it is drawn
                // again.
                item.setHasRate();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void initDefaultState() {
        showTitle("我买");
        showBackButton(new BuyListBackClickListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more and item events come back through listener objects built from this activity,
        // which act on it through the static accessors.
        adapter = new QuestionListAdapter(mContext, recyclerView, new BuyListLoadMoreListener(this));
        adapter.setListener(new BuyListItemListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new BuyListRefreshListener(this));

        loadFirstPage();
        showLoading();
    }

    private void loadFirstPage() {
        // The first page starts at offset 0 with pageSize. The first and last arguments are the
        // same in both list requests.
        Call<List<QuestionBean>> call = QuestionApi.getSingleInstance().getQuestionListBuy(1, 0, pageSize, 1);
        addApiCall(call);
        call.enqueue(new BuyListFirstPageCallback(this));
    }

    private void loadMorePages() {
        // The offset equals the number of rows already loaded. For example, with 40 rows loaded it
        // asks for rows from 40 onwards, 20 at a time.
        Call<List<QuestionBean>> call = QuestionApi.getSingleInstance().getQuestionListBuy(1, adapter.entities.size(), pageSize, 1);
        addApiCall(call);
        call.enqueue(new BuyListNextPageCallback(this));
    }

    /**
     * Shown by a callback when there are no rows to show, and hidden again when rows arrive.
     */
    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        emptyView = (TextView) findViewById(R.id.empty_view);
    }
}
