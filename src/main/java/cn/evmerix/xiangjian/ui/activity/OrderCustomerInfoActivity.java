/*
 * Shows a student's avatar, nickname, sex and summary, read from an order detail that open()
 * passes in the intent.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.helper.GlideHelper;

import unnamed.OrderCustomerInfoCloseClickListener;

/**
 * 学员主页：导师在订单中看到的学员资料
 */
public class OrderCustomerInfoActivity extends BaseHeadActivity {

    public static void open(Context context, OrderDetailBean.DetailBean detail) {
        Intent intent = new Intent(context, OrderCustomerInfoActivity.class);
        // onCreate reads this back with getParcelableExtra under the same key "detail", so the
        // bean travels as a Parcelable.
        intent.putExtra("detail", detail);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_order_customer_info);
        showTitle("学员主页");
        showBackButton(new OrderCustomerInfoCloseClickListener(this));

        OrderDetailBean.DetailBean detail = getIntent().getParcelableExtra("detail");
        // Further down, student_sex 1 shows 男, 2 shows 女, and any other value shows an empty
        // label.
        GlideHelper.loadAvatar(mContext, detail.student_avatar, (ImageView) findViewById(R.id.avatar));
        ((TextView) findViewById(R.id.nickName)).setText(detail.student_nickname);
        ((TextView) findViewById(R.id.gender)).setText(detail.student_sex == 1 ? "男" : detail.student_sex == 2 ? "女" : "");
        ((TextView) findViewById(R.id.intro)).setText(detail.student_summary);
    }
}
