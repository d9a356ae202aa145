/*
 * Shows the teacher's orders of type "ing" as a list inside a pull-to-refresh container, and
 * switches between a loading view, a no-record message and that list. getYYTeacherInfo checks the
 * network, shows the loading state and has getMyYYStuListInfo send a GET request with the stored
 * token. baseJsonHttpResponseHandler parses the JSON body into YYTeacherProgress items and hands
 * them to updateOrderList, which builds or extends the adapter through updateAdapterIng.
 * showLayOut sets the visibility of the spinner, the message text and the refresh container from
 * four int states. The first load starts in onCreateView, and later loads come from
 * pull-to-refresh, a tap on the message, or update.
 */
package com.evmerix.xiangjian.fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.TeacherMeetStuActivity;
import com.evmerix.xiangjian.adapter.YYStuIngResourceAdapter;
import com.evmerix.xiangjian.bean.YYTeacherProgress;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.MyListView;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 老师-相见-正在进行 
 * 
 */
public class TeacherMeetIngFragement extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

   
    /**
     * page_num times page gives the row count requested. page is private and static, so every
     * instance of this class shares it, and the only code that changes it is page++. Example: page
     * 1 asks for 5 rows; after one non-empty response page is 2, and the next request asks for 10
     * rows, still from offset 0.
     */
    private static int page_num = 5;
    private static int page = 1;
    private RelativeLayout load_rv;
    private TextView no_record_view;
    private PullToRefreshView mPullToRefreshView;
  
    private MyListView listView = null;
    private YYStuIngResourceAdapter yyStuIngResourceAdapter_img = null;
    private LinearLayout front = null;
    /**
     * These are the state codes for showLayOut: 0 no network, 1 no records, 2 loading, 3 list.
     */
    private int no_network = 0;
    private int network_noRecord = 1;
    private int network_loading = 2;
    private int network_show_list = 3;
    
    /**
     * Sent as the type value, placeholder {3}, of the order list request.
     */
    public String order_img = "ing";
   
    
    /**
     * Written only by the one-argument constructor and read only by the log line in onCreateView.
     */
    int position;
    public TeacherMeetIngFragement() {

    }
    
    /**
     * Android recreates fragments through the no-argument constructor, so after recreation
     * position is 0.
     */
    @SuppressLint("ValidFragment")
	public TeacherMeetIngFragement(int position) {
        this.position = position;
    }
    
    
    
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking under the class name; onPause closes it with onPageEnd.
        MobclickAgent.onPageStart("TeacherMeetIngFragement"); 
    }
  
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TeacherMeetIngFragement");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.e("tag", "onCreateView this.position-->>"+position);
        View contextView = inflater.inflate(R.layout.order_listview, container,
                false);
        load_rv = (RelativeLayout) contextView.findViewById(R.id.load_rv);
        no_record_view = (TextView) contextView.findViewById(R.id.no_record_view);
        listView = (MyListView) contextView.findViewById(R.id.listview);
        mPullToRefreshView = (PullToRefreshView) contextView.findViewById(R.id.main_pull_refresh_view);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The first load starts here. showLayOut needs the view fields assigned above, so this
        // call must stay after the findViewById lines.
        getYYTeacherInfo();
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        // A tap on the no-record or no-network message reloads through onClick.
        no_record_view.setOnClickListener(this);
        return contextView;
    }
    
    @Override  
    public void onHeaderRefresh(PullToRefreshView view) {  
        this.getYYTeacherInfo();
        // Completion is signalled as soon as the request has been issued, not when
        // baseJsonHttpResponseHandler receives the response.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString()); 
        mPullToRefreshView.onHeaderRefreshComplete();
    }  
  
    @Override  
    public void onFooterRefresh(PullToRefreshView view) {  
        // Loading more sends the same request. Because page has grown, it asks for more rows from
        // offset 0 rather than for the next slice.
        this.getYYTeacherInfo();
        mPullToRefreshView.onFooterRefreshComplete();  
    } 
    
    /**
     * 老师-获取约有资源列表信息
     */
    public void getYYTeacherInfo(){
        // With no network no request is sent: a toast appears and the no-network message replaces
        // the list.
        if (HttpUtil.isExistNetwork(getActivity())){
            // The spinner shows only if nothing is listed yet; an existing list stays visible
            // while it reloads.
            showLayOut(network_loading);
            getMyYYStuListInfo("/Api/Order/orderList?length={0}&offset={1}&token={2}&type={3}", order_img, baseJsonHttpResponseHandler);
        }else{
            ToastUtil.show(getActivity(), "请打开网络后再试");
            showLayOut(no_network);
        }
    }
    
    /**
     * 老师列表  显示数据
     */
    public void updateOrderList(ArrayList<YYTeacherProgress> yyTeacherProgressArrayList) {
        // A null or empty list drops the adapter reference, so the next non-empty response builds
        // a new adapter instead of appending.
        if (yyTeacherProgressArrayList!=null && yyTeacherProgressArrayList.size()>0){
            listView.setVisibility(View.VISIBLE);
            updateAdapterIng(listView,yyStuIngResourceAdapter_img, yyTeacherProgressArrayList,R.layout.yy_teacher_list_item_ing_modify);
        }else{
            yyStuIngResourceAdapter_img = null;
            listView.setVisibility(View.GONE);
        }
    }
    
    /**
     * 更新列表适配器
     * @param myListView
     * @param yyTeacherResourceAdapter_img
     * @param yyTeacherProgressArrayList
     * @param layout
     */
    public void updateAdapterIng(MyListView myListView,YYStuIngResourceAdapter yyTeacherResourceAdapter_img, 
            ArrayList<YYTeacherProgress> yyTeacherProgressArrayList,int layout){
        // updateOrderList passes only non-empty lists, so from there only the first branch runs;
        // the null and empty branches show the no-record message.
        if (yyTeacherProgressArrayList!=null){
            if(yyTeacherProgressArrayList.size() != 0){
                // Each non-empty response advances page, which enlarges the next request.
                page++;
                isShowRefreshList(yyTeacherResourceAdapter_img,true);
                // The argument is the field passed in by updateOrderList. When it is null, a new
                // adapter is created, stored in the field and bound to the seven view ids of the
                // item layout.
                if (yyTeacherResourceAdapter_img == null){
                    yyStuIngResourceAdapter_img = new YYStuIngResourceAdapter(
                            getActivity(), layout, yyTeacherProgressArrayList,
                            new int[] {R.id.iv,R.id.title_tv,R.id.jjr_name_tv,R.id.topic1_tv,R.id.topic1_price_tv,R.id.topic2_tv,R.id.topic3_tv });
                    myListView.setAdapter(yyStuIngResourceAdapter_img);
                    Utility.setListViewHeightBasedOnChildren(myListView);
                }else{
                    // An existing adapter receives the whole returned list through addItem.
                    yyTeacherResourceAdapter_img.addItem(yyTeacherProgressArrayList);
                    Utility.setListViewHeightBasedOnChildren(myListView);
                }
            }else{
                isShowRefreshList(yyTeacherResourceAdapter_img,false);
            }
        }else{
            isShowRefreshList(yyTeacherResourceAdapter_img,false);
        }
    }
    
    /**
     * 是否显示刷新列表
     */
    public void isShowRefreshList(BaseAdapter adapter,boolean isShowRefreshList){
        // The adapter argument is ignored; the flag alone picks list (3) or no-record (1).
        if(isShowRefreshList){//能够获得资源列表
            showLayOut(network_show_list);
        }else{
            showLayOut(network_noRecord);
        }
    }
    /**
     * 切换显示的布局
     * @param value 0.没有网络  1.没有获得资源列表-显示没有记录  2.正在加载数据   3显示列表
     */
    public void showLayOut(int value){
        if (value == no_network){
            no_record_view.setText("请打开网络后再试");
            load_rv.setVisibility(View.GONE);//加载动画
            mPullToRefreshView.setVisibility(View.GONE);
            no_record_view.setVisibility(View.VISIBLE);
        }else if(value == network_noRecord){
            no_record_view.setText("暂无记录,点击立即刷新");
            load_rv.setVisibility(View.GONE);//加载动画
            mPullToRefreshView.setVisibility(View.GONE);
            no_record_view.setVisibility(View.VISIBLE);
        }else if(value == network_loading){
            // While loading, an adapter that has rows keeps the list shown without a spinner; a
            // missing or empty adapter hides the list and shows the spinner.
            if (yyStuIngResourceAdapter_img != null){
                if (yyStuIngResourceAdapter_img.getCount() != 0) {
                    no_record_view.setVisibility(View.GONE);
                    load_rv.setVisibility(View.GONE);//加载动画
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                } else {
                    no_record_view.setVisibility(View.GONE);
                    load_rv.setVisibility(View.VISIBLE);//加载动画
                    mPullToRefreshView.setVisibility(View.GONE);
                }
            }else{
                no_record_view.setVisibility(View.GONE);
                load_rv.setVisibility(View.VISIBLE);//加载动画
                mPullToRefreshView.setVisibility(View.GONE);
            }
        }else if(value == network_show_list){
            no_record_view.setVisibility(View.GONE);
            load_rv.setVisibility(View.GONE);//加载动画
            mPullToRefreshView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 获取订单列表
     */
    public void getMyYYStuListInfo(String url, String type,
            Handler handler) {
        // The host activity must be TeacherMeetStuActivity, because the cast reads its figo_sp
        // preferences for the token; any other host throws ClassCastException.
        String token = SharedPrefrenceUtil.getTokenInfo(((TeacherMeetStuActivity) getActivity()).figo_sp);
        // Without a token no request is sent and a login toast appears, and the loading layout set
        // by getYYTeacherInfo stays as it is.
        if (!Utility.isEmpty(token)) {
            // The values fill {0} to {3} in order: length page*page_num (5 on the first load),
            // offset "0", the token and the type.
            HttpUtil.newInstance().sendHttpGetRequest(url, new Object[]{page*page_num+"","0",token,type},
                    handler);
        } else {
            ToastUtil.show(getActivity(), "请登录后再试");
        }
    }
    /**
     * 订单列表请求的响应处理
     */
    private Handler baseJsonHttpResponseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (front != null) {
                front.setEnabled(true);
            }
            // msg.obj is cast to a map holding the status and body entries; a null map is ignored.
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                // On success, a non-empty body is parsed as a JSON array of YYTeacherProgress. A
                // parse error is printed and leaves the layout unchanged, and so does an empty
                // body.
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            Type listTypes = new TypeToken<ArrayList<YYTeacherProgress>>() {}.getType();
                            Gson gs = new Gson();
                            ArrayList<YYTeacherProgress> yyTeacherProgressArrayList = gs.fromJson(bodyData, listTypes);
                            updateOrderList(yyTeacherProgressArrayList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    // Any other status clears the adapter reference, hides the list and shows the
                    // no-record message.
                    updateOrderList(null);
                    showLayOut(network_noRecord);
                }
            }
        }

    };

    @Override
    public void onClick(View v) {
        // no_record_view is the only view registered in this class, so this reloads from the
        // no-record or no-network message.
        getYYTeacherInfo();
    }

    /**
     * 更新数据
     */
    public void update(int currentPosition){
        // currentPosition is not used; the call simply reloads the list.
        getYYTeacherInfo();
    }
}
