/*
 * Runs a booking screen for a teacher's paid session: it shows the teacher and up to three courses
 * passed in the launch extras, takes a question and a meeting time/place, and posts them to create
 * an order. onCreate binds views in findViewById, wires clicks in initView, then fills the screen
 * from the "currentTeacher" extra. Picking a course row updates the shared fields
 * currentSelectCourse and courseName. The confirm button checks both inputs and calls
 * create_order. The reply reaches yydsPostHandler, which opens PayOrderActivity with the order
 * details. Each text box gets a CheckTextWatcher that caps its weighted length at MAX_COUNT and
 * updates a counter.
 */
package com.evmerix.xiangjian.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.TeacherDetailBean;
import com.evmerix.xiangjian.bean.TeacherDetailBean.Course;
import com.evmerix.xiangjian.bean.TeacherDetailBean.Teacher;
import com.evmerix.xiangjian.bean.YYTeacherOrder;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the click listener for the back button, the confirm button and the three course rows,
 * dispatching on view id in onClick.
 */
public class YYteacherActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout topRelativeLayout1;
    private RelativeLayout topRelativeLayout2;
    private RelativeLayout topRelativeLayout3;
    private EditText problemDescEdt;
    private EditText personBaseInfoEdt;
    private ImageView back_iv;
    private TextView teacherHonorTv1;
    private TextView teacherHonorTv2;
    private TextView titleTv;
    private TextView teacherNameTv;
    private CircleImageView teacherIv;
    private TextView topic1_tv;
    private TextView topic2_tv;
    private TextView topic3_tv;
    private TextView topic1_price_tv;
    private TextView topic2_price_tv;
    private TextView topic3_price_tv;
    private Button confirm_btn;
    private Resources resources;
    private TeacherDetailBean currentTeacherBean;
    /**
     * Course id sent as course_id when the order is created; it stays "1" if no teacher extra
     * arrives or the course list is empty, otherwise it is replaced by the first course's id.
     */
    private String currentSelectCourse = "1";
    /**
     * Title of the selected course, forwarded to the payment screen under "courseName"; kept in
     * step with currentSelectCourse.
     */
    private String courseName = "";
    /**
     * Filled from the server reply before the payment screen is launched, and passed there under
     * "order".
     */
    private String order_sn = "";
    private TextView count1_tv;
    private TextView count2_tv = null;
    /**
     * Upper bound on the weighted length from calculateLength, applied to both text boxes and
     * shown as the "/140" in the counters.
     */
    private static final int MAX_COUNT = 140;
    /**
     * Receives the create-order response posted by HttpUtil; msg.obj is expected to be a Map of
     * status, body data and info strings.
     */
    private Handler yydsPostHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog opened in create_order is closed first, so it goes away on every reply,
            // including failures and empty bodies.
            YYteacherActivity.this.cancleDialog();
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                // On a success status with an empty body nothing more happens: no toast and no
                // navigation.
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            // The body is parsed as one YYTeacherOrder object, not a list, despite
                            // the local name.
                            Type listTypes = new TypeToken<YYTeacherOrder>() {
                            }.getType();
                            Gson gs = new Gson();
                            YYTeacherOrder yyTeacherOrder = gs.fromJson(bodyData, listTypes);
                            if (yyTeacherOrder != null) {
                                order_sn = yyTeacherOrder.getOrder_sn();

                                // The payment screen gets the course title, order number,
                                // amount_pay flag, amount string, and the whole order object as a
                                // Serializable.
                                Bundle bundle = new Bundle();
                                bundle.putString("courseName", courseName);
                                bundle.putString("order", order_sn);
                                bundle.putBoolean("amount_pay", yyTeacherOrder.getAmount_pay());
                                bundle.putString("amount", yyTeacherOrder.getAmount());
                                bundle.putSerializable("yyTeacherOrder", yyTeacherOrder);
                                startActivityDefault(YYteacherActivity.this, PayOrderActivity.class, bundle);
                            }
                        } catch (Exception e) {
                            // A parse failure is only printed, so the user sees the dialog close
                            // with no further feedback.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any non-success status shows the server's info text; prefixing "" turns a
                    // missing value into the text "null" instead of passing null to the toast.
                    ToastUtil.show(YYteacherActivity.this, "" + result.get(Constant.FIGO_BODY_INFO));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 是否显示标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before findViewById runs, and findViewById must run before
        // initView, because initView attaches listeners to the fields it assigns.
        setContentView(R.layout.activity_yyds);
        findViewById();
        initView();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras the screen keeps its layout defaults and currentTeacherBean stays null,
        // so course-row clicks change only colours.
        if (bundle != null) {
            currentTeacherBean = (TeacherDetailBean) bundle.getSerializable("currentTeacher");
            fillTeacherBaseInfo(currentTeacherBean);
        }

    }

    /**
     * Fills the header and course rows from the bean; a null teacher leaves the header untouched
     * but still processes the course list.
     */
    public void fillTeacherBaseInfo(TeacherDetailBean currentTeacherBean) {
        if (currentTeacherBean != null) {
            Teacher teacher = currentTeacherBean.getTeacher();
            if (teacher != null) {
                if (!Utility.isEmpty(teacher.getAvatar())) {
                    PicassoHelper.load(this, teacher.getAvatar(), teacherIv);
                }
                // A missing real name falls back to a fixed placeholder string instead of leaving
                // the name empty.
                if (Utility.isEmpty(teacher.getRealname())) {
                    teacherNameTv.setText("游客");
                } else {
                    teacherNameTv.setText(teacher.getRealname());
                }
                if (Utility.isEmpty(teacher.getHonor())) {
                    teacherHonorTv1.setVisibility(View.GONE);
                } else {
                    teacherHonorTv1.setText(teacher.getHonor());
                    teacherHonorTv1.setVisibility(View.VISIBLE);
                }
                // The second honor line is always hidden here, whatever the bean holds.
                teacherHonorTv2.setVisibility(View.GONE);
            }
            ArrayList<Course> courseList = currentTeacherBean.getCourse_list();
            // Course 0 becomes the default selection before any row is tapped, so confirming
            // without a tap orders the first course.
            if (courseList != null && courseList.size() > 0) {
                currentSelectCourse = "" + courseList.get(0).getCourse_id();
                courseName = courseList.get(0).getTitle();
                // Only sizes 1, 2 and 3 change row visibility and text; for a larger list no
                // branch matches, so the rows keep their layout state even though course 0 is
                // still selected.
                if (courseList.size() == 3) {
                    topRelativeLayout1.setVisibility(View.VISIBLE);
                    topRelativeLayout2.setVisibility(View.VISIBLE);
                    topRelativeLayout3.setVisibility(View.VISIBLE);
                    topic1_tv.setText(courseList.get(0).getTitle());
                    topic2_tv.setText(courseList.get(1).getTitle());
                    topic3_tv.setText(courseList.get(2).getTitle());
                    // A course whose promotion flag equals 1 shows promotion_cost, otherwise cost;
                    // for example promotion 1 with promotion_cost 99 shows "￥99" passed through
                    // setMoneyTextSize.
                    if (courseList.get(0).getPromotion() == 1) {
                        topic1_price_tv.setText(setMoneyTextSize("￥" + courseList.get(0).getPromotion_cost()));
                    } else {
                        topic1_price_tv.setText(setMoneyTextSize("￥" + courseList.get(0).getCost()));
                    }
                    if (courseList.get(1).getPromotion() == 1) {
                        topic2_price_tv.setText(setMoneyTextSize("￥" + courseList.get(1).getPromotion_cost()));
                    } else {
                        topic2_price_tv.setText(setMoneyTextSize("￥" + courseList.get(1).getCost()));
                    }
                    if (courseList.get(2).getPromotion() == 1) {
                        topic3_price_tv.setText(setMoneyTextSize("￥" + courseList.get(2).getPromotion_cost()));
                    } else {
                        topic3_price_tv.setText(setMoneyTextSize("￥" + courseList.get(2).getCost()));
                    }
                } else if (courseList.size() == 2) {
                    topRelativeLayout1.setVisibility(View.VISIBLE);
                    topRelativeLayout2.setVisibility(View.VISIBLE);
                    topRelativeLayout3.setVisibility(View.GONE);
                    topic1_tv.setText(courseList.get(0).getTitle());
                    topic2_tv.setText(courseList.get(1).getTitle());
                    if (courseList.get(0).getPromotion() == 1) {
                        topic1_price_tv.setText(setMoneyTextSize("￥" + courseList.get(0).getPromotion_cost()));
                    } else {
                        topic1_price_tv.setText(setMoneyTextSize("￥" + courseList.get(0).getCost()));
                    }
                    if (courseList.get(1).getPromotion() == 1) {
                        topic2_price_tv.setText(setMoneyTextSize("￥" + courseList.get(1).getPromotion_cost()));
                    } else {
                        topic2_price_tv.setText(setMoneyTextSize("￥" + courseList.get(1).getCost()));
                    }
                } else if (courseList.size() == 1) {
                    topRelativeLayout1.setVisibility(View.VISIBLE);
                    topRelativeLayout2.setVisibility(View.GONE);
                    topRelativeLayout3.setVisibility(View.GONE);
                    topic1_tv.setText(courseList.get(0).getTitle());
                    if (courseList.get(0).getPromotion() == 1) {
                        topic1_price_tv.setText(setMoneyTextSize("￥" + courseList.get(0).getPromotion_cost()));
                    } else {
                        topic1_price_tv.setText(setMoneyTextSize("￥" + courseList.get(0).getCost()));
                    }
                }

            }
        }
    }

    /**
     * Checks the trimmed question first, then the trimmed time/place text, and toasts for the
     * first one found empty.
     */
    public void confirmMeetTeacher() {
        if (Utility.isEmpty(problemDescEdt.getText().toString().trim())) {
            ToastUtil.show(this, "请输入您的问题");
            return;
        }

        if (Utility.isEmpty(personBaseInfoEdt.getText().toString().trim())) {
            ToastUtil.show(this, "请输入您的见面时间地点信息");
            return;
        }
        // The trimmed text is sent, so leading and trailing spaces never reach the server.
        create_order(currentSelectCourse, problemDescEdt.getText().toString().trim(), personBaseInfoEdt.getText()
                .toString().trim());
    }

    /**
     * Each course case highlights its own row with rv_gradient_bg and firstpage_tv_color and
     * resets the other two to the black background and gray_33.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.confirm_btn:
                confirmMeetTeacher();
                break;
            // The visual highlight changes even when the bean is null or the list is too short;
            // the selection fields then keep their previous values.
            case R.id.topic1_rv:
                topRelativeLayout1.setBackgroundResource(R.drawable.rv_gradient_bg);
                topRelativeLayout2.setBackgroundResource(R.drawable.rv_gradient_bg_black);
                topRelativeLayout3.setBackgroundResource(R.drawable.rv_gradient_bg_black);
                topic1_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));
                topic2_tv.setTextColor(resources.getColor(R.color.gray_33));
                topic3_tv.setTextColor(resources.getColor(R.color.gray_33));
                topic1_price_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));
                topic2_price_tv.setTextColor(resources.getColor(R.color.gray_33));
                topic3_price_tv.setTextColor(resources.getColor(R.color.gray_33));
                if (currentTeacherBean != null) {
                    ArrayList<Course> courseList = currentTeacherBean.getCourse_list();
                    if (courseList != null && courseList.size() > 0) {
                        currentSelectCourse = "" + currentTeacherBean.getCourse_list().get(0).getCourse_id();
                        courseName = currentTeacherBean.getCourse_list().get(0).getTitle();
                    }
                }
                break;
            case R.id.topic2_rv:
                topRelativeLayout1.setBackgroundResource(R.drawable.rv_gradient_bg_black);
                topRelativeLayout2.setBackgroundResource(R.drawable.rv_gradient_bg);
                topRelativeLayout3.setBackgroundResource(R.drawable.rv_gradient_bg_black);
                topic1_price_tv.setTextColor(resources.getColor(R.color.gray_33));
                topic1_tv.setTextColor(resources.getColor(R.color.gray_33));

                topic2_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));
                topic2_price_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));
                topic3_tv.setTextColor(resources.getColor(R.color.gray_33));
                topic3_price_tv.setTextColor(resources.getColor(R.color.gray_33));
                if (currentTeacherBean != null) {
                    ArrayList<Course> courseList = currentTeacherBean.getCourse_list();
                    // Index 1 is read only when at least two courses exist, and index 2 below only
                    // when at least three, which prevents an out-of-range get on hidden rows.
                    if (courseList != null && courseList.size() > 1) {
                        currentSelectCourse = "" + currentTeacherBean.getCourse_list().get(1).getCourse_id();
                        courseName = currentTeacherBean.getCourse_list().get(1).getTitle();
                    }
                }
                break;
            case R.id.topic3_rv:
                topRelativeLayout1.setBackgroundResource(R.drawable.rv_gradient_bg_black);
                topRelativeLayout2.setBackgroundResource(R.drawable.rv_gradient_bg_black);
                topRelativeLayout3.setBackgroundResource(R.drawable.rv_gradient_bg);
                topic1_tv.setTextColor(resources.getColor(R.color.gray_33));
                topic2_tv.setTextColor(resources.getColor(R.color.gray_33));
                topic3_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));
                topic1_price_tv.setTextColor(resources.getColor(R.color.gray_33));
                topic2_price_tv.setTextColor(resources.getColor(R.color.gray_33));
                topic3_price_tv.setTextColor(resources.getColor(R.color.firstpage_tv_color));
                if (currentTeacherBean != null) {
                    ArrayList<Course> courseList = currentTeacherBean.getCourse_list();
                    if (courseList != null && courseList.size() > 2) {
                        currentSelectCourse = "" + currentTeacherBean.getCourse_list().get(2).getCourse_id();
                        courseName = currentTeacherBean.getCourse_list().get(2).getTitle();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * This screen supplies no EditText for either check; both overrides return null.
     */
    @Override
    protected EditText getValidateCodeCheckEditText() {
        return null;
    }

    @Override
    protected EditText getPhoneCheckEditText() {
        return null;
    }

    /**
     * Binds every view used by the activity, sets the fixed title text, and caches Resources for
     * the colour lookups in onClick.
     */
    protected void findViewById() {
        confirm_btn = (Button) this.findViewById(R.id.confirm_btn);
        back_iv = (ImageView) this.findViewById(R.id.btn_back);
        titleTv = (TextView) this.findViewById(R.id.title);
        titleTv.setText("预约导师");
        teacherIv = (CircleImageView) this.findViewById(R.id.iv);
        teacherNameTv = (TextView) this.findViewById(R.id.title_tv);
        teacherHonorTv1 = (TextView) this.findViewById(R.id.num_tv);
        teacherHonorTv2 = (TextView) this.findViewById(R.id.retain_num_tv);
        topRelativeLayout1 = (RelativeLayout) this.findViewById(R.id.topic1_rv);
        topRelativeLayout2 = (RelativeLayout) this.findViewById(R.id.topic2_rv);
        topRelativeLayout3 = (RelativeLayout) this.findViewById(R.id.topic3_rv);
        topic1_tv = (TextView) this.findViewById(R.id.topic1_tv);
        topic2_tv = (TextView) this.findViewById(R.id.topic2_tv);
        topic3_tv = (TextView) this.findViewById(R.id.topic3_tv);
        topic1_price_tv = (TextView) this.findViewById(R.id.topic1_price_tv);
        topic2_price_tv = (TextView) this.findViewById(R.id.topic2_price_tv);
        topic3_price_tv = (TextView) this.findViewById(R.id.topic3_price_tv);
        problemDescEdt = (EditText) this.findViewById(R.id.problem_desc_edt);
        personBaseInfoEdt = (EditText) this.findViewById(R.id.person_info_edt);
        resources = getResources();
        count1_tv = (TextView) this.findViewById(R.id.count1);
        count2_tv = (TextView) this.findViewById(R.id.count2);

        // Makes the question box focusable by touch so it can receive input focus.
        problemDescEdt.setFocusable(true);
        problemDescEdt.setFocusableInTouchMode(true);
        // Each box gets its own watcher tied to its own counter: the question box to count1, the
        // time/place box to count2.
        CheckTextWatcher watcher = new CheckTextWatcher(problemDescEdt, count1_tv);
        problemDescEdt.addTextChangedListener(watcher);
        CheckTextWatcher watcher2 = new CheckTextWatcher(personBaseInfoEdt, count2_tv);
        personBaseInfoEdt.addTextChangedListener(watcher2);
    }

    /**
     * Registers this activity as the click listener; the view ids are later matched in onClick.
     */
    protected void initView() {
        back_iv.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        topRelativeLayout1.setOnClickListener(this);
        topRelativeLayout2.setOnClickListener(this);
        topRelativeLayout3.setOnClickListener(this);
    }

    /**
     * <p>
     * 描述: 使EditText获取焦点
     * </p>
     *
     * @param view
     */
    public void requestFocus(View view) {
        // A null view is ignored; otherwise the view is made focusable, including in touch mode,
        // before focus is requested.
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /**
     * 请求创建订单
     */
    public void create_order(String course_id, String remark, String time_place) {
        // The token is read from the figo_sp preferences; with no token nothing is posted, no
        // dialog opens, and only a toast is shown.
        String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
        if (!Utility.isEmpty(token)) {
            showDialog();
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            postParameters.add(new BasicNameValuePair("token", token));
            postParameters.add(new BasicNameValuePair("course_id", course_id));
            postParameters.add(new BasicNameValuePair("remark", remark));
            postParameters.add(new BasicNameValuePair("time_place", time_place));
            // The reply is delivered to yydsPostHandler, which closes the dialog opened just
            // above.
            HttpUtil.newInstance().sendHttpPostRequest("/Api/Teacher/order", postParameters, yydsPostHandler);
        } else {
            ToastUtil.show(this, "请打开网络后再试");
        }
    }

    /**
     * 计算分享内容的长度 一个汉字或日文或中文长度为1，英文以及数字长度为0.5
     *
     * @param c
     * @return
     */
    private long calculateLength(CharSequence c) {
        // Characters with codes 1 to 126 add 0.5 and all others, including code 0 and 127, add 1;
        // e.g. "ab" gives 1.0 and rounds to 1, while "abc" or "a中" give 1.5 and round up to 2.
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
     * Shows the weighted length already used, not the remainder; e.g. 10 CJK characters display
     * "10/140".
     */
    private void setLeftCount(EditText comment_content, TextView mTextView) {
        mTextView.setText(String.valueOf(getInputCount(comment_content)) + "/140");
    }

    private long getInputCount(EditText comment_content) {

        return calculateLength(comment_content.getText().toString());
    }

    /**
     * Caps the weighted length of one EditText and refreshes its counter after every edit.
     */
    public class CheckTextWatcher implements TextWatcher {
        EditText comment_content;
        TextView mTextView;

        public CheckTextWatcher(EditText comment_content, TextView mTextView) {
            this.comment_content = comment_content;
            this.mTextView = mTextView;
        }

        /**
         * Cursor positions captured at the start of afterTextChanged; the trimming loop moves them
         * back as it deletes.
         */
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both selection ends are read before any change, so deletion starts from the text
            // just typed at the cursor.
            editStart = comment_content.getSelectionStart();
            editEnd = comment_content.getSelectionEnd();

            // The watcher detaches itself because setText below would otherwise call
            // afterTextChanged again recursively.
            comment_content.removeTextChangedListener(this);

            // Removes the character before the cursor until the rounded length is within 140; e.g.
            // 280 ASCII letters give exactly 140, and one more gives 140.5, which rounds to 141,
            // so that letter is removed.
            while (calculateLength(s.toString()) > MAX_COUNT) {
                // With a selection the range also covers the selected text, so a single pass
                // removes one character before it plus the selection.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Writing the trimmed text back and placing the cursor at the adjusted start keeps the
            // caret where the removed input had been.
            comment_content.setText(s);
            comment_content.setSelection(editStart);
            // Reattached only after the text is set, so later edits are checked again.
            comment_content.addTextChangedListener(this);
            // The counter is refreshed on every edit, trimmed or not.
            setLeftCount(comment_content, mTextView);
        }
    }

}
