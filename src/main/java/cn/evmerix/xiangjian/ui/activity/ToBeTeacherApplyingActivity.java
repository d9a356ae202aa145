/*
 * Shows the application-submitted screen: it sets the title and adds a back button that finishes
 * this activity without starting another screen.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.evmerix.xiangjian.R;

/**
 * 导师申请已提交，等待审核
 */
public class ToBeTeacherApplyingActivity extends BaseHeadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_teacher_applying);
        mContext = this;

        showTitle("申请成为导师");
        showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
