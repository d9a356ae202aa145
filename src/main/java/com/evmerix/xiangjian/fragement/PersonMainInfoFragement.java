/*
 * Shows the signed-in user's personal center and routes taps on its rows to other screens.
 * onCreateView inflates the layout and binds every field, onActivityCreated attaches the click
 * listeners, and each onResume rebuilds the visible rows, names, honor label and avatar from the
 * UserInfo cached in the host activity's figo_sp preferences. Network calls go through HttpUtil
 * with the stored token and answer on three Handlers. Pull-to-refresh saves a new profile,
 * onResume fetches index data that can force an update, flags newer cached data sets and sets
 * red-point badges here and on the host activity, and teacher status 2 also saves teacher info.
 * The code casts the host activity to HomeNaviActivity throughout.
 */
package com.evmerix.xiangjian.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.activity.ForceUpdateActivity;
import com.evmerix.xiangjian.activity.HelpCenterActivity;
import com.evmerix.xiangjian.activity.HomeNaviActivity;
import com.evmerix.xiangjian.activity.JJRActivity;
import com.evmerix.xiangjian.activity.JJRMeetStuActivity;
import com.evmerix.xiangjian.activity.MeetTeacherActivity;
import com.evmerix.xiangjian.activity.MyCollectionActivity;
import com.evmerix.xiangjian.activity.MyCrashActivity;
import com.evmerix.xiangjian.activity.PersonInfoActivity;
import com.evmerix.xiangjian.activity.SystemSetActivity;
import com.evmerix.xiangjian.activity.TeacherActivity;
import com.evmerix.xiangjian.activity.TeacherManageActivity;
import com.evmerix.xiangjian.activity.TeacherMeetStuActivity;
import com.evmerix.xiangjian.activity.WaitProfileActivity;
import com.evmerix.xiangjian.bean.Index;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.LoadBanner;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.BadgeView;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.evmerix.xiangjian.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lexing.lac.barcode2D.CaptureActivity;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 个人信息中心
 */
