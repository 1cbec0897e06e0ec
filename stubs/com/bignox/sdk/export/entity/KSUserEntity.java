// Stand-in for the Nox platform SDK, a sign-in and billing service not rebuilt here (see README).
package com.bignox.sdk.export.entity;

/** the signed-in user. */
public class KSUserEntity {

    private final String uid;
    private final String accessToken;
    private final String birthday;

    public KSUserEntity(String uid, String accessToken, String birthday) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.birthday = birthday;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getLoginName() {
        return "nox_" + uid;
    }

    public String getUserName() {
        return getLoginName();
    }

    public String getName() {
        return getLoginName();
    }

    public String getNickName() {
        return getLoginName();
    }

    /** A local guest account. */
    public int getUserType() {
        return 0;
    }

    /** yyyyMMdd, or null when the platform does not know it. */
    public String getBirthday() {
        return birthday;
    }

    @Override
    public String toString() {
        return "KSUserEntity{uid=" + uid + ", birthday=" + birthday + "}";
    }
}
