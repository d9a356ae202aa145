/*
 * Drives the discovery screens under Robolectric against the store held by TestServer, which some
 * tests add to before opening an activity. Each test opens an activity through AccountRun, clicks
 * or types into its views, calls settle so queued work finishes, and then checks adapters or
 * visible text against the store. The child helper finds a tab's fragment inside a parent
 * fragment's child manager. setUp fetches the application and the store and calls bindPlayer
 * before every test. Tests that favourite or book call login first, and the favourite is checked
 * against that user's id.
 */
package cn.evmerix.xiangjian.ui.activity;

import static cn.evmerix.xiangjian.ui.activity.AccountRun.bindPlayer;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.login;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.open;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.settle;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.bean.CommentListBean;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.bean.TopicBean;
import cn.evmerix.xiangjian.helper.TagHelper;
import cn.evmerix.xiangjian.http.api.IndexApi;
import cn.evmerix.xiangjian.http.api.OrderApi;
import cn.evmerix.xiangjian.http.api.TopicApi;
import cn.evmerix.xiangjian.ui.fragment.MainDiscoverFragment;
import cn.evmerix.xiangjian.ui.fragment.NewsFeedListFragment;
import cn.evmerix.xiangjian.ui.fragment.PromotionListFragment;
import cn.evmerix.xiangjian.ui.fragment.RecommendListFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;

import stubserver.Store;