public class PersonMainInfoFragement extends Fragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    // 第一个箭头提示
    private ImageView badgeView1;
    // 第二个箭头提示
    private ImageView badgeView2;
    // 第三个箭头提示
    private ImageView badgeView3;

    // 头像
    private RoundImageView user_iv;

    // 我的收藏跳转
    private RelativeLayout collectionRv;
    // 个人信息跳转
    private RelativeLayout person_infoRv;
    // 帮助中心跳转
    private RelativeLayout help_center_Rv;
    // 我约的导师
    private RelativeLayout yydsRv;
    //我的崩溃
    private RelativeLayout crash_rv;
    // 我约的合约经纪人
    private RelativeLayout yyds_rv2;
    // 扫码登录
    private RelativeLayout scan_login_rv;
    /**
     * Row that is shown only when the cached broker status is 2 (set in onResume); tapping it
     * opens JJRMeetStuActivity.
     */
    private RelativeLayout yylb_rv3;
    /**
     * Title bar text view; findViewById gives it a fixed caption once at setup.
     */
    private TextView titleTv;
    // 系统设置下拉btn
    private TextView system_set_iv;
    // 用户名
    private TextView username_iv;

    // 经纪人入口布局
    private RelativeLayout to_jjr_rv;
    // 导师入口布局
    private RelativeLayout to_teacher_rv;
    // 导师管理布局
    private RelativeLayout teacher_my_manage_rv;

    // 用户荣誉
    private TextView userHover_tv1;
    // 用户保留荣誉
    private TextView userHover_tv2;
    /**
     * Second name view, used when there is no honor label; onResume switches between it and
     * username_iv so only one of them shows.
     */
    private TextView username_no_horor_iv;
    /**
     * View that takes input focus at setup through requestFocus; nothing else in this class reads
     * it.
     */
    private TextView focus_tv;
    // 导师或经纪人中间分割
    private View daoshi_jjr_line;

    // 刷新、加载、显示信息的面板
    private PullToRefreshView mPullToRefreshView;

    /**
     * Inflates a new activity_my layout on each call and binds all view fields through init before
     * returning it, so every field is non-null by the time onActivityCreated and onResume use
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_my, container, false);
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
        }
        // Must run before onActivityCreated, because setOnclickListener and onResume dereference
        // the fields bound here and would throw if they were still null.
        init(view);
        return view;
    }

    /**
     * 初始化界面布局
     */
    public void init(View view) {
        findViewById(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if this fragment is ever hosted by another activity;
        // the same cast recurs in every click case and handler.
        HomeNaviActivity rootActivity = (HomeNaviActivity)getActivity();
        setOnclickListener(rootActivity);
    }

    /**
     * 设置监听事件
     */
    public void setOnclickListener(HomeNaviActivity rootActivity) {
        // Every clickable row reports to this fragment's onClick, which dispatches on the view id,
        // so each id bound in findViewById needs a matching case there.
        yydsRv.setOnClickListener(this);
        collectionRv.setOnClickListener(this);
        person_infoRv.setOnClickListener(this);
        help_center_Rv.setOnClickListener(this);
        crash_rv.setOnClickListener(this);
        yyds_rv2.setOnClickListener(this);
        system_set_iv.setOnClickListener(this);
        scan_login_rv.setOnClickListener(this);
        yylb_rv3.setOnClickListener(this);
        to_jjr_rv.setOnClickListener(this);
        to_teacher_rv.setOnClickListener(this);
        teacher_my_manage_rv.setOnClickListener(this);
    }

    /**
     * 根据id匹配控件
     */
    protected void findViewById(View view) {
        // 导师管理
        teacher_my_manage_rv = (RelativeLayout)view.findViewById(R.id.teacher_my_manage_rv);
        //用户名（无荣誉）
        username_no_horor_iv = (TextView)view.findViewById(R.id.username_no_horor_iv);

        // 导师申请管理的中间线
        daoshi_jjr_line = view.findViewById(R.id.daoshi_jjr_line);
        // 经纪人入口布局
        to_jjr_rv = (RelativeLayout)view.findViewById(R.id.public_to_broker);
        // 导师入口布局
        to_teacher_rv = (RelativeLayout)view.findViewById(R.id.public_to_teacher);
        // 系统设置下拉btn
        system_set_iv = (TextView)view.findViewById(R.id.system_set_iv);
        //我约的合约经纪人
        yyds_rv2 = (RelativeLayout)view.findViewById(R.id.yyds_rv2);
        // 用户名
        username_iv = (TextView)view.findViewById(R.id.username_iv);
        // 我的用约导师
        yydsRv = (RelativeLayout)view.findViewById(R.id.yyds_rv);
        // 我的收藏
        collectionRv = (RelativeLayout)view.findViewById(R.id.collection_rv);
        // 个人信息跳转
        person_infoRv = (RelativeLayout)view.findViewById(R.id.person_info__rv);
        // 帮助中心跳转
        help_center_Rv = (RelativeLayout)view.findViewById(R.id.help_center_rv);
        // 标题
        titleTv = (TextView)view.findViewById(R.id.title);
        // The caption is set here only, not on resume, so it is written once per created view.
        titleTv.setText("我的");
        crash_rv = (RelativeLayout)view.findViewById(R.id.crash_rv);
        focus_tv = (TextView)view.findViewById(R.id.focus_tv);
        // Makes focus_tv focusable, including in touch mode, and gives it focus when the view is
        // built.
        requestFocus(focus_tv);
        // 头像
        user_iv = (RoundImageView)view.findViewById(R.id.user_iv);
        // num_tv carries the honor text shown in onResume; retain_num_tv is hidden on every resume
        // that has a cached profile.
        userHover_tv1 = (TextView)view.findViewById(R.id.num_tv);
        userHover_tv2 = (TextView)view.findViewById(R.id.retain_num_tv);
        scan_login_rv = (RelativeLayout)view.findViewById(R.id.scan_login_rv);
        yylb_rv3 = (RelativeLayout)view.findViewById(R.id.yylb_rv3);
        badgeView1 = (ImageView) view.findViewById(R.id.badgeView1);
        badgeView2 = (ImageView) view.findViewById(R.id.badgeView2);
        badgeView3 = (ImageView) view.findViewById(R.id.badgeView3);

        // All three row badges start visible; postHandler hides those whose flags come back false,
        // so until that reply arrives every badge shows.
        badgeView1.setVisibility(View.VISIBLE);
        badgeView2.setVisibility(View.VISIBLE);
        badgeView3.setVisibility(View.VISIBLE);

        // 下拉刷新控件
        mPullToRefreshView = (PullToRefreshView)view.findViewById(R.id.main_pull_refresh_view);
        // Both refresh directions report to this fragment; onHeaderRefresh and onFooterRefresh
        // each start getUserInfo.
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Seeds the "last updated" label with the current time in the device's locale format.
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        // 将主动刷新设定为不可见
        mPullToRefreshView.headerViewNotVisible(true);
        mPullToRefreshView.footerViewNotVisible(false);
    }

    /**
     * Styles a BadgeView as a red point at badge position 2, 9 by 9, with margins 3 and 20, and
     * then shows it.
     */
    public void setBadgeView(BadgeView badgeView){
        badgeView.setBadgePosition(2);
        badgeView.setBackgroundResource(R.drawable.red_point);
        badgeView.setWidth(9);
        badgeView.setHeight(9);
        badgeView.setBadgeMargin(3, 20);
        badgeView.show();
    }

    /**
     * Starts the profile request and closes the footer indicator right away, so the indicator
     * closes before the reply reaches getUserInfoHandler.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 获取个人信息
        getUserInfo();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    /**
     * 获取用户在鲜间的信息
     */
    public void getUserInfo() {
        // Does nothing, with no message, when there is no network or no stored token;
        // getPushMessage shows a toast in the same cases.
        if (HttpUtil.isExistNetwork(getActivity())) {
            String token = SharedPrefrenceUtil.getTokenInfo(((HomeNaviActivity)getActivity()).figo_sp);
            if (!Utility.isEmpty(token)) {
                // The token goes in an Object array alongside a URL holding a {0} placeholder; the
                // reply is handled by getUserInfoHandler, which expects msg.obj to be a Map of
                // strings.
                HttpUtil.newInstance().sendHttpGetRequest("/Api/User/getProfile?token={0}", new Object[] { token }, getUserInfoHandler);
            }
        }
    }

    // 获取用户在鲜间的信息
    private Handler getUserInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only stores the raw JSON body; the screen is not redrawn here, so the new profile
            // shows on the next onResume.
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                // Calling equals on the constant is null-safe, so a reply without a status field
                // is ignored rather than throwing.
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            // 保存个人信息
                            SharedPrefrenceUtil.saveUserInfo(((HomeNaviActivity)getActivity()).figo_sp, bodyData);
                        } catch (Exception e) {
                            // A failure to save is only printed, and the previous cached profile
                            // stays in use.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Navigation cases open their screen through the host's startActivityDefault, while the
        // broker and teacher entry rows choose between a waiting screen and the application screen
        // from cached statuses.
        switch (v.getId()) {
            case R.id.yyds_rv:// 我约的导师
                ((HomeNaviActivity)getActivity()).startActivityDefault(getActivity(), MeetTeacherActivity.class);
                break;
            case R.id.collection_rv://我的收藏
                ((HomeNaviActivity)getActivity()).startActivityDefault(getActivity(), MyCollectionActivity.class);
                break;
            case R.id.system_set_iv: // 系统设置
                ((HomeNaviActivity)getActivity()).startActivityDefault(getActivity(), SystemSetActivity.class);
                break;
            case R.id.public_to_broker: // 到经纪人
                // Broker status 1 opens WaitProfileActivity; any other status, or no cached
                // profile at all, opens JJRActivity.
                UserInfo jjrUserInfo = SharedPrefrenceUtil.getUserInfo(((HomeNaviActivity)getActivity()).figo_sp);
                if (jjrUserInfo != null && jjrUserInfo.getBroker() == 1) {
                    // 如果状态为待审核，显示当前状态信息
                    Intent broker_wait_profile_intent = new Intent(getActivity(), WaitProfileActivity.class);
                    Bundle jjr_bundle = new Bundle();
                    // The "from" extra tells WaitProfileActivity which application it is showing:
                    // 2 here for broker, 1 in the teacher case below.
                    jjr_bundle.putInt("from", 2);
                    broker_wait_profile_intent.putExtras(jjr_bundle);
                    ((HomeNaviActivity)getActivity()).startActivity(broker_wait_profile_intent);

                } else {
                    ((HomeNaviActivity)getActivity()).startActivityDefault(getActivity(), JJRActivity.class);
                }
                break;
            case R.id.public_to_teacher: // 到导师
                UserInfo teacherUserInfo = SharedPrefrenceUtil.getUserInfo(((HomeNaviActivity)getActivity()).figo_sp);
                // Mirrors the broker case: teacher status 1 opens WaitProfileActivity with from
                // set to 1, otherwise TeacherActivity opens.
                if (teacherUserInfo != null && teacherUserInfo.getTeacher() == 1) {
                    // 如果状态为待审核，显示当前状态信息
                    Intent broker_wait_profile_intent = new Intent(getActivity(), WaitProfileActivity.class);
                    Bundle jjr_bundle = new Bundle();
                    jjr_bundle.putInt("from", 1);
                    broker_wait_profile_intent.putExtras(jjr_bundle);
                    ((HomeNaviActivity)getActivity()).startActivity(broker_wait_profile_intent);

                } else {
                    ((HomeNaviActivity)getActivity()).startActivityDefault(getActivity(), TeacherActivity.class);
                }
                break;

            case R.id.teacher_my_manage_rv: // 导师管理
                ((HomeNaviActivity)getActivity()).startActivityDefault(getActivity(), TeacherManageActivity.class);
                break;
            case R.id.crash_rv:
                ((HomeNaviActivity)getActivity()).startActivityDefault(getActivity(), MyCrashActivity.class);
                break;
            case R.id.yyds_rv2:
                // Navigates only when teacher status is 2; with any other status, or no cached
                // profile, the tap hides this row and the teacher management row instead of
                // opening anything.
                UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(((HomeNaviActivity)getActivity()).figo_sp);
                if (userInfo != null) {
                    if (userInfo.getTeacher() == 2) {
                        ((HomeNaviActivity)getActivity()).startActivityDefault(getActivity(), TeacherMeetStuActivity.class);
                        yyds_rv2.setVisibility(View.VISIBLE);
                        teacher_my_manage_rv.setVisibility(View.VISIBLE);

                    } else {
                        // 不具备导师身份即隐藏导师入口
                        yyds_rv2.setVisibility(View.GONE);
                        teacher_my_manage_rv.setVisibility(View.GONE);
                    }
                }else{
                    yyds_rv2.setVisibility(View.GONE);
                    teacher_my_manage_rv.setVisibility(View.GONE);
                }
                break;
            case R.id.yylb_rv3:
                ((HomeNaviActivity)getActivity()).startActivityDefault(getActivity(), JJRMeetStuActivity.class);
                break;
            case R.id.scan_login_rv:
                ((HomeNaviActivity)getActivity()).startActivityDefault(getActivity(), CaptureActivity.class);
                break;
            case R.id.person_info__rv:
                ((HomeNaviActivity)getActivity()).startActivityDefault(getActivity(), PersonInfoActivity.class);
                break;
            case R.id.help_center_rv:
                ((HomeNaviActivity)getActivity()).startActivityDefault(getActivity(), HelpCenterActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        // The layout follows the cached profile, which is only as fresh as the last saved
        // getProfile reply; with no cached profile none of the rows change and only getPushMessage
        // runs.
        super.onResume();
        // 登录后检测是否显示扫码登录选项(经纪人、导师才有这个功能)
        UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(((HomeNaviActivity)getActivity()).figo_sp);
        if (userInfo != null) {
            // Status 0 shows the broker entry and 2 hides it; status 1 only enables it and leaves
            // its visibility as it was, and other values change nothing.
            if (userInfo.getBroker()==0) {
                // 未申请经纪人
                to_jjr_rv.setVisibility(View.VISIBLE);
            } else if (userInfo.getBroker()==1) {
                // 待审核
                to_jjr_rv.setEnabled(true);
            } else if (userInfo.getBroker()==2) {
                // 已经是经纪人
                to_jjr_rv.setVisibility(View.GONE);
            }

            // Same rule for the teacher entry: 0 shows it, 1 only enables it, 2 hides it.
            if (userInfo.getTeacher()==0) {
                to_teacher_rv.setVisibility(View.VISIBLE);
            } else if (userInfo.getTeacher()==1) {
                to_teacher_rv.setEnabled(true);
            } else if (userInfo.getTeacher()==2) {
                to_teacher_rv.setVisibility(View.GONE);
            }

            // The divider goes only when both entries are gone; for example broker 2 and teacher 2
            // hide it, while broker 2 and teacher 0 keep it visible.
            if(to_teacher_rv.getVisibility()==View.GONE&&to_jjr_rv.getVisibility()==View.GONE){
                daoshi_jjr_line.setVisibility(View.GONE);
            }else{
                daoshi_jjr_line.setVisibility(View.VISIBLE);
            }

            //不显示荣誉
            if (!Utility.isEmpty(userInfo.getRealname())) {
                // Both name views get the real name; when it is empty neither text is changed, so
                // the earlier name stays.
                username_iv.setText(userInfo.getRealname());
                // 显示无荣誉用户
                username_no_horor_iv.setText(userInfo.getRealname());
                username_iv.setVisibility(View.GONE);
                username_no_horor_iv.setVisibility(View.VISIBLE);
            }
            if (!Utility.isEmpty(userInfo.getAvatar())) {
                // The avatar is loaded only for a non-empty URL, so otherwise the image view keeps
                // whatever it showed before.
                PicassoHelper.load(getActivity(), userInfo.getAvatar(), user_iv);
            }
            // 保留
            userHover_tv2.setVisibility(View.GONE);
            // 荣誉
            if (userInfo.getTeacher_info() != null) {
                // This honor block runs after the name block and overrides its visibility: a
                // non-empty honor shows username_iv with a blue label, and otherwise the no-honor
                // name view shows.
                if (!Utility.isEmpty(userInfo.getTeacher_info().getHonor())) {
                    userHover_tv1.setVisibility(View.VISIBLE);
                    userHover_tv1.setText(userInfo.getTeacher_info().getHonor());
                    userHover_tv1.setBackgroundResource(R.drawable.label_blue);
                    // 荣誉优先显示
                    username_iv.setVisibility(View.VISIBLE);
                    // 隐藏无荣誉用户
                    username_no_horor_iv.setVisibility(View.GONE);
                } else {
                    userHover_tv1.setVisibility(View.GONE);
                    // 显示无荣誉用户
                    username_no_horor_iv.setVisibility(View.VISIBLE);
                    username_iv.setVisibility(View.GONE);
                }
            } else {
                userHover_tv1.setVisibility(View.GONE);
                // 显示无荣誉用户
                username_no_horor_iv.setVisibility(View.VISIBLE);
                username_iv.setVisibility(View.GONE);
            }
            // 判断是否具备导师身份
            if (userInfo.getTeacher()==2) {
                // 具备导师身份即显示导师
                yyds_rv2.setVisibility(View.VISIBLE);
                // 显示导师管理
                teacher_my_manage_rv.setVisibility(View.VISIBLE);
                // Teacher status 2 starts a teacher-info request on every resume; its reply is
                // only saved to preferences.
                sendGetTeacherInfoQuest();
            } else {
                // 不具备导师身份即隐藏导师
                yyds_rv2.setVisibility(View.GONE);
                // 隐藏导师管理
                teacher_my_manage_rv.setVisibility(View.GONE);
            }
            // The yylb_rv3 row is tied to broker status 2 alone, just as yyds_rv2 and the
            // management row follow teacher status 2.
            if (userInfo.getBroker()==2) {
                yylb_rv3.setVisibility(View.VISIBLE);
            } else {
                yylb_rv3.setVisibility(View.GONE);
            }
            // Scan login shows if either role has status 2; for example teacher 0 with broker 2
            // still shows it.
            if (userInfo.getTeacher()==2 || userInfo.getBroker()==2) {
                // 具备扫码登录
                scan_login_rv.setVisibility(View.VISIBLE);
            } else {
                // 不具备扫码登录
                scan_login_rv.setVisibility(View.GONE);
            }
        }
        // Runs on each resume even when no profile is cached, so offline or logged-out users see a
        // toast each time they return to this screen.
        getPushMessage();
    }

    public void requestFocus(View view) {
        // A null view is skipped; otherwise the view is made focusable, also in touch mode, before
        // asking for focus.
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /**
     * 获取首页版本及提示信息
     */
    public void getPushMessage() {
        if (HttpUtil.isExistNetwork(getActivity())) {
            String token = SharedPrefrenceUtil.getTokenInfo(((HomeNaviActivity)getActivity()).figo_sp);
            if (!Utility.isEmpty(token)) {
                // Sends the token and the app's version name; postHandler handles the reply.
                HttpUtil.newInstance().sendHttpGetRequest("/Api/Index/index?token={0}&app_version={1}", new Object[]{token, getVerName(getActivity())}, postHandler);
            } else {
                ToastUtil.show(getActivity(), "请登录后再试");
            }
        } else {
            ToastUtil.show(getActivity(), "请打开网络后再试");
        }
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVerName(Context context) {
        // Returns the empty string when the package lookup fails, and that empty value is then
        // sent as app_version.
        String verName = "";
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            // versionName is the human-readable version from the package metadata, not the integer
            // version code.
            verName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }

    private Handler postHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Parses the index reply into an Index. A version flag of "-1" sends the user to the
            // forced update screen. Otherwise it compares data versions against the cached index,
            // saves the reply and sets the red-point badges.
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            // 解析json对象
                            Type listTypes = new TypeToken<Index>() {
                            }.getType();
                            final Gson gs = new Gson();
                            Index index = gs.fromJson(bodyData, listTypes);
                            if (index != null) {
                                // 版本比对判断更新
                                if ("-1".equals(index.getVersion_is_new())) {
                                    // The forced update branch skips the version comparison, the
                                    // cache save and the badge updates for this reply.
                                    startActivity(new Intent(getActivity(), ForceUpdateActivity.class));
                                } else {
                                    // Without the host's preferences nothing is compared, saved or
                                    // badged.
                                    if (((HomeNaviActivity)getActivity()).figo_sp != null) {

                                        // The cached index is read before the new one is saved
                                        // below, so each comparison sets the previous reply
                                        // against this one.
                                        Index cacheIndexInfo = SharedPrefrenceUtil.getIndexInfo(((HomeNaviActivity)getActivity()).figo_sp);
                                        // With no cached index, as on the first successful reply,
                                        // no update flags are written; the reply is still saved,
                                        // so comparisons start on the next resume.
                                        if (cacheIndexInfo != null) {
                                            // 更新banner
                                            if (index.getBanner_version() > cacheIndexInfo.getBanner_version()) {
                                                SharedPrefrenceUtil.isUpdateBanner(((HomeNaviActivity)getActivity()).figo_sp, true);
                                                LoadBanner loadBanner = new LoadBanner((HomeNaviActivity)getActivity(),((HomeNaviActivity)getActivity()).figo_sp);
                                                loadBanner.loadBanner();
                                            } else {
                                                SharedPrefrenceUtil.isUpdateBanner(((HomeNaviActivity)getActivity()).figo_sp, false);
                                            }
                                            // 更新城市
                                            if (index.getCity_version() > cacheIndexInfo.getCity_version()) {
                                                SharedPrefrenceUtil.isUpdateCity(((HomeNaviActivity)getActivity()).figo_sp, true);
                                            } else {
                                                SharedPrefrenceUtil.isUpdateCity(((HomeNaviActivity)getActivity()).figo_sp, false);
                                            }
                                            // 更新行业tag
                                            if (index.getTags_version() > cacheIndexInfo.getTags_version()) {
                                                SharedPrefrenceUtil.isUpdateTags(((HomeNaviActivity)getActivity()).figo_sp, true);
                                            } else {
                                                SharedPrefrenceUtil.isUpdateTags(((HomeNaviActivity)getActivity()).figo_sp, false);
                                            }
                                            // 更新常用地址
                                            if (index.getAddress_version() > cacheIndexInfo.getAddress_version()) {
                                                SharedPrefrenceUtil.isUpdateOftenAddress(((HomeNaviActivity)getActivity()).figo_sp, true);
                                            } else {
                                                SharedPrefrenceUtil.isUpdateOftenAddress(((HomeNaviActivity)getActivity()).figo_sp, false);
                                            }
                                        }
                                        // 保存最新版本信息到手机
                                        SharedPrefrenceUtil.saveIndexInfo(((HomeNaviActivity)getActivity()).figo_sp, bodyData);
                                        // Each true flag shows its row badge with the red point
                                        // and also turns on the host activity's badgeView3.
                                        if(index.isShowMyStuRedPoint()){
                                            // 第一个箭头提示
                                            badgeView1.setVisibility(View.VISIBLE);
                                            badgeView1.setImageResource(R.drawable.red_point);
                                            ((HomeNaviActivity)getActivity()).badgeView3.setVisibility(View.VISIBLE);
                                        }else{
                                            badgeView1.setVisibility(View.GONE);
                                        }
                                        if(index.isShowMyTeaRedPoint()){
                                            // 第二个箭头提示
                                            badgeView2.setVisibility(View.VISIBLE);
                                            badgeView2.setImageResource(R.drawable.red_point);
                                            ((HomeNaviActivity)getActivity()).badgeView3.setVisibility(View.VISIBLE);
                                        }else{
                                            badgeView2.setVisibility(View.GONE);
                                        }
                                        if(index.isShowMyJJRRedPoint()){
                                            // 第三个箭头提示
                                            badgeView3.setVisibility(View.VISIBLE);
                                            badgeView3.setImageResource(R.drawable.red_point);
                                            ((HomeNaviActivity)getActivity()).badgeView3.setVisibility(View.VISIBLE);
                                        }else{
                                            badgeView3.setVisibility(View.GONE);
                                        }
                                        // The host badge is hidden only when all three row badges
                                        // are gone; for example flags false, true, false leave it
                                        // visible with the red point.
                                        if(badgeView1.getVisibility()==View.GONE && badgeView2.getVisibility()==View.GONE && badgeView3.getVisibility()==View.GONE){
                                            ((HomeNaviActivity)getActivity()).badgeView3.setVisibility(View.GONE);
                                        }else{
                                            ((HomeNaviActivity)getActivity()).badgeView3.setVisibility(View.VISIBLE);
                                            ((HomeNaviActivity)getActivity()).badgeView3.setImageResource(R.drawable.red_point);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A JSON or storage failure is printed, and the badges and cache stay
                            // as the previous reply left them.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * 获取导师信息（刷新）
     */
    public void sendGetTeacherInfoQuest() {
        // Offline calls are dropped without a message.
        if (HttpUtil.isExistNetwork(getActivity())) {
            getTeacherInfoList("/Api/Teacher/info?token={0}", getTeacherInfoResponseHandler);
        }
    }

    /**
     * 获取导师信息（刷新）
     */
    public void getTeacherInfoList(String url, Handler handler) {
        // The token is read again on each call, and no request is made when none is stored.
        String token = SharedPrefrenceUtil.getTokenInfo(((HomeNaviActivity)getActivity()).figo_sp);
        if (!Utility.isEmpty(token)) {
            HttpUtil.newInstance().sendHttpGetRequest(url, new Object[]{token}, handler);
        }
    }

    private Handler getTeacherInfoResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stores the teacher info JSON in preferences on a success status; the screen itself
            // does not change.
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            SharedPrefrenceUtil.saveTeacherInfo(((HomeNaviActivity)getActivity()).figo_sp, bodyData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // 获取个人信息
        getUserInfo();
        // The label records when the pull finished, not when the profile reply arrives, since
        // getUserInfo does not wait for its reply.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
    }
}
