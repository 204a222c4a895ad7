// Stand-in for Glide 3 (com.bumptech.glide.Glide, also reached under its shrunk name g_2): with(...) and its
// shrunk forms b(Context) and a(Activity) give the request manager; loading hands on to xUtils' image loader.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class Glide {

    Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    /** with(Context) */
    public static RequestManager b(Context context) {
        return with(context);
    }

    /** with(Activity) */
    public static RequestManager a(Activity activity) {
        return with(activity);
    }
}
