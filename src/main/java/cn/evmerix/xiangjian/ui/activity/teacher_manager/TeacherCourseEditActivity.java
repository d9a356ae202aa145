/*
 * Edits or deletes one existing course, handed in through the intent that open builds. onCreate
 * reads the course, a status code and a list type from the extras. The course goes to the submit
 * fragment, the list type picks a banner shown once on the first window focus, and the status is
 * sent with a delete request. Applying the form sends an edit request carrying the course id.
 * Deletion is reached through the static deleteCourse, which the right-hand button's listener
 * calls.
 */
package cn.evmerix.xiangjian.ui.activity.teacher_manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.CourseListBean;
import cn.evmerix.xiangjian.bean.my_enum.TopicMangeListType;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.CourseApi;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;
import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.CourseSubmitFragment;

import retrofit2.Call;

import unnamed.CourseDeleteClickListener;
import unnamed.CourseDeleteCallback;
import unnamed.CourseEditBackClickListener;
import unnamed.CourseEditCallback;

public class TeacherCourseEditActivity extends BaseHeadActivity implements CourseSubmitFragment.Listener {

    private CourseSubmitFragment submitFragment;
    /**
     * Latched on the first focus gain so that later focus gains, such as returning from a dialog,
     * do not show the banner again.
     */
    boolean hasShownStatus;
    private int status = 0;

    /**
     * Entry point for the delete click listener.
     */
    public static void deleteCourse(TeacherCourseEditActivity activity) {
        activity.deleteCourse();
    }

    /**
     * The extra keys here must match those read in onCreate, which reads them without defaults;
     * "status" is later sent with the delete request.
     */
    public static void open(Context context, CourseListBean course, int status, TopicMangeListType type) {
        Intent intent = new Intent(context, TeacherCourseEditActivity.class);
        intent.putExtra("bean", course);
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private CourseListBean course;
    private TopicMangeListType listType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_edit);
        mContext = this;

        status = getIntent().getExtras().getInt("status");
        course = getIntent().getExtras().getParcelable("bean");
        listType = (TopicMangeListType) getIntent().getExtras().getSerializable("type");

        initDefaultState();
    }

    private void initDefaultState() {
        showTitle("编辑话题");
        showBackButton(new CourseEditBackClickListener(this));
        showRightButton("删除", new CourseDeleteClickListener(this));

        submitFragment = (CourseSubmitFragment) getSupportFragmentManager().findFragmentByTag("submitFragment");
        // Hands the course to the fragment found under the tag "submitFragment", so the layout
        // must declare the fragment with that tag.
        submitFragment.setCourse(course);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Waiting for focus and then setting the flag means the banner appears at most once per
        // activity instance.
        if (!hasFocus || hasShownStatus) {
            return;
        }

        hasShownStatus = true;

        // Any other list type shows no banner; listType must not be null, because a switch on a
        // null enum throws NullPointerException.
        switch (listType) {
            case CHECKING:
                showHeadError("已提交审核，请耐心等待");
                break;
            case ONLINE_EDIT:
                showHeadError("已被修改，审核成功后将被替换");
                break;
            case FAIL:
                showHeadError("不符合想见的要求，暂未通过审核");
                break;
        }
    }

    private void deleteCourse() {
        showProgressDialog();

        // The status from the intent is sent along with the course id, so a course is deleted in
        // the state it was opened in.
        Call<String> call = CourseApi.getSingleInstance().deleteCourse(AccountHelper.getToken(), course.id, status);
        addApiCall(call);
        call.enqueue(new CourseDeleteCallback(this));
    }

    @Override
    public void apply(CourseListBean topic, Integer[] tags) {
        editCourse(topic, tags);
    }

    public void editCourse(CourseListBean topic, Integer[] tags) {
        showProgressDialog();

        // The same comma join as on the add screen: {4, 9} becomes "4,9".
        String tag_ids = "";
        for (int i = 0; i < tags.length; i++) {
            if (i == tags.length - 1) {
                tag_ids += tags[i];
            } else {
                tag_ids += tags[i] + ",";
            }
        }

        // Unlike creation, the request carries topic.id to name the course being changed;
        // topic.duration must parse as a float.
        Call<String> call = CourseApi.getSingleInstance().editCourse(AccountHelper.getToken(), topic.id, topic.title, topic.description, topic.cost, Float.parseFloat(topic.duration), tag_ids);
        addApiCall(call);
        call.enqueue(new CourseEditCallback(this));
    }

}
