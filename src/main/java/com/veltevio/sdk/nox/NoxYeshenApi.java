/*
 * Connects the game-facing bridge API to the Nox SDK through the NoxSDKPlatform calls. The
 * singleton constructor reads the app id and key from manifest metadata, and initSdk hands them to
 * the SDK. After that, login, re-login, logout, player-info reports, payment and Activity
 * lifecycle calls are forwarded to the SDK, and its asynchronous event statuses are turned into
 * observer callbacks. Two fields carry state between calls: mUserEntity is set by a successful
 * login, cleared on logout and read by queryCertInfo; mIsInitOk is set once the init callback runs
 * and decides whether lifecycle calls reach the SDK.
 */
package com.veltevio.sdk.nox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bignox.sdk.NoxSDKPlatform;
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
import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.veltevio.sdk.bridge.IBridgeApi;
import com.veltevio.sdk.util.LogTool;
import com.veltevio.sdk.util.ManifestUtils;
import com.veltevio.sdk.util.ToastUtils;

import java.math.BigDecimal;

public class NoxYeshenApi extends IBridgeApi {
	/**
	 * Manifest meta-data keys that the constructor reads to fill mYeshenAppId and mYeshenAppkey.
	 */
	private static final String META_KEY_YESHEN_APPID = "yeshen_appid";
	private static final String META_KEY_YESHEN_APPKEY = "yeshen_appkey";

	/**
	 * The user from the last successful login, or null after logout or before any login;
	 * queryCertInfo reads the birthday from it.
	 */
	private KSUserEntity mUserEntity;
	private String mYeshenAppId = "";
	private String mYeshenAppkey = "";
	/**
	 * Becomes true inside the init callback, whatever status the callback carries; onPause,
	 * onResume and onDestroy skip the SDK until then.
	 */
	private boolean mIsInitOk = false;

	private static NoxYeshenApi instance;

	/**
	 * Private so that instances come only from getInstance; if the manifest has no metadata, both
	 * credentials keep their empty-string defaults.
	 */
	private NoxYeshenApi() {
		Bundle metadata = ManifestUtils.getManifestMetaData();
		if (null != metadata) {
			gp_pid = metadata.getInt("gp_pid");
			// Bundle.getString returns null for a missing key, so a missing entry replaces the
			// empty default with null.
			mYeshenAppId = metadata.getString(META_KEY_YESHEN_APPID);
			mYeshenAppkey = metadata.getString(META_KEY_YESHEN_APPKEY);

			LogTool.i("IBridgeApi", "mYeshenAppId " + mYeshenAppId);
			// Only whether the key is present is logged, never its value.
			LogTool.i("IBridgeApi", "mYeshenAppkey " + (mYeshenAppkey != null ? "***" : null));
		}
	}

	/**
	 * Double-checked locking: the lock is taken only while no instance exists, and the second null
	 * check stops two threads that both passed the first check from building two instances.
	 */
	public static NoxYeshenApi getInstance() {
		if (instance == null) {
			synchronized (NoxYeshenApi.class) {
				if (instance == null) {
					instance = new NoxYeshenApi();
				}
			}
		}
		return instance;
	}

	/**
	 * Reads only the first argument, which must be a boxed Integer SDK status; calling with no
	 * arguments throws ArrayIndexOutOfBoundsException. Statuses that are not listed fall to the
	 * default, so 1509 maps to error code 4 but 1503 maps to 5.
	 */
	protected GPPayResult toGPPayResult(Object... sdkReturnResults) {
		GPPayResult gpPayResult = new GPPayResult();
		int resultCode = (Integer) sdkReturnResults[0];
		switch (resultCode) {
		case 0:
			gpPayResult.mErrCode = 0;
			break;
		case 1502:
			gpPayResult.mErrCode = 6;
			break;
		case 1509:
			gpPayResult.mErrCode = 4;
			break;
		case 1510:
			gpPayResult.mErrCode = -2;
			break;
		default:
			gpPayResult.mErrCode = 5;
			break;
		}

		return gpPayResult;
	}

