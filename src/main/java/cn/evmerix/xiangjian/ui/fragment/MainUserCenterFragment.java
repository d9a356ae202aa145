/*
 * Builds the "mine" tab: avatar, name, a profile header, a share action, and rows that each open
 * an activity through one entry listener type. showUser sets the header action, the apply and
 * teacher-manager rows, and the name and avatar from the current login state. It runs when the
 * view is created and again on each user-info refresh or logout event. EventBus registration is
 * tied to the view: it happens in onCreateView and is undone in onDestroyView. share builds the
 * app's share bean and shows the general share dialog.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.ShareBean;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.event.LoginOutEvent;
import cn.evmerix.xiangjian.event.UserInfoRefreshEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.http.ApiConfig;
import cn.evmerix.xiangjian.ui.activity.FavoriteListActivity;
import cn.evmerix.xiangjian.ui.activity.MessageActivity;
import cn.evmerix.xiangjian.ui.activity.OrderCustomerListActivity;
import cn.evmerix.xiangjian.ui.activity.OrderListActivity;
import cn.evmerix.xiangjian.ui.activity.SettingActivity;
import cn.evmerix.xiangjian.ui.activity.ToBeTeacherApplyActivity;
import cn.evmerix.xiangjian.ui.activity.ToBeTeacherApplyingActivity;
import cn.evmerix.xiangjian.ui.activity.UserInfoActivity;
import cn.evmerix.xiangjian.ui.activity.WalletActivity;
import cn.evmerix.xiangjian.ui.activity.question.QuestionListAnswerActivity;
import cn.evmerix.xiangjian.ui.activity.question.QuestionListAskActivity;
import cn.evmerix.xiangjian.ui.activity.question.QuestionListBuyActivity;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherManagerActivity;
import cn.evmerix.xiangjian.ui.dialog.ShareDialog;
import cn.evmerix.xiangjian.view.combinedView.CircleAvatarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MainUserCenterActionListener;
import unnamed.MainUserCenterEntryClickListener;
import unnamed.MainUserCenterInfoClickListener;

/**
 * “我的”标签：个人资料入口、分享，以及钱包、订单、问答等各个入口
 */
public class MainUserCenterFragment extends BaseFragment {
    private CircleAvatarView avatarView;
    private TextView nameView;
    private View infoLayout;
    private View toBeTeacherView;
    private View teacherManagerView;

    /**
     * Static so the action listener can call it. The title is the app name, summary and content
     * are the same app summary string, and the link is the base domain. It needs the fragment
     * attached, because getString and getActivity need a host.
     */
    public static void share(MainUserCenterFragment fragment) {
        ShareBean shareBean = new ShareBean();
        shareBean.title = fragment.getString(R.string.app_name);
        shareBean.summary = fragment.getString(R.string.share_app_summary);
        shareBean.content = fragment.getString(R.string.share_app_summary);
        shareBean.shareUrl = ApiConfig.getBaseDomain();
        new ShareDialog(fragment.getActivity(), shareBean).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_user_center, container, false);
        avatarView = (CircleAvatarView) rootView.findViewById(R.id.user_center_avatar);
        nameView = (TextView) rootView.findViewById(R.id.user_center_name);
        infoLayout = rootView.findViewById(R.id.user_center_info_layout);
        toBeTeacherView = rootView.findViewById(R.id.user_center_to_be_teacher);
        teacherManagerView = rootView.findViewById(R.id.user_center_teacher_manager);
        // The share row uses the action listener. The rows below use the entry listener.
        rootView.findViewById(R.id.user_center_share).setOnClickListener(new MainUserCenterActionListener(this));
        entry(rootView, R.id.user_center_messages, MessageActivity.class);
        entry(rootView, R.id.user_center_wallet, WalletActivity.class);
        entry(rootView, R.id.user_center_favorite, FavoriteListActivity.class);
        entry(rootView, R.id.user_center_my_teacher_orders, OrderListActivity.class);
        entry(rootView, R.id.user_center_my_customer_orders, OrderCustomerListActivity.class);
        entry(rootView, R.id.user_center_my_ask, QuestionListAskActivity.class);
        entry(rootView, R.id.user_center_my_answer, QuestionListAnswerActivity.class);
        entry(rootView, R.id.user_center_my_buy, QuestionListBuyActivity.class);
        // The teacher manager row gets its listener here, and showUser only toggles whether it is
        // visible.
        entry(rootView, R.id.user_center_teacher_manager, TeacherManagerActivity.class);
        entry(rootView, R.id.user_center_setting, SettingActivity.class);
        // showUser uses every view field looked up above, so it has to come after them.
        showUser();
        // Paired with unregister in onDestroyView, so the handlers only run while the views they
        // update exist.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Looks the row up by id and attaches a listener that opens the given activity class.
     */
    private void entry(View rootView, int id, Class<?> target) {
        rootView.findViewById(id).setOnClickListener(new MainUserCenterEntryClickListener(this, target));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserInfoRefreshEvent event) {
        showUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginOutEvent event) {
        showUser();
    }

    /**
     * Each call replaces the listeners, visibility and text it sets, so running it again for every
     * event leaves no stale state.
     */
    private void showUser() {
        // 未登录时点头部先去登录（isLoginAndOpenLogin），登录后（app 或微信）打开个人资料
        infoLayout.setOnClickListener(AccountHelper.isAppLogin() || AccountHelper.isWxLogin()
                ? new MainUserCenterInfoClickListener(this) : new MainUserCenterEntryClickListener(this, UserInfoActivity.class));
        // This is null when nobody is logged in, and each use below checks for that.
        UserBean user = AccountHelper.getUser();
        // 申请审核中时打开“审核中”页面，否则打开申请表
        toBeTeacherView.setOnClickListener(new MainUserCenterEntryClickListener(this, user != null && user.isApplyingTeacher()
                ? ToBeTeacherApplyingActivity.class : ToBeTeacherApplyActivity.class));
        // 导师管理只给导师（它读导师资料），导师不再申请
        boolean teacher = user != null && user.isTeacher();
        // A null user counts as not a teacher, so logged-out users see the apply row and not the
        // teacher manager row.
        toBeTeacherView.setVisibility(teacher ? View.GONE : View.VISIBLE);
        teacherManagerView.setVisibility(teacher ? View.VISIBLE : View.GONE);
        // Name and avatar need an app login and a user. A WeChat-only login therefore shows the
        // not-logged-in text and the default icon, even though the header then uses the profile
        // listener.
        if (AccountHelper.isAppLogin() && user != null) {
            nameView.setText(user.getName());
            GlideHelper.loadAvatar(getActivity(), user.avatar, avatarView.getImage());
        } else {
            nameView.setText(R.string.user_center_not_login);
            avatarView.getImage().setImageResource(R.drawable.default_user_icon);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the parent tears down, matching the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
