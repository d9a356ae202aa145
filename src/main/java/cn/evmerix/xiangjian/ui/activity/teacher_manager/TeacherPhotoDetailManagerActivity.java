/*
 * Lets a teacher pick a detail photo, upload it and save its URL to the profile, while showing the
 * review status of the current image. Picking goes through BaseTakePhotoActivity: requestTakePhoto
 * leads to onGetPhoto, which shows a preview and stores the file's path. The upload button starts
 * UploadNormalPhotoIntentService with that path. Upload success and failure events arrive on the
 * event bus carrying a path, and only those matching the stored path are acted on. On success, the
 * returned URL goes into a profile update request handled by TeacherPhotoDetailSaveCallback.
 */
package cn.evmerix.xiangjian.ui.activity.teacher_manager;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.bean.UserTeacherInfoBean;
import cn.evmerix.xiangjian.event.UploadPhotoFailEvent;
import cn.evmerix.xiangjian.event.UploadPhotoSuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.TeacherApi;
import cn.evmerix.xiangjian.service.UploadNormalPhotoIntentService;
import cn.evmerix.xiangjian.ui.activity.BaseTakePhotoActivity;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.TeacherPhotoDetailCloseListener;
import unnamed.TeacherPhotoDetailLayoutListener;
import unnamed.TeacherPhotoDetailSaveCallback;

public class TeacherPhotoDetailManagerActivity extends BaseTakePhotoActivity implements View.OnClickListener {
    private AppCompatImageView backgroundImage;
    private AppCompatImageView headerImage;
    private AppCompatImageView avatarImage;
    private AppCompatTextView titleText;
    private AppCompatTextView subtitleText;
    private AppCompatTextView countText;
    private RelativeLayout takePhotoLayout;
    private AppCompatImageView photoImage;
    private AppCompatTextView nameText;
    private AppCompatTextView honorText;
    private AppCompatTextView descriptionText;
    private ImageButton addPhotoButton;
    private Button uploadButton;
    private LinearLayout statusContainer;
    private ImageButton closeButton;
    private TextView statusText;

    /**
     * Static accessors expose private views and state to code outside the class.
     */
    public static AppCompatImageView getHeaderImage(TeacherPhotoDetailManagerActivity activity) {
        return activity.headerImage;
    }

    private UserTeacherInfoBean teacherInfo;

    public static UserTeacherInfoBean getTeacherInfo(TeacherPhotoDetailManagerActivity activity) {
        return activity.teacherInfo;
    }

    public static void showPendingStatusOf(TeacherPhotoDetailManagerActivity activity) {
        activity.showPendingStatus();
    }

