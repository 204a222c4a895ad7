package com.melvetra.goldfishspot.fragment;

import java.util.Map;

/**
 * Subclass that captures Map<String, String> as a generic type argument, used to parse MQTT
 * messages.
 */
class HomeMqttTypeToken extends com.b.a.c.a<Map<String, String>> {
    final HomeFragment fragment;

    HomeMqttTypeToken(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
