/*
 * Withdrawal form for moving part of the wallet balance to an Alipay account. The caller passes
 * the balance as the "money" extra through open. The screen shows it with the account's real name
 * and pre-fills the Alipay account saved by AccountHelper. On submit, the inputs are checked
 * against that balance before the withDraw request is sent with the user's token and real name.
 * WithDrawCallback receives the entered Alipay account along with the activity.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.AccountApi;
import cn.evmerix.xiangjian.utils.StringUtil;

import retrofit2.Call;

import unnamed.WithDrawBackClickListener;
import unnamed.WithDrawCallback;

public class WithDrawActivity extends BaseHeadActivity implements View.OnClickListener {
    private TextView balanceView;
    private TextView realnameView;
    private EditText amountEdit;
    private EditText alipayEdit;
    private Button submitButton;

    private UserBean user;
    /**
     * Taken from the intent at start and used as the upper limit for the amount; it is never
     * reloaded while the screen is open.
     */
    private float balance;

    public static void open(Context context, float money) {
        Intent intent = new Intent(context, WithDrawActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        mContext = this;
        bindViews();
        initDefaultState();
    }

    private void initDefaultState() {
        showBackButton(new WithDrawBackClickListener(this));
        showTitle("提现");

        user = AccountHelper.getUser();
        balance = getIntent().getExtras().getFloat("money");

        balanceView.setText("￥" + StringUtil.formatNumber(balance));
        realnameView.setText(user.realname);
        alipayEdit.setText(AccountHelper.getWithDrawAlipayAccount());
        // Moves the cursor to the end of the pre-filled account.
        alipayEdit.setSelection(alipayEdit.length());
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String alipay = alipayEdit.getText().toString().trim();
            String amountString = amountEdit.getText().toString().trim();

            // Checks run in this order: empty account, empty amount, amount that is not a number,
            // zero, and amount above the balance. Only the first failing check shows an error.
            if (TextUtils.isEmpty(alipay)) {
                showHeadError("请填写支付宝账号");
                return;
            }
            if (TextUtils.isEmpty(amountString)) {
                showHeadError("请填写提现金额");
                return;
            }

            float amount;
            try {
                amount = Float.parseFloat(amountString);
            } catch (NumberFormatException e) {
                showHeadError("请填写提现金额");
                return;
            }
            if (amount == 0) {
                showHeadError("提现金额要大于 0");
                return;
            } else if (amount > balance) {
                showHeadError("提现金额不能大于余额");
                return;
            }

            // The progress dialog appears only after every check passes, and just before the
            // request is enqueued.
            showProgressDialog();
            Call<String> call = AccountApi.getSingleInstance().withDraw(user.token,
                    user.realname, alipay, amount);
            addApiCall(call);
            // The trimmed Alipay account goes to the callback as well as the request.
            call.enqueue(new WithDrawCallback(this, alipay));
        }
    }

    private void bindViews() {
        balanceView = (TextView) findViewById(R.id.balanceView);
        realnameView = (TextView) findViewById(R.id.realnameView);
        amountEdit = (EditText) findViewById(R.id.amountEdit);
        alipayEdit = (EditText) findViewById(R.id.alipayEdit);
        submitButton = (Button) findViewById(R.id.submitButton);

        submitButton.setOnClickListener(this);
    }
}
