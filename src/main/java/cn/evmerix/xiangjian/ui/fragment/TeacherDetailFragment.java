/*
 * Shows one teacher's detail page from a TeacherDetailBean carried as JSON in the fragment
 * arguments under the key "bean". onCreateView decodes it and binds views by id. populateViews
 * then fills the cover, visitors, description, a horizontal recommendation strip, the first
 * comment and one inflated row per course, starts the getCommonAboutMeet request and attaches
 * layout and scroll listeners. The course, teacher and meeting tabs call scroll methods that
 * subtract headerHeight from section offsets, values written through the static setters. Static
 * getters share views and data with the listener and callback classes, each built with this
 * fragment.
 */
package cn.evmerix.xiangjian.ui.fragment;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evmerix.xiangjian.MyApplication;
import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.adapter.TeacherDetailRecommendRecyclerAdapter;
import cn.evmerix.xiangjian.bean.PromotionListBean;
import cn.evmerix.xiangjian.bean.TeacherDetailBean;
import cn.evmerix.xiangjian.bean.TeacherDetailBean.CommentListBean;
import cn.evmerix.xiangjian.bean.TeacherDetailBean.CourseListBean;
import cn.evmerix.xiangjian.bean.TeacherDetailBean.TeacherBean;
import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.http.api.TeacherApi;
import cn.evmerix.xiangjian.ui.activity.CommentListActivity;
import cn.evmerix.xiangjian.utils.CommonUtil;
import cn.evmerix.xiangjian.utils.DateUtil;
import cn.evmerix.xiangjian.utils.GsonConverUtil;
import cn.evmerix.xiangjian.utils.StringUtil;
import cn.evmerix.xiangjian.view.IndicatorImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

import unnamed.TeacherDetailRecommendItemListener;
import unnamed.CommonAboutMeetCallback;
import unnamed.TabGroupLayoutListener;
import unnamed.CourseSectionLayoutListener;
import unnamed.AboutTeacherSectionLayoutListener;
import unnamed.ScrollViewLayoutListener;
import unnamed.ScrollChangedListener;
import unnamed.CourseClickListener2;

/**
 * 教师详情
 */
