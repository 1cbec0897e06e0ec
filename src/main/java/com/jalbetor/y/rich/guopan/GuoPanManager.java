/*
 * Connects the game to an account and payment SDK through one shared manager. getAPI fetches the
 * API asynchronously, and its callback registers the logout handler and starts initialisation. The
 * init observer sets mIsInitSuc, and login is passed to the SDK only once that flag is true.
 * Player info and payment requests copy fields from JSON objects into SDK parameter objects, each
 * handed over with its own fixed observer. The observers turn SDK result codes into log lines and
 * ExternalManager calls, or end the process for one exit code. uploadPlayerInfo and pay use
 * mIGPApi directly, so getAPI's callback must have run before either is called.
 */
package com.jalbetor.y.rich.guopan;

import android.util.Log;

import com.veltevio.sdk.access.Callback;
import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPSDKInnerEventObserver;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;

import org.json.JSONException;
import org.json.JSONObject;

public class GuoPanManager
{

    /**
     * Created by inst() on its first call, so the API reference and the init flag are shared
     * process-wide.
     */
    private static GuoPanManager _instance;


    //果盘接口
    private IGPApi mIGPApi;

    /**
     * Both credentials are passed unchanged to initSdk.
     */
    private String APP_ID = "YOUR_APP_ID";
    private String APP_KEY = "YOUR_APP_KEY";

    //标记初始化是否成功
    public boolean mIsInitSuc = false;

