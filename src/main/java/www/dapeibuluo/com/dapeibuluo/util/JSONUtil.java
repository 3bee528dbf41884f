/*
 * Thin static wrappers around one Gson instance for object-to-JSON and JSON-to-object conversion,
 * with a JSONType overload for generic targets.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Gson 封装
 */
public class JSONUtil {

    /**
     * Shared by all calls, since a Gson instance can be used from several threads.
     */
    private static final Gson gson = new Gson();

    public static String obj2Json(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T json2Obj(String json, JSONType<T> type) {
        return gson.fromJson(json, type.getType());
    }

    public static <T> T json2Obj(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static JsonObject getJsonObjFromStr(String json) {
        // Throws IllegalStateException when the JSON is valid but is not an object, such as an
        // array.
        return new JsonParser().parse(json).getAsJsonObject();
    }
}
