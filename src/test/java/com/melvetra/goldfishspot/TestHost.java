/*
 * Static helpers shared by the Robolectric tests. The class initializer starts the servers once
 * per class loader. The helpers also poll a condition while driving the main looper, send touches
 * through the window's real hit-testing, search a view tree by text, fetch a URL and register the
 * MqttService binder.
 */
package com.melvetra.goldfishspot;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import apiserver.Mosquitto;

import java.io.IOException;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test host helpers. Starts the stand-in API server and a mosquitto broker once, on 127.0.0.1, and points the app's settings at
 * them before the app's classes load; waits for the app's replies while running the main looper.
 */
public final class TestHost {

    public static final ApiServer api = new ApiServer();
    public static final Mosquitto broker = new Mosquitto();

    static {
        try {
            // The broker starts first, because the API server is given its URI.
            String mqttUri = broker.start();
            api.start(0, mqttUri);
            System.setProperty("goldfishspot.serverHost", api.baseUrl());
            System.setProperty("goldfishspot.mqttUri", mqttUri);
            // The web URLs get a trailing slash; the server host gets the bare base URL.
            System.setProperty("goldfishspot.webBaseUrl", api.baseUrl() + "/");
            System.setProperty("goldfishspot.websiteUrl", api.baseUrl() + "/");
            // Both servers stop when the JVM exits, not after each test class.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                api.stop();
                broker.stop();
            }));
        } catch (Exception e) {
            // Rethrown as an initializer error, so loading TestHost itself fails, with the cause
            // attached.
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestHost() {
    }

    /** Loads the servers (call before the app's classes load, e.g. from a static initializer). */
    public static void start() {
    }

    /** Runs the main looper until the condition holds, for at most 15 s of real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper runs before each check, so the condition is tested at least once, even
            // after the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The short sleep gives background threads, such as network replies, time to post
                // their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the middle of a laid-out view as a finger would: a down and an up sent to its window's root view. */
    public static void tap(View view) {
        tap(view, view.getWidth() / 2f);
    }

    /** Taps a laid-out view at x from its left edge, halfway down, as {@link #tap(View)} does. */
    public static void tap(View view, float left) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a 200x60 view at (40, 300) in its window gives x 140 and y 330 for the default
        // tap.
        float x = at[0] + left;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Sent to the root, the events go through normal hit-testing, so the tap reaches whatever
        // view is on top at that point, unlike performClick.
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A click from a touch is posted rather than run at once, so the looper runs to deliver
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulling a list down from its top. */
    public static void pull(View swipe) {
        int[] at = new int[2];
        swipe.getLocationInWindow(at);
        float x = at[0] + swipe.getWidth() / 2f, y = at[1] + 20;
        long now = SystemClock.uptimeMillis();
        // Offsets from the start point: down at 0, moves to 40 and then 400, up at 400, 20 ms
        // apart, pulling 400 px down. Unlike tap, this does not run the looper afterwards; callers
        // follow with waitFor.
        float[] path = {0, 40, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < path.length; i++) {
            MotionEvent e = MotionEvent.obtain(now, now + 20 * i, actions[i], x, y + path[i], 0);
            swipe.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The first view under v (depth first) that is a TextView showing exactly this text, or null. */
    public static View find(View v, String text) {
        // contentEquals compares the shown CharSequence as text, so a styled label still matches
        // its plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The page at an address the app loaded (an IOException unless it is answered). */
    public static String fetch(String url) throws IOException {
        // Decoded as UTF-8, whatever charset the reply declares.
        return new String(new URL(url).openStream().readAllBytes(), UTF_8);
    }

    /** Does the host's part for the declared MqttService: the app's bindService gets the service's binder. */
    public static void bindMqttService() {
        Application app = RuntimeEnvironment.getApplication();
        // A real MqttService is built and created; the binder from its onBind is registered under
        // the service's component name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.buildService(MqttService.class).create().get().onBind(new Intent()));
    }
}
