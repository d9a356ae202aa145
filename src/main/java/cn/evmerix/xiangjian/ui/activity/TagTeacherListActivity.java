/*
 * Lists the courses under one tag, 20 per request, in a PageListView with a footer. open() turns
 * the TagBean into JSON for the intent, and onCreate parses it back. The first page is requested
 * at offset 0 while load-more is off. TagTeacherFirstPageCallback and TagTeacherNextPageCallback
 * are given the activity and reach the adapter, list, footer text and page size through the static
 * accessors. TagTeacherLoadNextListener can call startLoadNext, which asks for the next page at an
 * offset equal to the rows already in the adapter.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.RecommendAdapter;
import cn.evmerix.xiangjian.bean.RecommendListBean;
import cn.evmerix.xiangjian.bean.TagBean;
import cn.evmerix.xiangjian.http.api.CourseApi;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import com.imengduo.loadmore.PageListView;

import java.util.List;

import retrofit2.Call;

import unnamed.TagTeacherBackClickListener;
import unnamed.TagTeacherCloseClickListener;
import unnamed.TagTeacherFirstPageCallback;
import unnamed.TagTeacherItemClickListener;
import unnamed.TagTeacherLoadNextListener;
import unnamed.TagTeacherNextPageCallback;

/**
 * 一个标签下的导师（课程）列表
 */
public class TagTeacherListActivity extends BaseHeadActivity {

    public static void open(Context context, TagBean tag) {
        Intent intent = new Intent(context, TagTeacherListActivity.class);
        intent.putExtra("tag", GsonConverUtil.objectToJson(tag));
        context.startActivity(intent);
    }

    // Accessors used by the listener and callback classes.
    public static RecommendAdapter getAdapter(TagTeacherListActivity activity) {
        return activity.adapter;
    }

    public static PageListView getListView(TagTeacherListActivity activity) {
        return activity.listView;
    }

    public static TextView getFooterTextView(TagTeacherListActivity activity) {
        return activity.footerTextView;
    }

    public static int getPageSize(TagTeacherListActivity activity) {
        return activity.pageSize;
    }

    public static void startLoadNext(TagTeacherListActivity activity) {
        activity.loadNextPage();
    }

    private TagBean tag;
    private PageListView listView;
    private TextView footerTextView;
    private RecommendAdapter adapter;
    /**
     * Rows requested per call, for the first page and for every later one.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        mContext = this;
        // Everything below reads tag, so this extra must be present, and open() is what puts it
        // there.
        tag = GsonConverUtil.jsonToBean(getIntent().getStringExtra("tag"), TagBean.class);

        showTitle(tag.title);
        showBackButton(new TagTeacherBackClickListener(this));
        showRightButton(getString(R.string.tag_teacher_close), new TagTeacherCloseClickListener(this));

        listView = (PageListView) findViewById(R.id.list_view);
        // The footer is inflated with a null parent because it gets list layout params when it is
        // added; its text starts hidden.
        View footerView = getLayoutInflater().inflate(R.layout.footer_no_more, null);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text);
        footerTextView.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        adapter = new RecommendAdapter(mContext, new TagTeacherItemClickListener(this));
        listView.setAdapter(adapter);
        // Load-more is off while the first page loads, and nothing in this class turns it back on.
        listView.onDisableLoadNext();
        listView.setLoadNextListener(new TagTeacherLoadNextListener(this));

        showLoading();
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Offset 0 with a count of pageSize asks for rows 0 to 19.
        Call<List<RecommendListBean>> call = CourseApi.getSingleInstance().getCourseListByTag(String.valueOf(tag.tag_id), 0, pageSize);
        addApiCall(call);
        call.enqueue(new TagTeacherFirstPageCallback(this));
    }

    private void loadNextPage() {
        // The offset is the number of rows already shown.
        Call<List<RecommendListBean>> call = CourseApi.getSingleInstance().getCourseListByTag(String.valueOf(tag.tag_id), adapter.getCount(), pageSize);
        addApiCall(call);
        call.enqueue(new TagTeacherNextPageCallback(this));
    }
}
