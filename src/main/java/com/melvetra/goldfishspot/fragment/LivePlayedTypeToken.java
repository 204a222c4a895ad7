package com.melvetra.goldfishspot.fragment;

import com.melvetra.goldfishspot.bean.LivePlayed;

import java.util.List;

/**
 * Subclassed so that List<LivePlayed> stays recorded in the generic supertype used for the list
 * parse.
 */
class LivePlayedTypeToken extends com.b.a.c.a<List<LivePlayed>> {
    final LiveRequestCallback owner;

    LivePlayedTypeToken(LiveRequestCallback owner) {
        this.owner = owner;
    }
}
