// Stand-in for Gson: the members the app calls; JSON goes through jackson-databind.
package com.google.gson;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import com.google.gson.internal.Excluder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class Gson {
    private final ObjectMapper mapper;

    public Gson(Excluder excluder, FieldNamingPolicy fieldNamingPolicy, Map<Type, Object> instanceCreators,
            boolean serializeNulls, boolean complexMapKeySerialization, boolean generateNonExecutableGson,
            boolean htmlSafe, boolean prettyPrinting, boolean lenient, boolean serializeSpecialFloatingPointValues,
            LongSerializationPolicy longSerializationPolicy, List<Object> typeAdapterFactories) {
        // Only serializeNulls and prettyPrinting take effect here. The excluder, naming policy,
        // instance creators, adapter factories and other flags are ignored, unlike in Gson.
        mapper = new ObjectMapper()
                .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
                .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
                .setSerializationInclusion(serializeNulls ? JsonInclude.Include.ALWAYS : JsonInclude.Include.NON_NULL)
                .configure(SerializationFeature.INDENT_OUTPUT, prettyPrinting)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public String toJson(Object src) throws IOException {
        return mapper.writeValueAsString(src);
    }

    public <T> T fromJson(String json, Type typeOfT) throws IOException {
        return mapper.readValue(json, mapper.getTypeFactory().constructType(typeOfT));
    }
}
