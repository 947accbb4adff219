/*
 * Wraps one shared default Gson instance for serializing objects and for parsing JSON into a
 * class, a list of a class, a list of strings, or a nested list of PDFInfoItem.
 */
package com.alterel.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alterel.item.PDFInfoItem;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {

	private static Gson gson = new GsonBuilder().create();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static <T> T getResult(String response, Class<T> clz) {
		return gson.fromJson(response, clz);
	}

	public static <T> List<T> getResultList(String response, Class<T> cls) {
		// The element type is erased at runtime, so List<cls> is built here from the Class
		// argument.
		Type listType = TypeToken.getParameterized(List.class, cls).getType();
		// A null or empty response returns null.
		return gson.fromJson(response, listType);
	}

	public static List<String> getResultListString(String response) {
		// The anonymous subclass keeps the full generic type for Gson to read.
		Type listType = new TypeToken<List<String>>() {
		}.getType();
		return gson.fromJson(response, listType);
	}

	public static List<List<PDFInfoItem>> getResultList(String response) {
		Type listType = new TypeToken<List<List<PDFInfoItem>>>() {
		}.getType();
		return gson.fromJson(response, listType);
	}

}