    /**
     * Starts empty, so the upload button refuses to upload until onGetPhoto stores a path; the
     * same path is then used to match upload events to this screen.
     */
    private String photoPath = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UploadPhotoSuccessEvent event) {
        // Events for other paths are ignored, so uploads started elsewhere do not lead to a save
        // here.
        if (event.path.equals(photoPath)) {
            uploadDetailImage(event.url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UploadPhotoFailEvent event) {
        // On failure, the progress dialog opened by the upload button is closed before the error
        // is shown.
        if (event.path.equals(photoPath)) {
            dismissProgressDialog();
            showHeadError("图片上传失败");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_photo_detail_manager);
        mContext = this;

        bindViews();
        initDefaultState();

        // Registered by the end of onCreate, before the user can start an upload, so no result
        // event is missed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void initDefaultState() {
        showTitle("个人展示图");
        showBackButton(new TeacherPhotoDetailCloseListener(this));

        headerImage.getViewTreeObserver().addOnGlobalLayoutListener(new TeacherPhotoDetailLayoutListener(this));

        UserBean user = AccountHelper.getUser();
        // If there is no stored user, the name text keeps whatever the layout holds.
        if (user != null) {
            nameText.setText(user.realname);
        }

        teacherInfo = AccountHelper.getUserTeacherInfo();
        honorText.setText(teacherInfo.honor);

        // With no stored image, the add-photo button shows and no banner is chosen. With an image,
        // the button is hidden and the banner follows the status: 0 pending, 1 hidden, 2 rejected.
        if (teacherInfo == null || TextUtils.isEmpty(teacherInfo.image)) {
            addPhotoButton.setVisibility(View.VISIBLE);
        } else {
            addPhotoButton.setVisibility(View.GONE);

            if (teacherInfo.status == 0) {
                showPendingStatus();
            } else if (teacherInfo.status == 1) {
                hideStatus();
            } else if (teacherInfo.status == 2) {
                showRejectedStatus();
            }
        }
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

    @Override
    public void onClick(View v) {
        // The add button, the preview and the take-photo area all start picking, so a picked photo
        // can be replaced before upload.
        if (v == addPhotoButton || v == photoImage) {
            requestTakePhoto();
        } else if (v == uploadButton) {
            // Uploading proceeds only with a picked file. The progress dialog opened here is
            // closed by the failure handler when the matching upload fails.
            if (TextUtils.isEmpty(photoPath)) {
                showHeadError("请先设置图片");
            } else {
                // The service receives only the local path; the URL comes back later in a success
                // event.
                UploadNormalPhotoIntentService.start(mContext, photoPath);
                showProgressDialog();
            }
        } else if (v == takePhotoLayout) {
            requestTakePhoto();
        } else if (v == closeButton) {
            hideStatus();
        }
    }

    private void uploadDetailImage(String url) {
        Logger.i(url);
        // This second step stores the already uploaded URL as the teacher's detail image.
        Call call = TeacherApi.getSingleInstance().updateTeacherInfoDetailImage(AccountHelper.getToken(), url);
        addApiCall(call);
        call.enqueue(new TeacherPhotoDetailSaveCallback(this));
    }

    @Override
    public void onGetPhoto(File file) {
        // The base class handles the file first. The stored path then replaces any earlier pick,
        // so a later upload and its event matching both use the newest file.
        super.onGetPhoto(file);

        Glide.with(mContext).load(file).into(photoImage);
        photoPath = file.getPath();

        // Once a photo is previewed, the add button is hidden so the preview itself is the tap
        // target for picking again.
        addPhotoButton.setVisibility(View.GONE);
    }

    public static AppCompatImageView getPhotoImage(TeacherPhotoDetailManagerActivity activity) {
        return activity.photoImage;
    }

    private void bindViews() {
        headerImage = (AppCompatImageView) findViewById(R.id.header_image);
        avatarImage = (AppCompatImageView) findViewById(R.id.avatar);
        titleText = (AppCompatTextView) findViewById(R.id.title);
        subtitleText = (AppCompatTextView) findViewById(R.id.sub_title);
        countText = (AppCompatTextView) findViewById(R.id.count_text);
        takePhotoLayout = (RelativeLayout) findViewById(R.id.take_photo_layout);
        photoImage = (AppCompatImageView) findViewById(R.id.photo);
        backgroundImage = (AppCompatImageView) findViewById(R.id.background);
        nameText = (AppCompatTextView) findViewById(R.id.name_text);
        honorText = (AppCompatTextView) findViewById(R.id.honor_text);
        descriptionText = (AppCompatTextView) findViewById(R.id.description_text);
        addPhotoButton = (ImageButton) findViewById(R.id.add_photo);
        uploadButton = (Button) findViewById(R.id.upload);

        // The preview and the upload button are listened to here; the take-photo area and the
        // banner's close button are wired below.
        addPhotoButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        photoImage.setOnClickListener(this);

        statusContainer = (LinearLayout) findViewById(R.id.status_container);
        closeButton = (ImageButton) findViewById(R.id.close);
        statusText = (TextView) findViewById(R.id.status);

        takePhotoLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

}
