/*
 * Walks a teacher account through the manager hub against the stub server. The teacher edits the
 * info, replaces two photos through the picker and upload, and adds, edits and deletes a waiting
 * course, then changes a course that is on sale. Each sub-screen is reached by clicking a button
 * and opening the Intent that Robolectric recorded. Each submit is followed by settle before the
 * Store's Teacher or the course tabs are compared. The helpers row, status and openRow read the
 * tabs through CourseListFragment's adapter entities, so they see what the list has loaded rather
 * than the Store.
 */
package cn.evmerix.xiangjian.ui.activity.teacher_manager;

import static cn.evmerix.xiangjian.ui.activity.AccountRun.login;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.bean.CourseListBean;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.service.IndexLoadIntentService;
import cn.evmerix.xiangjian.ui.activity.AccountRun;
import cn.evmerix.xiangjian.service.UserInfoRefreshIntentService;
import cn.evmerix.xiangjian.ui.fragment.CourseListFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TeacherManagerActivityTest {

    @Test
    public void teacherEditsInfoPhotosAndCourses() throws Exception {
        // Uploaded images must end up under this base URL, which the photo checks compare against.
        String base = TestServer.get().url();
        // Both intent services run inline rather than being scheduled; login sits between them, so
        // the refresh runs for the logged-in user.
        Robolectric.buildIntentService(IndexLoadIntentService.class).create().handleIntent();
        UserBean user = login("13800000004");
        Robolectric.buildIntentService(UserInfoRefreshIntentService.class).create().handleIntent();
        // The Store's own Teacher object, so later assertions see the server's writes to it
        // without reloading.
        Store.Teacher teacher = store().teacherOfUser(user.user_id);
        TeacherManagerActivity hub = AccountRun.open(TeacherManagerActivity.class, null);

        // info
        TeacherInfoEditActivity info = open(hub, R.id.button_info, TeacherInfoEditActivity.class);
        ((EditText) info.findViewById(R.id.et_cool_titles)).setText("天使投资人");
        info.findViewById(R.id.bt_submit).performClick();
        settle();
        assertEquals("天使投资人", teacher.honor);

        // detail photo and topic cover, each picked, uploaded to OSS and saved
        File photo = photo();
        // The old addresses are kept so each check proves that the upload replaced the value
        // rather than leaving it as it was.
        String image = teacher.image;
        String bigPic = teacher.big_pic;
        uploadPhoto(open(hub, R.id.button_photo, TeacherPhotoDetailManagerActivity.class), photo);
        assertNotEquals(image, teacher.image);
        assertTrue(teacher.image.startsWith(base));
        // The same file is uploaded for the topic cover; checking big_pic shows that this screen
        // writes a different field from the detail photo.
        uploadPhoto(open(hub, R.id.button_topic, TeacherPhotoTopicManagerActivity.class), photo);
        assertNotEquals(bigPic, teacher.big_pic);
        assertTrue(teacher.big_pic.startsWith(base));

        // courses: add, edit, delete, each seen in the tabs
        TeacherCourseManagerListActivity list = open(hub, R.id.button_course, TeacherCourseManagerListActivity.class);
        // Status 0 is counted against the waiting tab at index 1 and status 1 against the on-sale
        // tab at index 0; with 2 waiting courses the tab reads 待审核(2).
        int waiting = store().coursesOf(teacher.teacher_id, 0).size();
        assertEquals("待审核(" + waiting + ")", tab(list, 1));
        assertEquals("上架(" + store().coursesOf(teacher.teacher_id, 1).size() + ")", tab(list, 0));

        // Opened from the list's right header button, so the list stays open and its tab text can
        // be checked after the add.
        TeacherCourseAddActivity add = open(list, R.id.bha_right_button, TeacherCourseAddActivity.class);
        View form = add.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.et_title)).setText("早期项目怎么看");
        ((EditText) form.findViewById(R.id.et_course_description)).setText("团队、市场与节奏");
        // Only the tags dialog is confirmed with its positive button; the duration dialog is left
        // after the row tap.
        pick(form.findViewById(R.id.tv_tags), 1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        pick(form.findViewById(R.id.tv_duration), 1);
        ((EditText) form.findViewById(R.id.et_cost)).setText("500");
        form.findViewById(R.id.bt_submit).performClick();
        settle();
        // The waiting count rises by one, showing that the new course waits for review instead of
        // going on sale.
        assertEquals("待审核(" + (waiting + 1) + ")", tab(list, 1));

        // This fragment is fetched once and reused; its adapter entities are what row and openRow
        // search later.
        CourseListFragment waitList = TeacherCourseManagerListActivity.getWaitFragment(list);
        TeacherCourseEditActivity edit = openRow(list, waitList, "早期项目怎么看");
        ((EditText) edit.findViewById(R.id.et_title)).setText("早期项目怎么投");
        edit.findViewById(R.id.bt_submit).performClick();
        settle();
        // The save finishes the editor, and the list shows the new title in place of the old one,
        // so the edit changed the row rather than adding another.
        assertTrue(edit.isFinishing());
        assertNotEquals(-1, row(waitList, "早期项目怎么投"));
        assertEquals(-1, row(waitList, "早期项目怎么看"));

        // The edited course is reopened by its new title and deleted through the header button and
        // the confirm dialog.
        edit = openRow(list, waitList, "早期项目怎么投");
        edit.findViewById(R.id.bha_right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive).performClick();
        settle();
        assertEquals("待审核(" + waiting + ")", tab(list, 1));
        assertEquals(-1, row(waitList, "早期项目怎么投"));

        // a course on sale stays on sale while its change waits for review, and after a refusal
        CourseListFragment onSale = TeacherCourseManagerListActivity.getOnSaleFragment(list);
        // The course is picked from the on-sale tab by its title.
        edit = openRow(list, onSale, "设计作品集点评");
        ((EditText) edit.findViewById(R.id.et_title)).setText("作品集怎么做");
        edit.findViewById(R.id.bt_submit).performClick();
        settle();
        // The on-sale row keeps its old title with 修改审核中, while the changed title shows as its own
        // row in the wait tab.
        assertEquals("修改审核中", status(onSale, "设计作品集点评"));
        assertNotEquals(-1, row(waitList, "作品集怎么做"));
        // The id comes from the on-sale row, and the stub's review URL with ok=0 refuses the
        // pending change. reloadCourseList then fetches the tabs again so the row can show 修改未通过.
        int id = CourseListFragment.getAdapter(onSale).entities.get(row(onSale, "设计作品集点评")).id;
        new URL(TestServer.get().url() + "stub/review?course_id=" + id + "&ok=0").openStream().close();
        TeacherCourseManagerListActivity.reloadCourseList(list);
        settle();
        assertEquals("修改未通过", status(onSale, "设计作品集点评"));
    }

    /** The state that the course's row shows. */
    private static String status(CourseListFragment fragment, String title) {
        // Builds the row view fresh from the adapter at the row's index rather than finding a
        // laid-out child, so rows that are off screen still work.
        ListView listView = fragment.mListView;
        View rowView = listView.getAdapter().getView(row(fragment, title), null, listView);
        return ((TextView) rowView.findViewById(R.id.statusInfo)).getText().toString();
    }

    private static String tab(TeacherCourseManagerListActivity list, int index) {
        // getTabAt counts positions from 0.
        return ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(index).getText().toString();
    }

    /**
     * Searches the loaded entities in order for an exact title match and returns the first index
     * found, or -1 when none matches; the tests use -1 to assert that a title is absent.
     */
    private static int row(CourseListFragment fragment, String title) {
        List<CourseListBean> entities = CourseListFragment.getAdapter(fragment).entities;
        for (int i = 0; i < entities.size(); i++) {
            if (title.equals(entities.get(i).title)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the course's row in the tab and opens the editor it starts. */
    private static TeacherCourseEditActivity openRow(Activity list, CourseListFragment fragment, String title) throws InterruptedException {
        // Clicks itemArea on a row view built by the adapter, then opens the Intent the list
        // recorded as the editor.
        ListView listView = fragment.mListView;
        View rowView = listView.getAdapter().getView(row(fragment, title), null, listView);
        rowView.findViewById(R.id.itemArea).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return AccountRun.open(TeacherCourseEditActivity.class, intent);
    }

    /**
     * Asserts the recorded Intent's target class before opening it, so a wrong button fails here
     * with a clear message rather than later with a cast error.
     */
    private static <T extends Activity> T open(Activity from, int buttonId, Class<T> target) throws InterruptedException {
        from.findViewById(buttonId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return AccountRun.open(target, intent);
    }

    /** Allows storage, picks the photo in the picker, uploads it and lets the screen save its address. */
    private static void uploadPhoto(Activity activity, File photo) throws Exception {
        activity.findViewById(R.id.add_photo).performClick();
        // the system asks for storage and hands 允许 back with the request's own code
        AccountRun.allowPermission(activity);
        // The picker was started for a result; the recorded request gives the Intent that is
        // opened as the picker and also passed back with its result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        PhotoPickerActivity picker = AccountRun.open(PhotoPickerActivity.class, request.intent);
        // The picker's list is the second child of the first child of its content view, so this
        // depends on the picker's layout.
        ListView paths = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < paths.getAdapter().getCount(); i++) {
            // Rows are matched by whether their text contains the file's name; the first match is
            // clicked and the loop stops.
            if (paths.getAdapter().getItem(i).toString().contains(photo.getName())) {
                paths.performItemClick(null, i, i);
                break;
            }
        }
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and Intent are handed back by hand.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Upload is tapped only after the picked photo has come back to the screen, and settle
        // waits for the upload and the save.
        activity.findViewById(R.id.upload).performClick();
        settle();
    }

    private static File photo() throws Exception {
        // Placed in the public pictures folder, created if missing, so the picker's list can
        // include it.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "teacher_photo.jpg");
        // A short fixed content is written so the file is not empty; each call overwrites it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }

    private static void pick(View field, int row) {
        // Opens the field's MaterialDialog; idling the main looper lets the dialog and its list
        // appear before a child is tapped, and the second idle lets the choice be handled. row
        // counts from 0, so 1 is the second entry.
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Store store() {
        // Fetched again on each call rather than held in a field.
        return TestServer.get().store();
    }
}
