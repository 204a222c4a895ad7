// Stand-in for EventBus's ThreadMode (org.greenrobot.eventbus.ThreadMode): the one mode the project uses.
package org.greenrobot.eventbus;

public enum ThreadMode {
    /** Deliver on the main thread. */
    MAIN
}