    /**
     * The API arrives in a callback. The callback stores it, turns SDK logging off, forwards
     * onCreate with the activity and registers the inner-event observer. Only then does it call
     * initSDK, so init never runs before mIGPApi is set.
     */
    public void getAPI()
    {
        Log.d("MainActivity", "开始getapi");
        GPApiFactory.getGPApiForMarshmellow(MainActivity.activity, new Callback()
        {
            @Override
            public void onCallBack(IGPApi igpApi)
            {
                Log.d("MainActivity", "getAPI回调");
                mIGPApi = igpApi;

                mIGPApi.setLogOpen(false);
                mIGPApi.onCreate(MainActivity.activity);
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver()
                {
                    @Override
                    public void onSdkLogout()
                    {
                        Log.d("MainActivity", "onSdkLogout: sdk登出回调:登录成功");
                        // An SDK-side logout reaches the game as a relogin request, while account
                        // switches are ignored.
                        relogin();
                    }

                    @Override
                    public void onSdkSwitchAccount()
                    {

                    }
                });


                initSDK();
            }
        });
    }


    /**
     * The result is not returned here but arrives later in mInitObsv. A failed init leaves
     * mIsInitSuc false, so calling this again retries, while after success it only logs.
     */
    private void initSDK()
    {
        Log.d("MainActivity", "开始初始化SDK");

        if (!mIsInitSuc)
        {
            Log.d("MainActivity", "没有初始化，需要初始化");
            mIGPApi.initSdk(MainActivity.activity, APP_ID, APP_KEY, mInitObsv);
        }
        else
        {
            Log.d("_initSDK", "初始化已完成，请调用登录");
        }
    }

    /**
     * Before a successful init the game gets an empty login object right away instead of waiting
     * on the SDK. After init the result comes back through mUserObsv.
     */
    public void login()
    {
        Log.d("MainActivity", "开始登录");

        //需要初始化完成后再调用sdk的登录
        if (mIsInitSuc)
        {
            Log.d("MainActivity", "初始化完成，可以登录");
            mIGPApi.login(MainActivity.activity, mUserObsv);
        }
        else
        {
            Log.d("MainActivity", "请在初始化成功后再调用登录");

            JSONObject loginData = new JSONObject();
            ExternalManager.inst().sendLoginResult(loginData);
        }

    }

    /**
     * The six keys are read in order, and a missing key raises JSONException at that point. That
     * field and every later one then stay empty strings, while earlier ones keep their values.
     * Example: data without "serverId" still fills lv, userId and nickName, but sends empty
     * serverId and serverName and leaves isCreate empty.
     */
    public void uploadPlayerInfo(JSONObject data)
    {
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        gpsdkPlayerInfo.mType = 100;

        String lv = "";//角色等级
        String playerId = "";//角色id
        String nickName = "";//角色名字
        String serverId = "";//服务器id
        String serverName = "";//服务器名字
        String isCreate = "";//是否创建角色

        try
        {
            lv = data.getString("lv");
            playerId = data.getString("userId");
            nickName = data.getString("nickName");
            serverId = data.getString("serverId");
            serverName = data.getString("serverName");
            isCreate = data.getString("isCreate");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        gpsdkPlayerInfo.mGameLevel = lv;
        gpsdkPlayerInfo.mPlayerId = playerId;
        gpsdkPlayerInfo.mPlayerNickName = nickName;
        gpsdkPlayerInfo.mServerId = serverId;
        gpsdkPlayerInfo.mServerName = serverName;

        // Balance, VIP level and party name are not read from data; the same defaults are sent on
        // every call.
        gpsdkPlayerInfo.mBalance = 0f;
        gpsdkPlayerInfo.mGameVipLevel = "0";
        gpsdkPlayerInfo.mPartyName = "";

        Log.d("MainActivity",
                "上报的信息为:" +
                        gpsdkPlayerInfo.mGameLevel + ";" +
                        gpsdkPlayerInfo.mPlayerId + ";" +
                        gpsdkPlayerInfo.mPlayerNickName + ";" +
                        gpsdkPlayerInfo.mServerId + ";" +
                        gpsdkPlayerInfo.mServerName);

        // Only the exact string "1" chooses createPlayerInfo, and any other value, including an
        // empty one left by a failed read, sends an update. Both paths report back to
        // mGPUploadPlayerInfoObsv.
        if ("1".equals(isCreate))
        {
            mIGPApi.createPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
        }
        else
        {
            mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
        }
    }

    /**
     * Keys are read in order with the same pattern as uploadPlayerInfo, so the first missing key
     * leaves itself and every later field as an empty string.
     */
    public void pay(JSONObject payData)
    {
        String itemName = "";//商品名字
        String itemDes = "";//商品描述
        String itemPrice = "";//商品价格
        String serialNum = "";//订单号
        String itemId = "";//商品id
        String uid = "";
        String nickName = "";
        String serverId = "";
        String serverName = "";

        try
        {
            itemName = payData.getString("itemName");
            itemDes = payData.getString("itemDes");
            itemPrice = payData.getString("itemPrice");
            serialNum = payData.getString("serialNum");
            itemId = payData.getString("itemId");
            uid = payData.getString("uid");
            nickName = payData.getString("nickName");
            serverId = payData.getString("serverId");
            serverName = payData.getString("serverName");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        //传数据
        GPSDKGamePayment payParam = new GPSDKGamePayment();
        payParam.mItemName = itemName;//商品名
        payParam.mPaymentDes = itemDes;//商品描述
        // itemPrice must be a decimal string such as "6" or "6.5" for Float.parseFloat.
        payParam.mItemPrice = Float.parseFloat(itemPrice);//以球币为单位，1.0表示一球币
        payParam.mItemCount = 1;//固定为1
        payParam.mCurrentActivity = MainActivity.activity;

        payParam.mSerialNumber = serialNum;
        payParam.mItemId = itemId;

        // The millisecond clock makes the pass-through value vary between calls, e.g.
        // "reserved_string_" followed by the current time.
        payParam.mReserved = "reserved_string_" + System.currentTimeMillis();//透传参数

        payParam.mPlayerId = uid;
        payParam.mPlayerNickName = nickName;

        payParam.mServerId = serverId;
        payParam.mServerName = serverName;

        //汇率mRate字段，表示1元=多少球币
        payParam.mRate = 10;

        Log.e("MainActivity", payParam.mReserved);
        // The SDK reports back through mPayObsv, which hands non-null results to showPayResult.
        mIGPApi.buy(payParam, mPayObsv);
    }

    /**
     * The API that GPApiFactory handed out, or null before its callback.
     */
    public IGPApi getIGPApi()
    {
        return mIGPApi;
    }

    /**
     * This only notifies the game and does not start an SDK login itself.
     */
    public void relogin()
    {
        ExternalManager.inst().sendRelogin();
    }

    /**
     * Nothing happens when getAPI's callback has not yet supplied the API. Otherwise the outcome
     * arrives in mExitObsv.
     */
    public void exit()
    {
        if (mIGPApi != null)
        {
            mIGPApi.exit(mExitObsv);
        }
    }


    /**
     * Returns the same instance on every call after the first one creates it.
     */
    public static GuoPanManager inst()
    {
        if (_instance == null)
            _instance = new GuoPanManager();
        return _instance;
    }

    /**
     * Only code 0 sets mIsInitSuc, and nothing here resets it. Codes 1 to 3 (network error, config
     * error, update required) and any other code only log, so login stays blocked and initSDK may
     * be called again.
     */
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv()
    {

        @Override
        public void onInitFinish(GPSDKInitResult initResult)
        {
            Log.i("MainActivity", "GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
            // Logs only whether a token exists, never its value.
            Log.i("MainActivity", "loginToken" + (mIGPApi.getLoginToken() != null ? " ***" : " null"));
            switch (initResult.mInitErrCode)
            {
                case 0:
                    Log.d("MainActivity", "初始化回调:初始化成功");
                    mIsInitSuc = true;
                    break;
                case 1:
                    Log.d("MainActivity", "初始化回调:初始化网络错误");
                    break;
                case 2:
                    Log.d("MainActivity", "初始化回调:初始化配置错误");
                    break;
                case 3:
                    Log.d("MainActivity", "初始化回调:游戏需要更新");
                    break;
            }
        }
    };

    private IGPUserObsv mUserObsv = new IGPUserObsv()
    {
        @Override
        public void onFinish(GPUserResult result)
        {
            // Code 0 sends the uid and token. A failure sends an empty object, as a login before
            // init does; an unknown code sends nothing.
            switch (result.mErrCode)
            {
                case 0:

                    Log.d("MainActivity", "登录回调:登录成功");
                    Log.d("MainActivity", "uid: " + mIGPApi.getLoginUin());
                    Log.d("MainActivity", "token: " + (mIGPApi.getLoginToken() != null ? "***" : null));

                    JSONObject loginData = new JSONObject();
                    try
                    {
                        // The uid and token are read from the API after the callback instead of
                        // from result.
                        loginData.put("uid", mIGPApi.getLoginUin());
                        loginData.put("token", mIGPApi.getLoginToken());
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    ExternalManager.inst().sendLoginResult(loginData);
                    break;

                case 1:

                    Log.d("MainActivity", "登录回调:登录失败");
                    ExternalManager.inst().sendLoginResult(new JSONObject());
                    break;

            }
        }
    };

    /**
     * The result is checked on the UI thread via runOnUiThread. Success and failure are only
     * logged, and nothing is reported to the game.
     */
    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv()
            {
                @Override
                public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult)
                {
                    MainActivity.activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (gpUploadPlayerInfoResult.mResultCode == 0)
                            {
                                Log.d("MainActivity", "上报数据回调:成功");

                            }
                            else
                            {
                                Log.d("MainActivity", "上报数据回调:失败");
                            }
                        }
                    });
                }
            };

    private IGPPayObsv mPayObsv = new IGPPayObsv()
    {
        @Override
        public void onPayFinish(GPPayResult payResult)
        {
            // A null result is dropped, so the game receives no pay result for that purchase.
            if (payResult != null)
                showPayResult(payResult);
        }
    };

    private IGPExitObsv mExitObsv = new IGPExitObsv()
    {
        @Override
        public void onExitFinish(GPExitResult exitResult)
        {
            // Only code 1 ends the process with System.exit(0). Codes 6, 7 and any other value
            // only log, or do nothing.
            switch (exitResult.mResultCode)
            {
                //调用退出弹框失败，一般不会出现此错误
                case 6:
                    Log.d("MainActivity", "退出回调:调用退出弹框失败");
                    break;
                //调用退出游戏，请执行退出游戏的逻辑
                case 1:
                    Log.d("MainActivity", "退出回调:调用退出游戏，请执行退出逻辑");
                    System.exit(0);
                    break;
                //调用关闭退出弹框
                case 7:
                    Log.d("MainActivity", "退出回调:调用关闭退出弹框");
                    break;
            }
        }

    };

    /**
     * Every code, known or not, is forwarded to ExternalManager as the raw code plus a message;
     * for example, code 4 sends (4, "用户取消"). The default branch appends result.toString(), so
     * unexpected codes still carry the SDK's details.
     */
    void showPayResult(GPPayResult result)
    {
        switch (result.mErrCode)
        {
            case 0:
                Log.d("MainActivity", "支付回调:购买成功");
                ExternalManager.inst().sendPayResult(result.mErrCode, "支付成功");
                break;
            case -2:
                Log.d("MainActivity", "支付回调:参数错误");
                ExternalManager.inst().sendPayResult(result.mErrCode, "参数错误");
                break;
            case -1:
                Log.d("MainActivity", "支付回调:无登录");
                ExternalManager.inst().sendPayResult(result.mErrCode, "无登录");
                break;
            case 3:
                Log.d("MainActivity", "支付回调:该订单已经完成");
                ExternalManager.inst().sendPayResult(result.mErrCode, "该订单已经完成");
                break;
            case 4:
                Log.d("MainActivity", "支付回调:用户取消");
                ExternalManager.inst().sendPayResult(result.mErrCode, "用户取消");
                break;
            case 1:
                Log.d("MainActivity", "支付回调:用户被限制");
                ExternalManager.inst().sendPayResult(result.mErrCode, "用户被限制");
                break;
            case 2:
                Log.d("MainActivity", "支付回调:余额不足");
                ExternalManager.inst().sendPayResult(result.mErrCode, "余额不足");
                break;
            case 5:
                Log.d("MainActivity", "支付回调:服务器错误");
                ExternalManager.inst().sendPayResult(result.mErrCode, "服务器错误");
                break;
            case 1000:
                Log.d("MainActivity", "支付回调:其他错误");
                ExternalManager.inst().sendPayResult(result.mErrCode, "其他错误");
                break;
            case 6:
                Log.d("MainActivity", "支付回调:后台正在轮循购买");
                ExternalManager.inst().sendPayResult(result.mErrCode, "后台正在轮循购买");
                break;
            case 7:
                Log.d("MainActivity", "支付回调:后台购买成功");
                ExternalManager.inst().sendPayResult(result.mErrCode, "后台购买成功");
                break;
            case 8:
                Log.d("MainActivity", "支付回调:后台购买超时");
                ExternalManager.inst().sendPayResult(result.mErrCode, "后台购买超时");
                break;

            case 9:
                Log.d("MainActivity", "支付回调:登录态失效");
                ExternalManager.inst().sendPayResult(result.mErrCode, "登录态失效");
                break;

            default:
                Log.d("MainActivity", "支付回调:未知错误 " + result.toString());
                ExternalManager.inst().sendPayResult(result.mErrCode, "未知错误" + result.toString());
                break;
        }
    }
}
