/*
 * Runs the two-step teacher application: a ViewPager whose page 0 and page 1 are tracked by two
 * indicator labels. On creation it sends the existing-application request and the course-list
 * request in parallel and registers on EventBus for avatar upload results. apply() keeps the
 * course and tags in fields and then takes one of two paths. If the avatar is a local file, it
 * starts an upload and waits for UploadPhotoSuccessEvent, which calls apply() again with the
 * returned URL. Otherwise it sends the application at once. createTopic and editCourse send course
 * requests with the tags joined as comma-separated text.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.ApplyToBeTeacherBean;
import cn.evmerix.xiangjian.bean.CourseListApiBean;
import cn.evmerix.xiangjian.bean.CourseListBean;
import cn.evmerix.xiangjian.event.UploadPhotoFailEvent;
import cn.evmerix.xiangjian.event.UploadPhotoSuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.CourseApi;
import cn.evmerix.xiangjian.http.api.TeacherApi;
import cn.evmerix.xiangjian.service.UploadAvatarPhotoIntentService;
import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.BaseInfoFragment;
import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.CourseSubmitFragment;
import cn.evmerix.xiangjian.utils.ToastHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.ToBeTeacherApplyingRedirectCallback;
import unnamed.ToBeTeacherBackClickListener;
import unnamed.ToBeTeacherCourseCallback;
import unnamed.ToBeTeacherCourseRedirectCallback;
import unnamed.ToBeTeacherInfoCallback;
import unnamed.ToBeTeacherPageChangeListener;
import unnamed.ToBeTeacherPagerAdapter;
import unnamed.ToBeTeacherSubmitCallback;

/**
 * 申请成为导师：第一页基本信息（BaseInfoFragment），第二页第一个话题（CourseSubmitFragment）。
 * 先提交申请，成功后再创建（或修改待审核 / 被拒的）话题，最后进入“审核中”页面。
 */
public class ToBeTeacherApplyActivity extends BaseHeadActivity implements CourseSubmitFragment.Listener {

    private ViewPager viewPager;
    /**
     * Index matches the page position: element 0 is the label for page 0 and element 1 for page 1.
     */
    private TextView[] indicators;

    private BaseInfoFragment baseInfoFragment;
    private CourseSubmitFragment courseSubmitFragment;

    /**
     * 基本信息：服务器上已有的申请，或第一页填写完成的数据
     */
    public ApplyToBeTeacherBean bean;
    /**
     * Holds the values from the last apply() call, so the upload-success handler can resubmit with
     * the same course and tags; it starts empty rather than null.
     */
    private CourseListBean courseList = new CourseListBean();
    private Integer[] selectedTagIds = new Integer[0];

    // 供监听器访问
    public static BaseInfoFragment getBaseInfoFragment(ToBeTeacherApplyActivity activity) {
        return activity.baseInfoFragment;
    }

    /**
     * Returns the value passed in, so a caller can assign and use it in one expression.
     */
    public static BaseInfoFragment setBaseInfoFragment(ToBeTeacherApplyActivity activity, BaseInfoFragment baseInfoFragment) {
        activity.baseInfoFragment = baseInfoFragment;
        return baseInfoFragment;
    }

    public static CourseSubmitFragment getCourseSubmitFragment(ToBeTeacherApplyActivity activity) {
        return activity.courseSubmitFragment;
    }

    public static CourseSubmitFragment setCourseSubmitFragment(ToBeTeacherApplyActivity activity, CourseSubmitFragment courseSubmitFragment) {
        activity.courseSubmitFragment = courseSubmitFragment;
        return courseSubmitFragment;
    }

    public static CourseListBean getCourseList(ToBeTeacherApplyActivity activity) {
        return activity.courseList;
    }

    public static CourseListBean setCourseList(ToBeTeacherApplyActivity activity, CourseListBean courseList) {
        activity.courseList = courseList;
        return courseList;
    }

    public static Integer[] getSelectedTagIds(ToBeTeacherApplyActivity activity) {
        return activity.selectedTagIds;
    }

