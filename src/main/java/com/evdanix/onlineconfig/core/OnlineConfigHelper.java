/*
 * Fetches the app's key/value operations settings from the config server with OkHttp and merges
 * them into one in-memory map, which is also written to preferences as JSON. init() and load()
 * start the same asynchronous POST, and only init() reports the result, on the main thread.
 * getConfig() reads through cached(), which fills the map from preferences on first use, so values
 * from an earlier run are there before any fetch finishes. The instance monitor guards the map:
 * cached() is synchronized, and the response handler merges and saves under the same lock.
 */
package com.evdanix.onlineconfig.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The operations settings (key/value) that the server gives the app. They are loaded at start-up
 * and on the main screen, and kept in preferences, so the last loaded values are there offline.
 */
public class OnlineConfigHelper {

    public interface Listener {
        void onLoaded(Map<String, String> map);
    }

    private static final String PREFS = "online_config";
    private static final String KEY_CONFIG = "config";

    private static OnlineConfigHelper instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Null until the first cached() call; after that, it is the one map that every lookup and
     * merge goes through.
     */
    private Map<String, String> config;

    /**
     * Synchronized, so concurrent first calls share one instance and one OkHttpClient.
     */
    public static synchronized OnlineConfigHelper getInstance() {
        if (instance == null) {
            instance = new OnlineConfigHelper();
        }
        return instance;
    }

    /** Base URL of the config server; the setting ssx.api.host points it at another server (HttpConfig). */
    private static String baseUrl() {
        // Only env 3 picks the release host; the chosen host then goes through HttpConfig.resolve
        // before fetch() appends the path.
        return HttpConfig.resolve(OnlineConfigEnv.getEnv() == 3 ? "https://api.example/" : "http://api.test.example/");
    }

    public void init(Context context, Listener listener) {
        fetch(context.getApplicationContext(), listener);
    }

    public void load(Context context) {
        fetch(context.getApplicationContext(), null);
    }

    /** The value of a key; "" when the server gave none. */
    public String getConfig(Context context, String key) {
        // Example: with stored {"vip":"1"}, getConfig(ctx, "vip") gives "1" and an unknown key
        // gives "", never null.
        String value = cached(context).get(key);
        return value == null ? "" : value;
    }

    private synchronized Map<String, String> cached(Context context) {
        // Preferences are read only once per process; later changes go into this map, and fetch()
        // writes them back.
        if (config == null) {
            config = new HashMap<>();
            String json = prefs(context).getString(KEY_CONFIG, null);
            if (json != null) {
                config.putAll(parse(JsonParser.parseString(json)));
            }
        }
        return config;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Map<String, String> parse(JsonElement element) {
        Map<String, String> map = new HashMap<>();
        if (element != null && element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                // Primitives become their text (5 becomes "5", true becomes "true"), while objects
                // and arrays are kept as their JSON text; input that is not an object gives an
                // empty map.
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return map;
    }

    private void fetch(final Context context, final Listener listener) {
        FormBody body = new FormBody.Builder()
                .add("appType", String.valueOf(AppTypeHelper2.getAppType()))
                .add("channel", AppTypeHelper2.getChannel())
                .build();
        Request request = new Request.Builder()
                .url(baseUrl() + "config/getOnlineConfig")
                .post(body)
                .build();
        // enqueue runs the callback on an OkHttp worker thread, not on the main thread.
        client.newCall(request).enqueue(new Callback() {
            // A network failure changes nothing: the cached values stay, and a listener passed to
            // init() is not called.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Map<String, String> loaded;
                // try-with-resources closes the body on every path; a non-2xx status, a missing
                // body or a root that is not an object ends the call with no change.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        return;
                    }
                    JsonElement root = JsonParser.parseString(responseBody.string());
                    if (!root.isJsonObject()) {
                        return;
                    }
                    JsonObject object = root.getAsJsonObject();
                    // Only the resInfo member is read; if it is missing or is not an object, the
                    // loaded map is empty and the merge below changes nothing.
                    loaded = parse(object.get("resInfo"));
                } catch (RuntimeException e) {
                    return;
                }
                // Same lock as the synchronized cached(); the merge keeps old keys that the
                // response lacks, and the whole merged map is saved, not just the new keys.
                synchronized (OnlineConfigHelper.this) {
                    cached(context).putAll(loaded);
                    // config is non-null here, because cached() has just run under this lock.
                    prefs(context).edit().putString(KEY_CONFIG, new Gson().toJson(config)).apply();
                }
                if (listener != null) {
                    // The listener gets a copy holding only this response's keys, so later merges
                    // do not change what it holds.
                    final Map<String, String> result = new HashMap<>(loaded);
                    // Posted to the main looper so that onLoaded can touch views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoaded(result);
                        }
                    });
                }
            }
        });
    }
}
