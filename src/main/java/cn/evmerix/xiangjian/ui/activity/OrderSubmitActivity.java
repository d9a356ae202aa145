/*
 * Booking form for one of a teacher's courses. It receives the teacher id and the course as JSON,
 * shows the topic and duration, and prices the booking from the course's more_people_cost entry
 * for the chosen number of people. The radio group's listener and the question text watcher work
 * through the static accessors and chooseCount. On submit it requires a login and non-empty
 * time/place and question, then posts the order through OrderApi.postOrder, with
 * OrderSubmitCallback handling the reply.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RadioGroup;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.bean.TeacherDetailBean;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.OrderApi;
import cn.evmerix.xiangjian.ui.activity.login.LoginActivity;
import cn.evmerix.xiangjian.utils.GsonConverUtil;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.orhanobut.logger.Logger;

import retrofit2.Call;

import unnamed.OrderSubmitBackClickListener;
import unnamed.OrderSubmitCheckedChangeListener;
import unnamed.OrderSubmitTextWatcher;
import unnamed.OrderSubmitCallback;

/**
 * Des: 提交预约界面
 */
public class OrderSubmitActivity extends BaseHeadActivity implements View.OnClickListener {

    private AppCompatEditText timeInput;
    private AppCompatEditText questionInput;
    private RadioGroup peopleGroup;
    private AppCompatButton submitButton;
    private AppCompatTextView subtotalView;
    private AppCompatRadioButton radioOnePerson;
    private AppCompatRadioButton radioTwoPerson;
    private AppCompatRadioButton radioThreePerson;
    private AppCompatRadioButton radioFourPerson;
    private AppCompatTextView topicView;  // 预约话题
    private AppCompatTextView priceView;  // 费用
    private AppCompatTextView durationView;  // 时长
    private AppCompatTextView feeView;

    private TeacherDetailBean.CourseListBean courseBean;
    /**
     * Taken from the "teacher_id" extra, and 0 when that extra is absent.
     */
    private int teacherId;

    /**
     * These static getters let the listeners outside the class reach the radio buttons and the
     * subtotal view.
     */
    public static AppCompatRadioButton getRadioOnePerson(OrderSubmitActivity activity) {
        return activity.radioOnePerson;
    }

    public static AppCompatRadioButton getRadioTwoPerson(OrderSubmitActivity activity) {
        return activity.radioTwoPerson;
    }

    public static AppCompatRadioButton getRadioThreePerson(OrderSubmitActivity activity) {
        return activity.radioThreePerson;
    }

    public static AppCompatRadioButton getRadioFourPerson(OrderSubmitActivity activity) {
        return activity.radioFourPerson;
    }

    public static AppCompatTextView getSubtotalView(OrderSubmitActivity activity) {
        return activity.subtotalView;
    }

    /**
     * The course is passed as a JSON string under "course_detail" and parsed back in
     * initDefaultState.
     */
    public static void open(Context context, int mTeacherId, TeacherDetailBean.CourseListBean courseBean) {
        Intent intent = new Intent(context, OrderSubmitActivity.class);
        intent.putExtra("teacher_id", mTeacherId);
        intent.putExtra("course_detail", GsonConverUtil.objectToJson(courseBean));
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit);
        mContext = this;
        bindViews();
        initDefaultState();
    }

    private void initDefaultState() {
        showBackButton(new OrderSubmitBackClickListener(this));
        showTitle("预约");
        teacherId = getIntent().getExtras().getInt("teacher_id", 0);
        String json = getIntent().getExtras().getString("course_detail");
        // The extra must parse to a non-null course, since its fields are read immediately.
        courseBean = (TeacherDetailBean.CourseListBean)
                GsonConverUtil.jsonToBean(json, TeacherDetailBean.CourseListBean.class);
        topicView.setText(String.format("预约话题：%s", courseBean.title));
        durationView.setText(courseBean.duration);
        peopleGroup.setOnCheckedChangeListener(new OrderSubmitCheckedChangeListener(this));
        questionInput.addTextChangedListener(new OrderSubmitTextWatcher(this));

        // 1人预约
        peopleCount = 1;
        // Starts as a one-person booking, showing the price stored under key "1".
        selectCount(peopleCount);
    }

    /**
     * The count last passed to selectCount, sent as the people count when the order is posted.
     */
    private int peopleCount;  // 预约人数

    /**
     * Static hook for the radio-group listener to change the count.
     */
    public static void chooseCount(OrderSubmitActivity activity, int count) {
        activity.selectCount(count);
    }

    private void selectCount(int count) {
        Logger.i(GsonConverUtil.objectToJson(courseBean.more_people_cost));
        // The count becomes the map key as a string; for example, count 3 looks up "3". Every
        // count that can be selected needs an entry, because showPrice calls price.length() on the
        // result.
        String key = String.valueOf(count);
        peopleCount = count;
        showPrice(courseBean.more_people_cost.get(key));
    }

    private void showPrice(String price) {
        // With price "300", the text is "300 元/次", and only the characters 0 to 3 (the number) are
        // drawn at twice the size and in red.
        SpannableString span = new SpannableString(price + " 元/次");
        span.setSpan(new RelativeSizeSpan(2.0f), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_red)), 0, price.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(span);
    }

    private void bindViews() {
        timeInput = (AppCompatEditText) findViewById(R.id.edit_time);
        questionInput = (AppCompatEditText) findViewById(R.id.edit_question);
        subtotalView = (AppCompatTextView) findViewById(R.id.subtotal_view);
        radioOnePerson = (AppCompatRadioButton) findViewById(R.id.radio_one_person);
        radioTwoPerson = (AppCompatRadioButton) findViewById(R.id.radio_two_person);
        radioThreePerson = (AppCompatRadioButton) findViewById(R.id.radio_three_person);
        radioFourPerson = (AppCompatRadioButton) findViewById(R.id.radio_four_person);
        topicView = (AppCompatTextView) findViewById(R.id.topic_view);
        priceView = (AppCompatTextView) findViewById(R.id.price_view);
        durationView = (AppCompatTextView) findViewById(R.id.duration_view);
        feeView = (AppCompatTextView) findViewById(R.id.fee_view);
        peopleGroup = (RadioGroup) findViewById(R.id.radio_group);
        submitButton = (AppCompatButton) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        if (v == submitButton) {
            // A guest is sent to the login screen and the form is left as it is.
            if (!AccountHelper.isAppLogin()) {
                ToastHelper.ShowToast("请先登录", mContext);
                startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            // Trimming makes whitespace-only input count as empty.
            String question = questionInput.getText().toString().trim();
            String timePlace = timeInput.getText().toString().trim();
            // The time/place check comes first, so when both fields are empty only its toast
            // appears.
            if (TextUtils.isEmpty(timePlace)) {
                ToastHelper.ShowToast("请先填写见面时间和地点", mContext);
                return;
            }
            if (TextUtils.isEmpty(question)) {
                ToastHelper.ShowToast("请先填写问题描述", mContext);
                return;
            }

            UserBean user = AccountHelper.getUser();
            // The progress dialog is shown before the request is made; getUser must return a user
            // for user_id to be read.
            showProgressDialog();
            // The time and place go to postOrder's time_place, the question to its remark.
            Call<OrderDetailBean> call = OrderApi.create()
                    .postOrder(AccountHelper.getToken(), user.user_id, courseBean.course_id,
                            timePlace, question, peopleCount);
            addApiCall(call);
            call.enqueue(new OrderSubmitCallback(this));
        }
    }

}
