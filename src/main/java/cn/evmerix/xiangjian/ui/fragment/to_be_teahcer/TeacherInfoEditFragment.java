/*
 * Lets an existing teacher edit their honor, service city, meeting address and description, and
 * hands a UserTeacherInfoBean to TeacherInfoEditActivity once the fields pass validation.
 * onCreateView binds the views, then initListeners attaches the description watcher and loads the
 * stored teacher info from AccountHelper through setBean, so the form opens filled in. cityId and
 * cityIndex are shared by setBean, the city listener (through the static setters),
 * showCityDialog's preselection and attemptSubmit's -1 check.
 */
package cn.evmerix.xiangjian.ui.fragment.to_be_teahcer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.CityBean;
import cn.evmerix.xiangjian.bean.UserTeacherInfoBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.CityHelper;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherInfoEditActivity;
import cn.evmerix.xiangjian.ui.dialog.SampleTeacherInfoDialog;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import unnamed.TeacherInfoCitySelectionListener;
import unnamed.TeacherDescriptionTextWatcher;

public class TeacherInfoEditFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private EditText honorEdit;
    private TextView cityView;
    private EditText addressEdit;
    private TextView sampleButton;
    private EditText descriptionEdit;
    private TextView descriptionCountView;
    private Button submitButton;

    /**
     * -1 means no city is chosen; attemptSubmit blocks submission on it. cityIndex -1 opens the
     * dialog with nothing preselected.
     */
    private int cityId = -1;
    private int cityIndex = -1;

    // 供监听器访问
    public static int setCityId(TeacherInfoEditFragment fragment, int cityId) {
        // Returns the value it stored, like an assignment expression; setCityIndex does the same.
        fragment.cityId = cityId;
        return cityId;
    }

    public static TextView getCityView(TeacherInfoEditFragment fragment) {
        return fragment.cityView;
    }

    public static int setCityIndex(TeacherInfoEditFragment fragment, int cityIndex) {
        fragment.cityIndex = cityIndex;
        return cityIndex;
    }

    public static EditText getDescriptionEdit(TeacherInfoEditFragment fragment) {
        return fragment.descriptionEdit;
    }

    public static TextView getDescriptionCountView(TeacherInfoEditFragment fragment) {
        return fragment.descriptionCountView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_teacher_manager_info_edit, container, false);
        // initViews must come first, because initListeners calls setBean, which writes into the
        // bound views.
        initViews();
        initListeners();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {

            attemptSubmit();
        } else if (v == sampleButton) {
            new SampleTeacherInfoDialog(getActivity()).show();
        } else if (v == cityView) {
            showCityDialog();
        }
    }

    /**
     * 服务城市选择对话框
     */
    private void showCityDialog() {
        // The same list goes to the listener, so the position it receives maps to the matching
        // CityBean.
        List<CityBean> list = CityHelper.getToBeTeacherCityChooseList();
        new MaterialDialog.Builder(getActivity())
                .items(list)
                .title("服务城市")
                .itemsCallbackSingleChoice(cityIndex, new TeacherInfoCitySelectionListener(this, list))
                .show();
    }

    /**
     * Fills the form and moves each cursor to the end of its text. If bean.city_id sits at list
     * position 2, cityView shows that name and cityIndex becomes 2. An id not in the list still
     * sets cityId, but cityView's text and cityIndex stay unchanged.
     */
    public void setBean(UserTeacherInfoBean bean) {
        honorEdit.setText(bean.honor);
        honorEdit.setSelection(honorEdit.length());

        addressEdit.setText(bean.address);
        addressEdit.setSelection(addressEdit.length());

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
        // The bean carries only the four form fields. Checks run in order, and the first failure
        // shows a toast and stops. Success requires the host to be a TeacherInfoEditActivity
        // because of the cast.
        UserTeacherInfoBean data = new UserTeacherInfoBean();

        data.honor = honorEdit.getText().toString().trim();
        // The city is submitted by id, not by the text shown in cityView.
        data.city_id = cityId;
        data.address = addressEdit.getText().toString().trim();
        data.description = descriptionEdit.getText().toString().trim();

        if (TextUtils.isEmpty(data.honor)) {
            ToastHelper.ShowToast("请填写头衔", getActivity());
        } else if (cityId == -1) {
            ToastHelper.ShowToast("请选择服务城市", getActivity());
        } else if (TextUtils.isEmpty(data.address)) {
            ToastHelper.ShowToast("请填写推荐见面地点", getActivity());
        } else if (TextUtils.isEmpty(data.description)) {
            ToastHelper.ShowToast("请填写个人介绍", getActivity());
        } else {
            ((TeacherInfoEditActivity)getActivity()).completeBaseInfo(data);
        }
    }

    private void initListeners() {
        // Attached before setBean sets the description text, so the watcher also sees the loaded
        // text.
        descriptionEdit.addTextChangedListener(new TeacherDescriptionTextWatcher(this));

        // The stored teacher info is dereferenced inside setBean, so it must be available when the
        // view is created.
        setBean(AccountHelper.getUserTeacherInfo());
    }

    private void initViews() {
        honorEdit = (EditText) findViewById(R.id.et_cool_titles);
        cityView = (TextView) findViewById(R.id.tv_city);
        addressEdit = (EditText) findViewById(R.id.et_address);
        sampleButton = (TextView) findViewById(R.id.bt_sample);
        descriptionEdit = (EditText) findViewById(R.id.et_description);
        descriptionCountView = (TextView) findViewById(R.id.tv_description_count);
        submitButton = (Button) findViewById(R.id.bt_submit);

        submitButton.setOnClickListener(this);
        sampleButton.setOnClickListener(this);
        cityView.setOnClickListener(this);
    }

    /**
     * Looks up inside rootView, so it works only after onCreateView has assigned rootView.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
