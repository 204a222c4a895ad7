/*
 * A Robolectric lifecycle plugin: on each application setup it loads TestHost and resets one
 * static field by reflection.
 */
package com.melvetra.goldfishspot;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the TestHost servers before Robolectric creates the application, so the app's classes, loaded while
 * BaseApplication starts, read the servers' addresses (a test class's static initializer runs only after that).
 * Each test's application is a new process on a device: the stored-login preferences that UserPrefs keeps in a
 * static field from an earlier application are dropped first.
 */
public class TestHostPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        TestHost.start();
        // The field is set to null by reflection, so it must be static; a missing class or field
        // stops setup with an IllegalStateException.
        drop("com.melvetra.goldfishspot.utils.UserPrefs", "prefs");
    }

    private static void drop(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
