/*
 * Wraps one shared Gson instance, built at class load with HTML escaping off and a fixed date
 * pattern. Helpers parse JSON into typed objects, untyped values or ArrayLists, and serialise
 * objects back. Most return null when gson is null; parse and parseArray call it directly.
 */
package com.eldanex.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.storage.Placeholder;


public class GsonUtils {

	public final static String TAG = "GsonUtils";

	public final static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static Gson gson;


	static {
		if (null == gson) {
			// With HTML escaping off, characters such as < > & are written as they are, not as
			// unicode escapes.
			GsonBuilder b = new GsonBuilder()
					.disableHtmlEscaping()
					.setDateFormat(DEFAULT_DATE_FORMAT);
			gson = b.create();
		}
	}

	// describes ArrayList<elementType> for Gson
	private static class ListParameterizedType implements ParameterizedType {
		public Type elementType;

		public ListParameterizedType(Type elementType, Placeholder placeholder) {
			this.elementType = elementType;
		}

		@Override
		public Type[] getActualTypeArguments() {
			return new Type[]{elementType};
		}

		@Override
		public Type getRawType() {
			return ArrayList.class;
		}

		@Override
		public Type getOwnerType() {
			return null;
		}
	}

	public static <T> T fromJson(String json, Type typeOfT) {

		if (gson != null) {
			return gson.fromJson(json, typeOfT);
		} else {
			return null;
		}
	}

	public static Object parse(String json) {

		// With Object as the target, Gson yields maps for JSON objects, lists for arrays and
		// Double for numbers.
		return gson.fromJson(json, Object.class);
	}

	public static <T> List<T> parseArray(String json, Class<T> classOfT) {
		
		// A null result from Gson, such as for null input, becomes an empty list. Malformed JSON
		// throws JsonSyntaxException to the caller.
		List<T> list = gson.fromJson(json, new ListParameterizedType(classOfT, null));

		if (null == list) {
			list = new ArrayList<T>();
		}
		return list;
	}

	public static <T> T parseObject(String json, Class<T> classOfT) {
		if (gson != null) {
			return gson.fromJson(json, classOfT);
		} else {
			return null;
		}
	}

	public static String toJSONString(Object o) {
		if (gson != null) {
			return gson.toJson(o);
		} else {
			return null;
		}
	}

	public static <T> T fromJson(String json, Class<T> classOfT) {
		
		if (gson != null){
			return gson.fromJson(json, classOfT);
		} else {
			return null;
		}
	}

	public static <T> T parseObject(String json, Type type) {

		if (null != gson) {
			// The cast is unchecked, so a type mismatch surfaces only as a ClassCastException
			// where the caller uses the result.
			return (T) gson.fromJson(json, type);
		} else {
			return null;
		}
	}




}
