/*
 * Lets a subclass pick one existing image from the gallery and receive it as a File.
 * requestTakePhoto checks storage permission and either opens the picker at once or asks for
 * permission. Granting the permission opens the picker; refusing it shows a toast. The picker
 * starts with request code 10999, and onActivityResult takes the first selected path and hands it
 * to onGetPhoto, which subclasses override.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cn.evmerix.xiangjian.utils.ToastHelper;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 提供从相册选取单张图片功能的基类，选取结果以文件形式回调。
 */
public class BaseTakePhotoActivity extends BaseHeadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File fileToUpload = null;
        String imagePath = null;

        // Cancelled picks and results without data return here, so onGetPhoto is not called for
        // them.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode){
            // 图片选择器返回
            case 10999:
                // Only the first path is used; openPhotoPicker limits the picker to one photo.
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if(photos.size() > 0) {
                    imagePath = photos.get(0);
                    fileToUpload = new File(imagePath);

                    // 成功获得文件后回调
                    if (fileToUpload != null && fileToUpload.length() > 0) {
                        onGetPhoto(fileToUpload);
                    }
                }

                break;
        }
    }

    /**
     * 子类覆写该方法后,可以拿到生成的图片
     * @param photoFile
     */
    public void onGetPhoto(File photoFile){

    }

    private void openPhotoPicker() {
        // One photo and no camera entry; the 10999 code must match the case in onActivityResult.
        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
        intent.setPhotoCount(1);
        intent.setShowCamera(false);
        startActivityForResult(intent, 10999);
    }

    /**
     * 检查权限后打开图片选择器
     */
    public void requestTakePhoto(){
        this.checkStoragePermission();
    }

    /**
     * 检查存储权限
     */
    private void checkStoragePermission(){
        // If read access is already granted, the picker opens at once. Otherwise it asks for
        // permission, showing a toast first when a rationale is due.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                // When a rationale is due, this toast is shown before the permission request.
                Toast.makeText(this, "文件访问权限被禁止，无法设置头像", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    19989);
        } else {
            this.openPhotoPicker();
        }
    }

    /**
     * 权限请求结果处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // This code must match the one passed to requestPermissions in checkStoragePermission;
            // an empty grantResults array, as from a cancelled request, falls through to the
            // toast.
            case 19989: {
                // 如果请求被取消，结果数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.openPhotoPicker();
                } else {
                    ToastHelper.ShowToast("没有权限，无法获取图片", this.getApplicationContext());
                }
                return;
            }
        }
    }
}
