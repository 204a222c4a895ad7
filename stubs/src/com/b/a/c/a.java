// Stand-in for Gson's TypeToken under its shrunk name (com.b.a.c.a = com.google.gson.reflect.TypeToken): a
// subclass's type argument, read from its generic superclass; b() = getType.
package com.b.a.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a<T> {
    private final Type type;

    protected a() {
        Type superclass = getClass().getGenericSuperclass();
        type = TypeToken.get(((ParameterizedType) superclass).getActualTypeArguments()[0]).getType();
    }

    /** getType */
    public final Type b() {
        return type;
    }
}
