/*
 * Lets a teacher replace their personal display image and upload it to the server. A tap on the
 * image, the camera icon or the placeholder checks for an SD card and offers a choice between the
 * photo album and the camera. Either result goes through the system crop screen at 4:3, and the
 * cropped image is confirmed in a dialog. It is then saved as a PNG and posted with the stored
 * token. The request codes drive each stage through onActivityResult, and fields such as
 * cameraFile, data and miuiBitmap carry state between stages. The upload handler closes the screen
 * only on a success status.
 */
package com.evmerix.xiangjian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evmerix.xiangjian.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.TeacherInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.FresoLoaderHelper;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own click listener for the display image, the camera icon, the upload button and the
 * placeholder view; the back arrow gets a separate listener.
 */
public class UploadTeacherHorActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_iv;

	private SimpleDraweeView person_iv;
	private Button upload_img_btn;

	private Dialog photoSelectDialog;

	private TextView currentPhotoTextView;
	private TextView takePhotoTextView;
	public static final int USERPIC_REQUEST_CODE_LOCAL_19 = 101;
	/**
	 * The album request uses 101 under either name, so both constants match the same result.
	 */
	public static final int USERPIC_REQUEST_CODE_LOCAL = USERPIC_REQUEST_CODE_LOCAL_19;
	public static final int USERPIC_REQUEST_CODE_CAMERA = 102;
	public static final int USERPIC_REQUEST_CODE_CUT = 103;
	/**
	 * Static and reassigned by writeBitmap on every save, so it holds the root path of the most
	 * recent write.
	 */
	public static String mPath; // 头像文件路径;
	/**
	 * Computed once when the class is loaded, so every save in the same process writes the same
	 * file name and replaces the previous PNG.
	 */
	static String mFileName = System.currentTimeMillis() + ".png";
	/**
	 * A new timestamped path is set on each change_headurl call; the camera writes the photo here,
	 * and onActivityResult checks that the file exists.
	 */
	private File cameraFile;

	private Dialog showIsPushdialog;

	private TextView titleTv;

	private ImageView iv;

	/**
	 * Decoded from the crop output file after cropping; updateImg falls back to it when the crop
	 * result carries no "data" bitmap.
	 */
	Bitmap miuiBitmap = null;

	private Bitmap userImgFileBitmap;
	/**
	 * msg.obj carries the upload result map. The progress dialog is closed on every path. Only a
	 * status equal to Constant.SUCCESS_STATUS closes the screen; a null map or any other status
	 * shows a failure toast and keeps the screen open.
	 */
	private Handler modifyUserImgHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> result = (Map<String, String>) msg.obj;
			pd.cancel();
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					ToastUtil.show(UploadTeacherHorActivity.this, "用户个人展示图上传成功");
					finish();
				} else {
					ToastUtil.show(UploadTeacherHorActivity.this, "用户个人展示图上传失败");
				}
			} else {
				ToastUtil.show(UploadTeacherHorActivity.this, "用户个人展示图上传失败");
			}
		}
	};

	/**
	 * init must run before setOnClickListener because the listeners are attached to the views that
	 * init binds; the overridden findViewById does nothing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置界面显示为布局文件中相关内容
		setContentView(R.layout.activity_upload_teacher_honor_img);
		// 初始化界面数据
		init();
		// 调用初始化UI方法
		findViewById();
		// 调用初始化监听器方法
		setOnClickListener();
	}

	/**
	 * The camera icon, the display image and the placeholder all start the same picker flow; the
	 * upload button's id is not handled here.
	 */
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_index:
			// 个人信息展示图
			change_headurl();
			break;
		case R.id.btn_back:// 返回处理
			finish();
			break;
		case R.id.honor_iv:// 更换展示图
			change_headurl();
			break;
		case R.id.iv:
			change_headurl();
		default:
			break;
		}
	}

	/**
	 * Left empty because all views are bound in init.
	 */
	protected void findViewById() {

	}

	/**
	 * 获取焦点
	 * 
	 * @param view
	 */
	public void requestFocus(View view) {
		// A null view is ignored; the view is made focusable in touch mode so that requestFocus
		// can succeed on a touch screen.
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}

	@Override
	protected EditText getPhoneCheckEditText() {
		return null;
	}

	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}

	public void setOnClickListener() {
		// The back arrow closes the screen through this listener, so the btn_back case in onClick
		// is not used for it.
		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		person_iv.setOnClickListener(this);
		upload_img_btn.setOnClickListener(this);
		systemSetIv.setOnClickListener(this);
		iv.setOnClickListener(this);
	}

	/**
	 * 初始化界面UI
	 */
	public void init() {
		// Also binds views held in fields not declared in this class, namely backIv, systemSetIv,
		// sortIv and push_note_iv; the btn_index icon is turned into a camera button, and the sort
		// and push icons are hidden.
		iv = (ImageView) findViewById(R.id.iv);
		backIv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		systemSetIv = (ImageView) findViewById(R.id.btn_index);
		titleTv.setText("个人展示图片");
		backIv.setVisibility(View.VISIBLE);
		systemSetIv.setVisibility(View.VISIBLE);
		systemSetIv.setImageResource(R.drawable.camera_icon);

		sortIv = (ImageView) findViewById(R.id.btn_sort_iv);
		sortIv.setVisibility(View.GONE);
		push_note_iv = (ImageView) findViewById(R.id.push_note_iv);
		push_note_iv.setVisibility(View.GONE);
		person_iv = (SimpleDraweeView) findViewById(R.id.honor_iv);

		upload_img_btn = (Button) findViewById(R.id.upload_img_btn);

	}

	/**** 显示Dialog选择Dialog ****/
	public void showDialogWindow() {
		// showDialog stores the new dialog in the field and also returns it, so each call builds a
		// fresh picker dialog.
		photoSelectDialog = showDialog(UploadTeacherHorActivity.this, null);
		photoSelectDialog.show();
	}

	/*** 封装的创建Dialog方法 **/
	private Dialog showDialog(Context context, View attach_view) {
		View view = LayoutInflater.from(context).inflate(R.layout.public_date_dialog, null);
		currentPhotoTextView = (TextView) view.findViewById(R.id.city_tv1);
		takePhotoTextView = (TextView) view.findViewById(R.id.city_tv2);
		currentPhotoTextView.setText("手机相册");
		takePhotoTextView.setText("拍照上传");

		// The dialog width is 80% of the screen width; for example, 1080 px gives (int)(1080 *
		// 0.8) = 864 px.
		photoSelectDialog = new Dialog(context, R.style.user_define_dialog);
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		photoSelectDialog.setContentView(view, params);
		photoSelectDialog.setCanceledOnTouchOutside(true);
		photoSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		currentPhotoTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker is launched first, then the dialog is dismissed and the field
				// cleared, so the next change_headurl builds a new dialog.
				selectPicFromLocal();
				photoSelectDialog.dismiss();
				photoSelectDialog = null;
			}
		});
		takePhotoTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPicFromCamera();
				photoSelectDialog.dismiss();
				photoSelectDialog = null;
			}
		});
		Window dialogWindow = photoSelectDialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (screenWidthPixels * 0.8); // 宽度
		p.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(p);
		return photoSelectDialog;
	}

	// 更换头像按钮事件
	public void change_headurl() {
		// Without an SD card the method returns before any file path is set or any dialog is
		// shown.
		if (!Utility.isExitsSdcard()) {
			Toast.makeText(this, "SD卡不存在，不能更改头像", Toast.LENGTH_SHORT).show();
			return;
		}
		// Each call creates a new .jpg name under the app root path; the parent directories are
		// created so the camera app has a folder to write into.
		cameraFile = new File(Utility.figoRootPath(this), System.currentTimeMillis() + ".jpg");
		if (cameraFile != null && !cameraFile.exists()) {
			// 创建目录
			cameraFile.getParentFile().mkdirs();
		}

		showDialogWindow();

	}

	/**
	 * 从本地选择图片的方法
	 */
	public void selectPicFromLocal() {
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, USERPIC_REQUEST_CODE_LOCAL);
	}

	/**
	 * 拍照获取图片
	 */
	public void selectPicFromCamera() {
		// 指定调用相机拍照后照片的储存路径
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(cameraFile)), USERPIC_REQUEST_CODE_CAMERA);
	}

	/**
	 * Keeps the crop result intent so the confirm button in showReplaceDialog can pass it to
	 * updateImg later.
	 */
	Intent data;

	/**
	 * The stage is chosen by request code alone. Camera and album results are sent to crop at
	 * 900x675, which is 4:3 because 900 / 4 * 3 = 675. The crop result leads to the confirm
	 * dialog. The camera stage continues only if the file exists, and the album stage only if a
	 * Uri came back.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == USERPIC_REQUEST_CODE_CAMERA) {
			if (cameraFile != null && cameraFile.exists()) {
				Log.d("tag", "cameraFile" + cameraFile.getAbsolutePath());
				cropImageUri(Uri.fromFile(cameraFile), 900, 675, USERPIC_REQUEST_CODE_CUT);

			}
		} else if (requestCode == USERPIC_REQUEST_CODE_LOCAL) {
			if (data != null) {
				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					cropImageUri(selectedImage, 900, 675, USERPIC_REQUEST_CODE_CUT);
				}

			}

		} else if (requestCode == USERPIC_REQUEST_CODE_CUT) {
			this.data = data;
			// This is the same file path that cropImageUri gave the crop activity as its output;
			// if it cannot be opened, miuiBitmap is null.
			Uri uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath()
					+ "/" + "small.jpg");

			try {
				InputStream in = getContentResolver().openInputStream(uritempFile);
				try {
					miuiBitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				miuiBitmap = null;
				e.printStackTrace();
			}
			// The confirm dialog appears only when the crop activity returned an intent.
			if (data != null) {
				showReplaceDialog();
			}

		}
	}

	/**
	 * Uses the bitmap from the "data" extra if there is one, otherwise the decoded crop file; if
	 * both are null nothing happens. A null intent only shows a toast.
	 */
	public void updateImg(Intent data) {
		if (data != null) {

			Bitmap bitmap = data.getParcelableExtra("data");
			if (bitmap != null) {
				writeBitmapAndSendImg(bitmap);
			} else if (miuiBitmap != null) {
				writeBitmapAndSendImg(miuiBitmap);
			}
		} else {
			ToastUtil.show(UploadTeacherHorActivity.this, "文件写入到卡中失败");
		}

	}

	public void writeBitmapAndSendImg(Bitmap bitmap) {
		// The preview is updated before and regardless of the upload; an empty token or a null
		// file ends here without any message.
		person_iv.setImageBitmap(bitmap);
		File file = writeBitmap(bitmap);

		String userToken = SharedPrefrenceUtil.getTokenInfo(figo_sp);
		if (!Utility.isEmpty(userToken) && file != null) {
			try {
				if (file.exists()) {
					userImgFileBitmap = bitmap;
					// The request is started before the progress dialog is shown;
					// modifyUserImgHandler later closes it.
					updateUserImg(userToken, file);
					pd.setMessage("正在上传个人展示图，请稍后");
					pd.show();
				} else {
					ToastUtil.show(UploadTeacherHorActivity.this, "无法获取图片，请检查SD卡是否存在");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		// Asks for a 4:3 crop scaled to outputX by outputY and written as JPEG to small.jpg on
		// external storage, which onActivityResult then decodes.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		Uri uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath()
				+ "/" + "small.jpg");
		intent.putExtra("output", uritempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 将bitmap 写入手机的SD卡中
	 */
	public File writeBitmap(Bitmap b) {
		// The bitmap is compressed to PNG in memory first so its byte size can be checked against
		// free space before writing.
		File file = null;
		ByteArrayOutputStream by = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, by);
		byte[] stream = by.toByteArray();
		mPath = Utility.figoRootPath(this);
		if (!Utility.isEmpty(mPath)) {
			long currentAvailByteSize;
			// A root path containing "figo" is checked against external free space, any other
			// against internal free space; a PNG of 1,500,000 bytes is written only if more than
			// 1,500,000 bytes are free. Otherwise, or if the path is empty, null is returned.
			if (mPath.contains("figo")) {
				currentAvailByteSize = Utility.getAvailableExternalMemorySize();// 先判断
																				// SDCARD的剩余大小
			} else {
				currentAvailByteSize = Utility.getAvailableInternalMemorySize();
			}

			if (currentAvailByteSize > stream.length) {
				file = Utility.writeToSdcard(stream, mPath, mFileName);
			}
		}
		return file;
	}

	public void showReplaceDialog() {

		// The layout is inflated on every call but used only when a new dialog is built below.
		View view = LayoutInflater.from(UploadTeacherHorActivity.this).inflate(R.layout.zixun_base_dialog,
				null);
		// The dialog is built only when the field is null. Cancel and confirm clear the field, so
		// the next call rebuilds it, but dismissing by touching outside leaves it set and the same
		// dialog is shown again.
		if (showIsPushdialog == null) {
			showIsPushdialog = new Dialog(UploadTeacherHorActivity.this, R.style.user_define_dialog);
			android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			showIsPushdialog.setContentView(view, params);
			showIsPushdialog.setCanceledOnTouchOutside(true);
			TextView titleTv = (TextView) showIsPushdialog.findViewById(R.id.prompt_tv);
			TextView cancel_tv = (TextView) showIsPushdialog.findViewById(R.id.cancel_tv);
			TextView confirm_tv = (TextView) showIsPushdialog.findViewById(R.id.confirm_tv);
			titleTv.setText("您确定要修改个人展示图像?");
			cancel_tv.setText("取消");
			confirm_tv.setText("确定");
			cancel_tv.setVisibility(View.VISIBLE);
			confirm_tv.setVisibility(View.VISIBLE);
			cancel_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (showIsPushdialog != null) {
						showIsPushdialog.dismiss();
						showIsPushdialog = null;
					}
				}
			});
			confirm_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is dismissed before updateImg runs with the crop result saved in
					// the data field.
					if (showIsPushdialog != null) {
						showIsPushdialog.dismiss();
						showIsPushdialog = null;
					}
					updateImg(data);
				}
			});

			Window dialogWindow = showIsPushdialog.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			p.width = (int) (screenWidthPixels * 0.8); // 宽度
			dialogWindow.setAttributes(p);

		}
		showIsPushdialog.show();
	}

	/**
	 * 上传个人展示图
	 * 
	 * @param token
	 * @param file
	 */
	public void updateUserImg(String token, File file) {
		// Posts the token as a form field and the file under the key "image" to
		// /Api/Teacher/update; the response reaches modifyUserImgHandler.
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("token", token));
		HashMap<String, File> files = new HashMap<String, File>();
		files.put("image", file);
		HttpUtil.newInstance().sendHttpImgPostRequest("/Api/Teacher/update", postParameters, files,
				modifyUserImgHandler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume. If the stored teacher image is a URL containing "http", the
		// placeholder is hidden and the remote image is loaded at screen width by 240 dp, for
		// example 240 * 3.0 = 720 px at density 3.
		TeacherInfo teacherInfo = SharedPrefrenceUtil.getTeacherInfo(figo_sp);
		if (teacherInfo != null && !Utility.isEmpty(teacherInfo.getImage())
				&& teacherInfo.getImage().contains("http")) {
			iv.setVisibility(View.GONE);
			final int bitmapHeight = (int) (240 * getResources().getDisplayMetrics().density);
			FresoLoaderHelper.load(teacherInfo.getImage(), person_iv,
					BaseActivity.screenWidthPixels, bitmapHeight);
		}
	}
}
