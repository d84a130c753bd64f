/*
 * The helpers read the Robolectric log under the bridge's tag, where each entry has the form
 * fun('arg'). They turn those entries back into function names, argument strings or parsed JSON
 * maps. Every lookup rescans all entries logged so far, so counts grow with each call. The
 * activity and its controller stay in fields, so a test can drive later lifecycle steps such as
 * pause.
 */
package com.gartenix.hangupking;

import com.gartenix.hangupking.ui.AppActivity;
import com.gartenix.util.JsonUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as Android does (App, then AppActivity through create, start and resume) and
 * reads what JS got from the bridge stand-in's log.
 */
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** The messages a stand-in logged under tag that start with prefix, in order. */
    protected static List<String> logs(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    /** The string argument JS got in each evaluated call of fun, in order. */
    protected static List<String> js(String fun) {
        List<String> args = new ArrayList<>();
        for (String call : logs("Cocos2dxJavascriptJavaBridge", fun + "('")) {
            // For fun "f" and the entry f('a\nb'), the substring skips fun plus "('" and drops the
            // closing "')", leaving a\nb to unescape.
            args.add(unescape(call.substring(fun.length() + 2, call.length() - 2)));
        }
        return args;
    }

    /** Reads a single-quoted JS string's escapes: n, r, u and four hex digits, or any other character. */
    private static String unescape(String literal) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c == '\\') {
                // After a backslash the next character is taken literally unless it is u, n or r,
                // so \' gives ' and \\ gives \.
                c = literal.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(literal.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if (c == 'n' || c == 'r') {
                    c = c == 'n' ? '\n' : '\r';
                }
            }
            text.append(c);
        }
        return text.toString();
    }

    /** The functions JS got, in order. */
    protected static List<String> jsNames() {
        List<String> names = new ArrayList<>();
        for (String call : logs("Cocos2dxJavascriptJavaBridge", "")) {
            // Everything before the first '(' is the name, e.g. NativeManager.onSaveDataCall from
            // NativeManager.onSaveDataCall('{...}').
            names.add(call.substring(0, call.indexOf('(')));
        }
        return names;
    }

    /** The JSON of the last call of fun. */
    protected static Map<String, Object> lastJs(String fun) {
        List<String> args = js(fun);
        // Throws when fun was never called, because index -1 is out of range.
        return JsonUtil.toMap(args.get(args.size() - 1));
    }

    /** Waits up to ten seconds for JS to get fun count times. */
    protected static void waitForJs(String fun, int count) throws InterruptedException {
        // Polls 100 times at 100 ms. On timeout it returns without failing, so the caller's own
        // assertions must catch a shortfall.
        for (int i = 0; i < 100 && js(fun).size() < count; i++) {
            Thread.sleep(100);
        }
    }
}
