package com.melvetra.goldfishspot.activity;

import java.util.Map;

class NotifyParamsType extends com.b.a.c.a<Map<String, String>> {
    final MsgRemainItemClickListener outer;

    NotifyParamsType(MsgRemainItemClickListener ref) {
        outer=ref;
    }
}
