// Stand-in for the support library's FragmentTransaction (android.support.v4.b.ai under its shrunk names), handing
// on to android.app.FragmentTransaction.
package android.support.v4.b;

import android.app.FragmentTransaction;

public class ai {
    private final FragmentTransaction transaction;

    ai(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** hide */
    public ai a(q fragment) {
        transaction.hide(fragment);
        return this;
    }

    /** show */
    public ai b(q fragment) {
        transaction.show(fragment);
        return this;
    }

    /** add */
    public ai a(int containerViewId, q fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    /** commit */
    public int a() {
        return transaction.commit();
    }
}
