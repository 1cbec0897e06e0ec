package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserRoleEntity;

/** Stand-in for the Nox platform SDK listener of the same name. */
public interface OnCreateRoleListener {
    void finish(NoxEvent<KSUserRoleEntity> event);
}
