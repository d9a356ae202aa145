/*
 * Shows the teachers the user has favourited in a pull-to-refresh list. Data comes from
 * AccountApi.getFavoriteList, requested once in onCreate and again on every FavorListChangeEvent,
 * and each answer goes to FavoriteListLoadCallback. The listener and callback classes are given
 * the activity and reach its private adapter, refresh layout and loadData through the static
 * accessors. The activity is subscribed to the EventBus from the end of onCreate until onDestroy.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.FavoriteTeacherListAdapter;
import cn.evmerix.xiangjian.bean.TeacherCommonListBean;
import cn.evmerix.xiangjian.event.FavorListChangeEvent;
import cn.evmerix.xiangjian.http.api.AccountApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import retrofit2.Call;

import unnamed.FavoriteListCloseClickListener;
import unnamed.FavoriteListItemClickListener;
import unnamed.FavoriteListLoadCallback;
import unnamed.FavoriteListRefreshListener;

/**
 * 我收藏的导师
 */
public class FavoriteListActivity extends BaseHeadActivity {

    // Accessors used by the listener and callback classes.
    public static FavoriteTeacherListAdapter getAdapter(FavoriteListActivity activity) {
        return activity.adapter;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(FavoriteListActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static void loadData(FavoriteListActivity activity) {
        activity.loadData();
    }

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private FavoriteTeacherListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mContext = this;

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.list_view);

        showTitle(R.string.favorite_list_title);
        showBackButton(new FavoriteListCloseClickListener(this));

        adapter = new FavoriteTeacherListAdapter(mContext, new FavoriteListItemClickListener(this));
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new FavoriteListRefreshListener(this));

        // The loading state goes up before the first request starts.
        showLoading();
        loadData();

        // Registration comes after the adapter is set, so a change event cannot reach loadData
        // before the list exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate; left registered, EventBus would keep the
        // destroyed activity reachable and keep calling loadData on it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收藏变化后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FavorListChangeEvent event) {
        // ThreadMode.MAIN delivers the event on the UI thread, whichever thread posted it.
        loadData();
    }

    private void loadData() {
        // Every reload is a new call added to BaseActivity's list, so repeated reloads make that
        // list longer until the activity is destroyed.
        Call<List<TeacherCommonListBean>> call = AccountApi.getSingleInstance().getFavoriteList();
        addApiCall(call);
        call.enqueue(new FavoriteListLoadCallback(this));
    }
}
