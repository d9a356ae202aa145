/*
 * Lists an order's status history. The bean comes either from the arguments or from refreshBean.
 * refreshBean stores it and, once the adapter exists, replaces the rows. onCreateView reads the
 * argument only if no bean was set earlier, builds the adapter with a type derived from the role,
 * and then replays refreshBean.
 */
package cn.evmerix.xiangjian.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.OrderStatusAdapter;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;

import unnamed.OrderStatusItemListener;

/**
 * 订单状态：订单的状态历史，最新的在最上面
 */
public class OrderStatusFragment extends BaseFragment {

    private View rootView;
    private ListView listView;
    private OrderStatusAdapter adapter;
    private OrderDetailBean detailBean;

    public static OrderStatusFragment create(OrderDetailBean bean) {
        OrderStatusFragment fragment = new OrderStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_status, container, false);
        // A bean given to refreshBean before the view existed wins over the copy in the arguments.
        if (detailBean == null && getArguments() != null) {
            detailBean = getArguments().getParcelable("bean");
        }
        listView = (ListView) rootView.findViewById(R.id.order_status_list);
        // The bean's role (0 customer, 1 teacher) maps onto the adapter's own types (1, 2).
        int type = detailBean != null && detailBean.role == OrderDetailBean.TYPE_TEACHER
                ? OrderStatusAdapter.TYPE_TEACHER : OrderStatusAdapter.TYPE_CUSTOMER;
        // The type is fixed when the adapter is built, so a later refreshBean with another role
        // does not change it.
        adapter = new OrderStatusAdapter(getActivity(), new OrderStatusItemListener(this), type);
        listView.setAdapter(adapter);
        refreshBean(detailBean);
        return rootView;
    }

    /** 刷新状态历史；视图未建好时先记下，建好时再显示 */
    public void refreshBean(OrderDetailBean bean) {
        // The bean is stored even when the adapter does not exist yet, so onCreateView can show
        // it. A null bean clears the field but leaves the rows already shown.
        detailBean = bean;
        if (adapter == null || bean == null) {
            return;
        }
        adapter.entities.clear();
        // A null history leaves the list empty.
        if (bean.history != null) {
            adapter.entities.addAll(bean.history);
        }
        adapter.notifyDataSetChanged();
    }
}
