/*
 * Shared helpers for the Robolectric tests. A logger handler collects the SMS codes BackendServer
 * logs, and login drives LoginActivity with them. withText finds a view by its label. backendDown
 * and failsWithBackendDown send every connection to a closed port. waitFor pumps the main looper
 * with a 10 s limit, and every other wait here goes through it.
 */
package com.nordelix.a99parking;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordelix.a99parking.main.mine.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once per JVM on a loopback port and points the app at it, before
 * Constant is first read; lets the main looper run until the app has answered; logs in with the
 * code the backend's SMS stand-in writes to its log.
 */
public final class AppTestSupport {

    /** The SMS codes the backend stand-in writes to its log, by phone. */
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    // held, so the logger keeps its reader
    private static final Logger SMS_LOG = Logger.getLogger("backend.sms");

    static {
        // Registered in the static initializer, so codes are captured from the first log record
        // after this class loads.
        SMS_LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // matches() needs the whole message to fit: "SMS to <digits>: code <digits>"
                // stores the second number under the first.
                Matcher m = Pattern.compile("SMS to (\\d+): code (\\d+)").matcher(record.getMessage());
                if (m.matches()) {
                    // A later code for the same phone replaces the earlier one.
                    SMS_CODES.put(m.group(1), m.group(2));
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    private AppTestSupport() {
    }

    /**
     * The property check runs under the class lock, so concurrent callers start one server. Port 0
     * lets the OS choose a free port.
     */
    public static synchronized void startBackend() {
        if (System.getProperty("a99parking.backend.port") != null) {
            return;
        }
        try {
            BackendServer server = BackendServer.start(0);
            System.setProperty("a99parking.backend.port", String.valueOf(server.getPort()));
            System.setProperty("a99parking.server", "http://127.0.0.1:" + server.getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the phone in through the LoginActivity the intent opens, with the code the backend logged. */
    public static LoginActivity login(Intent intent, String phone) {
        // setup() takes the activity through create, start, resume and visible.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phone_number_et)).setText(phone);
        // Removed first, so a code from an earlier login cannot satisfy the wait below.
        SMS_CODES.remove(phone);
        login.findViewById(R.id.get_vification_code_btn).performClick();
        waitFor("SMS code", () -> SMS_CODES.containsKey(phone));
        ((EditText) login.findViewById(R.id.verification_code_et)).setText(SMS_CODES.get(phone));
        login.loginBtn(null);
        waitFor("login", login::isFinishing);
        return login;
    }

    /** The first view under v (v included) whose text is the given one, or null. */
    public static View withText(View v, String text) {
        // contentEquals accepts any CharSequence, so styled text matches its plain characters. The
        // search is depth-first with the parent before its children, and the first match wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The instanceof check in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the step with every connection sent through a port nobody listens on, as if the backend were down. */
    public static void backendDown(Runnable step) {
        int deadPort;
        // The socket closes on leaving the try, so no one listens on the port and connections to
        // it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ProxySelector saved = ProxySelector.getDefault();
        // HttpURLConnection asks the default ProxySelector for each URL. Every URL, loopback
        // included, gets an HTTP proxy on the dead port here.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", deadPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            step.run();
        } finally {
            // Restored even if the step throws, so later tests reach the backend again.
            ProxySelector.setDefault(saved);
        }
    }

    /** Runs the step with the backend down and waits until it has shown the toast and closed its loading dialog. */
    public static void failsWithBackendDown(String toast, Runnable step) {
        // Cleared so a toast from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        backendDown(() -> {
            step.run();
            // Waits inside backendDown so the request fails while connections are still rerouted.
            waitFor("\"" + toast + "\" with the dialog closed", () -> toast.equals(ShadowToast.getTextOfLatestToast()) && !dialogShowing());
        });
    }

    /** Whether the dialog shown last (the loading dialog, on a screen that waits for the backend) is still open. */
    public static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Runs the main looper (and its due delayed tasks) until the condition holds, or fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            // idle() runs the tasks already due on the main looper.
            looper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A real sleep gives background threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Also moves the looper clock forward 20 ms per round so delayed posts come due; the
            // 500 ms search-bar delay needs about 25 rounds.
            looper.idleFor(java.time.Duration.ofMillis(20));
        }
        fail("timed out waiting for " + what);
    }
}
