/*
 * Captures the generic type Map<String, String> so Gson can build a string map from a response
 * body.
 */
package com.melvetra.goldfishspot.http;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, String>> {
}
