package com.brivodor.puzzle.blast.crush.free;

import com.unity3d.android.YFDataAgentInvoker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, answers the age dialog as a user born in May 2000 would, makes
 * the engine's first calls (hide the splash, report the launch), and prints the log; run on its own
 * (see README), not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() {
        // Streams the log to the console so a run shows it as it happens.
        ShadowLog.stream = System.out;
        UnityPlayerActivity game = TestGame.launch();
        TestGame.idle(2000);
        game.hideSplash();
        YFDataAgentInvoker.trackEvents("launch", "{}");
        TestGame.answerAge();
        // Runs for launch.seconds seconds, 20 when the property is unset, so network answers
        // arrive before the JVM ends.
        TestGame.idle(Long.getLong("launch.seconds", 20) * 1000);
    }
}
