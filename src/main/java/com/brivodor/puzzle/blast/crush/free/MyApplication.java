package com.brivodor.puzzle.blast.crush.free;

import com.unity3d.android.YFDataAgentInvoker;
import com.zenratra.core.plugin.AppStart;

/**
 * The game's application: starts the event SDK before the first activity.
 */
public class MyApplication extends AppStart {

    @Override
    public void onCreate() {
        // AppStart's own start-up runs first, then the event SDK starts.
        super.onCreate();
        YFDataAgentInvoker.init(this);
    }
}
