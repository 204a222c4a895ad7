// Stand-in for the support library's FragmentActivity (android.support.v4.b.s under its shrunk names), handing on
// to android.app.Activity and its FragmentManager.
package android.support.v4.b;

import android.app.Activity;

public class s extends Activity {

    /** getSupportFragmentManager */
    public x f() {
        return getSupportFragmentManager();
    }

    public x getSupportFragmentManager() {
        return new x(getFragmentManager());
    }
}
