/*
 * Entry screen with two buttons. Close simply finishes the activity, while login opens
 * LoginActivity and finishes this screen so that Back does not return to it.
 */
package cn.evmerix.xiangjian.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.activity.BaseActivity;
import cn.evmerix.xiangjian.utils.StatusBarUtil;

public class LoginPreviewActivity extends BaseActivity implements View.OnClickListener {
    private Button closeButton;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // The transparent status bar is applied before the layout is set.
        StatusBarUtil.setTransparentNoFit(this);
        setContentView(R.layout.activity_login_preview);

        bindViews();
    }

    private void bindViews() {
        closeButton = (Button) findViewById(R.id.close);
        loginButton = (Button) findViewById(R.id.login);

        // Both buttons share this activity as their listener, and onClick distinguishes them by
        // reference.
        closeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            finish();
        } else if (view == loginButton) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }
}
