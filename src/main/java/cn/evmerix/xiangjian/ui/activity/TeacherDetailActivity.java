/*
 * Loads one teacher's detail by id and lets the user favourite, share or book from it. onCreate
 * hides the action buttons and starts TeacherApi.getTeacherDetail. TeacherDetailLoadCallback can
 * store the result and the fragment through the static setters and refresh the buttons through
 * refreshActionButtonsOf and refreshCollectIconOf. Collect, share and book clicks all go through
 * onClick, and any other view using it, here the back button, finishes the activity. showHeadError
 * starts a Timer that hides the error after five seconds, and onStop cancels that timer.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.ShareBean;
import cn.evmerix.xiangjian.bean.TeacherDetailBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.TeacherApi;
import cn.evmerix.xiangjian.ui.dialog.SelectCourseDialog;
import cn.evmerix.xiangjian.ui.dialog.ShareDialog;
import cn.evmerix.xiangjian.ui.fragment.TeacherDetailFragment;

import org.json.JSONObject;

import java.util.Timer;

import retrofit2.Call;

import unnamed.TeacherDetailHeadErrorTimerTask;
import unnamed.TeacherDetailLoadCallback;
import unnamed.TeacherFavorToggleCallback;

/**
 * 导师详情：封面、课程、评价、访客、相关导师，收藏、分享和预约
 */
public class TeacherDetailActivity extends BaseHeadActivity implements View.OnClickListener {

    /**
     * 打开导师详情
     */
    public static void open(Context context, int teacherId) {
        Intent intent = new Intent(context, TeacherDetailActivity.class);
        // Without a course id, isFirstShowCourseDetail is false in onCreate.
        intent.putExtra("teacherId", teacherId);
        context.startActivity(intent);
    }

    /**
     * 打开导师详情，并在加载后显示指定课程的详情
     */
    public static void open(Context context, int teacherId, int courseId) {
        Intent intent = new Intent(context, TeacherDetailActivity.class);
        intent.putExtra("teacherId", teacherId);
        // The presence of this extra, not its value, sets isFirstShowCourseDetail, so even a
        // courseId of 0 counts.
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    // Accessors used by the load and favourite callbacks.
    public static TeacherDetailBean getTeacherDetail(TeacherDetailActivity activity) {
        return activity.teacherDetail;
    }

    public static void setTeacherDetail(TeacherDetailActivity activity, TeacherDetailBean teacherDetail) {
        activity.teacherDetail = teacherDetail;
    }

    public static TeacherDetailFragment getDetailFragment(TeacherDetailActivity activity) {
        return activity.detailFragment;
    }

    public static void setDetailFragment(TeacherDetailActivity activity, TeacherDetailFragment detailFragment) {
        activity.detailFragment = detailFragment;
    }

    public static ProgressBar getProgressBar(TeacherDetailActivity activity) {
        return activity.progressBar;
    }

    public static ImageButton getCollectButton(TeacherDetailActivity activity) {
        return activity.collectButton;
    }

    public static ImageButton getShareButton(TeacherDetailActivity activity) {
        return activity.shareButton;
    }

    public static void refreshActionButtonsOf(TeacherDetailActivity activity) {
        activity.refreshActionButtons();
    }

    public static void refreshCollectIconOf(TeacherDetailActivity activity) {
        activity.refreshCollectIcon();
    }

    /**
     * Set when opened with a course id: that course's detail dialog opens once the detail loads.
     */
    public boolean isFirstShowCourseDetail;
    /**
     * The course to show first; 0 when no course id was passed.
     */
    public int mCourseId;

    /**
     * 0 when the intent carried no teacherId.
     */
    private int teacherId;
    /**
     * Null until set through setTeacherDetail. Share, book and the refresh helpers read it, and
     * the buttons that lead to share and book start hidden.
     */
    private TeacherDetailBean teacherDetail;
    private TeacherDetailFragment detailFragment;

    private ProgressBar progressBar;
    private ImageButton collectButton;
    private ImageButton shareButton;
    private Button bookButton;
    private TextView headErrorView;

    /**
     * Replaced on every showHeadError, because a cancelled Timer cannot schedule again.
     */
    private Timer headErrorTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail_page);
        mContext = this;
        this.teacherId = getIntent().getIntExtra("teacherId", 0);
        this.isFirstShowCourseDetail = getIntent().hasExtra("courseId");
        this.mCourseId = getIntent().getIntExtra("courseId", 0);

