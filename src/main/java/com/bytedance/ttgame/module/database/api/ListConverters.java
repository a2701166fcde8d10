/*
 * Room uses fromList for every list field and picks the reader by the field's element type; for
 * example [1, 2] is written as "[1,2]" and read back as a list of Integers.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores the list fields of the SDK database's records as JSON text; null stays null.
 */
public class ListConverters {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromList(List<?> list) {
        return list == null ? null : GSON.toJson(list);
    }

    @TypeConverter
    public static List<Integer> toIntegerList(String json) {
        // The anonymous TypeToken subclass keeps the element type that erasure would lose, so Gson
        // builds Integers rather than Doubles.
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<Integer>>() { }.getType());
    }

    @TypeConverter
    public static List<String> toStringList(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<String>>() { }.getType());
    }

    @TypeConverter
    public static List<ConnectInfoData> toConnectInfoList(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<ConnectInfoData>>() { }.getType());
    }
}
