// Stand-in for the Nox platform SDK, a sign-in and billing service not rebuilt here (see README).
package com.bignox.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnCreateRoleListener;
import com.bignox.sdk.export.listener.OnEntryListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

import java.util.UUID;

/**
 * Signs in a local user and keeps roles, and its billing always answers unpaid (1503) unless a
 * test's own call to answerConsumeWith says otherwise. Status codes: 0 done, 1003 not initialized,
 * 1005 init done, 1006 init failed, 1116 login cancelled, 1503 not paid, 1509 cancelled, 1510 bad
 * amount.
 */
public class NoxSDKPlatform {

    private static NoxSDKPlatform instance;

    private boolean initialized;
    private String state = "";
    private long lastUid = 10000;
    private String nextBirthday;
    private KSUserEntity user;
    private KSUserRoleEntity createdRole;
    private KSUserRoleEntity enteredRole;
    private OnLogoutListener logoutListener;
    private int consumeAnswer = 1503;
    private boolean cancelNextLogin;

    public static void init(KSAppEntity appEntity, Context context, OnInitListener listener) {
        NoxSDKPlatform instance = getInstance();
        instance.initialized = !TextUtils.isEmpty(appEntity.getAppId()) && !TextUtils.isEmpty(appEntity.getAppKey());
        int status = instance.initialized ? 1005 : 1006;
        listener.finish(new NoxEvent<>(status, instance.initialized ? "init done" : "app id or key missing", appEntity));
    }

    public static NoxSDKPlatform getInstance() {
        if (instance == null) {
            instance = new NoxSDKPlatform();
        }
        return instance;
    }

    public void registerLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void noxLogin(OnLoginListener listener) {
        if (!initialized) {
            listener.finish(new NoxEvent<KSUserEntity>(1003, "not initialized", null));
            return;
        }
        if (cancelNextLogin) {
            cancelNextLogin = false;
            listener.finish(new NoxEvent<KSUserEntity>(1116, "login cancelled", null));
            return;
        }
        user = new KSUserEntity(String.valueOf(++lastUid), UUID.randomUUID().toString(), nextBirthday);
        listener.finish(new NoxEvent<>(0, "login done", user));
    }

    public void noxLogout(OnLogoutListener listener) {
        KSUserEntity old = user;
        user = null;
        listener.finish(new NoxEvent<>(0, "logout done", old));
    }

    /** The user logs out from the platform's own account window, which init opened. */
    public void logoutFromAccountWindow() {
        noxLogout(logoutListener);
    }

    public void noxCreateRole(KSUserRoleEntity role, OnCreateRoleListener listener) {
        createdRole = role;
        listener.finish(new NoxEvent<>(0, "role created", role));
    }

    public void noxEntryGame(KSUserRoleEntity role, OnEntryListener listener) {
        enteredRole = role;
        listener.finish(new NoxEvent<>(0, "entered game", role));
    }

    public void noxConsume(KSConsumeEntity consume, OnConsumeListener listener) {
        int status = consume.getOrderCoin() <= 0 ? 1510 : consumeAnswer;
        listener.finish(new NoxEvent<>(status, status == 0 ? "paid" : "not paid", consume));
    }

    public void noxPause() {
        state = "paused";
    }

    public void noxResume() {
        state = "resumed";
    }

    public void noxDestroy() {
        state = "destroyed";
    }

    /** For a test only: how billing answers an order of more than 0 fen (0, 1503 or 1509). */
    public void answerConsumeWith(int status) {
        consumeAnswer = status;
    }

    /** For a test only: the user closes the next login window, which answers 1116. */
    public void cancelNextLogin() {
        cancelNextLogin = true;
    }

    /** The birthday (yyyyMMdd) of the users that sign in from now on; null for unknown. */
    public void setNextBirthday(String birthday) {
        nextBirthday = birthday;
    }

    public KSUserEntity getUser() {
        return user;
    }

    public KSUserRoleEntity getCreatedRole() {
        return createdRole;
    }

    public KSUserRoleEntity getEnteredRole() {
        return enteredRole;
    }

    public String getState() {
        return state;
    }
}
