// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize): one share as it was handed to a platform.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {
    public final String descriptor;
    public final SHARE_MEDIA platform;
    public final String title;
    public final String content;
    public final String targetUrl;
    public final UMImage image;
    /** 200 when the share went to the platform's client, otherwise a failure code. */
    public int status;

    public SocializeEntity(String descriptor, SHARE_MEDIA platform, String title, String content, String targetUrl,
            UMImage image) {
        this.descriptor = descriptor;
        this.platform = platform;
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.image = image;
    }
}
