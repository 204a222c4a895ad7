package com.melvetra.goldfishspot.bean;

import java.util.List;

/**
 * Subclassing writes List<BaseClassroom> into the class signature, keeping the element type.
 */
final class BaseClassroomListType extends com.b.a.c.a<List<BaseClassroom>> {
    BaseClassroomListType() {
        super();
    }
}
