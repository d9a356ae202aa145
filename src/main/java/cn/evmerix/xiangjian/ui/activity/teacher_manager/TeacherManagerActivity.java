/*
 * A menu screen linking to four teacher management screens. Each of the four buttons uses this
 * activity as its click listener. onClick compares the clicked view by identity and opens the
 * matching screen: the info editor, the detail photo manager, TeacherPhotoTopicManagerActivity, or
 * the course list.
 */
package cn.evmerix.xiangjian.ui.activity.teacher_manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;

import unnamed.TeacherManagerCloseListener;

public class TeacherManagerActivity extends BaseHeadActivity implements View.OnClickListener {

    private Button infoButton;
    private View separatorView;
    private Button photoButton;
    private Button topicButton;
    private Button courseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_manager);
        mContext = this;

        bindViews();

        initDefaultState();
    }

    private void initDefaultState() {
        showTitle("导师自我管理");
        showBackButton(new TeacherManagerCloseListener(this));
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than these four buttons do nothing.
        if (v == infoButton) {
            startActivity(new Intent(mContext, TeacherInfoEditActivity.class));
        } else if (v == photoButton) {
            startActivity(new Intent(mContext, TeacherPhotoDetailManagerActivity.class));
        } else if (v == topicButton) {
            startActivity(new Intent(mContext, TeacherPhotoTopicManagerActivity.class));
        } else if (v == courseButton) {
            startActivity(new Intent(mContext, TeacherCourseManagerListActivity.class));
        }
    }

    /**
     * Listeners are attached here, so bindViews must run right after setContentView, before the
     * user can click.
     */
    private void bindViews() {
        infoButton = (Button) findViewById(R.id.button_info);
        separatorView = findViewById(R.id.separator);
        photoButton = (Button) findViewById(R.id.button_photo);
        topicButton = (Button) findViewById(R.id.button_topic);
        courseButton = (Button) findViewById(R.id.button_course);

        infoButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        topicButton.setOnClickListener(this);
        courseButton.setOnClickListener(this);
    }
}
