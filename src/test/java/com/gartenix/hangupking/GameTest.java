/*
 * Robolectric tests of the bridge calls a game session makes: start-up with and without the
 * storage permission, TapTap login and logout, anti-addiction notices, the error dialog, URL
 * opening, the small getters, invokeJs escaping, and exit. Each test calls a static NativeJsBridge
 * method. It then checks either what JS received, through the base class's log helpers, or what
 * the activity did, through Robolectric shadows.
 */
package com.gartenix.hangupking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.gartenix.api.NativeJsBridge;
import com.gartenix.util.JsonUtil;
import com.gartenix.util.PermissionUtil;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.TapLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends AppTestBase {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    /** The stand-ins keep their state for the process, in static fields. */
    private static Field stubState(Class<?> type, String name) throws Exception {
        // Reflection opens a private static field, so tests can reset or read SDK state. get and
        // set take null as the instance because the field is static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Clicks the newest dialog's positive button, then runs the main looper's pending tasks. This
     * way, work the click posted, such as a JS reply or a finish, has happened before the test
     * checks it.
     */
    private static android.app.AlertDialog clickLatestDialog() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void initGameSendsTheGameItsSettingsAndTheListedAssets() {
        // Lists two md5 files and skips the permission step. Only project.md5 comes back, so a
        // listed file that cannot be read is left out of the map instead of being sent as null.
        NativeJsBridge.initGame("{\"needPermission\":false,\"md5files\":[\"project.md5\",\"missing.md5\"]}");

        Map<String, Object> init = lastJs("NativeManager.onGameInitCall");
        // Whole numbers come back as Long through JsonUtil, hence 1L rather than 1.
        assertEquals(1L, init.get("errorCode"));
        assertEquals(2L, init.get("channel"));
        assertEquals("1.0.0", init.get("versionName"));
        assertEquals(1L, init.get("versionCode"));
        // The listed file's text is sent as is, keyed by its name.
        assertEquals(Collections.singletonMap("project.md5", "res/main.js 5d41402abc4b2a76b9719d911017c592\n"),
                init.get("md5files"));
        assertEquals("", init.get("sign"));
    }

    @Test
    public void initGameAsksForStoragePermissionsAndReportsTheAnswer() {
        // With needPermission true and nothing granted, no init reply is sent yet; the activity
        // asks for the permissions with code 999 instead.
        NativeJsBridge.initGame("{\"needPermission\":true}");

        assertTrue(js("NativeManager.onGameInitCall").isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(999, request.requestCode);
        assertArrayEquals(PermissionUtil.PERMISSIONS, request.requestedPermissions);

        // Calling the activity's result method directly plays the user's answer: both granted
        // gives errorCode 1.
        activity.onRequestPermissionsResult(999, PermissionUtil.PERMISSIONS, new int[]{GRANTED, GRANTED});
        assertEquals(1L, lastJs("NativeManager.onGameInitCall").get("errorCode"));
        // One denial out of two gives errorCode 90001 together with the storage message.
        activity.onRequestPermissionsResult(999, PermissionUtil.PERMISSIONS, new int[]{GRANTED, PackageManager.PERMISSION_DENIED});
        Map<String, Object> denied = lastJs("NativeManager.onGameInitCall");
        assertEquals(90001L, denied.get("errorCode"));
        assertEquals("游戏存档需要读写存储设备，请赋予读写存储设备的权限。", denied.get("msg"));
        // An empty result, as after a cancelled request, is also treated as a denial.
        activity.onRequestPermissionsResult(999, new String[0], new int[0]);
        assertEquals(90001L, lastJs("NativeManager.onGameInitCall").get("errorCode"));

        // With the permissions already granted, initGame replies at once and requests nothing.
        shadowOf(activity.getApplication()).grantPermissions(PermissionUtil.PERMISSIONS);
        NativeJsBridge.initGame("{\"needPermission\":true}");
        assertEquals(1L, lastJs("NativeManager.onGameInitCall").get("errorCode"));
    }

    @Test
    public void loginLogsInOnceKeepsTheTokenAndLogsOut() throws Exception {
        // Clearing the SDK's clientId and logging out returns it to its state before any initGame,
        // so login replies with -1 and a message that starts with the failure prefix.
        stubState(TapLoginHelper.class, "clientId").set(null, null);
        TapLoginHelper.logout();
        NativeJsBridge.login("");
        Map<String, Object> error = lastJs("NativeManager.onLoginCall");
        assertEquals(-1L, error.get("errorCode"));
        assertTrue(((String) error.get("msg")).startsWith("登录失败，"));

        // After initGame, login succeeds, and obj carries the kid, access_token and mac_key of the
        // token the SDK holds.
        NativeJsBridge.initGame("{\"needPermission\":false}");
        NativeJsBridge.login("");
        AccessToken token = TapLoginHelper.getCurrentAccessToken();
        Map<String, Object> login = lastJs("NativeManager.onLoginCall");
        assertEquals(1L, login.get("errorCode"));
        Map<String, Object> obj = (Map<String, Object>) login.get("obj");
        assertEquals(token.kid, obj.get("kid"));
        assertEquals(token.access_token, obj.get("access_token"));
        assertEquals(token.mac_key, obj.get("mac_key"));

        // A second login keeps the same token object yet still replies to JS, for three login
        // replies in all.
        NativeJsBridge.login("");
        assertSame(token, TapLoginHelper.getCurrentAccessToken());
        assertEquals(3, js("NativeManager.onLoginCall").size());
        assertEquals(1L, lastJs("NativeManager.onLoginCall").get("errorCode"));

        // Logout replies 1 and leaves the SDK with no token.
        NativeJsBridge.logout();
        assertEquals(1L, lastJs("NativeManager.onLogoutCall").get("errorCode"));
        assertNull(TapLoginHelper.getCurrentAccessToken());
    }

    @Test
    public void antiAddictionNoticesShowDialogsThatVerifyAgainOrExit() throws Exception {
        // Login registers the anti-addiction callback, so it runs first. The test then takes the
        // registered callback from the kit's static field and calls it directly.
        NativeJsBridge.initGame("{\"needPermission\":false}");
        NativeJsBridge.login("");
        AntiAddictionUICallback kit = (AntiAddictionUICallback) stubState(AntiAddictionUIKit.class, "callback").get(null);
        Map<String, Object> data = new HashMap<>();
        data.put("description", "notice");

        // For 1095, the dialog's message is the data map's toString.
        kit.onCallback(1095, data);
        assertEquals("{description=notice}", shadowOf(clickLatestDialog()).getMessage());
        // 9002 shows a fixed message instead. After both confirms there is one login reply more
        // than before, and the activity is still running.
        kit.onCallback(9002, data);
        assertEquals("游戏需要实名认证后才能进入哦~", shadowOf(clickLatestDialog()).getMessage());
        assertEquals(2, js("NativeManager.onLoginCall").size());
        assertFalse(activity.isFinishing());

        // Confirming the 1030 dialog finishes the activity.
        kit.onCallback(1030, data);
        clickLatestDialog();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorDialogShowsEachErrorAndClosesTheGame() {
        // The title is fixed. A second error reuses the dialog already open and only replaces its
        // message.
        NativeJsBridge.openErrorDialog("first");
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("异常提示", shadowOf(dialog).getTitle());
        NativeJsBridge.openErrorDialog("second");

        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("second", shadowOf(dialog).getMessage());
        assertEquals("关闭游戏", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // The one button closes the game by finishing the activity.
        clickLatestDialog();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smallCallsAnswerAndExitGameFinishes() {
        // openUrl starts an ACTION_VIEW intent with the URL as its data. The shadow records the
        // intent instead of launching anything.
        NativeJsBridge.openUrl("https://example.com/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());

        assertEquals(2, NativeJsBridge.getChannel());
        assertEquals("1.0.0", NativeJsBridge.getVersion());
        Map<String, Object> plan = JsonUtil.toMap(NativeJsBridge.getTestPlan());
        assertEquals(2L, plan.get("testPlan"));
        assertEquals(false, plan.get("isTestPlan"));
        // An empty function name returns -1 and evaluates nothing, so the bridge log stays empty.
        assertEquals(-1, NativeJsBridge.invokeJs("", "x"));
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").isEmpty());
        // A string argument goes inside single quotes with ' and the newline escaped. A map is
        // first turned into JSON, and the JSON's own backslashes are escaped again, so \" in the
        // JSON becomes \\" in the evaluated text.
        NativeJsBridge.invokeJs("f", "it's\nok");
        NativeJsBridge.invokeJs("g", Collections.singletonMap("text", "a\"b\n"));
        List<ShadowLog.LogItem> evaluated = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
        assertEquals("f('it\\'s\\nok')", evaluated.get(0).msg);
        assertEquals("g('{\"text\":\"a\\\\\"b\\\\n\"}')", evaluated.get(1).msg);

        NativeJsBridge.exitGame();
        assertTrue(activity.isFinishing());
    }
}
