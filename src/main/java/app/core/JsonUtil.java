/*
 * Holds one Gson built with GsonBuilder defaults behind a holder-class singleton. fromJson and
 * toJson delegate to it, and getGson exposes it directly.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonUtil {
    public final Gson gson = new GsonBuilder().create();

    public static class SingletonHolder {
        /**
         * The holder class is initialized on the first getInstance call, which creates the single
         * instance.
         */
        public static final JsonUtil INSTANCE = new JsonUtil();

        public static JsonUtil get() { return INSTANCE; }
    }

    public static JsonUtil getInstance() {
        return SingletonHolder.get();
    }

    public static Gson getGson() {
        return getInstance().gson;
    }

    public JsonUtil() {

    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> String toJson(T value) {
        return gson.toJson(value);
    }
}
