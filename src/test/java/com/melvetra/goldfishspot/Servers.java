package com.melvetra.goldfishspot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;
import apiserver.Mosquitto;

import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in API server and a mosquitto broker once, on 127.0.0.1, and points the app's settings at
 * them before the app's classes load; waits for the app's replies while running the main looper.
 */
public final class Servers {

    public static final ApiServer api = new ApiServer();
    public static final Mosquitto broker = new Mosquitto();

    static {
        try {
            String mqttUri = broker.start();
            api.start(0, mqttUri);
            System.setProperty("goldfishspot.serverHost", api.baseUrl());
            System.setProperty("goldfishspot.mqttUri", mqttUri);
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                api.stop();
                broker.stop();
            }));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Servers() {
    }

    /** Loads the servers (call before the app's classes load, e.g. from a static initializer). */
    public static void start() {
    }

    /** Runs the main looper until the condition holds, for at most 15 s of real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
