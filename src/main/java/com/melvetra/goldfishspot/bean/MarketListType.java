package com.melvetra.goldfishspot.bean;

import java.util.List;

/**
 * Subclassing writes List<Market> into the class signature. Market.getList relies on this.
 */
final class MarketListType extends com.b.a.c.a<List<Market>> {
    MarketListType() {
        super();
    }
}
