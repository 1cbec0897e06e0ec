/*
 * Subclasses call the protected notify helpers to turn platform outcomes into observer results.
 * They call put3rdUserInfoInMap_simulateLogin to record a login, which getLoginUin and
 * getLoginToken then return. State is kept per instance: the activity from onCreate, the
 * inner-event observer, the current login, and first-seen role times. Calls that reach the
 * platform, such as initSdk, login, buy and the lifecycle callbacks, are left to subclasses.
 */
package com.veltevio.sdk.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veltevio.sdk.access.GPCertResult;
import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPSDKInnerEventObserver;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.veltevio.sdk.util.LogTool;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * What every channel bridge shares: the signed-in user, the observers' results, money and age
 * rules, and the exit dialog. A bridge such as NoxYeshenApi adds the platform's own calls.
 */
public abstract class IBridgeApi implements IGPApi {

    protected int gp_pid;

    private Activity mActivity;
    private IGPSDKInnerEventObserver mInnerEventObserver;
    private String mLoginUin;
    private String mLoginToken;
    /**
     * Maps a role id to the second it was first reported. The map lives only in memory, so after
     * the process restarts a role's time starts again from its next report.
     */
    private final Map<String, Long> mRoleCreateTimes = new HashMap<>();

    @Override
    public void setLogOpen(boolean open) {
        LogTool.setLogOpen(open);
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        mInnerEventObserver = observer;
    }

    protected void notifySDKLogoutSuccess() {
        // With no observer set, the platform's logout reaches nobody.
        if (mInnerEventObserver != null) {
            mInnerEventObserver.onSdkLogout();
        }
    }

    protected void notifyGuopanInitObsv(IGPSDKInitObsv obsv, int code) {
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = code;
        obsv.onInitFinish(result);
    }

    protected void notifyGuopanUploadInfoObsv(IGPUploadPlayerInfoObsv obsv, int code) {
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = code;
        obsv.onUploadFinish(result);
    }

    /** Keeps the platform's signed-in user as this SDK's login and reports code 0 to obsv. */
    protected void put3rdUserInfoInMap_simulateLogin(String userId, String uidString, String token,
            IGPUserObsv obsv) {
        LogTool.i("IBridgeApi", "login userId " + userId);
        // Both fields are set before the observer runs, so code in onFinish already sees the new
        // uin and token through the getters; userId is only logged.
        mLoginUin = uidString;
        mLoginToken = token;
        notifyGuopanUserObsv(obsv, 0);
    }

    /** Reports a login result to obsv: 0 signed in, 1 failed or cancelled. */
    protected void notifyGuopanUserObsv(IGPUserObsv obsv, int code) {
        GPUserResult result = new GPUserResult();
        result.mErrCode = code;
        obsv.onFinish(result);
    }

    @Override
    public String getLoginUin() {
        // Null until the first successful login, and replaced by each later one.
        return mLoginUin;
    }

    @Override
    public String getLoginToken() {
        return mLoginToken;
    }

    /** The price is in coins and mRate is coins per yuan: 60 coins at rate 10 are 600 fen. */
    protected int getPayMoneyInFen(GPSDKGamePayment payment) {
        // Multiplies in float, then rounds to the nearest fen: 6.5 coins times 2 at rate 12 is
        // 1300/12 = 108.33, which gives 108. A rate of 0 makes the quotient infinite, and
        // Math.round then gives Integer.MAX_VALUE.
        return Math.round(payment.mItemPrice * payment.mItemCount * 100 / payment.mRate);
    }

    /** When the role was first reported, in seconds: its creation, as creation is reported first. */
    protected long getRoleCreateTime(GPSDKPlayerInfo playerInfo) {
        // HashMap accepts a null mPlayerId, so every role without an id shares one time.
        Long time = mRoleCreateTimes.get(playerInfo.mPlayerId);
        if (time == null) {
            // Integer division truncates the milliseconds, so 5999 ms becomes 5 seconds.
            time = System.currentTimeMillis() / 1000;
            mRoleCreateTimes.put(playerInfo.mPlayerId, time);
        }
        return time;
    }

    /** Full years from a yyyyMMdd birthday to today; -1 when it is missing or unreadable. */
    protected int getAgeByBirthdayyyyyMMdd(String birthday) {
        if (birthday == null) {
            return -1;
        }
        try {
            // BASIC_ISO_DATE is strict: 20000101 parses, while 2000-01-01 or an impossible day
            // such as 20000230 throws and gives -1.
            LocalDate date = LocalDate.parse(birthday, DateTimeFormatter.BASIC_ISO_DATE);
            // Period counts only completed years, so a birthday one day short of 20 years ago
            // gives 19. A birthday in the future gives 0 or a negative count.
            return Period.between(date, LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    protected void notifyQueryCerInfoObsv(IGPQueryCertInfoObsv obsv, int code, boolean certified, int age) {
        obsv.onQueryCertInfoFinish(certResult(code, certified, age));
    }

    /** The default answer, when nothing is known of the user: code 1, not certified, age -1. */
    protected void notifyDefaultQueryCerInfoObsv(IGPQueryCertInfoObsv obsv) {
        obsv.onQueryCertInfoFinish(certResult(1, false, -1));
    }

    /** The platform has no certification window: the default answer. */
    protected void notifyDefaultOpenCertWindowObsv(IGPOpenCertWindowObsv obsv) {
        obsv.onOpenCertWindowFinish(certResult(1, false, -1));
    }

    private static GPCertResult certResult(int code, boolean certified, int age) {
        GPCertResult result = new GPCertResult();
        result.mErrCode = code;
        result.mCertified = certified;
        result.mAge = age;
        return result;
    }

    /** Logs the role; a bridge reports it to its platform and tells obsv. */
    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
        LogTool.i("IBridgeApi", "uploadPlayerInfo type " + playerInfo.mType + " role " + playerInfo.mPlayerId
                + " server " + playerInfo.mServerId);
    }

    /** Reports the role's creation: type 102. */
    @Override
    public void createPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
        // The caller's object is changed in place. uploadPlayerInfo is dispatched virtually, so a
        // bridge's override performs the report.
        playerInfo.mType = 102;
        uploadPlayerInfo(playerInfo, obsv);
    }

    /** The exit dialog: confirm gives 1, closing it 7, and no activity to show it on 6. */
    @Override
    public void exit(final IGPExitObsv obsv) {
        // isDestroyed also catches an activity that was passed to onCreate and has since been
        // destroyed, as in the test that destroys it and expects 6.
        if (mActivity == null || mActivity.isDestroyed()) {
            obsv.onExitFinish(exitResult(6));
            return;
        }
        // Call this on the main thread, because the dialog is built and shown here directly.
        // Cancelling the dialog, for example with the back key, runs neither listener, so obsv
        // then gets no result.
        new AlertDialog.Builder(mActivity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        obsv.onExitFinish(exitResult(1));
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        obsv.onExitFinish(exitResult(7));
                    }
                })
                .show();
    }

    private static GPExitResult exitResult(int code) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = code;
        return result;
    }
}
