/*
 * Uploads a user's avatar image to OSS from the IntentService worker thread and reports through
 * EventBus. onHandleIntent reads the "path" extra and caches the current user in a field.
 * uploadAvatar then builds a key from the user id and the current time. Files over 256000 bytes
 * are shrunk to a JPEG of about 600 px before sending; smaller ones are uploaded straight from
 * disk. Success posts UploadPhotoSuccessEvent with the original path and getDimao() plus the key.
 * A missing or empty file and each caught exception post UploadPhotoFailEvent.
 */
package cn.evmerix.xiangjian.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.event.UploadPhotoFailEvent;
import cn.evmerix.xiangjian.event.UploadPhotoSuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.OssHelper;
import cn.evmerix.xiangjian.utils.ImageUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UploadAvatarPhotoIntentService extends IntentService {

    private OSS oss;
    private String imageUrl;
    /**
     * Set in onHandleIntent just before uploadAvatar reads user_id. IntentService handles intents
     * one at a time, so successive uploads overwrite this field in turn.
     */
    private UserBean user;

    public UploadAvatarPhotoIntentService() {
        super("UploadAvatarPhotoIntentService");
    }

    public static void start(Context context, String imagePath) {
        Intent intent = new Intent(context, UploadAvatarPhotoIntentService.class);
        intent.putExtra("path", imagePath);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 当IntentService实例创建后，执行这里，后台操作结束时调用stopSelf
        Logger.i("UploadAvatarPhotoIntentService start");
        Bundle extras = intent.getExtras();
        String avatarPath = extras.getString("path");
        // getUser() must return a user. The key is built outside the try, so a null user throws
        // out of onHandleIntent with no fail event.
        user = AccountHelper.getUser();
        uploadAvatar(avatarPath);
    }

    private void uploadAvatar(String filePath) {
        oss = OssHelper.getOss(this);
        File file = new File(filePath);
        if (file != null && file.length() > 0) {
            // The timestamp gives each upload its own key, e.g. user 42 at millis 1000 passes
            // "42_avatar_1000" to getAvatarKey.
            String key = OssHelper.getAvatarKey(user.user_id + "_avatar_" + System.currentTimeMillis());
            try {
                Logger.i(file.getPath());
                Logger.i("file.length():" + file.length());
                PutObjectRequest put;
                // A 300000-byte file goes through the downsampling branch. A 200000-byte one is
                // sent unchanged from disk.
                if (file.length() > 256000) {
                    int minLength = 600;
                    // 600 is passed as both the target width and the target height to
                    // getSmallBitmap.
                    Bitmap bitmap = ImageUtil.getSmallBitmap(file.getPath(), minLength, minLength);
                    put = new PutObjectRequest(OssHelper.getBuket(), key, Bitmap2Byte(bitmap));
                    // The bitmap is recycled only after Bitmap2Byte has produced the JPEG array
                    // the request now holds, so its pixels are no longer needed.
                    bitmap.recycle();
                } else {
                    put = new PutObjectRequest(OssHelper.getBuket(), key, file.getPath());
                }
                try {
                    PutObjectResult putResult = oss.putObject(put);
                    Log.d("PutObject", "UploadSuccess");
                    Log.d("ETag", putResult.getETag());
                    Log.d("RequestId", putResult.getRequestId());
                    // The URL is built with the getDimao() prefix, the same one the normal-photo
                    // upload uses.
                    imageUrl = OssHelper.getDimao() + key;
                    EventBus.getDefault().post(new UploadPhotoSuccessEvent(filePath, imageUrl));
                    Logger.i("imageUrl:" + imageUrl);
                } catch (ClientException e) {
                    // 本地异常如网络异常等
                    e.printStackTrace();
                    EventBus.getDefault().post(new UploadPhotoFailEvent(filePath));
                } catch (ServiceException e) {
                    // 服务异常
                    e.printStackTrace();
                    EventBus.getDefault().post(new UploadPhotoFailEvent(filePath));
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                }

            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new UploadPhotoFailEvent(filePath));
            }
        } else {
            // File.length() returns 0 both for an empty file and for one that does not exist. Both
            // cases post a fail event so listeners are not left waiting.
            EventBus.getDefault().post(new UploadPhotoFailEvent(filePath));
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 70 into memory, so the whole compressed image is held
     * in one array for the request.
     */
    public byte[] Bitmap2Byte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        return baos.toByteArray();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("UploadAvatarPhotoIntentService onDestroy");
    }
}
