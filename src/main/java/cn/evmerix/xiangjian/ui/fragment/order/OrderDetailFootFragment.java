/*
 * Drives the footer bar of an order-detail screen. refreshDisplay picks a status image and sets up
 * a primary and a secondary button from the order's order_status and the viewer's role. Each
 * button setup installs a listener object that holds this fragment, and those listeners reach back
 * through the public static forwarders near the end. The forwarders open confirmation or reason
 * dialogs, start the wallet, payment, comment or time-and-place screens, or send Retrofit order
 * calls. orderBean is the shared state: refreshDisplay and returned screen results replace it, and
 * every call and launch reads its order_sn, so onCreateView must run before anything else.
 */
package cn.evmerix.xiangjian.ui.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.bean.OrderDetailBean.TimePlace;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.OrderApi;
import cn.evmerix.xiangjian.ui.activity.CommentActivity;
import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;
import cn.evmerix.xiangjian.ui.activity.OrderPayActivity;
import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressListActivity;
import cn.evmerix.xiangjian.ui.activity.WalletActivity;
import cn.evmerix.xiangjian.ui.dialog.CommonMenuTwoDialog;
import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;
import cn.evmerix.xiangjian.ui.dialog.OrderAddressSelectDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import unnamed.WalletClickListener;
import unnamed.AddTimePlaceClickListener;
import unnamed.ModifyTimePlaceClickListener;
import unnamed.SelectTimePlaceClickListener;
import unnamed.PayClickListener;
import unnamed.AcceptContractClickListener;
import unnamed.RejectContractClickListener;
import unnamed.CompleteMeetingDialogListener;
import unnamed.CancelOrderCallback;
import unnamed.CompleteMeetingCallback;
import unnamed.CancelAcceptedMeetingDialogListener;
import unnamed.AddressSelectDialogListener;
import unnamed.AcceptAddressTimeCallback;
import unnamed.TeacherAcceptOrderCallback;
import unnamed.RejectReasonDialogListener;
import unnamed.TeacherRejectOrderCallback;
import unnamed.CustomerCancelReasonMenuListener;
import unnamed.TeacherCancelReasonMenuListener;
import unnamed.TeacherCancelMeetingDialogListener;
import unnamed.OrderDetailFootConfirmListener;
import unnamed.OrderDetailFootFirstClickListener;
import unnamed.OrderDetailFootSecondClickListener;
import unnamed.OrderDetailFootOtherClickListener;

/**
 * Implements View.OnClickListener only for the secondary button's default cancel behaviour;
 * onClick does nothing for the primary button, whose real click handling comes from the listener
 * objects that the show...Button methods install.
 */
