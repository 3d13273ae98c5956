// Stand-in for xUtils 2 (com.lidroid.xutils): HttpUtils, real HTTP over HttpURLConnection on a thread pool, answering on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
    /** GET answers by full url: {expiry time in ms, body}. */
    private static final Map<String, Object[]> sGetCache = new ConcurrentHashMap<String, Object[]>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ThreadPoolExecutor executor;
    private int threadPoolSize = 3;
    private int retryCount = 0;
    private String responseTextCharset = "UTF-8";
    private int timeout = 15000;
    private long cacheExpiry = 0L;

    public void configRequestThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public void configRequestRetryCount(int count) {
        this.retryCount = count;
    }

    public void configResponseTextCharset(String charSet) {
        this.responseTextCharset = charSet;
    }

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void configDefaultHttpCacheExpiry(long expiry) {
        this.cacheExpiry = expiry;
    }

    /**
     * Unlike xUtils HttpUtils, whose send returns a handler for cancelling and reports start and
     * progress, this returns nothing, cannot be cancelled and only handles String answers.
     */
    public void send(final HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        List<NameValuePair> query = params.getQueryStringParams();
        final String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + formEncode(query);
        final String body = method == HttpRequest.HttpMethod.POST ? formEncode(params.getBodyParams()) : null;
        executor().execute(new Runnable() {
            @Override
            public void run() {
                request(method, fullUrl, body, callBack);
            }
        });
    }

    private void request(HttpRequest.HttpMethod method, String url, String body, final RequestCallBack<String> callBack) {
        boolean cacheable = method == HttpRequest.HttpMethod.GET && cacheExpiry > 0;
        Object[] cached = cacheable ? sGetCache.get(url) : null;
        if (cached != null && (Long) cached[0] > System.currentTimeMillis()) {
            succeed(callBack, (String) cached[1]);
            return;
        }
        IOException lastError = null;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    conn.setRequestMethod(method.name());
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        try {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        } finally {
                            out.close();
                        }
                    }
                    int status = conn.getResponseCode();
                    if (status < 200 || status > 299) {
                        final String msg = status + " " + conn.getResponseMessage();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailure(new HttpException(msg, null), msg);
                            }
                        });
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    String text;
                    try {
                        text = new String(in.readAllBytes(), responseTextCharset);
                    } finally {
                        in.close();
                    }
                    if (cacheable) {
                        sGetCache.put(url, new Object[]{System.currentTimeMillis() + cacheExpiry, text});
                    }
                    succeed(callBack, text);
                    return;
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                lastError = e;
            }
        }
        final IOException error = lastError;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(new HttpException(error.getMessage(), error), error.toString());
            }
        });
    }

    private void succeed(final RequestCallBack<String> callBack, final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<String>(text));
            }
        });
    }

    /**
     * Unlike xUtils HttpUtils, whose pool is shared by all instances, the pool belongs to this
     * instance and its size is fixed by the first send, so a later configRequestThreadPoolSize has
     * no effect.
     */
    private synchronized ThreadPoolExecutor executor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 1, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    private static String formEncode(List<NameValuePair> pairs) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (sb.length() > 0) sb.append('&');
            String value = pair.getValue() == null ? "" : pair.getValue();
            sb.append(URLEncoder.encode(pair.getName(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
