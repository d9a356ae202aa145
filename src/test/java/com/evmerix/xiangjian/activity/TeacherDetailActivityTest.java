/*
 * Opens teacher 2's detail page as a logged-in user. It checks a course title on the first view
 * and a comment after switching to the third tab. It then taps the favourite icon twice, reading
 * the teacher's favorited_by set in the store after each tap.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A teacher's page shows the server's courses and comments, and its favourite toggles on the server. */
@RunWith(RobolectricTestRunner.class)
public class TeacherDetailActivityTest {

    @Test
    public void showsCoursesAndCommentsAndTogglesFavourite() throws Exception {
        UserInfo user = OldTree.login("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailActivity.class).putExtra("teacherId", 2);
        TeacherDetailActivity detail = AccountRun.open(TeacherDetailActivity.class, intent);
        String shown = OldTree.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("早期创业怎么融到第一笔钱"));
        // settle lets the third tab's content arrive before the text is collected again.
        detail.findViewById(R.id.tv_tab_3).performClick();
        OldTree.settle();
        shown = OldTree.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("聊得很透，思路清楚多了"));

        // The same store object is read after each tap, so these checks rely on the server
        // changing that teacher in place.
        Store.Teacher teacher = TestServer.get().store().teacherById(2);
        // Boxed to Integer so that contains compares like with like against the set's elements.
        Integer me = Integer.valueOf(user.getUser_id());
        detail.findViewById(R.id.collection_iv).performClick();
        OldTree.settle();
        assertTrue(teacher.favorited_by.contains(me));
        // A second tap must undo the first and remove the user from the set.
        detail.findViewById(R.id.collection_iv).performClick();
        OldTree.settle();
        assertFalse(teacher.favorited_by.contains(me));
    }
}
