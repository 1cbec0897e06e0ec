/*
 * Every call that has a result delivers it through an observer argument rather than a return
 * value. The two exceptions are the getters, which read the login stored by the last successful
 * login. onCreate must come before exit, since the exit dialog needs that activity.
 * setSDKInnerEventObserver must be set for platform logouts to reach the game.
 */
package com.veltevio.sdk.access;

import android.app.Activity;
import android.content.Context;

/** The channel SDK's API, as GPApiFactory hands it to the game. */
public interface IGPApi {
    void setLogOpen(boolean open);

    void onCreate(Activity activity);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void initSdk(Context context, String defaultGameId, String defaultGameCloudKey, IGPSDKInitObsv obsv);

    void login(Activity activity, IGPUserObsv obsv);

    void reLogin(Context context, IGPUserObsv obsv);

    void logout();

    void createPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    void buy(GPSDKGamePayment gamePayment, IGPPayObsv obsv);

    void exit(IGPExitObsv obsv);

    String getLoginUin();

    String getLoginToken();

    void queryCertInfo(IGPQueryCertInfoObsv obsv);

    void openCertWindow(IGPOpenCertWindowObsv obsv);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);
}