    /**
     * Lets classes outside the activity reach the private moveIndicator, for example when the page
     * changes.
     */
    public static void moveIndicatorOf(ToBeTeacherApplyActivity activity, int position) {
        activity.moveIndicator(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_teacher_apply);
        // Must be set before initDefaultState, because moveIndicator reads mContext to resolve the
        // colors.
        mContext = this;

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicators = new TextView[]{(TextView) findViewById(R.id.indicator1), (TextView) findViewById(R.id.indicator2)};

        // Needs viewPager and indicators already bound, since it sets the adapter and calls
        // moveIndicator(0).
        initDefaultState();
        // 头像上传的结果
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the activity gets no events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UploadPhotoSuccessEvent event) {
        // 新选的头像已上传：以图片地址提交申请
        if (bean != null && event.path.equals(bean.avatar)) {
            bean.avatar = event.url;
            apply(courseList, selectedTagIds);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UploadPhotoFailEvent event) {
        if (bean != null && event.path.equals(bean.avatar)) {
            // Closes the progress dialog that apply() left open while the upload ran.
            dismissProgressDialog();
            showHeadError("图片上传失败");
        }
    }

    private void initDefaultState() {
        showTitle("申请成为导师");
        showBackButton(new ToBeTeacherBackClickListener(this));

        viewPager.setAdapter(new ToBeTeacherPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ToBeTeacherPageChangeListener(this));
        // Marks the first label as active before the user has swiped.
        moveIndicator(0);

        showLoading();
        // 已提交过的申请信息回填到第一页
        Call<ApplyToBeTeacherBean> infoCall = TeacherApi.getSingleInstance().getApplyTeacherInfo(1);
        addApiCall(infoCall);
        infoCall.enqueue(new ToBeTeacherInfoCallback(this));

        // 待审核或被拒的话题回填到第二页
        Call<CourseListApiBean> courseCall = CourseApi.getSingleInstance().getCourseList();
        addApiCall(courseCall);
        courseCall.enqueue(new ToBeTeacherCourseCallback(this));
    }

    private void moveIndicator(int position) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setSelected(i == position);
            // Trace for position 1: label 0 is unselected with the hint color, and label 1 is
            // selected with the primary color.
            indicators[i].setTextColor(ContextCompat.getColor(mContext, i == position ? R.color.colorPrimary : R.color.fontHint));
        }
    }

    /**
     * 第一页填写完成，进入第二页
     */
    public void completeBaseInfo(ApplyToBeTeacherBean data) {
        bean = data;
        // Page 1 is the course page, so the stored data carries over to it.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void apply(CourseListBean course, Integer[] selectedTagIds) {
        // Without base info it shows a toast and jumps back to page 0. It stores nothing and shows
        // no progress dialog.
        if (bean == null) {
            ToastHelper.ShowToast("请先填写基本信息", mContext);
            viewPager.setCurrentItem(0);
            return;
        }
        // Saved before the upload branch, because that branch returns and the values are needed
        // later on resubmission.
        courseList = course;
        this.selectedTagIds = selectedTagIds;

        showProgressDialog();
        // 新选的头像是本地文件：先上传，上传成功后再提交
        if (bean.avatar != null && new File(bean.avatar).isFile()) {
            UploadAvatarPhotoIntentService.start(mContext, bean.avatar);
            // Returns with the progress dialog still showing; one of the two upload event handlers
            // ends that state.
            return;
        }
        // bean.avatar is sent as it stands here, which is either the uploaded URL or a value that
        // is not a local file.
        Call<String> call = TeacherApi.getSingleInstance().applyToBeTeacher(AccountHelper.getToken(), bean.city_id, bean.address,
                bean.honor, bean.working_life, bean.description, bean.email, bean.avatar);
        addApiCall(call);
        call.enqueue(new ToBeTeacherSubmitCallback(this));
    }

    public void createTopic(CourseListBean topic, Integer[] tags) {
        // Float.parseFloat throws NumberFormatException if duration is not a decimal number
        // string, and it does so before any request is sent.
        Call<String> call = CourseApi.getSingleInstance().createCourse(AccountHelper.getToken(), topic.title, topic.description,
                topic.cost, Float.parseFloat(topic.duration), joinTags(tags));
        addApiCall(call);
        call.enqueue(new ToBeTeacherCourseRedirectCallback(this));
    }

    public void editCourse(CourseListBean topic, Integer[] tags) {
        Call<String> call = CourseApi.getSingleInstance().editCourse(AccountHelper.getToken(), topic.id, topic.title, topic.description,
                topic.cost, Float.parseFloat(topic.duration), joinTags(tags));
        addApiCall(call);
        // Uses a different callback from createTopic.
        call.enqueue(new ToBeTeacherApplyingRedirectCallback(this));
    }

    /**
     * {3, 7, 12} 转为 "3,7,12"
     */
    private String joinTags(Integer[] tags) {
        // Trace for {5}: the only element is also the last, so the result is "5" with no comma. An
        // empty array skips the loop and returns "".
        String tag_ids = "";
        for (int i = 0; i < tags.length; i++) {
            if (i == tags.length - 1) {
                tag_ids += tags[i];
            } else {
                tag_ids += tags[i] + ",";
            }
        }
        return tag_ids;
    }
}
