/*
 * Lets a user complete a profile (real name, nickname, a summary of up to 140 weighted characters
 * and an avatar) and posts it to the server. On start, stored user info fills the fields; tapping
 * the avatar opens a chooser, then gallery or camera, then a 300x300 crop, then a confirm dialog,
 * and the confirmed bitmap is written to a file held in the field file. Submitting sends the text
 * fields, the token and that file through HttpUtil, whose reply arrives in postHandler.
 * postHandler saves the returned user info and, like the back key, routes to the next screen based
 * on the fromPaySuccess extra.
 */
package com.evmerix.xiangjian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PersonBaseInfoActivity extends BaseActivity implements OnClickListener {

	private EditText realNameEdt, nickName_edt;
	private EditText comment_content;
	private Button login;
	private ImageView back_iv;
	private TextView titleTv,takePhotoTextView, currentPhotoTextView;
	/**
	 * Limit in weighted units from calculateLength, so 140 allows up to 280 ASCII characters or
	 * 140 other characters.
	 */
	private static final int MAX_COUNT = 140;
	private TextView mTextView = null;
	private CircleImageView user_img_iv;
	private Dialog dialog;
	private File cameraFile;// 照相机拍照得到的图片
	/**
	 * Avatar file to upload; set by updateImg after a crop, or by clickBtn from the current avatar
	 * bitmap when still null.
	 */
	private File file = null;
	/**
	 * Last crop result, kept so the confirm button in showReplaceDialog can pass it to updateImg
	 * after the dialog closes.
	 */
	Intent data;
	private String userToken;
	private Dialog photoSelectDialog;
	public static String mPath;
	/**
	 * Fixed once per process when the class loads, so every writeBitmap call in that process
	 * writes to the same file name and replaces the previous image.
	 */
	static String mFileName = System.currentTimeMillis() + ".png";
	/**
	 * Holds the "fromPaySuccess" extra; may become null if the extra is absent, which is harmless
	 * because every check compares with the literal first.
	 */
	private String fromPaySuccess = "";
	private boolean isFromLoginFillUserBaseInfo = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_baseinfo);
		// Must run before initView, which attaches listeners to the views bound here.
		findViewById();
		initView();

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			isFromLoginFillUserBaseInfo = bundle.getBoolean("isFromLoginFillUserBaseInfo");
		}
		// Runs after the login flag is read because readPersonInfo uses it to decide whether to
		// clear the nickname.
		readPersonInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.login:
				clickBtn();
				break;
			case R.id.user_img_iv:
				change_headurl();
				break;
			default:
				break;
		}
	}

	public void clickBtn() {
		// Real name is required (checked after trimming); the other fields are optional and are
		// dropped by inputUserInfo when empty.
		if (!Utility.isEmpty(realNameEdt.getText().toString().trim())) {
			Log.d("tag", "realname " + " is not null," + "login request");
			if (file != null) {
				inputUserInfo(realNameEdt.getText().toString(), comment_content
						.getText().toString(), nickName_edt.getText()
						.toString(), file);
			} else {
				// With no picked file, the avatar currently shown is saved to a file and sent
				// instead; if the view has no drawable or its bitmap is null, nothing is sent and
				// no message appears.
				if (user_img_iv.getDrawable() != null) {
					Bitmap bitmap = ((BitmapDrawable) user_img_iv.getDrawable())
							.getBitmap();
					if (bitmap != null) {
						file = writeBitmap(bitmap);
						if (file != null) {
							inputUserInfo(realNameEdt.getText().toString(),
									comment_content.getText().toString(),
									nickName_edt.getText().toString(), file);
						} else {
							ToastUtil.show(PersonBaseInfoActivity.this, "修改用户信息失败");
						}
					}
				}
			}
		} else {
			ToastUtil.show(PersonBaseInfoActivity.this, "请输入您的真实姓名");
		}
	}

	protected void findViewById() {
		back_iv = (ImageView) findViewById(R.id.btn_back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("完善个人资料");
		realNameEdt = (EditText) findViewById(R.id.realname);
		nickName_edt = (EditText) findViewById(R.id.niackname_text);
		comment_content = (EditText) findViewById(R.id.person_baseinfo_edt);
		login = (Button) findViewById(R.id.login);
		user_img_iv = (CircleImageView) findViewById(R.id.user_img_iv);
		mTextView = (TextView) this.findViewById(R.id.count);
		comment_content.setFocusable(true);
		comment_content.setFocusableInTouchMode(true);
		// 监听文字框
		comment_content.addTextChangedListener(mTextWatcher);
		// Second watcher has empty callbacks; the character limit is kept only by mTextWatcher.
		comment_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Read here rather than in onCreate, so the routing in postHandler and onKeyDown depends
		// on this extra.
		if (bundle != null) {
			fromPaySuccess = bundle.getString("fromPaySuccess");
		}
	}

	protected void initView() {
		back_iv.setOnClickListener(this);
		login.setOnClickListener(this);
		user_img_iv.setOnClickListener(this);
	}

	public void requestFocus(View view) {
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
		}
	}

	/**
	 * Receives the reply to the setProfile upload as a map of status, body data and info message.
	 */
	private Handler postHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							// When a token is stored, the returned JSON is parsed into UserInfo,
							// given that token and saved as JSON.
							String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
							if (!Utility.isEmpty(token)) {
								Gson gson = new Gson();
								Type listTypes = new TypeToken<UserInfo>() {
								}.getType();
								UserInfo newUserInfo = gson.fromJson(bodyData, listTypes);
								newUserInfo.setToken(token);
								SharedPrefrenceUtil.saveUserInfo(figo_sp, gson.toJson(newUserInfo));
							}
							SharedPrefrenceUtil.saveUserInfo(figo_sp, bodyData);
							// A purchase-flow entry goes to MeetTeacherActivity; otherwise the
							// stored user info decides between choosing topics for the first time
							// (no tags, or an empty list) and the home screen.
							if ("fromPaySuccess".equals(fromPaySuccess)) {
								// 重新下单支付成功
								fromPaySuccess = "";
								startActivityDefault(PersonBaseInfoActivity.this,MeetTeacherActivity.class);
								finish();
							} else {
								// 登录后进入查看用户是否选择topic
								// intent to SelectTopicTypeActivity
								UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
								if(userInfo.getTags()==null||userInfo.getTags().size()==0)
								{
									Intent intent = new Intent(PersonBaseInfoActivity.this, SelectTopicTypeActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("firstTime","firstTime");
									intent.putExtras(bundle);
									startActivity(intent);
									finish();
								}else {
									startActivityDefault(PersonBaseInfoActivity.this,HomeNaviActivity.class);
									finish();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// Appending "" turns a missing info message into the text "null" instead of
					// passing null to the toast.
					ToastUtil.show(PersonBaseInfoActivity.this, result.get(Constant.FIGO_BODY_INFO) + "");
				}
			}
		}
	};

	/**
	 * Builds the form for "/Api/User/setProfile": each text field only when non-empty, the token
	 * always, and the avatar under the key "avatar" only when a file is given. Without network a
	 * toast is shown; with no stored token nothing is sent.
	 */
	public void inputUserInfo(String realname, String summary, String nickname, File file) {
		if (HttpUtil.isExistNetwork(this)) {
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				if (!Utility.isEmpty(realname)) {
					postParameters.add(new BasicNameValuePair("realname", realname));
				}
				if (!Utility.isEmpty(summary)) {
					postParameters.add(new BasicNameValuePair("summary",
							summary));
				}
				if (!Utility.isEmpty(nickname)) {
					postParameters.add(new BasicNameValuePair("nickname",
							nickname));
				}
				postParameters.add(new BasicNameValuePair("token", token));
				HashMap<String, File> files = new HashMap<String, File>();
				if (file != null) {
					files.put("avatar", file);
				}
				// The result is delivered asynchronously to postHandler.
				HttpUtil.newInstance().sendHttpImgPostRequest(
						"/Api/User/setProfile", postParameters, files,
						postHandler);
			}
		} else {
			ToastUtil.show(PersonBaseInfoActivity.this, "请打开网络再试");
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

	/**
	 * Keeps the summary within MAX_COUNT and refreshes the counter after every change, including
	 * setText calls from readPersonInfo.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The selection is captured before trimming so characters are removed just before the
			// cursor, where the newest typing sits.
			editStart = comment_content.getSelectionStart();
			editEnd = comment_content.getSelectionEnd();
			// 先去掉监听器，否则会出现栈溢出
			comment_content.removeTextChangedListener(mTextWatcher);
			// 注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度
			// 因为是中英文混合，单个字符而言，calculateLength函数都会返回1
			while (calculateLength(s.toString()) > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
				if (editStart > 0) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				} else {
					s.delete(s.length() - 1, s.length());
				}
			}
			// Re-setting the text and cursor is why the listener must be detached first, since
			// setText fires the watcher again.
			comment_content.setText(s);
			comment_content.setSelection(editStart);
			// 恢复监听器
			comment_content.addTextChangedListener(mTextWatcher);
			setLeftCount();
		}

	};

	/**
	 * 计算分享内容的长度
	 */
	private long calculateLength(CharSequence c) {
		// Characters with codes 1 to 126 count as half a unit, anything else (including code 0 and
		// 127) as a whole unit, and the sum is rounded half up: "ab中" gives 0.5+0.5+1 = 2, "a"
		// gives round(0.5) = 1, and "abc" gives round(1.5) = 2.
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		return Math.round(len);
	}

	/**
	 * 刷新剩余输入字数
	 */
	private void setLeftCount() {
		// Shows used units against the limit, for example "37/140".
		mTextView.setText(String.valueOf(getInputCount()) + "/" + MAX_COUNT);
	}

	/**
	 * 获取用户输入的分享内容字数
	 */
	private long getInputCount() {
		return calculateLength(comment_content.getText().toString());
	}

	/**
	 * Gallery results come back under 101, and the crop step under 103, which onActivityResult
	 * uses to tell the stages apart.
	 */
	public static final int USERPIC_REQUEST_CODE_LOCAL = 101;
	public static final int USERPIC_REQUEST_CODE_LOCAL_19 = 101;// 本地图片
	public static final int USERPIC_REQUEST_CODE_CAMERA = 102;// 拍照
	public static final int USERPIC_REQUEST_CODE_CUT = 103;// 裁剪

	/**
	 * Prepares a new timestamped .jpg path under the app root folder for the camera to write to,
	 * creating its parent folders, then shows the source chooser; without an SD card it stops with
	 * a toast.
	 */
	public void change_headurl() {
		if (!Utility.isExitsSdcard()) {
			Toast.makeText(PersonBaseInfoActivity.this, "SD卡不存在，不能更改头像",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			cameraFile = new File(Utility.figoRootPath(this), System
					.currentTimeMillis() + ".jpg");
			if (cameraFile == null || !cameraFile.exists()) {
				File parent = cameraFile.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
			}
			showDialogWindow();
		}
	}

	public void showDialogWindow() {
		photoSelectDialog = showDialog(this, null);
		photoSelectDialog.show();

	}

	/**
	 * Builds the two-choice dialog; each choice starts its picker and then dismisses and drops the
	 * dialog, so showDialogWindow always builds a fresh one.
	 */
	private Dialog showDialog(Context context, View wv) {
		View layout = LayoutInflater.from(context).inflate(
				R.layout.public_date_dialog, null);
		currentPhotoTextView = (TextView) layout.findViewById(R.id.city_tv1);
		takePhotoTextView = (TextView) layout.findViewById(R.id.city_tv2);
		currentPhotoTextView.setText("本地照片");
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
				selectPicFromLocal();
				photoSelectDialog.dismiss();
				photoSelectDialog = null;
			}
		});
		takePhotoTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPicFromCamera();
				photoSelectDialog.dismiss();
				photoSelectDialog = null;
			}
		});
		Window dialogWindow = photoSelectDialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Width is 80% of screenWidthPixels, for example 864 px on a 1080 px screen.
		p.width = (int) (screenWidthPixels * 0.8);
		p.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(p);
		return photoSelectDialog;
	}

	public void selectPicFromLocal() {
		Intent intent;
		// Below API 19 a generic image content request is used; from 19 on the media store gallery
		// is opened directly.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, USERPIC_REQUEST_CODE_LOCAL);
	}

	public void selectPicFromCamera() {
		// The camera writes the full image to cameraFile rather than returning it, so
		// onActivityResult reads that file.
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
				USERPIC_REQUEST_CODE_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera branch does not look at resultCode; it goes on only if the photo file now
		// exists, which skips a cancelled capture.
		if (requestCode == USERPIC_REQUEST_CODE_CAMERA) {// 拍照获取图片
			if (cameraFile != null && cameraFile.exists()) {
				Log.d("tag", "cameraFile" + cameraFile.getAbsolutePath());
				cropImageUri(Uri.fromFile(cameraFile), 300, 300,
						USERPIC_REQUEST_CODE_CUT);
			}
		} else if (requestCode == USERPIC_REQUEST_CODE_LOCAL) {
			if (data != null) {// 本地图片上传

				Uri selectedImage = data.getData();

				if (selectedImage != null) {
					cropImageUri(selectedImage, 300, 300, USERPIC_REQUEST_CODE_CUT);
				}
			}
		} else if (requestCode == USERPIC_REQUEST_CODE_CUT && resultCode == RESULT_OK) {
			this.data = data;
			showReplaceDialog();
		}
	}


	/**
	 * Asks a crop activity for a square (1:1) image scaled to outputX by outputY, returned inline
	 * as a Bitmap in the "data" extra because return-data is true; updateImg reads that extra.
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY,int requestCode) {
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
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Encodes the bitmap as PNG in memory, then writes it under the app root folder only if the
	 * free space exceeds the encoded size. A path containing "figo" is checked against external
	 * storage, any other against internal storage. Returns null when the path is empty, space is
	 * short, or the write yields no file.
	 */
	public File writeBitmap(Bitmap bitmap) {
		File file = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// （0-100）压缩文件
		byte[] photoBytes = baos.toByteArray();
		mPath = Utility.figoRootPath(PersonBaseInfoActivity.this);
		if (!Utility.isEmpty(mPath)) {
			long fileSize;
			if (mPath.contains("figo")) {
				fileSize = Utility.getAvailableExternalMemorySize();
			} else {
				fileSize = Utility.getAvailableInternalMemorySize();
			}

			if (fileSize > photoBytes.length) {
				file = Utility.writeToSdcard(photoBytes, mPath, mFileName);
			}
		}
		return file;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key on key-down, using the same purchase-flow routing as a successful
		// save, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if ("fromPaySuccess".equals(fromPaySuccess)) {
				// 重新下单支付成功
				fromPaySuccess = "";
				startActivityDefault(PersonBaseInfoActivity.this,MeetTeacherActivity.class);
				finish();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 读取本地存储的用户信息
	 */
	public void readPersonInfo() {
		// With no stored user, every field stays editable and the default icon is shown.
		UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
		if (userInfo == null) {
			realNameEdt.setEnabled(true);
			user_img_iv.setImageResource(R.drawable.default_user_icon);
		} else {
			if (!Utility.isEmpty(userInfo.getRealname())) {
				realNameEdt.setText(userInfo.getRealname());
				// An existing real name is shown but locked, so users who already have one can
				// only change the other fields.
				realNameEdt.setEnabled(false);
			} else {
				realNameEdt.setEnabled(true);
			}
			if (!Utility.isEmpty(userInfo.getAvatar())) {
				PicassoHelper.load(PersonBaseInfoActivity.this, userInfo.getAvatar(), user_img_iv);
				user_img_iv.setVisibility(View.VISIBLE);
			} else {
				user_img_iv.setImageResource(R.drawable.default_user_icon);
				user_img_iv.setVisibility(View.VISIBLE);
			}
			if (!Utility.isEmpty(userInfo.getNickname())) {
				// Coming from login, the nickname box starts empty; the flag is then reset so a
				// later call shows the stored nickname.
				if (isFromLoginFillUserBaseInfo) {
					nickName_edt.setText("");
					isFromLoginFillUserBaseInfo = false;
				} else {
					nickName_edt.setText(userInfo.getNickname());
				}
			}
			if (!Utility.isEmpty(userInfo.getSummary())) {
				// Setting the summary fires mTextWatcher, which trims it to MAX_COUNT and updates
				// the counter.
				comment_content.setText(userInfo.getSummary());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private Dialog showIsPushdialog;

	public void showReplaceDialog() {
		// The layout is inflated on every call but used only when a new dialog is built.
		View layout = LayoutInflater.from(this).inflate(R.layout.zixun_base_dialog, null);
		// Cancel and confirm null the field, so the next call builds a new dialog; closing by an
		// outside touch keeps it, and the same dialog is shown again.
		if (showIsPushdialog == null) {
			showIsPushdialog = new Dialog(this, R.style.user_define_dialog);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			showIsPushdialog.setContentView(layout, layoutParams);
			showIsPushdialog.setCanceledOnTouchOutside(true);
			TextView titleTv = (TextView) showIsPushdialog.findViewById(R.id.prompt_tv);
			TextView cancel_tv = (TextView) showIsPushdialog.findViewById(R.id.cancel_tv);
			TextView confirm_tv = (TextView) showIsPushdialog.findViewById(R.id.confirm_tv);

			titleTv.setText("您确定替换当前图片?");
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
					// Reads the data field at click time, so the most recent crop result is
					// applied.
					updateImg(data);
				}
			});
			Window dialogWindow = showIsPushdialog.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			p.width = (int) (screenWidthPixels * 0.8);
			dialogWindow.setAttributes(p);
		}
		showIsPushdialog.show();

	}

	/**
	 * Shows the cropped bitmap at once and stores its file in the field file, which clickBtn later
	 * uploads; a missing intent gives a toast, and a missing bitmap returns with no message.
	 */
	public void updateImg(Intent data) {
		if (data != null) {
			Bitmap bitmap = data.getParcelableExtra("data");
			if (bitmap == null) {
				return;
			}
			user_img_iv.setImageBitmap(bitmap);
			file = writeBitmap(bitmap);
			if (!Utility.isEmpty(userToken) && file != null) {
				try {
					if (!file.exists()) {
						ToastUtil.show(PersonBaseInfoActivity.this,
								"无法获取图片，请检查SD卡是否存在");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			ToastUtil.show(PersonBaseInfoActivity.this, "文件写入到卡中失败");
		}
	}
}
