// Stand-in for the support library's ContextCompat under its shrunk name (android.support.v4.c.d), handing on to
// the served android.support.v4.content.ContextCompat.
package android.support.v4.c;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class d {

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
