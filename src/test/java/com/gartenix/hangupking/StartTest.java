/*
 * Launches the app's activity under Robolectric and checks two things: its content starts with the
 * Cocos2d-x GL view, and a full back-key press reaches the game's JavaScript as one keyCode 4
 * event instead of closing the activity.
 */
package com.gartenix.hangupking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {
    @Test
    public void startsOnTheGlViewAndHandsTheBackKeyToJs() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // The value 4 is KeyEvent.KEYCODE_BACK. Because the list holds one element, the down and
        // up events together must produce exactly one call.
        assertEquals(Collections.singletonList("{\"keyCode\":4}"), js("NativeManager.onAndroidClickKeyBack"));
        // Activity's default back handling would finish the activity, so this checks that the
        // press was taken over rather than passed on.
        assertTrue(!activity.isFinishing());
    }
}
