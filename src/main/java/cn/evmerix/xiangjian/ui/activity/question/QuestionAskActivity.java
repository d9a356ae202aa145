/*
 * Lets the user put a paid question to one person, identified by id, and browse that person's
 * existing answers. On create it loads the person's profile and the first page of answers in
 * parallel. The profile supplies the price, the reply count and whether sharing is offered.
 * Further pages use the adapter's current entity count as the offset. Submitting a question and
 * buying an answer both lead to WeChat-pay requests through QuestionApi. Their outcome returns as
 * PaySuccessEvent or PayFailEvent on EventBus. currentPayId tells the two payment kinds apart when
 * success arrives. Mp3PlayService is bound on every resume and unbound and stopped on stop, so
 * voice answers only play while the screen is visible.
 */
package cn.evmerix.xiangjian.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.question.QuestionListAdapter;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.event.PayFailEvent;
import cn.evmerix.xiangjian.event.PaySuccessEvent;
import cn.evmerix.xiangjian.event.QuestionRateSuccess;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.PayHelper;
import cn.evmerix.xiangjian.http.api.QuestionApi;
import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.service.Mp3PlayService.MyBinder;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;
import cn.evmerix.xiangjian.utils.StringUtil;
import cn.evmerix.xiangjian.utils.ToastHelper;
import cn.evmerix.xiangjian.view.combinedView.QuestionTeacherHeaderView;

import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

import unnamed.QuestionAskCloseListener;
import unnamed.QuestionAskItemListener;
import unnamed.QuestionAskItemUpdateCallback;
import unnamed.QuestionAskListLoadCallback;
import unnamed.QuestionAskListRefreshCallback;
import unnamed.QuestionAskLoadMoreListener;
import unnamed.QuestionAskPayCallback;
import unnamed.QuestionAskServiceConnection;
import unnamed.QuestionAskShareClickListener;
import unnamed.QuestionAskSubmitCallback;
import unnamed.QuestionAskUserCallback;
import unnamed.QuestionAskWechatPayCallback;
import unnamed.InputTextWatcher;

public class QuestionAskActivity extends BaseHeadActivity implements View.OnClickListener{
    /**
     * Id of the person being asked, read from the "id" extra in onCreate and used by the profile,
     * list and submit requests.
     */
    public String id;
    private TextView priceView;
    private TextView answeredCountView;
    private QuestionTeacherHeaderView headerView;
    private EditText inputView;
    private Button submitButton;
    private CheckBox anonymousCheck;
    private RecyclerView recyclerView;
    private QuestionListAdapter adapter;
    /**
     * Shared by the first page (offset 0) and every later page; e.g. after two full pages the next
     * request starts at offset 40.
     */
    private int pageSize=20;
    /**
     * Zero or less means the payment was for the user's own question; a positive value is the id
     * of the answer being bought.
     */
    private int currentPayId;
    private PayHelper payHelper;
    private Mp3PlayService playService;
    /**
     * Cleared in onStop when the service is unbound, so it is null whenever no binding is held.
     */
    public MyBinder playBinder;
    /**
     * One connection object per activity, reused for every bind and unbind so they refer to the
     * same connection.
     */
    protected ServiceConnection mServerConn = new QuestionAskServiceConnection(this);
    /**
     * True only between a successful bindService and the unbind in onStop, so unbindService is
     * never called without a matching bind.
     */
    private boolean serviceBound;
    public QuestionUserBean wxUserBean;

    // Accessors used by the listener and callback classes.
    public static QuestionListAdapter getAdapter(QuestionAskActivity activity){
        return activity.adapter;
    }

    public static int getPageSize(QuestionAskActivity activity){
        return activity.pageSize;
    }

    public static Button getSubmitButton(QuestionAskActivity activity){
        return activity.submitButton;
    }

    public static void setCurrentPayId(QuestionAskActivity activity, int currentPayId){
        activity.currentPayId=currentPayId;
    }

    public static PayHelper getPayHelper(QuestionAskActivity activity){
        return activity.payHelper;
    }

    public static void setPayHelper(QuestionAskActivity activity, PayHelper payHelper){
        activity.payHelper=payHelper;
    }

    public static Mp3PlayService getPlayService(QuestionAskActivity activity){
        return activity.playService;
    }

    public static void setPlayService(QuestionAskActivity activity, Mp3PlayService playService){
        activity.playService=playService;
    }

