package com.melvetra.goldfishspot;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the TestHost servers before Robolectric creates the application, so the app's classes, loaded while
 * BaseApplication starts, read the servers' addresses (a test class's static initializer runs only after that).
 */
public class TestHostPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        TestHost.start();
    }
}
