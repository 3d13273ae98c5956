/*
 * Tests the collected-parks list with a fixed device location. The system property
 * "a99parking.location" places the device at park 1, and the @After clears it so later tests get
 * the default. collect opens a park's detail screen, waits for it to load, presses collect and
 * waits for a new toast. The test collects parks 1 and 8, then checks their rows' distance and fee
 * texts. The detail and entrance buttons of a row must start their screens with that park's id.
 */
package com.nordelix.a99parking.main.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.activity.MainActivity;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.mine.activity.ParkCollectionActivity;
import com.nordelix.a99parking.main.parkdetail.activity.ParkDetailActivity;
import com.nordelix.a99parking.main.parkentry.activity.ParkEntranceActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParkCollectionActivityTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @After
    public void defaultLocation() {
        // Clearing the property restores the default location for tests that run afterwards.
        System.clearProperty("a99parking.location");
    }

    /** Collects the park with its detail screen's button. */
    private static void collect(String parkId) {
        ParkDetailActivity detail = Robolectric.buildActivity(ParkDetailActivity.class,
                new Intent().putExtra("parkID", parkId)).setup().get();
        TextView name = detail.findViewById(R.id.park_detail_name);
        // Clicking collect before the detail has loaded could act on an empty park, so the name
        // must appear first.
        AppTestSupport.waitFor("park detail", () -> name.getText().length() > 0);
        // Counting toasts first makes the wait end on a new toast, not on a "collected" toast from
        // an earlier call.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.car_detail_collect_btn).performClick();
        AppTestSupport.waitFor("collected", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The collected parks with distance ("小于100m" or "x.xkm") and fees; detail and entrance open for that park. */
    @Test
    public void listsCollectedParksAndOpensTheirScreens() {
        System.setProperty("a99parking.location", "26.0695,119.2990"); // at park 1, 1.39 km from park 8
        MainActivity main = FeedbackActivityTest.mineTab();
        // getLatitudeE6 is latitude times one million: 26.0695 gives 26069500, so the fix must
        // come from the property, not an older location.
        AppTestSupport.waitFor("location fix", () -> MyLocationListenner.mGeoPoint != null
                && MyLocationListenner.mGeoPoint.getLatitudeE6() == 26069500);
        // Collecting needs a login, so it happens before the collect calls.
        FeedbackActivityTest.login(main, "13966060018");
        collect("1");
        collect("8");

        ParkCollectionActivity collection = FeedbackActivityTest.open(main, R.id.mine_rl_park_collect, ParkCollectionActivity.class);
        ListView list = collection.findViewById(R.id.park_collection_listview);
        AppTestSupport.waitFor("collections", () -> list.getAdapter() != null);
        // Exactly the two parks collected above are listed.
        assertEquals(2, list.getAdapter().getCount());
        View near = list.getAdapter().getView(0, null, list);
        assertEquals("茶亭公园停车场", text(near, R.id.park_collection_list_title_name));
        // Park 1 is at the device's position, so its distance shows as under 100 m.
        assertEquals("小于100m", text(near, R.id.park_collection_list_kilometer_num));
        assertEquals("小型车5元/小时", text(near, R.id.park_collection_list_charge));
        View far = list.getAdapter().getView(1, null, list);
        // 1.39 km is shown with one decimal, giving "1.4km".
        assertEquals("1.4km", text(far, R.id.park_collection_list_kilometer_num));
        assertEquals("小型车10元/小时", text(far, R.id.park_collection_list_charge));

        far.findViewById(R.id.park_collection_list_detail).performClick();
        Intent detail = shadowOf(collection).getNextStartedActivity();
        assertEquals(ParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its own park's id, "8", not the id of the first row.
        assertEquals("8", detail.getStringExtra("parkID"));
        far.findViewById(R.id.park_collection_list_entry).performClick();
        Intent entrance = shadowOf(collection).getNextStartedActivity();
        assertEquals(ParkEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        assertEquals("8", entrance.getStringExtra("parkID"));
    }
}
