/*
 * Logs in a seeded user and favourites teacher 3 by posting a form with the stored token straight
 * to the favourite endpoint. It then opens the favourites screen and searches the collected text
 * of its whole view tree for that teacher's name.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertTrue;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** The favourites list shows the teacher favoured before. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void favouredTeacherIsListed() throws Exception {
        OldTree.login("13800000006");
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        // The token is read after OldTree.login, so the POST carries the token of the user just
        // logged in.
        form.add(new BasicNameValuePair("token", SharedPrefrenceUtil.getTokenInfo(OldTree.prefs())));
        form.add(new BasicNameValuePair("teacher_id", "3"));
        HttpUtil.post("/Api/Teacher/favorite", form);
        // The screen is opened after the POST, so its list request already finds the new favourite
        // on the server.
        MyCollectionActivity list = AccountRun.open(MyCollectionActivity.class, null);
        String shown = OldTree.texts(list.getWindow().getDecorView());
        // Passing shown as the message prints the screen's text in full when the name is not
        // found.
        assertTrue(shown, shown.contains("陈佳怡"));
    }
}
