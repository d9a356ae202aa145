/*
 * Collects a course's title, description, tags, meeting duration and cost, then passes the filled
 * CourseListBean and the chosen tag ids to the host activity through Listener. Instances come from
 * create(), whose flag decides in onCreateView whether the agreement line is shown with its
 * trailing title tinted. Tag choices live in two parallel arrays. selectedTagIndexes preselects
 * the multi-choice dialog, and selectedTagIds is what gets submitted. setCourse fills both from an
 * existing course, and the tag listener replaces them through the static setters. The sample
 * button is hidden right after the views are bound.
 */
package cn.evmerix.xiangjian.ui.fragment.to_be_teahcer;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.CourseListBean;
import cn.evmerix.xiangjian.bean.TagBean;
import cn.evmerix.xiangjian.helper.TagHelper;
import cn.evmerix.xiangjian.helper.WebHepler;
import cn.evmerix.xiangjian.ui.dialog.SampleCourseInfoDialog;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.List;

import unnamed.CourseDescriptionTextWatcher;
import unnamed.CourseSubmitDurationSelectionListener;
import unnamed.CourseSubmitTagSelectionListener;

public class CourseSubmitFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private TextView sampleButton;
    private EditText titleEdit;
    private EditText descriptionEdit;
    private TextView descriptionCountView;
    private TextView tagsView;
    private TextView durationView;
    private EditText costEdit;
    private Button submitButton;
    private TextView agreementView;

    /**
     * Read from the arguments in onCreateView. It stays false when the fragment was built without
     * create().
     */
    private boolean isShowAgreement;
    /**
     * Start as empty arrays rather than null, so submit's length check and the dialog's
     * preselection work before any tag is chosen.
     */
    private Integer[] selectedTagIndexes = new Integer[0];
    private Integer[] selectedTagIds = new Integer[0];
    /**
     * A default bean lets submit work without setCourse. After setCourse, submit writes into the
     * passed-in course, so fields submit doesn't touch, such as tags, keep that course's values.
     */
    private CourseListBean course = new CourseListBean();

    // 供监听器访问
    public static EditText getDescriptionEdit(CourseSubmitFragment fragment) {
        return fragment.descriptionEdit;
    }

    /**
     * Returns the array it stored, like an assignment expression; the same holds for
     * setSelectedTagIds.
     */
    public static Integer[] setSelectedTagIndexes(CourseSubmitFragment fragment, Integer[] selectedTagIndexes) {
        fragment.selectedTagIndexes = selectedTagIndexes;
        return selectedTagIndexes;
    }

    public static TextView getDescriptionCountView(CourseSubmitFragment fragment) {
        return fragment.descriptionCountView;
    }

    public static Integer[] setSelectedTagIds(CourseSubmitFragment fragment, Integer[] selectedTagIds) {
        fragment.selectedTagIds = selectedTagIds;
        return selectedTagIds;
    }

    public static TextView getDurationView(CourseSubmitFragment fragment) {
        return fragment.durationView;
    }

    public static Integer[] getSelectedTagIds(CourseSubmitFragment fragment) {
        return fragment.selectedTagIds;
    }

    public static TextView getTagsView(CourseSubmitFragment fragment) {
        return fragment.tagsView;
    }

    /**
     * The flag goes into the arguments Bundle rather than a field, so it is still available when
     * the framework re-creates the fragment.
     */
    public static CourseSubmitFragment create(boolean isShowAgreement) {
        CourseSubmitFragment courseSubmitFragment = new CourseSubmitFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowAgreement", isShowAgreement);
        courseSubmitFragment.setArguments(bundle);

        return courseSubmitFragment;
    }

    /**
     * The host activity must implement this, because submit casts getActivity() to it. A host that
     * doesn't will fail with a ClassCastException on submit.
     */
    public interface Listener {
        void apply(CourseListBean course, Integer[] selectedTagIds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_to_be_teacher_course_submit, container, false);
        // Guards fragments created without create(), which have no arguments.
        if (getArguments() != null) {
            isShowAgreement = getArguments().getBoolean("isShowAgreement");
        }
        initViews();
        initAgreement();
        // Hidden after initViews has already registered the button's click listener.
        sampleButton.setVisibility(View.GONE);
        return rootView;
    }

    private void initAgreement() {
        if (isShowAgreement) {
            String text = "点击「提交审核」代表已阅读并同意想见《导师协议》";

            SpannableString ss = new SpannableString(text);
            ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.fontHint));
            // Tints the last six characters of the text, which are the bracketed agreement title.
            // A click anywhere on agreementView opens the agreement.
            ss.setSpan(fcs, ss.length() - 6, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            agreementView.setText(ss);
        } else {
            agreementView.setVisibility(View.GONE);
        }

        // Attached whether or not the agreement is shown. The watcher reaches the description
        // views through the static getters.
        descriptionEdit.addTextChangedListener(new CourseDescriptionTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            submit();
        } else if (v == sampleButton) {
            new SampleCourseInfoDialog(getActivity()).show();
        } else if (v == tagsView) {
            showTagDialog();
        } else if (v == durationView) {
            showDurationDialog();
        } else if (v == agreementView) {
            WebHepler.openToBeTeacherAgreement(getActivity());
        }
    }

    /**
     * 显示见面时长选择
     */
    private void showDurationDialog() {
        String[] items = getResources().getStringArray(R.array.to_be_teacher_course_durations);
        String value = durationView.getText().toString();
        // Stays -1 when the view's text equals no array entry, so the dialog opens with nothing
        // selected. A match on the second entry preselects index 1.
        int index = -1;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(value)) {
                index = i;
                break;
            }
        }
        new MaterialDialog.Builder(getActivity())
                .items(items)
                .title("见面时长")
                .itemsCallbackSingleChoice(index, new CourseSubmitDurationSelectionListener(this))
                .show();
    }

    private void showTagDialog() {
        // The same list instance goes to the listener, so the positions it reports map back to
        // TagBeans in this list.
        List<TagBean> list = TagHelper.getTagList();

        // Multi-choice with the current indexes preselected. The positive "确定" button is added to
        // confirm the choice.
        new MaterialDialog.Builder(getActivity())
                .items(list)
                .title("标签")
                .itemsCallbackMultiChoice(selectedTagIndexes, new CourseSubmitTagSelectionListener(this, list))
                .positiveText("确定")
                .show();
    }

    /**
     * Must run after onCreateView, since it writes into the bound views. The duration is shown
     * with the " 小时" suffix, which submit strips again. For example, duration "2" displays as "2
     * 小时" and is submitted as "2".
     */
    public void setCourse(final CourseListBean course) {
        this.course = course;
        titleEdit.setText(course.title);
        titleEdit.setSelection(titleEdit.length());

        descriptionEdit.setText(course.description);
        descriptionEdit.setSelection(descriptionEdit.length());

        costEdit.setText(course.cost);
        costEdit.setSelection(costEdit.length());

        durationView.setText(course.duration + " 小时");

        tagsView.setText(course.tags_title);

        // 这里转换标签id为相应index，是为了在showTagDialog()中显示已选择的标签
        List<TagBean> list = TagHelper.getTagList();
        // 列表转为map
        HashMap<Integer, Integer> map = new HashMap<>();
        // Maps each tag_id to its position in the tag list, so each of the course's tags converts
        // to a dialog index with a single lookup.
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).tag_id, i);
        }

        // Both arrays are sized to course.tags and filled in step, so position i in one matches
        // position i in the other.
        selectedTagIndexes = new Integer[course.tags.size()];
        selectedTagIds = new Integer[course.tags.size()];
        for (int i = 0; i < course.tags.size(); i++) {
            // Converts each entry of course.tags to an Integer id.
            selectedTagIds[i] = Integer.valueOf(course.tags.get(i));
            selectedTagIndexes[i] = map.containsKey(selectedTagIds[i]) ? map.get(selectedTagIds[i]) : 0;
        }
    }

    /**
     * The form values are written into course before validation, so even a rejected attempt
     * updates the bean's fields. Only the first failing check shows a toast.
     */
    private void submit() {
        course.title = titleEdit.getText().toString().trim();
        course.description = descriptionEdit.getText().toString();
        course.cost = costEdit.getText().toString().trim();
        // An empty duration view yields an empty string here. The check below reads the view
        // itself and rejects that case.
        course.duration = durationView.getText().toString().replace(" 小时", "");

        if (TextUtils.isEmpty(course.title)) {
            ToastHelper.ShowToast("请填写标题", getActivity());
        } else if (TextUtils.isEmpty(course.description)) {
            ToastHelper.ShowToast("请填写话题介绍", getActivity());
        } else if (selectedTagIndexes.length == 0) {
            ToastHelper.ShowToast("请选择话题标签", getActivity());
        } else if (TextUtils.isEmpty(durationView.getText().toString())) {
            ToastHelper.ShowToast("请选择见面时长", getActivity());
        } else if (TextUtils.isEmpty(course.cost)) {
            ToastHelper.ShowToast("请填写价格", getActivity());
        } else {
            ((Listener) getActivity()).apply(course, selectedTagIds);
        }
    }

    private void initViews() {
        sampleButton = (TextView) findViewById(R.id.bt_sample);

        titleEdit = (EditText) findViewById(R.id.et_title);
        descriptionEdit = (EditText) findViewById(R.id.et_course_description);
        descriptionCountView = (TextView) findViewById(R.id.tv_description_count);
        tagsView = (TextView) findViewById(R.id.tv_tags);
        durationView = (TextView) findViewById(R.id.tv_duration);
        costEdit = (EditText) findViewById(R.id.et_cost);

        submitButton = (Button) findViewById(R.id.bt_submit);
        agreementView = (TextView) findViewById(R.id.tv_agreement);

        submitButton.setOnClickListener(this);
        sampleButton.setOnClickListener(this);
        tagsView.setOnClickListener(this);
        durationView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
    }

    /**
     * Looks up inside rootView, so it works only after onCreateView has assigned rootView.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
