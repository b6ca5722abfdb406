/*
 * Wraps Jackson, making a fresh ObjectMapper on each call that ignores unknown properties. Every
 * read or write failure is swallowed and comes back as null.
 */
package top.galmetra.shortplay.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    public static ObjectMapper getMapper() {

        ObjectMapper objectMapper =  new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return objectMapper;
    }

    public static ObjectNode createRootNode(){
        return getMapper().createObjectNode();
    }

    /**
     * Parses json.toString(), so a String or any object whose toString yields JSON works.
     */
    public static <T> T readValue(Object json, Class<T> tClass) {
        if (json == null)   return null;
        try {
            return getMapper().readValue(json.toString(), tClass);
        }catch (Exception e){
        }
        return null;
    }

    public static  <T> List<T> readList(Object json, Class<T> tClass) {
        if (json == null) return null;
        try {
            // 读取 JSON 数据为 JsonNode 对象
            JsonNode node = getMapper().readTree(json.toString());
            // Returns null rather than an empty list for "[]" or a scalar, since both have size 0.
            // Each element goes through readValue, so an element that fails to map becomes a null
            // entry, and for a JSON object its field values are read as the elements.
            if (node != null && node.size() > 0){
                List<T> result = new ArrayList<>();
                for (JsonNode jn : node) {
                    T t = JsonUtils.readValue(jn.toString(), tClass);
                    result.add(t);
                }
                return result;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String toString(Object object) {

        if (object == null) return null;
        try {
            return getMapper().writeValueAsString(object);
        }catch (Exception e){
        }
        return null;
    }
}
