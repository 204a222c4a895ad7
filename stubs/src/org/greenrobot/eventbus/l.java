// Stand-in for EventBus's @Subscribe under its shrunk name (org.greenrobot.eventbus.l, element a = threadMode).
package org.greenrobot.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface l {
    ThreadMode a();
}
