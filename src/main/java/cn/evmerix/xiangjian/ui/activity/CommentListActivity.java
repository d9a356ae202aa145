/*
 * Paged list of comments about one teacher. initDefaultState sets up the head bar and adapter,
 * shows the loading overlay and disables load-next. Only after requesting the first page does it
 * bind the load-next listener. Each request asks TeacherApi for pageSize comments starting at the
 * number already in the adapter, and first and next pages go to separate callbacks. The static
 * accessors expose the adapter, list view, page size and next-page request to those callbacks and
 * listeners.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.evmerix.xiangjian.adapter.CommentAdapter;
import cn.evmerix.xiangjian.bean.CommentListBean;
import cn.evmerix.xiangjian.http.api.TeacherApi;

import com.imengduo.loadmore.PageListView;

import java.util.List;

import retrofit2.Call;

import unnamed.CommentListCloseClickListener;
import unnamed.CommentListItemClickListener;
import unnamed.CommentListLoadNextListener;
import unnamed.CommentListFirstPageCallback;
import unnamed.CommentListNextPageCallback;

/**
 * 评价列表
 */
public class CommentListActivity extends BaseHeadActivity{
    public static void requestNextPage(CommentListActivity activity){
        activity.loadNextPage();
    }
    public static CommentAdapter getAdapter(CommentListActivity activity){
        return activity.adapter;
    }
    public static int getPageSize(CommentListActivity activity){
        return activity.pageSize;
    }
    public static PageListView getListView(CommentListActivity activity){
        return activity.listView;
    }

    /**
     * 打开评价列表页面
     * @param context
     * @param teacherId
     */
    public static void open(Context context, int teacherId){
        Intent intent = new Intent(context, CommentListActivity.class);
        // Read back with getInt, so an intent without this extra gives teacher id 0.
        intent.putExtra("teacherId", teacherId);
        context.startActivity(intent);
    }

    private int teacherId;

    private PageListView listView;
    private CommentAdapter adapter;
    /**
     * Comments per request; outside code reads it through getPageSize.
     */
    private int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.evmerix.xiangjian.R.layout.activity_comment_list);
        mContext = this;
        this.teacherId = this.getIntent().getExtras().getInt("teacherId");

        // bindViews must come first, because initDefaultState uses listView.
        this.bindViews();
        this.initDefaultState();
    }

    private void initDefaultState(){
        //<editor-fold desc="设置标头">
        this.showTitle("评论");
        this.showBackButton(new CommentListCloseClickListener(this));
        // </editor-fold>

        // 设置适配器
        this.adapter = new CommentAdapter(this.mContext, new CommentListItemClickListener(this));
        this.listView.setAdapter(adapter);

        this.showLoading();

        // 加载第一页前，先禁止自动加载下一页
        this.listView.onDisableLoadNext();

        // 加载第一页数据
        this.loadFirstPage();

        // 绑定加载更多事件
        this.listView.setLoadNextListener(new CommentListLoadNextListener(this));
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage(){
        // The first page starts at offset 0.
        Call<List<CommentListBean>> call = TeacherApi.getSingleInstance().getTeacherCommentList(this.teacherId, 0, this.pageSize);
        this.addApiCall(call);
        call.enqueue(new CommentListFirstPageCallback(this));
    }

    /**
     * 加载下一页数据
     */
    private void loadNextPage(){
        // The offset is the number of items already in the adapter: after a full first page of 20,
        // the next request asks for 20 items from offset 20.
        Call<List<CommentListBean>> call = TeacherApi.getSingleInstance().getTeacherCommentList(this.teacherId, adapter.getCount(),this.pageSize);
        this.addApiCall(call);
        call.enqueue(new CommentListNextPageCallback(this));
    }

    private void bindViews(){
        listView = (PageListView) findViewById(cn.evmerix.xiangjian.R.id.list_view);
    }
}
