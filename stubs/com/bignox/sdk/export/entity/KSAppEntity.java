// Stand-in for the Nox platform SDK, a sign-in and billing service not rebuilt here (see README).
package com.bignox.sdk.export.entity;

/** the app's id and key, given to init. */
public class KSAppEntity {

    private String appId;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
