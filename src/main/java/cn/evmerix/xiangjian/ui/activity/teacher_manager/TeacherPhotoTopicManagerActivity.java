/*
 * Sets the teacher's topic cover picture. The user picks a photo, which is previewed, and its path
 * is kept in photoPath. Tapping upload starts UploadNormalPhotoIntentService, and an
 * UploadPhotoSuccessEvent whose path matches photoPath passes the returned URL to TeacherApi.
 * photoPath is the one piece of state that ties picking, uploading and event matching together.
 * The activity registers on EventBus in onCreate and unregisters in onDestroy. The add button
 * shows only when the saved profile has no cover.
 */
package cn.evmerix.xiangjian.ui.activity.teacher_manager;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.UserTeacherInfoBean;
import cn.evmerix.xiangjian.event.UploadPhotoFailEvent;
import cn.evmerix.xiangjian.event.UploadPhotoSuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.TeacherApi;
import cn.evmerix.xiangjian.service.UploadNormalPhotoIntentService;
import cn.evmerix.xiangjian.ui.activity.BaseTakePhotoActivity;

import com.bumptech.glide.Glide;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.TeacherPhotoTopicCloseListener;
import unnamed.TeacherPhotoTopicLayoutListener;
import unnamed.TeacherPhotoTopicSaveCallback;

/**
 * 话题封面图（big_pic）：选图，上传文件，再把返回的地址保存到导师资料
 */
public class TeacherPhotoTopicManagerActivity extends BaseTakePhotoActivity implements View.OnClickListener {
    private AppCompatImageView topicImageView;
    private AppCompatImageView pickedPhotoView;
    private ImageButton addPhotoButton;
    private Button uploadButton;
    private LinearLayout statusContainer;
    private ImageButton closeButton;
    private TextView statusText;

    private UserTeacherInfoBean teacherInfo;
    /**
     * The empty string means nothing has been picked, so the upload button refuses to start.
     * onGetPhoto fills it in.
     */
    private String photoPath = "";

    // 供监听器访问
    public static AppCompatImageView getTopicImageView(TeacherPhotoTopicManagerActivity activity) {
        return activity.topicImageView;
    }

    public static AppCompatImageView getPickedPhotoView(TeacherPhotoTopicManagerActivity activity) {
        return activity.pickedPhotoView;
    }

    public static UserTeacherInfoBean getTeacherInfo(TeacherPhotoTopicManagerActivity activity) {
        return activity.teacherInfo;
    }

    /**
     * Shows the status banner with a fixed pending-review message; the close button hides it
     * again.
     */
    public static void invokePendingReview(TeacherPhotoTopicManagerActivity activity) {
        activity.showStatus("资料已提交审核，请耐心等待");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UploadPhotoSuccessEvent event) {
        // Only the upload of the currently picked file counts; events for other paths are ignored.
        if (event.path.equals(photoPath)) {
            uploadTopicImage(event.url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UploadPhotoFailEvent event) {
        if (event.path.equals(photoPath)) {
            // Closes the progress dialog opened by the upload click.
            dismissProgressDialog();
            showHeadError("图片上传失败");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_photo_topic_manager);
        mContext = this;

        // Views must be bound first, because initDefaultState uses topicImageView and
        // addPhotoButton.
        bindViews();
        initDefaultState();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void initDefaultState() {
        showTitle("话题封面图");
        showBackButton(new TeacherPhotoTopicCloseListener(this));

        // The locally stored teacher info must not be null, since big_pic is read from it a few
        // lines below.
        teacherInfo = AccountHelper.getUserTeacherInfo();
        // The listener gets this activity and runs on the view tree's global layout passes.
        topicImageView.getViewTreeObserver().addOnGlobalLayoutListener(new TeacherPhotoTopicLayoutListener(this));

        // The add button shows only when no cover is saved yet; onGetPhoto also hides it once a
        // photo is picked.
        if (TextUtils.isEmpty(teacherInfo.big_pic)) {
            addPhotoButton.setVisibility(View.VISIBLE);
        } else {
            addPhotoButton.setVisibility(View.GONE);
        }
    }

    private void showStatus(String status) {
        statusText.setText(status);
        statusContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Tapping the picked preview also opens the picker, so the user can replace a chosen
        // photo.
        if (v == addPhotoButton || v == pickedPhotoView) {
            requestTakePhoto();
        } else if (v == uploadButton) {
            if (TextUtils.isEmpty(photoPath)) {
                showHeadError("请先设置图片");
            } else {
                // The upload takes the local path; the matching success or failure event continues
                // the flow.
                UploadNormalPhotoIntentService.start(mContext, photoPath);
                showProgressDialog();
            }
        } else if (v == closeButton) {
            // Hides only the status banner; it starts no other action.
            statusContainer.setVisibility(View.GONE);
        }
    }

    private void uploadTopicImage(String url) {
        Call call = TeacherApi.getSingleInstance().updateTeacherInfoTopicImage(AccountHelper.getToken(), url);
        addApiCall(call);
        call.enqueue(new TeacherPhotoTopicSaveCallback(this));
    }

    @Override
    public void onGetPhoto(File file) {
        // After the base handling, the file is previewed and its path stored for upload and event
        // matching.
        super.onGetPhoto(file);

        Glide.with(mContext).load(file).into(pickedPhotoView);
        photoPath = file.getPath();

        addPhotoButton.setVisibility(View.GONE);
    }

    private void bindViews() {
        topicImageView = (AppCompatImageView) findViewById(R.id.topic_image);
        pickedPhotoView = (AppCompatImageView) findViewById(R.id.photo);
        addPhotoButton = (ImageButton) findViewById(R.id.add_photo);
        uploadButton = (Button) findViewById(R.id.upload);
        statusContainer = (LinearLayout) findViewById(R.id.status_container);
        closeButton = (ImageButton) findViewById(R.id.close);
        statusText = (TextView) findViewById(R.id.status);

        addPhotoButton.setOnClickListener(this);
        pickedPhotoView.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
}
