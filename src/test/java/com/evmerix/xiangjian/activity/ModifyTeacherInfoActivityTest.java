/*
 * Teacher user 2 opens the profile edit from the management screen, with a city already saved in
 * preferences, then changes the job title and saves. After settling, the store's teacher 2 must
 * hold the new honor and city id 2, and the screen must be finishing.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A teacher edits the teacher profile and city from the management screen; the server stores them. */
@RunWith(RobolectricTestRunner.class)
public class ModifyTeacherInfoActivityTest {

    @Test
    public void teacherProfileEditIsStored() throws Exception {
        OldTree.login("13800000002");
        TeacherManageActivity manage = AccountRun.open(TeacherManageActivity.class, null);
        manage.findViewById(R.id.teacherinfo_rv).performClick();
        // The city is saved after the click but before the edit screen opens, so it is in
        // preferences when the screen starts. Its last argument, 2, is the city id checked below.
        SharedPrefrenceUtil.saveCurrentSelectCityInfo(OldTree.prefs(), "", "", "上海", "2", 2); // as SelectCityActivity's list does
        ModifyTeacherInfoActivity modify = AccountRun.open(ModifyTeacherInfoActivity.class, shadowOf(manage).getNextStartedActivity());
        ((EditText) modify.findViewById(R.id.job_name_edt)).setText("资深产品总监");
        modify.findViewById(R.id.done_tv).performClick();
        OldTree.settle();
        assertEquals("资深产品总监", TestServer.get().store().teacherById(2).honor);
        assertEquals(2, TestServer.get().store().teacherById(2).city_id);
        assertTrue(modify.isFinishing());
    }
}