    public static void loadMoreAnswers(QuestionAskActivity activity){
        activity.fetchMoreAnswers();
    }

    public static void refreshHeader(QuestionAskActivity activity){
        activity.bindHeader();
    }

    public static void startAskPayFor(QuestionAskActivity activity, String orderId){
        activity.startAskPay(orderId);
    }

    public static void startPaymentFor(QuestionAskActivity activity, int questionId){
        activity.startPayment(questionId);
    }

    public static void open(Context context, String id){
        // The screen is not opened when the logged-in wx user's wx_userid equals id, so users
        // cannot ask themselves.
        if(AccountHelper.isWxLogin()){
            QuestionUserBean user= AccountHelper.getWxUser();
            if(user!=null&&id.equals(user.wx_userid)){
                return;
            }
        }
        Intent intent=new Intent(context,QuestionAskActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_ask);
        // id must be set before initDefaultState, whose loadAnswers call sends it.
        id= getIntent().getExtras().getString("id");
        mContext=this;
        // Views are looked up first because initDefaultState configures recyclerView and
        // inputView.
        initViews();
        initDefaultState();
        loadUserInfo();
        showLoading();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if(v==submitButton){
            submitQuestion();
        }
    }

    /**启动界面就连接音频服务*/
    //连接到服务
    @Override
    public void onResume()
    {
        super.onResume();
        // Binding happens on every resume and unbinding happens in onStop, whenever this bind
        // succeeded, even if the connection callback has not arrived yet.
        Intent intent = new Intent(mContext, Mp3PlayService.class);
        // Binding is repeated on each resume; the result is kept so onStop only unbinds a bind
        // that succeeded.
        serviceBound = mContext.bindService(intent, mServerConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinds only if bound and drops the binder, then stops playback and the service so audio
        // does not continue while hidden.
        if(serviceBound&&mServerConn!=null){
            unbindService(mServerConn);
            serviceBound=false;
            playBinder=null;
        }
        if(playService!=null){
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
    public void onMessage(QuestionRateSuccess event){
        // Linear search for the rated answer, comparing string ids; a positive rate adds a helpful
        // vote, and zero or negative adds an unhelpful one. The loop stops at the first match, and
        // nothing changes if none matches.
        for(int i=0;i<adapter.entities.size();i++){
            QuestionBean bean= (QuestionBean) adapter.entities.get(i);
            if(!bean.id.equals(String.valueOf(event.id))){
                continue;
            }
            if(event.rate>0){
                bean.helpfulCount+=1;
            }else {
                bean.unhelpfulCount+=1;
            }
            bean.setHasRate();
            adapter.notifyDataSetChanged();
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent event){
        // Closes the dialog opened when payment started, then handles the result according to
        // currentPayId.
        dismissProgressDialog();
        onPaySuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PayFailEvent event){
        dismissProgressDialog();
        ToastHelper.ShowToast("支付失败",mContext);
    }

    private void initDefaultState(){
        showTitle("提问");
        showBackButton(new QuestionAskCloseListener(this));
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter calls back through QuestionAskLoadMoreListener for paging and
        // QuestionAskItemListener for item actions.
        adapter=new QuestionListAdapter(mContext,recyclerView,new QuestionAskLoadMoreListener(this));
        adapter.setListener(new QuestionAskItemListener(this));
        recyclerView.setAdapter(adapter);
        // Only the first page is requested here; fetchMoreAnswers handles every later page.
        loadAnswers();
        inputView.addTextChangedListener(new InputTextWatcher(this));
    }

    private void submitQuestion(){
        String text=inputView.getText().toString();
        if(TextUtils.isEmpty(text)){
            showHeadError("请先填写提问内容");
            return;
        }
        // A checked box sends privacy 1, otherwise 0; bindHeader ticks it by default once the
        // profile arrives.
        int privacy=0;
        if(anonymousCheck.isChecked()){
            privacy=1;
        }
        showProgressDialog();
        // The price comes from wxUserBean, so the profile must have loaded before a question can
        // be submitted.
        Call<JSONObject> call= QuestionApi.getSingleInstance().publicQuestion(AccountHelper.getUnionId(),id,text,wxUserBean.price,privacy);
        addApiCall(call);
        call.enqueue(new QuestionAskSubmitCallback(this));
    }

    private void startAskPay(String orderId){
        // Pays for a newly asked question through the wxpay channel, using the order id handed in
        // through startAskPayFor.
        Call<JSONObject> call= QuestionApi.getSingleInstance().getQuestionAskPay("wxpay",orderId);
        addApiCall(call);
        call.enqueue(new QuestionAskPayCallback(this));
    }

    private void loadUserInfo(){
        Call<QuestionUserBean> call= QuestionApi.getSingleInstance().getXiangWenUserInfo(id,1);
        addApiCall(call);
        call.enqueue(new QuestionAskUserCallback(this));
    }

    private void bindHeader(){
        headerView.setData(wxUserBean);
        // Each header refresh resets the anonymous box to checked, overriding any earlier choice.
        anonymousCheck.setChecked(true);
        priceView.setText("￥"+ StringUtil.formatNumber(wxUserBean.price));
        answeredCountView.setText(String.format("已答复 %d 个问题",wxUserBean.i_reply_count));
        // The share button appears only when the profile carries wx_share data.
        if(wxUserBean.wx_share!=null){
            showRightImageButton(R.mipmap.btn_qrcode,new QuestionAskShareClickListener(this));
        }
    }

    private void loadAnswers(){
        // The first page uses offset 0 and the refresh callback, while later pages use the load
        // callback.
        Call<List<QuestionBean>> call= QuestionApi.getSingleInstance().getQuestionOtherAnswerList("1",id,0,pageSize,1);
        addApiCall(call);
        call.enqueue(new QuestionAskListRefreshCallback(this));
    }

    private void fetchMoreAnswers(){
        // The offset equals the number of entries already shown; e.g. with 20 loaded, the next
        // request starts at 20.
        Call<List<QuestionBean>> call= QuestionApi.getSingleInstance().getQuestionOtherAnswerList("1",id,adapter.entities.size(),pageSize,1);
        addApiCall(call);
        call.enqueue(new QuestionAskListLoadCallback(this));
    }

    private void initViews(){
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        headerView=(QuestionTeacherHeaderView)findViewById(R.id.headerView);
        inputView=(EditText) findViewById(R.id.inputView);
        priceView=(TextView)findViewById(R.id.priceView);
        anonymousCheck=(CheckBox)findViewById(R.id.anonymousCheck);
        submitButton=(Button)findViewById(R.id.submitButton);
        answeredCountView=(TextView)findViewById(R.id.answeredCountView);
        submitButton.setOnClickListener(this);
    }

    //启动购买界面
    private void startPayment(int questionId){
        // Stored before the request so onPaySuccess knows which answer was bought.
        currentPayId=questionId;
        showProgressDialog();
        // PayHelper is created on first use and reused for later payments.
        if(payHelper==null){
            payHelper=new PayHelper(this,mContext);
        }
        Call<JSONObject> call= QuestionApi.getSingleInstance().getQuestionPay("wxpay",String.valueOf(questionId));
        addApiCall(call);
        call.enqueue(new QuestionAskWechatPayCallback(this));
    }

    private void onPaySuccess() {
        Logger.i("currentPayId:"+currentPayId);
        //currentPayId为0为提问问答
        if(currentPayId<=0){
            showDeliveredTip();
            return;
        }
        // With no loaded answers there is no item to refresh.
        if(adapter==null||adapter.entities==null||adapter.entities.size()==0){
            return;
        }
        for (int i=0;i< adapter.entities.size();i++){
            QuestionBean bean= (QuestionBean) adapter.entities.get(i);
            // Each entity id is parsed as an int; the first match triggers a detail refetch whose
            // callback is given index i. The return ensures at most one request.
            if(Integer.parseInt(bean.id)==currentPayId){
                showProgressDialog();
                Call<QuestionBean> call= QuestionApi.getSingleInstance().getQuestionDetail(currentPayId,"Android",1);
                addApiCall(call);
                call.enqueue(new QuestionAskItemUpdateCallback(this,i));
                return;
            }
        }
    }

    private void showDeliveredTip(){
        ToastHelper.ShowToast("问题已传达~耐心等待哟~",mContext);
        showHeadTips("问题已传达~耐心等待哟~", R.mipmap.icon_success_hint,false,true);
        // Clearing the input after delivery keeps the same question from being submitted twice.
        inputView.setText("");
    }

}
