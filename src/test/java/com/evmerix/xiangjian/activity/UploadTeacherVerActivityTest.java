/*
 * Writes a 30 by 40 JPEG to mounted external storage, returns its file URI as the album result,
 * and confirms the dialog that sends the upload, with no crop step between. The test compares
 * big_pic before and after, and checks that the new link, minus the server's base URL, is a key in
 * the store's objects.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.Store;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A teacher picks a vertical photo from the album; the upload is stored as the teacher's big_pic. */
@RunWith(RobolectricTestRunner.class)
public class UploadTeacherVerActivityTest {

    @Test
    public void verticalPhotoIsUploaded() throws Exception {
        OldTree.login("13800000002");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // A real file on the shadow storage, because the album result points at it through a file
        // URI.
        File picked = new File(Environment.getExternalStorageDirectory(), "ver.jpg");
        FileOutputStream out = new FileOutputStream(picked);
        // A 30 by 40 bitmap, taller than it is wide, written as JPEG at quality 90.
        Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Store store = TestServer.get().store();
        // Captured before the upload, so the check proves big_pic changed and was not simply an
        // earlier stored link.
        String before = store.teacherById(2).big_pic;
        UploadTeacherVerActivity upload = AccountRun.open(UploadTeacherVerActivity.class, null);
        upload.findViewById(R.id.vertial_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.city_tv1).performClick();
        Intent album = shadowOf(upload).getNextStartedActivity();
        // No crop intent is expected after this result; the confirm dialog comes next.
        shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        OldTree.settle();
        String bigPic = store.teacherById(2).big_pic;
        assertNotEquals(before, bigPic);
        // Stripping the base URL leaves the key under which the upload was stored.
        assertTrue(bigPic, store.objects.containsKey(bigPic.replace(TestServer.get().url(), "")));
    }
}
