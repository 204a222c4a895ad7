package com.melvetra.goldfishspot.receiver;

import java.util.Map;

/**
 * Subclass that fixes the type argument Map<String,String> used for notification params.
 */
class MapTypeToken extends com.b.a.c.a<Map<String,String>>{
    final JPushReceiver receiver;
    MapTypeToken(JPushReceiver receiver) {
        super();
        this.receiver=receiver;
    }
}
