// Stand-in for EventBus's @Subscribe (org.greenrobot.eventbus.Subscribe, real name): marks a one-parameter
// subscriber method; org.greenrobot.eventbus.c finds it on register.
package org.greenrobot.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode();
}
