/*
 * Stand-in for the Cocos2d-x engine's Java-to-JS bridge (org.cocos2dx.lib). There is no JS engine
 * here: each script is logged under this class's name and reported as evaluated.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
