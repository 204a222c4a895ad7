package com.melvetra.goldfishspot.fragment;

import java.util.Map;

/**
 * Subclass that captures Map<String, String> as a generic type argument.
 */
class MapTypeToken extends com.b.a.c.a<Map<String, String>> {
    final QuotationFragment outer;

    MapTypeToken(QuotationFragment fragment) {
        this.outer = fragment;
    }
}
