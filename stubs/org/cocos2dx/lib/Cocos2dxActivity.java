/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which is not built here. Its
 * onCreate sets onCreateView()'s view as the content; there is no GL thread, so runOnGLThread runs
 * the task on the calling thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The GL view is set directly as the content, whereas Cocos2d-x nests it in a frame
        // layout.
        setContentView(onCreateView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
