/*
 * Holds two tests for user 6. The first edits the nickname through the screen that the profile row
 * starts, and checks the store and a reopened profile. It then makes a mounted card with space and
 * picks the album option in the avatar dialog. It feeds the album result and then the crop result
 * back with receiveResult, confirms, and checks that the stored avatar points at an object the
 * store holds. The second test checks that exit starts login and finishes the profile.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** The user changes the nickname and the avatar from the profile screen; the server stores both. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPersonActivityTest {

    @Test
    public void nicknameIsStoredAndShown() throws Exception {
        OldTree.login("13800000006");
        PersonInfoActivity info = AccountRun.open(PersonInfoActivity.class, null);
        info.findViewById(R.id.niChen_Rv).performClick();
        // The row click's recorded Intent opens the edit screen as the profile would open it.
        ModifyPersonActivity modify = AccountRun.open(ModifyPersonActivity.class, shadowOf(info).getNextStartedActivity());
        ((EditText) modify.findViewById(R.id.real_name_tv)).setText("小美");
        modify.findViewById(R.id.done_tv).performClick();
        OldTree.settle();
        assertEquals("小美", TestServer.get().store().userById(6).nickname);
        info = AccountRun.open(PersonInfoActivity.class, null);
        String shown = OldTree.texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("小美"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a card with room for the avatar file
        // Registers 1000 blocks of each kind for the external storage path, so a free-space query
        // there returns a non-zero size.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        info.findViewById(R.id.img_lv).performClick();
        // city_tv1 in the avatar dialog starts the album pick, whose Intent is read next.
        ShadowDialog.getLatestDialog().findViewById(R.id.city_tv1).performClick();
        Intent album = shadowOf(info).getNextStartedActivity();
        // Each result answers the Intent just started: the album returns an image Uri, which leads
        // the profile to start the crop. The crop returns a 40 by 40 bitmap under data.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        // A second dialog must be confirmed before the avatar reaches the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        OldTree.settle();
        String avatar = TestServer.get().store().userById(6).avatar;
        // The stored avatar is a full URL, and removing the server's base URL leaves the key that
        // must be in the store's objects.
        assertTrue(avatar, TestServer.get().store().objects.containsKey(avatar.replace(TestServer.get().url(), "")));
    }

    @Test
    public void exitButtonLogsOut() throws Exception {
        OldTree.login("13800000006");
        PersonInfoActivity info = AccountRun.open(PersonInfoActivity.class, null);
        // Exit needs no settle, because the login start and the finishing are checked straight
        // after the click.
        info.findViewById(R.id.personal_exit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }
}
