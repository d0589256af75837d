package com.cyrotec.app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Gson-backed JSON conversions shared by the app: objects to text and back, arrays to lists, objects to maps.
 * Text that does not parse gives null (an empty list for the list forms).
 */
public class JsonHelper {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** Parses a JSON array through the array class of its items, e.g. {@code Foo[].class}. */
    public static <T> List<T> fromJsonToList(String json, Class<T[]> arrayClass) {
        T[] array = fromJson(json, arrayClass);
        return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }

    /** Parses a JSON object whose values are all of one class. */
    public static <V> Map<String, V> toMap(String json, Class<V> valueClass) {
        return fromJson(json, TypeToken.getParameterized(Map.class, String.class, valueClass).getType());
    }
}
