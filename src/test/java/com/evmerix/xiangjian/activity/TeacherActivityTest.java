/*
 * Logs in, picks the first city in the list opened with from=2, fills every text field of the
 * teacher application, and submits it. It checks that the review tips screen starts, that the
 * stored application is pending, and that its city matches the form. Finally it asks the test
 * server to approve the application and checks that a fresh login reports teacher state 2.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.utils.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.Store;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A user picks a city, applies to teach, waits for review; after the server's review the user is a teacher. */
@RunWith(RobolectricTestRunner.class)
public class TeacherActivityTest {

    @Test
    public void userAppliesToTeachAndIsApproved() throws Exception {
        OldTree.login("13800000005");
        Store store = TestServer.get().store();
        // The from extra set to 2 opens the city list in the mode whose pick finishes the screen;
        // the picked city is later expected on the form.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).putExtra("from", 2);
        SelectCityActivity cities = AccountRun.open(SelectCityActivity.class, pick);
        ListView list = (ListView) cities.findViewById(R.id.listview);
        // Row 0 is built straight from the adapter and its front view is tapped, which picks the
        // first city without laying out the list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.front).performClick();
        assertEquals(true, cities.isFinishing());

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000); // free space for the avatar file
        TeacherActivity apply = AccountRun.open(TeacherActivity.class, null);
        int[] ids = { R.id.name_edt, R.id.phone_no_edt, R.id.address_name_edt, R.id.job_name_edt,
                R.id.work_time_edt, R.id.email_edt, R.id.share_content_edt, R.id.person_info_edt };
        // Each field gets the same text, except email, which gets an address-shaped value.
        for (int id : ids) ((TextView) apply.findViewById(id)).setText(id == R.id.email_edt ? "ma@example.com" : "产品经理");
        apply.findViewById(R.id.done_tv).performClick();
        OldTree.settle();
        assertEquals(AuditTipsActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        // store.teacherOfUser(5) must return the application submitted for the logged-in account,
        // and status 0 is the state expected right after submitting.
        Store.Teacher teacher = store.teacherOfUser(5);
        assertEquals(0, teacher.status);
        String city = null;
        // Maps the stored city_id back to a name; city stays null when no city matches, and the
        // next assert then fails.
        for (Store.City c : store.cities) if (c.city_id == teacher.city_id) city = c.name;
        // The form's city field must show the same city the server stored.
        assertEquals(((TextView) apply.findViewById(R.id.city_name_edt)).getText().toString(), city);
        assertEquals("北京", city); // the first of the cities a teacher may choose
        // A stub-only endpoint approves the application when ok=1.
        HttpUtil.get("/stub/review?teacher_id=" + teacher.teacher_id + "&ok=1");
        // Logging in again fetches fresh user info, so getTeacher reflects the approval.
        assertEquals(2, OldTree.login("13800000005").getTeacher());
    }
}
