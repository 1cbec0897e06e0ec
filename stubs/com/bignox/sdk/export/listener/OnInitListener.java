package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

/** Stand-in for the Nox platform SDK listener of the same name. */
public interface OnInitListener {
    void finish(NoxEvent<KSAppEntity> event);
}
