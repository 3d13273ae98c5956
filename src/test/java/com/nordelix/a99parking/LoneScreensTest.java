/*
 * Opens screens that no other screen starts, after checking that each is declared in the manifest.
 * It clicks their buttons by label and checks which activity each click starts, which toast shows
 * and whether the screen finishes. open builds an activity from an intent, next takes the next
 * intent an activity started, and click presses a view found by its text. The second test checks
 * the entrance screen's texts, map overlay, map centre and navigation intent.
 */
package com.nordelix.a99parking;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.nordelix.a99parking.comm.test.TestActivity;
import com.nordelix.a99parking.main.activity.MainActivity;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.map.model.ParkerInfo;
import com.nordelix.a99parking.main.mine.activity.ArticleCollectionActivity;
import com.nordelix.a99parking.main.mine.activity.CarManageActivity;
import com.nordelix.a99parking.main.mine.activity.HistoryQueryActivity;
import com.nordelix.a99parking.main.mine.activity.MyCarActivity;
import com.nordelix.a99parking.main.parkdetail.activity.ParkDetailActivity;
import com.nordelix.a99parking.main.parkdetail.activity.PhoneActivity;
import com.nordelix.a99parking.main.parkdetail.activity.ShareActivity;
import com.nordelix.a99parking.main.parkentry.activity.ParkEntranceActivity;
import com.nordelix.a99parking.main.parklist.overlay.MyArriveEntranceOverLay;
import com.nordelix.a99parking.navigation.BNavigatorActivity;
import com.nordelix.a99parking.reserve.activity.CarReserveActivity;
import com.nordelix.a99parking.reserve.activity.CarReserveTestAty;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoneScreensTest {

    @BeforeClass
    public static void backend() {
        // Runs before any activity, so the app's system properties point at the test backend when
        // they are first read.
        AppTestSupport.startBackend();
    }

    /** The screens nothing opens are in the manifest, open from an intent, and their buttons work. */
    @Test
    public void loneScreensOpenAndTheirButtonsWork() throws Exception {
        CarReserveTestAty test = open(new Intent().setClass(RuntimeEnvironment.getApplication(), CarReserveTestAty.class));
        click(test, "提交预定");
        assertEquals("预定成功", ShadowToast.getTextOfLatestToast());
        // The screen finishes itself after the reservation toast.
        assertTrue(test.isFinishing());
        // The intent the finished screen started is opened as the next screen under test.
        CarReserveActivity reserve = open(next(test, CarReserveActivity.class));
        click(reserve, "停车场详情");
        next(reserve, ParkDetailActivity.class);
        click(reserve, "停车场入口");
        Intent entrance = next(reserve, ParkEntranceActivity.class);
        // The entrance intent carries the park as a Parcelable extra named entranceInfo.
        assertEquals("宝龙广场地面停车场", entrance.<ParkerInfo>getParcelableExtra("entranceInfo").getName());
        click(reserve, "客服电话");
        open(next(reserve, PhoneActivity.class));
        // The back button is found by its icon-font string from resources.
        click(reserve, reserve.getString(R.string.ali_icon_font_back_btn));
        assertTrue(reserve.isFinishing());

        HistoryQueryActivity history = open(new Intent().setClass(reserve, HistoryQueryActivity.class));
        click(history, "详情");
        next(history, ParkDetailActivity.class);
        click(history, "预约");
        next(history, CarReserveActivity.class);
        click(history, "入口");
        next(history, ParkEntranceActivity.class);
        click(history, "返回");
        assertTrue(history.isFinishing());

        MyCarActivity myCar = open(new Intent().setClass(reserve, MyCarActivity.class));
        click(myCar, "返回");
        next(myCar, CarManageActivity.class);
        assertTrue(myCar.isFinishing());

        ArticleCollectionActivity articles = open(new Intent().setClass(reserve, ArticleCollectionActivity.class));
        articles.findViewById(R.id.collection_img_back).performClick();
        assertTrue(articles.isFinishing());

        // These two are only checked to open without finishing.
        assertTrue(!open(new Intent().setClass(reserve, TestActivity.class)).isFinishing());
        assertTrue(!open(new Intent().setClass(reserve, ShareActivity.class)).isFinishing());
    }

    /** The entrance from the history's "入口" shows the park handed over, centred on the map, without the backend. */
    @Test
    public void entranceFromHistoryShowsItsPark() throws Exception {
        // the app's start gets the location fix that the distance and the navigation start from
        Robolectric.buildActivity(MainActivity.class).setup();
        // mGeoPoint is static, so the fix obtained through MainActivity is still there for the
        // entrance screen.
        AppTestSupport.waitFor("location fix", () -> MyLocationListenner.mGeoPoint != null);
        HistoryQueryActivity history = open(new Intent().setClass(RuntimeEnvironment.getApplication(), HistoryQueryActivity.class));
        click(history, "入口");
        ParkEntranceActivity entrance = open(next(history, ParkEntranceActivity.class));
        assertTrue(!entrance.isFinishing());
        // ids and shown are paired by index: both name views show the park name, followed by the
        // address, total and empty counts.
        int[] ids = {R.id.car_detail_title_name, R.id.car_list_item_entrance_name, R.id.car_list_item_entrance_address,
                R.id.car_list_item_entrance_total, R.id.car_list_item_entrance_empty};
        String[] shown = {"宝龙广场地面停车场", "宝龙广场地面停车场", "福州市台江区工业路193号", "100", "50"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) entrance.findViewById(ids[i])).getText().toString());
        }
        MapView map = entrance.findViewById(R.id.navigation_map);
        assertTrue(map.getOverlays().get(0) instanceof MyArriveEntranceOverLay);
        // E6 values are degrees × 1,000,000, so the centre is 26.068336, 119.298143.
        assertEquals(26068336, map.getMapCenter().getLatitudeE6());
        assertEquals(119298143, map.getMapCenter().getLongitudeE6());
        // Called directly with a null View; the navigation intent it starts carries the address as
        // end_name.
        entrance.toNavigationAty(null);
        assertEquals("福州市台江区工业路193号", next(entrance, BNavigatorActivity.class).getStringExtra("end_name"));
    }

    /** Checks the manifest names the screen, then starts it from the intent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        ComponentName name = intent.getComponent();
        // Throws NameNotFoundException when the manifest lacks the activity, which fails the test
        // before the screen is built.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
        // The cast to T is unchecked, so a wrongly declared type fails only where the result is
        // used.
        Class<T> type = (Class<T>) Class.forName(name.getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from, Class<?> to) {
        // Peeking leaves the intent queued, and getNextStartedActivity removes it, so successive
        // calls see started intents in order.
        AppTestSupport.waitFor("next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares class names, so a click that starts a different screen fails the test.
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(Activity activity, String text) {
        View view = AppTestSupport.withText(activity.getWindow().getDecorView(), text);
        // The label is the assertion message. performClick is true only when a click listener ran,
        // so a label without a listener also fails.
        assertTrue(text, view != null && view.performClick());
    }
}
