/*
 * Shows an order's details from an OrderDetailBean passed in the arguments. bindDetail fills the
 * text fields, then uses the role to choose which party's avatar area to show. Only on the
 * teacher's side is the student area clickable. Its clicks come back to onClick, which opens the
 * student's info page with the order detail.
 */
package cn.evmerix.xiangjian.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.ui.activity.OrderCustomerInfoActivity;
import cn.evmerix.xiangjian.ui.fragment.BaseFragment;
import cn.evmerix.xiangjian.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单详情：订单号、课程、人数、费用、学员的问题和期望的时间地点；导师从这里看学员的主页
 */
public class OrderInfoFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private View customAvatarArea;
    private OrderDetailBean detailBean;
    /**
     * Formats with the device's default locale and time zone as year, month and day plus 24-hour
     * hours and minutes.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    public static OrderInfoFragment create(OrderDetailBean bean) {
        OrderInfoFragment fragment = new OrderInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_info, container, false);
        detailBean = getArguments().getParcelable("bean");
        bindDetail();
        return rootView;
    }

    /**
     * Each id passed in must be a TextView in the order layout, or the cast fails.
     */
    private void setText(int id, CharSequence text) {
        ((TextView) rootView.findViewById(id)).setText(text);
    }

    private void bindDetail() {
        OrderDetailBean.DetailBean detail = detailBean.detail;
        setText(R.id.orderSn, detail.order_sn);
        // Date takes milliseconds since the epoch, so the stored timestamp goes through the util
        // conversion first.
        setText(R.id.orderTime, dateFormat.format(new Date(CommonUtil.phpTimeStamp2Java(detail.create_timestamp))));
        setText(R.id.courseTitle, detail.course_title);
        setText(R.id.courseTime, detail.course_duration);
        // Amounts are shown with a ¥ prefix and the count with a 人 suffix. For example,
        // people_count 3 shows as "3人".
        setText(R.id.coursePrice, "¥" + detail.course_cost);
        setText(R.id.orderPeopleCount, detail.people_count + "人");
        setText(R.id.orderTotalMoney, "¥" + detail.order_cost);
        setText(R.id.orderTotalMoneyFormula, detail.formula);
        setText(R.id.customQuestion, detail.remark);
        setText(R.id.customAddressAndTime, detail.time_place);

        // A student sees the teacher; a teacher sees the student and opens the student's profile.
        View teacherArea = rootView.findViewById(R.id.teacherAvatarArea);
        customAvatarArea = rootView.findViewById(R.id.customAvatarArea);
        // Only TYPE_CUSTOMER takes the first branch. Any other role value takes the teacher's
        // path.
        if (detailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
            customAvatarArea.setVisibility(View.GONE);
            teacherArea.setVisibility(View.VISIBLE);
            setText(R.id.teacherDesc, detail.teacher_realname);
            GlideHelper.loadAvatar(getActivity(), detail.teacher_avatar, (ImageView) rootView.findViewById(R.id.teacherAvatar));
        } else {
            teacherArea.setVisibility(View.GONE);
            customAvatarArea.setVisibility(View.VISIBLE);
            setText(R.id.customName, detail.student_nickname);
            setText(R.id.customNubmer, detail.student_mobile);
            GlideHelper.loadAvatar(getActivity(), detail.student_avatar, (ImageView) rootView.findViewById(R.id.customAvatar));
            // The listener is set only here, so onClick fires only for the teacher's view of the
            // order.
            customAvatarArea.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares against the stored view by identity. customAvatarArea is assigned in
        // bindDetail, so this works only after the view is built.
        if (v == customAvatarArea) {
            OrderCustomerInfoActivity.open(getActivity(), detailBean.detail);
        }
    }
}
