/*
 * Gives Gson the full Map<String, String> type for parsing MQTT payloads in HomeFragment.
 */
package com.melvetra.goldfishspot.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, String>> {
}
