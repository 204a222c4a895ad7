/*
 * Gson type token that captures Map<String,String> for parsing notification params.
 */
package com.melvetra.goldfishspot.receiver;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String,String>>{
}
