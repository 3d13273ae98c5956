package com.nordelix.a99parking;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once per JVM on a loopback port and points the app at it, before
 * Constant is first read; lets the main looper run until the app has answered.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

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

    /** Runs the main looper (and its due delayed tasks) until the condition holds, or fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            looper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            looper.idleFor(java.time.Duration.ofMillis(20));
        }
        fail("timed out waiting for " + what);
    }
}
