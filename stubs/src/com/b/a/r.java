// Stand-in for GsonBuilder under its shrunk name (com.b.a.r = com.google.gson.GsonBuilder), handing on to the
// served GsonBuilder: a() = create.
package com.b.a;

import com.google.gson.GsonBuilder;

public class r {
    private final GsonBuilder builder = new GsonBuilder();

    /** create */
    public k a() {
        return new k(builder.create());
    }
}
