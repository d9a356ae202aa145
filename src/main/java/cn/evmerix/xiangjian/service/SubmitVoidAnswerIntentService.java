/*
 * Uploads one local file to OSS on the IntentService worker thread and reports the outcome through
 * EventBus. start() passes the file path as the "path" extra, and onHandleIntent reads it back and
 * calls uploadVoid. uploadVoid stores the file under a key from OssHelper.getVoidKey. On success
 * it posts UploadVoidSuccessEvent with the path and a URL built from getNormalDimao() followed by
 * the key. Client, service and other caught exceptions each post UploadVoidFailEvent with the same
 * path, so subscribers can match results to files.
 */
package cn.evmerix.xiangjian.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.evmerix.xiangjian.event.UploadVoidFailEvent;
import cn.evmerix.xiangjian.event.UploadVoidSuccessEvent;
import cn.evmerix.xiangjian.helper.OssHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orhanobut.logger.Logger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SubmitVoidAnswerIntentService extends IntentService {

    private OSS oss;
    private String voidUrl;

    public SubmitVoidAnswerIntentService() {
        super("SubmitVoidAnswerIntentService");
    }

    public static void start(Context context, String voidPath) {
        Intent intent = new Intent(context, SubmitVoidAnswerIntentService.class);
        intent.putExtra("path", voidPath);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 当IntentService实例创建后，执行这里，后台操作结束时调用stopSelf
        Logger.i("SubmitVoidAnswerIntentService start");
        Bundle extras = intent.getExtras();
        // start() always puts "path" into the intent, so extras are present when the service is
        // launched through it.
        String voidUrlPath = extras.getString("path");
        uploadVoid(voidUrlPath);
    }

    private void uploadVoid(String filePath) {
        oss = OssHelper.getOss(this);
        File file = new File(filePath);
        // A missing or empty file has length 0 and is skipped without any event, so subscribers
        // waiting on that path hear nothing.
        if(file != null && file.length() > 0){
            // The key is built only from the file name, as passed to OssHelper.getVoidKey.
            String key = OssHelper.getVoidKey(file.getName());
            try{
                Logger.i(file.getPath());
                Logger.i(file.getName());
                Logger.i("file.length():" + file.length());
                PutObjectRequest put = new PutObjectRequest(OssHelper.getBuket(),key,file.getPath());
                try {
                    // putObject is the synchronous OSS call and blocks this worker thread until
                    // the upload finishes or throws.
                    PutObjectResult putResult = oss.putObject(put);
                    Log.d("PutObject", "UploadSuccess");
                    Log.d("ETag", putResult.getETag());
                    Log.d("RequestId", putResult.getRequestId());
                    // The success URL is prefix plus key, so it names exactly the object just
                    // written.
                    voidUrl = OssHelper.getNormalDimao() + key;
                    EventBus.getDefault().post(new UploadVoidSuccessEvent(filePath,voidUrl));
                } catch (ClientException e) {
                    // 本地异常如网络异常等
                    e.printStackTrace();
                    EventBus.getDefault().post(new UploadVoidFailEvent(filePath));
                } catch (ServiceException e) {
                    // 服务异常
                    e.printStackTrace();
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                    EventBus.getDefault().post(new UploadVoidFailEvent(filePath));
                }

            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new UploadVoidFailEvent(filePath));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("SubmitVoidAnswerIntentService onDestroy");
    }
}
