/*
 * Collects key-value pairs and serialises them with Gson into a JSON request body.
 */
package com.ixlelix.finance.network;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds a JSON request body: new RequestBodyBuilder().put("phone", phone).put(...).toJsonBody().
 */
public class RequestBodyBuilder {

    /**
     * Insertion order is kept, so keys appear in the JSON in put order; putting a key again
     * replaces its value but keeps its first position.
     */
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public RequestBodyBuilder put(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public RequestBody toJsonBody() {
        // A default Gson leaves keys with null values out of the output.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(fields));
    }
}
