/*
 * Collects the basic profile of a teacher application: the real name, username and avatar come
 * from the signed-in account, and the honor, working life, email, city, meeting address and
 * description come from the form. A valid ApplyToBeTeacherBean is handed to the hosting
 * ToBeTeacherApplyActivity. Every click goes through onClick. The avatar click runs a
 * storage-permission check and then a gallery pick, whose resolved file path replaces avatarPath.
 * The working-life and city views open single-choice dialogs whose listeners receive this fragment
 * and write back through the static accessors. cityId and cityIndex are shared by setBean, the
 * city listener, showCityDialog's preselection and attemptSubmit's -1 check. initViews must run
 * before initData or setBean, since both write into the bound views.
 */
package cn.evmerix.xiangjian.ui.fragment.to_be_teahcer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.ApplyToBeTeacherBean;
import cn.evmerix.xiangjian.bean.CityBean;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.CityHelper;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.ui.activity.ToBeTeacherApplyActivity;
import cn.evmerix.xiangjian.ui.dialog.SampleTeacherInfoDialog;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;
import cn.evmerix.xiangjian.utils.RealPathUtil;
import cn.evmerix.xiangjian.utils.RegexUtils;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;

import unnamed.BaseInfoSelectionListener;
import unnamed.BaseInfoCitySelectionListener;
import unnamed.DescriptionTextWatcher;