	@Override
	public void initSdk(Context context, String defaultGameId,
			String defaultGameCloudKey, final IGPSDKInitObsv obsv) {
		// Credentials come from the constructor, so they are empty or null if the manifest lacked
		// them.
		KSAppEntity ksAppEntity = new KSAppEntity();
		ksAppEntity.setAppId(mYeshenAppId);
		ksAppEntity.setAppKey(mYeshenAppkey);
		NoxSDKPlatform.init(ksAppEntity, context, new OnInitListener() {
			public void finish(NoxEvent<KSAppEntity> event) {
				LogTool.i("IBridgeApi", "夜神初始化完成，状态：" + event.getStatus());
				LogTool.i("IBridgeApi", "夜神初始化完成，msg：" + event.getMessage());
				// Status 1004 notifies nobody, 1005 reports code 0, and 1006 or any other status
				// reports code 1.
				switch (event.getStatus()) {
				case 1004:
					break;
				case 1005:
					notifyGuopanInitObsv(obsv, 0);
					break;
				case 1006:
				default:
					notifyGuopanInitObsv(obsv, 1);
					break;
				}
				mIsInitOk = true;
				// The logout listener is registered here, inside the init callback, so it exists
				// only after init has finished; it clears the cached user before the bridge is
				// told.
				NoxSDKPlatform.getInstance().registerLogoutListener(
						new OnLogoutListener() {
							@Override
							public void finish(NoxEvent<KSUserEntity> event) {
								mUserEntity = null;
								notifySDKLogoutSuccess();
							}
						});
			}
		});

	}

