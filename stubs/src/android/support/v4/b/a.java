// Stand-in for the support library's ActivityCompat under its shrunk name (android.support.v4.b.a), handing on to
// the served android.support.v4.app.ActivityCompat.
package android.support.v4.b;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class a {

    /** requestPermissions */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
