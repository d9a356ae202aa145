/*
 * Shows one teacher's detail page, loaded from a single HTTP GET whose reply is delivered as a
 * Message to baseJsonHttpResponseHandler, parsed with Gson into a TeacherDetailBean and handed to
 * fillData. fillData fills the header, the meet countdown, the share content and the topic,
 * comment and recommended-teacher lists, and stores nothing itself; the handler keeps the bean in
 * currentTeacherBean for the meet button. Four tab labels switch which section is visible and
 * record the choice in currIndex, which the pull-to-refresh callbacks read so that only the
 * comment tab reloads. A countdown runs as a loop: cancelPolysonDetailRunnable messages
 * cancelPolysonDetailHandler, which calls showCountTimeInfo, which reposts the runnable every 1000
 * ms while buyTime is ahead of nowTime. Tapping favorite posts to the server, and the reply
 * updates the icon, the count label and the cached recommended-teacher list in shared preferences.
 */
package com.evmerix.xiangjian.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmerix.xiangjian.adapter.RelateTeacherAdapter;
import com.evmerix.xiangjian.adapter.TeacherKeTiAdapter;
import com.evmerix.xiangjian.adapter.UserCommentAdapter;
import com.evmerix.xiangjian.base.BaseActivity;
import com.evmerix.xiangjian.bean.FirstPageTeacher;
import com.evmerix.xiangjian.bean.RecommendTeacher;
import com.evmerix.xiangjian.bean.TeacherDetailBean;
import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.DateUtil;
import com.evmerix.xiangjian.utils.FresoLoaderHelper;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.PicassoHelper;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.evmerix.xiangjian.utils.ToastUtil;
import com.evmerix.xiangjian.utils.Utility;
import com.evmerix.xiangjian.view.FigoScrollListView;
import com.evmerix.xiangjian.view.MyListView;
import com.evmerix.xiangjian.view.PullToRefreshView;
import com.evmerix.xiangjian.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back, share, favorite and meet buttons, wired in
 * initView, and as the header and footer listener of the pull-to-refresh view, registered in
 * findViewById.
 */