public class BaseInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both sides
     * must use this same constant.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    private View rootView;

    private ImageView avatarView;
    private TextView realNameView;
    private TextView usernameView;
    private EditText honorEdit;
    private TextView workingLifeView;
    private EditText emailEdit;
    private TextView cityView;
    private EditText addressEdit;
    private TextView sampleButton;
    private EditText descriptionEdit;
    private TextView descriptionCountView;
    private Button submitButton;

    private UserBean user;
    /**
     * Holds either the account's stored avatar value set in initData or a local file path from a
     * gallery pick, and is submitted as-is as data.avatar.
     */
    private String avatarPath;
    /**
     * -1 means no city has been chosen, and attemptSubmit refuses to submit in that state.
     * cityIndex -1 is passed to the dialog as "no preselected item".
     */
    private int cityId = -1;
    private int cityIndex = -1;

    // 供监听器访问
    public static int setCityId(BaseInfoFragment fragment, int cityId) {
        // Returns the value it stored, so a caller can use the call like an assignment expression.
        fragment.cityId = cityId;
        return cityId;
    }

    public static TextView getWorkingLifeView(BaseInfoFragment fragment) {
        return fragment.workingLifeView;
    }

    public static int setCityIndex(BaseInfoFragment fragment, int cityIndex) {
        fragment.cityIndex = cityIndex;
        return cityIndex;
    }

    public static TextView getCityView(BaseInfoFragment fragment) {
        return fragment.cityView;
    }

    public static EditText getDescriptionEdit(BaseInfoFragment fragment) {
        return fragment.descriptionEdit;
    }

    public static TextView getDescriptionCountView(BaseInfoFragment fragment) {
        return fragment.descriptionCountView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery.
        // initViews runs before initData because initData writes into the views it binds.
        rootView = inflater.inflate(R.layout.fragment_to_be_teacher_base_info, container, false);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Dispatch compares view identity against the stored fields, so only views registered in
        // initViews can reach these branches.
        if (v == submitButton) {

            attemptSubmit();
        } else if (v == sampleButton) {
            new SampleTeacherInfoDialog(getActivity()).show();
        } else if (v == avatarView) {
            requestPermission();
        } else if (v == workingLifeView) {
            showWorkYearDialog();
        } else if (v == cityView) {
            showCityDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result that carries data is treated as the gallery pick, since requestCode is not
        // checked. A cancelled pick, or one whose file path can't be found, keeps the previous
        // avatarPath.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String path = RealPathUtil.getPath(data.getData(), getActivity());
                if (path == null) {
                    return;
                }

                // The preview is loaded straight from the resolved local file, before anything is
                // uploaded or submitted.
                avatarView.setImageURI(Uri.fromFile(new File(path)));
                // 缓存头像
                avatarPath = path;
                // Logs the SDK level, the raw URI path and the resolved path together, which helps
                // when resolution differs between Android versions.
                Logger.i(Build.VERSION.SDK_INT + ":" + data.getData().getPath() + "\n" + path);
            }
        }
    }

    /**
     * 显示工作年限选择
     */
    private void showWorkYearDialog() {
        String[] years = getResources().getStringArray(R.array.work_year_array);
        String value = workingLifeView.getText().toString();
        // Stays -1 when the current text matches no entry, for example while the field is still
        // empty, so the dialog opens with nothing selected. If the view shows the third array
        // entry, the index becomes 2 and that item is preselected.
        int index = -1;
        for (int i = 0; i < years.length; i++) {
            if (years[i].equals(value)) {
                index = i;
                break;
            }
        }
        new MaterialDialog.Builder(getActivity())
                .items(years)
                .title("工作年限")
                .itemsCallbackSingleChoice(index, new BaseInfoSelectionListener(this))
                .show();
    }

    /**
     * 服务城市选择对话框
     */
    private void showCityDialog() {
        // The same list instance goes to the listener, so the position it receives maps to the
        // matching CityBean in this list.
        List<CityBean> list = CityHelper.getToBeTeacherCityChooseList();
        new MaterialDialog.Builder(getActivity())
                .items(list)
                .title("服务城市")
                .itemsCallbackSingleChoice(cityIndex, new BaseInfoCitySelectionListener(this, list))
                .show();
    }

    /**
     * Refills the form from a saved application and moves each cursor to the end of its text. It
     * needs onCreateView to have bound the views. The city is found by matching bean.city_id
     * against the choice list. If the id sits at position 4, cityView shows that name and
     * cityIndex becomes 4. If it isn't in the list, cityId still takes the bean's value, but
     * cityView's text and cityIndex stay unchanged.
     */
    public void setBean(ApplyToBeTeacherBean bean) {
        honorEdit.setText(bean.honor);
        honorEdit.setSelection(honorEdit.length());

        addressEdit.setText(bean.address);
        addressEdit.setSelection(addressEdit.length());

        workingLifeView.setText(bean.working_life);

        emailEdit.setText(bean.email);
        emailEdit.setSelection(emailEdit.length());

        descriptionEdit.setText(bean.description);
        descriptionEdit.setSelection(descriptionEdit.length());

        cityId = bean.city_id;
        List<CityBean> list = CityHelper.getToBeTeacherCityChooseList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).city_id == cityId) {
                cityView.setText(list.get(i).name);
                cityIndex = i;
                break;
            }
        }
    }

    /**
     * 尝试提交
     */
    public void attemptSubmit() {
        // Builds the bean from trimmed inputs first, then checks the fields in a fixed order. Only
        // the first failing check shows a toast, and nothing is handed on. Success requires the
        // host activity to be a ToBeTeacherApplyActivity, because of the cast below.
        ApplyToBeTeacherBean data = new ApplyToBeTeacherBean();

        data.honor = honorEdit.getText().toString().trim();
        data.working_life = workingLifeView.getText().toString().trim();
        data.email = emailEdit.getText().toString().trim();
        // The city is submitted by id from the dialog or setBean, not by the text shown in
        // cityView.
        data.city_id = cityId;
        data.address = addressEdit.getText().toString().trim();
        data.description = descriptionEdit.getText().toString().trim();
        // The avatar is not validated here; whatever avatarPath holds is sent.
        data.avatar = avatarPath;

        if (TextUtils.isEmpty(data.honor)) {
            ToastHelper.ShowToast("请填写头衔", getActivity());
        } else if (TextUtils.isEmpty(data.working_life)) {
            ToastHelper.ShowToast("请设置工作年限", getActivity());
        } else if (TextUtils.isEmpty(data.email)) {
            ToastHelper.ShowToast("请填写邮箱", getActivity());
        } else if (!RegexUtils.checkEmail(data.email)) {
            ToastHelper.ShowToast("邮箱格式不对", getActivity());
        } else if (cityId == -1) {
            ToastHelper.ShowToast("请选择服务城市", getActivity());
        } else if (TextUtils.isEmpty(data.address)) {
            ToastHelper.ShowToast("请填写推荐见面地点", getActivity());
        } else if (TextUtils.isEmpty(data.description)) {
            ToastHelper.ShowToast("请填写个人介绍", getActivity());
        } else {
            ((ToBeTeacherApplyActivity)getActivity()).completeBaseInfo(data);
        }
    }

    private void initData() {
        // The returned user is dereferenced immediately, so an account user must be available when
        // the view is created.
        user = AccountHelper.getUser();

        realNameView.setText(user.realname);
        usernameView.setText(user.username);

        // Seeds avatarPath with the account's avatar, so a submit without picking a new image
        // still carries the existing value.
        avatarPath = user.avatar;
        GlideHelper.loadAvatar(getActivity(), user.avatar, avatarView);

        // The watcher is given this fragment and reaches descriptionEdit and descriptionCountView
        // through the static getters above.
        descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));
    }

    /**
     * Binds every view field. Only submit, sample, avatar, working life and city get click
     * handling. The name views and edit fields are not registered.
     */
    private void initViews() {
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        realNameView = (TextView) findViewById(R.id.tv_real_name);
        usernameView = (TextView) findViewById(R.id.tv_username);
        honorEdit = (EditText) findViewById(R.id.et_cool_titles);
        workingLifeView = (TextView) findViewById(R.id.tv_working_life);
        emailEdit = (EditText) findViewById(R.id.et_email);
        cityView = (TextView) findViewById(R.id.tv_city);
        addressEdit = (EditText) findViewById(R.id.et_address);
        sampleButton = (TextView) findViewById(R.id.bt_sample);
        descriptionEdit = (EditText) findViewById(R.id.et_description);
        descriptionCountView = (TextView) findViewById(R.id.tv_description_count);
        submitButton = (Button) findViewById(R.id.bt_submit);

        submitButton.setOnClickListener(this);
        sampleButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        workingLifeView.setOnClickListener(this);
        cityView.setOnClickListener(this);
    }

    /**
     * Looks up inside rootView, so it works only after onCreateView has assigned rootView.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }


    /**
     * 从相册中获取照片
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    /**
     * 申请权限
     */
    public void requestPermission() {
        //首先，判断有没有权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //用户之前拒绝过权限时，提示无法设置头像
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // After an earlier refusal this toast is shown before the request is repeated.
                Toast.makeText(getActivity(), "文件访问权限已经被禁止，无法设置头像", Toast.LENGTH_SHORT).show();
            }
            // Requesting through the fragment routes the answer to this fragment's
            // onRequestPermissionsResult rather than only to the activity.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
        } else {
            // With the permission already held, the gallery opens directly without a prompt.
            openGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the storage request code is handled; any other code falls through and is ignored.
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQ_CODE: {
                //如果取消弹窗，用户可能不点允许或者拒绝，直接返回，则length=0，需要进行判断
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant the gallery opens at once, so the user doesn't have to tap the
                    // avatar again.
                    openGallery();
                } else {
                    ToastHelper.ShowToast("没有权限，无法获取图片", getActivity());
                }
                return;
            }
        }
    }
}
