/*
 * Lets a teacher edit profile information and shows a banner with the review status. On creation
 * it reads the stored teacher info and picks the banner from its status code. The edit fragment,
 * found under the tag "edit", hands the form to completeBaseInfo, which sends city, address, honor
 * and description in one update request handled by TeacherInfoEditSaveCallback.
 * showPendingStatusOf is the static hook that shows the pending banner from outside the class.
 */
package cn.evmerix.xiangjian.ui.activity.teacher_manager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.UserTeacherInfoBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.TeacherApi;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;
import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.TeacherInfoEditFragment;

import retrofit2.Call;

import unnamed.TeacherInfoEditCloseListener;
import unnamed.TeacherInfoEditSaveCallback;

public class TeacherInfoEditActivity extends BaseHeadActivity implements View.OnClickListener {

    private LinearLayout statusContainer;
    private ImageButton closeButton;
    private TextView statusText;

    public static void showPendingStatusOf(TeacherInfoEditActivity activity) {
        activity.showPendingStatus();
    }

    private TeacherInfoEditFragment editFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_teacher_info_edit);

        // Views must be bound before initDefaultState, because the status banner it sets uses
        // statusText and statusContainer.
        bindViews();

        initDefaultState();
    }

    private void initDefaultState() {
        showTitle("导师资料");
        showBackButton(new TeacherInfoEditCloseListener(this));

        editFragment = (TeacherInfoEditFragment) getSupportFragmentManager().findFragmentByTag("edit");

        UserTeacherInfoBean teacherInfo = AccountHelper.getUserTeacherInfo();
        // Status 0 shows the pending banner, 1 hides it and 2 shows the rejected one; any other
        // value leaves the banner as the layout defines it.
        if (teacherInfo.status == 0) {
            showPendingStatus();
        } else if (teacherInfo.status == 1) {
            hideStatus();
        } else if (teacherInfo.status == 2) {
            showRejectedStatus();
        }
    }

    /**
     * Only these four fields of info go into the request; any other fields it holds are not sent.
     */
    public void completeBaseInfo(UserTeacherInfoBean info) {
        showProgressDialog();

        Call<String> call = TeacherApi.getSingleInstance().updateTeacherInfo(AccountHelper.getToken(), info.city_id, info.address, info.honor, info.description);
        addApiCall(call);
        call.enqueue(new TeacherInfoEditSaveCallback(this));
    }

    private void showPendingStatus() {
        showStatus("资料已提交审核，请耐心等待");
    }

    private void showRejectedStatus() {
        showStatus("资料审核不通过，请重新提交");
    }

    private void showStatus(String status) {
        statusText.setText(status);
        statusContainer.setVisibility(View.VISIBLE);
    }

    private void hideStatus() {
        statusContainer.setVisibility(View.GONE);
    }

    private void bindViews() {
        statusContainer = (LinearLayout) findViewById(R.id.status_container);
        closeButton = (ImageButton) findViewById(R.id.close);
        statusText = (TextView) findViewById(R.id.status);

        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing only hides the banner; the stored status is unchanged, so the banner shows again
        // the next time the screen opens.
        if (v == closeButton) {
            hideStatus();
        }
    }

}
