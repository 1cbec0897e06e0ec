// Replacement for the analytics SDK, written from its callers (see README).
package cn.thinkingdata.android;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each call builds the record the SDK would report: {"#type", "#event_name" (track only),
 * "#account_id" (while logged in), "#time", "properties"}. A track record's properties are the
 * super properties with the event's own over them, and "#duration" in seconds when timeEvent
 * started its timing. There is no server here: the records are kept in order under the server URL
 * of their config.
 */
public class ThinkingAnalyticsSDK {

    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private static final Map<String, List<JSONObject>> records = new HashMap<>();
    private static boolean trackLog;

    private final TDConfig config;
    private final Map<String, Long> eventStarts = new HashMap<>();
    private JSONObject superProperties = new JSONObject();
    private String accountId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    /** One instance per app id. */
    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = instances.get(config.appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            instances.put(config.appId, instance);
        }
        return instance;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    /** The records sent so far to serverUrl, oldest first. */
    public static List<JSONObject> getRecords(String serverUrl) {
        List<JSONObject> list = records.get(serverUrl);
        if (list == null) {
            list = new ArrayList<>();
            records.put(serverUrl, list);
        }
        return list;
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void logout() {
        accountId = null;
    }

    public void user_set(JSONObject properties) {
        record("user_set", null, properties);
    }

    public void user_add(JSONObject properties) {
        record("user_add", null, properties);
    }

    public void timeEvent(String eventName) {
        eventStarts.put(eventName, SystemClock.elapsedRealtime());
    }

    public void setSuperProperties(JSONObject properties) {
        superProperties = merge(superProperties, properties);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = merge(superProperties, properties);
        Long start = eventStarts.remove(eventName);
        if (start != null) {
            put(all, "#duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
        }
        record("track", eventName, all);
    }

    /**
     * Records here carry no #distinct_id and no preset device properties such as #os, unlike the
     * ThinkingData SDK, which adds them to every record it reports.
     */
    private void record(String type, String eventName, JSONObject properties) {
        JSONObject record = new JSONObject();
        put(record, "#type", type);
        put(record, "#event_name", eventName);
        put(record, "#account_id", accountId);
        put(record, "#time", System.currentTimeMillis());
        put(record, "properties", merge(new JSONObject(), properties));
        getRecords(config.serverUrl).add(record);
        if (trackLog) {
            Log.i(TAG, record.toString());
        }
    }

    /** A new object with base's properties, then over's over them. */
    private static JSONObject merge(JSONObject base, JSONObject over) {
        JSONObject merged = new JSONObject();
        for (JSONObject source : new JSONObject[] {base, over}) {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(merged, key, source.opt(key));
            }
        }
        return merged;
    }

    /** A null value leaves the key out. */
    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "bad value for " + key, e);
        }
    }
}
