/*
 * Lets the user pay an existing order by Alipay, WeChat Pay or account balance. Setup reads the
 * order number, a balance-allowed flag and a YYTeacherOrder from the intent extras, fills the
 * screen, and keeps the chosen method in currentPayStyleMent. The confirm button posts token,
 * order_sn and the method to /Api/Pay/pay, and createOrderHandler reads the JSON reply. A balance
 * reply goes straight to PaySuccessActivity, while Alipay or WeChat data is held in a confirmation
 * dialog. Confirming that dialog either runs the Alipay SDK on a worker thread, whose result
 * returns through alipayHandler, or sends a WeChat PayReq through msgApi.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.base.BaseApplication;
import com.evmerix.xiangjian.bean.YYTeacherOrder;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_iv;

    private Button confirm_btn;

    private TextView titleTv;

    // 支付宝支付
    private RelativeLayout zhifubaoRv;
    private ImageView zhifubaoIv;

    // 微信支付
    private RelativeLayout weiXinRv;
    private ImageView weiXinIv;

    private RelativeLayout yyfkRv;
    private ImageView yyfkIv;

    // 老师头像
    private CircleImageView teacherIv;

    // 订单号，真实姓名,老师头像
    private CircleImageView iv;
    private TextView title_tv, order_time_tv, title_tv123, title_money, content_tv, title_time_tv;

    /**
     * Selected method: 1 Alipay, 2 WeChat Pay, 3 balance. onClick sets it, createOrder turns it
     * into the payment parameter, and the dialog's confirm button reads it again to choose which
     * SDK to start.
     */
    private int currentPayStyleMent = 1;
    // 订单号
    private String order_sn = "";

    /**
     * One PayReq is created in findViewById and reused; weiXinPay overwrites every field it sends
     * on each payment.
     */
    private PayReq req;

    /**
     * Message codes for alipayHandler. SDK_PAY_FLAG carries the pay result string from alipayPay,
     * and SDK_CHECK_FLAG carries the Boolean from check.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Built in the field initializer with this activity as context, so it exists before onCreate
     * registers it.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Stays true when the intent has no extras. When extras exist, Bundle.getBoolean gives the
     * "amount_pay" value, or false if that key is absent. It only decides whether the balance row
     * can be selected.
     */
    private boolean isAmountMoneyPayFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_order);

        findViewById();
        initView();
    }

    @Override
    protected EditText getPhoneCheckEditText() {
        return null;
    }

    @Override
    protected EditText getValidateCodeCheckEditText() {
        return null;
    }

    @Override
    public void onClick(View arg0) {
        // Each method row sets its own icon to the selected image and the other two to the
        // unselected one, so exactly one row looks chosen and matches currentPayStyleMent.
        switch (arg0.getId()) {
        case R.id.btn_back:
            finish();
            break;

        case R.id.confirm_btn:
            payMoney();
            break;
        case R.id.zhifubao_rv:
            zhifubaoIv.setImageResource(R.drawable.control_selected);
            weiXinIv.setImageResource(R.drawable.control_select);
            yyfkIv.setImageResource(R.drawable.control_select);
            currentPayStyleMent = 1;
            break;
        case R.id.weixin_rv:
            zhifubaoIv.setImageResource(R.drawable.control_select);
            weiXinIv.setImageResource(R.drawable.control_selected);
            yyfkIv.setImageResource(R.drawable.control_select);
            currentPayStyleMent = 2;
            break;
        case R.id.yyfk_rv:
            // When balance is not allowed, nothing changes: the previous method and icons stay,
            // and only a toast appears.
            if (isAmountMoneyPayFlag) {
                zhifubaoIv.setImageResource(R.drawable.control_select);
                weiXinIv.setImageResource(R.drawable.control_select);
                yyfkIv.setImageResource(R.drawable.control_selected);
                currentPayStyleMent = 3;
            } else {
                ToastUtil.show(this, "您的余额不足,请选择其他的支付方式");
            }
            break;
        default:
            break;
        }
    }

    /**
     * A no-argument overload, separate from Activity.findViewById(int). It must run before
     * initView, which attaches listeners to the fields assigned here. It also creates req and
     * registers msgApi.
     */
    protected void findViewById() {
        req = new PayReq();
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        back_iv = (ImageView) findViewById(R.id.btn_back);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("支付订单");

        // 支付宝支付
        zhifubaoRv = (RelativeLayout) findViewById(R.id.zhifubao_rv);
        // 微信支付
        weiXinRv = (RelativeLayout) findViewById(R.id.weixin_rv);

        yyfkRv = (RelativeLayout) findViewById(R.id.yyfk_rv);

        zhifubaoIv = (ImageView) findViewById(R.id.zhifubao_iv);
        weiXinIv = (ImageView) findViewById(R.id.weixin_iv);
        yyfkIv = (ImageView) findViewById(R.id.yyfk_iv);
        teacherIv = (CircleImageView) findViewById(R.id.iv);

        // 接收传递过来的订单号和余额支付标志
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // 订单号
                order_sn = bundle.getString("order");
                isAmountMoneyPayFlag = bundle.getBoolean("amount_pay");
            }
        }

        title_tv = (TextView) findViewById(R.id.title_tv);
        order_time_tv = (TextView) findViewById(R.id.order_time_tv);
        iv = (CircleImageView) findViewById(R.id.iv);
        title_tv123 = (TextView) findViewById(R.id.title_tv123);
        title_money = (TextView) findViewById(R.id.title_money);
        content_tv = (TextView) findViewById(R.id.content_tv);
        title_time_tv = (TextView) findViewById(R.id.title_time_tv);

        // Runs last because it writes into the text views found just above.
        fillUserBseInfo(); //为视图填充数据
    }

    // 真实姓名 课程名称 钱数
    public void fillUserBseInfo() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            YYTeacherOrder yyTeacherOrder = (YYTeacherOrder) bundle.getSerializable("yyTeacherOrder");
            String order = bundle.getString("order");
            String courseName = bundle.getString("courseName"); // 课程名称

            content_tv.setText(courseName);
            title_tv.setText("订单号:" + order);
            if (yyTeacherOrder != null) {
                if (!Utility.isEmpty(yyTeacherOrder.getAvatar())) {
                    PicassoHelper.load(PayOrderActivity.this, yyTeacherOrder.getAvatar(), teacherIv);
                }
                order_time_tv.setText("时间:" + yyTeacherOrder.getTime());
                title_tv123.setText(yyTeacherOrder.getRealname());
                title_money.setText(setMoneyTextSize("￥" + yyTeacherOrder.getCost()));
                title_time_tv.setText(yyTeacherOrder.getDuration() + "小时");
            }
        }
    }

    /**
     * Every click on the back button, the confirm button or the three method rows is routed to
     * onClick through this activity.
     */
    protected void initView() {
        back_iv.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);

        zhifubaoRv.setOnClickListener(this);
        weiXinRv.setOnClickListener(this);

        yyfkRv.setOnClickListener(this);
    }

    /**
     * Makes the view focusable in touch mode before requesting focus; a null view is ignored.
     */
    public void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /**
     * Methods 1 to 3 all go through createOrder, which tells them apart only by the payment
     * parameter. A value of 0 shows an error toast, and any other value does nothing.
     */
    public void payMoney() {
        switch (currentPayStyleMent) {
        case 0:
            ToastUtil.show(PayOrderActivity.this, "支付出错");
            break;
        case 1:
            createOrder(order_sn);
            break;
        case 2:
            createOrder(order_sn);
            break;
        case 3:
            createOrder(order_sn);
            break;
        default:
            break;
        }
    }

    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    public void alipayPay(String orderInfo) {
        final String payInfo = orderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOrderActivity.this);
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * check whether the device has authentication alipay account.
     *
     * @param v
     */
    public void check(View v) {
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(PayOrderActivity.this);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();

                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                msg.obj = isExist;
                alipayHandler.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }

    /**
     * get the sdk version. 获取SDK版本号
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    /**
     * 创建订单
     * @param order_sn 订单号
     */
    public void createOrder(String order_sn) {
        String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
        if (!Utility.isEmpty(token)) {
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            postParameters.add(new BasicNameValuePair("token", token));
            postParameters.add(new BasicNameValuePair("order_sn", order_sn));
            if (currentPayStyleMent == 1) postParameters.add(new BasicNameValuePair("payment", "alipay"));
            else if (currentPayStyleMent == 2) postParameters.add(new BasicNameValuePair("payment", "wxpay"));
            else if (currentPayStyleMent == 3) postParameters.add(new BasicNameValuePair("payment", "balance"));

            HttpUtil.newInstance().sendHttpPostRequest("/Api/Pay/pay", postParameters, createOrderHandler);
        } else {
            ToastUtil.show(this, "请打开网络后再试");
        }
    }

    /**
     * 创建订单
     */
    private Handler createOrderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> map = (Map<String, String>) msg.obj;
            if (map != null) {
                String status = map.get(Constant.FIGO_STATUS); // http请求结果
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String jsonData = map.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(jsonData)) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonData);
                            if (jsonObject != null) {
                                if (jsonObject.has("pay_data") && jsonObject.has("payment")) {
                                    String payment = jsonObject.getString("payment");
                                    String pay_data = jsonObject.getString("pay_data");

                                    if ("balance".equals(payment)) // 账户余额支付
                                    {
                                        startActivity(new Intent(PayOrderActivity.this, PaySuccessActivity.class));
                                        finishAnyActivity1();
                                    } else if (!Utility.isEmpty(payment) && !Utility.isEmpty(pay_data)) // [[alipay>支付宝，wxpay>微信支付]
                                    {
                                        showOrderDialog("您是否要立即支付?", payment, pay_data);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(PayOrderActivity.this, "支付出错");
                        }
                    }
                } else {
                    ToastUtil.show(PayOrderActivity.this, "" + map.get(Constant.FIGO_BODY_INFO));
                }
            }
        }
    };

    Dialog orderPaydialog;
    /**
     * The dialog is built once and kept in orderPaydialog. Cancel and confirm clear the field, so
     * the next call builds a new dialog. Closing it by touching outside leaves the field set. A
     * later call then discards that old dialog and builds a new one with the current str, payment
     * and pay_data.
     */
    public void showOrderDialog(String str, final String payment, final String pay_data) {
        View popcontent = LayoutInflater.from(this).inflate(R.layout.zixun_base_dialog, null);
        if (orderPaydialog != null) {
            orderPaydialog.dismiss();
            orderPaydialog = null;
        }
        // Always true at this point, because the block above has just cleared the field.
        if (orderPaydialog == null) {
            orderPaydialog = new Dialog(this, R.style.user_define_dialog);
            android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            orderPaydialog.setContentView(popcontent, layoutParams);
            orderPaydialog.setCanceledOnTouchOutside(true);
            TextView titleTv = (TextView) orderPaydialog.findViewById(R.id.prompt_tv);
            TextView cancel_tv = (TextView) orderPaydialog.findViewById(R.id.cancel_tv);
            TextView confirm_tv = (TextView) orderPaydialog.findViewById(R.id.confirm_tv);

            titleTv.setText(str);
            cancel_tv.setText("取消");
            confirm_tv.setText("确定");

            cancel_tv.setVisibility(View.VISIBLE);
            confirm_tv.setVisibility(View.VISIBLE);

            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderPaydialog != null) {
                        orderPaydialog.dismiss();
                        orderPaydialog = null;
                    }
                }
            });

            confirm_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderPaydialog != null) {
                        orderPaydialog.dismiss();
                        orderPaydialog = null;
                    }
                    // The SDK is chosen from currentPayStyleMent at the time of the click, not
                    // from the payment string the server returned. For method 3 this button only
                    // closes the dialog.
                    if (currentPayStyleMent == 1) alipayConfirmPay(payment, pay_data);
                    else if (currentPayStyleMent == 2) {
                        try {
                            JSONObject jsonObject = new JSONObject(pay_data);
                            if (jsonObject != null) {
                                // WeChat Pay is only started when all six fields are present.
                                // Otherwise an error is shown.
                                if (jsonObject.has("appid") && jsonObject.has("partnerid") && jsonObject.has("noncestr") && jsonObject.has("timestamp") && jsonObject.has("prepayid")
                                        && jsonObject.has("sign")) {
                                    String partnerid = jsonObject.getString("partnerid");
                                    String appid = jsonObject.getString("appid");
                                    String noncestr = jsonObject.getString("noncestr");
                                    String timestamp = jsonObject.getString("timestamp");
                                    String prepayid = jsonObject.getString("prepayid");
                                    String sign = jsonObject.getString("sign");
                                    weiXinPay(partnerid, appid, noncestr, timestamp, prepayid, sign);
                                } else {
                                    ToastUtil.show(PayOrderActivity.this, "订单错误不能支付");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(PayOrderActivity.this, "订单错误不能支付");
                        }
                    }
                }
            });

            Window dialogWindow = orderPaydialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // The dialog width is 80% of screenWidthPixels, truncated by the cast; for example,
            // 1080 pixels gives 864.
            p.width = (int) (screenWidthPixels * 0.8); // 宽度设置为屏幕的0.8
            dialogWindow.setAttributes(p);
        }
        // Shown only when not already visible.
        if (orderPaydialog != null && !orderPaydialog.isShowing()) orderPaydialog.show();
    }

    /**
     * Created in a field initializer while the activity is being constructed on the main thread,
     * so worker-thread results are handled there. Status "9000" opens WXPayEntryActivity, "8000"
     * only shows a pending toast, and any other status shows a failure toast and opens
     * PayFailActivity.
     */
    private Handler alipayHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SDK_PAY_FLAG: {
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    startActivityDefault(PayOrderActivity.this, WXPayEntryActivity.class);
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayOrderActivity.this, "支付宝支付确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(PayOrderActivity.this, "支付宝支付失败", Toast.LENGTH_SHORT).show();
                        startActivityDefault(PayOrderActivity.this, PayFailActivity.class);
                    }
                }
                break;
            }
            case SDK_CHECK_FLAG: {
                // Shows the Boolean that check posted, then calls finishAnyActivity.
                Toast.makeText(PayOrderActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                finishAnyActivity();
                break;
            }
            default:
                break;
            }
        };
    };

    /**
     * pay_data is passed unchanged to alipayPay as the order string. An empty pay_data shows an
     * error toast and starts nothing.
     */
    public void alipayConfirmPay(String payment, String pay_data) {

        // 支付宝支付
        if (!Utility.isEmpty(pay_data)) {
            alipayPay(pay_data);
        } else {
            ToastUtil.show(this, "订单错误不能支付");
        }
    }

    public void finishAnyActivity() {

    }

    /**
     * Walks BaseApplication.activityList and finishes every entry whose full class name equals one
     * of four names, including this activity itself; an empty list does nothing. The names are
     * compared as exact strings, so renaming or moving one of those classes stops it from
     * matching.
     */
    public void finishAnyActivity1() {
        if (BaseApplication.activityList.size() > 0) {
            for (Activity act : BaseApplication.activityList) {
                if ("com.evmerix.xiangjian.activity.TeacherDetailActivity".equals(act.getClass().getName().trim())
                        || "com.evmerix.xiangjian.activity.YYteacherActivity".equals(act.getClass().getName().trim())
                        || "com.evmerix.xiangjian.activity.Meet_YYteacherActivity".equals(act.getClass().getName().trim())
                        || "com.evmerix.xiangjian.activity.PayOrderActivity".equals(act.getClass().getName().trim())) {
                    act.finish();
                }
            }
        }
    }

    /**
     * Copies the server fields into req with the fixed package value "Sign=WXPay". The signParams
     * list holds the same fields in alphabetical key order and is only logged. msgApi is
     * registered again with the server's appid before sendReq, so the request goes out under that
     * id.
     */
    private void weiXinPay(final String partnerid, final String appid, final String noncestr, final String timestamp,
            final String prepayid, final String sign) {
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;

        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        signParams.add(new BasicNameValuePair("sign", req.sign));
        Log.e("orion", signParams.toString());

        msgApi.registerApp(appid);
        msgApi.sendReq(req);
        finishAnyActivity();
    }
}
