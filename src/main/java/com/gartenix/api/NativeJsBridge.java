/*
 * Connects the game engine's script side with the Android activity. Most methods are static
 * pass-throughs to static AppActivity methods, covering errors, saves, login, links, ads and exit.
 * The two invokeJs overloads run the other way: they turn a function name and an argument into one
 * JavaScript call string, which Cocos2dxJavascriptJavaBridge evaluates. Before that, escapeJs
 * makes the argument fit inside single quotes.
 */
package com.gartenix.api;

import android.text.TextUtils;

import com.gartenix.consts.GameConstants;
import com.gartenix.hangupking.ui.AppActivity;
import com.gartenix.util.JsonUtil;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeJsBridge {
    private static String TAG = "NativeJsBridge";


    /**
     * 主动打开一个错误提示
     */
    public static void openErrorDialog(String errorText) {
        AppActivity.showErrorDialog(errorText);
    }

    /**
     * 传json给游戏
     */
    public static int invokeJs(final String functionName, final Map<String, Object> params) {
        // A null or empty name returns -1 at once; -1 also comes back when evaluation throws, so a
        // caller cannot tell the two cases apart.
        if (TextUtils.isEmpty(functionName)) {
            return -1;
        }
        // The argument is passed as one single-quoted string: name "onAd" with params {"a":1}
        // evaluates onAd('{"a":1}'), so the JS side must parse it. escapeJs keeps the JSON's
        // backslashes, quotes and line breaks inside that string.
        String str = functionName + "('" + escapeJs(JsonUtil.toJson(params)) + "')";
        try {
            return Cocos2dxJavascriptJavaBridge.evalString(str);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 传字符串给游戏
     */
    public static int invokeJs(final String functionName, final String params) {
        if (TextUtils.isEmpty(functionName)) {
            return -1;
        }
        // Same call shape as the map overload, but the text is sent as given and only escaped:
        // name onAd with params ok evaluates onAd('ok'), and a null params becomes onAd('null').
        String str = functionName + "('" + escapeJs(params) + "')";
        try {
            return Cocos2dxJavascriptJavaBridge.evalString(str);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 转义成单引号js字符串里的内容
     */
    private static String escapeJs(String text) {
        // Backslashes are doubled first so the ones added next for quotes and line breaks are not
        // doubled again: it's becomes it\'s. String.valueOf turns null into the text null. U+2028
        // and U+2029 are escaped because JavaScript has treated them as line terminators that
        // cannot stand raw in a quoted string.
        return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * 获取渠道号
     */
    public static int getChannel() {
        // The channel number given to the game is GameConstants.appType, not the field named
        // channel.
        return GameConstants.appType;
    }

    /**
     * 获取版本号
     */
    public static String getVersion() {
        return AppActivity.getAppVersionName();
    }

    /**
     * 获取测试分组名
     */
    public static String getTestPlan() {
        return AppActivity.getTestPlanInfo();
    }

    /**
     * java端保存数据
     */
    public static void saveData(String jsonStr) {
        AppActivity.saveData(jsonStr);
    }

    /**
     * java端保存mapdata
     */
    public static void saveMapData(String jsonStr) {
        AppActivity.saveMapData(jsonStr);
    }

    /**
     * java端读取数据同步
     */
    public static String readSavedData(String key) {
        return AppActivity.readSavedData(key);
    }

    /**
     * java端读取mapdata
     */
    public static String readSavedMapData(String key) {
        return AppActivity.readSavedMapData(key);
    }

    /**
     * java端读取mapdata异步
     */
    public static void readSavedMapDataAsync(String key) {
        AppActivity.readSavedMapDataAsync(key);
    }

    /**
     * 设置取时间的源url
     *
     * @param url 源url
     */
    public static void setNetTimeSourceUrl(String url) {
        AppActivity.startTimeSync(url);
    }

    /**
     * 游戏初始化
     */
    public static void initGame(String strInitParams) {
        AppActivity.initGame(strInitParams);
    }

    public static void login(String gameData) {
        AppActivity.login(gameData);
    }

    public static void logout() {
        AppActivity.logout();
    }

    public static void openUrl(String url) {
        AppActivity.openExternalLink(url);
    }

    public static void checkOrders() {
    }

    public static void showAd(String adType, String adid, String callid) {
        AppActivity.playRewardAd(adType, adid, callid);
    }

    public static void exitGame() {
        AppActivity.exitGame();
    }

    public static void preloadAds(String adTypes){
        AppActivity.preloadRewardAds(adTypes);
    }
}
