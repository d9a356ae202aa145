/*
 * The constructor takes path first and url second, the reverse of the field order; both are
 * Strings, so swapped arguments at a call site would compile.
 */
package cn.evmerix.xiangjian.event;

/**
 * 上传图片成功
 */

public class UploadPhotoSuccessEvent {
    public String url;
    public String path;

    public UploadPhotoSuccessEvent(String path, String url) {
        this.url = url;
        this.path = path;
    }
}
