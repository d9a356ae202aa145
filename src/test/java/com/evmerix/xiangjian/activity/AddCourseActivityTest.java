/*
 * Runs a teacher's course through the older screens against the stub server. A tag is picked in
 * CourseTagActivity and handed back as a result, and the form is submitted. The stub's review URL
 * then approves the course, and TeacherCourseActivity opens the editor and later deletes the
 * course. After each submit, OldTree.settle waits before the Store is checked.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.utils.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A teacher adds a course with a tag, and after review modifies and deletes it from the course list. */
@RunWith(RobolectricTestRunner.class)
public class AddCourseActivityTest {

    private static View row(Activity screen, int list) {
        // Builds the view at position count minus 1, the list's last row, straight from the
        // adapter.
        ListView view = (ListView) screen.findViewById(list);
        return view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view);
    }

    @Test
    public void teacherAddsModifiesAndDeletesCourse() throws Exception {
        OldTree.login("13800000002");
        Store store = TestServer.get().store();
        AddCourseActivity add = AccountRun.open(AddCourseActivity.class, null);
        add.findViewById(R.id.course_tag_rv).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        CourseTagActivity tags = AccountRun.open(CourseTagActivity.class, pick);
        GridView grid = (GridView) tags.findViewById(R.id.index_jingqiu_gallery);
        // The first tag in the grid is tapped and confirmed with done; the tag screen's result
        // Intent is then passed back by hand with RESULT_OK.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.text_item1).performClick();
        tags.findViewById(R.id.done_tv).performClick();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        ((EditText) add.findViewById(R.id.etTitle)).setText("产品经理入门");
        ((EditText) add.findViewById(R.id.etIntroduction)).setText("从需求到上线");
        ((EditText) add.findViewById(R.id.price_tv)).setText("200");
        ((TextView) add.findViewById(R.id.time_tv)).setText("1小时");
        add.findViewById(R.id.done_tv).performClick();
        OldTree.settle();
        // The last course in the Store is taken to be the one this submit created.
        Store.Course course = store.courses.get(store.courses.size() - 1);
        assertEquals("产品经理入门", course.title);
        assertFalse(course.tags.isEmpty());

        // The stub review with ok=1 approves the course, so the on-sale list can show it.
        HttpUtil.get("/stub/review?course_id=" + course.id + "&ok=1");
        TeacherCourseActivity list = AccountRun.open(TeacherCourseActivity.class, null);
        row(list, R.id.listViewPutaway).findViewById(R.id.front).performClick();
        ModifyCourseActivity modify = AccountRun.open(ModifyCourseActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) modify.findViewById(R.id.etTitle)).setText("产品经理进阶");
        modify.findViewById(R.id.done_tv).performClick();
        OldTree.settle();
        // on sale it stays so; the change waits for review
        assertEquals(1, course.status);
        assertEquals("产品经理进阶", course.change.title);

        // The list is opened again so its rows reflect the modification before the delete.
        list = AccountRun.open(TeacherCourseActivity.class, null);
        row(list, R.id.listViewPutaway).findViewById(R.id.delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        OldTree.settle();
        // Either outcome passes: the course is gone from the Store, or it remains with a status
        // other than 1.
        assertTrue(store.courseById(course.id) == null || store.courseById(course.id).status != 1);
    }
}
