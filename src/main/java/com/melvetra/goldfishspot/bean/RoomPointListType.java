package com.melvetra.goldfishspot.bean;

import java.util.List;

/**
 * Subclassing writes List<RoomPoint> into the class signature, keeping the element type.
 */
final class RoomPointListType extends com.b.a.c.a<List<RoomPoint>> {
    RoomPointListType() {
        super();
    }
}
