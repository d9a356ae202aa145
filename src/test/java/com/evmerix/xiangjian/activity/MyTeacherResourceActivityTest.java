/*
 * Logs in as the broker account and opens the teacher resources screen. It checks the collected
 * text for the title and for one teacher's name and both counts, then checks that back finishes
 * the screen.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertTrue;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.OldTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** The broker's teacher resources list shows each teacher with the seen and want-to-meet counts. */
@RunWith(RobolectricTestRunner.class)
public class MyTeacherResourceActivityTest {

    @Test
    public void listsTeacherResources() throws Exception {
        OldTree.login("13800000001");
        MyTeacherResourceActivity screen = AccountRun.open(MyTeacherResourceActivity.class, null);
        String shown = OldTree.texts(screen.getWindow().getDecorView());
        // The fragment with newlines requires the name, the seen count and the want-to-meet count
        // to come out as adjacent texts in that order.
        assertTrue(shown, shown.contains("我的导师资源") && shown.contains("马云\n6人见过\n50人想见") && shown.contains("高圆圆"));
        screen.findViewById(R.id.btn_back).performClick();
        // isFinishing is true once finish has been called, so the back button must close the
        // screen.
        assertTrue(screen.isFinishing());
    }
}
