/*
 * Holds a shared navigation-engine init listener and a helper that starts turn-by-turn navigation
 * between two map points. The listener's three callbacks are empty, so the engine's init outcome
 * is not acted on here. launchNavigator converts both GeoPoints from millionths of a degree to
 * degrees and wraps them as BD09LL BNaviPoints. It then asks BaiduNaviManager to launch. When the
 * SDK calls back with its config bundle, the helper opens BNavigatorActivity carrying that bundle.
 */
package com.nordelix.a99parking.navigation.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordelix.a99parking.navigation.BNavigatorActivity;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyNavEngineInitListener {
    /**
     * Static and shared, so every user of this field gets the same listener object.
     */
    public static BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
        @Override
        public void engineInitSuccess() {
            //导航初始化成功之后的回调函数
        }

        @Override
        public void engineInitStart() {
            //导航引擎初始化开始。
        }

        @Override
        public void engineInitFail() {
            //导航引擎初始化失败。
        }
    };

    public static void launchNavigator(final Activity activity, GeoPoint startPt, String startName, GeoPoint endPt, String endName) {
        // The E6 getters return degrees times one million; dividing by the double 1.0E6 gives
        // degrees, so 119298143 becomes 119.298143.
        double sLongitude = startPt.getLongitudeE6() / 1.0E6;
        double sLatitude = startPt.getLatitudeE6() / 1.0E6;
        double eLongitude = endPt.getLongitudeE6() / 1.0E6;
        double eLatitude = endPt.getLatitudeE6() / 1.0E6;

        //起点坐标、终点坐标
        BNaviPoint mStartPoint = new BNaviPoint(sLongitude, sLatitude, startName, BNaviPoint.CoordinateType.BD09LL);
        // The points are tagged BD09LL, the map's longitude and latitude in degrees. Longitude
        // precedes latitude in this constructor.
        BNaviPoint mEndPoint = new BNaviPoint(eLongitude, eLatitude, endName, BNaviPoint.CoordinateType.BD09LL);

        /**
         * 传入起终点信息，调用导航，起终点必传
         * listener 结果监听
         */
        BaiduNaviManager
                .getInstance()
                .launchNavigator(activity, mStartPoint, mEndPoint, 2, true,
                        1,
                        new BaiduNaviManager.OnStartNavigationListener() {

                            @Override
                            public void onJumpToNavigator(Bundle configParams) {
                                // activity is declared final so this anonymous listener can use
                                // it; the SDK's configParams are copied into the intent extras for
                                // BNavigatorActivity to read.
                                Intent intent = new Intent(activity, BNavigatorActivity.class);
                                intent.putExtras(configParams);
                                activity.startActivity(intent);
                            }

                            // Does nothing, so a request from the SDK to show its downloader leads
                            // to no screen.
                            @Override
                            public void onJumpToDownloader() {
                            }
                        });
    }
}
