/*
 * Wallet screen that shows a balance header above a paged list of wallet records. A refresh asks
 * for records from 0, and load-more asks from the adapter's current count. The outside listener
 * and callback classes trigger these through the public invoke methods and fields. A
 * WithDrawSuccessEvent received on the main thread triggers a fresh reload. The first load starts
 * from initDefaultState, after the loading view is shown.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.WalletRecordAdapter;
import cn.evmerix.xiangjian.bean.WalletBean;
import cn.evmerix.xiangjian.event.WithDrawSuccessEvent;
import cn.evmerix.xiangjian.http.api.AccountApi;

import com.imengduo.loadmore.PageListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.WalletBackClickListener;
import unnamed.WalletWithdrawClickListener;
import unnamed.WalletRecordClickListener;
import unnamed.WalletLoadNextListener;
import unnamed.WalletRefreshListener;
import unnamed.WalletRefreshCallback;
import unnamed.WalletLoadMoreCallback;

public class WalletActivity extends BaseHeadActivity {
    /**
     * The list view, amount view, refresh layout, wallet, adapter and page size are public so the
     * separate listener and callback classes can update them.
     */
    public PageListView listView;
    private View headerView;
    private TextView balanceView;
    public TextView amountView;

    public SwipeRefreshLayout refreshLayout;

    public WalletBean wallet;
    public WalletRecordAdapter adapter;

    /**
     * Number of records asked for per request in both refresh and load-more.
     */
    public int pageSize = 20;

    // Called by the listener and callback classes.
    public void invokeLoadFirstPage() {
        refreshWallet();
    }

    public void invokeLoadMore() {
        loadMoreWallet();
    }

    public void invokeShowBalance(float balance) {
        showBalance(balance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        mContext = this;
        bindViews();
        initDefaultState();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WithDrawSuccessEvent event) {
        refreshWallet();
    }

    private void initDefaultState() {
        showTitle("我的钱包");
        showBackButton(new WalletBackClickListener(this));
        showRightButton("提现", new WalletWithdrawClickListener(this));

        adapter = new WalletRecordAdapter(mContext, new WalletRecordClickListener(this));
        // The header is inflated with no parent and added to the list, so the balance views scroll
        // with the records.
        headerView = getLayoutInflater().inflate(R.layout.layout_wallet_header, null);
        bindHeaderViews();
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // Loading the next page starts disabled.
        listView.onDisableLoadNext();
        listView.setLoadNextListener(new WalletLoadNextListener(this));

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color
                .colorPrimary));
        refreshLayout.setOnRefreshListener(new WalletRefreshListener(this));
        showLoading();
        refreshWallet();
    }

    private void refreshWallet() {
        // The first argument is 0, so a refresh always asks for the first pageSize records again.
        Call<WalletBean> call = AccountApi.getSingleInstance().walletList(0, pageSize);
        addApiCall(call);
        call.enqueue(new WalletRefreshCallback(this));
    }

    private void loadMoreWallet() {
        // The first argument is the number of rows the adapter already holds, for example 20 after
        // one full page, so the next request continues after them.
        Call<WalletBean> call = AccountApi.getSingleInstance().walletList(adapter.getCount(),
                pageSize);
        addApiCall(call);
        call.enqueue(new WalletLoadMoreCallback(this));
    }

    private void showBalance(float balance) {
        // For example, 12345.5 formats to "12345.50", which is 8 characters, so it becomes
        // "1,2345.50". Values below 10000 stay at 7 characters or fewer and get no comma. Only one
        // comma is ever inserted, so 123456789 becomes "12345,6789.00".
        String balanceString = String.format("%.2f", balance);
        // Insert a comma before the last seven characters ("xxxx.xx")
        if (balanceString.length() > 7) {
            balanceString = balanceString.substring(0, balanceString.length() - 7)
                    + ","
                    + balanceString.substring(balanceString.length() - 7, balanceString.length());
        }
        balanceView.setText(balanceString);
    }

    private void bindHeaderViews() {
        amountView = (TextView) headerView.findViewById(R.id.amountView);
        balanceView = (TextView) headerView.findViewById(R.id.balanceView);
    }

    private void bindViews() {
        listView = (PageListView) findViewById(R.id.listView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
    }
}
