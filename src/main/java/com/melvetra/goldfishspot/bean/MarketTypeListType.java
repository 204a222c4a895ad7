package com.melvetra.goldfishspot.bean;

import java.util.List;

/**
 * Subclassing writes List<MarketType> into the class signature, keeping the element type.
 */
final class MarketTypeListType extends com.b.a.c.a<List<MarketType>> {
    MarketTypeListType() {
        super();
    }
}
