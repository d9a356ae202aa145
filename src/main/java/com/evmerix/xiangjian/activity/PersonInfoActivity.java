/*
 * Shows the signed-in user's profile from the locally stored UserInfo, lets the user change the
 * avatar, and handles logout and push alias registration. onCreate starts the push agent, binds
 * views and listeners, and onResume refills the fields and registers the alias on every resume.
 * The avatar flow runs: change_headurl, the album or camera dialog, onActivityResult, the system
 * crop, a confirmation dialog, updateImg, writeBitmap, then an upload whose reply reaches
 * modifyUserImgHandler. Logout clears the stored user, finishes tracked activities and opens the
 * login screen.
 */
package com.evmerix.xiangjian.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.base.BaseApplication;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;
import com.evmerix.xiangjian.view.CustomScrollView;
import com.google.gson.Gson;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 *
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 图片地址
	 */
	public static String mPath;
	
	/**
	 * 头像名称
	 */
	static String mFileName = System.currentTimeMillis()+".png";
	
    /**
     * Passed to mScrollView in initView so the custom scroll view can act on this header image.
     */
    private ImageView mBackgroundImageView = null;
    private CustomScrollView mScrollView = null;

	private ImageView back_iv;
	private LinearLayout modifyImgLv;// 头像修改区域
	private RelativeLayout niChenRv;// 昵称修改区域
	private RelativeLayout modifyPhoneNoRv;// 手机号区域
    private RelativeLayout realName_rv;//真实姓名
    private LinearLayout personal_jianjie_rv;//个人简介
	private Button mExitButton;
	private TextView personal_nichen_name_tv;
	private TextView personal_real_name_tv;
	private TextView personal_phoneno_tv;
	private TextView personal_baseinfo_tv;
	private RelativeLayout modifyPersonInfoRv;
	private CircleImageView person_iv;
	private TextView titleTv;
	/**
	 * Cropped bitmap kept between starting the upload in updateImg and the reply in
	 * modifyUserImgHandler, which shows it again on success.
	 */
	private Bitmap userImgFileBitmap; // 用户头像图片
	private ProgressDialog pd;
	/**
	 * Read from preferences only in onResume and only when a stored user exists; updateImg uploads
	 * nothing while it is empty.
	 */
	private String userToken;
	//个人资料修改
	public static final int USERPIC_REQUEST_CODE_LOCAL_19 = 101; // 本地图片
	/**
	 * The camera writes its full image to cameraFile through EXTRA_OUTPUT, so its result is judged
	 * by that file rather than by the returned Intent.
	 */
	public static final int USERPIC_REQUEST_CODE_CAMERA = 102; // 照相机
	public static final int USERPIC_REQUEST_CODE_CUT = 103; // 裁剪
	/**
	 * Same value as USERPIC_REQUEST_CODE_LOCAL_19, so the album request started with the _19
	 * constant is matched in onActivityResult by this one.
	 */
	public static final int USERPIC_REQUEST_CODE_LOCAL = 101; // 本地图片
	private Dialog photoSelectDialog; // 拍照和选择图片的Dialog
	/**
	 * Fresh timestamp-named .jpg created by change_headurl before the chooser dialog opens, so it
	 * is set before the camera can be launched.
	 */
	private File cameraFile; // 照相机拍摄的file
	
	//图片选择框
	private TextView currentPhotoTextView;
	private TextView takePhotoTextView;

    /**
     * Built with the no-argument Handler constructor, so it runs on the thread that created the
     * activity. It receives the Map that HttpUtil sends for the avatar upload. pd is cancelled for
     * any reply, including null.
     */
    private Handler modifyUserImgHandler = new Handler() { // 修改头像,异步处理
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            pd.cancel();
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) { // 上传成功
                    if (userImgFileBitmap != null) {
                        person_iv.setImageBitmap(userImgFileBitmap);// 显示大图像
                    }

                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            JSONObject jsonData = new JSONObject(bodyData);
                            // getString throws JSONException when "avatar" is missing, and the
                            // catch below leaves the stored avatar unchanged.
                            String urlString = jsonData.getString("avatar");
                            if (!Utility.isEmpty(urlString)) {
                                // 保存新的头像地址
                                UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
                                if (userInfo != null) {
                                    userInfo.setAvatar(urlString);
                                    SharedPrefrenceUtil.saveUserInfo(figo_sp, new Gson().toJson(userInfo));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_persion_info);
        // Runs before onResume, so mPushAgent exists by the time addAlias starts its background
        // task.
        startPushService();
        findViewById();
        initView();

        // Created after the views and before any upload can start; both updateImg and
        // modifyUserImgHandler depend on it.
        pd = new ProgressDialog(this);
        pd.setMessage("正在提交请求...");
    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.real_name_tv://不能修改真实姓名
                ToastUtil.show(this, "真实姓名不能修改");
                break;
            // Shares its target with personal_jianjie_rv: both check for a stored user and then
            // open the summary editor.
            case R.id.personal_rv:
                UserInfo tempuserInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
                if (tempuserInfo == null) {
                    ToastUtil.show(this, "请登陆后再试");
                    return;
                }
                startActivityDefault(this, ModifyPersonJianjieActivity.class);
                break;
            case R.id.img_lv:

                change_headurl();
                break;
            case R.id.realName_rv://真实姓名不能修改
                ToastUtil.show(this, "真实姓名不能修改");
                break;
            case R.id.niChen_Rv:// 修改昵称
                UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
                if (userInfo == null) {
                    ToastUtil.show(this, "请登陆后再试");
                    return;
                }
                Bundle bundle = new Bundle();
                // Type 0 is the only value this screen sends to ModifyPersonActivity, and it is
                // used for the nickname row.
                bundle.putInt("type", 0);
                startActivityDefault(this, ModifyPersonActivity.class, bundle);
                break;
            case R.id.modify_phoneno_tv://
                ToastUtil.show(this, "手机号不能修改");
                break;
            case R.id.phone_no_tv:// 修改手机号码
                ToastUtil.show(this, "手机号码不能修改");
                break;
            case R.id.personal_exit:
                loginOut();
                break;
            case R.id.personal_jianjie_rv://个人简介

                UserInfo userInfo2 = SharedPrefrenceUtil.getUserInfo(figo_sp);
                if (userInfo2 == null) {
                    ToastUtil.show(this, "请登陆后再试");
                    return;
                }
                startActivityDefault(this, ModifyPersonJianjieActivity.class);
                break;
            default:
                break;
        }
    }
	/**
	 * Goes through BaseApplication.activityList and finishes every tracked activity except
	 * GuidePageActivity and SplashActivity, compared by full class name. This activity is finished
	 * too when it is in the list.
	 */
	public void finishAnyActivity() {
		if (BaseApplication.activityList.size() > 0) {
			for (Activity activity : BaseApplication.activityList) {
				if (!"com.evmerix.xiangjian.activity.GuidePageActivity".equals(activity.getClass().getName().trim())
						&& !"com.evmerix.xiangjian.activity.SplashActivity".equals(activity.getClass().getName().trim())) {
					activity.finish();
				}
			}
		}
	}


	/**
	 * 执行登出操作
	 */
	public void loginOut() {
		// The stored user is replaced with an empty string before the activities close. The login
		// screen is started last, once the other screens have been asked to finish.
		SharedPrefrenceUtil.saveUserInfo(figo_sp, "");
		finishAnyActivity();//关闭所有Activity
		startActivity(new Intent(this, LoginActivity.class));
	}


    protected void findViewById() {
        realName_rv = (RelativeLayout) findViewById(R.id.realName_rv);
        personal_baseinfo_tv = (TextView) findViewById(R.id.personal_baseinfo_tv);
        modifyPhoneNoRv = (RelativeLayout) findViewById(R.id.modify_phoneno_tv);
        modifyPersonInfoRv = (RelativeLayout) findViewById(R.id.personal_rv);
        mBackgroundImageView = (ImageView) findViewById(R.id.personal_background_image);
        mScrollView = (CustomScrollView)findViewById(R.id.personal_scrollView);
        mExitButton = (Button) findViewById(R.id.personal_exit);
        back_iv = (ImageView) findViewById(R.id.btn_back);
        modifyImgLv = (LinearLayout) findViewById(R.id.img_lv);
        person_iv = (CircleImageView) findViewById(R.id.person_iv);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("个人资料");

        niChenRv = (RelativeLayout) findViewById(R.id.niChen_Rv);

        personal_nichen_name_tv = (TextView) findViewById(R.id.personal_nichen_name_tv);// 昵称
        personal_real_name_tv = (TextView) findViewById(R.id.real_name_tv);// 真实姓名
        personal_phoneno_tv = (TextView) findViewById(R.id.phone_no_tv);// 手机号码
        personal_jianjie_rv = (LinearLayout) findViewById(R.id.personal_jianjie_rv);// 个人简介
    }


    protected void initView() {
        // Links the header image to the scroll view before listeners are attached. Both fields
        // come from findViewById, which onCreate runs first.
        mScrollView.setImageView(mBackgroundImageView);
        mExitButton.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        modifyImgLv.setOnClickListener(this);
        niChenRv.setOnClickListener(this);
        modifyPhoneNoRv.setOnClickListener(this);
        // The name and phone text views get listeners in addition to their rows, so a tap on
        // either one shows the same "cannot modify" toast.
        personal_real_name_tv.setOnClickListener(this);
        personal_phoneno_tv.setOnClickListener(this);
        modifyPersonInfoRv.setOnClickListener(this);
        realName_rv.setOnClickListener(this);
        personal_jianjie_rv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading the stored user again on each resume picks up changes written while another
        // screen was in front. When no user is stored, the fields keep their layout values and no
        // alias is added.
        UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
        if (userInfo != null) {
            personal_nichen_name_tv.setText(userInfo.getNickname());
            if (!Utility.isEmpty(userInfo.getAvatar())) {
                PicassoHelper.load(this, userInfo.getAvatar(), person_iv);
            }
            personal_real_name_tv.setText(userInfo.getRealname());
            personal_phoneno_tv.setText(userInfo.getUsername());
            userToken = SharedPrefrenceUtil.getTokenInfo(figo_sp);
            personal_baseinfo_tv.setText(userInfo.getSummary());
            // Runs on every resume, so the alias is submitted again each time the screen returns
            // to the front.
            addAlias(userInfo.getUser_id());
        }
    }

    //====头像改变======
	/**
	 * 修改头像
	 */
	public void change_headurl() {
		// Stops here when Utility reports no SD card; otherwise it prepares the capture file and
		// its folder before the chooser opens.
		if (!Utility.isExitsSdcard()) {
			Toast.makeText(this, "SD卡不存在，不能更改头像", Toast.LENGTH_SHORT).show();
		} else {
			// Named by the current millisecond, so each visit creates a new capture path. Missing
			// parent folders are created so the camera app has a folder to write into.
			cameraFile = new File(Utility.figoRootPath(this), System.currentTimeMillis() + ".jpg");
			File parentDir = cameraFile.getParentFile();
			if (parentDir != null && !parentDir.exists()) {
				parentDir.mkdirs();
			}
			showDialogWindow();
		}
	}

    /**
     * 从相册中取图片
     */
    public void selectPicFromLocal() {
        Intent intent;

        // Below API 19 a generic image content request is used; from 19 on, the picker reads the
        // external MediaStore images directly. Both results come back with request code 101.
        if (Build.VERSION.SDK_INT < 19) { // 老版本
            intent = new Intent(android.content.Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else { // KITKAT
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        startActivityForResult(intent, USERPIC_REQUEST_CODE_LOCAL_19);
    }

    /**
     * 从相机中取照片
     */
    public void selectPicFromCamera() {
        // Only the request code and the file carry information here; the result Intent may hold no
        // data, which is why onActivityResult checks cameraFile.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), USERPIC_REQUEST_CODE_CAMERA);
    }

    /**
     * 启动系统自带的裁剪
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Asks a crop app for a square 1:1 crop scaled to outputX by outputY. With return-data
        // true, the cropped bitmap comes back as the "data" extra that updateImg reads.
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
        intent.putExtra("noFaceDetection", true); // 关闭人脸识别
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success is judged by the result type and, for the camera, by the file existing.
        // resultCode is consulted only for the crop result.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == USERPIC_REQUEST_CODE_CAMERA) { // 拍照获取图片
            if (cameraFile != null && cameraFile.exists()) {
                Log.d("tag","cameraFile"+cameraFile.getAbsolutePath());
                // Example: after a capture to cameraFile, this opens a 300x300 crop whose result
                // returns with code 103.
                cropImageUri(Uri.fromFile(cameraFile), 300, 300, USERPIC_REQUEST_CODE_CUT);
            }
        } else if (requestCode == USERPIC_REQUEST_CODE_LOCAL) { // 从相册中选择图片
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    cropImageUri(selectedImage, 300, 300, USERPIC_REQUEST_CODE_CUT);
                }
            }
        } else if (requestCode == USERPIC_REQUEST_CODE_CUT && resultCode == Activity.RESULT_OK) { // 调用图片裁剪后返回

            // Kept in the field so the confirm button of showReplaceDialog can pass it to
            // updateImg later.
            this.data = data;
            showReplaceDialog();
        }
    }
    /**
     * Latest crop result Intent, set in onActivityResult and read when the replace dialog is
     * confirmed.
     */
    Intent data;
	public void updateImg(Intent data) {
        if (data != null) {
			// Reads the bitmap returned by the crop because return-data was true.
			Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
			if (bitmap == null) {
				ToastUtil.show(this, "无法获取图片，请检查SD卡是否存在");
				return;
			}
			// The preview is set before any check on the file or token, so it stays even when
			// nothing is uploaded.
			person_iv.setImageBitmap(bitmap);
			File file = writeBitmap(bitmap);
			// With an empty token or a failed write, nothing is uploaded, the progress dialog is
			// not shown, and no toast appears.
			if(!Utility.isEmpty(userToken)&&null!=file){
				try {
					// 修改头像
					if(file.exists()){
						userImgFileBitmap = bitmap;
						updateUserImg(userToken, file);
						// Shown after the request is handed to HttpUtil; modifyUserImgHandler
						// cancels it when the reply arrives.
						pd.show();
					}else{
						ToastUtil.show(this, "无法获取图片，请检查SD卡是否存在");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			ToastUtil.show(this, "文件写入到卡中失败");
		}
	}

	/**
	 * Compresses to PNG, picks external or internal free space depending on whether the root path
	 * contains "figo", and writes only when more bytes are free than the PNG needs. Example: a
	 * 90,000-byte PNG with 50,000 bytes free returns null, and updateImg skips the upload. The PNG
	 * quality value of 100 has no effect because PNG is lossless.
	 */
	public File writeBitmap(Bitmap b) {

		File file = null;

		ByteArrayOutputStream by = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, by);
		byte[] stream = by.toByteArray();
		long currentAvailByteSize;
		// Kept in the static mPath. The file name is the static mFileName, fixed once when the
		// class loads, so each write in the same process replaces the previous avatar file.
		mPath = Utility.figoRootPath(this);
		if (!Utility.isEmpty(mPath)) {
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
	 * Returns the first tracked activity whose class name contains "HomeNaviActivity", cast to
	 * that type, or null when the list is null, empty or has no match.
	 */
	public Activity findActivity() {
        // 查找HomeNaviActivity实例
        if ((BaseApplication.activityList != null) && (BaseApplication.activityList.size() > 0)) {
            for (Activity activity : BaseApplication.activityList) {
                if (activity.getClass().getName().indexOf("HomeNaviActivity") >= 0) { // 找到HomeActivity
                    return (HomeNaviActivity) activity;
                }
            }
        }

        return null;
    }

	/**
	 * 显示拍照和选择图片的Dialog
	 */
	public void showDialogWindow() {
		photoSelectDialog = showDialog(this, null);
		photoSelectDialog.show();
	}

	/**
	 * 创建拍照和选择图片的Dialog
	 */
	private Dialog showDialog(Context context, View v) {
		View view = LayoutInflater.from(context).inflate(R.layout.public_date_dialog, null);
		// The shared dialog layout's two text views are relabelled as album and camera choices.
		currentPhotoTextView = (TextView) view.findViewById(R.id.city_tv1);
		takePhotoTextView = (TextView) view.findViewById(R.id.city_tv2);

		currentPhotoTextView.setText("手机相册");
		takePhotoTextView.setText("拍照上传");

		photoSelectDialog = new Dialog(context, R.style.user_define_dialog);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		photoSelectDialog.setContentView(view, params);
		photoSelectDialog.setCanceledOnTouchOutside(true);
		photoSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		currentPhotoTextView.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectPicFromLocal();
				photoSelectDialog.dismiss();
				// Clearing the field after dismissing lets showDialogWindow build a new dialog on
				// the next avatar change.
				photoSelectDialog = null;
			}
		});
		takePhotoTextView.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectPicFromCamera();
				photoSelectDialog.dismiss();
				photoSelectDialog = null;
			}
		});
		Window dialogWindow = photoSelectDialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Sets the dialog to 80% of the screen width, for example 864 pixels on a screen 1080
		// pixels wide.
		p.width = (int) (screenWidthPixels * 0.8);
		p.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(p);

		return photoSelectDialog;
	}

	/**
	 * 提交修改的用户头像文件
	 */
	public void updateUserImg(String userToken, File file) {
		// Sends the token as a form value and the file under the "avatar" part; the reply reaches
		// modifyUserImgHandler, which expects a Map in msg.obj.
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("token", userToken));

		HashMap<String, File> files = new HashMap<String, File>();
		files.put("avatar", file);

		HttpUtil.newInstance().sendHttpImgPostRequest("/Api/User/setAvatar", postParameters, files, modifyUserImgHandler);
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
     * Replace-image confirmation dialog; set to null after cancel or confirm so the next call
     * builds it again.
     */
    private Dialog showIsPushdialog;

    //========友盟消息推送=======

    private PushAgent mPushAgent;
    /**
     * Uses the user id as the alias, with "user_id" as the alias type. The call runs in an
     * AsyncTask because PushAgent.addAlias is not done on the main thread here.
     */
    private void addAlias(String user_id) {
        new AddAliasTask(user_id, "user_id").execute();//友盟自定义推送
    }

    private void switchPush() {
    }

    public Handler handler = new Handler();
    /**
     * Passed to mPushAgent.enable in startPushService; both callbacks post to the main-thread
     * handler.
     */
    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        @Override
        public void onRegistered(String registrationId) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                }
            });
        }
    };

    public IUmengUnregisterCallback mUnregisterCallback = new IUmengUnregisterCallback() {

        @Override
        public void onUnregistered(String registrationId) {

            handler.post(new Runnable() {

                @Override
                public void run() {

                }
            });
        }
    };

    /**
     * 为推送添加用户别名
     */
    class AddAliasTask extends AsyncTask<Void, Void, Boolean> {
        String alias;
        String aliasType;

        public AddAliasTask(String s, String t) {
            alias = s;
            aliasType = t;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean b = false;
            try {
                // Any exception leaves the result false. onPostExecute ignores the result, so a
                // failed alias gives no feedback.
                b = mPushAgent.addAlias(alias, aliasType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean s) {
        }
    }
    //=====友盟功能end=========================================

    /**
     * 启动推送服务
     */
    public void startPushService() {
        // Must run before addAlias, because AddAliasTask uses mPushAgent without a null check.
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        mPushAgent.enable(mRegisterCallback);
    }


    //========替换头像确认对话框=====
    public void showReplaceDialog() {
        // Inflated on every call but used only when the dialog is built. After a cancel by
        // touching outside, the field stays set and the same dialog is shown again.
        View view = LayoutInflater.from(this).inflate(R.layout.zixun_base_dialog, null);
        if (showIsPushdialog == null) {
            showIsPushdialog = new Dialog(this, R.style.user_define_dialog);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            showIsPushdialog.setContentView(view, params);
            showIsPushdialog.setCanceledOnTouchOutside(true);
            TextView titleTv = (TextView) showIsPushdialog.findViewById(R.id.prompt_tv);
            TextView cancel_tv = (TextView) showIsPushdialog.findViewById(R.id.cancel_tv);
            TextView confirm_tv = (TextView) showIsPushdialog.findViewById(R.id.confirm_tv);
            titleTv.setText("您确定替换当前图片?");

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
                    if (showIsPushdialog != null) {
                        showIsPushdialog.dismiss();
                        showIsPushdialog = null;
                    }
					// Reads the data field at click time, so the newest crop result is the one
					// uploaded.
					updateImg(data);
                }
            });

            Window dialogWindow = showIsPushdialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The confirmation dialog uses the same 80% width rule as the photo chooser.
            p.width = (int) (screenWidthPixels * 0.8);
            dialogWindow.setAttributes(p);
        }
        showIsPushdialog.show();
    }
}
