/*
 * Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib): the writable path is a folder
 * under the temp dir.
 */
package org.cocos2dx.lib;

import java.io.File;

public class Cocos2dxHelper {
    public static String getWritablePath() {
        // Only a path is built and the folder is not created, unlike Android's files directory.
        return new File(System.getProperty("java.io.tmpdir"), "cocos2dx-writable").getAbsolutePath();
    }
}
