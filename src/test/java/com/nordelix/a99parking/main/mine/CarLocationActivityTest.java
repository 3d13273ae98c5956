/*
 * Runs CarLocationActivity under Robolectric through a whole photo round trip: hint and empty-save
 * toast, gallery or camera pick, crop, unsaved-back confirmation, save, reopen and clear. The
 * helpers choose and crop replay the chain of activity results the screen depends on. choose opens
 * the photo dialog and returns the picker request. crop consumes the crop request that must follow
 * and answers it with a bitmap. Both tests share the photo file in PHOTO, which is deleted after
 * each test so neither sees a picture left by the other.
 */
package com.nordelix.a99parking.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.widget.CustomConfirmDialog;
import com.nordelix.a99parking.main.mine.activity.CarLocationActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarLocationActivityTest {

    /**
     * Where a saved car-location photo ends up; the camera test checks it is still absent after
     * leaving without saving.
     */
    private static final File PHOTO = new File("/sdcard/myCarLocation/carLoc.jpg");

    @BeforeClass
    public static void backend() {
        // Started once for the class, before any activity is built, because the first test reaches
        // the screen through MainActivity's Mine tab.
        AppTestSupport.startBackend();
    }

    @After
    public void removePhoto() {
        // File.delete just returns false when nothing was saved, so the cleanup never throws.
        PHOTO.delete();
        PHOTO.getParentFile().delete(); // only when empty
    }

    private static String text(Activity a, int id) {
        // Casts the view, so an id that is not a TextView fails with ClassCastException rather
        // than a wrong assertion.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a button of the photo dialog the picture area opens. */
    private static IntentForResult choose(CarLocationActivity loc, int button) {
        loc.findViewById(R.id.car_location_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // getNextStartedActivityForResult removes the request it returns, so this consumes the
        // picker request and leaves the crop request next in line for crop.
        return shadowOf(loc).getNextStartedActivityForResult();
    }

    /** The crop step asks for uri; hands back the cropped picture. */
    private static void crop(CarLocationActivity loc, Uri uri) {
        // The crop request only exists if the activity started it in response to the previous
        // result, so this is also the check that the pick or camera result was handled.
        IntentForResult crop = shadowOf(loc).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(uri, crop.intent.getData());
        // Any bitmap will do; the activity reads the cropped picture from the "data" extra of the
        // result.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shadowOf(loc).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    /** Hint, nothing to save, pick and crop, ask on back, save, shown again with its time, clear twice. */
    @Test
    public void pickedPhotoIsCroppedSavedShownAndCleared() {
        // Opened through the Mine tab row so the row's navigation to this screen is covered as
        // well.
        CarLocationActivity loc = FeedbackActivityTest.open(FeedbackActivityTest.mineTab(), R.id.mine_rl_car_location, CarLocationActivity.class);
        assertEquals(View.VISIBLE, loc.findViewById(R.id.car_location_icon_hint).getVisibility());
        // With no picture yet, saving only shows the "take or choose a picture" toast.
        loc.saveBtn(null);
        assertEquals("请拍照或选择图片", ShadowToast.getTextOfLatestToast());

        IntentForResult pick = choose(loc, R.id.btn_picture);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The gallery result carries the picked content URI as its data, and crop then checks that
        // the same URI is sent to the crop step.
        shadowOf(loc).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop(loc, picked);
        assertEquals(View.GONE, loc.findViewById(R.id.car_location_icon_hint).getVisibility());
        String time = text(loc, R.id.car_location_save_time_tv);
        // The time is expected as yyyy-MM-dd HH:mm:ss after the label; passing time as the message
        // prints the actual text on failure.
        assertTrue(time, time.matches("保存时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // A cropped but unsaved picture makes back ask "picture not saved, go back?" instead of
        // finishing.
        loc.backMineFragment(null);
        CustomConfirmDialog ask = (CustomConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("图片未保存，确定返回？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.negativeButton).performClick();
        // The negative button must close the dialog and keep the screen open, so the later save
        // still has the picture.
        assertFalse(ask.isShowing() || loc.isFinishing());

        loc.saveBtn(null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A new instance without any intent must load the photo from storage; the identical time
        // text shows the time was stored with it, not taken anew.
        CarLocationActivity again = Robolectric.buildActivity(CarLocationActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.car_location_icon_hint).getVisibility());
        assertEquals(time, text(again, R.id.car_location_save_time_tv));

        again.clearBtn(null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, again.findViewById(R.id.car_location_icon_hint).getVisibility());
        // Clearing a second time finds nothing and reports "no picture to delete".
        again.clearBtn(null);
        assertEquals("暂无删除图片", ShadowToast.getTextOfLatestToast());
    }

    /** A camera photo goes through the crop step too; a confirmed back leaves it unsaved. */
    @Test
    public void cameraPhotoIsCroppedAndConfirmedBackLeaves() {
        // Built directly, since this path needs neither the Mine tab nor a login.
        CarLocationActivity loc = Robolectric.buildActivity(CarLocationActivity.class).setup().get();
        IntentForResult camera = choose(loc, R.id.btn_photo);
        // The camera is asked to write to carLoc.jpg at the root of external storage, a different
        // place from PHOTO.
        Uri output = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "carLoc.jpg"));
        assertEquals(output, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera result has no data intent, so the activity must crop the EXTRA_OUTPUT URI it
        // chose itself.
        shadowOf(loc).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(loc, output);

        loc.backMineFragment(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Confirming back must finish the screen without writing the saved photo.
        assertTrue(loc.isFinishing() && !PHOTO.exists());
    }
}