/**
 * Discovery against the stub server: the three Discover lists, search, tags, a topic, a teacher's
 * page with favourite and booking.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    static {
    }

    /**
     * Application context used to build every Intent in these tests.
     */
    private Application app;
    /**
     * Data the server answers from; tests add courses to it and compare screens with its lists,
     * and it is read again in each setUp.
     */
    private Store store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = TestServer.get().store();
        bindPlayer();
    }

    /**
     * Returns the first child fragment of parent that is an instance of type, scanning the child
     * fragment manager in list order. If none is attached, for example when a tab's fragment was
     * never created, it fails the test with an AssertionError naming the class.
     */
    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void discoverListsShowServerItemsAndPageOn() throws Exception {
        // enough plain courses for a second page of recommendations
        for (int i = 0; i < 25; i++) {
            Store.Course c = new Store.Course();
            // Each added course takes its id from store.nextId over the course list.
            c.id = store.nextId(store.courses);
            c.teacher_id = 3;
            c.title = "加课" + i;
            c.cost = 100;
            c.status = 1;
            store.courses.add(c);
        }
        // Opening MainActivity, clicking the discover tab and then settling lets the fragments
        // attach and their first requests finish before any lookup.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.main_tab_discover).performClick();
        settle();
        MainDiscoverFragment discover = null;
        // If several match, the last one wins; if none matches, discover stays null and child
        // throws a NullPointerException on it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainDiscoverFragment) {
                discover = (MainDiscoverFragment) f;
            }
        }
        RecommendListFragment recommend = child(discover, RecommendListFragment.class);
        // The first row is not one of the added courses, so the added ones come after the courses
        // the store already held.
        assertEquals("早期创业怎么融到第一笔钱", RecommendListFragment.getAdapter(recommend).entities.get(0).title);
        assertTrue(RecommendListFragment.getListView(recommend).getChildCount() > 0);
        // the other two lists load when their tab is picked
        TabLayout tabs = (TabLayout) main.findViewById(R.id.discover_tab_layout);
        tabs.getTabAt(1).select();
        settle();
        // The news feed has one row per stored comment, so its count equals store.comments.size().
        assertEquals(store.comments.size(), NewsFeedListFragment.getAdapter(child(discover, NewsFeedListFragment.class)).getCount());
        tabs.getTabAt(2).select();
        settle();
        assertEquals("产品经理面试辅导", PromotionListFragment.getAdapter(child(discover, PromotionListFragment.class)).entities.get(0).title);
        // the end of the first page of 20 came into view, so the list paged on to the last 9
        assertEquals(4 + 25, RecommendListFragment.getAdapter(recommend).getCount());
        // The footer text stays visible after the last page; its content is not checked here.
        assertEquals(View.VISIBLE, RecommendListFragment.getFooterText(recommend).getVisibility());
    }

    @Test
    public void searchFindsTeacherByNameWordAndShowsEmptyForUnknownWord() throws Exception {
        // Typing into the search box starts the query with no button press, so settle after
        // setText is enough for the adapter to refill.
        SearchActivity search = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        EditText input = (EditText) search.findViewById(R.id.search_activity_search_input);
        input.setText("明远");
        settle();
        assertEquals(1, SearchActivity.getAdapter(search).getCount());
        assertTrue(shows(search, "周明远"));

        // A second word replaces the first result rather than adding to it: the count drops to 0
        // and the empty-list footer text shows.
        input.setText("不存在的词");
        settle();
        assertEquals(0, SearchActivity.getAdapter(search).getCount());
        assertFalse(shows(search, "周明远"));
        assertTrue(shows(search, "没有更多了"));
    }

    @Test
    public void tagListsItsTeachers() throws Exception {
        // The tag list is fetched directly and saved through TagHelper before the activity opens,
        // so TagActivity reads the tags already saved.
        TagHelper.saveTag(IndexApi.getSingleInstance().getTagList().execute().body());
        TagActivity tags = open(TagActivity.class, new Intent(app, TagActivity.class));
        RecyclerView grid = (RecyclerView) tags.findViewById(R.id.tag_recycler_view);
        // each tag shows its own picture, a square of its own colour, faded in over the placeholder
        Set<Integer> colours = new HashSet<>();
        // Layer 1 of each cell's TransitionDrawable is the loaded picture, and the top-left pixel
        // of its bitmap is collected.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            ImageView image = (ImageView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.image);
            Drawable picture = ((TransitionDrawable) image.getDrawable()).getDrawable(1).getCurrent();
            colours.add(((GlideBitmapDrawable) picture).getBitmap().getPixel(0, 0));
        }
        // A set keeps only distinct pixels, so its size equals store.tags.size() only when no two
        // tag pictures share the same corner colour.
        assertEquals(store.tags.size(), colours.size());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick(); // 创业
        Intent next = shadowOf(tags).getNextStartedActivity();
        TagTeacherListActivity list = open(TagTeacherListActivity.class, next);
        // The first tag lists two teachers; a course of a teacher outside the tag must not appear.
        assertEquals(2, TagTeacherListActivity.getAdapter(list).getCount());
        assertTrue(shows(list, "创业团队怎么搭"));
        assertFalse(shows(list, "从运营转产品"));
    }

    @Test
    public void topicOpensWithItsTeachers() throws Exception {
        TopicBean topic = TopicApi.getSingleInstance().getTopicList().execute().body().get(0); // 创业者说: teacher 2
        TopicDetailActivity detail = open(TopicDetailActivity.class,
                new Intent(app, TopicDetailActivity.class).putExtra(TopicDetailActivity.EXTRAS_BEAN, topic));
        // one cover page for the teacher, then the list of the teacher's courses
        assertEquals(2, detail.pagerAdapter.getCount());
        assertEquals(2, detail.teachers.size());
        // Moving to the second page and settling loads the course list, which then shows the
        // course title.
        detail.viewPager.setCurrentItem(1);
        settle();
        assertTrue(shows(detail, "创业团队怎么搭"));
    }

    @Test
    public void teacherPageFavouriteAndBooking() throws Exception {
        // Logs in as user 1, so the favourite is recorded against id 1 in favorited_by.
        login(1);
        TeacherDetailActivity page = open(TeacherDetailActivity.class,
                new Intent(app, TeacherDetailActivity.class).putExtra("teacherId", 2));
        assertTrue(shows(page, "创业团队怎么搭"));
        assertTrue(shows(page, "聊得很透"));

        // The collect click sends the favourite to the server; after settle the store is checked
        // directly.
        page.findViewById(R.id.teacher_detail_collect_button).performClick();
        settle();
        assertTrue(store.teacherById(2).favorited_by.contains(1));
        // Opening the favourites list then shows the server also returns the teacher for this
        // user, not only that the store changed.
        FavoriteListActivity favorites = open(FavoriteListActivity.class, new Intent(app, FavoriteListActivity.class));
        assertTrue(shows(favorites, "周明远"));

        // Booking goes through a confirm dialog; its confirm button starts OrderSubmitActivity,
        // checked by class name.
        page.findViewById(R.id.teacher_detail_book_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        assertEquals(OrderSubmitActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherCommentsListAndShare() throws Exception {
        TeacherDetailActivity page = open(TeacherDetailActivity.class,
                new Intent(app, TeacherDetailActivity.class).putExtra("teacherId", 2));
        page.findViewById(R.id.comment_button).performClick();
        // Robolectric records started activities without launching them, so the intent is taken
        // from the shadow and opened by hand.
        CommentListActivity comments = open(CommentListActivity.class, shadowOf(page).getNextStartedActivity());
        assertEquals(1, CommentListActivity.getAdapter(comments).getCount());
        assertTrue(shows(comments, "聊得很透"));
        // the page dates its first comment as the list does
        assertTrue(shows(page, ((CommentListBean) CommentListActivity.getAdapter(comments).getItem(0)).time.substring(5)));

        page.findViewById(R.id.teacher_detail_share_button).performClick();
        // Picking the WeChat button in the share dialog records a share in UMSocialService, read
        // back through getSharedRecords.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_share_wechat).performClick();
        settle();
        List<SocializeEntity> shared = UMSocialService.getSharedRecords();
        // Only the newest record is checked, so earlier records do not affect the result.
        SocializeEntity last = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, last.platform);
        // The target url must end in teacher/2, the id passed as the teacherId extra.
        assertTrue(last.targetUrl.endsWith("teacher/2"));
    }

    @Test
    public void openedForOneCourseShowsThatCourseWhichBooksForOneToFourPeople() throws Exception {
        String token = login("13800000001").token;
        // an order with this teacher, cancelled: it doesn't keep the student from booking again
        OrderDetailBean cancelled = OrderApi.create().postOrder(token, 1, 2, "周末", "问题", 1).execute().body();
        OrderApi.create().cancelOrder(token, cancelled.detail.order_sn, "改期").execute();
        // The courseId extra makes the page show a dialog for that course after settle, so the
        // latest dialog is that course.
        TeacherDetailActivity page = AccountRun.open(TeacherDetailActivity.class,
                new Intent(app, TeacherDetailActivity.class).putExtra("teacherId", 2).putExtra("courseId", 2));
        settle();
        Dialog course = ShadowDialog.getLatestDialog();
        assertTrue(shows(course.getWindow().getDecorView(), "创业团队怎么搭"));
        // the student, not the teacher (user 2), is offered the booking
        assertTrue(course.findViewById(R.id.button_confirm).isShown());
        course.findViewById(R.id.button_confirm).performClick();
        OrderSubmitActivity submit = open(OrderSubmitActivity.class, shadowOf(page).getNextStartedActivity());
        // Radio ids in order of people count; one to four people must show 200, 400, 600 and 800
        // followed by the unit text.
        int[] counts = {R.id.radio_one_person, R.id.radio_two_person, R.id.radio_three_person, R.id.radio_four_person};
        for (int i = 0; i < counts.length; i++) {
            submit.findViewById(counts[i]).performClick();
            assertEquals(200 * (i + 1) + " 元/次", ((TextView) submit.findViewById(R.id.price_view)).getText().toString());
        }
    }
}
