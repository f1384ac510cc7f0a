/*
 * Gson adapter for Double fields that never fails on bad input: deserialize maps JSON null,
 * arrays, objects and unparseable strings to 0, and serialize writes the value back as a JSON
 * number. Implementing both interfaces lets one registration cover reading and writing.
 */
package com.weldano.sunmobile.api.net.gsondefault;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Double/double: null、空串或非数字字符串都解析为0
 */
public class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull() || !json.isJsonPrimitive()) {
            return 0d;
        }
        try {
            // A string such as "abc" makes getAsDouble throw NumberFormatException, which the
            // catch turns into 0.
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
