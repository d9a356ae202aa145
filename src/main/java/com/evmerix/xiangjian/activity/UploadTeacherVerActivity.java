/*
 * Lets the user pick a recommendation display image from the gallery or the camera, asks for
 * confirmation, and uploads it. A tap on an image or the header camera button runs change_headurl,
 * which prepares cameraFile and opens the chooser dialog. The chosen picker returns to
 * onActivityResult, which decodes the picture with convert and passes it to showReplaceDialog. On
 * confirm, updateImg writes the bitmap as a PNG and posts it with the saved token, and
 * modifyUserImgHandler handles the server reply. onResume shows the image already stored in the
 * saved TeacherInfo.
 */
package com.evmerix.xiangjian.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadTeacherVerActivity extends BaseActivity implements
		OnClickListener {
	public static final String KEY_PHOTO_PATH = "photo_path";
	private SimpleDraweeView person_iv;
	
	/**
	 * 1通过相机获取图片
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	/**
	 * 2通过相册获取图片
	 */
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	private ImageView iv;
	private TextView titleTv;
	/**
	 * 当前手机相册
	 */
	private TextView currentPhotoTextView;
	/**
	 * 拍照上传
	 */
	private TextView takePhotoTextView;
	/**
	 * 创建弹出Dialog
	 */
	private Dialog photoSelectDialog;
	/**
	 * Target file for the camera capture. change_headurl creates it before the chooser opens, and
	 * the camera branch of onActivityResult reads it back, so it must be set before
	 * selectPicFromCamera runs.
	 */
	private File cameraFile;
	Intent data;
	/**
	 * Receives the upload result as a map in msg.obj. The progress dialog is cancelled first in
	 * every case; a success status then toasts and closes the screen, while a null map shows the
	 * failure toast.
	 */
	private Handler modifyUserImgHandler = new Handler() {
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			pd.cancel();
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					ToastUtil.show(UploadTeacherVerActivity.this,"用户推荐图像上传成功");
					UploadTeacherVerActivity.this.finish();
				} 
			} else {
				ToastUtil.show(UploadTeacherVerActivity.this, "用户推荐图像上传失败");
			}
		}

		

	};

	/**
	 * init must run before setOnClickListener, because the listeners attach to the views that init
	 * looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_upload_teacher_ver_img);
		init();//初始化控件
		findViewById();
		setOnClickListener();//设置监听
	}

	@Override
	public void onClick(View v) {
		// The two image views, the vertical image and the header camera button all lead to the
		// same picture chooser.
		switch (v.getId()) {
		case R.id.person_iv:// 更改头像
		case R.id.iv://更改头像
		case R.id.vertial_iv:
		case R.id.btn_index:
			change_headurl();
			break;
		case R.id.btn_back:
			finish();
			break;

		}

	}

	protected void findViewById() {
		

	}

	/**
	 * 请求焦点
	 */
	public void requestFocus(View view) {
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
		 backIv.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {

	                finish();

	            }
	        });
	        // person_iv holds the view found under R.id.vertial_iv, so its clicks arrive in
	        // onClick under that id.
	        person_iv.setOnClickListener(this);
	        systemSetIv.setOnClickListener(this);
	        iv.setOnClickListener(this);
		
	}

	/**
	 * Looks up the header views and sets them up: a fixed title, back and camera buttons shown,
	 * and sort and push-note icons hidden.
	 */
	public void init() {
		iv = (ImageView) findViewById(R.id.iv);
		backIv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		systemSetIv = (ImageView) findViewById(R.id.btn_index);
		titleTv.setText("推荐展示图");
		
		backIv.setVisibility(View.VISIBLE);
		
		systemSetIv.setVisibility(View.VISIBLE);
		systemSetIv.setImageResource(R.drawable.camera_icon);
		sortIv = (ImageView) findViewById(R.id.btn_sort_iv);
		sortIv.setVisibility(View.GONE);
		push_note_iv = (ImageView) findViewById(R.id.push_note_iv);
		push_note_iv.setVisibility(View.GONE);
		person_iv = (SimpleDraweeView) findViewById(R.id.vertial_iv);
	}

	/**
	 * 显示拍照选择窗口
	 */
	public void showDialogWindow() {
		photoSelectDialog = showDialog(UploadTeacherVerActivity.this, null);
		photoSelectDialog.show();
	}

	/**
	 * 长方形Dialog
	 * 
	 * @param context
	 * @param view
	 * @return
	 */
	private Dialog showDialog(Context context, View view) {
		View layout = LayoutInflater.from(context).inflate(
				R.layout.public_date_dialog, null);
		currentPhotoTextView = (TextView) layout.findViewById(R.id.city_tv1);

		takePhotoTextView = (TextView) layout.findViewById(R.id.city_tv2);

		currentPhotoTextView.setText("手机相册");

		takePhotoTextView.setText("拍照上传");

		photoSelectDialog = new Dialog(context, R.style.user_define_dialog);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		photoSelectDialog.setContentView(layout, layoutParams);
		photoSelectDialog.setCanceledOnTouchOutside(true);

		photoSelectDialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});

		currentPhotoTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UploadTeacherVerActivity.this.selectPicFromLocal();
				photoSelectDialog.dismiss();
				photoSelectDialog = null;
			}
		});
		takePhotoTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UploadTeacherVerActivity.this.selectPicFromCamera();
				photoSelectDialog.dismiss();
				photoSelectDialog = null;
			}
		});

		Window dialogWindow = photoSelectDialog.getWindow();
		WindowManager.LayoutParams layoutParams2 = dialogWindow.getAttributes();

		/* 设置Dialog的宽度 */
		layoutParams2.width = (int) (screenWidthPixels * 0.8);
		layoutParams2.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(layoutParams2);
		return photoSelectDialog;
	}

	/**
	 * 更换头像
	 */
	public void change_headurl() {
		// Both the camera target and writeBitmap use figoRootPath, so the flow stops here when
		// external storage is absent.
		if (!Utility.isExitsSdcard()) {
			Toast.makeText(UploadTeacherVerActivity.this, "SD卡不存在，不能更改头像",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The name is the current time in milliseconds plus .jpg, so each call gets a fresh path.
		cameraFile = new File(Utility.figoRootPath(this), System
				.currentTimeMillis() + ".jpg");
		// The parent folder is created in advance so the camera app can write into it.
		if (cameraFile.getParentFile() != null && !cameraFile.getParentFile().exists()) {
			cameraFile.getParentFile().mkdirs();
		}

		// 相机保存图片
		showDialogWindow();// 显示对话框选择

	}

	/**
	 * 本地SD卡取图片
	 */
	public void selectPicFromLocal() {
		Intent intent;
		// Below API 19 this uses GET_CONTENT filtered to images; from 19 it uses PICK on the
		// external MediaStore images. Both deliver a uri in data.getData(), which onActivityResult
		// reads.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, USERPIC_REQUEST_CODE_LOCAL);
	}

	/**
	 * 拍照获取图片
	 */
	public void selectPicFromCamera() {
		// With EXTRA_OUTPUT the camera writes the full image to cameraFile. For that reason, the
		// camera result branch reads the file and ignores the returned intent.
		startActivityForResult(new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(
						android.provider.MediaStore.EXTRA_OUTPUT,
				   Uri.fromFile(cameraFile)),
				USERPIC_REQUEST_CODE_CAMERA);
	}

	/**
	 * 处理拍照和相册选图的返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each case judges the result by its content: the camera case goes on only if cameraFile
		// exists, and the gallery case only if a uri came back. A null bitmap from convert ends
		// either case silently.
		switch (requestCode) {

		case USERPIC_REQUEST_CODE_CAMERA:// 摄影结果返回
			if (cameraFile != null && cameraFile.exists()) {
				Log.d("tag", "cameraFile" + cameraFile.getAbsolutePath());
				Uri uri = Uri.fromFile(cameraFile);
				Bitmap bitmap=this.convert(uri);
				if(bitmap!=null)
					showReplaceDialog(bitmap);
				
			}
			break;
		// 本地图片返回
		case USERPIC_REQUEST_CODE_LOCAL:		
			if (data!= null) {
				Uri uri=data.getData();
				if (uri != null) {	
					Bitmap bitmap=this.convert(uri);
					if(bitmap!=null)
						showReplaceDialog(bitmap);
					

				}
			}
			break;
		case USERPIC_REQUEST_CODE_CUT:

			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Shows the bitmap at once, then writes it to a file. The upload is sent only when a token is
	 * stored and the file was written. The progress dialog opens after the request is sent, and
	 * modifyUserImgHandler cancels it.
	 */
	public void updateImg(Bitmap bitmap){
		if (bitmap != null) {
			person_iv.setImageBitmap(bitmap);			
			File file=this.writeBitmap(bitmap);
			String token=SharedPrefrenceUtil.getTokenInfo(this.figo_sp);
			if(!Utility.isEmpty(token)&&file!=null)
				try {
					if (file.exists()) {
						this.updateUserImg(token, file);
						pd.setMessage("正在上传推荐图像,请稍后");
						pd.show();
					} else {
						ToastUtil.show(this,
								"无法获取图片，请检查SD卡是否存在");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}


				
		}
	}

	/**
	 * 裁剪图片
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		// Builds a square crop request at outputX by outputY, with the cropped bitmap returned in
		// the result intent, and starts it under requestCode.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Encodes the bitmap as PNG in memory, where the quality argument has no effect because PNG is
	 * lossless. Free space is checked against the byte count: external space is used when the root
	 * path contains "figo", internal space otherwise. The method returns null if the path is empty
	 * or the space is too small. It also sets the static mPath as a side effect.
	 */
	public File writeBitmap(Bitmap bitmap) {
		File file = null;
		ByteArrayOutputStream by = new ByteArrayOutputStream();
		// 压缩位图
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, by);

		byte[] stream = by.toByteArray();
		mPath = Utility.figoRootPath(this);
		if (!Utility.isEmpty(mPath)) {
			long availableSize = 0;
			if (mPath.contains("figo")) {
				availableSize = Utility.getAvailableExternalMemorySize();
			} else {
				availableSize = Utility.getAvailableInternalMemorySize();
			}
			if (availableSize > stream.length) {
				file = Utility.writeToSdcard(stream, mPath, mFileName);
			}
		}
		return file;
	}

	/** 头像文件 */
	static String mFileName = System.currentTimeMillis() + ".png";
	/** SD卡保存路径 */
	public static String mPath;
	/** 本地相册选取图片的请求码值 */
	public static final int USERPIC_REQUEST_CODE_LOCAL = 101;
	/** 拍照请求值 */
	public static final int USERPIC_REQUEST_CODE_CAMERA = 102;
	/** 裁剪Image请求 */
	public static final int USERPIC_REQUEST_CODE_CUT = 103;
	public static final int USERPIC_REQUEST_CODE_LOCAL_19 = 101;
	/**
	 * The confirmation dialog currently built, or null when none is open.
	 */
	private Dialog showIsPushdialog;
	 
	/**
	 * Asks whether to replace the image; confirming dismisses the dialog and hands the captured
	 * bitmap to updateImg.
	 */
	public void showReplaceDialog(final Bitmap bitmap) {
		View view = null;
		Context context = this;
		view = LayoutInflater.from(context).inflate(
				R.layout.zixun_base_dialog, null);
		// Built only while the field is null. Both buttons and a touch-outside cancel reset it,
		// so each shown dialog holds the bitmap it was built with.
		if (showIsPushdialog == null) {
			showIsPushdialog = new Dialog(context, R.style.user_define_dialog);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			showIsPushdialog.setContentView(view, layoutParams);
			showIsPushdialog.setCanceledOnTouchOutside(true);
			showIsPushdialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					showIsPushdialog = null;
				}
			});
			// These lookups go through the dialog, so they work only after setContentView has
			// attached the inflated layout.
			TextView titleTv = (TextView) showIsPushdialog
					.findViewById(R.id.prompt_tv);
			TextView cancel_tv = (TextView) showIsPushdialog
					.findViewById(R.id.cancel_tv);
			TextView confirm_tv = (TextView) showIsPushdialog
					.findViewById(R.id.confirm_tv);
			titleTv.setText("您确定要修改推荐图像?");
			cancel_tv.setText("取消");
			confirm_tv.setText("确定");
			cancel_tv.setVisibility(View.VISIBLE);
			confirm_tv.setVisibility(View.VISIBLE);
			cancel_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (showIsPushdialog != null) {
						showIsPushdialog.dismiss();
						showIsPushdialog = null;

					}
				}
			});

			confirm_tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (showIsPushdialog != null) {
						showIsPushdialog.dismiss();
						showIsPushdialog = null;

					}
					// Called after the field is cleared, so a later pick builds a new dialog
					// holding the new bitmap.
					updateImg(bitmap);
				}
			});
			Window dialogWindow = showIsPushdialog.getWindow();
			WindowManager.LayoutParams layoutParams2 = dialogWindow
					.getAttributes();

			/* 设置Dialog的宽度 */
			layoutParams2.width = (int) (screenWidthPixels * 0.8);
			dialogWindow.setAttributes(layoutParams2);
		}
		showIsPushdialog.show();

	}
	/**
	 * 上传推荐图像
	 */
	public void updateUserImg(String token, File file) {
		// Sends a multipart POST with the token as a form field and the file under "big_pic". The
		// reply is delivered to modifyUserImgHandler.
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("token", token));
		HashMap<String, File> files = new HashMap<String, File>();
		files.put("big_pic", file);
		HttpUtil.newInstance().sendHttpImgPostRequest("/Api/Teacher/update",
				postParameters, files, modifyUserImgHandler);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loads the saved image only when big_pic contains "http". The width is the screen width
		// and the height is 240 dp, for example 720 pixels at density 3. The placeholder iv is
		// then hidden.
		TeacherInfo teacher=SharedPrefrenceUtil.getTeacherInfo(this.figo_sp);
		boolean status=teacher!=null&&!Utility.isEmpty(teacher.getBig_pic())&&(teacher.getBig_pic().contains("http"));
		if(status){
		
			FresoLoaderHelper.load(teacher.getBig_pic(), person_iv, screenWidthPixels,(int) (240 * this.getResources().getDisplayMetrics().density));
			iv.setVisibility(View.GONE);
			
		}
	}
	
	/**
	 * Returns null for null bytes; opts is optional and is passed through only when given.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}
	
	/**
	 * Reads the whole stream into memory, then decodes it at half size: with inSampleSize 2, a
	 * 4000x3000 photo decodes as 2000x1500. Any read failure is caught and leaves mContent null,
	 * so the result is null, which both callers treat as no image.
	 */
	public Bitmap convert(Uri originalUri) {
		ContentResolver resolver = getContentResolver();
		byte[] mContent = null;
		try {
			mContent = readStream(resolver.openInputStream(Uri.parse(originalUri
					.toString())));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		Bitmap myBitmap = null;
		if (mContent != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inSampleSize = 2;
			myBitmap = getPicFromBytes(mContent, options);
		}
		
		return myBitmap;
	}

	/**
	 * 计算缩放
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int raw_height = options.outHeight;
		int raw_width = options.outWidth;
		int inSampleSize = 1;

		if (raw_height > reqHeight || raw_width > reqWidth) {
			final int heightRatio = Math.round((float) raw_height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) raw_width
					/ (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Unlike calculateInSampleSize, this samples only when both sides exceed their targets. For a
	 * raw 3000x200 image against 1000x500 it returns 1, while calculateInSampleSize returns
	 * min(round(0.4), 3) = 0, which BitmapFactory treats as 1.
	 */
	public static int calculateInSampleWithScreen(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		final int srcImageviewWidth = width;
		final int srcImageViewHeight = height;
		int inSampleSize = 1;

		if (srcImageviewWidth > reqWidth && srcImageViewHeight > reqHeight) {
			final int widthRatio = Math.round((float) srcImageviewWidth
					/ (float) reqWidth);
			final int heightRatio = Math.round((float) srcImageViewHeight
					/ (float) reqHeight);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Makes two passes: the first reads only the bounds, so calculateInSampleSize can see outWidth
	 * and outHeight, and the second decodes the pixels at that sample size.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res,
			int resId, int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);

	}

	/**
	 * Buffers the whole stream in memory 1024 bytes at a time. The stream is closed whether or
	 * not reading succeeds.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} finally {
			inStream.close();
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		return data;
	}
	

}
