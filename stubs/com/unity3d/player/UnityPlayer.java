/* Stand-in for the Unity engine's player view: a FrameLayout with the calls the activity makes; UnitySendMessage writes each message to the log, so a run shows what Unity would receive. */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }

    public void start() {
        Log.i("Unity", "start");
    }

    public void stop() {
        Log.i("Unity", "stop");
    }

    public void pause() {
        Log.i("Unity", "pause");
    }

    public void resume() {
        Log.i("Unity", "resume");
    }

    public void quit() {
        Log.i("Unity", "quit");
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /**
     * Claims every event as handled; Unity passes it to the engine first.
     */
    public boolean injectEvent(InputEvent event) {
        return true;
    }
}
