/*
 * Shared Gson helpers that turn objects into JSON and turn JSON back into maps, typed objects or
 * typed lists, all through one configured instance.
 */
package com.gartenix.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON through Gson. Whole numbers are read back as whole numbers, so a save's values are written
 * back as they came.
 */
public class JsonUtil {
    /**
     * When the target is Object, LONG_OR_DOUBLE reads 3 as Long 3 and 12.5 as Double 12.5. Gson's
     * default would read 3 as Double 3.0.
     */
    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns a mutable map that keeps the order of the keys.
     */
    public static Map<String, Object> toMap(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, Object>>(){}.getType());
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        // getParameterized builds List<clazz> at run time, because an anonymous TypeToken cannot
        // capture the erased T.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
