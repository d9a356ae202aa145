/*
 * Shows a pull-to-refresh, paged list of PromotionListBean items through PromotionAdapter, with an
 * inflated footer below the rows. onCreateView inflates the page through the base class's
 * setContentView, inflates the footer and binds views. initState then wires the refresh, paging
 * and item listeners and the adapter, and each listener is given this fragment. The footer's text
 * view starts hidden, has its own click listener and is reachable through getFooterText. The first
 * page loads only when the fragment is reported visible with an empty adapter or through
 * requestFirstPage, and next pages start from the adapter's current count.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.PromotionAdapter;
import cn.evmerix.xiangjian.bean.PromotionListBean;
import cn.evmerix.xiangjian.http.api.TeacherApi;

import com.imengduo.loadmore.PageListView;

import java.util.List;

import retrofit2.Call;

import unnamed.PromotionRefreshListener;
import unnamed.PromotionLoadNextListener;
import unnamed.PromotionItemClickListener;
import unnamed.PromotionTagClickListener;
import unnamed.PromotionRefreshCallback;
import unnamed.PromotionLoadMoreCallback;

public class PromotionListFragment extends BaseHeadFragment {

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private PageListView listView;
    private PromotionAdapter adapter;
    private View footerView;
    private TextView footerText;
    private int pageSize = 20;

    // Accessors used by the listener and callback classes.
    public static PromotionAdapter getAdapter(PromotionListFragment fragment) {
        return fragment.adapter;
    }

    public static PageListView getListView(PromotionListFragment fragment) {
        return fragment.listView;
    }

    public static SwipeRefreshLayout getRefreshLayout(PromotionListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static int getPageSize(PromotionListFragment fragment) {
        return fragment.pageSize;
    }

    public static TextView getFooterText(PromotionListFragment fragment) {
        return fragment.footerText;
    }

    public static void requestFirstPage(PromotionListFragment fragment) {
        fragment.initViews();
    }

    public static void requestNextPage(PromotionListFragment fragment) {
        fragment.fetchNextPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_promotion_list, container, false);
        rootView = setContentView(rootView);
        // Inflated without a parent because it is attached later with addFooterView; initState
        // needs it to be non-null.
        footerView = inflater.inflate(R.layout.footer_no_more, null);
        bindViews();

        //初始化状态
        initState();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null && getActivity() != null) {
            // rootView is set only in onCreateView, which also creates the adapter, so this check
            // runs only after setup. An empty adapter means no rows are held yet, so the first
            // page is requested.
            if (adapter.getCount() == 0) {
                initViews();
            }
        }
    }

    private void initState() {
        hideHeadDivideLine();
        hideHeadArea();

        refreshLayout.setColorSchemeResources(R.color.orange_home);
        refreshLayout.setOnRefreshListener(new PromotionRefreshListener(this));
        listView.setLoadNextListener(new PromotionLoadNextListener(this));

        adapter = new PromotionAdapter(getActivity(), new PromotionItemClickListener(this));
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        showLoading();

        // Looked up only after the footer was inflated in onCreateView, and hidden here so the
        // footer shows no text until it is made visible elsewhere.
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        footerText.setOnClickListener(new PromotionTagClickListener(this));
        footerText.setVisibility(View.GONE);
    }

    private void initViews() {
        //活动列表
        Call<List<PromotionListBean>> promotionCall = TeacherApi.getSingleInstance().getPromotionList("", 0, pageSize);
        addApiCall(promotionCall);
        promotionCall.enqueue(new PromotionRefreshCallback(this));
    }

    private void fetchNextPage() {
        // The start argument is the number of rows already in the adapter, so with 40 rows the
        // request asks for up to pageSize rows from 40 on.
        Call<List<PromotionListBean>> call = TeacherApi.getSingleInstance().getPromotionList("", adapter.getCount(), pageSize);
        addApiCall(call);
        call.enqueue(new PromotionLoadMoreCallback(this));
    }

    private void bindViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        listView = (PageListView) rootView.findViewById(R.id.list_view);
    }
}
