/*
 * Lets the user comment on an order passed in the "yyinfo" extra as a serialized OrderDetail, and
 * submits it from the title bar's 提交 button. onClick checks that the order number and the trimmed
 * text are non-empty, and confirm_comment then posts token, order_sn and content to
 * /Api/Order/comment. On a success reply, commentHandler parses the returned OrderDetail, closes
 * any open OrderSheduleActivity, opens a new one with that detail and finishes this screen.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.base.BaseApplication;
import com.evmerix.xiangjian.bean.OrderDetail;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommentActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView back_iv;
    private TextView titleTv;
    private EditText et_sendmessage;
    private TextView right_Tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_comment);
        findViewById();
        initView();

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.right_tv:
                Intent intent = getIntent();

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    OrderDetail orderDetail = (OrderDetail) bundle.getSerializable("yyinfo");
                    OrderDetail.Order order = orderDetail.getOrder();
                    if (order != null) {
                        // The order number and the trimmed comment must both be non-empty, and the
                        // trimmed text is what gets sent.
                        if (!Utility.isEmpty(order.getOrder_sn())) {
                            if (!Utility.isEmpty(et_sendmessage.getText().toString().trim())) {

                                confirm_comment(order.getOrder_sn(), et_sendmessage.getText().toString().trim());
                            } else {
                                ToastUtil.show(this, "请输入您的评论信息");
                            }

                        } else {
                            ToastUtil.show(this, "订单编号非法错误");
                        }

                    }
                }
                break;
            default:
                break;
        }

    }

    protected void findViewById() {
        back_iv = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("评论");

        right_Tv = (TextView) findViewById(R.id.right_tv);
        right_Tv.setText("提交");
        right_Tv.setVisibility(View.VISIBLE);
        et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
    }

    protected void initView() {
        back_iv.setOnClickListener(this);
        right_Tv.setOnClickListener(this);
    }

    /**
     * 让控件获取焦点
     */
    public void requestFocus(View et) {
        // Null is ignored; the view is made focusable, also in touch mode, before focus is
        // requested.
        if (et != null) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
        }
    }

    @Override
    protected EditText getPhoneCheckEditText() {
        // Returns null, so no field of this screen is handed to the base class for phone checks;
        // the validate-code getter below does the same.
        return null;
    }

    @Override
    protected EditText getValidateCodeCheckEditText() {
        return null;
    }

    public void confirm_comment(String orderSn, String message) {
        // Without a network only a toast appears, and no dialog is opened.
        if (HttpUtil.isExistNetwork(this)) {
            String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
            // The dialog opened here is closed by commentHandler when the reply arrives.
            showDialog();
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("token", token));
            pairs.add(new BasicNameValuePair("order_sn", orderSn));
            pairs.add(new BasicNameValuePair("content", message));
            // The three form fields go out as a POST request, and the reply is delivered to
            // commentHandler.
            HttpUtil.newInstance().sendHttpPostRequest("/Api/Order/comment", pairs, commentHandler);

        } else {
            ToastUtil.show(this, "请打开网络后后再试");
        }

    }

    private Handler commentHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Closes the dialog opened by confirm_comment before the reply is examined.
            CommentActivity.this.cancleDialog();
            Map<String, String> map = (Map<String, String>) msg.obj;
            if (map != null) {
                String statusString = map.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(statusString)) {
                    String bodydata = map.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodydata)) {
                        try {
                            Type listType = new TypeToken<OrderDetail>() {
                            }.getType();
                            //Json的解析类对象
                            Gson gson = new Gson();
                            OrderDetail orderDetail = gson.fromJson(bodydata, listType);
                            if (orderDetail != null) {
                                // Open OrderSheduleActivity instances are finished before the new
                                // one starts, so only the one showing the returned detail remains.
                                finishAnyActivity();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("yyinfo", orderDetail);
                                startActivityDefault(CommentActivity.this, OrderSheduleActivity.class, bundle);
                                finish();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This finish also runs after the try, so a success reply with a body
                        // closes the screen even if parsing throws or yields null; with an empty
                        // body the screen stays open.
                        finish();
                    }
                } else {
                    // Concatenating with "" turns a missing message into the text "null" instead
                    // of passing null to the toast.
                    ToastUtil.show(CommentActivity.this, "" + map.get(Constant.FIGO_BODY_INFO));

                }
            }
        }

    };

    /**
     * Compares every activity in the shared list with the exact class name of
     * OrderSheduleActivity; an empty list does nothing.
     */
    public void finishAnyActivity() {
        if (BaseApplication.activityList.size() > 0) {
            for (Activity act : BaseApplication.activityList) {
                String realName = act.getClass().getName().trim();
                if (OrderSheduleActivity.class.getName().equals(realName)) {
                    act.finish();
                }
            }
        }

    }
}
