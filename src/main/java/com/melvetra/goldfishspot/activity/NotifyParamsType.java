/*
 * Anonymous-style TypeToken subclass that keeps Map<String, String> available at runtime for Gson.
 */
package com.melvetra.goldfishspot.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class NotifyParamsType extends TypeToken<Map<String, String>> {
}
