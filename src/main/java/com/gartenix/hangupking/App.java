/*
 * Runs AppInitializer once per process, at Application creation, passing the Cocos2d-x writable
 * storage path.
 */
package com.gartenix.hangupking;

import android.app.Application;

import com.gartenix.util.AppInitializer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this, Cocos2dxHelper.getWritablePath());
    }
}
