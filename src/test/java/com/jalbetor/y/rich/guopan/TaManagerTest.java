/*
 * Sends the analytics JS calls in order, then checks the records ThinkingAnalyticsSDK collected
 * for the server URL. assertRecord compares the type, the account id and every expected property
 * by string value, and also requires the same property count.
 */
package com.jalbetor.y.rich.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** The analytics calls of the game's JS side. */
public class TaManagerTest extends GameTestCase {

    @Test
    public void recordsCarryTheAccountAndTheSuperProperties() throws JSONException {
        js("taInit", "{\"appID\":\"app1\",\"serverURL\":\"http://localhost/ta\"}");
        js("taLogin", "acc1");
        js("taUserSet", "{\"name\":\"Hero\"}");
        js("taUserAdd", "{\"coins\":5}");
        js("taTimeEvent", "battle");
        // Three seconds between taTimeEvent and the battle track give #duration 3.0.
        SystemClock.sleep(3000);
        // Event properties override super properties with the same key, so lv becomes 2 in the
        // record.
        js("taTrack", "{\"superProperties\":{\"channel\":\"nox\",\"lv\":1},\"eventName\":\"battle\","
                + "\"eventObject\":{\"win\":true,\"lv\":2}}");
        // After logout the quit record has no account id. It still carries the super properties
        // set earlier, despite the empty superProperties, and has no #duration because quit was
        // never timed.
        js("taLogout", "");
        js("taTrack", "{\"superProperties\":{},\"eventName\":\"quit\",\"eventObject\":{}}");

        List<JSONObject> records = ThinkingAnalyticsSDK.getRecords("http://localhost/ta");
        // taInit, taLogin, taTimeEvent and taLogout add no record, so four remain: user_set,
        // user_add and two tracks.
        assertEquals(4, records.size());
        assertRecord(records.get(0), "user_set", "acc1", "{\"name\":\"Hero\"}");
        assertRecord(records.get(1), "user_add", "acc1", "{\"coins\":5}");
        assertRecord(records.get(2), "track", "acc1", "{\"channel\":\"nox\",\"lv\":2,\"win\":true,\"#duration\":3.0}");
        assertEquals("battle", records.get(2).getString("#event_name"));
        assertRecord(records.get(3), "track", null, "{\"channel\":\"nox\",\"lv\":1}");
        assertFalse(records.get(3).getJSONObject("properties").has("#duration"));
    }

    private static void assertRecord(JSONObject record, String type, String accountId, String properties)
            throws JSONException {
        assertEquals(type, record.getString("#type"));
        // optString with a null fallback makes a missing account id compare equal to null.
        assertEquals(accountId, record.optString("#account_id", null));
        JSONObject expected = new JSONObject(properties);
        JSONObject actual = record.getJSONObject("properties");
        assertEquals(expected.length(), actual.length());
        for (String key : (Iterable<String>) expected::keys) {
            assertEquals(key, expected.get(key).toString(), actual.get(key).toString());
        }
    }
}
