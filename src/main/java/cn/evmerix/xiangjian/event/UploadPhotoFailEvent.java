/*
 * Carries only the path string given to the constructor, so receivers can match the failure to an
 * upload they started.
 */
package cn.evmerix.xiangjian.event;

/**
 * 上传图片失败
 */

public class UploadPhotoFailEvent {
    public String path;

    public UploadPhotoFailEvent(String path) {
        this.path = path;
    }
}