public class TeacherDetailActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    public static final int num = 4;

    private TextView no_comment_tv;
    private TextView no_command_tv;

    public interface OnMySelectedListener {
        void onMySelected(int type);

        void onrefresh(String title);
    }

    private RelativeLayout meet_teacher_btn_rv;
    /**
     * Page size for the comment request. getCommentList asks for page * page_num rows from offset
     * 0, so with page 1 the length is 10 and after one non-empty reply it is 20. Being static, the
     * value is shared by every instance of this activity in the process.
     */
    private static int page_num = 10;// 加载多少条数据
    /**
     * Comment page counter, starting at 1 and raised by commentAdapter after each non-empty reply.
     * It is static, so a later instance of this activity starts from whatever value an earlier one
     * left.
     */
    private static int page = 1;//

    private RelativeLayout load_rv;
    private TextView no_record_view;

    /**
     * Server clock and meet-available time, both taken from the detail bean in fillData. The
     * countdown shows buyTime - nowTime, and each 1000 ms tick of showCountTimeInfo adds 1 to
     * nowTime.
     */
    long nowTime = 0;
    long buyTime = 0;
    /**
     * Schedules cancelPolysonDetailRunnable for the countdown. onDestroy removes the pending
     * runnable and then sets this field to null.
     */
    public Handler timerHandler = new Handler();
    TextView meet_teacher_btn_time_interal_desc;
    TextView meet_teacher_btn_time_interal;

    RoundImageView teacher_iv;
    RelativeLayout rv;
    SimpleDraweeView no_ad_iv;

    public ProgressDialog pd;

    /**
     * Share controller obtained from the Umeng social SDK. configPlatforms and setShareContent
     * fill it when data arrives, postShare opens its panel, and onDestroy clears its listeners.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    // 以下是设置整体信息的。分别设置给微信、朋友圈、新浪、 qq控件
    // 整个分享的url
    private String url = "http://baidu.com";
    // 分享内容的标题
    private String title = "想见";
    // 分享内容
    private String descrition = "想见想见,向你所见";

    /**
     * Avatar URL used as the share image. It is only overwritten when the teacher has a non-empty
     * avatar; otherwise setShareContent falls back to the launcher icon.
     */
    private String img_url;

    private SimpleDraweeView ad_iv;
    private TextView teacherNameTv;
    private TextView teacherHonorTv1;
    private TextView teacherHonorTv2;

    private TextView teacherAddressTv;
    private TextView teacherCollectionNumTv;
    private TextView teacherMeetNumTv;

    private Button meet_teacher_btn;
    private ImageView back_iv;
    private TextView titleTv;
    private TextView default_tvTabHot1;
    private TextView default_tvTabHot2;
    private TextView default_tvTabHot3;
    private TextView default_tvTabHot4;
    private TextView teacher_course_desc_tv;

    private ImageView share_iv;
    private ImageView collection_iv;
    private RelativeLayout not_comment_rv;

    private FigoScrollListView myScrollView;
    private LinearLayout defaultMenuSwitchLayout;
    private Resources resources;
    // 无数据界面
    private int no_Layout = 0;
    // 有数据的界面
    private int show_Layout = 1;
    /**
     * Top of the tab bar, stored by onScroll. Tab clicks scroll to at least this value via onScroll.
     */
    int currentHight = 0;

    private LinearLayout teacher_detail_about;
    private RelativeLayout teacher_detail_keti;

    /**
     * Three lists for the topic, comment and recommendation sections. Their heights are recomputed
     * with Utility.setListViewHeightBasedOnChildren after every adapter change.
     */
    private MyListView course_listView = null;
    private MyListView comment_scrollview = null;
    private MyListView recommend_scrollview = null;

    private TeacherKeTiAdapter teacherKeTiAdapter = null;

    private UserCommentAdapter userCommentAdapter = null;

    private RelateTeacherAdapter relateTeacherAdapter = null;
    /**
     * Taken from the "teacherId" extra. It stays 0 when that extra is missing, and
     * sendCollectionTeacherQuest then refuses with a login toast.
     */
    private int teacherId = 0;

    private PullToRefreshView mPullToRefreshView;

    private RelativeLayout teacher_detail_comment;

    private RelativeLayout teacher_detail_command;

    /**
     * Selected tab: 0 topics, 1 intro, 2 comments, 3 recommended. MyOnClickListener writes it and
     * onHeaderRefresh and onFooterRefresh switch on it, so the tab indexes and these cases must
     * stay in step.
     */
    private int currIndex = 0;

    /**
     * Makes the first selection of the comment tab fetch comments once. Later loads come only from
     * pull-to-refresh on that tab.
     */
    boolean isFirstLoad = true;

    /**
     * Lists from the latest detail reply. The adapters are built over these list objects when
     * first created.
     */
    private ArrayList<TeacherDetailBean.Course> courseList;
    private ArrayList<TeacherDetailBean.Comment> commentList;

    /**
     * State codes passed to showLayOut: 1 no record, 2 loading, 3 list. showLayOut also accepts 0
     * for the no-network text, which has no named field here.
     */
    private int network_noRecord = 1;
    private int network_loading = 2;
    private int network_show_list = 3;
    /**
     * Starts empty and is copied into baseApplication.teacherName whenever a favorite reply
     * carries a favorite_count.
     */
    private String teacherName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView; Android rejects
        // requestWindowFeature once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_teacher_detail);
        Fresco.initialize(this);
        // findViewById has to run before initView, because initView attaches listeners to fields
        // that findViewById assigns.
        findViewById();
        initView();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                teacherId = bundle.getInt("teacherId");
                String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
                // Both branches show the loading state and call the same endpoint. The only
                // difference is the token argument, an empty string when none is stored. The array
                // passes teacher id then token, matching the {0} and {1} placeholders in order.
                if (!Utility.isEmpty(token)) {
                    showLayOut(network_loading);
                    getTeacherDetailInfo("/Api/Teacher/detail?teacher_id={0}&token={1}", teacherId + "", token,
                            baseJsonHttpResponseHandler);
                } else {// token 为空
                    showLayOut(network_loading);
                    getTeacherDetailInfo("/Api/Teacher/detail?teacher_id={0}&token={1}", teacherId + "", "",
                            baseJsonHttpResponseHandler);
                }
                // The header is marked complete with a timestamp straight after sending the
                // request, without waiting for the reply.
                mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }

        // Styles the first tab as selected so the highlight agrees with currIndex 0 and with the
        // topic section that showLayout(no_Layout) left visible.
        default_tvTabHot1.setBackgroundResource(R.drawable.nav_selected);
        default_tvTabHot2.setBackgroundDrawable(this.getResources().getDrawable(android.R.color.transparent));
        default_tvTabHot1.setTextColor(resources.getColor(R.color.white));
        default_tvTabHot3.setBackgroundDrawable(this.getResources().getDrawable(android.R.color.transparent));
        default_tvTabHot4.setBackgroundDrawable(this.getResources().getDrawable(android.R.color.transparent));
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.btn_back:
            finish();
            break;
        // 点击进行分享
        case R.id.share_iv:
            postShare();
            break;
        // 点击之后进行收藏老师
        case R.id.collection_iv:
            sendCollectionTeacherQuest();
            break;
        case R.id.meet_teacher_btn:// 立即见面
            if (currentTeacherBean != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("currentTeacher", currentTeacherBean);
                startActivityDefault(this, YYteacherActivity.class, bundle);
            } else {
                ToastUtil.show(this, "服务器内部错误");
            }
            break;
        default:
            break;
        }
    }

    /**
     * Binds every view field, hides the comment and recommendation lists, their empty labels and
     * the share and favorite icons until data or a tab choice reveals them, and labels and wires
     * the four tabs.
     */
    protected void findViewById() {
        no_comment_tv = (TextView) findViewById(R.id.no_comment_tv);
        no_command_tv = (TextView) findViewById(R.id.no_command_tv);

        meet_teacher_btn_rv = (RelativeLayout) findViewById(R.id.meet_teacher_btn_rv);

        load_rv = (RelativeLayout) this.findViewById(R.id.load_rv);
        no_record_view = (TextView) findViewById(R.id.no_record_view);

        meet_teacher_btn_time_interal_desc = (TextView) this.findViewById(R.id.meet_teacher_btn_time_interal_desc);

        meet_teacher_btn_time_interal = (TextView) this.findViewById(R.id.meet_teacher_btn_time_interal);

        teacher_iv = (RoundImageView) this.findViewById(R.id.teacher_iv);

        rv = (RelativeLayout) this.findViewById(R.id.rv);

        // 布局完成后把滚动位置对齐到切换菜单
        findViewById(R.id.rv).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on the first layout pass only and then removes itself. That pass snaps the
                // scroll so it is at least at the tab bar. The callback reads myScrollView and
                // defaultMenuSwitchLayout, which are assigned further down. It only runs on a
                // layout pass, after this method has returned.
                rv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                onScroll(myScrollView.getScrollY());
                System.out.println(myScrollView.getScrollY());
            }
        });

        course_listView = (MyListView) this.findViewById(R.id.listview1);
        comment_scrollview = (MyListView) this.findViewById(R.id.listview2);
        recommend_scrollview = (MyListView) this.findViewById(R.id.listview3);

        // 设置listview为禁止越界滚动模式
        comment_scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 设置listview为禁止越界滚动模式
        recommend_scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        no_comment_tv.setVisibility(View.GONE);
        no_command_tv.setVisibility(View.GONE);

        comment_scrollview.setVisibility(View.GONE);
        recommend_scrollview.setVisibility(View.GONE);
        course_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The scroll view and the tab bar are assigned here, after the layout listener above is
        // registered. That listener only reads them on a later layout pass.
        myScrollView = (FigoScrollListView) this.findViewById(R.id.scrollview);

        defaultMenuSwitchLayout = (LinearLayout) this.findViewById(R.id.buy);

        resources = getResources();

        teacherNameTv = (TextView) this.findViewById(R.id.tv_teachet_name);
        teacherHonorTv1 = (TextView) this.findViewById(R.id.title_tv);
        teacherHonorTv2 = (TextView) this.findViewById(R.id.num_tv);

        teacherAddressTv = (TextView) this.findViewById(R.id.tv_address);
        teacherCollectionNumTv = (TextView) this.findViewById(R.id.tv_collection_num);
        teacherMeetNumTv = (TextView) this.findViewById(R.id.tv_meet_person_num);

        meet_teacher_btn = (Button) this.findViewById(R.id.meet_teacher_btn);
        ad_iv = (SimpleDraweeView) this.findViewById(R.id.ad_iv);

        no_ad_iv = (SimpleDraweeView) this.findViewById(R.id.no_ad_iv);

        share_iv = (ImageView) this.findViewById(R.id.share_iv);
        collection_iv = (ImageView) this.findViewById(R.id.collection_iv);

        // Share and favorite stay hidden until fillData receives a non-null bean. So postShare and
        // the favorite request cannot run before share content and teacherId are in place.
        share_iv.setVisibility(View.GONE);
        collection_iv.setVisibility(View.GONE);
        back_iv = (ImageView) this.findViewById(R.id.btn_back);
        titleTv = (TextView) this.findViewById(R.id.title);
        titleTv.setText("关于导师");
        requestFocus(ad_iv);

        not_comment_rv = (RelativeLayout) this.findViewById(R.id.not_comment_rv);

        default_tvTabHot1 = (TextView) this.findViewById(R.id.tv_tab_1);
        default_tvTabHot2 = (TextView) this.findViewById(R.id.tv_tab_2);
        default_tvTabHot3 = (TextView) this.findViewById(R.id.tv_tab_3);
        default_tvTabHot4 = (TextView) this.findViewById(R.id.tv_tab_4);

        // The index given to each listener is the value it writes into currIndex, so the first tab
        // maps to 0 and the fourth to 3.
        default_tvTabHot1.setOnClickListener(new MyOnClickListener(0));
        default_tvTabHot2.setOnClickListener(new MyOnClickListener(1));
        default_tvTabHot3.setOnClickListener(new MyOnClickListener(2));
        default_tvTabHot4.setOnClickListener(new MyOnClickListener(3));

        default_tvTabHot1.setText("课题");
        default_tvTabHot2.setText("简介");
        default_tvTabHot3.setText("评价");
        default_tvTabHot4.setText("推荐");

        teacher_course_desc_tv = (TextView) this.findViewById(R.id.teacher_course_desc_tv);

        teacher_detail_about = (LinearLayout) this.findViewById(R.id.teacher_detail_about);
        teacher_detail_keti = (RelativeLayout) this.findViewById(R.id.teacher_detail_keti);
        // 评论
        teacher_detail_comment = (RelativeLayout) this.findViewById(R.id.teacher_detail_comment);
        // 推荐
        teacher_detail_command = (RelativeLayout) this.findViewById(R.id.teacher_detail_command);

        // Must come after the section and list fields are bound, since showLayout touches them. It
        // leaves only the topic list visible among the sections it controls.
        showLayout(no_Layout);

        // This activity handles both pulls. Only the comment tab does any loading in them.
        mPullToRefreshView = (PullToRefreshView) this.findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
    }

    /**
     * Registers this activity as the click handler for back, share, favorite and meet. It relies
     * on findViewById having run first.
     */
    protected void initView() {
        back_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        collection_iv.setOnClickListener(this);
        meet_teacher_btn.setOnClickListener(this);
    }

    /**
     * Ignores null. It sets both focusable flags before asking for focus, because Android refuses
     * focus to a view that is not focusable, including in touch mode.
     */
    public void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /**
     * Thin wrapper over HttpUtil: the array values fill the URL placeholders, and the reply
     * reaches the given Handler as a Message.
     */
    public void getTeacherDetailInfo(String url, String teachId, String token, Handler handler) {
        HttpUtil.newInstance().sendHttpGetRequest(url, new Object[] { teachId, token }, handler);
    }

    /**
     * Switches to the list state first. A null bean hides the meet button and the scroll content
     * and shows the empty panel. Otherwise it fills the header, countdown, share content, and the
     * three lists in turn.
     */
    public void fillData(TeacherDetailBean teacherDetailBean) {

        showLayOut(network_show_list);

        if (teacherDetailBean == null) {// 数据为空。显示数据为空

            meet_teacher_btn.setVisibility(View.GONE);

            not_comment_rv.setVisibility(View.VISIBLE);
            myScrollView.setVisibility(View.GONE);

        } else {
            share_iv.setVisibility(View.VISIBLE);
            collection_iv.setVisibility(View.VISIBLE);

            meet_teacher_btn_rv.setVisibility(View.VISIBLE);
            showLayout(show_Layout);
            final TeacherDetailBean.Teacher teacher = teacherDetailBean.getTeacher();

            baseApplication.teacherName = teacher.getRealname();
            // The server's share URL and title replace the defaults. The title is replaced again
            // further down by "realname(honor)", so for name A and honor B it becomes "A(B)".
            url = teacherDetailBean.getShare_url();
            title = teacherDetailBean.getShare_title();

            nowTime = teacherDetailBean.getNow_time();
            buyTime = teacherDetailBean.getBuy_time();

            if (!Utility.isEmpty(teacher.getAvatar())) {
                img_url = teacher.getAvatar();
            }

            // Example: buyTime 1000 and nowTime 940 give 60. The meet button is hidden, the
            // remaining time is shown, and the runnable is posted with no delay to start the
            // per-second loop. Zero or less shows the meet button at once.
            long timeInteral = buyTime - nowTime;
            /***************** 计算时间 ********************/
            try {
                if (timeInteral > 0) {
                    meet_teacher_btn.setVisibility(View.GONE);
                    meet_teacher_btn_time_interal.setText(DateUtil.getTimeDetaiInfo(timeInteral) + "");
                    meet_teacher_btn_time_interal_desc.setVisibility(View.VISIBLE);
                    meet_teacher_btn_time_interal.setVisibility(View.VISIBLE);
                    // A delay of 0 makes the first showCountTimeInfo run on the next message pass,
                    // and that call keeps rescheduling itself every 1000 ms.
                    timerHandler.postDelayed(cancelPolysonDetailRunnable, 0);
                } else {
                    meet_teacher_btn.setVisibility(View.VISIBLE);
                    meet_teacher_btn_time_interal_desc.setVisibility(View.GONE);
                    meet_teacher_btn_time_interal.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            /**************************** 分享 *******************************************/
            // 配置需要分享的相关平台
            configPlatforms();

            /* 设置分享内容. 根据不同的平台设置不同的内容 **/
            title = teacher.getRealname() + "(" + teacher.getHonor() + ")";

            // The share description also comes from the server share title. setShareContent runs
            // after url, title, descrition and img_url are all set, because it reads those fields.
            descrition = teacherDetailBean.getShare_title();
            setShareContent();

            /************************** 设置数据 *****************************************/
            if (teacher != null) {
                if (!Utility.isEmpty(teacher.getImage())) {

                    // The header image is requested at screen width and 240 dp converted to
                    // pixels. At density 2.0 that is 480 px tall.
                    FresoLoaderHelper.load(teacher.getImage(), ad_iv, screenWidthPixels,
                            (int) (240 * getResources().getDisplayMetrics().density));

                    Log.e("tag", "load url-->>>" + teacher.getImage());

                    ad_iv.setVisibility(View.VISIBLE);
                    teacher_iv.setVisibility(View.GONE);
                    // When FresoLoaderHelper reports a failed load, the round avatar is drawn with
                    // Picasso on top of the header, if an avatar URL exists.
                    if (FresoLoaderHelper.isLoadFail()) {
                        ad_iv.setVisibility(View.VISIBLE);
                        if (!Utility.isEmpty(teacher.getAvatar())) {
                            PicassoHelper.load(this, teacher.getAvatar(), teacher_iv);
                            teacher_iv.setVisibility(View.VISIBLE);
                        } else {
                            teacher_iv.setVisibility(View.GONE);
                        }
                    }

                } else {
                    ad_iv.setVisibility(View.GONE);
                    no_ad_iv.setVisibility(View.VISIBLE);

                    // nextInt(3) yields 0, 1 or 2, each mapped to one of the bundled background
                    // drawables, so a teacher without a header image gets a random backdrop.
                    int intValue = new Random().nextInt(3);
                    if (intValue == 0) {
                        Picasso.with(this).load(R.drawable.default_bg1).into(no_ad_iv);
                    } else if (intValue == 1) {
                        Picasso.with(this).load(R.drawable.defaul_bg2).into(no_ad_iv);
                    } else if (intValue == 2 || intValue == 3) {
                        Picasso.with(this).load(R.drawable.defaul_bg4).into(no_ad_iv);
                    }

                    if (!Utility.isEmpty(teacher.getAvatar())) {
                        PicassoHelper.load(this, teacher.getAvatar(), teacher_iv);
                        teacher_iv.setVisibility(View.VISIBLE);
                    } else {
                        teacher_iv.setVisibility(View.GONE);
                    }
                }

                // An empty real name shows the guest label "游客" instead.
                if (Utility.isEmpty(teacher.getRealname())) {
                    teacherNameTv.setText("游客");
                } else {
                    teacherNameTv.setText(teacher.getRealname());
                }

                // The honor label is hidden when empty. The second honor label is hidden in every
                // case.
                if (Utility.isEmpty(teacher.getHonor())) {
                    teacherHonorTv1.setText("");
                    teacherHonorTv1.setVisibility(View.GONE);
                } else {
                    teacherHonorTv1.setText(teacher.getHonor());
                    teacherHonorTv1.setVisibility(View.VISIBLE);
                }
                teacherHonorTv2.setVisibility(View.GONE);
                // City and address are joined with no separator.
                teacherAddressTv.setText(teacher.getCity() + teacher.getAddress());
                teacherCollectionNumTv.setText(teacher.getFavorite_count());
                teacherMeetNumTv.setText(teacher.getOrder_count());
                teacher_course_desc_tv.setText(teacher.getDescription());

                // The favorite icon follows the server's favorited flag. The favorite reply
                // handler later switches it from the server's answer.
                if (!teacher.getFavorited()) { // 表示没有被收藏
                    collection_iv.setImageResource(R.drawable.icon_collect);
                } else if (teacher.getFavorited()) {// 表示被收藏
                    collection_iv.setImageResource(R.drawable.icon_collect_h);
                }
            }

            // 课题数据
            courseList = teacherDetailBean.getCourse_list();
            // Topic list: the adapter is created once with the teacher's name, honor and avatar
            // for each row. Later replies only notify the existing adapter. Empty or null course
            // lists leave the section untouched.
            if (courseList != null && courseList.size() > 0) {

                if (teacher != null) {
                    if (teacherKeTiAdapter == null) {
                        teacherKeTiAdapter = new TeacherKeTiAdapter(this, R.layout.teacher_keti_item1, courseList,
                                new int[] { R.id.iv, R.id.commit_tv, R.id.course_name_tv, R.id.course_time_tv },
                                teacher.getRealname(), teacher.getHonor(), teacher.getAvatar());
                        course_listView.setAdapter(teacherKeTiAdapter);
                        Utility.setListViewHeightBasedOnChildren(course_listView);
                    } else {
                        teacherKeTiAdapter.notifyDataSetChanged();
                        Utility.setListViewHeightBasedOnChildren(course_listView);
                    }
                } else {
                    if (teacherKeTiAdapter == null) {
                        teacherKeTiAdapter = new TeacherKeTiAdapter(this, R.layout.teacher_keti_item1, courseList,
                                new int[] { R.id.iv, R.id.commit_tv, R.id.course_name_tv, R.id.course_time_tv }, "", "", "");
                        course_listView.setAdapter(teacherKeTiAdapter);
                        Utility.setListViewHeightBasedOnChildren(course_listView);
                    } else {
                        teacherKeTiAdapter.notifyDataSetChanged();
                        Utility.setListViewHeightBasedOnChildren(course_listView);
                    }
                }
            }

            /*********************** 评论数据 *********************************/
            commentList = teacherDetailBean.getComment();
            // 加载第一页的评价数据
            if (commentList != null && commentList.size() > 0) {
                if (userCommentAdapter == null) {
                    userCommentAdapter = new UserCommentAdapter(this, R.layout.fragement_use_action_item, commentList,
                            new int[] { R.id.iv, R.id.title_tv, R.id.execute_yy_tv, R.id.meet_time, R.id.meet_comment_tv,
                                    R.id.strom_iv, R.id.title_tv2, R.id.detail_tv, R.id.time });
                    comment_scrollview.setAdapter(userCommentAdapter);
                } else {
                    userCommentAdapter.notifyDataSetChanged();
                }
                comment_scrollview.setAdapter(userCommentAdapter);
                Utility.setListViewHeightBasedOnChildren(comment_scrollview);
            }

            /**************** 推荐的导师 ***********************/
            ArrayList<TeacherDetailBean.Related> relatedList = teacherDetailBean.getRelated();

            // 加载推荐导师数据
            if (relatedList != null && relatedList.size() > 0) {
                if (relateTeacherAdapter == null) {
                    relateTeacherAdapter = new RelateTeacherAdapter(this, R.layout.sort_teacher_list_item, relatedList,
                            new int[] { R.id.iv, R.id.title_tv, R.id.commit_tv, R.id.zanNum_tv, R.id.num_tv,
                                    R.id.retain_num_tv, R.id.topic1_rv, R.id.topic1_tv, R.id.topic1_iv,
                                    R.id.topic1_price_tv, R.id.topic2_rv, R.id.topic2_tv, R.id.topic2_iv,
                                    R.id.topic2_price_tv, R.id.topic3_rv, R.id.topic3_tv, R.id.topic3_iv,
                                    R.id.topic3_price_tv });
                    recommend_scrollview.setAdapter(relateTeacherAdapter);
                    Utility.setListViewHeightBasedOnChildren(recommend_scrollview);
                } else {
                    relateTeacherAdapter.notifyDataSetChanged();
                    Utility.setListViewHeightBasedOnChildren(recommend_scrollview);
                }
            }
        }
    }

    /**
     * Sends the favorite POST. The reply goes to the given Handler.
     */
    public void collectionTeacher(String url, List<NameValuePair> postParameters, Handler handler) {
        HttpUtil.newInstance().sendHttpPostRequest(url, postParameters, handler);
    }

    public void fillData(ArrayList<FirstPageTeacher> firstPageTeacherResourceArrayList) {
    }

    /**
     * 收藏老师的请求
     */
    public void sendCollectionTeacherQuest() {
        UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
        if (userInfo != null) {
            if (teacherId == 0) {
                ToastUtil.show(this, "请登录后再试");
                return;
            }
            String token = SharedPrefrenceUtil.getTokenInfo(figo_sp);
            if (!Utility.isEmpty(token)) {
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("token", token));
                postParameters.add(new BasicNameValuePair("teacher_id", teacherId + ""));
                collectionTeacher("/Api/Teacher/favorite", postParameters, collectionTeacherResponseHandler);
            } else {
                return;
            }
        } else {
            ToastUtil.show(this, "请登录后再试");
        }
    }

    @Override
    protected EditText getPhoneCheckEditText() {
        return null;
    }

    @Override
    protected EditText getValidateCodeCheckEditText() {
        return null;
    }

    // scrollview 滑动
    public void onScroll(int dy) {
        currentHight = defaultMenuSwitchLayout.getTop();
        int mBuyLayout2ParentTop = Math.max(dy, defaultMenuSwitchLayout.getTop());
        myScrollView.scrollTo(0, mBuyLayout2ParentTop);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        switch (currIndex) {
        case 0:

            break;
        case 1:

            break;
        case 2:
            getCommentList();
            break;
        case 3:

            break;
        default:
            break;
        }
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Because getCommentList always starts at offset 0 and asks for page * page_num rows, a
        // footer pull re-fetches everything up to the next page. With page 2 that means the first
        // 20 comments, which replace the list.
        switch (currIndex) {// 只有评价页加载下一页
        case 0:

            break;
        case 1:

            break;
        case 2:
            getCommentList();
            break;
        case 3:

            break;

        default:
            break;
        }

        mPullToRefreshView.onFooterRefreshComplete();
    }

    /**
     * Only no_Layout (0) changes anything: it shows the topic list and hides the intro section,
     * the other two lists and their empty labels. Any other value, show_Layout included, leaves
     * the views as they are. Not to be confused with showLayOut, which switches between loading,
     * empty and list states.
     */
    public void showLayout(int isShow) {
        if (isShow == no_Layout) {
            course_listView.setVisibility(View.VISIBLE);
            teacher_detail_about.setVisibility(View.GONE);
            comment_scrollview.setVisibility(View.GONE);
            recommend_scrollview.setVisibility(View.GONE);
            no_comment_tv.setVisibility(View.GONE);
            no_command_tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.getConfig().cleanListeners();
        if (timerHandler != null) {
            timerHandler.removeCallbacks(cancelPolysonDetailRunnable);
            timerHandler = null;
        }
    }

    // 分享的内容
    // 新增分享入口，加入平台的快捷分享面板
    private void postShare() {
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.SINA);
        mController.openShare(this, false);
    }

    // 设置分享内容
    private void setShareContent() {

        // 设置新浪的单点分享
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        String appID = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appID, appKey);
        qZoneSsoHandler.addToSocialSDK();

        mController.setShareContent("\u53cb\u76df\u793e\u4f1a\u5316\u7ec4\u4ef6\uff08SDK\uff09\u8ba9\u79fb\u52a8\u5e94\u7528\u5feb\u901f\u6574\u5408\u793e\u4ea4\u5206\u4eab\u529f\u80fd\u3002http://www.umeng.com/social");

        UMImage localImage;
        // The share image is the teacher's avatar URL when known, otherwise the app launcher icon.
        // Its target URL is set once and reused by every platform.
        if (!Utility.isEmpty(img_url)) {
            localImage = new UMImage(this, img_url);
        } else {
            localImage = new UMImage(this, R.drawable.ic_launcher);
        }

        /**** 上面设置图片的必须在各个平台设置 ****/
        localImage.setTargetUrl(url);

        /******** 针对微信 *********/
        // 图片分享的内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(descrition);
        // 分享的标题
        weixinContent.setTitle(title);
        // 点击内容或者图片跳转到的内容
        weixinContent.setTargetUrl(url);
        weixinContent.setShareMedia(localImage);
        mController.setShareMedia(weixinContent);

        /**** 设置朋友圈分享的内容 *****/
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(descrition);
        // 设置朋友圈title
        circleMedia.setTitle(title);
        circleMedia.setShareMedia(localImage);
        circleMedia.setTargetUrl(url);

        mController.setShareMedia(circleMedia);
        /*** 设置** qq和qq空间 ***/
        // 设置分享内容
        QZoneShareContent qzone = new QZoneShareContent();
        // 设置分享文字
        qzone.setShareContent(descrition);
        // 设置点击消息的跳转URL
        qzone.setTargetUrl(url);
        // 设置分享title
        qzone.setTitle(title);
        // 设置分享图片
        qzone.setShareMedia(localImage);
        // 设置QQ空间分享内容
        mController.setShareMedia(qzone);

        /******* 设置qq *******/
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(descrition);
        qqShareContent.setTitle(title);
        qqShareContent.setShareMedia(localImage);
        qqShareContent.setTargetUrl(url);
        mController.setShareMedia(qqShareContent);

        /********** 新浪微博 ************/
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setTitle(title);
        // The Sina text bundles title, description and URL separated by spaces, for example "A(B)
        // desc link".
        sinaContent.setShareContent(title + " " + descrition + " " + url);
        // 设置微博
        sinaContent.setTargetUrl(url);

        sinaContent.setShareImage(localImage);
        mController.setShareMedia(sinaContent);

    }

    // 配置需要分享的相关平台
    private void configPlatforms() {
        // 添加新浪SSO授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        /******************* 腾讯微博 **********************/
        // 添加腾讯微博sso授权
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

        // 添加QQ、QZone平台
        addQQQZonePlatform();

        // 添加微信、微信朋友圈平台
        addWXPlatform();

        // 添加新浪sso授权
        addWeiboPlatform();
    }

    /**
     * 添加微信平台分享
     */
    private void addWXPlatform() {
        String appId = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        wxCircleHandler.showCompressToast(false);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.showCompressToast(false);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * 添加QQ、QZone平台支持
     */
    private void addQQQZonePlatform() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        // 添加QQ支持, 并且设置QQ分享内容的target url
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
        qqSsoHandler.addToSocialSDK();

        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * 添加新浪微博SSO授权
     */
    private void addWeiboPlatform() {
        // 添加新浪SSO授权
        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
        sinaSsoHandler.addToSocialSDK();

        // 设置新浪的单点分享
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 使用SSO授权必须添加如下代码
         */
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    // 获取老师评论列表
    public void getCommentList() {
        if (HttpUtil.isExistNetwork(this)) {
            UserInfo userInfo = SharedPrefrenceUtil.getUserInfo(figo_sp);
            if (userInfo != null) {
                // length:长度限制 offset:偏移量
                HttpUtil.newInstance().sendHttpGetRequest(
                        "/Api/Teacher/commentList?length={0}&offset={1}&teacher_id={2}",
                        new Object[] { (page * page_num) + "", "0", teacherId }, getCommentListHandler);
            } else {
                ToastUtil.show(this, "请登陆后再试");
            }
        } else {
            // 如果网络不通的话。提示网络不好
            ToastUtil.show(this, "请打开网络后后再试");
        }
    }

    /**
     * Each branch does the same steps for its tab: snap the scroll to the tab bar, grey the other
     * tab labels when coming from another tab, highlight its own label, show only its section, set
     * currIndex, make the scroll view stop intercepting touches, and focus the tab bar.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {

            if (index == 0) {
                // Scrolls so the view is at least at the tab bar position, via onScroll.
                onScroll(myScrollView.getScrollY());

                // True whenever a different tab was active. Reselecting the current tab skips
                // recolouring the others, which are already grey.
                if (currIndex == 1 || currIndex == 2 || currIndex == 3) {
                    default_tvTabHot2.setTextColor(resources.getColor(R.color.gray_33));
                    default_tvTabHot3.setTextColor(resources.getColor(R.color.gray_33));
                    default_tvTabHot4.setTextColor(resources.getColor(R.color.gray_33));
                }

                default_tvTabHot1.setTextColor(resources.getColor(R.color.white));

                default_tvTabHot1.setBackgroundResource(R.drawable.nav_selected);
                default_tvTabHot2.setBackgroundDrawable(TeacherDetailActivity.this.getResources().getDrawable(
                        android.R.color.transparent));
                default_tvTabHot3.setBackgroundDrawable(TeacherDetailActivity.this.getResources().getDrawable(
                        android.R.color.transparent));
                default_tvTabHot4.setBackgroundDrawable(TeacherDetailActivity.this.getResources().getDrawable(
                        android.R.color.transparent));

                teacher_detail_about.setVisibility(View.GONE);
                teacher_detail_keti.setVisibility(View.VISIBLE);

                teacher_detail_comment.setVisibility(View.GONE);

                teacher_detail_command.setVisibility(View.GONE);

                course_listView.setVisibility(View.VISIBLE);

                currIndex = 0;
                myScrollView.requestDisallowInterceptTouchEvent(true);
                requestFocus(defaultMenuSwitchLayout);

            } else if (index == 1) {

                onScroll(myScrollView.getScrollY());
                if (currIndex == 0 || currIndex == 2 || currIndex == 3) {
                    default_tvTabHot1.setTextColor(resources.getColor(R.color.gray_33));
                    default_tvTabHot3.setTextColor(resources.getColor(R.color.gray_33));
                    default_tvTabHot4.setTextColor(resources.getColor(R.color.gray_33));
                }

                default_tvTabHot2.setTextColor(resources.getColor(R.color.white));

                default_tvTabHot2.setBackgroundResource(R.drawable.nav_selected);
                default_tvTabHot1.setBackgroundDrawable(TeacherDetailActivity.this.getResources().getDrawable(
                        android.R.color.transparent));
                default_tvTabHot3.setBackgroundDrawable(TeacherDetailActivity.this.getResources().getDrawable(
                        android.R.color.transparent));
                default_tvTabHot4.setBackgroundDrawable(TeacherDetailActivity.this.getResources().getDrawable(
                        android.R.color.transparent));

                teacher_detail_about.setVisibility(View.VISIBLE);
                teacher_detail_keti.setVisibility(View.GONE);
                teacher_detail_comment.setVisibility(View.GONE);
                teacher_detail_command.setVisibility(View.GONE);

                comment_scrollview.setVisibility(View.GONE);
                recommend_scrollview.setVisibility(View.GONE);
                course_listView.setVisibility(View.GONE);

                currIndex = 1;
                myScrollView.requestDisallowInterceptTouchEvent(true);
                requestFocus(defaultMenuSwitchLayout);
            } else if (index == 2) {

                onScroll(myScrollView.getScrollY());
                if (currIndex == 0 || currIndex == 1 || currIndex == 3) {
                    default_tvTabHot1.setTextColor(resources.getColor(R.color.gray_33));
                    default_tvTabHot2.setTextColor(resources.getColor(R.color.gray_33));
                    default_tvTabHot4.setTextColor(resources.getColor(R.color.gray_33));
                }

                default_tvTabHot3.setTextColor(resources.getColor(R.color.white));

                default_tvTabHot3.setBackgroundResource(R.drawable.nav_selected);
                default_tvTabHot1.setBackgroundDrawable(TeacherDetailActivity.this.getResources().getDrawable(
                        android.R.color.transparent));
                default_tvTabHot2.setBackgroundDrawable(TeacherDetailActivity.this.getResources().getDrawable(
                        android.R.color.transparent));
                default_tvTabHot4.setBackgroundDrawable(TeacherDetailActivity.this.getResources().getDrawable(
                        android.R.color.transparent));

                teacher_detail_about.setVisibility(View.GONE);
                teacher_detail_keti.setVisibility(View.GONE);
                teacher_detail_comment.setVisibility(View.VISIBLE);
                teacher_detail_command.setVisibility(View.GONE);

                comment_scrollview.setVisibility(View.VISIBLE);
                recommend_scrollview.setVisibility(View.GONE);
                course_listView.setVisibility(View.GONE);

                currIndex = 2;
                myScrollView.requestDisallowInterceptTouchEvent(true);
                requestFocus(defaultMenuSwitchLayout);

                // 第一次切到评价页时加载评论
                if (isFirstLoad) {
                    isFirstLoad = false;
                    getCommentList();
                }

            } else if (index == 3) {

                onScroll(myScrollView.getScrollY());
                if (currIndex == 0 || currIndex == 1 || currIndex == 2) {
                    default_tvTabHot1.setTextColor(resources.getColor(R.color.gray_33));
                    default_tvTabHot2.setTextColor(resources.getColor(R.color.gray_33));
                    default_tvTabHot3.setTextColor(resources.getColor(R.color.gray_33));
                }

                default_tvTabHot4.setTextColor(resources.getColor(R.color.white));

                default_tvTabHot4.setBackgroundResource(R.drawable.nav_selected);

                default_tvTabHot1.setBackgroundDrawable(TeacherDetailActivity.this.getResources().getDrawable(
                        android.R.color.transparent));
                default_tvTabHot2.setBackgroundDrawable(TeacherDetailActivity.this.getResources().getDrawable(
                        android.R.color.transparent));
                default_tvTabHot3.setBackgroundDrawable(TeacherDetailActivity.this.getResources().getDrawable(
                        android.R.color.transparent));

                teacher_detail_about.setVisibility(View.GONE);
                teacher_detail_keti.setVisibility(View.GONE);
                teacher_detail_comment.setVisibility(View.GONE);

                teacher_detail_command.setVisibility(View.VISIBLE);

                comment_scrollview.setVisibility(View.GONE);
                recommend_scrollview.setVisibility(View.VISIBLE);
                course_listView.setVisibility(View.GONE);

                currIndex = 3;
                myScrollView.requestDisallowInterceptTouchEvent(true);
                requestFocus(defaultMenuSwitchLayout);
            }
        }
    }

    /**
     * msg.obj is a map read with the Constant status, body and info keys. On success with a
     * non-empty body the JSON is parsed and shown. A failure status shows the server's info text
     * and the no-record state. A null result or an empty body changes nothing.
     */
    private Handler baseJsonHttpResponseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            Type listTypes = new TypeToken<TeacherDetailBean>() {
                            }.getType();
                            Gson gs = new Gson();
                            TeacherDetailBean teacherDetailBean = gs.fromJson(bodyData, listTypes);
                            // fillData runs before the bean is stored. If filling throws,
                            // currentTeacherBean keeps its previous value and the no-record state
                            // is shown.
                            fillData(teacherDetailBean);
                            currentTeacherBean = teacherDetailBean;

                        } catch (Exception e) {
                            e.printStackTrace();
                            showLayOut(network_noRecord);
                        }
                    }

                } else {// 表示失败

                    ToastUtil.show(TeacherDetailActivity.this, result.get(Constant.FIGO_BODY_INFO));
                    showLayOut(network_noRecord);

                }
            }
        }
    };

    /**
     * Last bean that went through fillData without an exception. It stays null until then, and the
     * meet button checks for that.
     */
    private TeacherDetailBean currentTeacherBean;

    /**
     * Handles the favorite reply. favorited 0 means removed and 1 means added; any other value
     * changes nothing. When favorite_count is present it updates the label and the cached
     * recommended list. JSON errors are only logged.
     */
    private Handler collectionTeacherResponseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            JSONObject jsonObject = new JSONObject(bodyData);
                            if (jsonObject.has("favorited")) {
                                int isCollection = (Integer) jsonObject.getInt("favorited");
                                if (isCollection == 0) {// 取消收藏
                                    if (jsonObject.has("favorite_count")) {
                                        int favorite_count = (Integer) jsonObject.getInt("favorite_count");
                                        teacherCollectionNumTv.setText(favorite_count + "");
                                        updateCollectionNum(teacherId, favorite_count);
                                        if (baseApplication != null) {
                                            baseApplication.teacherName = teacherName;
                                        }
                                    }// if end
                                    collection_iv.setImageResource(R.drawable.icon_collect);
                                    ToastUtil.show(TeacherDetailActivity.this, "取消收藏");
                                } else if (isCollection == 1) {// 这里表示收藏成功。1是收藏成功
                                    if (jsonObject.has("favorite_count")) {
                                        int favorite_count = (Integer) jsonObject.getInt("favorite_count");
                                        teacherCollectionNumTv.setText(favorite_count + "");
                                        updateCollectionNum(teacherId, favorite_count);
                                        if (baseApplication != null) {
                                            baseApplication.teacherName = teacherName;
                                        }
                                    }// if end
                                    collection_iv.setImageResource(R.drawable.icon_collect_h);
                                    ToastUtil.show(TeacherDetailActivity.this, "收藏成功");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.show(TeacherDetailActivity.this, "" + result.get(Constant.FIGO_BODY_INFO));
                }
            }
        }
    };
    /**
     * Parses the body as a list of comments and passes it to commentAdapter. An empty body shows
     * the no-comments toast. A failure status also completes both pull directions before the
     * toast.
     */
    private Handler getCommentListHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result != null) {
                String status = result.get(Constant.FIGO_STATUS);
                if (Constant.SUCCESS_STATUS.equals(status)) {
                    String bodyData = result.get(Constant.FIGO_BODY_DATA);
                    if (!Utility.isEmpty(bodyData)) {
                        try {
                            Type listTypes = new TypeToken<ArrayList<TeacherDetailBean.Comment>>() {
                            }.getType();
                            Gson gs = new Gson();
                            ArrayList<TeacherDetailBean.Comment> commentArrayList = gs.fromJson(bodyData, listTypes);
                            if (commentArrayList != null) {
                                if (commentArrayList != null) {
                                    commentAdapter(commentArrayList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.show(TeacherDetailActivity.this, "暂无评论信息");
                    }
                } else {
                    mPullToRefreshView.onHeaderRefreshComplete();
                    mPullToRefreshView.onFooterRefreshComplete();
                    ToastUtil.show(TeacherDetailActivity.this, "暂无评论信息");
                }
            }
        }
    };

    /**
     * Ignores null or empty lists, so page only grows when rows arrive. Each non-empty reply
     * builds a new adapter over the returned list, replacing the previous rows, and re-measures
     * the list. Example: page 1 asks for 10 and gets 10, page becomes 2, and the next request asks
     * for 20 from offset 0.
     */
    public void commentAdapter(ArrayList<TeacherDetailBean.Comment> commentList) {
        if (commentList != null && commentList.size() > 0) {

            page++;
            if (userCommentAdapter == null) {
                userCommentAdapter = new UserCommentAdapter(this, R.layout.fragement_use_action_item, commentList,
                        new int[] { R.id.iv, R.id.title_tv, R.id.execute_yy_tv, R.id.meet_time, R.id.meet_comment_tv,
                                R.id.strom_iv, R.id.title_tv2, R.id.detail_tv, R.id.time });
                comment_scrollview.setAdapter(userCommentAdapter);
                Utility.setListViewHeightBasedOnChildren(comment_scrollview);
            } else {
                userCommentAdapter = new UserCommentAdapter(this, R.layout.fragement_use_action_item, commentList,
                        new int[] { R.id.iv, R.id.title_tv, R.id.execute_yy_tv, R.id.meet_time, R.id.meet_comment_tv,
                                R.id.strom_iv, R.id.title_tv2, R.id.detail_tv, R.id.time });
            }
            comment_scrollview.setAdapter(userCommentAdapter);
            Utility.setListViewHeightBasedOnChildren(comment_scrollview);
        }
    }

    // 网络不好=0，无记录=1，加载中=2，显示列表=3
    public void showLayOut(int value) {
        if (value == 0) {
            no_record_view.setText("请打开网络后再试");
            load_rv.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.GONE);
            no_record_view.setVisibility(View.VISIBLE);
        } else if (value == 1) {// 没有数据
            no_record_view.setText("暂无记录,点击立即刷新");
            load_rv.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.GONE);
            no_record_view.setVisibility(View.VISIBLE);
        } else if (value == 2) {// 加载中
            no_record_view.setVisibility(View.GONE);
            load_rv.setVisibility(View.VISIBLE);
            mPullToRefreshView.setVisibility(View.GONE);
        } else if (value == 3) {// 显示列表
            no_record_view.setVisibility(View.GONE);
            load_rv.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends an empty message to cancelPolysonDetailHandler. The handler then calls
     * showCountTimeInfo with the current buyTime and nowTime fields.
     */
    public Runnable cancelPolysonDetailRunnable = new Runnable() {

        @Override
        public void run() {
            // 使用Handler改变TextView
            Message message = cancelPolysonDetailHandler.obtainMessage();
            cancelPolysonDetailHandler.sendMessage(message);
        }
    };

    // 收到消息后刷新见面倒计时
    public Handler cancelPolysonDetailHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            showCountTimeInfo(buyTime, nowTime);
        }
    };

    /**
     * The parameters shadow the fields. While the difference is positive it shows the formatted
     * remaining time, reposts the runnable after 1000 ms and stores nowTime + 1 in the field.
     * Example: buyTime 100 and nowTime 98 show 2, then 1, then the meet button appears and
     * rescheduling stops. Exceptions are swallowed.
     */
    public void showCountTimeInfo(long buyTime, long nowTime) {

        long timeInteral = buyTime - nowTime;

        try {
            if (timeInteral > 0) {
                meet_teacher_btn.setVisibility(View.GONE);
                meet_teacher_btn_time_interal.setText(DateUtil.getTimeDetaiInfo(timeInteral) + "");
                meet_teacher_btn_time_interal_desc.setVisibility(View.VISIBLE);
                meet_teacher_btn_time_interal.setVisibility(View.VISIBLE);
                // 继续下1000毫秒更新时间
                timerHandler.postDelayed(cancelPolysonDetailRunnable, 1000);
                // this. is required because the parameter hides the field. Writing the field is
                // what advances the clock for the next tick.
                this.nowTime = nowTime + 1;
                Log.e("tag", "msg-->>>" + this.nowTime);
            } else {
                meet_teacher_btn.setVisibility(View.VISIBLE);
                meet_teacher_btn_time_interal_desc.setVisibility(View.GONE);
                meet_teacher_btn_time_interal.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the cached recommended teachers, sets the favorite count as a string on the first
     * entry with this teacher id, and saves the whole list back as JSON. With no cache or no match
     * nothing is written.
     */
    public void updateCollectionNum(int teacherId, int favorite_count) {
        ArrayList<RecommendTeacher> recommendTeacherDate = SharedPrefrenceUtil.getRecommendTeacherInfo(figo_sp);
        if (recommendTeacherDate != null && recommendTeacherDate.size() > 0) {
            for (int i = 0; i < recommendTeacherDate.size(); i++) {
                if (recommendTeacherDate.get(i).getTeacher_id() == teacherId) {
                    recommendTeacherDate.get(i).setFavorite_count(favorite_count + "");
                    SharedPrefrenceUtil.saveRecommendInfo(figo_sp, new Gson().toJson(recommendTeacherDate));
                    break;
                }
            }

        }
    }

}
