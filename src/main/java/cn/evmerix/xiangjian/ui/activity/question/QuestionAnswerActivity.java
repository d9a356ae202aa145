/*
 * Lets the user answer a question that was put to them, either by text or by a recorded voice
 * clip. The question's details come from a JSON "bean" extra and are bound at once, or are fetched
 * by id through QuestionApi when that extra is absent. A text answer is posted straight away. A
 * voice answer is first handed to SubmitVoidAnswerIntentService for upload, and the reply is only
 * posted when an upload success event comes back over EventBus. The EventBus registration made in
 * onCreate is undone in onDestroy, which also deletes the recorded mp3 file.
 */
package cn.evmerix.xiangjian.ui.activity.question;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.bean.question.QuestionMyAskBean;
import cn.evmerix.xiangjian.bean.question.XiangWenQuestionBean;
import cn.evmerix.xiangjian.event.UploadVoidFailEvent;
import cn.evmerix.xiangjian.event.UploadVoidSuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.http.api.QuestionApi;
import cn.evmerix.xiangjian.service.SubmitVoidAnswerIntentService;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;
import cn.evmerix.xiangjian.utils.GsonConverUtil;
import cn.evmerix.xiangjian.utils.StringUtil;
import cn.evmerix.xiangjian.utils.ToastHelper;
import cn.evmerix.xiangjian.view.combinedView.AnswerQuestionView;
import cn.evmerix.xiangjian.view.combinedView.CircleAvatarView;

import com.orhanobut.logger.Logger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.QuestionAnswerCloseListener;
import unnamed.QuestionAnswerLoadCallback;
import unnamed.QuestionReplyCallback;
import unnamed.QuestionReplySubmitCallback;

public class QuestionAnswerActivity extends BaseHeadActivity implements View.OnClickListener{
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored there.
     */
    public final static int PERMISSION_CODE=124;
    private CircleAvatarView avatarView;
    private TextView nicknameView;
    private TextView priceView;
    private TextView contentView;
    private Button submitButton;
    private TextView tipView;
    private AnswerQuestionView answerView;
    private TextView privacyView;
    /**
     * Question id taken from the "id" extra; it is sent with the detail fetch and with every reply
     * call, and stays null if the extra is missing.
     */
    private String id;
    /**
     * Question shown by bindViews; it comes either from the "bean" extra or from setQuestionBean.
     */
    private XiangWenQuestionBean bean;

    // Accessors used by the callback classes.
    public static void setQuestionBean(QuestionAnswerActivity activity, XiangWenQuestionBean bean){
        // Only stores the question; the views keep their old content until refreshView runs
        // bindViews.
        activity.bean=bean;
    }

    public static void refreshView(QuestionAnswerActivity activity){
        activity.bindViews();
    }

    public static String getQuestionId(QuestionAnswerActivity activity){
        return activity.id;
    }

    public static void open(Context context, String id){
        context.startActivity(getOpenIntent(context,id));
    }

    public static Intent getOpenIntent(Context context, String id){
        // Only the id is passed, so onCreate finds no "bean" extra and loads the question over the
        // network.
        Intent intent=new Intent(context, QuestionAnswerActivity.class);
        intent.putExtra("id",id);
        return intent;
    }

    public static void open(Context context, QuestionMyAskBean ask){
        Intent intent=new Intent(context, QuestionAnswerActivity.class);
        // Copies just avatar, nickname, price, contents and publicX into a fresh bean, which is
        // all bindViews reads; the id travels separately under "id".
        XiangWenQuestionBean bean=new XiangWenQuestionBean();
        bean.ask_headimgurl=ask.headimgurl;
        bean.ask_nickname=ask.nickname;
        bean.price=ask.price;
        bean.contents= ask.contents;
        bean.publicX=ask.publicX;
        String json= GsonConverUtil.objectToJson(bean);
        intent.putExtra("bean",json);
        intent.putExtra("id",ask.id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_question_answer);
        // initViews must run before bindViews, because bindViews writes into the view fields it
        // fills.
        initViews();
        initTitleBar();
        if(getIntent().hasExtra("id")){
            id= getIntent().getExtras().getString("id");
        }
        // With a "bean" extra the screen is filled without a request; without one, the detail is
        // fetched and a loading state is shown meanwhile.
        if(getIntent().hasExtra("bean")){
            String text= getIntent().getExtras().getString("bean");
            bean=(XiangWenQuestionBean) GsonConverUtil.jsonToBean(text,XiangWenQuestionBean.class);
            bindViews();
        }else {
            initDefaultState();
            showLoading();
        }
        // The permission check runs on both paths, whether or not the question came in the intent.
        requestRecordPermission();
        // Registration must exist before an upload started from onClick can report back; it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initDefaultState(){
        Logger.i("id:" + id);
        Call<XiangWenQuestionBean> call= QuestionApi.getSingleInstance().getAskQuestionDetail(id,"Android",1);
        addApiCall(call);
        call.enqueue(new QuestionAnswerLoadCallback(this));
    }

