/*
 * User 3 edits the summary on ModifyPersonJianjieActivity and saves. After one settle, the same
 * text must be in the store's user and in the user saved in OldTree.prefs(), and the screen must
 * be finishing.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A profile edit (the summary) is stored on the server and in the saved user. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPersonJianjieActivityTest {

    @Test
    public void summaryIsStored() throws Exception {
        OldTree.login("13800000003");
        ModifyPersonJianjieActivity edit = AccountRun.open(ModifyPersonJianjieActivity.class, null);
        ((EditText) edit.findViewById(R.id.edt)).setText("十年人力资源经验");
        edit.findViewById(R.id.done_tv).performClick();
        OldTree.settle();
        assertEquals("十年人力资源经验", TestServer.get().store().userByName("13800000003").summary);
        assertEquals("十年人力资源经验", SharedPrefrenceUtil.getUserInfo(OldTree.prefs()).getSummary());
        assertTrue(edit.isFinishing());
    }
}
