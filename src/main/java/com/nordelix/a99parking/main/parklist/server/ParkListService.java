/*
 * Sends park-list queries to the server as form-body POST requests. Each of the three methods
 * builds a new parameter set with the keys Order, Kword, Page, Rows, Lat and Lng. Each then posts
 * it to Constant.PARK_LIST through Http.httpPost. The three bodies are identical, so any
 * difference between a keyword, price or distance listing comes only from the cmd value the caller
 * sends as Order. The methods return nothing, and any reply can reach the caller only through the
 * Handler passed along to httpPost.
 */
package com.nordelix.a99parking.main.parklist.server;

import android.os.Handler;

import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.lidroid.xutils.http.RequestParams;

/**
 * 停车场列表服务
 */
public class ParkListService {
    /**
     * The caller supplies every value, including Lat and Lng as strings, which go into the body as
     * given with no parsing or range check.
     */
    public static void getParkKeywordList(Handler mHandler, String serverTypeStr, String cmd,
                                          String word, int page, int requestNum,
                                          String Lat, String Lng) {
        // A new RequestParams per call means no parameters carry over from an earlier request.
        RequestParams params = new RequestParams();
        params.addBodyParameter("Order", cmd);
        params.addBodyParameter("Kword", word);
        // page goes under the key Page and requestNum under Rows, both as decimal strings,
        // for example 20 becomes "20".
        params.addBodyParameter("Page", String.valueOf(page));
        params.addBodyParameter("Rows", String.valueOf(requestNum));
        params.addBodyParameter("Lat", Lat);
        params.addBodyParameter("Lng", Lng);

        // serverTypeStr is passed through to httpPost unchanged.
        new Http().httpPost(mHandler, Constant.PARK_LIST, params, serverTypeStr);
    }

    /**
     * Builds the same body and uses the same endpoint as getParkKeywordList, so only the caller's
     * cmd and word make this a price listing.
     */
    public static void getParkPriceList(Handler mHandler, String serverTypeStr, String cmd,
                                        String word, int page, int requestNum,
                                        String Lat, String Lng) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Order", cmd);
        params.addBodyParameter("Kword", word);
        params.addBodyParameter("Page", String.valueOf(page));
        params.addBodyParameter("Rows", String.valueOf(requestNum));
        params.addBodyParameter("Lat", Lat);
        params.addBodyParameter("Lng", Lng);

        new Http().httpPost(mHandler, Constant.PARK_LIST, params, serverTypeStr);
    }

    /**
     * Identical to the other two methods; a distance listing depends on the caller passing a
     * matching cmd along with Lat and Lng.
     */
    public static void getParkDistanceList(Handler mHandler, String serverTypeStr, String cmd,
                                           String word, int page, int requestNum,
                                           String Lat, String Lng) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Order", cmd);
        params.addBodyParameter("Kword", word);
        params.addBodyParameter("Page", String.valueOf(page));
        params.addBodyParameter("Rows", String.valueOf(requestNum));
        params.addBodyParameter("Lat", Lat);
        params.addBodyParameter("Lng", Lng);

        new Http().httpPost(mHandler, Constant.PARK_LIST, params, serverTypeStr);
    }
}