    private void bindViews(){
        GlideHelper.loadAvatar(mContext,bean.ask_headimgurl,avatarView.getImage());
        nicknameView.setText(bean.ask_nickname);
        // The price is formatted by StringUtil.formatNumber and prefixed with a yuan sign.
        priceView.setText("￥"+ StringUtil.formatNumber(bean.price));
        contentView.setText(bean.contents);
        // Only the string "0" selects the private-answer notice; any other value, null included,
        // shows the public notice about sharing sale income.
        if("0".equals(bean.publicX)){
            privacyView.setText("私密问答，内容仅双方可见。");
        }else {
            privacyView.setText("公开提问和回答，每被人购买，你将和提问者五五分成");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recording is removed when the screen goes away; each null check covers a view or
        // file that may never have been created.
        if(answerView!=null&&answerView.getMp3File()!=null&&answerView.getMp3File().exists()){
            answerView.getMp3File().delete();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UploadVoidSuccessEvent event){
        // Input text and duration are read when the upload finishes, so the answer uses what the
        // view holds at that moment, not at the time of the tap.
        replyWithVoice(answerView.getInputText(),event.url,answerView.getDuration());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UploadVoidFailEvent event){
        // Closes the dialog opened in onClick so the user can submit again after the error.
        dismissProgressDialog();
        showHeadError("语音上传失败，请重试");
    }

    private void initTitleBar() {
        showTitle("问答");
        showBackButton(new QuestionAnswerCloseListener(this));
    }

    @Override
    public void onClick(View v) {
        if(v==submitButton){
            // Submitting is refused while recording, since the mp3 file is not complete yet.
            if(answerView.isRecording()){
                showHeadError("当前还在录音，请录音完成再提交");
                return;
            }
            String text= answerView.getInputText();
            File file= answerView.getMp3File();
            Logger.i("mAnswerQuestionView.getDuration():"+ answerView.getDuration());
            boolean hasVoice=false;
            // A voice clip counts only if the file exists and has bytes; a zero-length file is
            // treated as no recording, so empty text then gives the error below.
            if(file!=null&&file.exists()&&file.length()>0){
                hasVoice=true;
            }
            if(TextUtils.isEmpty(text)&&!hasVoice){
                showHeadError("您还没录入回答内容");
                return;
            }
            // The dialog is opened for both paths; on the voice path, the fail event handler
            // closes it.
            showProgressDialog();
            // Voice takes precedence: when both exist, the upload runs first and the text is sent
            // together with the clip in replyWithVoice.
            if(hasVoice){
                SubmitVoidAnswerIntentService.start(mContext,file.getPath());
            }else {
                replyWithText(text);
            }
        }
    }

    private void replyWithText(String text){
        // Text-only reply, tied to the current account's union id and this question id.
        Call<QuestionBean> call= QuestionApi.getSingleInstance().replyQuestionOnlyText(AccountHelper.getUnionId(),id,text);
        addApiCall(call);
        call.enqueue(new QuestionReplyCallback(this));
    }

    private void replyWithVoice(String content,String url,int duration){
        Call<QuestionBean> call;
        Logger.i("url:"+url);
        Logger.i("duration:"+ duration);
        Logger.i("id:"+id);
        // Empty text selects the voice-only endpoint; otherwise text, url and duration go
        // together. Both variants share QuestionReplySubmitCallback, while the text-only path uses
        // QuestionReplyCallback.
        if(TextUtils.isEmpty(content)){
            call= QuestionApi.getSingleInstance().replyQuestionOnlyVoid(AccountHelper.getUnionId(),id,url,duration);
        }else {
            call= QuestionApi.getSingleInstance().replyQuestion(AccountHelper.getUnionId(),id,content,url,duration);
        }
        addApiCall(call);
        call.enqueue(new QuestionReplySubmitCallback(this));
    }

    private void initViews(){
        avatarView=(CircleAvatarView)findViewById(R.id.avatarView);
        nicknameView=(TextView)findViewById(R.id.nicknameView);
        priceView=(TextView)findViewById(R.id.priceView);
        contentView=(TextView)findViewById(R.id.contentView);
        submitButton=(Button)findViewById(R.id.submitButton);
        tipView=(TextView)findViewById(R.id.tipView);
        answerView=(AnswerQuestionView)findViewById(R.id.answerView);
        privacyView=(TextView)findViewById(R.id.privacyView);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(true);
    }

    private void requestRecordPermission() {
        // 查看是否有权限
        int hasPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);

        // 没有授权，编写申请权限代码
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            // 判断是否需要向用户解释,返回true表示曾经拒绝过了
            boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.RECORD_AUDIO);

            // When rationale should be shown (denied before), a toast explains it and the
            // permission is then requested again.
            if (shouldProvideRationale) {
                // The toast only explains the earlier denial; the request below still runs
                // afterwards.
                Toast.makeText(this,"录音权限被禁止，无法录音",Toast.LENGTH_SHORT).show();
            }
            // 请求权限方法
            String[] permissions = { Manifest.permission.RECORD_AUDIO };
            ActivityCompat.requestPermissions(this,permissions,PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_CODE:
                // An empty result array, as when the request is interrupted, is treated as denied;
                // only the first entry is checked because a single permission was requested.
                if(grantResults.length<=0||grantResults[0]!=PackageManager.PERMISSION_GRANTED){
                    ToastHelper.ShowToast("录音权限被禁止，无法录音",getApplicationContext());
                }
                break;
        }
    }
}
