// Stand-in for EventBus under its real name (org.greenrobot.eventbus.EventBus): the default bus of
// org.greenrobot.eventbus.c, reached as getDefault() or a(), posting with c(event) or post(event).
package org.greenrobot.eventbus;

public class EventBus extends c {
    private static final EventBus defaultBus = new EventBus();

    public static EventBus getDefault() {
        return defaultBus;
    }

    /** getDefault */
    public static EventBus a() {
        return defaultBus;
    }

    public void post(Object event) {
        c(event);
    }
}
