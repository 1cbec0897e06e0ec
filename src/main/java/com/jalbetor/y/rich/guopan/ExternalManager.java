/*
 * Registers named callbacks on the Egret native player so the JS game can call into Android, and
 * sends replies back through callExternalInterface under the same names. setExternalInterfaces
 * installs all the handlers, and it needs MainActivity.activity and its nativeAndroid to exist
 * already, since every add method reaches them directly. Incoming messages are strings, often JSON
 * parsed by JSONManager, which are passed on to GuoPanManager, TaManager or MainActivity. Results
 * for check-init, login, pay and version go back to JS on the name JS used, and relogin is pushed
 * with no request. One lazily created instance is shared through inst().
 */
package com.jalbetor.y.rich.guopan;

import android.util.Log;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供与JS通信的接口声明
 *
 */
public class ExternalManager {

    /**
     * Set only by inst(), on its first call; nothing else assigns or clears it.
     */
    private static ExternalManager _instance;

    /**
     * Each add method below registers one or more names, and addTAEvent registers the whole TA
     * group, so every handler exists after one call.
     */
    public void setExternalInterfaces() {
        addCheckIsInitSdk();//果盘SDK是否初始化结果
        addLoginListener();
        addUploadPlayerInfo();
        addRemoveSplash();
        addPay();
        addGetVersionName();
        addUpdateApp();
        addTAEvent();
        addExit();
    }

