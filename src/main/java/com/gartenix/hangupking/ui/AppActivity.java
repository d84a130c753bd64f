/*
 * Bridges a Cocos2d-x JavaScript game to Android services. JS calls the static methods here to
 * initialise the SDKs, log in through the TapTap login SDK and its anti-addiction kit, keep a
 * server-based clock, play rewarded ads, and read or write save files on external storage. Results
 * go back to JS by name through callJsValue and callJsObject, which post NativeJsBridge.invokeJs
 * onto the GL thread. The static methods reach the activity through the static instance set in
 * onCreate, so they need onCreate to have run first. Saves use a busy flag and a single pending
 * slot for each kind, which keeps writes of one kind one at a time.
 */
package com.gartenix.hangupking.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TToast;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.gartenix.api.NativeJsBridge;
import com.gartenix.consts.GameConstants;
import com.gartenix.hangupking.manager.RewardAdManager;
import com.gartenix.hangupking.ui.dialog.AlertDialog;
import com.gartenix.sdk.AdSdkManager;
import com.gartenix.sdk.SdkInitializer;
import com.gartenix.util.CryptoUtil;
import com.gartenix.util.FileUtil;
import com.gartenix.util.IntentUtil;
import com.gartenix.util.JsonUtil;
import com.gartenix.util.PackageUtil;
import com.gartenix.util.PermissionUtil;
import com.gartenix.util.RandomUtil;
import com.gartenix.util.SignUtil;
import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.TapLoginHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * One activity serves both as the Cocos2d-x host and as the target of every static bridge call;
 * the lifecycle overrides forward to SDKWrapper and also keep inBackground, the timers and the ad
 * manager in step.
 */
public class AppActivity extends Cocos2dxActivity{
    /**
     * Assigned in onCreate before anything else; every static entry point dereferences it, so a
     * call that arrives before onCreate fails.
     */
    private static AppActivity instance = null;
    /**
     * Passed unchanged as the type argument of every RewardAdManager.requestAd call.
     */
    private int adType = 2;
    private RewardAdManager adManager;
    /**
     * Set by playRewardAd and echoed as adId in each AdManager.onGotAward payload, so a reward
     * always reports the id of the most recent play request.
     */
    public static String currentAdId;
    private static TTAdNative adNative;

    private static String TAG = AppActivity.class.getCanonicalName();

    //服务器时间
    private static List<URL> serverUrls = new ArrayList<>();
    /**
     * Starts at the local clock when the class loads; the net-time task overwrites it each second
     * and the clock task reads it, each from its own Timer thread.
     */
    private static long serverTime = System.currentTimeMillis();
    /**
     * Asset paths taken from initGame; they stay null when that key is absent, and loadMd5Files
     * then returns null.
     */
    private static List<String> md5Files = null;
    /**
     * Shared by showErrorDialog so that a dialog that is still showing gets its message replaced
     * instead of a second dialog being stacked.
     */
    private static  AlertDialog alertDialog = null;

    /**
     * Static, so preloadRewardAds preloads at most once per process, counting only calls that
     * carry a non-empty id list.
     */
    private static boolean rewardRequested = false;

    //保存游戏数据
    private static String dataFolderName = "Superfactory";
    /**
     * File names are prefix plus ids. For uid "42" the main save is
     * Superfactory/g_spfactory_udata_42, its backup g_spfactory_udata_42_s, and its PB file
     * PB_Comn_42.
     */
    private static String userDataPrefix = "g_spfactory_udata_";
    private static String pbDataPrefix = "PB_Comn_";

    /**
     * For mid "3" and uid "42" the map save is g_spfactory_umdata_3_42, its backup
     * g_spfactory_umdata_3_42_s, and its PB file PB_Map_3_42; PB files never get a backup copy.
     */
    private static String mapDataPrefix = "g_spfactory_umdata_";
    private static String pbMapPrefix = "PB_Map_";
    private static String backupSuffix = "_s";

    /**
     * True from onPause until onResume; while it is true, writeBackupData and writeMapBackup
     * return without writing, so backups can lag behind the main files.
     */
    private boolean inBackground = false;

    /**
     * Holds only the newest save that arrived while a write was running; a second arrival
     * overwrites the first, and the overwritten request is never written and never gets a
     * callback.
     */
    private static String pendingSaveData = null;
    private static boolean savingData = false;

    private static String pendingMapSaveData = null;
    private static boolean savingMapData = false;

    /**
     * Entry point from JS. The JSON must carry a boolean needPermission, since a missing value
     * fails the unboxing cast. When a permission is missing, the method returns without reporting,
     * and JS hears back only when onRequestPermissionsResult later runs initSdk.
     */
    public static void initGame(String data){
        Log.v(TAG, "------请求初始化游戏----------------:" + data);
        Map<?, ?> initParams = JsonUtil.toMap(data);
        boolean needPermission = (boolean) initParams.get("needPermission");
        // Stored before the permission check so that initSdk, when it runs later from the
        // permission callback, can still load these assets.
        md5Files = (List<String>) initParams.get("md5files");
        if (needPermission){
            if (!PermissionUtil.hasPermissions(instance, PermissionUtil.PERMISSIONS)){
                return;
            }
        }
        Map<String, Object> initResult = new HashMap<>();
        // In this bridge, errorCode 1 means success; failure paths use -1, and a permission denial
        // uses 90001.
        initResult.put("errorCode", 1);
        initSdk(initResult);
    }

