// Stand-in for the support library's FragmentManager (android.support.v4.b.x under its shrunk names), handing on
// to android.app.FragmentManager.
package android.support.v4.b;

import android.app.FragmentManager;

public class x {
    final FragmentManager manager;

    x(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public ai a() {
        return new ai(manager.beginTransaction());
    }
}
