/*
 * Exercises the map page of MainActivity end to end against the backend started by AppTestSupport.
 * Every test begins with open(), which builds the activity and waits for the first park markers.
 * RECORDER captures the backend's request log into mapInits, so tests can count api/MapInit calls
 * and read the lat/lng each one asked about. Expected markers are derived from the last reply body
 * in Http.mHttpGetStr and compared with the bitmaps the map actually draws, which drawn() reads
 * back from a Robolectric canvas.
 */
package com.nordelix.a99parking.main.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;
import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.main.activity.MainActivity;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.map.model.SuggestionItem;
import com.nordelix.a99parking.main.map.overlay.MyFourTypeOverLay;
import com.nordelix.a99parking.main.parkdetail.activity.ParkDetailActivity;
import com.nordelix.a99parking.navigation.BNavigatorActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map page of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MapsFragmentTest {

    /**
     * RECORDER is attached to this logger name, and request records logged under it feed mapInits.
     */
    private static final Logger HTTP_LOG = Logger.getLogger("backend.http");
    /** The api/MapInit requests the backend stand-in received. */
    private static final List<String> mapInits = new CopyOnWriteArrayList<>();
    /**
     * Keeps only records whose message mentions /api/MapInit; it buffers nothing, so flush and
     * close have nothing to do.
     */
    private static final Handler RECORDER = new Handler() {
        @Override
        public void publish(LogRecord r) {
            if (r.getMessage().contains("/api/MapInit")) mapInits.add(r.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    private MainActivity activity;
    private MapView map;

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
        // Lowers the logger's threshold to FINE so request records below INFO are not discarded
        // before reaching RECORDER, whose own level defaults to ALL.
        HTTP_LOG.setLevel(Level.FINE);
        HTTP_LOG.addHandler(RECORDER);
    }

    @AfterClass
    public static void stopRecording() {
        // Detached so the static handler does not keep collecting into mapInits for test classes
        // run later in the same JVM.
        HTTP_LOG.removeHandler(RECORDER);
    }

    /** The fix moves the map, names the address and loads the parks there as typed markers; the locate button re-locates. */
    @Test
    public void locateShowsNearbyParksByType() {
        open();
        assertAt(map.getMapCenter(), 26.068, 119.298);
        assertEquals("当前位置：福州市台江区八一七中路", ShadowToast.getTextOfLatestToast());
        // open() cleared mapInits first, so exactly one request means the first location triggered
        // exactly one park load.
        assertEquals(1, mapInits.size());
        assertAt(requested(0), 26.068, 119.298);
        // With a null flag every park is expected, unknown types included as marker_all_unknow, in
        // reply order.
        List<String> expected = markers(reply(), null, "marker_all_");
        assertTrue(expected.size() > 4);
        assertEquals(expected, drawn());
        // The map SDK's key check is expected to fail here; only the start of the first message
        // logged under that tag is pinned.
        assertTrue(ShadowLog.getLogsForTag("onAuthResult").get(0).msg.startsWith("key校验失败"));

        // The locate click is expected to report this position, so the property is set before the
        // click and cleared in finally for later tests.
        System.setProperty("a99parking.location", "26.0815,119.2938");
        try {
            activity.findViewById(R.id.map_locate_btn).performClick();
            assertEquals("正在定位......", ShadowToast.getTextOfLatestToast());
            AppTestSupport.waitFor("second request", () -> mapInits.size() == 2);
        } finally {
            System.clearProperty("a99parking.location");
        }
        assertAt(map.getMapCenter(), 26.0815, 119.2938);
        assertEquals("当前位置：福州市鼓楼区南后街", ShadowToast.getTextOfLatestToast());
        assertAt(requested(1), 26.0815, 119.2938);
    }

    /** Each filter redraws the last reply's parks and lights only its own button. */
    @Test
    public void filtersRedrawMarkersAndLightTheirButton() {
        open();
        List<Map<String, Object>> parks = reply();
        // Saved to prove that switching filters redraws from the stored reply without asking the
        // backend again.
        int requests = mapInits.size();

        click(R.id.map_btn_free);
        assertEquals(markers(parks, "isFree", "marker_free_"), drawn());
        assertLit(R.id.map_btn_free);
        click(R.id.map_btn_rent);
        assertEquals(markers(parks, "isRented", "marker_rent_"), drawn());
        assertLit(R.id.map_btn_rent);
        click(R.id.map_btn_price);
        List<String> labels = new ArrayList<>();
        // The price filter draws one 36 x 24 label per park of known type. markers() with an empty
        // prefix gives the bare type names, so unknown parks are exactly those equal to unknow.
        for (String marker : markers(parks, null, "")) if (!marker.equals("unknow")) labels.add("price label");
        assertEquals(labels, drawn());
        assertLit(R.id.map_btn_price);
        click(R.id.map_btn_all);
        assertEquals(markers(parks, null, "marker_all_"), drawn());
        assertLit(R.id.map_btn_all);
        assertEquals(requests, mapInits.size());
    }

    /** A park marker fills the park popup, an unknown one the search popup; bare map hides them; detail and navigation open. */
    @Test
    public void markerPopupOpensDetailAndNavigation() {
        open();
        Map<String, Object> park = park("茶亭公园停车场");
        // Centring the park and tapping it must open the park popup, filled from that park's reply
        // fields.
        tap(point(park));
        View popup = activity.findViewById(R.id.marker_type_popu_layout);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals(park.get("name"), text(R.id.map_popu_name));
        // This park's name marker shows orange; compare the grey expected for another park after
        // the flag edit below.
        assertEquals(Color.rgb(254, 111, 26), ((TextView) activity.findViewById(R.id.map_popu_name_v)).getCurrentTextColor());
        assertEquals(park.get("address"), text(R.id.map_popu_address));
        assertEquals("车场类型：" + park.get("type"), text(R.id.map_popu_type));
        assertEquals(park.get("total"), text(R.id.map_popu_total));
        assertEquals(park.get("empty"), text(R.id.map_popu_empty));
        assertEquals("距离：0.2km", text(R.id.map_popu_kilometer));

        click(R.id.map_popu_layout_detail_btn);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(park.get("parkID"), detail.getStringExtra("parkID"));

        click(R.id.map_popu_layout_navigation_iv);
        Intent nav = navigation();
        // Start coordinates come back as degrees; multiplying by 1e6 and truncating gives E6
        // units, which assertAt compares within 2 units.
        assertAt(new GeoPoint((int) (nav.getDoubleExtra("start_lat", 0) * 1e6), (int) (nav.getDoubleExtra("start_lng", 0) * 1e6)), 26.068, 119.298);
        assertAt(new GeoPoint((int) (nav.getDoubleExtra("end_lat", 0) * 1e6), (int) (nav.getDoubleExtra("end_lng", 0) * 1e6)),
                Double.parseDouble((String) park.get("lat")), Double.parseDouble((String) park.get("lng")));
        BNavigatorActivity navigator = Robolectric.buildActivity(BNavigatorActivity.class, nav).setup().get();
        // BNavigatorActivity must show the destination address from the intent among its top-level
        // TextViews.
        assertTrue(shownText(navigator).contains("终点：" + park.get("address")));

        // A park of unknown marker type behaves as a place: tapping it hides the park popup and
        // shows the search popup instead.
        Map<String, Object> unknown = park("茶亭街临时停车点");
        tap(point(unknown));
        assertEquals(View.GONE, popup.getVisibility());
        View search = activity.findViewById(R.id.search_detail_border_ll);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(unknown.get("name"), text(R.id.search_detail_title_name));
        assertEquals(unknown.get("address"), text(R.id.search_detail_addresss));
        assertEquals("距离：0.3km", text(R.id.search_detail_distance));

        // A tap near the top-left corner, away from any marker, must hide both popups.
        touch(5, 5);
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(View.GONE, search.getVisibility());

        // the server's numeric flag "1" marks an authenticated park as "yes" does
        Http.mHttpGetStr = Http.mHttpGetStr.replace("\"isAuthentication\":\"yes\"", "\"isAuthentication\":\"1\"");
        // Redraws the markers after the edit; the two taps below must still colour this park grey
        // and the authenticated one orange.
        click(R.id.map_btn_all);
        tap(point(park("达道路路边停车位")));
        assertEquals(Color.rgb(198, 198, 198), ((TextView) activity.findViewById(R.id.map_popu_name_v)).getCurrentTextColor());
        tap(point(park));
        assertEquals(Color.rgb(254, 111, 26), ((TextView) activity.findViewById(R.id.map_popu_name_v)).getCurrentTextColor());
    }

    /** Once a drag of the map ends, parks around the new map centre are requested. */
    @Test
    public void mapMoveRequestsParksAtNewCentre() {
        open();
        int before = mapInits.size();
        // The finger moves left and down, so the content follows it and the centre shifts
        // north-east, making both latitude and longitude grow.
        drag(-120, 150);
        GeoPoint centre = map.getMapCenter();
        assertTrue(centre.getLatitudeE6() > 26068000 + 1000 && centre.getLongitudeE6() > 119298000 + 1000);
        // The request for the new centre arrives asynchronously after the up event.
        AppTestSupport.waitFor("request at the new centre", () -> mapInits.size() == before + 1);
        assertAt(requested(before), centre.getLatitudeE6() / 1e6, centre.getLongitudeE6() / 1e6);
    }

    /** A map moved where no park is near gets an empty reply: the markers go and "暂无停车场数据！" shows. */
    @Test
    public void mapMovedAwayFromParksSaysNone() {
        open();
        // Six steps out from the default 16 reach zoom 10, so the 200-pixel drag covers enough
        // ground to leave the parks behind.
        for (int i = 0; i < 6; i++) click(R.id.zoomout);
        drag(-200, 0);
        AppTestSupport.waitFor("no parks", () -> "暂无停车场数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(drawn().isEmpty());

        // With the backend unreachable, dragging back must end in the same toast.
        AppTestSupport.failsWithBackendDown("暂无停车场数据！", () -> drag(200, 0));
    }

    /** The zoom buttons step one level; zoom-in is disabled past 18, zoom-out below 4. */
    @Test
    public void zoomButtonsStopAtTheirBounds() {
        open();
        View in = activity.findViewById(R.id.zoomin), out = activity.findViewById(R.id.zoomout);
        assertEquals(16f, map.getMapStatus().zoom, 0f);
        click(R.id.zoomin);
        assertEquals(17f, map.getMapStatus().zoom, 0f);
        click(R.id.zoomin);
        assertEquals(18f, map.getMapStatus().zoom, 0f);
        assertTrue(in.isEnabled());
        // The third step reaches 19, above the 18 bound, and only then is zoom-in disabled.
        click(R.id.zoomin);
        assertEquals(19f, map.getMapStatus().zoom, 0f);
        assertFalse(in.isEnabled());
        for (int i = 0; i < 15; i++) {
            click(R.id.zoomout);
            assertTrue(in.isEnabled() && out.isEnabled());
        }
        assertEquals(4f, map.getMapStatus().zoom, 0f);
        click(R.id.zoomout);
        assertEquals(3f, map.getMapStatus().zoom, 0f);
        assertFalse(out.isEnabled());
    }

    /** Suggestions in the fix's city, one marker per place with its distance, popup navigation, cancel, no city, nothing found. */
    @Test
    public void searchShowsPlacesAndNavigatesThere() {
        // The search city and distances depend on this position, which is cleared in finally so
        // later tests get the default location.
        System.setProperty("a99parking.location", "26.0808,119.2906");
        try {
            search();
        } finally {
            System.clearProperty("a99parking.location");
        }
    }

    private void search() {
        open();
        AutoCompleteTextView bar = activity.findViewById(R.id.map_title_bar_search_et);
        ListView list = activity.findViewById(R.id.search_listview);
        bar.setText("三坊七巷");
        AppTestSupport.waitFor("suggestions", () -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            SuggestionItem item = (SuggestionItem) list.getAdapter().getItem(i);
            assertTrue(item.getKey().contains("三坊七巷"));
            assertEquals("福州市", item.getCity());
        }
        assertEquals("三坊七巷", ((SuggestionItem) list.getAdapter().getItem(0)).getKey());
        // Picking the first suggestion hides the list, clears the bar, draws one marker_search per
        // place and centres on the first place.
        list.performItemClick(null, 0, 0);
        AppTestSupport.waitFor("places", () -> list.getVisibility() == View.GONE);
        assertEquals("", bar.getText().toString());
        assertEquals(Arrays.asList("marker_search", "marker_search"), drawn());
        assertAt(map.getMapCenter(), 26.0815, 119.2938);

        // Touching 8 pixels above the centre hits the picture of a marker standing on the centre
        // point.
        touch(map.getWidth() / 2f, map.getHeight() / 2f - 8);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_detail_border_ll).getVisibility());
        assertEquals("三坊七巷", text(R.id.search_detail_title_name));
        assertEquals("鼓楼区南后街", text(R.id.search_detail_addresss));
        // The search popup shows the bare distance, without the prefix the park popup uses.
        assertEquals("0.3km", text(R.id.search_detail_distance));
        click(R.id.search_detail_navigation);
        Intent nav = navigation();
        assertEquals("三坊七巷", nav.getStringExtra("end_name"));
        assertAt(new GeoPoint((int) Math.round(nav.getDoubleExtra("end_lat", 0) * 1e6), (int) Math.round(nav.getDoubleExtra("end_lng", 0) * 1e6)), 26.0815, 119.2938);
        // This point is the location itself, so the second place is tapped and its distance is
        // under 100 m.
        tap(new GeoPoint(26080800, 119290600));
        assertEquals("三坊七巷停车场", text(R.id.search_detail_title_name));
        assertEquals("小于100m", text(R.id.search_detail_distance));

        bar.setText("三坊");
        AppTestSupport.waitFor("suggestions", () -> list.getVisibility() == View.VISIBLE);
        click(R.id.map_title_search_cancel_tv);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("", bar.getText().toString());

        // A suggestion whose search returns no places gives one toast, and text with no
        // suggestions at all gives another.
        bar.setText("中国石化");
        AppTestSupport.waitFor("suggestions", () -> list.getVisibility() == View.VISIBLE);
        list.performItemClick(null, 0, 0);
        assertEquals("未查询到相关结果！", ShadowToast.getTextOfLatestToast());
        bar.setText("无此地点");
        AppTestSupport.waitFor("nothing found", () -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));

        // a place picked before any location fix has no distance
        MyLocationListenner.mGeoPoint = null;
        // With no location the same pick still draws the places, but their popup shows no
        // distance.
        bar.setText("三坊七巷");
        AppTestSupport.waitFor("suggestions", () -> list.getVisibility() == View.VISIBLE);
        list.performItemClick(null, 0, 0);
        AppTestSupport.waitFor("places", () -> list.getVisibility() == View.GONE);
        touch(map.getWidth() / 2f, map.getHeight() / 2f - 8);
        assertEquals("", text(R.id.search_detail_distance));
    }

    // ---- helpers ----

    /** Starts the app on the map page and lets the parks at the first fix load. */
    private void open() {
        // mapInits is static and shared by all tests, so it is emptied before each activity
        // starts, and requested(0) is then this activity's first request.
        mapInits.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        map = activity.findViewById(R.id.bmapView);
        // The first overlay being a MyFourTypeOverLay is taken as the sign that the first park
        // reply has been drawn.
        AppTestSupport.waitFor("park markers", () -> !map.getOverlays().isEmpty() && map.getOverlays().get(0) instanceof MyFourTypeOverLay);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger drag on the map by (dx, dy) pixels from its centre. */
    private void drag(float dx, float dy) {
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A finger tap on the map at screen position (x, y). */
    private void touch(float x, float y) {
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Brings the point to the centre of the map and taps the marker standing on it. */
    private void tap(GeoPoint p) {
        map.getController().animateTo(p);
        touch(map.getWidth() / 2f, map.getHeight() / 2f - 8);
    }

    /** The marker pictures the map draws, in drawing order (a price label is a 36 x 24 picture made from a view). */
    private List<String> drawn() {
        // Draws the whole map into an off-screen bitmap; Robolectric's canvas description then
        // lists one drawn bitmap per line after the first.
        Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
        map.draw(canvas);
        String[] lines = shadowOf(canvas).getDescription().split("\n");
        List<String> out = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            // A line ending in /marker_search gives marker_search. A 36 x 24 bitmap is a label
            // built from a view and has no resource name, so it is named price label.
            out.add(lines[i].startsWith("Bitmap (36 x 24)") ? "price label" : lines[i].substring(lines[i].lastIndexOf('/') + 1));
        }
        return out;
    }

    private void assertLit(int id) {
        int[] buttons = {R.id.map_btn_all, R.id.map_btn_free, R.id.map_btn_price, R.id.map_btn_rent};
        String[] names = {"all", "free", "price", "rent"};
        for (int i = 0; i < 4; i++) {
            int res = shadowOf(activity.findViewById(buttons[i]).getBackground()).getCreatedFromResId();
            // Only the clicked button may use marker_style_<name>_light. For example, for
            // map_btn_free that is marker_style_free_light, while the other three must use their
            // _dark drawables.
            assertEquals(activity.getResources().getIdentifier("marker_style_" + names[i] + (buttons[i] == id ? "_light" : "_dark"), "drawable", activity.getPackageName()), res);
        }
    }

    /** The parks of the last backend reply. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> reply() {
        // Http.mHttpGetStr holds the last backend reply body, and Gson turns its data array into a
        // list of maps with string keys.
        return (List<Map<String, Object>>) new Gson().fromJson(Http.mHttpGetStr, Map.class).get("data");
    }

    private static Map<String, Object> park(String name) {
        for (Map<String, Object> p : reply()) if (p.get("name").equals(name)) return p;
        throw new AssertionError(name);
    }

    private static GeoPoint point(Map<String, Object> p) {
        // lat and lng are JSON strings in the reply, and the E6 value is truncated; for example,
        // 26.0681234 gives 26068123.
        return new GeoPoint((int) (Double.parseDouble((String) p.get("lat")) * 1e6), (int) (Double.parseDouble((String) p.get("lng")) * 1e6));
    }

    /** The pictures a marker per park should have: all parks (flag null), else those with the flag set, of a known type. */
    private static List<String> markers(List<Map<String, Object>> parks, String flag, String prefix) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> p : parks) {
            // unknown is renamed unknow to match the drawable names the map draws.
            String type = ((String) p.get("markerType")).replace("unknown", "unknow");
            // && binds tighter than ||, so a null flag takes every park, unknown ones too. A named
            // flag also excludes unknown types. Boolean.TRUE.equals treats a missing flag as
            // false.
            if (flag == null || Boolean.TRUE.equals(p.get(flag)) && !type.equals("unknow")) out.add(prefix + type);
        }
        return out;
    }

    /** The lat/lng the i-th recorded api/MapInit request asked about. */
    private static GeoPoint requested(int i) {
        double lat = 0, lng = 0;
        // Splits the query after the first question mark, so ...?lat=26.068&lng=119.298 gives
        // 26068000, 119298000 after rounding; absent keys stay 0.
        for (String kv : mapInits.get(i).substring(mapInits.get(i).indexOf('?') + 1).split("&")) {
            if (kv.startsWith("lat=")) lat = Double.parseDouble(kv.substring(4));
            if (kv.startsWith("lng=")) lng = Double.parseDouble(kv.substring(4));
        }
        return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lng * 1e6));
    }

    private static void assertAt(GeoPoint p, double lat, double lng) {
        // The tolerance is 2 E6 units, which covers truncation versus rounding of the same
        // degrees.
        assertEquals(lat * 1e6, p.getLatitudeE6(), 2);
        assertEquals(lng * 1e6, p.getLongitudeE6(), 2);
    }

    /** The navigation screen the navigation SDK hands over to. */
    private Intent navigation() {
        // Peeks without removing until the navigation intent shows up, then removes it with
        // getNextStartedActivity.
        AppTestSupport.waitFor("navigation", () -> {
            Intent i = shadowOf(activity).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(BNavigatorActivity.class.getName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String shownText(BNavigatorActivity a) {
        StringBuilder sb = new StringBuilder();
        // Only direct TextView children of the content view's first child are read, one per line.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof TextView) sb.append(((TextView) root.getChildAt(i)).getText()).append('\n');
        }
        return sb.toString();
    }
}
