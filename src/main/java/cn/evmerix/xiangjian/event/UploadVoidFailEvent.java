/*
 * Carries only the path string given to the constructor, so receivers can match the failure to a
 * recording upload they started.
 */
package cn.evmerix.xiangjian.event;

/**
 * 上传录音失败
 */

public class UploadVoidFailEvent {
    public String path;

    public UploadVoidFailEvent(String path) {
        this.path = path;
    }
}
