// Replacement for the analytics SDK, written from its callers (see README).
package cn.thinkingdata.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics config: the app id and the server URL its records go to. One config per app id;
 * asking again with another URL updates it.
 */
public class TDConfig {

    private static final Map<String, TDConfig> configs = new HashMap<>();

    final String appId;
    String serverUrl;

    private TDConfig(String appId) {
        this.appId = appId;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        TDConfig config = configs.get(appId);
        if (config == null) {
            config = new TDConfig(appId);
            configs.put(appId, config);
        }
        config.serverUrl = serverUrl;
        return config;
    }
}
