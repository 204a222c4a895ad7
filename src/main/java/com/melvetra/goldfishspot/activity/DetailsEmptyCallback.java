/*
 * Keeps a reference to the details activity but adds no handling beyond the JsonCallback defaults.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.http.JsonCallback;

class DetailsEmptyCallback extends JsonCallback<String> {
    final BaseClassroomDetailsActivity activity;

    DetailsEmptyCallback(BaseClassroomDetailsActivity activity) {
        this.activity = activity;
    }
}
