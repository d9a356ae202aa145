/*
 * Walks a student through the teacher application. Starting from the Me tab, it fills the two-page
 * form (base info with an avatar, then the course) and submits. It then checks the stub server's
 * Store for the pending teacher, the uploaded avatar and the course, and checks that the app moved
 * to the under-review screen. Finally it approves the application through the stub's review
 * endpoint and runs the profile refresh service, so the Me tab swaps the application entry for
 * teacher management. pick idles the main looper around each tap so that every list dialog has
 * opened and closed before the next step.
 */
package cn.evmerix.xiangjian.ui.activity;

import static cn.evmerix.xiangjian.ui.activity.AccountRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.AccountApi;
import cn.evmerix.xiangjian.service.UserInfoRefreshIntentService;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the form shows the picked picture, which only native graphics decode
public class ToBeTeacherApplyActivityTest {

    @Test
    public void studentAppliesWaitsForReviewAndBecomesTeacher() throws Exception {
        UserBean user = AccountRun.login("13900001111");
        String base = TestServer.get().url();
        // from the start: the Me tab's entry
        MainActivity main = AccountRun.startMain();
        // no teacher yet: no teacher management
        assertEquals(View.GONE, main.findViewById(R.id.user_center_teacher_manager).getVisibility());
        // The same Me tab entry later leads to the applying screen, so open() both asserts and
        // opens the target.
        ToBeTeacherApplyActivity activity = open(main, ToBeTeacherApplyActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Field lookups use the base-info fragment's root view, not the activity, because the
        // fields live inside the pager.
        View info = ToBeTeacherApplyActivity.getBaseInfoFragment(activity).getView();
        type(info, R.id.et_cool_titles, "产品总监");
        // Row index 2 is the third entry of the working-life list.
        pick(info.findViewById(R.id.tv_working_life), 2);
        type(info, R.id.et_email, "ma@example.com");
        type(info, R.id.et_address, "国贸");
        type(info, R.id.et_description, "十年产品经验");
        // a picture picked from the gallery for the avatar
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me_avatar.jpg");
        // A 64x64 all-black JPEG in the cache dir is enough for the avatar; its content does not
        // matter.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        info.findViewById(R.id.iv_avatar).performClick();
        // the system asks for storage; 允许 goes back with the request's own code, and the gallery opens
        AccountRun.allowPermission(activity);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Hands the file's Uri back as a RESULT_OK result against the same gallery intent, as the
        // gallery would.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // no city yet: refused, the form stays on its first page
        info.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择服务城市", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());

        pick(info.findViewById(R.id.tv_city), 0);
        assertEquals("北京", ((TextView) info.findViewById(R.id.tv_city)).getText().toString()); // every city may be chosen
        info.findViewById(R.id.bt_submit).performClick();
        // Passing validation moves the pager to page 1, the course fragment.
        assertEquals(1, pager.getCurrentItem());

        View course = ToBeTeacherApplyActivity.getCourseSubmitFragment(activity).getView();
        course.findViewById(R.id.tv_agreement).performClick();
        // Tapping the agreement starts a screen whose page text must mention the tutor agreement.
        assertTrue(AccountRun.page(shadowOf(activity).getNextStartedActivity()).contains("导师协议"));
        type(course, R.id.et_title, "从零做产品");
        type(course, R.id.et_course_description, "需求、原型与上线");
        // Unlike the other lists, the tags dialog stays open after a row tap, so its positive
        // button confirms the choice.
        pick(course.findViewById(R.id.tv_tags), 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        pick(course.findViewById(R.id.tv_duration), 1);
        type(course, R.id.et_cost, "300");
        course.findViewById(R.id.bt_submit).performClick();
        // Waits for the avatar upload and the application request started by the submit.
        settle();
        // the picked avatar was uploaded first and sent as its URL
        assertTrue(store().userById(user.user_id).avatar.contains("avatar/" + user.user_id + "_avatar_"));

        Store.Teacher teacher = store().teacherOfUser(user.user_id);
        // A fresh application is stored with status 0, before any review.
        assertEquals(0, teacher.status);
        assertEquals("产品总监", teacher.honor);
        // Exactly one course, the one just submitted, is stored for the new teacher under filter
        // 0.
        assertEquals(1, store().coursesOf(teacher.teacher_id, 0).size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToBeTeacherApplyingActivity.class.getName(), next.getComponent().getClassName());
        // the profile refresh the submit started has run; the Me tab's entry leads to "under review"
        assertTrue(AccountHelper.getUser().isApplyingTeacher());
        ToBeTeacherApplyingActivity applying = open(main, ToBeTeacherApplyingActivity.class);
        assertEquals(activity.getString(R.string.to_be_teacher_applying),
                ((TextView) applying.findViewById(R.id.tv_applying)).getText().toString());

        // Approves the application through the stub's review step; ok=1 marks acceptance.
        review(base, "teacher_id=" + teacher.teacher_id + "&ok=1");
        // A synchronous Retrofit call reads the profile straight from the server, separately from
        // the app's cached user.
        UserBean after = AccountApi.getSingleInstance().getProfile().execute().body();
        assertTrue(after.isTeacher());
        assertFalse(after.isApplyingTeacher());
        // once the profile is refreshed, the Me tab offers teacher management instead of the application
        Robolectric.buildIntentService(UserInfoRefreshIntentService.class).create().handleIntent();
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_center_teacher_manager).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_center_to_be_teacher).getVisibility());
    }

    private static Store store() {
        return TestServer.get().store();
    }

    /**
     * Clicks the Me tab's single to-be-teacher entry, asserts that it started target, and opens
     * that intent as a live activity.
     */
    private static <T extends android.app.Activity> T open(MainActivity main, Class<T> target) throws InterruptedException {
        main.findViewById(R.id.user_center_to_be_teacher).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return AccountRun.open(target, intent);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Opens the field's list dialog and taps its row. */
    private static void pick(View field, int row) {
        field.performClick();
        // Idles so the list dialog is shown before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(row).performClick();
        // Idles again so the selection callback has run and the field text is set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stub server's own review step. */
    private static void review(String base, String query) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "stub/review").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(query.getBytes("UTF-8"));
        }
        // Reading the input stream sends the POST and throws on an error status; the code must
        // then be exactly 200.
        assertNotNull(c.getInputStream());
        assertEquals(200, c.getResponseCode());
    }
}
