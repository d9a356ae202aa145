/*
 * Signs up a new phone number through the login screen's code mode, reading the sent code out of
 * the test server's store. The started intent carries the flow on to the personal info screen.
 * There the test fills a real name, submits it, and checks both the name stored on the server and
 * that the topic picker starts next.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.EditText;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A new user's first login asks for a real name; it is stored and topics come next. */
@RunWith(RobolectricTestRunner.class)
public class PersonBaseInfoActivityTest {

    @Test
    public void newUserFillsRealNameThenPicksTopics() throws Exception {
        // Called before the login screen opens, for its effect on the preferences; its return
        // value is not needed here.
        OldTree.prefs();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // room for the avatar file it uploads
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        LoginActivity login = AccountRun.open(LoginActivity.class, null);
        // Switches the login screen to the mode that uses the code field, which the steps below
        // fill.
        login.findViewById(R.id.mode_tv).performClick();
        ((EditText) login.findViewById(R.id.phone_edt)).setText("13900000009");
        login.findViewById(R.id.get_code_tv).performClick();
        // Lets the code request reach the server, so smsCodes holds a code for this number before
        // it is read.
        OldTree.settle();
        ((EditText) login.findViewById(R.id.code_edt)).setText(TestServer.get().store().smsCodes.get("13900000009"));
        login.findViewById(R.id.login_btn).performClick();
        // Lets the login reply arrive, so the next started activity has been recorded.
        OldTree.settle();
        // The intent started by login is handed to the info screen, so the screen gets whatever
        // extras login passed.
        PersonBaseInfoActivity info = AccountRun.open(PersonBaseInfoActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) info.findViewById(R.id.realname)).setText("赵新");
        info.findViewById(R.id.login).performClick();
        // Waits for the save to reach the server before the store is read.
        OldTree.settle();
        assertEquals("赵新", TestServer.get().store().userByName("13900000009").realname);
        assertEquals(SelectTopicTypeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
