// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize): an image to share, given by URL or by resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String imageUrl;
    private final int resourceId;
    private String targetUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.resourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        this.imageUrl = null;
        this.resourceId = resourceId;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