    /**
     * 初始化SDK
     */
    private static void initSdk(Map<String, Object> initResult){
        Log.v(TAG, "------初始化taptap防沉迷----------------");
        TapLoginHelper.init(instance, "YOUR_TAPTAP_CLIENT_ID");
        initAntiAddictionUi();

        SdkInitializer.init(instance);
        initResult.put("channel", GameConstants.channel);
        initResult.put("versionName", getAppVersionName());
        initResult.put("versionCode", PackageUtil.getVersionCode(instance));
        initResult.put("md5files", loadMd5Files(md5Files));
        initResult.put("sign", SignUtil.getSign(instance));
        instance.callJsObject("NativeManager.onGameInitCall", initResult);

        AdSdkManager.getInstance().requestPermissionIfNecessary(instance);
        adNative = AdSdkManager.getInstance().createAdNative(instance.getApplicationContext());
    }

    /**
     * Replaces the whole list. Malformed entries are logged and dropped, so a list with no valid
     * URL leaves updateServerTime on the local clock.
     */
    private static void setServerUrls(List<String> servers){
        serverUrls.clear();
        for (String s:servers){
            try {
                URL url = new URL(s);
                serverUrls.add(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    private Timer netTimeTimer = null;
    private TimerTask netTimeTask = null;
    private Timer clockTimer = null;
    private TimerTask clockTask = null;
    /**
     * Cancels any earlier timers first so that repeated startTimeSync calls do not stack up. A
     * Timer runs its tasks one at a time on one thread, so the blocking network fetch and the
     * one-second push to JS sit on separate timers. A slow server therefore delays only the
     * fetches, while the push keeps sending the last known value.
     */
    private void startTimers(){
        if (netTimeTimer != null){
            netTimeTimer.cancel();
            netTimeTimer = null;
        }
        if (clockTimer != null){
            clockTimer.cancel();
            clockTimer = null;
        }
        netTimeTimer = new Timer();
        netTimeTask = new TimerTask() {
            @Override
            public void run() {
                updateServerTime();
            }
        };
        // Fixed-delay schedule: the first fetch runs after 1000 ms, and each later fetch runs 1000
        // ms after the previous one ends, however long the connection took.
        netTimeTimer.schedule(netTimeTask, 1000, 1000);

        clockTimer = new Timer();
        clockTask = new TimerTask() {
            @Override
            public void run() {
                // Sends the epoch milliseconds as a decimal string, e.g. "1700000000000", through
                // the string variant of the bridge.
                instance.callJsValue("NativeManager.onTimeChangedCall", String.valueOf(serverTime));
            }
        };
        clockTimer.schedule(clockTask, 1000, 1000);
    }

    // takes the time from the Date header of a random server, or the local clock when none is set
    public static void updateServerTime(){
        try {
            if (serverUrls.size() > 0){
                URL url = serverUrls.get(RandomUtil.nextInt(0, serverUrls.size()));
                URLConnection conn = url.openConnection();
                conn.connect();
                serverTime = conn.getDate();
            }else{
                serverTime = System.currentTimeMillis();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The JS engine runs on the GL thread, so calls from timer, save or UI threads are posted
     * there instead of invoking the bridge directly; the payload goes out as the raw string.
     */
    private void callJsValue(String fun,String jsonString){
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                NativeJsBridge.invokeJs(fun, jsonString);
            }
        });
    }

    /**
     * Same GL-thread hop as callJsValue, but the map is handed to NativeJsBridge to serialise.
     */
    private void callJsObject(String fun, Map<String, Object> map){
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                NativeJsBridge.invokeJs(fun, map);
            }
        });
    }

    /**
     * When a cached token with a kid exists, the TapTap login UI is skipped and the anti-addiction
     * check starts at once. Otherwise a callback is registered before startTapLogin with the
     * public_profile scope. Success reaches JS only later, when the anti-addiction callback
     * reports 500 and notifyLoginSuccess runs; error and cancel report errorCode -1 right away.
     */
    public static void login(String accessToken){
        AccessToken token = TapLoginHelper.getCurrentAccessToken();
        if ((token != null) && token.kid != null) {
            startAntiAddictionKit();
        } else {
            TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                @Override
                public void onLoginSuccess(AccessToken accessToken) {
                    Log.d(TAG, "TapTap authorization succeed");
                    Log.v(TAG, "------taptap登录成功，启动防沉迷检测----------------");

                    AppActivity.startAntiAddictionKit();
                }

                @Override
                public void onLoginError(AccountGlobalError error) {
                    Log.d(TAG, "TapTap authorization failed. cause: " + error.getMessage());
                    Map<String, Object> data = new HashMap<>();
                    data.put("errorCode", -1);
                    data.put("msg", "登录失败，" + error.getMessage());
                    instance.callJsObject("NativeManager.onLoginCall", data);
                }

                @Override
                public void onLoginCancel() {
                    Log.d(TAG, "TapTap authorization cancelled");
                    Map<String, Object> data = new HashMap<>();
                    data.put("errorCode", -1);
                    data.put("msg", "登录已取消");
                    instance.callJsObject("NativeManager.onLoginCall", data);
                }
            });

            TapLoginHelper.startTapLogin(instance, "public_profile");
        }
    }

    /**
     * Logs out of both TapTap and the anti-addiction kit, then always reports errorCode 1, since
     * neither call returns a result here.
     */
    public static void logout(){
        //TapTap登出
        TapLoginHelper.logout();
        //防沉迷登出
        AntiAddictionUIKit.logout();
        Map<String, Object> data = new HashMap<>();
        data.put("errorCode", 1);
        instance.callJsObject("NativeManager.onLogoutCall", data);
    }

    /**
     * Uses the openid of the current TapTap profile as the anti-addiction user id, so it needs a
     * profile from a completed login.
     */
    static private void startAntiAddictionKit() {
        String userId = TapLoginHelper.getCurrentProfile().getOpenid();
        AntiAddictionUIKit.startup(instance, true, userId);
    }


    /**
     * Reacts to anti-addiction events by integer code. Only 500 finishes login by sending the
     * token to JS. On 1030, confirming the dialog exits the game; on 9002, confirming restarts the
     * check; on 1095 both buttons just close the dialog. Any other code is only logged.
     */
    static private void initAntiAddictionUi() {
        String clientId = "YOUR_TAPTAP_CLIENT_ID";
        Config config = new Config.Builder()
                .withClientId(clientId) // 设置 client id
                .showSwitchAccount(false) // 设置是否展示切换账号按钮
                .build();

        AntiAddictionUIKit.init(instance, config, new AntiAddictionUICallback() {
            @Override
            public void onCallback(int code, Map<String, Object> data) {
                if (data != null) {
                    Log.d(TAG, data.toString());
                    Log.d(TAG, String.valueOf(code));

                }
                switch (code){
                    case 1001:
                        // 1001: 防沉迷实名认证过程中点击了切换账号按钮
                        Log.d(TAG, "防沉迷实名认证过程中点击了切换账号按钮");
                        break;

                    case 500:
                        //防沉迷登陆成功
                        Log.d(TAG, "防沉迷登陆成功");
                        notifyLoginSuccess(TapLoginHelper.getCurrentAccessToken());
                        break;

                    case 1000:
                        //防沉迷登出
                        Log.d(TAG, "防沉迷的登出");
                        break;

                    case 1030:
                        // 未成年玩家无法进行游戏
                        Log.d(TAG, "防沉迷未成年玩家无法进行游戏");
                        // The dialog text is the callback's data map rendered with toString.
                        AlertDialog dialog = new AlertDialog(instance);
                        dialog.setMessage(data.toString())
                                .setTitle("提示")
                                .setPositiveButton("确定")
                                .setCancelable(true)
                                .setCallback(new AlertDialog.AlertDialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        exitGame();
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }
                                }).show();

                        break;

                    case 1095:
                        //防沉迷未成年允许游戏弹窗
                        Log.d(TAG, "防沉迷未成年允许游戏弹窗");

                        AlertDialog  dialog1 = new AlertDialog(instance);
                        dialog1.setMessage(data.toString())
                                .setTitle("提示")
                                .setPositiveButton("确定")
                                .setCancelable(true)
                                .setCallback(new AlertDialog.AlertDialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        dialog1.dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog1.dismiss();
                                    }
                                }).show();
                        break;

                    case 9002:
                        // 9002: 防沉迷实名认证过程中点击了关闭实名窗
                        Log.d(TAG, "防沉迷实名认证过程中点击了关闭实名窗");

                        AlertDialog  dialog2 = new AlertDialog(instance);
                        dialog2.setMessage("游戏需要实名认证后才能进入哦~")
                                .setTitle("提示")
                                .setPositiveButton("立即实名")
                                .setCancelable(true)
                                .setCallback(new AlertDialog.AlertDialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        dialog2.dismiss();
                                        startAntiAddictionKit();

                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog2.dismiss();
                                    }
                                }).show();

                        break;

                }
            }
        });
    }


    /**
     * Copies five token fields into a nested "obj" map, so JS gets plain strings instead of the
     * SDK object. JS is notified first, and enterGame is called afterwards.
     */
    private static void notifyLoginSuccess(AccessToken accessToken){
        Map<String, Object> data = new HashMap<>();
        data.put("errorCode", 1);

        Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put("kid", accessToken.kid);
        tokenMap.put("access_token", accessToken.access_token);
        tokenMap.put("token_type", accessToken.token_type);
        tokenMap.put("mac_key", accessToken.mac_key);
        tokenMap.put("mac_algorithm", accessToken.mac_algorithm);

        data.put("obj", tokenMap);
        instance.callJsObject("NativeManager.onLoginCall", data);
        Log.v(TAG, "------taptap防沉迷检测完成，进入游戏----------------");
        AntiAddictionUIKit.enterGame();
    }

    //关闭游戏
    public static void exitGame(){
        AntiAddictionUIKit.leaveGame();
        instance.finish();
    }

    /**
     * Reads each listed asset fully into text, keyed by its path. An asset that fails to open or
     * read is logged and left out, so the map can have fewer entries than the list; a null list
     * gives null.
     */
    private static Map<String, String> loadMd5Files(List<String> files){
        if (files == null){
            return null;
        }
        Map<String, String> map = new HashMap<>();
        AssetManager am = instance.getResources().getAssets();
        InputStream is = null;
        for (String f: files){
            try {
                is = am.open(f);
                String mf = FileUtil.readStream(is);
                map.put(f, mf);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream even when readStream throws part way
                // through.
                if (is != null){
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return map;
    }

    /**
     * Runs on the UI thread because a dialog can only be shown there. When a dialog is already
     * showing, it is reused and only its text and buttons are reset; otherwise a new one is
     * created. Confirming exits the game.
     */
    public static void showErrorDialog(String message){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (alertDialog == null || !alertDialog.isShowing()){
                    alertDialog = new AlertDialog(instance);
                }
                alertDialog.setMessage(message)
                        .setTitle("异常提示")
                        .setPositiveButton("关闭游戏")
                        .setCancelable(true)
                        .setCallback(new AlertDialog.AlertDialogCallback() {
                            @Override
                            public void onConfirm() {
                                exitGame();
                            }

                            @Override
                            public void onCancel() {
                                alertDialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }


    /**
     * Root of every save path; every read and write here joins it with dataFolderName.
     */
    public static String getStoragePath(){
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    //外链
    public static void openExternalLink(String url){
        IntentUtil.openUrl(instance, url);
    }


    /**
     * Builds two listeners that differ only in log text: one for the first viewing and one for the
     * SDK's play-again round. The rewardItem custom data decides the path. With GroMore
     * server-side verification, rewardVerify can refuse the reward, and gromoreExtra becomes the
     * orderId. With client-side verification, verified stays true and orderId stays empty.
     */
    public void initRewardListeners() {
        //reward ad listener
        rewardListener = new GMRewardedAdListener() {
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                String adnName = "";
                String extra = "";
                boolean verified = true;
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    Boolean isGroMoreServerSideVerify = (Boolean) customData.get("isGroMoreServerSideVerify");
                    // Compares the boxed flag only after the null check, so a missing key counts
                    // as client-side verification.
                    if (isGroMoreServerSideVerify != null && isGroMoreServerSideVerify == true) {
                        //gromore服务端验证
                        verified = rewardItem.rewardVerify();
                        //开发者服务器回传的reason
                        Integer reason = (Integer)customData.get("reason");
                        if (reason != null) {
                            Logger.d(TAG,
                                    "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                        }
                        //gromore服务端验证异常时的错误信息
                        Integer errorCode = (Integer)customData.get("errorCode");
                        if (errorCode != null) {
                            String errorMsg = (String)customData.get("errorMsg");
                            Logger.d(TAG,
                                    "rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：" +
                                            "errorCode:" + errorCode +", errMsg: " + errorMsg);
                        }
                        //extra,开发者通过AdSlot传入的extra信息
                        extra = (String) customData.get("gromoreExtra");
                        Logger.d(TAG,
                                "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，" +
                                        "extra:" + extra);

                        //gromore服务端验证产生的transId
                        String transId = (String) customData.get("transId");
                        Logger.d(TAG,
                                "rewardItem, gromore服务端验证产生的transId，" +
                                        "一次广告播放会产生的唯一的transid: " + transId
                        );
                    } else {
                        //客户端奖励验证
                        adnName = (String) customData.get("adnName");
                        Log.v(TAG, "------未开启GroMore的服务端激励验证------------adnName:" + adnName);
                        // A switch on a null String throws, so a null or empty adnName is mapped
                        // to "" and falls to default.
                        switch (TextUtils.isEmpty(adnName) ? "" : adnName) {
                            case "gdt":
                                //广点通奖励回调内容
                                Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                break;
                            default:
                                break;
                        }
                    }
                }

                // A refused verification returns without any message to JS, so the game gets no
                // award and no failure notice.
                if (!verified) {
                    Log.d(TAG, "onRewardVerify, server side verification not passed");
                    return;
                }

                // Success payload: adId is the id JS passed to playRewardAd (not the gid
                // override), orderId is the server-side extra or "", and errorCode is 1.
                Log.v(TAG, "------广告触发奖励------------");
                Map<String,  Object> data = new HashMap<>();
                data.put("adId", currentAdId);
                data.put("orderId", extra);
                data.put("errorCode", 1);
                data.put("errorMsg", "");
                instance.callJsObject("AdManager.onGotAward", data);
                Log.d(TAG, "onRewardVerify");
            }

            @Override
            public void onSkippedVideo() {
            }
            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
                TToast.show(AppActivity.this, "激励onVideoError！");
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");
            }

            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow");
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                // A null error is ignored, since it carries no code or message to show.
                if (adError == null){
                    return;
                }
                TToast.show(AppActivity.this, "激励onRewardedAdShowFail！ errCode: "
                        + adError.code + ", errMsg: " + adError.message);
                Log.d(TAG, "onRewardedAdShowFail, errCode: "
                        + adError.code + ", errMsg: " + adError.message);
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed");
            }

        };

        // The play-again round sends its reward through the same AdManager.onGotAward call with
        // the same currentAdId, so JS cannot tell the two rounds apart from the payload.
        rewardPlayAgainListener = new GMRewardedAdListener() {
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                String adnName = "";
                String extra = "";
                boolean verified = true;
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    Boolean isGroMoreServerSideVerify = (Boolean) customData.get("isGroMoreServerSideVerify");
                    if (isGroMoreServerSideVerify != null && isGroMoreServerSideVerify == true) {
                        //gromore服务端验证
                        verified = rewardItem.rewardVerify();
                        //开发者服务器回传的reason
                        Integer reason = (Integer)customData.get("reason");
                        if (reason != null) {
                            Logger.d(TAG,
                                    "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                        }
                        //gromore服务端验证异常时的错误信息
                        Integer errorCode = (Integer)customData.get("errorCode");
                        if (errorCode != null) {
                            String errorMsg = (String)customData.get("errorMsg");
                            Logger.d(TAG,
                                    "rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：" +
                                            "errorCode:" + errorCode +", errMsg: " + errorMsg);
                        }
                        //extra,开发者通过AdSlot传入的extra信息
                        extra = (String) customData.get("gromoreExtra");
                        Logger.d(TAG,
                                "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，" +
                                        "extra:" + extra);

                        //gromore服务端验证产生的transId
                        String transId = (String) customData.get("transId");
                        Logger.d(TAG,
                                "rewardItem, gromore服务端验证产生的transId，" +
                                        "一次广告播放会产生的唯一的transid: " + transId
                        );
                    } else {
                        //客户端奖励验证
                        adnName = (String) customData.get("adnName");
                        Log.v(TAG, "------未开启GroMore的服务端激励验证------------adnName:" + adnName);
                        switch (TextUtils.isEmpty(adnName) ? "" : adnName) {
                            case "gdt":
                                //广点通奖励回调内容
                                Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                break;
                            default:
                                break;
                        }
                    }
                }

                if (!verified) {
                    Log.d(TAG, "onRewardVerify---play again, server side verification not passed");
                    return;
                }

                Log.v(TAG, "------广告触发奖励------------");
                Map<String,  Object> data = new HashMap<>();
                data.put("adId", currentAdId);
                data.put("orderId", extra);
                data.put("errorCode", 1);
                data.put("errorMsg", "");
                instance.callJsObject("AdManager.onGotAward", data);
                Log.d(TAG, "onRewardVerify---play again");
            }

            @Override
            public void onSkippedVideo() {
            }
            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete---play again");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError---play again");
                TToast.show(AppActivity.this, "激励onVideoError！");
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick---play again");
            }

            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow---play again");
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                if (adError == null){
                    return;
                }
                TToast.show(AppActivity.this, "激励onRewardedAdShowFail！ errCode: "
                        + adError.code + ", errMsg: " + adError.message);
                Log.d(TAG, "onRewardedAdShowFail---play again, errCode: "
                        + adError.code + ", errMsg: " + adError.message);
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed---play again");
            }

        };
    }

    /**
     * Set by playRewardAd; onRewardVideoCached shows the ad only while this is true, so a cache
     * event with no pending play request just marks the ad ready.
     */
    private boolean showRewardPending;
    private GMRewardedAdListener rewardListener;
    private GMRewardedAdListener rewardPlayAgainListener;
    /**
     * Set by the load callbacks, and cleared after a show or a failed load so the same ad is not
     * shown twice.
     */
    private boolean rewardAdReady;
    /**
     * initRewardListeners must run first, because showRewardAd attaches those listeners.
     */
    public void initAdManager(){
        initRewardListeners();
        // onRewardVideoAdLoad marks the ad ready but does not show it; the show waits for
        // onRewardVideoCached, which also calls showRewardAd when a play request is pending.
        adManager = new RewardAdManager(this, new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoCached() {
                rewardAdReady = true;
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                if (showRewardPending) {
                    showRewardAd();
                }
            }

            @Override
            public void onRewardVideoAdLoad() {
                rewardAdReady = true;
                Log.e(TAG, "load RewardVideo ad success !");
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                rewardAdReady = false;
                Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
            }
        });
    }

    /**
     * Does the file reads on a new thread and returns nothing. The result arrives later as a JSON
     * string through onReadSavedMapDataCall on the GL thread.
     */
    public static void readSavedMapDataAsync(String values){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String map = readSavedMapData(values);
                instance.callJsValue("NativeManager.onReadSavedMapDataCall", map);
            }
        }).start();
    }

    /**
     * Synchronous read that returns JSON with "data" and "pbData" as stored on disk; nothing is
     * decrypted here. readBackup switches only the main file to its _s copy, e.g. uid "42" reads
     * g_spfactory_udata_42_s, while the PB file is always PB_Comn_42.
     */
    public static String readSavedData(String values){
        Log.v(TAG, "-----------------readSavedData");
        Map<String, String> out = new HashMap<>();
        Map<?, ?> map = JsonUtil.toMap(values);
        String uid = (String) map.get("uid");
        boolean readBackup = map.containsKey("readBackup") ? (boolean) map.get("readBackup"): false;
        String data = FileUtil.readFile(getStoragePath() + "/" + dataFolderName + File.separator
                + userDataPrefix + (readBackup ? (uid + backupSuffix): uid));

        String pbData = FileUtil.readFile(getStoragePath() + "/" + dataFolderName + File.separator
                + pbDataPrefix + uid);
        out.put("data", data);
        out.put("pbData", pbData);
        return JsonUtil.toJson(out);
    }

    /**
     * Same shape as readSavedData for one map. mid is cast to String, so the caller must send it
     * as a JSON string. readBackup again switches only the main map file, never the PB file.
     */
    public static String readSavedMapData(String values){
        Map<String, String> out = new HashMap<>();
        Map<?, ?> map = JsonUtil.toMap(values);
        String uid = (String) map.get("uid");
        String mid = (String) map.get("mid");
        boolean readBackup = map.containsKey("readBackup") ? (boolean) map.get("readBackup"): false;
        String data = FileUtil.readFile(getStoragePath() + "/" + dataFolderName + File.separator
                + mapDataPrefix + mid + "_" + (readBackup ? (uid + backupSuffix): uid));

        String pbData = FileUtil.readFile(getStoragePath() + "/" + dataFolderName + File.separator
                + pbMapPrefix + mid + "_" + uid);
        out.put("data", data);
        out.put("pbData", pbData);
        return JsonUtil.toJson(out);
    }

    /**
     * When a write is running, the request is parked in the single pending slot and replayed after
     * the write finishes. The JSON needs a boolean "sync": true writes on the caller's thread
     * before returning, and false starts a new thread. The busy flag is set before the write
     * starts, so calls that arrive meanwhile are queued.
     */
    public static void saveData(String data) {
        if(savingData){
            pendingSaveData = data;
            return;
        }
        Map<?, ?> map = JsonUtil.toMap(data);
        boolean sync = (boolean) map.get("sync");
        savingData = true;
        if (sync){
            writeSaveData(data);
        }else{
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    writeSaveData(data);
                }
            });
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        }
    }

    /**
     * Same queueing scheme as saveData, with its own flag and pending slot, so a map save and a
     * main save can be written at the same time.
     */
    public static void saveMapData(String data) {
        if(savingMapData){
            pendingMapSaveData = data;
            return;
        }
        Map<?, ?> map = JsonUtil.toMap(data);
        boolean sync = (boolean) map.get("sync");
        savingMapData = true;
        if (sync){
            writeMapData(data);
        }else{
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    writeMapData(data);
                }
            });
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        }
    }

    /**
     * First writes pbData to its own file, which sends its own onSavePBDataCall. It then strips
     * "key" and "pbData" so neither is stored, encrypts the remaining JSON with key, overwrites
     * the main file, and copies the same ciphertext to the backup. Any exception turns the result
     * into -1 with the message. After that it always reports onSaveDataCall, clears the busy flag
     * and replays any pending save.
     */
    private static  void writeSaveData(String data){
        FileOutputStream out = null;
        int errorCode = 1;
        String errorMsg = "";
        try {
            Map<?, ?> map = JsonUtil.toMap(data);
            String uid = (String) map.get("uid");
            String key = (String) map.get("key");
            String pbData = (String) map.get("pbData");
            // A blank or whitespace-only pbData leaves the existing PB file untouched.
            if (pbData != null && pbData.trim().length() > 0){
                savePbData(pbData, uid);
            }

            map.remove("key");
            map.remove("pbData");
            data = JsonUtil.toJson(map);

            String en = CryptoUtil.encrypt(data, key);
            File destDir = new File(getStoragePath() + "/" + dataFolderName);
            if (!destDir.exists()){
                destDir.mkdirs();
            }
            File dataFile = new File(getStoragePath() + "/" + dataFolderName + File.separator
                    + userDataPrefix + uid);
            if (!dataFile.exists()){
                dataFile.createNewFile();
            }
            // FileOutputStream without append truncates the old content, so the file holds only
            // the new ciphertext.
            out = new FileOutputStream(dataFile);
            out.write(en.getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();
            // Reached only after the main file was written, so a failed main write also skips the
            // backup. Failures inside the backup are swallowed and never change errorCode.
            writeBackupData(en, uid);
        } catch (Exception e) {
            errorCode = -1;
            e.printStackTrace();
            errorMsg = e.getMessage();
            if (out != null){
                try {
                    out.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }

        Map<String, Object> res = new HashMap<>();
        res.put("errorCode", errorCode);
        res.put("errorMsg", errorMsg);
        instance.callJsObject("NativeManager.onSaveDataCall", res);
        savingData = false;
        // The slot is cleared before saveData is called again, so the replayed request can itself
        // park a newer one. With sync true, the replay runs on this same thread.
        if(pendingSaveData != null){
            String sd = pendingSaveData;
            pendingSaveData = null;
            saveData(sd);
        }
    }

    /**
     * Writes an exact copy of the main ciphertext to uid plus "_s", the file readSavedData opens
     * when readBackup is true. While the app is paused it does nothing.
     */
    private static void writeBackupData(String data, String uid){
        if(instance.inBackground){
            return;
        }
        FileOutputStream out = null;
        try {
            File destDir = new File(getStoragePath() + "/" + dataFolderName);
            if (!destDir.exists()){
                destDir.mkdirs();
            }
            File dataFile = new File(getStoragePath() + "/" + dataFolderName + File.separator
                    + userDataPrefix + (uid + backupSuffix));
            if (!dataFile.exists()){
                dataFile.createNewFile();
            }
            out = new FileOutputStream(dataFile);
            out.write(data.getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();
        } catch (Exception e) {

            e.printStackTrace();
            if (out != null){
                try {
                    out.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
    }

    /**
     * Mirrors writeSaveData for a map. mid goes through String.valueOf, so a missing mid turns
     * into "null" in the file names. The PB part goes to saveMapPbData, and the result is reported
     * through onSaveMapDataCall before any pending map save is replayed.
     */
    private static  void writeMapData(String data){
        FileOutputStream out = null;
        int errorCode = 1;
        String errorMsg = "";
        try {
            Map<?, ?> map = JsonUtil.toMap(data);
            String uid = (String) map.get("uid");
            String key = (String) map.get("key");
            String mid = String.valueOf(map.get("mid"));
            String pbData = (String) map.get("pbData");
            if (pbData != null && pbData.trim().length() > 0){
                saveMapPbData(pbData, uid, mid);
            }

            map.remove("key");
            map.remove("pbData");
            data = JsonUtil.toJson(map);

            String en = CryptoUtil.encrypt(data, key);
            File destDir = new File(getStoragePath() + "/" + dataFolderName);
            if (!destDir.exists()){
                destDir.mkdirs();
            }
            File dataFile = new File(getStoragePath() + "/" + dataFolderName + File.separator
                    + mapDataPrefix + mid +"_" + uid);
            if (!dataFile.exists()){
                dataFile.createNewFile();
            }
            out = new FileOutputStream(dataFile);
            out.write(en.getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();
            writeMapBackup(en, uid, mid);
        } catch (Exception e) {

            e.printStackTrace();
            errorMsg = e.getMessage();
            if (out != null){
                try {
                    out.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
            errorCode = -1;
        }

        Map<String, Object> res = new HashMap<>();
        res.put("errorCode", errorCode);
        res.put("errorMsg", errorMsg);
        instance.callJsObject("NativeManager.onSaveMapDataCall", res);
        savingMapData = false;
        if(pendingMapSaveData != null){
            String sd = pendingMapSaveData;
            pendingMapSaveData = null;
            saveMapData(sd);
        }
    }

    /**
     * Copies the map ciphertext to the mid_uid_s file. Like writeBackupData, it is skipped while
     * paused and swallows its own errors.
     */
    private static void writeMapBackup(String data, String uid, String mid){
        if(instance.inBackground){
            return;
        }
        FileOutputStream out = null;
        try {
            File destDir = new File(getStoragePath() + "/" + dataFolderName);
            if (!destDir.exists()){
                destDir.mkdirs();
            }
            File dataFile = new File(getStoragePath() + "/" + dataFolderName + File.separator
                    + mapDataPrefix + mid +"_" + (uid + backupSuffix));
            if (!dataFile.exists()){
                dataFile.createNewFile();
            }
            out = new FileOutputStream(dataFile);
            out.write(data.getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();
        } catch (Exception e) {

            e.printStackTrace();
            if (out != null){
                try {
                    out.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
    }

    /**
     * Synchronized on the class, and saveMapPbData uses the same lock, so PB writes from parallel
     * save threads run one at a time. The text is UTF-8 encoded and passed through
     * CryptoUtil.encode, not the per-save key. Null data returns without any callback; otherwise
     * the result is always reported on onSavePBDataCall.
     */
    public static synchronized void savePbData(String data, String uid){
        if(data == null){
            return;
        }
        FileOutputStream out = null;
        int errorCode = 1;
        String errorMsg = "";
        try {
            File destDir = new File(getStoragePath() + "/" + dataFolderName);
            if (!destDir.exists()){
                destDir.mkdirs();
            }
            byte[] d = data.getBytes(StandardCharsets.UTF_8);
            byte[] en = CryptoUtil.encode(d);
            File dataFile = new File(getStoragePath() + "/" + dataFolderName + File.separator
                    + pbDataPrefix + uid);
            if (!dataFile.exists()){
                dataFile.createNewFile();
            }
            out = new FileOutputStream(dataFile);
            out.write(en);
            out.flush();
            out.close();
        } catch (Exception e) {
            errorCode = -1;
            e.printStackTrace();
            errorMsg = e.getMessage();
            if (out != null){
                try {
                    out.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        Map<String, Object> res = new HashMap<>();
        res.put("errorCode", errorCode);
        res.put("errorMsg", errorMsg);
        instance.callJsObject("NativeManager.onSavePBDataCall", res);
    }

    /**
     * Same as savePbData but for the per-map PB file, reporting on onSaveMapPBDataCall; it shares
     * the class lock with savePbData.
     */
    public static synchronized void saveMapPbData(String data, String uid, String mid){
        if(data == null){
            return;
        }
        FileOutputStream out = null;
        int errorCode = 1;
        String errorMsg = "";
        try {
            File destDir = new File(getStoragePath() + "/" + dataFolderName);
            if (!destDir.exists()){
                destDir.mkdirs();
            }
            byte[] d = data.getBytes(StandardCharsets.UTF_8);
            byte[] en = CryptoUtil.encode(d);
            File dataFile = new File(getStoragePath() + "/" + dataFolderName + File.separator
                    + pbMapPrefix + mid + "_" + uid);
            if (!dataFile.exists()){
                dataFile.createNewFile();
            }
            out = new FileOutputStream(dataFile);
            out.write(en);
            out.flush();
            out.close();
        } catch (Exception e) {
            errorCode = -1;
            e.printStackTrace();
            errorMsg = e.getMessage();
            if (out != null){
                try {
                    out.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        Map<String, Object> res = new HashMap<>();
        res.put("errorCode", errorCode);
        res.put("errorMsg", errorMsg);
        instance.callJsObject("NativeManager.onSaveMapPBDataCall", res);
    }

    /**
     * Returns JSON with the build's app type and debug flag, read from GameConstants.
     */
    public static String getTestPlanInfo() {
        Map<String, Object> res = new HashMap<>();
        res.put("testPlan", GameConstants.appType);
        res.put("isTestPlan", GameConstants.debugMode);
        return JsonUtil.toJson(res);
    }

    /**
     * Returns "" when the package lookup fails or no PackageInfo is found, so callers never get
     * null from the failure paths.
     */
    public static String getAppVersionName(){
        String version = "";
        AppActivity activity = AppActivity.instance;

        PackageManager pm = activity.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(activity.getPackageName(), 0);
            if (info != null) {
                version = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Takes a JSON array of ad unit ids. A null or empty array returns before the once-only flag
     * is set, so a later call with ids can still preload. The slot is built muted, with a reward
     * of 3 and custom data for each network, including the gromoreExtra key that onRewardVerify
     * reads on the server-side path.
     */
    public static void preloadRewardAds(String values){
        List<String> adIds = JsonUtil.fromJson(values, List.class);
        if (adIds == null || adIds.size() == 0){
            return;
        }
        if(rewardRequested){
            return;
        }
        rewardRequested = true;
        Map<String, String> customData = new HashMap<>();
        customData.put("pangle", "pangle media_extra");
        customData.put("gdt", "gdt custom data");
        customData.put("ks", "ks custom data");
        customData.put("sigmob", "sigmob custom data");
        customData.put("mintegral", "mintegral custom data");
        customData.put("baidu", "baidu custom data");
        customData.put("gromoreExtra", "gromore serverside verify extra data");
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption()
                        .build())

                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption()
                        .build())
                .setCustomData(customData)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID("user123")
                .setUseSurfaceView(false)

                .setOrientation(2)

                .setBidNotify(true)
                .build();

        // Copies into a new ArrayList so the preload request gets a List of its own, separate from
        // whatever JsonUtil returned.
        List<String> adIdList = new ArrayList<>();
        adIdList.addAll(adIds);
        GMPreloadRequestInfo info = new GMPreloadRequestInfo
                (adSlotRewardVideo, adIdList);

        List<GMPreloadRequestInfo> rewardVideoList = new ArrayList<>();
        rewardVideoList.add(info);
        GMMediationAdSdk.preload(instance, rewardVideoList, 2, 2);

    }

    /**
     * A non-blank gid replaces adId as the unit requested, while currentAdId keeps adId. For
     * example, adId "a1" with gid "g9" loads g9, but the reward reports a1. The show is deferred:
     * showRewardPending lets onRewardVideoCached display the ad once it is cached. adManager only
     * exists if onCreate reached initAdManager.
     */
    public static void playRewardAd(String adId, String gid, String extra) {


        //请求广告权限
        GMMediationAdSdk.requestPermissionIfNecessary(instance);
        Log.v(TAG, "------请求播放广告----------------adId:" + adId);
        currentAdId = adId;
        String codeId = adId;
        if(gid != null && gid.trim().length() > 0){
            codeId = gid;
        }

        instance.showRewardPending = true;
        instance.adManager.requestAd(codeId, instance.adType, extra);

    }

    /**
     * Shows only when a load callback has marked the ad ready and the SDK also reports it ready.
     * Both listeners are attached before showRewardAd so that no reward callback is missed;
     * otherwise a toast explains why nothing plays.
     */
    private void showRewardAd(){
        if(rewardAdReady && adManager != null) {
            GMRewardAd gmRewardAd = adManager.getRewardAd();
            if (gmRewardAd != null && gmRewardAd.isReady() ) {
                gmRewardAd.setRewardAdListener(rewardListener);
                gmRewardAd.setRewardPlayAgainListener(rewardPlayAgainListener);
                adManager.getRewardAd().showRewardAd(this);
                rewardAdReady = false;
            } else {
                TToast.show(this, "当前广告不满足show的条件");
            }
        }else{
            TToast.show(this, "请先加载广告");
        }
    }

    /**
     * Takes a JSON array of URL strings, replaces the server list, then restarts both timers; an
     * empty array leaves the clock on local time.
     */
    public static void startTimeSync(String values){
        List<String> servers = JsonUtil.fromJsonList(values, String.class);
        setServerUrls(servers);
        instance.startTimers();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }



    /**
     * instance is set before the task-root check so that static calls still find an activity. When
     * this is not the task root, the method returns before SDKWrapper and the ad manager are set
     * up, so adManager stays null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if(!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);
        initAdManager();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 color, 16-bit depth, 8-bit stencil
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    /**
     * The timers are cancelled whatever the task state, so no timer thread keeps calling into a
     * destroyed activity. SDK and ad teardown run only for the task root, matching the setup in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netTimeTimer != null){
            netTimeTimer.cancel();
        }
        if (clockTimer != null){
            clockTimer.cancel();
        }
        if(!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
        if (adManager != null) {
            adManager.destroy();
        }
    }

    /**
     * Back-key releases are sent to JS as onAndroidClickKeyBack and then return false, so the base
     * onKeyUp never sees them.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Map<String, Object> map = new HashMap<>();
            map.put("keyCode", KeyEvent.KEYCODE_BACK);
            instance.callJsObject("NativeManager.onAndroidClickKeyBack", map);
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        // Marks the app as paused so that backup writes stop until onResume.
        instance.inBackground = true;
    }

    /**
     * The permission result always reaches initSdk, allowed or not. A denial adds errorCode 90001
     * and a message, so JS learns of it through onGameInitCall while the SDKs still initialise.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case PermissionUtil.REQUEST_CODE:
                Map<String, Object> data = new HashMap<>();
                if (PermissionUtil.isAllGranted(grantResults)){
                    data.put("errorCode", 1);
                }else{
                    data.put("errorCode", 90001);
                    data.put("msg", "游戏存档需要读写存储设备，请赋予读写存储设备的权限。");
                }
                initSdk(data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        // Clears the pause flag, so the next saves write backups again.
        instance.inBackground = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }
}
