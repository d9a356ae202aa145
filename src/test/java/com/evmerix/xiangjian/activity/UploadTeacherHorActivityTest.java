/*
 * Logs in as a teacher and writes a small JPEG onto mounted external storage, then walks the
 * upload screen through its photo dialog. The album intent gets a content URI back, and the crop
 * intent gets the bitmap back under data. The confirm dialog then sends the upload. The check
 * takes the teacher's stored image link, strips the server's base URL from it, and expects the
 * remainder as a key in the store's objects.
 */
package com.evmerix.xiangjian.activity;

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

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A teacher picks and crops a display photo; the multipart upload is stored as the teacher's image. */
@RunWith(RobolectricTestRunner.class)
public class UploadTeacherHorActivityTest {

    @Test
    public void displayPhotoIsUploaded() throws Exception {
        OldTree.login("13800000002");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a card with room, and the crop's output file
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // A 40 by 30 bitmap, wider than it is tall; the same bitmap is later returned as the crop
        // result.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        UploadTeacherHorActivity upload = AccountRun.open(UploadTeacherHorActivity.class, null);
        upload.findViewById(R.id.honor_iv).performClick();
        // city_tv1 is the dialog's first choice here, and tapping it starts the album pick read
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.city_tv1).performClick();
        Intent album = shadowOf(upload).getNextStartedActivity();
        // The album result carries only a URI; the screen must answer it by starting a crop
        // intent.
        shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(upload).getNextStartedActivity();
        // The crop result carries the bitmap itself in the data extra rather than a file.
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The upload is sent only after this confirm dialog is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        OldTree.settle();
        String image = TestServer.get().store().teacherById(2).image;
        // Stripping the base URL leaves the key under which the uploaded object was saved.
        assertTrue(image, TestServer.get().store().objects.containsKey(image.replace(TestServer.get().url(), "")));
    }
}