public class TeacherDetailFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    private ScrollView scrollView;
    private ImageView teacherAvatar;
    private TextView commentTip;
    private ImageView coverImage;
    private TextView teacherName;
    private TextView teacherHonor;
    private TextView visitCountText;
    private View headerDivider;
    private TextView visitorTitle;
    private TextView locationText;
    private LinearLayout tagContainer;
    private ImageView visitorAvatar0;
    private ImageView visitorAvatar1;
    private ImageView visitorAvatar2;
    private ImageView visitorAvatar3;
    private ImageView visitorAvatar4;
    private TextView visitorHint;
    /**
     * populateViews fills this with the five visitor ImageViews in index order 0 to 4, so visitor
     * i is drawn into entry i.
     */
    private List<ImageView> visitorAvatars = new ArrayList<>();
    private IndicatorImageView indicatorImage;
    private LinearLayout courseContainer;
    private TextView descriptionText;
    private View commentDivider;
    private Button commentButton;
    private RecyclerView recommendRecycler;
    private TeacherDetailRecommendRecyclerAdapter recommendAdapter;
    /**
     * Decoded from the arguments in onCreateView; every populate step reads it, so it must be
     * non-null before populateViews runs.
     */
    private TeacherDetailBean teacherDetail;
    private RelativeLayout commentLayout;
    private FrameLayout bottomFrame;
    private ImageView commentAvatar;
    private TextView commentNickname;
    private TextView commentContent;
    private TextView commentTime;
    private TextView commentTitle;
    private RadioGroup tabGroup;
    private RadioButton courseTab;
    private RadioButton teacherTab;
    private RadioButton meetingTab;
    private TextView meetingTitle;
    /**
     * Kept from onCreateView so createCourseView can inflate course rows later.
     */
    private LayoutInflater inflater;
    /**
     * headerHeight and the offsets below are pixel positions used by the scroll methods; each is 0
     * until assigned, so a tab tap before they are set scrolls by the raw offsets.
     */
    private int headerHeight;
    private int courseOffset;
    private int footerOffset;
    private int commentOffset;
    private int aboutTeacherOffset;
    private int teacherOffset;
    private int meetingOffset;
    private View courseSection;
    private View aboutTeacherSection;
    private Matrix matrix = new Matrix();

    /**
     * Empty public constructor, the form the framework needs to recreate a fragment; arguments are
     * supplied through create instead.
     */
    public TeacherDetailFragment() {
    }

    // Accessors used by the listener and callback classes.
    public static TeacherDetailRecommendRecyclerAdapter getRecommendAdapter(TeacherDetailFragment fragment) {
        return fragment.recommendAdapter;
    }

    public static TeacherDetailBean getTeacherDetail(TeacherDetailFragment fragment) {
        return fragment.teacherDetail;
    }

    public static ScrollView getScrollView(TeacherDetailFragment fragment) {
        return fragment.scrollView;
    }

    public static RadioGroup getTabGroup(TeacherDetailFragment fragment) {
        return fragment.tabGroup;
    }

    public static View getCourseSection(TeacherDetailFragment fragment) {
        return fragment.courseSection;
    }

    public static View getAboutTeacherSection(TeacherDetailFragment fragment) {
        return fragment.aboutTeacherSection;
    }

    public static TextView getMeetingTitle(TeacherDetailFragment fragment) {
        return fragment.meetingTitle;
    }

    public static RadioButton getCourseTab(TeacherDetailFragment fragment) {
        return fragment.courseTab;
    }

    public static RadioButton getTeacherTab(TeacherDetailFragment fragment) {
        return fragment.teacherTab;
    }

    public static RadioButton getMeetingTab(TeacherDetailFragment fragment) {
        return fragment.meetingTab;
    }

    public static int getHeaderHeight(TeacherDetailFragment fragment) {
        return fragment.headerHeight;
    }

    public static int getAboutTeacherOffset(TeacherDetailFragment fragment) {
        return fragment.aboutTeacherOffset;
    }

    public static int getMeetingOffset(TeacherDetailFragment fragment) {
        return fragment.meetingOffset;
    }

    /**
     * These setters let outside classes record measured positions, and the scroll methods read
     * them when a tab is tapped.
     */
    public static void setHeaderHeight(TeacherDetailFragment fragment, int headerHeight) {
        fragment.headerHeight = headerHeight;
    }

    public static void setCourseOffset(TeacherDetailFragment fragment, int courseOffset) {
        fragment.courseOffset = courseOffset;
    }

    public static void setAboutTeacherOffset(TeacherDetailFragment fragment, int aboutTeacherOffset) {
        fragment.aboutTeacherOffset = aboutTeacherOffset;
    }

    public static void setMeetingOffset(TeacherDetailFragment fragment, int meetingOffset) {
        fragment.meetingOffset = meetingOffset;
    }

    /**
     * Serializes the bean to JSON with GsonConverUtil so it fits in the argument Bundle as a
     * string; onCreateView reverses this with jsonToBean.
     */
    public static TeacherDetailFragment create(TeacherDetailBean detailBean) {
        Bundle args = new Bundle();
        String beanJson = GsonConverUtil.objectToJson(detailBean);
        args.putString("bean", beanJson);

        TeacherDetailFragment fragment = new TeacherDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes JSON that is already serialized; it must describe a TeacherDetailBean, because
     * onCreateView decodes it as that class under the same key.
     */
    public static TeacherDetailFragment create(String jsonData) {
        Bundle args = new Bundle();
        args.putString("bean", jsonData);

        TeacherDetailFragment fragment = new TeacherDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_teacher_detail, container, false);
        // Relies on the arguments set by create; the framework restores them when it recreates the
        // fragment, so the bean is rebuilt from JSON each time the view is created.
        String beanJson = getArguments().getString("bean");
        teacherDetail = GsonConverUtil.jsonToBean(beanJson, TeacherDetailBean.class);
        this.inflater = inflater;

        //绑定视图
        bindViews();
        //更新UI
        populateViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the ones stored in bindViews; the comment button
        // opens the comment list for this teacher's teacher_id.
        if (v == commentButton) {
            CommentListActivity.open(getActivity(), teacherDetail.teacher.teacher_id);
        } else if (v == courseTab) {
            scrollToCourse();
        } else if (v == teacherTab) {
            scrollToAboutTeacher();
        } else if (v == meetingTab) {
            scrollToMeetingExplain();
        }
    }

    /**
     * 填充页面数据
     */
    private void populateViews() {

        // Fired first; CommonAboutMeetCallback handles its response separately from the rest of
        // this method.
        fetchCommonAboutMeet();

        TeacherDetailBean.TeacherBean teacher = teacherDetail.teacher;

        //高度占屏幕宽度的62.5%
        int screenWidth = ((MyApplication) getActivity().getApplication()).getScreenWidth();
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        // With a 1080-pixel screen width this sets the height to (int) 675.0 = 675; the cast drops
        // any fraction.
        params.height = (int) (screenWidth * 0.625f);
        coverImage.setLayoutParams(params);

        GlideHelper.loadWithFullScreen(getActivity(), coverImage, teacher.image, R.drawable.default_img_square_s);
        GlideHelper.loadAvatar(getActivity(), teacher.avatar, teacherAvatar);
        teacherName.setText(teacher.realname);
        teacherHonor.setText(teacher.honor);
        // order_count is formatted with %d, so it has to be an integer type.
        visitCountText.setText(String.format("%d 人见过", teacher.order_count));
        locationText.setText(teacher.city + "  " + teacher.address);
        visitorAvatars.add(visitorAvatar0);
        visitorAvatars.add(visitorAvatar1);
        visitorAvatars.add(visitorAvatar2);
        visitorAvatars.add(visitorAvatar3);
        visitorAvatars.add(visitorAvatar4);
        // All five slots start hidden, so only slots that get a visitor below become visible.
        for (int i = 0; i < visitorAvatars.size(); i++) {
            ImageView imageView = visitorAvatars.get(i);
            imageView.setVisibility(View.GONE);
        }
        // Shows one avatar per visitor in order, and the break after index 4 caps this at five,
        // matching the slots; with 3 visitors, slots 3 and 4 stay hidden.
        for (int i = 0; i < teacherDetail.visit_list.size(); i++) {
            visitorAvatars.get(i).setVisibility(View.VISIBLE);
            GlideHelper.loadAvatar(getActivity(), teacherDetail.visit_list.get(i).avatar, visitorAvatars.get(i));
            if (i == 4)
                break;
        }
        // The hint appears only when visit_count is 6 or more.
        if (teacherDetail.visit_count > 5) {
            visitorHint.setVisibility(View.VISIBLE);
            String visitCount = String.valueOf(teacherDetail.visit_count);
            SpannableString spannableString = new SpannableString(String.format("已有 %s 人想见", visitCount));
            // The colored span starts at index 3, just after the two characters and the space
            // before the number, and covers exactly its digits: for 128 it spans [3, 6).
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.orange_calendar)), 3, 3 + visitCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            visitorHint.setText(spannableString);
        } else {
            visitorHint.setVisibility(View.GONE);
        }
        descriptionText.setText(teacher.description);

        //推荐
        recommendAdapter = new TeacherDetailRecommendRecyclerAdapter(getActivity(), new TeacherDetailRecommendItemListener(this));
        // The adapter's entities field is set to the bean's related list itself, before the
        // adapter is attached to the RecyclerView.
        recommendAdapter.entities = teacherDetail.related;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycler.setLayoutManager(layoutManager);
        recommendRecycler.setAdapter(recommendAdapter);
        recommendRecycler.setHasFixedSize(true);

        // 评论
        commentButton.setText(String.format("查看 %d 条评论", teacherDetail.comment_count));
        // With no comments, the preview row, its divider and the button are hidden and commentTip
        // keeps its layout visibility; otherwise commentTip is hidden and only the first comment
        // is previewed.
        if (teacherDetail.comment_list == null || teacherDetail.comment_list.size() <= 0) {
            commentLayout.setVisibility(View.GONE);
            commentDivider.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
        } else {
            commentTip.setVisibility(View.GONE);
            TeacherDetailBean.CommentListBean commentBean = teacherDetail.comment_list.get(0);
            GlideHelper.loadAvatar(getActivity(), commentBean.avatar, commentAvatar);
            commentNickname.setText(commentBean.nickname);
            // timestamp is in seconds (a PHP timestamp).
            commentTime.setText(DateUtil.getDateDetail(new Date(CommonUtil.phpTimeStamp2Java(commentBean.timestamp))));
            commentContent.setText(commentBean.content);
            // The title is wrapped in '#' on both sides, so the title "abc" shows as "#abc#".
            commentTitle.setText(String.format("#%s#", commentBean.title));
        }

        // 课程
        for (int i = 0; i < teacherDetail.course_list.size(); i++) {
            TeacherDetailBean.CourseListBean bean = teacherDetail.course_list.get(i);
            View courseView = createCourseView(bean);
            courseContainer.addView(courseView);
        }

        //绑定监听
        bindListeners();
    }

    /**
     * 请求公共的相见信息
     */
    private void fetchCommonAboutMeet() {
        // The call is raw-typed, so its response type is not checked here.
        Call call = TeacherApi.getBaseApi().getCommonAboutMeet();
        addApiCall(call);
        call.enqueue(new CommonAboutMeetCallback(this));
    }

    /**
     * 绑定视图监听
     */
    private void bindListeners() {
        // Global layout listeners stay registered across layout passes unless removed, so each may
        // run many times.
        tabGroup.getViewTreeObserver().addOnGlobalLayoutListener(new TabGroupLayoutListener(this));
        courseSection.getViewTreeObserver().addOnGlobalLayoutListener(new CourseSectionLayoutListener(this));
        aboutTeacherSection.getViewTreeObserver().addOnGlobalLayoutListener(new AboutTeacherSectionLayoutListener(this));
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollViewLayoutListener(this));
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this));
    }

    /**
     * 滚动至课程
     */
    public void scrollToCourse() {
        // Scrolls so the course section lands headerHeight pixels below the top: with courseOffset
        // 1200 and headerHeight 150, the target is 1050.
        scrollView.scrollTo(0, courseOffset - headerHeight);
    }

    /**
     * 滚动至关于老师
     */
    public void scrollToAboutTeacher() {
        // Also subtracts teacherOffset; with aboutTeacherOffset 2000, headerHeight 150 and
        // teacherOffset 0, the target is 1850.
        scrollView.scrollTo(0, aboutTeacherOffset - headerHeight - teacherOffset);
    }

    /**
     * 滚动至相见说明
     */
    public void scrollToMeetingExplain() {
        // Same formula as scrollToAboutTeacher but with meetingOffset: 2600 - 150 - 0 = 2450.
        scrollView.scrollTo(0, meetingOffset - headerHeight - teacherOffset);
    }

    /**
     * 创建课程
     */
    private View createCourseView(TeacherDetailBean.CourseListBean bean) {
        // Inflated with no parent; courseContainer.addView in populateViews attaches it.
        View view = inflater.inflate(R.layout.teacher_detail_course, null);
        // The row's views are looked up inside the inflated course view, not in rootView.
        AppCompatImageView courseImage = (AppCompatImageView) view.findViewById(R.id.teacher_detail_course_image);
        RelativeLayout courseLayout = (RelativeLayout) view.findViewById(R.id.teacher_detail_course_layout);
        AppCompatTextView courseTitle = (AppCompatTextView) view.findViewById(R.id.teacher_detail_course_title);
        AppCompatTextView coursePrice = (AppCompatTextView) view.findViewById(R.id.teacher_detail_course_cost);
        AppCompatTextView courseDuration = (AppCompatTextView) view.findViewById(R.id.teacher_detail_course_duration);
        AppCompatTextView courseDescription = (AppCompatTextView) view.findViewById(R.id.teacher_detail_course_description);
        TextView coursePromotionCost = (TextView) view.findViewById(R.id.promotion_cost_text);

        courseTitle.setText(bean.title);
        String cost;
        // With a promotion, the main price shows promotion_cost and a separate text shows the
        // regular cost struck through; without one, that text is hidden and the main price is the
        // regular cost.
        if (bean.promotion == PromotionListBean.HAS_PROMOTION) {
            cost = StringUtil.formatNumber(bean.promotion_cost);
            coursePromotionCost.setVisibility(View.VISIBLE);
            coursePromotionCost.setText(String.format("%s 元", StringUtil.formatNumber(bean.cost)));
            coursePromotionCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            coursePromotionCost.setVisibility(View.GONE);
            cost = StringUtil.formatNumber(bean.cost);
        }
        // Each course row gets its own listener that holds this fragment and the row's bean.
        courseLayout.setOnClickListener(new CourseClickListener2(this, bean));
        // Both branches set cost, so the suffix is added once: if formatNumber returns "200", this
        // shows "200 元/次".
        coursePrice.setText(String.format("%s 元/次", cost));
        courseDuration.setText(bean.duration);
        courseDescription.setText(bean.description);

        return view;
    }

    private void bindViews() {
        // Every lookup is on rootView, so this must run after rootView is inflated in
        // onCreateView.
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        teacherAvatar = (ImageView) rootView.findViewById(R.id.teacher_avatar);
        commentTip = (TextView) rootView.findViewById(R.id.comment_tip);
        coverImage = (ImageView) rootView.findViewById(R.id.teacher_cover_image);
        teacherName = (TextView) rootView.findViewById(R.id.teacher_name);
        teacherHonor = (TextView) rootView.findViewById(R.id.teacher_honor);
        visitCountText = (TextView) rootView.findViewById(R.id.visit_count_text);
        headerDivider = rootView.findViewById(R.id.header_divider);
        visitorTitle = (TextView) rootView.findViewById(R.id.visitor_title);
        locationText = (TextView) rootView.findViewById(R.id.location_text);
        tagContainer = (LinearLayout) rootView.findViewById(R.id.tag_container);
        visitorAvatar0 = (ImageView) rootView.findViewById(R.id.visitor_view_0);
        visitorAvatar1 = (ImageView) rootView.findViewById(R.id.visitor_view_1);
        visitorAvatar2 = (ImageView) rootView.findViewById(R.id.visitor_view_2);
        visitorAvatar3 = (ImageView) rootView.findViewById(R.id.visitor_view_3);
        visitorAvatar4 = (ImageView) rootView.findViewById(R.id.visitor_view_4);
        visitorHint = (TextView) rootView.findViewById(R.id.visitor_hint);
        indicatorImage = (IndicatorImageView) rootView.findViewById(R.id.indicator_image);
        courseContainer = (LinearLayout) rootView.findViewById(R.id.teacher_detail_course_container);
        courseSection = rootView.findViewById(R.id.course_section);
        descriptionText = (TextView) rootView.findViewById(R.id.description_text);
        aboutTeacherSection = rootView.findViewById(R.id.about_teacher_section);
        commentDivider = rootView.findViewById(R.id.comment_divider);
        commentButton = (Button) rootView.findViewById(R.id.comment_button);
        recommendRecycler = (RecyclerView) rootView.findViewById(R.id.recommend_recycler);
        commentLayout = (RelativeLayout) rootView.findViewById(R.id.comment_layout);
        bottomFrame = (FrameLayout) rootView.findViewById(R.id.bottom_frame);
        commentAvatar = (ImageView) rootView.findViewById(R.id.comment_avatar);
        commentNickname = (TextView) rootView.findViewById(R.id.comment_user_nickname);
        commentContent = (TextView) rootView.findViewById(R.id.comment_content);
        commentTime = (TextView) rootView.findViewById(R.id.comment_time);
        commentTitle = (TextView) rootView.findViewById(R.id.comment_title);
        meetingTitle = (TextView) rootView.findViewById(R.id.meeting_title);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.teacher_detail_tab_group);
        courseTab = (RadioButton) rootView.findViewById(R.id.teacher_detail_tab_course);
        teacherTab = (RadioButton) rootView.findViewById(R.id.teacher_detail_tab_teacher);
        meetingTab = (RadioButton) rootView.findViewById(R.id.teacher_detail_tab_meeting);

        // The fragment itself is the click listener for these four views; onClick tells them apart
        // by reference.
        commentButton.setOnClickListener(this);
        courseTab.setOnClickListener(this);
        teacherTab.setOnClickListener(this);
        meetingTab.setOnClickListener(this);
    }

    /**
     * Declares scroll and tab-visibility callbacks, with scrollTo taking a float position; the
     * enclosing fragment does not implement it itself.
     */
    public interface Listener {
        void scrollToCourse();

        void scrollToAboutUs();

        void scrollToMeetingExplain();

        void showTab();

        void hideTab();

        void scrollTo(float y);
    }
}
