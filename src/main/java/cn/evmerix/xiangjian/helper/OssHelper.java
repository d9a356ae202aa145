/*
 * Builds an object storage client aimed at the app server's domain and derives object keys and
 * public URL prefixes for avatars, photos and voice files. Keys go under the bucket and the
 * prefixes put the same bucket after the domain, so a prefix plus a key gives the file's address.
 */
package cn.evmerix.xiangjian.helper;

import android.content.Context;
import android.net.Uri;

import cn.evmerix.xiangjian.MyApplication;
import cn.evmerix.xiangjian.http.ApiConfig;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

import java.util.Collections;

/**
 * 对象存储：文件存在应用自己的服务器域名下，路径为 /<bucket>/<key>
 */
public class OssHelper {

    private static final String BUCKET = "xiangjian";
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    /**
     * endpoint 为 ApiConfig 的服务器域名；按路径方式访问 bucket（域名/bucket/key），不用 bucket 子域名
     */
    public static OSS getOss(Context context) {
        // A new client is built on every call; nothing is cached between calls.
        String endpoint = ApiConfig.getBaseDomain();
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        // Excluding the server's own host from custom-CNAME handling, together with path-style
        // access, keeps requests in the form domain/bucket/key rather than bucket.domain.
        conf.setCustomCnameExcludeList(Collections.singletonList(Uri.parse(endpoint).getHost()));
        conf.setPathStyleAccessEnable(true);
        return new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);
    }

    public static String getBuket() {
        return BUCKET;
    }

    /**
     * For example name 42 gives avatar/42.jpg.
     */
    public static String getAvatarKey(String name) {
        return "avatar/" + name + ".jpg";
    }

    public static String getNormalPhotoKey(String name) {
        return "photo/" + name + ".jpg";
    }

    /**
     * 语音文件名已带扩展名（.mp3）
     */
    public static String getVoidKey(String fileName) {
        return "voice/" + fileName;
    }

    /**
     * 图片地址前缀：域名 + bucket + "/"，后接 key
     */
    public static String getDimao() {
        // BUCKET is appended straight after the domain, so getBaseDomain is expected to end with a
        // slash.
        return ApiConfig.getBaseDomain() + BUCKET + "/";
    }

    /**
     * 普通文件（语音）地址前缀：域名 + bucket + "/"，后接 key
     */
    public static String getNormalDimao() {
        return ApiConfig.getBaseDomain() + BUCKET + "/";
    }

    /**
     * 全屏图：按屏幕宽度缩放
     */
    public static String getFullScrrenPic(String url) {
        // Needs MyApplication.onCreate to have run, because the width comes from the application
        // instance.
        return GlideHelper.resize(url, MyApplication.getInstance().getScreenWidth());
    }
}