	@Override
	public void logout() {
		// The cached user is cleared before the SDK call, so queryCertInfo falls back to its
		// defaults at once; the SDK result is only logged.
		mUserEntity = null;
		NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener() {

			@Override
			public void finish(NoxEvent<KSUserEntity> event) {
				LogTool.i("IBridgeApi", "注销,状态码：" + event.getStatus());
				LogTool.i("IBridgeApi", "注销,msg：" + event.getMessage());
			}
		});

	}

	/**
	 * Multiplies by 100 and truncates: "12.34" gives 1234 and "12.345" gives 1234 (1234.5 cut
	 * down). A non-numeric string throws NumberFormatException.
	 */
	public static Long convertMoneyToLong(String money) {
		BigDecimal bigDecimal = new BigDecimal(money);
		BigDecimal hundred = new BigDecimal("100");

		BigDecimal res = bigDecimal.multiply(hundred);
		return res.longValue();
	}

	@Override
	public void login(Activity activity, final IGPUserObsv obsv) {
		NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {
			@Override
			public void finish(NoxEvent<KSUserEntity> event) {
				// Every login outcome, success or failure, goes through handleLoginResult.
				handleLoginResult(event, obsv);
			}
		});

	}

	@Override
	public void reLogin(Context context, final IGPUserObsv obsv) {
		NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener() {
			@Override
			public void finish(NoxEvent<KSUserEntity> event) {
				// Login starts inside the logout callback, so it begins only after the SDK reports
				// the logout, whatever status that logout has.
				NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {
					@Override
					public void finish(NoxEvent<KSUserEntity> event) {
						handleLoginResult(event, obsv);
					}
				});
			}
		});

	}

	@Override
	public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo,
			final IGPUploadPlayerInfoObsv obsv) {
		// The base class handles the report first; only then is the SDK role entity built.
		super.uploadPlayerInfo(playerInfo, obsv);
		KSUserRoleEntity noxRole = new KSUserRoleEntity();
		noxRole.setBalance(String.valueOf(playerInfo.mBalance));
		// Gender is the same fixed value for every player; nothing from playerInfo feeds it.
		noxRole.setGender("女");
		noxRole.setPartyName(playerInfo.mPartyName);
		// The creation time comes from the inherited helper rather than straight from playerInfo.
		noxRole.setRoleCreateTime(getRoleCreateTime(playerInfo));
		noxRole.setRoleGrade(playerInfo.mGameLevel);
		noxRole.setRoleName(playerInfo.mPlayerNickName);
		noxRole.setRoleId(playerInfo.mPlayerId);
		noxRole.setServerId(playerInfo.mServerId);
		noxRole.setServerName(playerInfo.mServerName);
		// 102: role creation report
		if (playerInfo.mType == 102) {
			NoxSDKPlatform.getInstance().noxCreateRole(noxRole,
					new OnCreateRoleListener() {
						@Override
						public void finish(NoxEvent<KSUserRoleEntity> event) {
							// The observer gets 0 whatever status the SDK returns; the entry-game
							// branch below does the same.
							notifyGuopanUploadInfoObsv(obsv, 0);
						}
					});
		} else {
			NoxSDKPlatform.getInstance().noxEntryGame(noxRole,
					new OnEntryListener() {
						@Override
						public void finish(
								NoxEvent<KSUserRoleEntity> nowUserRoleEntity) {
							notifyGuopanUploadInfoObsv(obsv, 0);
						}
					});
		}

	}

	@Override
	public void queryCertInfo(IGPQueryCertInfoObsv obsv) {
		if (mUserEntity == null) {
			notifyDefaultQueryCerInfoObsv(obsv);
		} else {
			String mBirthday = mUserEntity.getBirthday();
			Log.i("IBridgeApi", "birthday : " + mBirthday);
			// The helper's result of -1 sends the default answer, just as a missing user does; any
			// other age is reported with code 0 and the flag true.
			int age = getAgeByBirthdayyyyyMMdd(mBirthday);
			if (age == -1) {
				notifyDefaultQueryCerInfoObsv(obsv);
			} else {
				notifyQueryCerInfoObsv(obsv, 0, true, age);
			}
		}
	}

	@Override
	public void openCertWindow(IGPOpenCertWindowObsv obsv) {
		// The SDK has no certification window wired in here, so the default response is always
		// sent.
		notifyDefaultOpenCertWindowObsv(obsv);

	}

	protected void handleLoginResult(NoxEvent<KSUserEntity> event,
			final IGPUserObsv obsv) {
		KSUserEntity ksUserEntity = event.getObject();
		String accessToken = "";
		String userId = "";
		// Only status 0 caches the user and reports a login; every other status is logged and
		// reported to the observer as a failed login (code 1).
		if (event.getStatus() == 0) {
			// Caching the user here is what lets queryCertInfo read a birthday later.
			mUserEntity = ksUserEntity;
			accessToken = ksUserEntity.getAccessToken();
			userId = ksUserEntity.getUid();
			// Holds the same uid as userId, here as a string concatenation, and is passed as the
			// second identifier.
			String userid_string = "" + ksUserEntity.getUid();

			LogTool.i("IBridgeApi", "getLoginName " + ksUserEntity.getLoginName());
			LogTool.i("IBridgeApi", "getUserName " + ksUserEntity.getUserName());
			LogTool.i("IBridgeApi", "getName " + ksUserEntity.getName());
			LogTool.i("IBridgeApi", "getNickName " + ksUserEntity.getNickName());
			LogTool.i("IBridgeApi", "getUserType " + ksUserEntity.getUserType());
			LogTool.i("IBridgeApi", "toString " + ksUserEntity.toString());

			// On success the observer is reached only through this inherited call; the failure
			// notification below is skipped for status 0.
			put3rdUserInfoInMap_simulateLogin(userId, userid_string,
					accessToken, obsv);
		} else if (event.getStatus() == 1116) {
			LogTool.i("IBridgeApi", "登录取消"
					+ ",状态码：" + event.getStatus() + ","
					+ (ksUserEntity == null ? "" : ksUserEntity.toString()));
		} else if (event.getStatus() == 1003) {
			LogTool.i("IBridgeApi", "未初始化"
					+ ",状态码：" + event.getStatus() + ","
					+ (ksUserEntity == null ? "" : ksUserEntity.toString()));
		} else if (event.getStatus() == 1004) {
			LogTool.i("IBridgeApi", "正在初始化中"
					+ ",状态码：" + event.getStatus() + ","
					+ (ksUserEntity == null ? "" : ksUserEntity.toString()));
		} else if (event.getStatus() == 1006) {
			LogTool.i("IBridgeApi", "初始化失败"
					+ ",状态码：" + event.getStatus() + ","
					+ (ksUserEntity == null ? "" : ksUserEntity.toString()));
		} else {
			LogTool.i("IBridgeApi", "状态码：" + event.getStatus()
					+ "," + "msg:" + event.getMessage()
					+ "," + "obj:"
					+ (ksUserEntity == null ? "" : ksUserEntity.toString()));
		}
		if (event.getStatus() != 0) {
			notifyGuopanUserObsv(obsv, 1);
		}
	}

	@Override
	public void buy(GPSDKGamePayment gamePayment, final IGPPayObsv obsv) {
		KSConsumeEntity consumeEntity = new KSConsumeEntity();
		consumeEntity.setGoodsTitle(gamePayment.mItemName);
		consumeEntity.setGoodsDesc(gamePayment.mPaymentDes);
		consumeEntity.setGoodsOrderId(gamePayment.mSerialNumber);
		// The price comes from the inherited getPayMoneyInFen, not from convertMoneyToLong.
		consumeEntity.setOrderCoin(getPayMoneyInFen(gamePayment));
		consumeEntity.setPrivateInfo(gamePayment.mReserved);
		NoxSDKPlatform.getInstance().noxConsume(consumeEntity,
				new OnConsumeListener() {
					@Override
					public void finish(NoxEvent<KSConsumeEntity> event) {
						// Statuses 0 and 1509 are only logged; 1510, 1503 and every other status
						// are also shown as a toast.
						if (event.getStatus() == 0) {
							LogTool.i("IBridgeApi",
									"成功购买,status:"+ event.getStatus()
									+ (event.getObject() == null ? "" : event.getObject().toString()));
						} else if (event.getStatus() == 1510) {
							String msg = "消费金额不合法,status:"+ event.getStatus()
									+ (event.getObject() == null ? "" : event.getObject().toString());
							LogTool.i("IBridgeApi", msg);
							ToastUtils.show(msg);
						} else if (event.getStatus() == 1509) {
							LogTool.i("IBridgeApi",
									"您取消了购买,status:"+ event.getStatus()
									+ (event.getObject() == null ? "" : event.getObject().toString()));
						} else if (event.getStatus() == 1503) {
							String msg = "购买失败,status:"
									+ event.getStatus()
									+ (event.getObject() == null ? "" : event.getObject().toString());
							LogTool.i("IBridgeApi", msg);
							ToastUtils.show(msg);
						} else {
							String msg = "status:"+ event.getStatus()
									+ (event.getObject() == null ? "" : event.getObject().toString());
							LogTool.i("IBridgeApi", msg);
							ToastUtils.show(msg);
						}

						if (obsv != null) {
							// The observer is optional; when present it gets the mapped code, e.g.
							// status 1510 becomes -2 and 1503 becomes 5.
							obsv.onPayFinish(toGPPayResult(event.getStatus()));
						}
					}
				});

	}

	@Override
	public void onDestroy(Activity activity) {
		Log.i("IBridgeApi", "onDestroy");
		// Skipped until the init callback has set mIsInitOk, so a lifecycle event that arrives
		// before init finishes never reaches the SDK.
		if (mIsInitOk)
			NoxSDKPlatform.getInstance().noxDestroy();
	}

	@Override
	public void onPause(Activity activity) {
		Log.i("IBridgeApi", "onPause");
		if (mIsInitOk)
			NoxSDKPlatform.getInstance().noxPause();
	}

	@Override
	public void onResume(Activity activity) {
		Log.i("IBridgeApi", "onResume");
		if (mIsInitOk)
			NoxSDKPlatform.getInstance().noxResume();
	}

}
