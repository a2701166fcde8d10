/*
 * A Gson TypeAdapter for values declared as Object. read turns any JSON value into plain Java
 * lists, maps and scalars, and write serializes a value with the adapter Gson finds for its
 * runtime class. The factory hands out an instance only when the requested raw type is exactly
 * Object, and it passes along the Gson that asked, so write can look up other adapters. For arrays
 * and objects, read calls itself to build nested ArrayList and LinkedTreeMap trees.
 */
package com.bytedance.cloudplay.gamesdk.api.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.bind.ObjectTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UntypedObjectAdapter extends TypeAdapter<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[]{gson, type}, this, changeQuickRedirect, false, "cb9a9a9dd3f5486f2e6612a5ff1bff25");
            if (_robust_ret != null) {
                return ((TypeAdapter<T>) _robust_ret.result);
            } else {
                // Returning null for every other type tells Gson that this factory does not handle
                // it, so Gson moves on to the next factory.
                if (type.getRawType() == Object.class) {
                    return (TypeAdapter<T>) new UntypedObjectAdapter(gson);
                }
                return null;
            }
        }
    };

    private final Gson gson;

    private UntypedObjectAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "5fe5228d8f9ee7ae40f6f2acd6e72bd9");
        if (_robust_ret != null) {
            return (Object) _robust_ret.result;
        } else {
            JsonToken token = in.peek();
            switch(token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;

                case BEGIN_OBJECT:
                    // LinkedTreeMap keeps keys in the order they appear in the JSON; a repeated
                    // key keeps its first position but takes the last value.
                    Map<String, Object> map = new LinkedTreeMap<>();
                    in.beginObject();
                    while (in.hasNext()) {
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;

                case STRING:
                    return in.nextString();

                case NUMBER:
                    // Reading the number as text lets the form of the literal pick the type: any
                    // '.', 'e' or 'E' gives a Double, so 1.0 becomes 1.0 and 1e3 becomes 1000.0.
                    String numberText = in.nextString();
                    if (numberText.contains(".") || numberText.contains("e") || numberText.contains("E")) {
                        return Double.valueOf(numberText);
                    }
                    try {
                        // Integral literals try int first: 42 stays an Integer, while 3000000000
                        // overflows int, throws NumberFormatException and falls through to Long;
                        // an integral literal beyond the long range makes Long.valueOf throw out
                        // of read.
                        return Integer.valueOf(numberText);
                    } catch (Exception e) {
                        // too large for an int, fall back to long
                    }
                    return Long.valueOf(numberText);

                case BOOLEAN:
                    return in.nextBoolean();

                case NULL:
                    in.nextNull();
                    return null;

                default:
                    // Reached on tokens that do not begin a value, such as END_ARRAY, NAME or
                    // END_DOCUMENT.
                    throw new IllegalStateException();
            }

        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // A non-null PatchProxy result ends the call without writing anything here.
        if(PatchProxy.proxy(new Object[]{out, value}, this, changeQuickRedirect, false, "717881770c8af4148aebe0e26e71999e") != null) {
            return;
        }
        if (value == null) {
            out.nullValue();
            return;
        }

        @SuppressWarnings("unchecked")
        TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
        // An ObjectTypeAdapter means the runtime class resolved to plain Object, which has no
        // fields, so the value is written as {} instead of being passed on.
        if (typeAdapter instanceof ObjectTypeAdapter) {
            out.beginObject();
            out.endObject();
            return;
        }
        typeAdapter.write(out, value);
    }
}