    /**
     * 查询SDK是否初始化完成，1=已初始化，0=未初始化
     */
    private void addCheckIsInitSdk() {
        MainActivity.activity.nativeAndroid.setExternalInterface("checkIsInitSdk", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                // The flag is read at call time, so JS can poll this name until GuoPanManager
                // reports success.
                boolean isInit = GuoPanManager.inst().mIsInitSuc;
                if (isInit) {
                    Log.d(MainActivity.activity.TAG, "checkIsInitSdk_Get message: " + message);
                }
                // A reply is sent whether or not the SDK is ready; the message is only logged when
                // it is ready.
                MainActivity.activity.nativeAndroid.callExternalInterface("checkIsInitSdk", (isInit) ? "1" : "0");
            }
        });
    }

    /**
     * 添加登录事件
     */
    private void addLoginListener() {
        MainActivity.activity.nativeAndroid.setExternalInterface("guopanLogin", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                Log.d(MainActivity.activity.TAG, "guopanLogin_Get message: " + message);
                // No reply is sent here; sendLoginResult answers on the same "guopanLogin" name.
                GuoPanManager.inst().login();
            }
        });
    }

    private void addUploadPlayerInfo() {
        MainActivity.activity.nativeAndroid.setExternalInterface("uploadPlayerInfo", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                Log.d(MainActivity.activity.TAG, "Get message: " + message);
                JSONObject callbackJSON = JSONManager.parse(message);
                // When JSONManager.parse returns null, the upload is skipped and JS gets no reply.
                if (null != callbackJSON) {
                    GuoPanManager.inst().uploadPlayerInfo(callbackJSON);
                }
            }
        });
    }

    private void addRemoveSplash() {
        MainActivity.activity.nativeAndroid.setExternalInterface("removeSplash", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                // The message content is ignored; any call hides the splash.
                MainActivity.activity.stopSplash();
            }
        });
    }

    private void addPay() {
        MainActivity.activity.nativeAndroid.setExternalInterface("pay", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                Log.d(MainActivity.activity.TAG, "Get message: " + message);
                JSONObject callbackJSON = JSONManager.parse(message);
                // As with uploadPlayerInfo, a message that does not parse is dropped;
                // sendPayResult reports pay outcomes back on "pay".
                if (null != callbackJSON) {
                    GuoPanManager.inst().pay(callbackJSON);
                }
            }
        });
    }

    private void addGetVersionName() {
        MainActivity.activity.nativeAndroid.setExternalInterface("getVersionName", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                String versionName = MainActivity.activity.getVersionName();
                // The reply is the plain version string, not JSON.
                sendGetVersionName(versionName);
            }
        });
    }

    private void addUpdateApp() {
        MainActivity.activity.nativeAndroid.setExternalInterface("showUpdateDialog", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                // The message is passed to the dialog unparsed.
                MainActivity.activity.showUpdateDialog(message);
            }
        });
    }


    /**
     * 返回登录数据
     *
     * @param _json 登录数据
     */
    public void sendLoginResult(JSONObject _json) {
        // The whole object is sent as its JSON text, so _json must be non-null.
        MainActivity.activity.nativeAndroid.callExternalInterface("guopanLogin", _json.toString());
    }

    /**
     * 发送支付返回数据给js
     * @param code 返回码
     * @param msg 返回信息
     */
    public void sendPayResult(int code, String msg) {
        JSONObject callbackJSON = new JSONObject();
        try {
            // The code is sent as a string: code 0 with msg "ok" gives {"code":"0","msg":"ok"}.
            callbackJSON.put("code", String.valueOf(code));
            callbackJSON.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if building the object failed, with whatever keys were added.
        MainActivity.activity.nativeAndroid.callExternalInterface("pay", callbackJSON.toString());
    }

    /**
     * 发送版本号给js
     * @param _verName 版本名
     */
    private void sendGetVersionName(String _verName) {
        // Goes out on the same name JS used for the request.
        MainActivity.activity.nativeAndroid.callExternalInterface("getVersionName", _verName);
    }

    /**
     * 添加TA接口给H5
     */
    private void addTAEvent(){
        addTAInit();
        addTALogin();
        addTALogout();
        addTAUserSet();
        addTAUserAdd();
        addTATimeEvent();
        addTATrack();
    }

    /**
     * 初始化
     */
    private void addTAInit(){
        MainActivity.activity.nativeAndroid.setExternalInterface("taInit", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message) {
                JSONObject jsonObject = JSONManager.parse(message);
                String appID = "";
                String serverUrl = "";
                // appID is read first, so if it is missing serverUrl is never read and both stay
                // empty; if only serverURL is missing, appID keeps its value. init runs in every
                // case.
                try {
                    appID = jsonObject.getString("appID");
                    serverUrl = jsonObject.getString("serverURL");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TaManager.inst().init(appID, serverUrl);
            }
        });
    }

    /**
     * 登陆
     */
    private void addTALogin(){
        MainActivity.activity.nativeAndroid.setExternalInterface("taLogin", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message) {
                // The raw message string is passed on without JSON parsing.
                TaManager.inst().login(message);
            }
        });
    }

    /**
     * 登出
     */
    private void addTALogout(){
        MainActivity.activity.nativeAndroid.setExternalInterface("taLogout", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message) {
                // The message is ignored.
                TaManager.inst().logout();
            }
        });
    }

    /**
     * 设置用户属性
     */
    private void addTAUserSet(){
        MainActivity.activity.nativeAndroid.setExternalInterface("taUserSet", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message) {
                JSONObject jsonObject = JSONManager.parse(message);
                // The parsed object goes to userSet as is.
                TaManager.inst().userSet(jsonObject);
            }
        });
    }

    /**
     * 设置数值类用户属性
     */
    private void addTAUserAdd(){
        MainActivity.activity.nativeAndroid.setExternalInterface("taUserAdd", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message) {
                JSONObject jsonObject = JSONManager.parse(message);
                // Same flow as taUserSet, but the object goes to userAdd.
                TaManager.inst().userAdd(jsonObject);
            }
        });
    }

    /**
     * 设置计时事件的开始时间
     */
    private void addTATimeEvent(){
        MainActivity.activity.nativeAndroid.setExternalInterface("taTimeEvent", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message) {
                // The raw message is the argument, not JSON.
                TaManager.inst().timeEvent(message);
            }
        });
    }

    /**
     * 发送event给TA
     */
    private void addTATrack() {
        MainActivity.activity.nativeAndroid.setExternalInterface("taTrack", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message) {
                Log.d(MainActivity.activity.TAG, "taTrack: " + message);
                JSONObject jsonObject = JSONManager.parse(message);
                // These numbered logs only mark how far the handler got.
                Log.d(MainActivity.activity.TAG, "taTrack0: ");
                String eventName = "";
                JSONObject properties = new JSONObject();
                JSONObject superProperties = new JSONObject();
                Log.d(MainActivity.activity.TAG, "taTrack1: ");
                // Keys are read in order, so a failure stops the later reads: a message with
                // eventName but no eventObject tracks that name with empty properties, and one
                // with no eventName tracks "" with empty properties.
                try {
                    // A missing superProperties keeps the empty default; the event is still read.
                    if (jsonObject.has("superProperties")) {
                        superProperties = jsonObject.getJSONObject("superProperties");
                    }
                    eventName = jsonObject.getString("eventName");
                    properties = jsonObject.getJSONObject("eventObject");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both calls run even after a parse error, using whatever values were read before
                // it.
                TaManager.inst().setSuperProperties(superProperties);
                TaManager.inst().track(eventName, properties);
            }
        });
    }


    /**
     * 通知js重新登录
     */
    public void sendRelogin() {
        // The payload is empty; the name alone is the signal.
        MainActivity.activity.nativeAndroid.callExternalInterface("relogin", "");
    }

    private void addExit() {
        MainActivity.activity.nativeAndroid.setExternalInterface("gameExit", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                // The message is ignored.
                GuoPanManager.inst().exit();
            }
        });
    }

    public static ExternalManager inst() {
        // Created on first use with no locking, so concurrent first calls could each build an
        // instance.
        if (null == _instance) {
            _instance = new ExternalManager();
        }
        return _instance;
    }
}
