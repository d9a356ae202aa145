/*
 * Lets a logged-in user fill in and submit an application to become a teacher, with an avatar
 * image uploaded alongside the form. onCreate binds the views, wires clicks and requests the
 * previously submitted application, whose reply fills the title, address, email and work-year
 * fields. onResume refills the name, phone and avatar from stored user info, and the city from
 * preferences. The avatar path runs from the choice dialog to the gallery or camera, then through
 * onActivityResult to the crop, a confirm dialog and updateImg, which writes the cropped bitmap
 * into the file field. Submitting goes from checkInput to applyTeacher, and postHandler then
 * updates the stored user flags and leaves the screen according to the returned teacher status.
 */
package com.evmerix.xiangjian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.Info;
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

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as the click listener for every clickable view here, including the confirm button inside
 * the work-year dialog, and as the wheel's change listener.
 */
public class TeacherActivity extends BaseActivity implements View.OnClickListener,
		OnWheelChangedListener {
	private ImageView back_iv;
	private TextView name_edt;
	private TextView phoneno_edt;
	private TextView city_edt;
	private EditText address_edt;
	private EditText job_dt;// 头衔
	private TextView workYear_tv;// 工作时间年限
	private EditText share_content_edt;
	private EditText person_info_edt;
	private TextView done_tv;
	private TextView desc_tv;// 头像设置描述
	
	private CircleImageView person_iv;// 个人头像
	private ImageView more_city_iv;
	private Button personal_request_btn;
	/**
	 * Reassigned from Utility.figoRootPath on every writeBitmap call; whether it contains "figo"
	 * decides which free-space figure is checked.
	 */
	public static String mPath;
	/**
	 * Computed once when the class is initialized, so every writeBitmap call in the same process
	 * passes this same file name to writeToSdcard.
	 */
	static String mFileName = System.currentTimeMillis() + ".png";
	private EditText email_edt;
	/**
	 * Shared index into both workYearDate and data1; set by showSelectedResult or
	 * setCurrentSelectItem and read by setUpData to position the wheel.
	 */
	int currentSelectItem = 0;
	private Button mBtnConfirm;
	private WheelView mViewPicker;

	/**
	 * Built lazily in showWorkTimeDialog and set to null after a confirm, so the next open builds
	 * a fresh dialog.
	 */
	private Dialog workYearDialog;

	/** 选项:年限 */
	private String workYearDate[] = { "<3年", "3-5年", "5-10年", ">10年" };
	/**
	 * Text written into workYear_tv and submitted as working_life, matched to the wheel labels by
	 * index: picking wheel row 1, "3-5年", writes "3到5年".
	 */
	private String data1[] = { "少于3年", "3到5年", "5到10年", "超过10年" };
	private TextView mTextView = null;
	private Dialog photoSelectDialog;
	private Dialog showIsPushdialog;

	private TextView currentPhotoTextView;
	private TextView takePhotoTextView;
	/**
	 * Target of the camera's full-size output; created in change_headurl and checked for existence
	 * in onActivityResult.
	 */
	private File cameraFile;
	/**
     * 回调标记：拍照
     */
    public static final int USERPIC_REQUEST_CODE_CAMERA = 102;
    /**
     * 回调标记：本地相册
     */
    public static final int USERPIC_REQUEST_CODE_LOCAL_19 = 101;
    /**
     * Both gallery codes are 101, so the single USERPIC_REQUEST_CODE_LOCAL_19 branch in
     * onActivityResult receives gallery results whichever constant started them.
     */
    public static final int USERPIC_REQUEST_CODE_LOCAL = 101;
    /**
     * 回调标记：裁剪
     */
    public static final int USERPIC_REQUEST_CODE_CUT = 103;
	/**
	 * Sent as city_id; starts as "0" and is replaced in onResume by the "cityId2" preference,
	 * which also defaults to "0".
	 */
	private String city_Id = "0";
	/**
	 * Avatar to upload: set by updateImg after a confirmed crop, or filled by checkInput from the
	 * displayed image when still null.
	 */
	private File file = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must exist before findViewById binds fields, initView needs
		// those fields to attach listeners, and loadLoadPersonInfo comes last because its reply
		// writes into them.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_teacher_info);
		findViewById();
		initView();
		loadLoadPersonInfo();
	}
	@Override
	public void onClick(View arg0) {
		// Both done_tv and personal_request_btn submit the form; more_city_iv and the city field
		// both open SelectCityActivity with "from" set to 2 and the current city name.
		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.done_tv:
			checkInput();
			break;
		case R.id.personal_request_btn:
			checkInput();
			break;
		case R.id.more_city_iv:
		{
			// No result is awaited here; onResume re-reads "cityName2" and "cityId2" from figo_sp
			// when this screen returns to the foreground, so whatever is stored under those keys
			// shows up then.
			Bundle bundle = new Bundle();
			bundle.putInt("from",2);
			bundle.putString("currentSelectCityName", city_edt.getText().toString());
			startActivityDefault(this, SelectCityActivity.class,bundle);
		}
			break;
		case R.id.city_name_edt://跳转城市列表
		{
			Bundle bundle = new Bundle();
			bundle.putInt("from",2);
			bundle.putString("currentSelectCityName", city_edt.getText().toString());
			startActivityDefault(this, SelectCityActivity.class,bundle);
		}
			break;
		case R.id.work_time_edt:
			showWorkTimeDialog();
			break;
		case R.id.btn_confirm:// 选择年限
			showSelectedResult();
			break;
		case R.id.person_iv:// 修改头像
			change_headurl();
			break;
		default:
			break;
		}
	}
	/**
	 * Checks the fields in screen order and stops at the first empty one with a toast naming it,
	 * so at most one message appears per tap.
	 */
	public void checkInput() {
		if (Utility.isEmpty(name_edt.getText().toString())) {
			ToastUtil.show(this, "请输入用户名");
			return;
		}
		if (Utility.isEmpty(phoneno_edt.getText().toString())) {
			ToastUtil.show(this, "请输入手机号码");
			return;
		}
		if (Utility.isEmpty(city_edt.getText().toString())) {
			ToastUtil.show(this, "请输入城市名");
			return;
		}
		if (Utility.isEmpty(address_edt.getText().toString())) {
			ToastUtil.show(this, "请输入常出没地址");
			return;
		}
		if (Utility.isEmpty(job_dt.getText().toString())) {
			ToastUtil.show(this, "请输入头衔名称");
			return;
		}
		if (Utility.isEmpty(workYear_tv.getText().toString())) {
			ToastUtil.show(this, "请输入工作年限");
			return;
		}
		if (Utility.isEmpty(email_edt.getText().toString())) {
			ToastUtil.show(this, "请输入邮箱地址");
			return;
		}
		if (Utility.isEmpty(share_content_edt.getText().toString())) {
			ToastUtil.show(this, "请输入您想要分享的课题");
			return;
		}
		if (Utility.isEmpty(person_info_edt.getText().toString())) {
			ToastUtil.show(this, "请输入您的个人介绍信息");
			return;
		}	
		// Uses the cropped avatar file when one exists.
		if(file!=null){
			applyTeacher(name_edt.getText().toString(), phoneno_edt.getText().toString(), address_edt
					.getText().toString(), city_Id, job_dt
					.getText().toString(), workYear_tv.getText()
					.toString(), share_content_edt.getText()
					.toString(), person_info_edt.getText().toString(), email_edt
					.getText().toString(), file);
		}else{
			// Without a cropped file, snapshots whatever person_iv shows (default image or the
			// Picasso-loaded avatar); this cast requires the drawable to be a BitmapDrawable,
			// otherwise it throws ClassCastException.
			Bitmap bitmap = ((BitmapDrawable) person_iv.getDrawable()).getBitmap();
			file = writeBitmap(bitmap);
			// If the write fails (no path or too little space), nothing is submitted and no
			// message is shown.
			if(file!=null){
				applyTeacher(name_edt.getText().toString(), phoneno_edt.getText().toString(), address_edt
						.getText().toString(), city_Id, job_dt
						.getText().toString(), workYear_tv.getText()
						.toString(), share_content_edt.getText()
						.toString(), person_info_edt.getText().toString(), email_edt
						.getText().toString(), file);
			}
		}
		
	}
	/**
	 * Encodes the bitmap as PNG, where the quality value is ignored because PNG is lossless. It
	 * returns null when the root path is empty or free space does not exceed the encoded size: for
	 * example, 120000 encoded bytes with 50000 bytes free yields null.
	 */
	public File writeBitmap(Bitmap b) {
		File file = null;
		ByteArrayOutputStream by = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, by);
		byte[] stream = by.toByteArray();
		mPath = Utility.figoRootPath(this);
		if (!Utility.isEmpty(mPath)) {
			long currentAvailByteSize = 0;
			// A path containing "figo" is treated as external storage and measured against
			// external free space; any other path is measured against internal free space.
			if (mPath.contains("figo")) {
				currentAvailByteSize = Utility.getAvailableExternalMemorySize();
			} else {
				currentAvailByteSize = Utility.getAvailableInternalMemorySize();
			}
			if (currentAvailByteSize > stream.length) {
				file = Utility.writeToSdcard(stream, mPath, mFileName);
			}
		}
		return file;
	}
	/**
	 * Holds the latest successful crop result so that the confirm button in showReplaceDialog can
	 * hand it to updateImg later.
	 */
	Intent data;

	protected void findViewById() {
		person_iv = (CircleImageView) findViewById(R.id.person_iv);
		desc_tv = (TextView) findViewById(R.id.desc_tv);
		more_city_iv = (ImageView) findViewById(R.id.more_city_iv);
		email_edt = (EditText) findViewById(R.id.email_edt);
		back_iv = (ImageView) findViewById(R.id.btn_back);
		personal_request_btn = (Button) findViewById(R.id.personal_request_btn);
		// titleTv is not declared in this class, so it is inherited from BaseActivity.
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("成为导师");
		name_edt = (TextView) findViewById(R.id.name_edt);
		phoneno_edt = (TextView) findViewById(R.id.phone_no_edt);
		city_edt = (TextView) findViewById(R.id.city_name_edt);
		address_edt = (EditText) findViewById(R.id.address_name_edt);
		job_dt = (EditText) findViewById(R.id.job_name_edt);
		workYear_tv = (TextView) findViewById(R.id.work_time_edt);
		share_content_edt = (EditText) findViewById(R.id.share_content_edt);
		person_info_edt = (EditText) findViewById(R.id.person_info_edt);
		done_tv = (TextView) findViewById(R.id.done_tv);
		mTextView = (TextView) findViewById(R.id.count);

		// 允许获取焦点
		person_info_edt.setFocusable(true);
		person_info_edt.setFocusableInTouchMode(true);
	}

	/**
	 * The work-year and city fields act as pickers: tapping them opens a dialog or another screen
	 * rather than editing text.
	 */
	protected void initView() {
		back_iv.setOnClickListener(this);
		personal_request_btn.setOnClickListener(this);
		done_tv.setOnClickListener(this);
		city_edt.setOnClickListener(this);
		more_city_iv.setOnClickListener(this);
		person_iv.setOnClickListener(this);
		workYear_tv.setOnClickListener(this);
	}

	/**
	*请求焦点
	*@param view 该布局里的任何一个控件      
	*/
	public void requestFocus(View view) {
		if(view!=null){
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();//请求焦点
		}
	}
	public void applyTeacher(String realname, String mobile, String address, String city_id, String honor, String working_year,
			String course, String description, String emailStr, File file) {
		// Guards run in order: network, then stored user info, then a non-empty token; each
		// failure ends with a toast and no request.
		if (HttpUtil.isExistNetwork(this)) {
			
			UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
			if(userInfo==null){
				ToastUtil.show(this, "请登录后再试");
			}else{
				String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
				if (!Utility.isEmpty(token)) {
					// This progress dialog is closed at the start of postHandler, whatever the
					// reply.
					showDialog();
					// 设置请求参数
					List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
					postParameters.add(new BasicNameValuePair("token",token));
					// broker_id is always sent as the fixed value "1".
					postParameters.add(new BasicNameValuePair("broker_id","1"));
					postParameters.add(new BasicNameValuePair("address",address));
					postParameters.add(new BasicNameValuePair("city_id",city_id));
					postParameters.add(new BasicNameValuePair("honor",honor));
					postParameters.add(new BasicNameValuePair("working_life",working_year));
					postParameters.add(new BasicNameValuePair("course",course));
					postParameters.add(new BasicNameValuePair("description",description));
					postParameters.add(new BasicNameValuePair("email",emailStr));
					// Sent under the part name "avatar"; when file is null the map stays empty and
					// the request carries only the text fields.
					HashMap<String, File> files=new HashMap<String, File>();
					if(file!=null){
						files.put("avatar", file);
					}
					// Asynchronous; the reply arrives as a Message whose obj is a status/body map
					// handled by postHandler.
					HttpUtil.newInstance().sendHttpImgPostRequest("/Api/Teacher/apply", postParameters,files, postHandler);
				} else {
					ToastUtil.show(this, "请登录后再试");
				}
			}

		} else {
			ToastUtil.show(this, "请打开网络后再试");
		}
	}

	/**
	 * Created by a field initializer during construction on the main thread, so the no-argument
	 * Handler is bound to the main looper and may touch views.
	 */
	private Handler postHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			cancleDialog();
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				// On success, broker and teacher flags in the body are copied into the stored user
				// info, each as its own read-modify-save.
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							JSONObject jsonObject = new JSONObject(bodyData);
							if (jsonObject.has("broker")) {
								int brokerValue = jsonObject.getInt("broker");
								UserInfo userInfo = SharedPrefrenceUtil
										.getUserInfo(figo_sp);
								if (userInfo != null) {
									userInfo.setBroker(brokerValue);
									Gson gson = new Gson();
									SharedPrefrenceUtil.saveUserInfo(figo_sp,
											gson.toJson(userInfo));
								}
							}
							if (jsonObject.has("teacher")) {
								int teacherValue = jsonObject.getInt("teacher");
								// Re-reads the stored info so the broker value saved just above is
								// kept when the teacher value is saved.
								UserInfo userInfo = SharedPrefrenceUtil
										.getUserInfo(figo_sp);
								if (userInfo != null) {
									userInfo.setTeacher(teacherValue);
									Gson gson = new Gson();
									SharedPrefrenceUtil.saveUserInfo(figo_sp,
											gson.toJson(userInfo));
								}
								// Teacher status 0 only shows a toast, 1 opens AuditTipsActivity
								// and closes this screen, and 2 reports success and closes; any
								// other value does nothing visible.
								if (teacherValue == 0) {
									ToastUtil.show(TeacherActivity.this, "未申请");
								} else if (teacherValue == 1) {
									startActivityDefault(TeacherActivity.this,
											AuditTipsActivity.class);
									finish();
								} else if (teacherValue == 2) {
									ToastUtil.show(TeacherActivity.this, "申请成功");
									finish();
								}
							} 
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// The empty-string prefix turns a missing FIGO_BODY_INFO into the text "null"
					// rather than failing.
					ToastUtil
							.show(TeacherActivity.this,
									"" + result.get(Constant.FIGO_BODY_INFO));
				}
			}
		}
	};

	@Override
	protected EditText getPhoneCheckEditText() {
		return null;
	}

	@Override
	protected EditText getValidateCodeCheckEditText() {
		return null;
	}

	@Override
	protected void onResume() {
	
		// Runs after onCreate and on every return to the screen, so the stored name, phone, avatar
		// and city overwrite whatever was shown before.
		super.onResume();
		UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
		if (userInfo != null) {
			name_edt.setText(userInfo.getRealname());
			phoneno_edt.setText(userInfo.getUsername());
			if (!Utility.isEmpty(userInfo.getAvatar())) {
				PicassoHelper.load(this, userInfo.getAvatar(), person_iv);
			}
		}
		city_edt.setText(figo_sp.getString("cityName2",""));//读取缓存的城市
		city_Id = figo_sp.getString("cityId2","0");
	}
	public void loadLoadPersonInfo() {
		if (HttpUtil.isExistNetwork(this)) {
			String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
			if (!Utility.isEmpty(token)) {
				// The token fills the {0} placeholder; the reply goes to
				// baseJsonHttpResponseHandler, and no progress dialog is shown for this request.
				HttpUtil.newInstance().sendHttpGetRequest("/Api/User/applyInfo?token={0}", new Object[] { token }, baseJsonHttpResponseHandler);
			} else {
				ToastUtil.show(this, "用户信息错误");
			}
		} else {
			ToastUtil.show(this, "请打开网络后再试");
		}
	}

	/**
	 * Fills the form from a previously submitted application; a non-success status, an empty body
	 * or an empty "info" leaves the fields untouched without a message.
	 */
	private Handler baseJsonHttpResponseHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				String status = result.get(Constant.FIGO_STATUS);
				if (Constant.SUCCESS_STATUS.equals(status)) {
					String bodyData = result.get(Constant.FIGO_BODY_DATA);
					if (!Utility.isEmpty(bodyData)) {
						try {
							JSONObject jsonObject = new JSONObject(bodyData);
							if (jsonObject.has("info")) {
								String jsonString = jsonObject
										.getString("info");
								if (Utility.isEmpty(jsonString)) {
									return;
								}
								// The token describes a single Info object, not a list.
								Type listTypes = new TypeToken<Info>() {
								}.getType();
								Gson gs = new Gson();
								Info info = gs.fromJson(jsonString, listTypes);
								if (info != null) {
									workYear_tv.setText(info.getWorking_life());
									// Called right after the work-year text is set, so the wheel
									// opens on the matching row; for example "5到10年" gives index
									// 2.
									setCurrentSelectItem();
									address_edt.setText(info.getAddress());
									email_edt.setText(info.getEmail());
									job_dt.setText(info.getHonor());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};
	
	/**
	   * 设置头像
	   */
	public void change_headurl(){
		// Each call picks a new timestamped .jpg name under the root path for the camera output,
		// then offers the gallery-or-camera choice.
		if (Utility.isExitsSdcard()) {
            cameraFile = new File(Utility.figoRootPath(TeacherActivity.this), System.currentTimeMillis() + ".jpg");
            if (cameraFile == null && !cameraFile.exists()) {
                cameraFile.getParentFile().mkdirs();
            }
            showDialogWindow();
        } else {
            Toast.makeText(TeacherActivity.this, "SD卡不存在，不能更改头像", Toast.LENGTH_SHORT).show();
        }
	}
	/**
     * 显示图片提交选择框
     */
    public void showDialogWindow() {
        // A new dialog is built on every call rather than reused.
        photoSelectDialog = showDialog(this, null);
        photoSelectDialog.show();
    }
    
    /**
     * 显示对话框
     */
    private Dialog showDialog(Context context, View view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Reuses the city-choice layout, relabelling its two text views as "local photo" and "take
        // photo".
        View layout = inflater.inflate(R.layout.public_date_dialog, null);
        currentPhotoTextView = (TextView) layout.findViewById(R.id.city_tv1);
        takePhotoTextView = (TextView) layout.findViewById(R.id.city_tv2);
        // 设置显示的值
        currentPhotoTextView.setText("本地照片");
        takePhotoTextView.setText("拍照上传");
        photoSelectDialog = new Dialog(context, R.style.user_define_dialog);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photoSelectDialog.setContentView(layout, layoutParams);
        photoSelectDialog.setCanceledOnTouchOutside(true);
        photoSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });
        /**
         * 本地照片
         */
        currentPhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the picker, then dismisses the dialog and clears the field so the next
                // open builds a fresh one.
                selectPicFromLocal();
                photoSelectDialog.dismiss();
                photoSelectDialog = null;
            }
        });

        /**
         * 拍摄照片
         */
        takePhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromCamera();
                photoSelectDialog.dismiss();
                photoSelectDialog = null;
            }
        });

        Window dialogWindow = photoSelectDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Dialog width is 80% of the screen: on a 1080-pixel-wide screen that is 864 pixels.
        p.width = (int) (screenWidthPixels * 0.80);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        return photoSelectDialog;
    }
    /**
     * 从本地选取图片
     */
    public void selectPicFromLocal() {
        Intent intent;
        // Below API 19 a generic image GET_CONTENT is used; from 19 on, ACTION_PICK on external
        // images. Both return with request code 101.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, USERPIC_REQUEST_CODE_LOCAL_19); // 从本地取图片
    }
    /**
     * 拍照
     */
    public void selectPicFromCamera() {
        // With EXTRA_OUTPUT the camera writes the full image into cameraFile, so the result intent
        // carries no image and onActivityResult checks the file instead.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(cameraFile)), USERPIC_REQUEST_CODE_CAMERA);
    }

    /**
     * 处理拍照、相册和裁剪的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results both feed the crop step with code 103; the camera branch
        // tests for the file rather than resultCode, so a cancelled shot that wrote no file skips
        // the crop.
        if (requestCode == USERPIC_REQUEST_CODE_CAMERA) { // 拍照返回
            if (cameraFile != null && cameraFile.exists()) {
                Log.d("tag", "cameraFile" + cameraFile.getAbsolutePath());
                cropImageUri(Uri.fromFile(cameraFile), 300, 300, USERPIC_REQUEST_CODE_CUT);
            }
        } else if (requestCode == USERPIC_REQUEST_CODE_LOCAL_19) {// 直接从相册获取
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    cropImageUri(selectedImage, 300, 300, USERPIC_REQUEST_CODE_CUT);
                }
            }
        } else if (requestCode == USERPIC_REQUEST_CODE_CUT) {// 截取成功后返回
            // 应该要改进，用户取消时候的情况
            if (resultCode == RESULT_OK) {
                this.data = data; // 保存裁剪结果
                showReplaceDialog();
            }
        }

    }
    /**
     * 对图片剪裁
     * 
     * @param uri
     *            图片的路径
     * @param outputX
     *            剪辑的宽度
     * @param outputY
     *            剪辑的高度
     * @param requestCode
     *            请求裁剪的标记
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Implicit crop intent handled by whichever app answers it; 1:1 aspect at the requested
        // 300x300.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // return-data puts the cropped bitmap into the result's "data" extra, which is what
        // updateImg reads; the crop writes no file here.
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }
    /**
     * 显示是否替换当前图片的确认对话框
     * 
     */
    public void showReplaceDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.zixun_base_dialog, null);
        // Built only once and then reused until a button clears it; the confirm handler reads the
        // data field at click time, so it always uses the latest crop.
        if (showIsPushdialog == null) {
            showIsPushdialog = new Dialog(this, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
            
            /**
             * 取消
             */
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showIsPushdialog != null) {
                        showIsPushdialog.dismiss();
                        showIsPushdialog = null;
                    }
                }
            });
            /**
             * 确定
             */
            confirm_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showIsPushdialog != null) {
                        showIsPushdialog.dismiss();
                        showIsPushdialog = null;
                    }
                    // Cancel discards the crop and keeps the earlier avatar; only confirm applies
                    // it.
                    updateImg(data);
                }
            });
            Window dialogWindow = showIsPushdialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = (int) (screenWidthPixels * 0.80);
            dialogWindow.setAttributes(p);
        }
        showIsPushdialog.show();
    }
    /**
     * Shows the cropped bitmap and writes it to file. If that write fails, file becomes null, and
     * checkInput later falls back to snapshotting the displayed image.
     */
    public void updateImg(Intent data){
    	if (data != null) {
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap != null) {
                // 设置图片
                person_iv.setImageBitmap(bitmap);

                // 设置图片的file值，之后将file的路径传到服务器
                file = writeBitmap(bitmap);
            }
        } else {
            ToastUtil.show(this, "文件写入到卡中失败");
        }
    }
    /**
     * 展示选择工作的年限dialog
     * 
     */
    public void showWorkTimeDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.public_select_workyear, null);
        if (workYearDialog == null) {
            workYearDialog = new Dialog(this, R.style.user_define_dialog);
            TextView desc_tv = (TextView) layout.findViewById(R.id.desc_tv);
            desc_tv.setText("请选择工作年限");
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            workYearDialog.setContentView(layout, layoutParams);
            workYearDialog.setCanceledOnTouchOutside(true);
            mViewPicker = (WheelView) layout.findViewById(R.id.viewPicker);
            mBtnConfirm = (Button) layout.findViewById(R.id.btn_confirm);
            mViewPicker.addChangingListener(this);
            mBtnConfirm.setOnClickListener(this);
            setUpData();

            Window dialogWindow = workYearDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = screenWidthPixels;
            p.height = (int) (screenHeightPixels * 0.35);
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        workYearDialog.show();
    }

    private void setUpData() {
        mViewPicker.setViewAdapter(new ArrayWheelAdapter<String>(this, workYearDate));
        // 设置可见条目数量
        mViewPicker.setVisibleItems(workYearDate.length);
        mViewPicker.setCurrentItem(currentSelectItem,false);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * Writes the data1 label for the wheel row, remembers the index and destroys the dialog, so
     * the next open rebuilds it and setUpData restores that row.
     */
    private void showSelectedResult() {
        workYear_tv.setText(data1[mViewPicker.getCurrentItem()]);
        currentSelectItem = mViewPicker.getCurrentItem();
        if (workYearDialog != null) {
            workYearDialog.dismiss();
            workYearDialog = null;
        }
    }
    
    /**
     * 设置当前选中的是那一个
     */
    public void setCurrentSelectItem() {
        String workYear_string = workYear_tv.getText().toString();
        if (!Utility.isEmpty(workYear_string)) {
            if (data1[0].equals(workYear_string)) {
                currentSelectItem = 0;
            } else if (data1[1].equals(workYear_string)) {
                currentSelectItem = 1;
            } else if (data1[2].equals(workYear_string)) {
                currentSelectItem = 2;
            } else if (data1[3].equals(workYear_string)) {
                currentSelectItem = 3;
            }
        } else {
            currentSelectItem = 0;
        }
    }

}
