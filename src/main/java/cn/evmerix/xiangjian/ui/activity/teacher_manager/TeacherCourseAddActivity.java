/*
 * Hosts the course submit form and turns what the user applies into a create-course request. The
 * form fragment calls apply through its Listener interface, and apply passes the topic and its tag
 * ids to createTopic. createTopic shows a progress dialog, joins the tags into one comma-separated
 * string and enqueues the API call, leaving the response to CourseAddCallback.
 */
package cn.evmerix.xiangjian.ui.activity.teacher_manager;

import android.os.Bundle;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.CourseListBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.CourseApi;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;
import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.CourseSubmitFragment;

import retrofit2.Call;

import unnamed.CourseAddBackClickListener;
import unnamed.CourseAddCallback;

public class TeacherCourseAddActivity extends BaseHeadActivity implements CourseSubmitFragment.Listener {

    private CourseSubmitFragment submitFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_add);
        mContext = this;

        initDefaultState();
    }

    private void initDefaultState() {
        showTitle("添加话题");
        showBackButton(new CourseAddBackClickListener(this));

        // The fragment is found by the tag "submitFragment", so the layout must declare it under
        // that tag; findFragmentByTag returns null otherwise.
        submitFragment = (CourseSubmitFragment) getSupportFragmentManager().findFragmentByTag("submitFragment");
    }

    @Override
    public void apply(CourseListBean topic, Integer[] tags) {
        createTopic(topic, tags);
    }

    public void createTopic(CourseListBean topic, Integer[] tags) {
        showProgressDialog();

        // Joins the tags with commas and no trailing one: {3, 7, 12} becomes "3,7,12", and an
        // empty array leaves an empty string.
        String tag_ids = "";
        for (int i = 0; i < tags.length; i++) {
            if (i == tags.length - 1) {
                tag_ids += tags[i];
            } else {
                tag_ids += tags[i] + ",";
            }
        }

        // The duration is sent as a float, so topic.duration must parse as one, e.g. "1.5".
        Call<String> call = CourseApi.getSingleInstance().createCourse(AccountHelper.getToken(), topic.title, topic.description, topic.cost, Float.parseFloat(topic.duration), tag_ids);
        addApiCall(call);
        call.enqueue(new CourseAddCallback(this));
    }
}
