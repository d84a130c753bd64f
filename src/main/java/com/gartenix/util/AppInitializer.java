/*
 * Start-up work for the process. It initialises the GroMore mediation SDK with the app id and the
 * game's debug flag. It then makes sure the writable folder exists, creating any missing parent
 * folders too.
 */
package com.gartenix.util;

import android.app.Application;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.gartenix.consts.GameConstants;

import java.io.File;

public class AppInitializer {
    /**
     * Once per process, before any activity: the GroMore mediation SDK, and the writable folder.
     */
    public static void init(Application application, String writablePath) {
        GMAdConfig config = new GMAdConfig.Builder()
                .setAppId("YOUR_GROMORE_APP_ID")
                .setDebug(GameConstants.debugMode)
                .build();
        GMMediationAdSdk.initialize(application, config);

        File dir = new File(writablePath);
        if (!dir.exists()){
            dir.mkdirs();
        }
    }
}
