package com.melvetra.goldfishspot.bean;

import java.util.List;

/**
 * Subclassing writes List<Industry> into the class signature, keeping the element type.
 */
final class IndustryListType extends com.b.a.c.a<List<Industry>> {
    IndustryListType() {
        super();
    }
}
