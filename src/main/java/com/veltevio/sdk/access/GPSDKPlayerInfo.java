/*
 * Role data for createPlayerInfo and uploadPlayerInfo. createPlayerInfo overwrites mType, and
 * getRoleCreateTime keys its first-seen times by mPlayerId.
 */
package com.veltevio.sdk.access;

public class GPSDKPlayerInfo {
    /** 100 reports a role, 102 reports its creation. */
    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mBalance;
    public String mGameVipLevel;
    public String mPartyName;
}
