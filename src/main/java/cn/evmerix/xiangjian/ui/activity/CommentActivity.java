/*
 * Rating form for one order: the user picks one of five score buttons, writes a text review and
 * submits both to the order API. Each score button stores a value from 2 to 10 in selectedScore
 * and displays half of it with the matching label from rating_array. submitComment sends nothing
 * until a score is chosen and the trimmed text is non-empty; it then shows a progress dialog and
 * passes the response to CommentOrderCallback. It extends BaseActivity directly and wires its own
 * back button instead of using a head bar.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.OrderApi;
import cn.evmerix.xiangjian.utils.ToastHelper;

import retrofit2.Call;

import unnamed.CommentOrderCallback;

/**
 * 评论资料填写
 */
public class CommentActivity extends BaseActivity implements android.view.View.OnClickListener{
    public final static String EXTRAS_ORDER_BEAN = "extras_order_bean";
    /**
     * The order serial number is the only extra; onCreate reads it back under the same key.
     */
    public static Intent getOpenIntent(Context context, String orderSn){
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("orderSn", orderSn);
        return intent;
    }

    private ImageButton backButton;
    private TextView scoreView;
    private TextView labelView;
    private RadioGroup ratingGroup;
    private RadioButton score2Button;
    private RadioButton score4Button;
    private RadioButton score6Button;
    private RadioButton score8Button;
    private RadioButton score10Button;
    private AppCompatEditText contentEdit;
    private Button submitButton;

    private String orderSn;

    /**
     * 0 means no score has been chosen yet; clicks set it to 2, 4, 6, 8 or 10.
     */
    private int selectedScore = 0;
    private String[] ratingLabels;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(cn.evmerix.xiangjian.R.layout.activity_comment);

        this.orderSn = this.getIntent().getExtras().getString("orderSn");
        // rating_array must hold at least five labels, one for each score button, or showScore
        // goes out of bounds.
        this.ratingLabels = this.getResources().getStringArray(cn.evmerix.xiangjian.R.array.rating_array);
        this.bindViews();
        // Until a score is picked, the label asks for one and scoreView keeps its layout text.
        this.setDefaultLabel();
    }

    @Override
    public void onClick(View view) {
        // This activity is the click listener for every button, so views are told apart by
        // identity.
        if(view == this.backButton){
            this.finish();
        }else if(view == this.score2Button){
            // 2分
            selectedScore = 2;
            this.showScore(selectedScore);
        }else if(view == this.score4Button){
            selectedScore = 4;
            this.showScore(selectedScore);
        }else if(view == this.score6Button){
            selectedScore = 6;
            this.showScore(selectedScore);
        }else if(view == this.score8Button){
            selectedScore = 8;
            this.showScore(selectedScore);
        }else if(view == this.score10Button){
            selectedScore = 10;
            this.showScore(selectedScore);
        }else if(view == this.submitButton){
            this.submitComment();

        }
    }

    /**
     * Shows scores on a 1 to 5 scale: 8 displays as 4 with the fourth label; any other value
     * leaves both views unchanged.
     */
    private void showScore(int score){
        switch (score){
            case 2:
                this.scoreView.setText(String.valueOf(score / 2));
                this.labelView.setText(this.ratingLabels[0]);
                break;
            case 4:
                this.scoreView.setText(String.valueOf(score / 2));
                this.labelView.setText(this.ratingLabels[1]);
                break;
            case 6:
                this.scoreView.setText(String.valueOf(score / 2));
                this.labelView.setText(this.ratingLabels[2]);
                break;
            case 8:
                this.scoreView.setText(String.valueOf(score / 2));
                this.labelView.setText(this.ratingLabels[3]);
                break;
            case 10:
                this.scoreView.setText(String.valueOf(score / 2));
                this.labelView.setText(this.ratingLabels[4]);
                break;
        }
    }

    private void submitComment(){
        // The checks run in order, so with neither a score nor any text, only the score prompt is
        // shown.
        if(this.selectedScore == 0){
            ToastHelper.ShowToast("选择一个评分", mContext);
            return;
        }

        // Trimming makes text of only spaces count as empty.
        String content = this.contentEdit.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            ToastHelper.ShowToast("请输入您的评价", mContext);
            return;
        }

        // 提交评价
        Call<OrderDetailBean> call = OrderApi.getInstance().commentOrder(AccountHelper.getUser().token, this.orderSn, content, this.selectedScore, 2);
        // The request above sends the raw 2-to-10 score, not the halved value shown on screen.
        this.addApiCall(call);
        // The dialog is shown before the call is queued; CommentOrderCallback handles the
        // response.
        this.showProgressDialog();
        call.enqueue(new CommentOrderCallback(this));
    }

    private void setDefaultLabel(){
        this.labelView.setText("选择一个评分");
    }

    private void bindViews(){
        backButton = (ImageButton) this.findViewById(cn.evmerix.xiangjian.R.id.ac_comment_back_button);
        scoreView = (TextView) this.findViewById(cn.evmerix.xiangjian.R.id.ac_comment_score_text);
        labelView = (TextView) this.findViewById(cn.evmerix.xiangjian.R.id.ac_comment_label_text);
        // ratingGroup is only bound; scores come from the listeners on the individual buttons.
        ratingGroup = (RadioGroup) this.findViewById(cn.evmerix.xiangjian.R.id.ac_comment_rating_group);
        score2Button = (RadioButton) this.findViewById(cn.evmerix.xiangjian.R.id.ac_comment_score_2);
        score4Button = (RadioButton) this.findViewById(cn.evmerix.xiangjian.R.id.ac_comment_score_4);
        score6Button = (RadioButton) this.findViewById(cn.evmerix.xiangjian.R.id.ac_comment_score_6);
        score8Button = (RadioButton) this.findViewById(cn.evmerix.xiangjian.R.id.ac_comment_score_8);
        score10Button = (RadioButton) this.findViewById(cn.evmerix.xiangjian.R.id.ac_comment_score_10);
        contentEdit = (AppCompatEditText) this.findViewById(cn.evmerix.xiangjian.R.id.content_et);
        submitButton = (Button) this.findViewById(cn.evmerix.xiangjian.R.id.submit_button);

        this.backButton.setOnClickListener(this);
        this.score2Button.setOnClickListener(this);
        this.score4Button.setOnClickListener(this);
        this.score6Button.setOnClickListener(this);
        this.score8Button.setOnClickListener(this);
        this.score10Button.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }
}
