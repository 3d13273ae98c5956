/*
 * Walks a logged-in user through the account screen: name, sex and head photo are edited and saved
 * through the backend, and both the account and Mine screens must show the new values after a
 * resume. Each sub-screen is opened by calling the account activity's click handler directly and
 * building the activity it started, via opened(). A second test checks that edits are refused
 * without a login. The head photo written under /sdcard/myHead is deleted after every test.
 */
package com.nordelix.a99parking.main.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.ActivityCollector;
import com.nordelix.a99parking.main.activity.MainActivity;
import com.nordelix.a99parking.main.mine.activity.AccountManageActivity;
import com.nordelix.a99parking.main.mine.activity.ModifyPhotoActivity;
import com.nordelix.a99parking.main.mine.activity.ModifySexActivity;
import com.nordelix.a99parking.main.mine.activity.ModifyUserNameActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {

    /**
     * The account's phone; the default user name asserted below ends in its last four digits.
     */
    private static final String PHONE = "13800000015";

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @After
    public void removeHeadPhoto() {
        new File("/sdcard/myHead/head.jpg").delete();
        // The file is deleted first, since File.delete only removes an empty directory.
        new File("/sdcard/myHead").delete();
    }

    /** Builds the activity the given activity has just started. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Removes the started intent from the queue, so each call consumes exactly one started
        // activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What made the bitmap the head photo view shows (Robolectric's record of it). */
    private static String shownBitmap(Activity activity) {
        ImageView view = activity.findViewById(R.id.mine_img_mypicture);
        // The description names what the bitmap was created from, such as a decoded file path.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
    }

    /** The account screen shows the user; name, sex and head photo are saved once the backend accepts them; exit asks. */
    @Test
    public void accountEditsNameSexAndPhoto() throws Exception {
        AppTestSupport.login(null, PHONE);
        ActivityController<MainActivity> main = MineHeaderTest.mineTab();
        main.get().findViewById(R.id.mine_img_mypicture).performClick();
        ActivityController<AccountManageActivity> accountController = Robolectric.buildActivity(
                AccountManageActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        AccountManageActivity account = accountController.get();
        // An unnamed user is shown as the prefix plus the phone's last four digits, 0015.
        assertEquals("用户0015", text(account, R.id.account_username_tv));
        assertEquals("未设置", text(account, R.id.account_sex_tv));
        assertEquals(PHONE, text(account, R.id.account_phone_tv));

        account.modifyUserName(null);
        ModifyUserNameActivity name = opened(account, ModifyUserNameActivity.class);
        // Saving with the field still empty must toast that a name is required.
        name.modifySaveBtn(null);
        assertEquals("昵称不能为空，请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.modify_dt)).setText("停车人");
        // With the backend down the save shows the server error toast; the retry below then
        // succeeds and finishes the screen.
        AppTestSupport.failsWithBackendDown("服务器异常，请稍后", () -> name.modifySaveBtn(null));
        name.modifySaveBtn(null);
        AppTestSupport.waitFor("name saved", name::isFinishing);

        account.modifySex(null);
        ModifySexActivity sex = opened(account, ModifySexActivity.class);
        // The failed choice leaves the screen open for a second choice, female, which the backend
        // accepts.
        AppTestSupport.failsWithBackendDown("服务器异常，请稍后", () -> sex.manOptionBtn(null));
        sex.femaleOptionBtn(null);
        AppTestSupport.waitFor("sex saved", sex::isFinishing);

        // Head photo: camera into its output file, then the crop hands back the square picture.
        account.modifyPhoto(null);
        ModifyPhotoActivity photo = opened(account, ModifyPhotoActivity.class);
        photo.showDialogBtn(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
        Intent camera = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names a file Uri to write into, and the test acts as the camera by
        // writing a 300 x 300 JPEG there.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(shot.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data, so the picture is found in the output file.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(photo).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request must target the same file the camera wrote.
        assertEquals(shot, crop.getData());
        // The crop result hands the bitmap back in the data extra, which the screen saves to the
        // head file and uploads.
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        AppTestSupport.waitFor("photo uploaded", photo::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File("/sdcard/myHead/head.jpg").exists());

        // Pausing and resuming makes the screen re-read the saved values.
        accountController.pause().resume();
        assertEquals("停车人", text(account, R.id.account_username_tv));
        assertEquals("女", text(account, R.id.account_sex_tv));
        // The shown bitmap must have been decoded from the saved head photo file.
        assertTrue(shownBitmap(account).contains("myHead/head.jpg"));
        main.pause().resume();
        assertEquals("停车人", text(main.get(), R.id.mine_tv_login));
        assertTrue(shownBitmap(main.get()).contains("myHead/head.jpg"));

        // Exit asks; its confirm ends the process (System.exit), so only the question and cancel run here.
        assertTrue(ActivityCollector.activities.contains(account));
        // Exit is triggered with a null view and must show the confirm dialog.
        account.exitApp(null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确定退出当前账号？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.negativeButton).performClick();
        assertFalse(ask.isShowing());
        // After cancel the stored Token is still present, so the user stays logged in.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .getString("Token", "").isEmpty());
    }

    /** Edits are refused while logged out. */
    @Test
    public void editsRefusedWhenLoggedOut() {
        // Built without a prior login, since Robolectric starts each test with empty shared
        // preferences.
        AccountManageActivity account = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        account.modifyPhoto(null);
        assertEquals("未登录，请先登陆", ShadowToast.getTextOfLatestToast());
        // A refused edit must start no activity at all.
        assertNull(shadowOf(account).getNextStartedActivity());
    }
}
