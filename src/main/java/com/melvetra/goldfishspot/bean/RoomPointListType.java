/*
 * Captures List<RoomPoint> for Gson, so getType() keeps the generic element type.
 */
package com.melvetra.goldfishspot.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class RoomPointListType extends TypeToken<List<RoomPoint>> {
    RoomPointListType() {
        super();
    }
}
