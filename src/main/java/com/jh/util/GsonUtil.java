package com.jh.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON to and from objects with Gson. Text that is not valid JSON for the type raises
 * GsonUtil.JSONException.
 */
public class GsonUtil {

	/**
	 * Gson instances can be used from several threads, so one is shared.
	 */
	private static final Gson gson = new Gson();

	/** Thrown when a JSON text cannot be read into the requested type. */
	public static class JSONException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public JSONException(Throwable cause) {
			super(cause);
		}
	}

	/**
	 * Same output as toJson.
	 */
	public static String format(Object object) {
		return gson.toJson(object);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static <T> T parseMessage(String json, Class<T> clazz) {
		try {
			// Null or empty json returns null rather than throwing. Only JsonParseException and
			// its subclasses are wrapped.
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			throw new JSONException(e);
		}
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		return parseMessage(json, clazz);
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> parseList(String json, Class<T> clazz) {
		try {
			// getParameterized builds List<clazz> at runtime, so elements come out as clazz rather
			// than as generic maps.
			return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
		} catch (JsonParseException e) {
			throw new JSONException(e);
		}
	}
}
