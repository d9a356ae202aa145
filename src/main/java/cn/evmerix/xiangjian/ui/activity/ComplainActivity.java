/*
 * Complaint form for one order, opened with the order as a parcelable extra. The title depends on
 * the order's role: a customer complains about the tutor, anyone else about the student.
 * Submitting empty text shows the head error banner. Otherwise a progress dialog appears and the
 * text is sent to the order API with the user's token and the order serial, and
 * ComplainSubmitCallback receives the response.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.OrderApi;

import retrofit2.Call;

import unnamed.ComplainCloseClickListener;
import unnamed.ComplainSubmitCallback;

/**
 * 课程投诉页面
 */
public class ComplainActivity extends BaseHeadActivity implements View.OnClickListener {

    public static void open(Context context, OrderDetailBean order){
        Intent intent = new Intent(context, ComplainActivity.class);
        // The bean travels as a Parcelable; onCreate reads it back under the same key.
        intent.putExtra("bean", order);
        context.startActivity(intent);
    }

    private AppCompatEditText contentEdit;
    private Button submitButton;

    private OrderDetailBean orderDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.evmerix.xiangjian.R.layout.activity_complain);
        mContext = this;

        // Views are bound before the bean is read, and the bean is read before initDefaultState,
        // which needs its role.
        this.bindViews();
        this.orderDetail = this.getIntent().getExtras().getParcelable("bean");
        this.initDefaultState();
    }

    private void initDefaultState(){
        this.showBackButton(new ComplainCloseClickListener(this));

        // 设置标题
        if(this.orderDetail.role == OrderDetailBean.TYPE_CUSTOMER){
            this.showTitle("投诉导师");
        }else{
            this.showTitle("投诉学员");
        }
    }

    private void bindViews(){
        contentEdit = (AppCompatEditText) this.findViewById(cn.evmerix.xiangjian.R.id.content_et);
        submitButton = (Button) this.findViewById(cn.evmerix.xiangjian.R.id.submit_button);

        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == this.submitButton){
            String content = this.contentEdit.getText().toString().trim();
            if(TextUtils.isEmpty(content)){
                // The BaseHeadActivity banner hides itself after five seconds.
                this.showHeadError("请先描述你的问题");
            }else{
                // The dialog is shown before the request is built and queued.
                this.showProgressDialog();

                // 提交数据
                Call call = OrderApi.getInstance().complainOrder(AccountHelper.getUser().token, this.orderDetail.detail.order_sn, content);
                this.addApiCall(call);
                call.enqueue(new ComplainSubmitCallback(this));
            }
        }
    }
}
