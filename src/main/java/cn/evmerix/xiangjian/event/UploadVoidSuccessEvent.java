/*
 * The constructor takes path first and url second, the reverse of the field order; both are
 * Strings, so swapped arguments at a call site would compile.
 */
package cn.evmerix.xiangjian.event;

/**
 * 上传录音成功
 */

public class UploadVoidSuccessEvent {
    public String url;
    public String path;

    public UploadVoidSuccessEvent(String path, String url) {
        this.url = url;
        this.path = path;
    }
}
