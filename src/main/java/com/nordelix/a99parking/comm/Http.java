/*
 * Sends GET and POST requests asynchronously through one configured xUtils HttpUtils per instance
 * and reports the outcome to a caller's Handler. On success the response body is first posted to
 * the handler for storage in a static field, mHttpGetStr or mHttpPostStr. A message whose code is
 * chosen from serverTypeStr is sent next, so the handler reads the field while processing that
 * message. On failure only HTTP_REQUEST_MSG_FAIL is sent and the fields keep their previous
 * values. Both fields are static, so every Http instance shares them and they hold whichever
 * response was stored last.
 */
package com.nordelix.a99parking.comm;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class Http {
    private HttpUtils mHttpUtils;
    /**
     * Written only by the runnable posted from httpGet's success callback, so it changes on the
     * handler's thread. It holds the body of the most recent successful GET from any instance, or
     * null before the first one.
     */
    public static String mHttpGetStr;
    public static String mHttpPostStr;

    public Http() {
        mHttpUtils = new HttpUtils();
        // Up to four requests run at once, a failed request is retried up to three times,
        // responses are decoded as UTF-8, and the timeout is 10000 ms.
        mHttpUtils.configRequestThreadPoolSize(4);
        mHttpUtils.configRequestRetryCount(3);
        mHttpUtils.configResponseTextCharset("utf-8");
        mHttpUtils.configTimeout(10000);
        // Zero expiry means GET responses aren't answered from the xUtils cache, so repeated calls
        // go to the server.
        mHttpUtils.configDefaultHttpCacheExpiry(0L);
    }

    /**
     * 进行http GET请求
     *
     * @param handler
     * @param requestURL
     * @param params
     * @param serverTypeStr
     */
    public void httpGet(final Handler handler, String requestURL, RequestParams params, final String serverTypeStr) {
        mHttpUtils.send(HttpRequest.HttpMethod.GET,
                requestURL,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException httpException, String message) {
                        Log.d("httpGet", "GET请求失败!");
                        // serverTypeStr isn't consulted here, so every kind of GET failure
                        // produces the same code and mHttpGetStr keeps its old value.
                        handler.sendEmptyMessage(Constant.HTTP_REQUEST_MSG_FAIL);
                    }

                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        Log.d("httpGet", "GET请求成功!");
                        // 在该回复的消息之前排队写入，处理消息时读到的是这一请求的回复
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the handler's thread, so the field is set on the same
                                // thread that later handles the success message.
                                mHttpGetStr = responseInfo.result;
                            }
                        });
                        // These are separate if statements, but the strings differ, so at most one
                        // matches. An unknown serverTypeStr sends no message although the body is
                        // still stored, and a null one throws NullPointerException here.
                        if (serverTypeStr.equals("searchFucosNearByServer"))
                            handler.sendEmptyMessage(Constant.HTTP_SEARCH_FUCOS_NEAR_SUCCESS);
                        if (serverTypeStr.equals("getCarList"))
                            handler.sendEmptyMessage(Constant.HTTP_GET_LIST_SUCCESS);
                        if (serverTypeStr.equals("getNewCenterList"))
                            handler.sendEmptyMessage(Constant.HTTP_GET_SYSTEM_NOTICES);
                    }
                });
    }

    /**
     * 向服务器发送POST请求
     *
     * @param handler       用于通信
     * @param requestURL    服务器地址
     * @param params        请求参数列表
     * @param serverTypeStr 用于区分类型，即当前执行的是哪个服务器请求
     */
    public void httpPost(final Handler handler, String requestURL, RequestParams params, final String serverTypeStr) {
        // Works like httpGet without the logging, and stores the body in mHttpPostStr instead.
        mHttpUtils.send(HttpRequest.HttpMethod.POST,
                requestURL,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException httpException, String message) {
                        // As with GET, the failure code is the same for every serverTypeStr, and
                        // mHttpPostStr is left unchanged.
                        handler.sendEmptyMessage(Constant.HTTP_REQUEST_MSG_FAIL);
                    }

                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        // 在该回复的消息之前排队写入，处理消息时读到的是这一请求的回复
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mHttpPostStr = responseInfo.result;
                            }
                        });
                        // Each serverTypeStr maps to exactly one Constant code. A new request type
                        // needs both a new string here and a new code in Constant; otherwise the
                        // request succeeds without any message being sent.
                        if (serverTypeStr.equals("takeVificationCode"))
                            handler.sendEmptyMessage(Constant.HTTP_TAKE_VIFICATION_CODE_SUCCESS);
                        if (serverTypeStr.equals("firstLoginCheckSMS"))
                            handler.sendEmptyMessage(Constant.HTTP_FIRST_LOGIN_CHECK_SMS_SUCCESS);
                        if (serverTypeStr.equals("autoLogin"))
                            handler.sendEmptyMessage(Constant.HTTP_AUTO_LOGIN_SUCCESS);
                        if (serverTypeStr.equals("modifyUserName"))
                            handler.sendEmptyMessage(Constant.HTTP_MODIFY_USERNAME_SUCCESS);
                        if (serverTypeStr.equals("modifySex"))
                            handler.sendEmptyMessage(Constant.HTTP_MODIFY_SEX_SUCCESS);
                        if (serverTypeStr.equals("modifyPhoto"))
                            handler.sendEmptyMessage(Constant.HTTP_MODIFY_PHOTO_SUCCESS);
                        if (serverTypeStr.equals("addCar"))
                            handler.sendEmptyMessage(Constant.HTTP_ADD_CAR_SUCCESS);
                        if (serverTypeStr.equals("deleteCar"))
                            handler.sendEmptyMessage(Constant.HTTP_DELETE_CAR_SUCCESS);
                        if (serverTypeStr.equals("initParkPriceList"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_LIST_PRICE_INIT_SUCCESS);
                        if (serverTypeStr.equals("refreshParkPriceList"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_LIST_PRICE_REFRESH_SUCCESS);
                        if (serverTypeStr.equals("loadParkPriceList"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_LIST_PRICE_LOAD_MORE_SUCCESS);
                        if (serverTypeStr.equals("initParkDistanceList"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_LIST_DISTANCE_INIT_SUCCESS);
                        if (serverTypeStr.equals("refreshParkDistanceList"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_LIST_DISTANCE_REFRESH_SUCCESS);
                        if (serverTypeStr.equals("loadParkDistanceList"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_LIST_DISTANCE_LOAD_MORE_SUCCESS);
                        if (serverTypeStr.equals("initParkKeywordList"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_LIST_KEYWORD_INIT_SUCCESS);
                        if (serverTypeStr.equals("refreshParkKeywordList"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_LIST_KEYWORD_REFRESH_SUCCESS);
                        if (serverTypeStr.equals("loadParkKeywordList"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_LIST_KEYWORD_LOAD_MORE_SUCCESS);
                        if (serverTypeStr.equals("initParkEntrance"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_ENTRANCE_SUCCESS);
                        if (serverTypeStr.equals("initParkDetail"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_DETAIL_INIT_SUCCESS);
                        if (serverTypeStr.equals("commitFeedback"))
                            handler.sendEmptyMessage(Constant.HTTP_OPINION_FEED_BACK_SUCCESS);
                        if (serverTypeStr.equals("clickAdmire"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_ADMIRE_SUCCESS);
                        if (serverTypeStr.equals("clickCollect"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_COLLECT_SUCCESS);
                        if (serverTypeStr.equals("getParkCollectList"))
                            handler.sendEmptyMessage(Constant.HTTP_PARK_GET_COLLECT_LIST_SUCCESS);
                    }
                });
    }
}
