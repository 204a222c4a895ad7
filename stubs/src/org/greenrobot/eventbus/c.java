// Stand-in for EventBus under its shrunk name (org.greenrobot.eventbus.c): a() = getDefault (the same bus as
// EventBus.getDefault()), a(obj) = register, b(obj) = unregister, c(event) = post. A subscriber is a method
// with one parameter marked @Subscribe or @l; an event goes to every subscriber whose parameter type it is
// an instance of (a primitive parameter takes the boxed event), on the main thread (ThreadMode.MAIN).
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class c {
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<Subscription>();

    /** getDefault */
    public static c a() {
        return EventBus.getDefault();
    }

    /** register: subscribes every @Subscribe/@l method of the object's class and its superclasses. */
    public void a(Object subscriber) {
        Set<String> seen = new HashSet<String>();
        for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.startsWith("java.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : type.getDeclaredMethods()) {
                if ((method.isAnnotationPresent(Subscribe.class) || method.isAnnotationPresent(l.class))
                        && method.getParameterTypes().length == 1) {
                    Class<?> eventType = method.getParameterTypes()[0];
                    // An override is subscribed once, from the most derived class.
                    if (seen.add(method.getName() + "(" + eventType.getName() + ")")) {
                        method.setAccessible(true);
                        subscriptions.add(new Subscription(subscriber, method,
                                MethodType.methodType(eventType).wrap().returnType()));
                    }
                }
            }
        }
    }

    /** unregister */
    public void b(Object subscriber) {
        List<Subscription> gone = new ArrayList<Subscription>();
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                gone.add(s);
            }
        }
        subscriptions.removeAll(gone);
    }

    /** post */
    public void c(final Object event) {
        for (final Subscription s : subscriptions) {
            if (s.eventType.isInstance(event)) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    s.deliver(event);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            s.deliver(event);
                        }
                    });
                }
            }
        }
    }

    private final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;

        Subscription(Object subscriber, Method method, Class<?> eventType) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
        }

        void deliver(Object event) {
            // A subscriber unregistered after the event was queued gets nothing.
            if (!subscriptions.contains(this)) {
                return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Log.e("EventBus", "Could not dispatch event: " + event.getClass() + " to subscribing class "
                        + subscriber.getClass(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
