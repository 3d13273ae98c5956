package com.nordelix.a99parking.main.park;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.widget.XListView;
import com.nordelix.a99parking.main.activity.MainActivity;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.mine.activity.ParkCollectionActivity;
import com.nordelix.a99parking.main.parkdetail.activity.ParkDetailActivity;
import com.nordelix.a99parking.main.parkdetail.activity.PhoneActivity;
import com.nordelix.a99parking.main.parkdetail.route.activity.RoutePlanMapOverviewActivity;
import com.nordelix.a99parking.main.parkdetail.route.overlay.MyRouteOverlay;
import com.nordelix.a99parking.main.parkentry.activity.ParkEntranceActivity;
import com.nordelix.a99parking.main.parklist.activity.ParkListActivity;
import com.nordelix.a99parking.main.parklist.overlay.MyArriveEntranceOverLay;
import com.nordelix.a99parking.navigation.BNavigatorActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Park list, park detail, route plan and park entrance, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ParkScreensTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    /** Starts the app once so the location stand-in's fix and its address land in MyLocationListenner. */
    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor("location fix", () -> MyLocationListenner.mAddress != null);
        return main;
    }

    private static Intent next() {
        AppTestSupport.waitFor("next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent open(Class<?> screen, String parkID) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("parkID", parkID);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static XListView tab(ParkListActivity activity, int i) {
        return (XListView) ((ViewGroup) activity.findViewById(R.id.fl_fragment)).getChildAt(i).findViewById(R.id.listview);
    }

    private static void loadMore(XListView list) {
        row(list, rows(list)).findViewById(R.id.xlistview_footer_content).performClick();
    }

    private static void pullDown(XListView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    private static double km(String distance) {
        return distance.equals("小于100m") ? 0 : Double.parseDouble(distance.replaceAll("[^0-9.]", ""));
    }

    /** List icon → Price tab paging, pull refresh, Distance tab, keyword search, row buttons. */
    @Test
    public void parkListFromMapListIcon() {
        startMain().findViewById(R.id.map_title_search_car_list_iv_test).performClick();
        ActivityController<ParkListActivity> controller = Robolectric.buildActivity(ParkListActivity.class, next());
        // the first load fails: the dialog closes, and a pull then loads page 1
        AppTestSupport.failsWithBackendDown("网络异常，请稍后！", () -> controller.setup());
        ParkListActivity activity = controller.get();
        XListView price = tab(activity, 0);
        pullDown(price);
        AppTestSupport.waitFor("price page 1", () -> rows(price) == 5);
        assertEquals("上海新村小区停车场", text(row(price, 0), R.id.car_list_title_name));
        assertEquals("免费不限时", text(row(price, 0), R.id.car_list_charge));
        assertEquals("茶亭街临时停车点", text(row(price, 4), R.id.car_list_title_name));
        loadMore(price);
        AppTestSupport.waitFor("price page 2", () -> rows(price) == 10);
        loadMore(price);
        AppTestSupport.waitFor("price page 3", () -> rows(price) == 14);
        assertEquals("南门兜停车场", text(row(price, 13), R.id.car_list_title_name));
        loadMore(price);
        AppTestSupport.waitFor("end of list", () -> ShadowToast.showedToast("已加载完所有数据"));
        assertEquals(14, rows(price));
        pullDown(price);
        AppTestSupport.waitFor("page 1 again", () -> rows(price) == 5);
        // a page that fails stops the footer's spinner and is asked for again
        AppTestSupport.failsWithBackendDown("网络异常，请稍后！", () -> loadMore(price));
        assertEquals(View.INVISIBLE, row(price, rows(price)).findViewById(R.id.xlistview_footer_progressbar).getVisibility());
        loadMore(price);
        AppTestSupport.waitFor("paging restarted", () -> rows(price) == 10);

        AppTestSupport.failsWithBackendDown("网络异常，请稍后！", () -> activity.findViewById(R.id.rb_distance).performClick());
        XListView distance = tab(activity, 1);
        pullDown(distance);
        AppTestSupport.waitFor("distance tab", () -> rows(distance) == 5);
        assertEquals("茶亭公园停车场", text(row(distance, 0), R.id.car_list_title_name));
        for (int i = 1; i < 5; i++) {
            assertTrue(km(text(row(distance, i - 1), R.id.car_list_kilometer_num))
                    <= km(text(row(distance, i), R.id.car_list_kilometer_num)));
        }

        XListView keyword = activity.findViewById(R.id.park_list_listview);
        ((EditText) activity.findViewById(R.id.park_title_bar_search_et)).setText("茶亭");
        AppTestSupport.waitFor("keyword list", () -> keyword.getVisibility() == View.VISIBLE && rows(keyword) == 2);
        assertEquals("茶亭公园停车场", text(row(keyword, 0), R.id.car_list_title_name));
        row(keyword, 1).findViewById(R.id.car_list_item_price_detail).performClick();
        Intent detail = next();
        assertEquals(ParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("parkID"));
        row(keyword, 1).findViewById(R.id.car_list_item_price_entrance).performClick();
        Intent entrance = next();
        assertEquals(ParkEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        assertEquals("9", entrance.getStringExtra("parkID"));
        // after one keyword's last page, a new keyword pages again
        ShadowToast.reset();
        loadMore(keyword);
        AppTestSupport.waitFor("end of 茶亭", () -> ShadowToast.showedToast("已加载完所有数据"));
        ((EditText) activity.findViewById(R.id.park_title_bar_search_et)).setText("福州市");
        AppTestSupport.waitFor("福州市 page 1", () -> rows(keyword) == 10);
        loadMore(keyword);
        AppTestSupport.waitFor("福州市 page 2", () -> rows(keyword) == 14);
        AppTestSupport.failsWithBackendDown("网络异常，请稍后！", () -> ((EditText) activity.findViewById(R.id.park_title_bar_search_et)).setText("南门"));

        ((EditText) activity.findViewById(R.id.park_title_bar_search_et)).setText("没有这个");
        AppTestSupport.waitFor("no keyword result", () -> "暂无关键字搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, keyword.getVisibility());
    }

    private static int collected(String name) {
        ParkCollectionActivity list = Robolectric.buildActivity(ParkCollectionActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.park_collection_listview);
        AppTestSupport.waitFor("collection list", () -> lv.getAdapter() != null);
        int n = 0;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (text(lv.getAdapter().getView(i, null, lv), R.id.park_collection_list_title_name).equals(name)) n++;
        }
        return n;
    }

    /** Detail from the backend with its picture; like and collect toggle; navigate; route; service phone. */
    @Test
    public void parkDetailShowsParkAndToggles() {
        startMain();
        AppTestSupport.login(null, "13900000408");
        ParkDetailActivity detail = Robolectric.buildActivity(ParkDetailActivity.class, open(ParkDetailActivity.class, "8")).setup().get();
        AppTestSupport.waitFor("detail", () -> text(detail.getWindow().getDecorView(), R.id.park_detail_name).length() > 0);
        View v = detail.getWindow().getDecorView();
        assertEquals("南门兜停车场", text(v, R.id.park_detail_name));
        assertEquals("停车场类型：地面停车场", text(v, R.id.park_detail_type));
        assertEquals("福州市鼓楼区八一七北路南门兜", text(v, R.id.park_detail_address));
        assertEquals("1.6km", text(v, R.id.park_detail_kilometer));
        assertEquals("150", text(v, R.id.park_detail_total));
        assertEquals("12", text(v, R.id.park_detail_empty));
        assertEquals("小型车", text(v, R.id.park_detail_charge_name));
        assertEquals("10元/小时", text(v, R.id.park_detail_charge_detail));
        ImageView picture = detail.findViewById(R.id.content_iv);
        AppTestSupport.waitFor("picture from the backend", () -> picture.getBackground() instanceof BitmapDrawable);
        assertEquals(96, ((BitmapDrawable) picture.getBackground()).getBitmap().getWidth());

        TextView zan = detail.findViewById(R.id.car_detail_zan_tv);
        int likes = Integer.parseInt(zan.getText().toString());
        zan.performClick();
        AppTestSupport.waitFor("liked", () -> zan.getText().toString().equals(String.valueOf(likes + 1)));
        zan.performClick();
        AppTestSupport.waitFor("unliked", () -> zan.getText().toString().equals(String.valueOf(likes)));

        assertEquals(0, collected("南门兜停车场"));
        detail.findViewById(R.id.car_detail_collect_btn).performClick();
        AppTestSupport.waitFor("collected", () -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_collected_yellow,
                shadowOf(detail.findViewById(R.id.car_detail_collect_btn).getBackground()).getCreatedFromResId());
        assertEquals(1, collected("南门兜停车场"));
        detail.findViewById(R.id.car_detail_collect_btn).performClick();
        AppTestSupport.waitFor("uncollected", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, collected("南门兜停车场"));

        // a like and a favourite whose replies both arrive before either is handled
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        int queued = queue.internalGetSize();
        zan.performClick();
        awaitQueued(queue, queued + 1);
        detail.findViewById(R.id.car_detail_collect_btn).performClick();
        awaitQueued(queue, queued + 2);
        AppTestSupport.waitFor("liked and collected", () -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(likes + 1), zan.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail.arriveHereToNavigationAty(null);
        Intent nav = next();
        assertEquals(BNavigatorActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals("福州市鼓楼区八一七北路南门兜", nav.getStringExtra("end_name"));
        assertEquals(26.082, nav.getDoubleExtra("end_lat", 0), 1e-6);
        detail.bottomToRouteLineAty(null);
        assertEquals(RoutePlanMapOverviewActivity.class.getName(), next().getComponent().getClassName());
        detail.callServiceTel(null);
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, next()).setup().get();
        phone.findViewById(R.id.btn_call).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + text(phone.getWindow().getDecorView(), R.id.phone_number_tv), dial.getData().toString());

        // the next park shows its own picture, not the one cached for this park
        ParkDetailActivity other = Robolectric.buildActivity(ParkDetailActivity.class, open(ParkDetailActivity.class, "1")).setup().get();
        ImageView otherPicture = other.findViewById(R.id.content_iv);
        AppTestSupport.waitFor("the other park's picture", () -> otherPicture.getBackground() instanceof BitmapDrawable);
        assertEquals(80, ((BitmapDrawable) otherPicture.getBackground()).getBitmap().getWidth());
    }

    /** Waits, without running the main looper, until this many messages are queued on it. */
    private static void awaitQueued(ShadowPausedMessageQueue queue, int size) {
        long end = System.currentTimeMillis() + 10000;
        while (queue.internalGetSize() < size) {
            assertTrue("timed out waiting for a reply", System.currentTimeMillis() < end);
            SystemClock.sleep(10);
        }
    }

    /** A park the backend does not know: the detail falls back to its placeholders and keeps no earlier park as destination; a backend that is down closes the loading dialog. */
    @Test
    public void parkDetailOfUnknownParkShowsPlaceholders() {
        startMain();
        ParkDetailActivity known = Robolectric.buildActivity(ParkDetailActivity.class, open(ParkDetailActivity.class, "8")).setup().get();
        AppTestSupport.waitFor("known park", () -> text(known.getWindow().getDecorView(), R.id.park_detail_name).length() > 0);
        ParkDetailActivity detail = Robolectric.buildActivity(ParkDetailActivity.class, open(ParkDetailActivity.class, "999")).setup().get();
        View v = detail.getWindow().getDecorView();
        AppTestSupport.waitFor("detail", () -> text(v, R.id.park_detail_type).length() > 0);
        assertEquals("停车场类型：未知", text(v, R.id.park_detail_type));
        assertEquals("未知", text(v, R.id.park_detail_total));
        assertEquals("暂无", text(v, R.id.park_detail_charge_name));
        assertEquals("0", text(v, R.id.car_detail_zan_tv));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail.arriveHereToNavigationAty(null);
        detail.bottomToRouteLineAty(null);
        AppTestSupport.waitFor("refused", () -> "暂无停车场数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AppTestSupport.failsWithBackendDown("暂无停车场数据！", () -> Robolectric.buildActivity(ParkDetailActivity.class, open(ParkDetailActivity.class, "8")).setup());
    }

    /** Route from the fix to the park with its length and ends; step list with icons; navigation. */
    @Test
    public void routePlanDrawsRouteAndSteps() {
        startMain();
        ParkDetailActivity detail = Robolectric.buildActivity(ParkDetailActivity.class, open(ParkDetailActivity.class, "8")).setup().get();
        AppTestSupport.waitFor("detail", () -> text(detail.getWindow().getDecorView(), R.id.park_detail_name).length() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail.bottomToRouteLineAty(null);
        RoutePlanMapOverviewActivity route = Robolectric.buildActivity(RoutePlanMapOverviewActivity.class, next()).setup().get();
        TextView length = route.findViewById(R.id.route_plan_map_distance);
        AppTestSupport.waitFor("route", () -> length.getText().toString().endsWith("KM"));
        assertEquals("1.7KM", length.getText().toString());
        assertEquals(MyLocationListenner.mAddress, text(route.getWindow().getDecorView(), R.id.route_plan_map_title_start_address));
        assertEquals("福州市鼓楼区八一七北路南门兜", text(route.getWindow().getDecorView(), R.id.route_plan_map_end_address));
        MapView map = route.findViewById(R.id.route_plan_bmapView);
        assertTrue(map.getOverlays().get(0) instanceof MyRouteOverlay);
        // the largest zoom at which the whole 1.7 km route fits the 320x265 map
        assertEquals(14, map.getMapStatus().zoom, 0);

        route.showRouteLineListBtn(null);
        ListView steps = route.findViewById(R.id.routeplan_listview);
        assertEquals(View.VISIBLE, route.findViewById(R.id.route_plan_list_ll).getVisibility());
        assertEquals(3, steps.getAdapter().getCount());
        int[] icons = {R.drawable.route_line_start, R.drawable.route_line_turn_right, R.drawable.route_line_end};
        for (int i = 0; i < 3; i++) {
            View step = steps.getAdapter().getView(i, null, steps);
            assertEquals(icons[i], shadowOf(step.findViewById(R.id.route_line_icon).getBackground()).getCreatedFromResId());
        }

        route.routeMapToNavigationBtn(null);
        assertEquals(BNavigatorActivity.class.getName(), next().getComponent().getClassName());
        route.routeListToNavigationBtn(null);
        Intent nav = next();
        assertEquals(BNavigatorActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals(119.299, nav.getDoubleExtra("end_lng", 0), 1e-6);
    }

    /** Entrance shows the park with a centred marker, navigates and opens its detail. */
    @Test
    public void parkEntranceShowsParkOnMap() {
        startMain();
        ParkEntranceActivity entrance = Robolectric.buildActivity(ParkEntranceActivity.class, open(ParkEntranceActivity.class, "1")).setup().get();
        View v = entrance.getWindow().getDecorView();
        AppTestSupport.waitFor("entrance", () -> text(v, R.id.car_list_item_entrance_name).length() > 0);
        assertEquals("茶亭公园停车场", text(v, R.id.car_detail_title_name));
        assertEquals("车场类型：地面停车场", text(v, R.id.car_list_item_entrance_type));
        assertEquals("福州市台江区八一七中路茶亭公园东门", text(v, R.id.car_list_item_entrance_address));
        assertEquals("距离：0.2km", text(v, R.id.car_list_item_entrance_kilometer));
        assertEquals("120", text(v, R.id.car_list_item_entrance_total));
        assertEquals("48", text(v, R.id.car_list_item_entrance_empty));
        MapView map = entrance.findViewById(R.id.navigation_map);
        assertTrue(map.getOverlays().get(0) instanceof MyArriveEntranceOverLay);
        assertEquals(26069500, map.getMapCenter().getLatitudeE6());
        assertEquals(119299000, map.getMapCenter().getLongitudeE6());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        entrance.toNavigationAty(null);
        Intent nav = next();
        assertEquals(BNavigatorActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals("福州市台江区八一七中路茶亭公园东门", nav.getStringExtra("end_name"));
        entrance.toCarDetailAty(null);
        Intent detail = next();
        assertEquals(ParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("parkID"));
    }

    /** Entrance error path: with the backend unreachable the entrance says so and closes. */
    @Test
    public void parkEntranceClosesWhenBackendIsDown() {
        AppTestSupport.backendDown(() -> {
            ParkEntranceActivity entrance = Robolectric.buildActivity(ParkEntranceActivity.class, open(ParkEntranceActivity.class, "1")).setup().get();
            AppTestSupport.waitFor("closed", entrance::isFinishing);
            assertEquals("网络异常，稍后再试", ShadowToast.getTextOfLatestToast());
        });
    }
}
