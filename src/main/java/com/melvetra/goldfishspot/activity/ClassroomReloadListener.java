/*
 * Click handler for a reload view; each click asks the activity to load its page again.
 */
package com.melvetra.goldfishspot.activity;

import android.view.View;

class ClassroomReloadListener implements View.OnClickListener {
    final BaseClassroomActivity activity;

    ClassroomReloadListener(BaseClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadPage();
    }
}
