package com.melvetra.goldfishspot.bean;

import java.util.List;

/**
 * Subclassing writes List<HotNews> into the class signature, keeping the element type.
 */
final class HotNewsListType extends com.b.a.c.a<List<HotNews>> {
    HotNewsListType() {
        super();
    }
}
