// Stand-in for Gson under its shrunk name (com.b.a.k = com.google.gson.Gson), handing on to the served Gson:
// a(Object) = toJson, a(String, Type) and a(String, Class) = fromJson.
package com.b.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class k {
    private final Gson gson;

    public k() {
        this(new Gson());
    }

    k(Gson gson) {
        this.gson = gson;
    }

    /** toJson */
    public String a(Object src) {
        return gson.toJson(src);
    }

    /** fromJson */
    public <T> T a(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    /** fromJson */
    public <T> T a(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
