/*
 * Wraps one analytics client behind a lazily created shared instance. init builds a config from
 * the activity, app id and server URL, takes the SDK's shared instance and turns its track log
 * off. Each other method logs and forwards its arguments to that client. When init has not run, ta
 * is still null and those calls do nothing. JSONObject arguments are logged through toString
 * before forwarding, so they must not be null.
 */
package com.jalbetor.y.rich.guopan;

import android.util.Log;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONObject;

public class TaManager
{

    private ThinkingAnalyticsSDK ta;
    private static TaManager _instance;

    public void init(String appID,String serverURL)
    {
        // MainActivity.activity must already be set when init is called.
        TDConfig config = TDConfig.getInstance(MainActivity.activity, appID, serverURL);
        ta = ThinkingAnalyticsSDK.sharedInstance(config);
        ThinkingAnalyticsSDK.enableTrackLog(false);
    }

    public void login(String accountId)
    {
        if(ta != null){
            Log.d("MainActivity", "TA_login: " + accountId);
            ta.login(accountId);
        }
    }

    public void logout()
    {
        if(ta != null){
            Log.d("MainActivity", "TA_logout");
            ta.logout();
        }
    }

    public void userSet(JSONObject data)
    {
        if(ta != null){
            Log.d("MainActivity", "TA_userSet: " + data.toString());
            ta.user_set(data);
        }
    }

    public void userAdd(JSONObject data)
    {
        if(ta != null){
            Log.d("MainActivity", "TA_userAdd: " + data.toString());
            ta.user_add(data);
        }
    }

    public void timeEvent(String eventName)
    {
        if(ta != null){
            Log.d("MainActivity", "TA_TimeEvent: " + eventName);
            ta.timeEvent(eventName);
        }
    }

    public void track(String eventName, JSONObject eventData)
    {
        if(ta != null){
            Log.d("MainActivity", "TA_Track: " + eventName + "|" + eventData.toString());
            ta.track(eventName, eventData);
        }
    }

    public void setSuperProperties(JSONObject data)
    {
        if(ta != null){
            Log.d("MainActivity", "TA_setSuperProperties: " + data.toString());
            ta.setSuperProperties(data);
        }
    }


    /**
     * Creates the manager on its first call and returns the same instance after that.
     */
    public static TaManager inst()
    {
        if (_instance == null)
            _instance = new TaManager();
        return _instance;
    }
}
