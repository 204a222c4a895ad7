package com.melvetra.goldfishspot.bean;

import java.util.List;

/**
 * Subclassing writes List<MsgRemain> into the class signature, keeping the element type.
 */
final class MsgRemainListType extends com.b.a.c.a<List<MsgRemain>> {
    MsgRemainListType() {
        super();
    }
}