        bindViews();
        showTitle(R.string.teacher_detail_title);
        // Passing this sends back-button clicks into onClick's final else branch, which finishes
        // the activity.
        showBackButton(this);

        // Collect, share and book stay hidden until a detail loads.
        collectButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        bookButton.setVisibility(View.GONE);
        headErrorView.setVisibility(View.GONE);

        loadDetail();
    }

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.teacher_detail_progress);
        collectButton = (ImageButton) findViewById(R.id.teacher_detail_collect_button);
        shareButton = (ImageButton) findViewById(R.id.teacher_detail_share_button);
        bookButton = (Button) findViewById(R.id.teacher_detail_book_button);
        headErrorView = (TextView) findViewById(R.id.teacher_detail_head_error);

        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        bookButton.setOnClickListener(this);
    }

    private void loadDetail() {
        Call<TeacherDetailBean> call = TeacherApi.getSingleInstance().getTeacherDetail(teacherId);
        // Registered so that BaseActivity cancels the load if the screen is destroyed first.
        addApiCall(call);
        call.enqueue(new TeacherDetailLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v == collectButton) {
            if (AccountHelper.isLoginAndOpenLogin(mContext)) {
                // The request carries the user's token and this teacher's id; its answer goes to
                // TeacherFavorToggleCallback.
                Call<JSONObject> call = TeacherApi.getSingleInstance().favorTeacher(AccountHelper.getToken(), teacherId);
                addApiCall(call);
                call.enqueue(new TeacherFavorToggleCallback(this));
            }
        } else if (v == shareButton) {
            openShare();
        } else if (v == bookButton) {
            new SelectCourseDialog(mContext, teacherDetail).show();
        } else {
            finish();
        }
    }

    private void openShare() {
        // Copies the server's share fields onto ShareBean: desc becomes content, info becomes
        // summary, and link becomes shareUrl.
        TeacherDetailBean.WxShareBean share = teacherDetail.wx_share;
        ShareBean bean = new ShareBean();
        bean.title = share.title;
        bean.content = share.desc;
        bean.summary = share.info;
        bean.shareUrl = share.link;
        bean.icon = share.icon;
        new ShareDialog(mContext, bean).show();
    }

    /**
     * 有课程时才能预约
     */
    private void refreshActionButtons() {
        // A null list and an empty list both hide booking; one course or more shows the button.
        boolean hasCourse = teacherDetail.course_list != null && teacherDetail.course_list.size() > 0;
        bookButton.setVisibility(hasCourse ? View.VISIBLE : View.GONE);
    }

    private void refreshCollectIcon() {
        // The icon is chosen from teacherDetail.teacher.collected on each call, so it follows
        // whatever detail was stored last.
        collectButton.setImageResource(teacherDetail.teacher.collected ? R.drawable.icon_collect_h : R.drawable.icon_collect);
    }

    /**
     * 提示上次约见还未完成，5s后自动隐藏
     */
    public void showHeadError() {
        headErrorView.setVisibility(View.VISIBLE);
        // Any hide still pending from an earlier call is cancelled, so the five seconds count from
        // the latest call.
        if (headErrorTimer != null) {
            headErrorTimer.cancel();
        }
        headErrorTimer = new Timer();
        // java.util.Timer runs the task on its own thread once 5000 ms have passed.
        headErrorTimer.schedule(new TeacherDetailHeadErrorTimerTask(this), 5000);
    }

    @Override
    public void hideHeadError() {
        // The screen's own error view is hidden first, then BaseHeadActivity hides its part.
        headErrorView.setVisibility(View.GONE);
        super.hideHeadError();
    }

    @Override
    protected void onStop() {
        // Cancelling here drops a pending hide when the screen leaves view, so the error view
        // stays as it was.
        if (headErrorTimer != null) {
            headErrorTimer.cancel();
        }
        super.onStop();
    }
}
