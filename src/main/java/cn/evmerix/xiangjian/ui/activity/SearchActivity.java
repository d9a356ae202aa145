/*
 * Searches teachers by keyword and shows the results in a paging list. search requests the first
 * pageSize results for a term and shows the loading view. When the list asks for more, loadMore
 * requests the next block using the stored keyword and the adapter's current item count. The
 * listener, watcher and callback classes receive this activity and reach its adapter, list,
 * loading view and methods through the static accessors.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.TeacherCommonListAdapter;
import cn.evmerix.xiangjian.bean.TeacherCommonListBean;
import cn.evmerix.xiangjian.http.api.TeacherApi;

import com.imengduo.loadmore.PageListView;

import java.util.List;

import retrofit2.Call;

import unnamed.SearchResultItemClickListener;
import unnamed.SearchLoadNextListener;
import unnamed.SearchTextWatcher;
import unnamed.SearchKeywordCallback;
import unnamed.SearchLoadMoreCallback;

/**
 * 描述：搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton;
    private EditText searchInput;
    private PageListView listView;
    private FrameLayout loadingView;
    private TeacherCommonListAdapter adapter;


    /**
     * Each request asks for 20 results.
     */
    private int pageSize = 20;

    // Accessors used by the listener, watcher and callback classes.
    public static TeacherCommonListAdapter getAdapter(SearchActivity activity) {
        return activity.adapter;
    }

    public static PageListView getListView(SearchActivity activity) {
        return activity.listView;
    }

    public static FrameLayout getLoadingView(SearchActivity activity) {
        return activity.loadingView;
    }

    public static int getPageSize(SearchActivity activity) {
        return activity.pageSize;
    }

    /**
     * Only stores the value; loadMore reads it, so it should hold the term whose results the
     * adapter is showing.
     */
    public static void setKeyword(SearchActivity activity, String keyword) {
        activity.keyword = keyword;
    }

    public static void callSearch(SearchActivity activity, String s) {
        activity.search(s);
    }

    public static void callLoadMore(SearchActivity activity) {
        activity.loadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mContext = this;
        bindViews();
        initList();
    }

    private void initList() {
        adapter = new TeacherCommonListAdapter(mContext, new SearchResultItemClickListener(this));
        listView.setAdapter(adapter);
        // Paging starts disabled, since nothing is loaded until a search runs.
        listView.onDisableLoadNext();

        listView.setLoadNextListener(new SearchLoadNextListener(this));
    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.search_activity_back_button);
        searchInput = (EditText) findViewById(R.id.search_activity_search_input);
        listView = (PageListView) findViewById(R.id.common_list_activity_list_view);
        loadingView = (FrameLayout) findViewById(R.id.search_activity_loading_layout);

        loadingView.setVisibility(View.GONE);
        backButton.setOnClickListener(this);

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    private void search(String s) {
        // The loading view is shown before the request; the callbacks can reach it through
        // getLoadingView.
        loadingView.setVisibility(View.VISIBLE);
        // A fresh search passes 0 as the third argument and hands the term to
        // SearchKeywordCallback along with the call.
        Call<List<TeacherCommonListBean>> call = TeacherApi.getSingleInstance().searchTeacher(0, s, 0, pageSize);
        addApiCall(call);
        call.enqueue(new SearchKeywordCallback(this, s));
    }
    /**
     * Starts empty and stays so until setKeyword is called.
     */
    private String keyword = "";

    private void loadMore() {
        // The next block follows what is already shown: with 20 items in the adapter the third
        // argument is 20, and with 40 it is 40.
        Call<List<TeacherCommonListBean>> call = TeacherApi.getSingleInstance().searchTeacher(0, keyword, adapter.getCount(), pageSize);
        addApiCall(call);
        call.enqueue(new SearchLoadMoreCallback(this));
    }
}
