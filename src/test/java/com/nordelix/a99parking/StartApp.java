/*
 * Runs the app's start for inspection, not as a check. It starts BackendServer, builds
 * MainActivity and waits for the nearby-parks reply. It then prints the location fix, the latest
 * toast, the map centre and zoom, each park from the reply with its marker type, and the tab
 * labels. Last, it draws the decor view into target/main-screen.png.
 */
package com.nordelix.a99parking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.main.activity.MainActivity;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.map.model.ParkerInfo;
import com.nordelix.a99parking.main.map.parse.ParseMapJsonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.runners.model.InitializationError;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start (README): starts the backend stand-in on a loopback port, points the app at it, starts
 * MainActivity, lets it settle, prints what the main screen shows and writes it to
 * target/main-screen.png. Left out of the plain test run. Real pixels need Robolectric's native
 * graphics, which it ships for x86_64 Linux only: on Arm Linux the PNG stays blank.
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w400dp-h760dp")
public class StartApp {

    /**
     * Asserts nothing; it fails only on a timeout or an exception.
     */
    @Test
    public void start() throws Exception {
        AppTestSupport.startBackend();
        System.out.println("backend stand-in: " + System.getProperty("a99parking.server"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Http.mHttpGetStr is treated as the parks reply having arrived once it is non-null.
        AppTestSupport.waitFor("nearby parks", () -> Http.mHttpGetStr != null);
        // A condition that is always true makes waitFor idle the looper once and return.
        AppTestSupport.waitFor("the map to settle", () -> true);
        // Parses the same stored reply again to list the parks.
        List<ParkerInfo> parks = ParseMapJsonData.takeAllMarkers(Http.mHttpGetStr);
        MapView map = activity.findViewById(R.id.bmapView);

        System.out.println("location fix: " + MyLocationListenner.lat + ", " + MyLocationListenner.lng
                + " (" + MyLocationListenner.mCity + ")");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Dividing the E6 integers by 1e6 gives degrees.
        System.out.println("map centre: " + map.getMapCenter().getLatitudeE6() / 1e6 + ", "
                + map.getMapCenter().getLongitudeE6() / 1e6 + ", zoom " + map.getMapStatus().zoom);
        System.out.println("parks from the backend, shown as markers: " + parks.size());
        for (ParkerInfo park : parks) {
            System.out.println("  " + park.getName() + " [" + park.getMarkerType() + "]");
        }
        System.out.println("tabs: " + text(activity, R.id.main_tab_maps_tv) + " | "
                + text(activity, R.id.main_tab_car_infos_tv) + " | " + text(activity, R.id.main_tab_mine_tv));

        View root = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view, whose size comes from the w400dp-h760dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main screen written to " + png.getAbsolutePath());
    }

    /**
     * Its static block runs when JUnit loads this runner class, so the graphics property is set
     * before Robolectric starts.
     */
    public static class Runner extends RobolectricTestRunner {
        static {
            // On aarch64 the property stays unset, and Robolectric's default graphics mode
            // applies.
            if (!System.getProperty("os.arch").contains("aarch64")) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
