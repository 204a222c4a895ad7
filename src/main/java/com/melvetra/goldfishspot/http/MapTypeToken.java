package com.melvetra.goldfishspot.http;

import java.util.Map;

class MapTypeToken extends com.b.a.c.a<Map<String, String>> {
    final JsonCallback owner;

    MapTypeToken(JsonCallback owner) {
        super();
        this.owner = owner;

    }
}
