/*
 * Carries the List<LivePlayed> type that Gson needs to parse the recordings list in
 * LiveRequestCallback.
 */
package com.melvetra.goldfishspot.fragment;

import com.google.gson.reflect.TypeToken;

import com.melvetra.goldfishspot.bean.LivePlayed;

import java.util.List;

class LivePlayedTypeToken extends TypeToken<List<LivePlayed>> {
}
