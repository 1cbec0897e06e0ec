package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

/** Stand-in for the Nox platform SDK listener of the same name. */
public interface OnLogoutListener {
    void finish(NoxEvent<KSUserEntity> event);
}
