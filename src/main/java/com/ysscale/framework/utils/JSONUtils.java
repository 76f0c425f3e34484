/*
 * Serializes beans to JSON and converts one bean type into another through two shared Jackson
 * mappers. The second mapper is a copy of the first that also leaves out null properties.
 */
package com.ysscale.framework.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * JSON helpers on Jackson; unknown properties are ignored when reading.
 */
public class JSONUtils {

    /**
     * Unknown properties are skipped, so beanToBean tolerates source fields that the target lacks.
     * An empty bean serializes as {} instead of failing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    /**
     * copy() keeps both settings from MAPPER and adds NON_NULL without changing MAPPER itself.
     */
    private static final ObjectMapper MAPPER_WITHOUT_NULL = MAPPER.copy()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    public static String objectJsonParse(Object object) {
        return write(MAPPER, object);
    }

    public static String objectJsonParseWithoutNull(Object object) {
        return write(MAPPER_WITHOUT_NULL, object);
    }

    /**
     * Copies the properties of one bean into a new instance of another type by name.
     */
    public static <T> T beanToBean(Object source, Class<T> type) {
        return MAPPER.convertValue(source, type);
    }

    private static String write(ObjectMapper mapper, Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            // Turns Jackson's checked failure into an unchecked argument error and keeps it as the
            // cause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