public class OrderDetailFootFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code for both ways of opening the time-and-place list screen; onActivityResult
     * matches it to read back the updated order.
     */
    public static final int REQUEST_CODE_ADDRESS = 123;
    /**
     * Request code for the comment screen; onActivityResult matches it to read back the order
     * after a review is written.
     */
    public static final int REQUEST_CODE_COMMENT = 124;

    /**
     * Set in onCreateView; findViewById searches only this view, so any lookup before onCreateView
     * throws a NullPointerException.
     */
    private View rootView;
    private ImageView statusImage;
    private Button primaryButton;
    private Button secondaryButton;

    /**
     * Null until refreshDisplay or onActivityResult stores an order; onClick, every screen launch
     * and every API call dereference it, so refreshDisplay must have run before the buttons can be
     * used.
     */
    private OrderDetailBean orderBean;
    /**
     * Host activity, cast once in onCreateView; the API methods use it for the progress dialog and
     * for registering calls, and openWalletActivity uses it as the Intent context.
     */
    private OrderDetailActivity activity;

    /**
     * Scoped lookup so findViews can resolve ids inside the inflated footer layout rather than the
     * whole activity.
     */
    public View findViewById(int resId) {
        return rootView.findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_order_detail_foot, container, false);

        findViews();
        // The host must be an OrderDetailActivity; any other host makes this cast throw a
        // ClassCastException.
        activity = (OrderDetailActivity) getActivity();

        return rootView;
    }

    private void findViews() {
        statusImage = (ImageView) findViewById(R.id.statusImage);

        primaryButton = (Button) findViewById(R.id.primaryButton);
        secondaryButton = (Button) findViewById(R.id.secondaryButton);

        // Both buttons start with this fragment as their listener. The show...Button methods later
        // replace the primary listener, and showAcceptContractButtons replaces the secondary one.
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares view identity, so only these two exact Button instances are recognised.
        if (view == primaryButton) {
        } else if (view == secondaryButton) {
            // Any role other than TYPE_CUSTOMER goes to the else branch, not only teachers.
            if (orderBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                //用户
                if (orderBean.pay_status == 0) {
                    showCancelOrderDialog();
                } else {
                    if (orderBean.order_status == 20) {
                        showCancelOrderDialog();
                    } else {
                        //取消约见
                        showTeacherCancelMeetingDialog();
                    }
                }
            } else {
                //导师
                //取消约见
                showCancelAcceptedMeetingDialog();
            }
        }
    }

    /**
     * Shown to non-customer viewers from onClick; the confirm and cancel handling lives in
     * CancelAcceptedMeetingDialogListener, which receives this fragment.
     */
    private void showCancelAcceptedMeetingDialog() {
        CommonNormalDialog dialog = new CommonNormalDialog(getActivity(), new CancelAcceptedMeetingDialogListener(this));
        dialog.setTitle("取消约见");
        dialog.setContent("由于你已接受约见，如果取消本次约见，「想见」将通知学员，约见将在其同意后取消，费用将退还给学员");
        dialog.setPositiveText("我意已决");
        dialog.setNegativeText("朕再斟酌下");
        dialog.show();
    }

    /**
     * hasAgree chooses between showing a warning line about credibility and hiding the content
     * area entirely. Outside code reaches this through showCustomerCancelReason, and the chosen
     * reason goes to CustomerCancelReasonMenuListener.
     */
    private void showCustomerCancelReasonDialog(boolean hasAgree) {
        CommonMenuTwoDialog dialog = new CommonMenuTwoDialog(getActivity(), new CustomerCancelReasonMenuListener(this));
        dialog.setMenu(getResources().getStringArray(R.array.order_reasons_teacher));
        dialog.setTitle("为什么取消了呢？");
        if (hasAgree) {
            dialog.setContent("学员已收到你的约见，多次取消订单会影响信誉");
        } else {
            dialog.hideContent();
        }
        dialog.show();
    }

    /**
     * Same layout as showCustomerCancelReasonDialog but with the other reason array, the other
     * warning text and TeacherCancelReasonMenuListener; reached through showTeacherCancelReason.
     */
    private void showTeacherCancelReasonDialog(boolean hasAgree) {
        CommonMenuTwoDialog dialog = new CommonMenuTwoDialog(getActivity(), new TeacherCancelReasonMenuListener(this));
        dialog.setMenu(getResources().getStringArray(R.array.order_reasons_customer));
        dialog.setTitle("为什么取消了呢？");
        if (hasAgree) {
            dialog.setContent("导师已收到你的约见，多次取消订单会影响信誉");
        } else {
            dialog.hideContent();
        }
        dialog.show();
    }

    /**
     * Reached from onClick for a customer whose order is paid and whose order_status is not 20.
     */
    private void showTeacherCancelMeetingDialog() {
        CommonNormalDialog dialog = new CommonNormalDialog(getActivity(), new TeacherCancelMeetingDialogListener(this));
        dialog.setTitle("取消约见");
        dialog.setContent("导师已在安排时间，如果取消本次约见，「想见」将通知导师，约见将在其同意后取消，费用将退还到你的钱包");
        dialog.setPositiveText("我意已决");
        dialog.setNegativeText("朕再斟酌下");
        dialog.show();
    }

    /**
     * Plain yes/no confirmation for cancelling. The positive choice is handled by
     * OrderDetailFootConfirmListener, which holds this fragment and can call the static
     * forwarders.
     */
    private void showCancelOrderDialog() {
        CommonNormalDialog dialog = new CommonNormalDialog(getActivity(), new OrderDetailFootConfirmListener(this));
        dialog.setTitle("取消订单");
        dialog.setContent("是否确认取消订单？");
        dialog.setPositiveText("我意已决");
        dialog.setNegativeText("朕再斟酌下");
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs the matching request code, RESULT_OK and non-null data, so a screen
        // closed without a result leaves orderBean unchanged.
        if (requestCode == REQUEST_CODE_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            //时间地点修改更新
            Bundle bundle = data.getExtras();
            // The key must match what the time-and-place screen puts into its result; a different
            // key yields null and the null order is still stored and passed on.
            OrderDetailBean order = bundle.getParcelable("extras_bean");
            this.orderBean = order;
            // This local variable shadows the activity field. The update goes through the host's
            // refreshDisplay rather than directly to this fragment's refreshDisplay.
            OrderDetailActivity activity = (OrderDetailActivity) getActivity();
            activity.refreshDisplay(orderBean);
        }
        if (requestCode == REQUEST_CODE_COMMENT && resultCode == Activity.RESULT_OK && data != null) {
            //评论完成
            Bundle bundle = data.getExtras();
            // The comment screen returns the order under a different key than the time-and-place
            // screen, so each branch reads its own key.
            OrderDetailBean order = bundle.getParcelable("extras_order_bean");
            this.orderBean = order;
            OrderDetailActivity activity = (OrderDetailActivity) getActivity();
            activity.refreshDisplay(orderBean);
        }
    }

    /**
     * Must be called after onCreateView, because every branch below touches statusImage or the
     * buttons found there.
     */
    public void refreshDisplay(OrderDetailBean orderDetailBean) {
        this.orderBean = orderDetailBean;

        // The secondary button's label and listener are reset first because
        // showAcceptContractButtons replaces both. Without the reset, a later status would keep
        // the reject label and reject listener.
        secondaryButton.setText("取消订单");
        secondaryButton.setOnClickListener(this);
        // buttons and status image depend on the order status and the viewer's role
        switch (orderDetailBean.order_status) {
            // Status 10 is handled the same for every role. A status with no case here leaves the
            // image and the primary button as an earlier call set them, and within role-specific
            // cases a role that is neither customer nor teacher changes nothing.
            case 10:
                statusImage.setImageResource(R.drawable.order_foot_status_action);
                showPayButton();
                break;
            // Cases 20 and 25 behave the same: the customer waits with no primary button, while
            // the teacher gets accept and reject buttons and the action image.
            case 20:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    hidePrimaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    showAcceptContractButtons();
                    statusImage.setImageResource(R.drawable.order_foot_status_action);
                }
                break;
            case 25:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    hidePrimaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    showAcceptContractButtons();
                    statusImage.setImageResource(R.drawable.order_foot_status_action);
                }
                break;
            // Only the teacher gets an action here, the add-time-and-place button; both roles see
            // the waiting image.
            case 30:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    hidePrimaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    showAddTimePlaceButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                }
                break;
            // Both roles have a time-and-place action: the customer selects among proposals and
            // the teacher modifies them.
            case 40:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    showSelectTimePlaceButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    showModifyTimePlaceButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                }
                break;
            // Cases 45 and 47 behave the same: only the teacher gets the confirm-meeting button.
            case 45:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    hidePrimaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    showConfirmMeetingButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                }
                break;
            case 47:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    hidePrimaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    showConfirmMeetingButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                }
                break;
            // The customer gets the review button and keeps the secondary button; the teacher has
            // both buttons hidden.
            case 50:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    showReviewButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    hidePrimaryButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                }
                break;

            // Cases 60, 62 and 63 behave the same: the met image for both roles, no buttons for
            // the customer, and only the wallet button for the teacher.
            case 60:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    hidePrimaryButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_met);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    showWalletButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_met);
                }
                break;
            // Differs from 60 only for the customer, who gets the follow-up review button with the
            // waiting image instead of the met image.
            case 61:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    showFollowUpButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    showWalletButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_met);
                }
                break;
            case 62:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    hidePrimaryButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_met);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    showWalletButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_met);
                }
                break;
            case 63:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    hidePrimaryButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_met);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    showWalletButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_met);
                }
                break;
            // Cases 70, 80, 82, 89 and 109 show the closed image and give only the customer a
            // wallet button; the teacher gets no buttons.
            case 70:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    showWalletButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_closed);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    hidePrimaryButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_closed);
                }
                break;
            case 80:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    hideSecondaryButton();
                    showWalletButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_closed);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    hidePrimaryButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_closed);
                }
                break;
            // Cases 81 and 83 ignore the role: closed image and both buttons hidden.
            case 81:
                statusImage.setImageResource(R.drawable.order_foot_status_closed);
                hideSecondaryButton();
                hidePrimaryButton();
                break;
            case 82:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    hideSecondaryButton();
                    showWalletButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_closed);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    hidePrimaryButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_closed);
                }
                break;
            case 83:
                hidePrimaryButton();
                hideSecondaryButton();
                statusImage.setImageResource(R.drawable.order_foot_status_closed);
                break;
            case 89:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    hideSecondaryButton();
                    showWalletButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_closed);
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    hidePrimaryButton();
                    hideSecondaryButton();
                    statusImage.setImageResource(R.drawable.order_foot_status_closed);
                }
                break;
            // Cases 90, 94 and 95 ignore the role: waiting image and both buttons hidden.
            case 90:
                statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                hidePrimaryButton();
                hideSecondaryButton();
                break;
            case 94:
                statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                hidePrimaryButton();
                hideSecondaryButton();
                break;
            case 95:
                statusImage.setImageResource(R.drawable.order_foot_status_waiting);
                hidePrimaryButton();
                hideSecondaryButton();
                break;
            case 109:
                if (orderDetailBean.role == OrderDetailBean.TYPE_CUSTOMER) {
                    statusImage.setImageResource(R.drawable.order_foot_status_closed);
                    hideSecondaryButton();
                    showWalletButton();
                } else if (orderDetailBean.role == OrderDetailBean.TYPE_TEACHER) {
                    statusImage.setImageResource(R.drawable.order_foot_status_closed);
                    hidePrimaryButton();
                    hideSecondaryButton();
                }

                break;
        }
    }

    /**
     * Like every show...Button method, this sets the button visible again because an earlier
     * refresh may have hidden it. It also installs a fresh listener, and that listener class
     * decides what a click does.
     */
    private void showReviewButton() {
        primaryButton.setVisibility(View.VISIBLE);

        primaryButton.setText("评价");
        primaryButton.setOnClickListener(new OrderDetailFootFirstClickListener(this));

    }

    /**
     * Used only for the customer at status 61; its listener is a different class from the review
     * button's.
     */
    private void showFollowUpButton() {
        primaryButton.setVisibility(View.VISIBLE);

        primaryButton.setText("追评");
        primaryButton.setOnClickListener(new OrderDetailFootSecondClickListener(this));
    }

    /**
     * Used for the teacher at statuses 45 and 47; the listener can open showCompleteMeetingDialog
     * through showCompleteMeeting.
     */
    private void showConfirmMeetingButton() {
        primaryButton.setVisibility(View.VISIBLE);

        primaryButton.setText("确认已见面");
        primaryButton.setOnClickListener(new OrderDetailFootOtherClickListener(this));
    }

    /**
     * Used for teachers after a meeting and for customers on several closed statuses.
     */
    private void showWalletButton() {
        primaryButton.setVisibility(View.VISIBLE);

        primaryButton.setText("我的钱包");
        primaryButton.setOnClickListener(new WalletClickListener(this));
    }

    /**
     * Used only for the teacher at status 30.
     */
    private void showAddTimePlaceButton() {
        primaryButton.setVisibility(View.VISIBLE);

        primaryButton.setText("添加见面时间和地点");
        primaryButton.setOnClickListener(new AddTimePlaceClickListener(this));
    }

    /**
     * Used only for the teacher at status 40.
     */
    private void showModifyTimePlaceButton() {
        primaryButton.setVisibility(View.VISIBLE);

        primaryButton.setText("修改见面时间和地点");
        primaryButton.setOnClickListener(new ModifyTimePlaceClickListener(this));
    }

    /**
     * Used only for the customer at status 40.
     */
    private void showSelectTimePlaceButton() {
        primaryButton.setVisibility(View.VISIBLE);

        primaryButton.setText("选择见面时间和地点");
        primaryButton.setOnClickListener(new SelectTimePlaceClickListener(this));
    }

    /**
     * Used at status 10 for any role; the listener can reach pay through payOrder.
     */
    private void showPayButton() {
        primaryButton.setVisibility(View.VISIBLE);

        primaryButton.setText("去付款");
        primaryButton.setOnClickListener(new PayClickListener(this));
    }

    /**
     * Apart from the reset in refreshDisplay, this is the only place that changes the secondary
     * button's label and listener. That is why refreshDisplay resets them on every call.
     */
    private void showAcceptContractButtons() {
        primaryButton.setVisibility(View.VISIBLE);

        primaryButton.setText("接受约见");
        primaryButton.setOnClickListener(new AcceptContractClickListener(this));

        secondaryButton.setText("拒绝约见");
        secondaryButton.setOnClickListener(new RejectContractClickListener(this));
    }

    private void openWalletActivity() {
        // No result is expected from the wallet screen, so plain startActivity is used.
        startActivity(new Intent(activity, WalletActivity.class));
    }

    /**
     * Sends only the order number. The edited order comes back in onActivityResult under
     * REQUEST_CODE_ADDRESS with the key extras_bean.
     */
    private void openTimeAddressListActivity() {
        Intent intent = new Intent(getActivity(), OrderTimeAndAddressListActivity.class);
        intent.putExtra("extras_order_sn", orderBean.detail.order_sn);
        startActivityForResult(intent, REQUEST_CODE_ADDRESS);
    }

    private void openTimeAddressListWithBeans(List<TimePlace> items) {
        Intent intent = new Intent(getActivity(), OrderTimeAndAddressListActivity.class);
        intent.putExtra("extras_order_sn", orderBean.detail.order_sn);
        // The list must be an ArrayList at runtime; any other List implementation makes this cast
        // throw a ClassCastException.
        intent.putParcelableArrayListExtra("extras_beans", (ArrayList<? extends Parcelable>) items);
        startActivityForResult(intent, REQUEST_CODE_ADDRESS);
    }

    /**
     * The intent is built by CommentActivity.getOpenIntent from the order number. The result comes
     * back under REQUEST_CODE_COMMENT with the key extras_order_bean.
     */
    private void openCommentActivity() {
        Intent intent = CommentActivity.getOpenIntent(getActivity(), orderBean.detail.order_sn);
        startActivityForResult(intent, REQUEST_CODE_COMMENT);
    }

    /**
     * Unlike the cancel dialogs, this one uses neutral labels and explicit colour styling for both
     * buttons. CompleteMeetingDialogListener can go on to completeMeeting2 through
     * completeMeeting.
     */
    private void showCompleteMeetingDialog() {
        CommonNormalDialog dialog = new CommonNormalDialog(getActivity(), new CompleteMeetingDialogListener(this));
        dialog.setTitle("完成订单");
        dialog.setContent("是否确认已见面");
        dialog.setPositiveText("确定");
        dialog.setNegativeText("取消");
        dialog.setPositiveBuleColor();
        dialog.setNegativeGrayColor();
        dialog.show();
    }

    /**
     * 取消订单
     */
    private void cancelOrder2(String selectionResult) {
        // Every API method here follows the same order: show the progress dialog, build the
        // Retrofit call with the current user's token and order number, register the call with the
        // host, then enqueue it. enqueue runs asynchronously, and the callback receives this
        // fragment.
        activity.showProgressDialog();
        Call<OrderDetailBean> call = OrderApi.getInstance().cancelOrder(AccountHelper.getUser().token, orderBean.detail.order_sn, selectionResult);
        // Registering the call before enqueueing hands the host a reference to it while the
        // request is in flight.
        activity.addApiCall(call);
        call.enqueue(new CancelOrderCallback(this));
    }

    /**
     * 完成订单
     */
    private void completeMeeting2() {
        activity.showProgressDialog();
        // Sends no extra argument beyond the token and order number; CompleteMeetingCallback
        // handles the reply.
        Call<OrderDetailBean> call = OrderApi.getInstance().completeMeeting(AccountHelper.getUser().token, orderBean.detail.order_sn);
        activity.addApiCall(call);
        call.enqueue(new CompleteMeetingCallback(this));
    }

    /**
     * 选择地点时间
     */
    private void selectAddress() {
        // The dialog is given the order's time_place list to choose from.
        // AddressSelectDialogListener can go on to acceptAddressAndTime through acceptTimePlace.
        new OrderAddressSelectDialog(getActivity(), new AddressSelectDialogListener(this), orderBean.time_place).show();
    }

    private void hidePrimaryButton() {
        // GONE removes the button from layout entirely, so the remaining button can take its
        // space, unlike INVISIBLE.
        primaryButton.setVisibility(View.GONE);
    }

    private void hideSecondaryButton() {
        secondaryButton.setVisibility(View.GONE);
    }

    /**
     * The selected value is passed to the API unchanged; the dialog listener decides what it is.
     */
    private void acceptAddressAndTime(int selected) {
        activity.showProgressDialog();
        Call<OrderDetailBean> call = OrderApi.getInstance().acceptAddressAndTime(AccountHelper.getUser().token, orderBean.detail.order_sn, selected);
        activity.addApiCall(call);
        call.enqueue(new AcceptAddressTimeCallback(this));
    }

    /**
     * These public static methods let the listener and callback classes, which live in another
     * package, reach this fragment's private methods and fields. Each one only forwards to its
     * private counterpart.
     */
    public static void startCommentActivity(OrderDetailFootFragment fragment) {
        fragment.openCommentActivity();
    }

    public static void acceptTimePlace(OrderDetailFootFragment fragment, int selected) {
        fragment.acceptAddressAndTime(selected);
    }

    public static void cancelOrder(OrderDetailFootFragment fragment, String str) {
        fragment.cancelOrder2(str);
    }

    public static void startTimeAddressListWithBeans(OrderDetailFootFragment fragment, List<TimePlace> list) {
        fragment.openTimeAddressListWithBeans(list);
    }

    public static void showCustomerCancelReason(OrderDetailFootFragment fragment, boolean z) {
        fragment.showCustomerCancelReasonDialog(z);
    }

    public static void showCompleteMeeting(OrderDetailFootFragment fragment) {
        fragment.showCompleteMeetingDialog();
    }

    public static void teacherRejectOrder(OrderDetailFootFragment fragment, String str) {
        fragment.teacherRejectOrder2(str);
    }

    public static void showTeacherCancelReason(OrderDetailFootFragment fragment, boolean z) {
        fragment.showTeacherCancelReasonDialog(z);
    }

    public static void startWalletActivity(OrderDetailFootFragment fragment) {
        fragment.openWalletActivity();
    }

    public static void startTimeAddressListActivity(OrderDetailFootFragment fragment) {
        fragment.openTimeAddressListActivity();
    }

    /**
     * Lets the listeners and callbacks read the order currently shown, for example to inspect
     * status or time_place.
     */
    public static OrderDetailBean getOrderBean(OrderDetailFootFragment fragment) {
        return fragment.orderBean;
    }

    public static void showAddressSelect(OrderDetailFootFragment fragment) {
        fragment.selectAddress();
    }

    public static void payOrder(OrderDetailFootFragment fragment) {
        fragment.pay();
    }

    public static void teacherAcceptOrder(OrderDetailFootFragment fragment) {
        fragment.teacherAcceptOrder2();
    }

    public static void showRejectReason(OrderDetailFootFragment fragment) {
        fragment.showRejectReasonDialog();
    }

    public static void completeMeeting(OrderDetailFootFragment fragment) {
        fragment.completeMeeting2();
    }

    /**
     * Exposes the host activity stored in onCreateView. It is null if read before the view has
     * been created.
     */
    public static OrderDetailActivity getOrderActivity(OrderDetailFootFragment fragment) {
        return fragment.activity;
    }

    /**
     * 接受约见
     */
    private void teacherAcceptOrder2() {
        activity.showProgressDialog();
        // Passes a fixed 2 as the last argument, the same trailing value that teacherRejectOrder2
        // sends.
        Call<OrderDetailBean> call = OrderApi.getInstance().teacherAcceptOrder(AccountHelper.getUser().token, orderBean.detail.order_sn, 2);
        activity.addApiCall(call);
        call.enqueue(new TeacherAcceptOrderCallback(this));
    }

    /**
     * Passes the menu as a resource id, whereas the cancel-reason dialogs pass an already resolved
     * string array. RejectReasonDialogListener can forward the chosen reason to
     * teacherRejectOrder2 through teacherRejectOrder.
     */
    private void showRejectReasonDialog() {
        CommonMenuTwoDialog dialog = new CommonMenuTwoDialog(getActivity(), new RejectReasonDialogListener(this));
        dialog.setTitle("为什么拒绝呢？");
        dialog.hideContent();
        dialog.setMenu(R.array.order_reasons_teacher);
        dialog.show();
    }

    private void pay() {
        // Opened through OrderPayActivity.open without a request code, so the payment result never
        // reaches onActivityResult here.
        OrderPayActivity.open(getActivity(), orderBean);
    }

    /**
     * 拒绝
     */
    private void teacherRejectOrder2(String reason) {
        // Same sequence as the other API methods, with the reason string added before the fixed
        // trailing 2.
        activity.showProgressDialog();
        Call<OrderDetailBean> call = OrderApi.getInstance().teacherRejectOrder(AccountHelper.getUser().token, orderBean.detail.order_sn, reason, 2);
        activity.addApiCall(call);
        call.enqueue(new TeacherRejectOrderCallback(this));
    }

}
