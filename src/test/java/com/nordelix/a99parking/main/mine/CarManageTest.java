/*
 * Covers the car management flow end to end against the backend: a logged-in user with no cars,
 * adding one on CarAddActivity, seeing it listed and deleting it with a long press.
 * CarManageActivity keeps its controller so the test can cycle pause and resume, which is how the
 * list is reloaded from the backend. CarAddActivity's validation is walked in order: plate number
 * first, then the licence photo, whose gallery pick passes through a crop request before a save is
 * allowed. Server failures are checked both for saving and for reloading the list. The licence
 * photo written on save is removed after the test.
 */
package com.nordelix.a99parking.main.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.activity.MainActivity;
import com.nordelix.a99parking.main.mine.activity.CarAddActivity;
import com.nordelix.a99parking.main.mine.activity.CarManageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarManageTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @After
    public void removeLicensePhoto() {
        // The saved licence photo; the directory goes next, and File.delete removes a directory
        // only when it is empty.
        new File("/sdcard/myDriveLicense/driveLicense.jpg").delete();
        new File("/sdcard/myDriveLicense").delete();
    }

    /** Add a car (pickers, number, licence photo from the gallery through the crop), list it, long press deletes it. */
    @Test
    public void addListAndDeleteCar() {
        // Logged in straight through the helper with no login intent, because the car rows refuse
        // logged-out users.
        AppTestSupport.login(null, "13800000016");
        ActivityController<MainActivity> main = MineHeaderTest.mineTab();
        main.get().findViewById(R.id.mine_rl_dministration).performClick();
        ActivityController<CarManageActivity> manageController = Robolectric.buildActivity(
                CarManageActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        CarManageActivity manage = manageController.get();
        // The list loads asynchronously; a user without cars gets the "no vehicle bound" toast
        // instead of rows.
        AppTestSupport.waitFor("empty list", () -> "该用户暂未绑定车辆信息".equals(ShadowToast.getTextOfLatestToast()));

        manage.toAddCarAty(null);
        Intent addIntent = shadowOf(manage).getNextStartedActivity();
        CarAddActivity add = Robolectric.buildActivity(CarAddActivity.class, addIntent).setup().get();
        add.saveBtn(null);
        // With no plate entered, saving stops at the plate check before anything else.
        assertEquals("请完善车牌号信息", ShadowToast.getTextOfLatestToast());
        add.showProviceOptionWindow(null);
        add.findViewById(R.id.car_add_provice_item_fujian).performClick();
        add.showCityCodeOptionWindow(null);
        add.findViewById(R.id.car_add_city_code_item_a).performClick();
        ((EditText) add.findViewById(R.id.car_add_car_num_et)).setText("12345");
        // The picker items fill the province field with "闽" and the city code with "A"; together
        // with "12345" this gives the plate "闽A12345" checked in the list.
        assertEquals("闽", ((EditText) add.findViewById(R.id.car_add_provice_et)).getText().toString());
        assertEquals("A", ((EditText) add.findViewById(R.id.car_add_city_code_et)).getText().toString());
        add.saveBtn(null);
        // A complete plate moves validation on to the missing licence photo.
        assertEquals("请拍照选择上传行驶证", ShadowToast.getTextOfLatestToast());

        add.showTakePictureWindow(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picture).performClick();
        Intent gallery = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // Here the crop request is read with getNextStartedActivity, whose queue also holds
        // activities started for a result.
        Intent crop = shadowOf(add).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // Saving with the backend unreachable must show the server-error toast and leave the
        // entered data in place, since the next line saves the same car again.
        AppTestSupport.failsWithBackendDown("服务器异常，请稍后", () -> add.saveBtn(null));
        add.saveBtn(null);
        AppTestSupport.waitFor("car saved", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        ListView list = manage.findViewById(R.id.car_manage_listView);
        // Cycling the controller through pause and resume makes the manage screen query the
        // backend again.
        manageController.pause().resume();
        // The adapter is null until the first reply arrives, so both conditions are needed;
        // exactly one row is expected because the user started with none.
        AppTestSupport.waitFor("car listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("闽A12345", ((TextView) row.findViewById(R.id.car_manage_license_tv)).getText().toString());
        // A newly added car comes back with the "under review" status.
        assertEquals("审核中", ((TextView) row.findViewById(R.id.car_manage_auth_statu_tv)).getText().toString());

        // The listener is called directly with position 0 and id 0, as a long press on the first
        // row would.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确定删除该条记录？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.positiveButton).performClick();
        // The row disappears locally first; reloading afterwards confirms the backend deleted it
        // too.
        AppTestSupport.waitFor("car deleted", () -> list.getAdapter().getCount() == 0);
        assertEquals("删除完成", ShadowToast.getTextOfLatestToast());
        manageController.pause().resume();
        AppTestSupport.waitFor("backend list empty", () -> "该用户暂未绑定车辆信息".equals(ShadowToast.getTextOfLatestToast()));
        // A reload with the backend unreachable must show the server-error toast.
        AppTestSupport.failsWithBackendDown("服务器异常，请稍后", () -> manageController.pause().resume());
    }
}
