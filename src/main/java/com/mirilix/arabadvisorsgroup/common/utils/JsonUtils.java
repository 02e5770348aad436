/*
 * One ObjectMapper is shared by every call, which Jackson allows once the mapper is configured;
 * malformed text or a type mismatch comes out as the IOException.
 */
package com.mirilix.arabadvisorsgroup.common.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Parses server replies with Jackson. The entities skip unknown keys themselves.
 */
public class JsonUtils {

    private static final ObjectMapper mapper = new ObjectMapper();

    public static <T> T fromJson(String json, Class<T> type) throws IOException {
        return mapper.readValue(json, type);
    }
}
