/*
 * Covers two profile-editing cases. In the first, a noisy 1200x1200 JPEG is written to the public
 * Pictures folder and picked through the PhotoPicker screen. The text fields and sex are then
 * edited and saved, and the stub Store must hold the values and a smaller re-encoded avatar
 * object. Reopening the screen shows the saved values loaded back. In the second, a save without a
 * question price yields the price toast and leaves the stored nickname empty.
 */
package cn.evmerix.xiangjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.bean.UserBean;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void profileEditsAndAvatarAreSavedOnTheServerAndShownAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserBean user = AccountRun.login("13900002222");
        // Read access lets the picker list the picture written to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // a picture over 250 KB, which the upload shrinks and encodes again
        File picture = new File(pictures, "me.jpg");
        BufferedImage image = new BufferedImage(1200, 1200, BufferedImage.TYPE_INT_RGB);
        // Random pixels with fixed seed 1 keep the JPEG from compressing well, so the file is
        // reliably over 256000 bytes and the same on every run.
        Random noise = new Random(1);
        for (int x = 0; x < 1200; x++) {
            for (int y = 0; y < 1200; y++) {
                image.setRGB(x, y, noise.nextInt());
            }
        }
        ImageIO.write(image, "jpg", picture);
        assertTrue(picture.length() > 256000);
        UserInfoActivity activity = AccountRun.open(UserInfoActivity.class, null);

        // avatar: the picker hands back the picture
        activity.findViewById(R.id.avatarView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is opened as a real activity from the captured intent, so its own item click
        // produces the result code and data.
        PhotoPickerActivity picker = AccountRun.open(PhotoPickerActivity.class, pick.intent);
        ListView list = findList((ViewGroup) picker.findViewById(android.R.id.content));
        // The first item is expected to be the picture just written.
        shadowOf(list).performItemClick(0);
        // Forwards the picker's result code and intent to the profile screen against the original
        // request intent.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ((EditText) activity.findViewById(R.id.realnameEdit)).setText("张三");
        ((EditText) activity.findViewById(R.id.nicknameEdit)).setText("小张");
        ((EditText) activity.findViewById(R.id.summaryEdit)).setText("爱读书");
        ((EditText) activity.findViewById(R.id.honorEdit)).setText("工程师");
        ((EditText) activity.findViewById(R.id.priceEdit)).setText("3");
        activity.findViewById(R.id.sexView).performClick();
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_items);
        // Menu item 1 selects 女, which the server stores as sex 2.
        items.getChildAt(1).findViewById(R.id.dialog_menu_item_text).performClick();
        assertEquals("女", ((TextView) activity.findViewById(R.id.sexView)).getText().toString());

        activity.findViewById(R.id.bha_right_button).performClick();
        AccountRun.settle();
        assertTrue(activity.isFinishing());

        Store.User saved = TestServer.get().store().userByName("13900002222");
        assertEquals("张三", saved.realname);
        assertEquals("小张", saved.nickname);
        assertEquals(2, saved.sex);
        assertEquals("爱读书", saved.summary);
        assertTrue(saved.avatar, saved.avatar.contains("avatar/" + user.user_id + "_avatar_"));
        String key = saved.avatar.substring(saved.avatar.indexOf("/", "http://".length()) + 1);
        // A stored object smaller than the source file shows the upload shrank and re-encoded it.
        assertTrue(TestServer.get().store().objects.get(key).length < picture.length());

        // A new instance loads the profile again, so these values come from the server rather than
        // the old screen.
        UserInfoActivity again = AccountRun.open(UserInfoActivity.class, null);
        assertEquals("张三", ((EditText) again.findViewById(R.id.realnameEdit)).getText().toString());
        assertEquals("小张", ((EditText) again.findViewById(R.id.nicknameEdit)).getText().toString());
        assertEquals("爱读书", ((EditText) again.findViewById(R.id.summaryEdit)).getText().toString());
        assertEquals("女", ((TextView) again.findViewById(R.id.sexView)).getText().toString());
    }

    @Test
    public void aPhoneUserWithoutQuestionProfileIsToldToSetAPriceAndNothingIsSent() throws Exception {
        AccountRun.login("13900006666");
        UserInfoActivity activity = AccountRun.open(UserInfoActivity.class, null);
        ((EditText) activity.findViewById(R.id.realnameEdit)).setText("王五");
        ((EditText) activity.findViewById(R.id.nicknameEdit)).setText("小王");
        ((EditText) activity.findViewById(R.id.summaryEdit)).setText("你好");
        ((EditText) activity.findViewById(R.id.honorEdit)).setText("学生");

        // The price field is left empty, which must be refused before any request is sent.
        activity.findViewById(R.id.bha_right_button).performClick();
        AccountRun.settle();
        assertEquals("问答价格不能小于 0", ShadowToast.getTextOfLatestToast());
        // The nickname is still the empty string, so no profile update reached the server.
        assertEquals("", TestServer.get().store().userByName("13900006666").nickname);
    }

    /**
     * Searches depth-first and returns the first ListView found, or null when the tree has none.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) return (ListView) group.getChildAt(i);
            if (group.getChildAt(i) instanceof ViewGroup) {
                ListView found = findList((ViewGroup) group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
