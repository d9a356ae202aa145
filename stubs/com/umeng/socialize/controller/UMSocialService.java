// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize): share and sign-in through the platforms' client
// apps. Every share is recorded (getSharedRecords). A share whose client app is installed is handed to it with
// ACTION_SEND and reported 200; otherwise it is reported failed (40000). Sign-in (doOauthVerify) can't reach a
// client from here, so it reports an error, as on a phone without WeChat/QQ. Results come on the main thread.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FAILED = 40000;

    private static final List<SocializeEntity> sharedRecords = Collections.synchronizedList(new ArrayList<SocializeEntity>());

    private final String descriptor;
    private final Map<SHARE_MEDIA, BaseShareContent> platformContents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String shareContent;
    private String appWebSite;
    private UMImage shareImage;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    /** Every share handed to directShare, oldest first. */
    public static List<SocializeEntity> getSharedRecords() {
        synchronized (sharedRecords) {
            return new ArrayList<SocializeEntity>(sharedRecords);
        }
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void setAppWebSite(String url) {
        this.appWebSite = url;
    }

    public void setShareImage(UMImage image) {
        this.shareImage = image;
    }

    /** Content for the one platform the content object is made for. */
    public void setShareMedia(BaseShareContent content) {
        platformContents.put(content.getTargetPlatform(), content);
    }

    /** Offers the configured platforms in a list; the one picked is shared to, reporting to the registered listeners. */
    public void openShare(final Activity activity, boolean forceLogin) {
        // forceLogin is never read here, so the list opens with no sign-in; in the SDK, true makes
        // the user sign in before the share goes out.
        final List<SHARE_MEDIA> platforms = getConfig().getPlatforms();
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).getShowName();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final List<SocializeListeners.SnsPostListener> listeners = getConfig().getListeners();
                        directShare(activity, platforms.get(which), new SocializeListeners.SnsPostListener() {
                            @Override
                            public void onStart() {
                                for (SocializeListeners.SnsPostListener l : listeners) l.onStart();
                            }

                            @Override
                            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                                for (SocializeListeners.SnsPostListener l : listeners) l.onComplete(platform, eCode, entity);
                            }
                        });
                    }
                })
                .show();
    }

    public void directShare(final Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        BaseShareContent content = platformContents.get(platform);
        UMSsoHandler handler = getConfig().getSsoHandler(platform);
        String title = content != null ? content.getTitle() : null;
        if (TextUtils.isEmpty(title) && handler != null) title = handler.getTitle();
        String text = content != null && content.getShareContent() != null ? content.getShareContent() : shareContent;
        String url = content != null ? content.getTargetUrl() : null;
        if (TextUtils.isEmpty(url) && handler != null) url = handler.getTargetUrl();
        if (TextUtils.isEmpty(url)) url = appWebSite;
        UMImage image = content != null && content.getShareImage() != null ? content.getShareImage() : shareImage;

        final SocializeEntity entity = new SocializeEntity(descriptor, platform, title, text, url, image);
        entity.status = STATUS_FAILED;
        if (UMSsoHandler.isClientInstalled(context, platform)) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.setPackage(platform.getClientPackage());
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, join(title, text, url));
            if (!(context instanceof Activity)) send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(send);
                entity.status = STATUS_SUCCESS;
            } catch (RuntimeException e) {
                entity.status = STATUS_FAILED;
            }
        }
        sharedRecords.add(entity);

        final Context appContext = context.getApplicationContext();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getConfig().isShowToast()) {
                    Toast.makeText(appContext, entity.status == STATUS_SUCCESS ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
                }
                if (listener != null) {
                    listener.onComplete(platform, entity.status, entity);
                }
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        final boolean installed = UMSsoHandler.isClientInstalled(context, platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(new SocializeException(STATUS_FAILED, installed
                        ? "无法连接" + platform.getShowName() + "客户端" : "未安装" + platform.getShowName() + "客户端"), platform);
            }
        });
    }

    /** No sign-in is ever stored here, so there is nothing to remove; the listener is told it is done. */
    public void deleteOauth(Context context, final SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(STATUS_SUCCESS, new SocializeEntity(descriptor, platform, null, null, null, null));
            }
        });
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        return sb.toString();
    }
}
