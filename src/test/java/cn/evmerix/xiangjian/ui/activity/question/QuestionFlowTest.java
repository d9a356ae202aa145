/*
 * Drives the question screens end to end against the stub server's Store, either adding rows to it
 * directly or reaching it through the stub's URLs, then checks what the activities display and
 * what the Store holds after their requests. Before each test, setUp takes the running application
 * and the Store from TestServer and calls bindPlayer. Each test logs in as the acting user before
 * opening a screen. After a click that sends a request, it calls settle before reading the Store
 * or the next screen.
 */
package cn.evmerix.xiangjian.ui.activity.question;

import static cn.evmerix.xiangjian.ui.activity.AccountRun.bindPlayer;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.login;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.open;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.page;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.settle;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.activity.MainActivity;
import cn.evmerix.xiangjian.view.combinedView.AnswerQuestionView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.Store;

/**
 * The paid questions against the stub server: an asker (user 1), an answerer (user 5, who takes
 * questions) and a third user (user 4).
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionFlowTest {
    /**
     * Application used to build the Intents that open each screen; setUp sets it again before
     * every test.
     */
    private Application app;
    /**
     * The stub server's in-memory data; the tests read the same objects the server changes, so
     * they can check a request's effect without fetching anything.
     */
    private Store store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = TestServer.get().store();
        // Runs in setUp, so it happens before every test, including the voice test that later
        // reads Mp3PlayService's state.
        bindPlayer();
    }

    /** A question from the asker to the answerer, paid, not answered yet. */
    private Store.Question paidQuestion(String content) {
        // Builds the row by hand rather than through the ask screen, so the answer tests start
        // from a paid question addressed to user 5. The id comes from store.nextId over the
        // current list.
        Store.Question q = new Store.Question();
        q.id = store.nextId(store.questions);
        q.asker_id = 1;
        q.answerer_id = 5;
        q.content = content;
        q.price = 5;
        q.paid = true;
        // Seconds, not milliseconds: for example, 5500 ms divided by 1000 gives 5.
        q.time = System.currentTimeMillis() / 1000;
        // Added straight to the shared list, so the server's next request already finds it.
        store.questions.add(q);
        return q;
    }

    /**
     * Depth-first search for the first view with this id that is actually shown. A view that is
     * not shown is skipped with its whole subtree, because isShown is also false for everything
     * inside it, so hidden copies that reuse the id are never returned. Returns null when no
     * visible view matches.
     */
    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void questionHomeListsAnsweredQuestionsAndAnswerers() throws Exception {
        login(4);
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        assertTrue(shows(main, "工作三年想转行做产品，来得及吗？"));
        assertTrue(shows(main, "答主小马"));
        // a banner opens its page
        ViewGroup banners = (ViewGroup) ((ViewGroup) main.findViewById(R.id.question_banner_view)).getChildAt(0);
        banners.getChildAt(0).performClick();
        // In Robolectric the click only records the Intent, so the test fetches the page itself
        // through AccountRun.page and checks that it contains the title extra.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertTrue(page(web).contains(web.getStringExtra("title")));
    }

    @Test
    public void askedQuestionReachesTheAnswererOncePaid() throws Exception {
        login(1);
        // The row this screen creates is later checked to have answerer_id 5.
        QuestionAskActivity ask = open(QuestionAskActivity.class, new Intent(app, QuestionAskActivity.class).putExtra("id", "wx5"));
        // Taken before the empty submit, so the next assertion proves the empty-content check
        // stopped the request before any row was added.
        int before = store.questions.size();
        ask.findViewById(R.id.submitButton).performClick();
        settle();
        assertTrue(shows(ask, "请先填写提问内容"));
        assertEquals(before, store.questions.size());

        ((EditText) ask.findViewById(R.id.inputView)).setText("简历里的项目经历怎么写？");
        ask.findViewById(R.id.submitButton).performClick();
        settle();
        // The newest row is taken to be the one just created, which holds only if nothing else
        // appended to store.questions in between.
        Store.Question q = store.questions.get(store.questions.size() - 1);
        assertEquals("简历里的项目经历怎么写？", q.content);
        assertEquals(5, q.answerer_id);
        // WeChat is not installed: the question stays unpaid
        assertFalse(q.paid);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // the payment is confirmed to the server (its payment notice), then the answerer sees it
        try (InputStream in = new URL(TestServer.get().url() + "stub/paid?prepayid=A" + q.id).openStream()) {
            in.read();
        }
        login(5);
        QuestionListAnswerActivity toMe = open(QuestionListAnswerActivity.class, new Intent(app, QuestionListAnswerActivity.class));
        assertTrue(shows(toMe, "简历里的项目经历怎么写？"));
    }

    @Test
    public void answerByTextShowsOnBothSides() throws Exception {
        // Starts from a paid question made in the Store, so the answer screen can be opened
        // directly with its id as a string.
        Store.Question q = paidQuestion("要不要读研？");
        login(5);
        QuestionAnswerActivity answer = open(QuestionAnswerActivity.class, QuestionAnswerActivity.getOpenIntent(app, String.valueOf(q.id)));
        assertTrue(shows(answer, "要不要读研？"));
        answer.findViewById(R.id.button_text).performClick();
        ((EditText) answer.findViewById(R.id.edit_input)).setText("先工作两年再决定。");
        answer.findViewById(R.id.submitButton).performClick();
        settle();
        // q is the object held in store.questions, so the answer saved by the request is read
        // straight from it.
        assertEquals("先工作两年再决定。", q.answer);

        // Still logged in as user 5, so this is the answerer's list; user 1's asked list must then
        // show the same answer.
        QuestionListAnswerActivity mine = open(QuestionListAnswerActivity.class, new Intent(app, QuestionListAnswerActivity.class));
        assertTrue(shows(mine, "先工作两年再决定。"));
        login(1);
        QuestionListAskActivity asked = open(QuestionListAskActivity.class, new Intent(app, QuestionListAskActivity.class));
        assertTrue(shows(asked, "先工作两年再决定。"));
    }

    @Test
    public void answerByVoiceIsUploadedPlayedAndRated() throws Exception {
        Store.Question q = paidQuestion("怎么准备群面？");
        login(5);
        QuestionAnswerActivity answer = open(QuestionAnswerActivity.class, QuestionAnswerActivity.getOpenIntent(app, String.valueOf(q.id)));
        AnswerQuestionView view = (AnswerQuestionView) answer.findViewById(R.id.answerView);
        // The first tap and the short sleep give the view time to produce its mp3 file; the
        // duration is registered before the second tap.
        view.findViewById(R.id.button_action).performClick();
        Thread.sleep(300);
        File mp3 = view.getMp3File();
        // Robolectric's retriever decodes nothing, so a duration of 12000 ms is registered for
        // that exact path. After the upload the Store records a duration of 12, which is 12000 /
        // 1000.
        ShadowMediaMetadataRetriever.addMetadata(mp3.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        view.findViewById(R.id.button_action).performClick();
        assertTrue(mp3.length() > 0);
        answer.findViewById(R.id.submitButton).performClick();
        settle();
        assertFalse(q.voice.isEmpty());
        assertEquals(12, q.duration);

        // the asker plays it in the detail, then rates it
        login(1);
        String url = TestServer.get().url();
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, QuestionDetailActivity.getOpenIntent(app, q.id));
        // The voice is read from the question the detail loaded, and it must be a full URL on the
        // stub server, because that string becomes the player's data source.
        String voice = QuestionDetailActivity.getQuestion(detail).voice;
        assertTrue(voice.startsWith(url));
        // Robolectric's media player only prepares sources registered with it, so the voice URL is
        // added with a 12000 ms length and no preparation delay before play is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse(voice)), new ShadowMediaPlayer.MediaInfo(12000, 0));
        detail.findViewById(R.id.buy_button_view).findViewById(R.id.text_buy).performClick();
        settle();
        assertTrue(detail.playing);
        assertTrue(shows(detail, "\""));

        // After the helpful tap, q.ratings holds 1 under key 1, the asker's id, and the helpful
        // count is 1.
        detail.findViewById(R.id.helpful_radio).performClick();
        settle();
        assertEquals(Integer.valueOf(1), q.ratings.get(1));
        assertEquals(1, q.helpful);

        // the asker's list plays it through the bound player service
        QuestionListAskActivity asked = open(QuestionListAskActivity.class, new Intent(app, QuestionListAskActivity.class));
        // The list can hold hidden buyView copies, so shown picks the first visible one; if none
        // is visible, the call fails here.
        shown(asked.getWindow().getDecorView(), R.id.buyView).findViewById(R.id.text_buy).performClick();
        settle();
        // Mp3PlayService keeps its state in static fields, which the test reads to confirm that
        // the list's play reached the service for this question.
        assertTrue(Mp3PlayService.isPlaying);
        assertEquals(q.id, Mp3PlayService.playingQuestionId);
    }

    @Test
    public void thirdUsersPayToListenStaysUnpaidWithoutWeChat() throws Exception {
        // Question 1 is taken from the Store, not created here, so the assertions use whatever
        // answer and buyers it already holds.
        Store.Question q = store.questionById(1);
        login(4);
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, QuestionDetailActivity.getOpenIntent(app, q.id));
        assertFalse(shows(detail, q.answer));
        // a text answer is offered to read at the listen price; the asker's price is its 原价
        assertTrue(shows(detail, "想看？1 元刮开"));
        // The 原价 text is the asker's price of 5 formatted with ￥, while the offer reads 1 元.
        assertEquals("￥5", ((TextView) detail.findViewById(R.id.original_price_text)).getText().toString());
        detail.findViewById(R.id.buy_button_view).findViewById(R.id.text_buy).performClick();
        settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment must leave user 4 out of buyers, so the answer stays closed to them.
        assertFalse(q.buyers.contains(4));
    }

    @Test
    public void boughtAnswersListAndShare() throws Exception {
        Store.Question q = store.questionById(1);
        // Added only if absent, so the test works whether or not buyers already holds user 4.
        if (!q.buyers.contains(4)) {
            q.buyers.add(4);
        }
        login(4);
        QuestionListBuyActivity bought = open(QuestionListBuyActivity.class, new Intent(app, QuestionListBuyActivity.class));
        assertTrue(shows(bought, q.answer));

        QuestionDetailActivity detail = open(QuestionDetailActivity.class, QuestionDetailActivity.getOpenIntent(app, q.id));
        // Share opens a dialog; tapping its circle button records a share, and the newest entry
        // from getSharedRecords must name WEIXIN_CIRCLE.
        detail.findViewById(R.id.share_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_share_wechat_circle).performClick();
        List<SocializeEntity> shared = UMSocialService.getSharedRecords();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.get(shared.size() - 1).platform);
        // Cancel must dismiss that same latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
