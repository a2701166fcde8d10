/*
 * Wraps two shared Gson instances, one compact and one pretty-printing, and adds helpers for
 * streaming JSON through a JsonWriter. A caller creates a writer with newJsonWriter and opens an
 * object itself. The NoClose helpers then add named members, and closeJsonWriter finishes the
 * stream.
 */
package com.bytedance.thanos.v2.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;

public class GsonUtils {
    private static final Gson NORMAL_GSON = new Gson();
    private static final Gson PRETTY_GSON = new GsonBuilder().setPrettyPrinting().create();

    public static String toPrettyFormatJson(Object obj) {
        return PRETTY_GSON.toJson(obj);
    }

    public static String toJsonString(Object obj) {
        return NORMAL_GSON.toJson(obj);
    }

    public static JsonWriter newJsonWriter(Writer stringWriter) throws IOException {
        return NORMAL_GSON.newJsonWriter(stringWriter);
    }

    /**
     * Flushes before closing; any error from either call is swallowed, so a failed write is never
     * reported to the caller.
     */
    public static void closeJsonWriter(JsonWriter jsonWriter) {
        try {
            jsonWriter.flush();
            jsonWriter.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Writes label and then an object holding one string member per map entry, in the map's
     * iteration order. The writer must already be inside an object. A null map throws after the
     * name and beginObject have been emitted.
     */
    public static void writeMapToJsonWriterNoClose(JsonWriter jsonWriter,
                                                   String label,
                                                   Map<String, String> map) throws IOException {
        jsonWriter.name(label);
        jsonWriter.beginObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            jsonWriter.name(entry.getKey());
            jsonWriter.value(entry.getValue());
        }
        jsonWriter.endObject();
    }

    /**
     * Same pattern as the map helper, but emits an array of the list's strings in list order and
     * leaves the writer open for further members.
     */
    public static void writeListToJsonWriterNoClose(JsonWriter jsonWriter,
                                                    String label,
                                                    List<String> list) throws IOException {
        jsonWriter.name(label);
        jsonWriter.beginArray();
        for (String value : list) {
            jsonWriter.value(value);
        }
        jsonWriter.endArray();
    }
}
