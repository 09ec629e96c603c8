/*
 * Drives the game's leaderboard commands through CallMethod.UnityCall, using numeric IDs and JSON
 * arguments. It checks what is sent back to Unity, what activity is started and what is logged.
 * The game peer is started once for the class. Each test launches the activity and clears the log
 * first, so logged() only sees that test's lines. Replies are matched by fragments, and the board
 * rows arrive as an escaped JSON string nested inside the message, which is why their quotes are
 * matched as \".
 */
package com.unity3d.android;

import static com.brivodor.puzzle.blast.crush.free.TestGame.logged;
import static com.brivodor.puzzle.blast.crush.free.TestGame.unityGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brivodor.puzzle.blast.crush.free.TestGame;
import com.brivodor.puzzle.blast.crush.free.UnityPlayerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The leaderboard calls Unity makes through CallMethod.UnityCall.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    private UnityPlayerActivity activity;

    @BeforeClass
    public static void peer() throws Exception {
        TestGame.start();
    }

    @Before
    public void gameStarted() {
        activity = TestGame.launch();
        ShadowLog.clear();
    }

    @Test
    public void aSubmittedScoreComesBackInTheRowsAndAsThePlayersRow() {
        // Two submissions go to the same board, and the reads below expect 120, not the later 90,
        // to be reported as the score with rank 1.
        CallMethod.UnityCall(41, "{\"ID\":41,\"intValue\":120}");
        CallMethod.UnityCall(41, "{\"ID\":41,\"intValue\":90}");
        // ID 401 asks for the rows of the named board, and ID 402 asks for the local player's own
        // row.
        CallMethod.UnityCall(401, "{\"stringValue\":\"high_level\"}");
        assertTrue(unityGot("\"ID\":401", "\"stringValue\":\"high_level\"", "\\\"score\\\":\\\"120\\\"", "\\\"rank\\\":1"));
        CallMethod.UnityCall(402, "{\"stringValue\":\"high_level\"}");
        assertTrue(unityGot("\"ID\":402", "\\\"score\\\":\\\"120\\\"", "local-player"));
    }

    @Test
    public void showOpensTheLeaderboardAndItsResultIsHandedOn() {
        CallMethod.UnityCall(38);
        // ID 38 starts an activity for a result, with the board's ID carried as a string extra.
        Intent shown = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("CgkI6rqeqqkPEAIQAQ", shown.getStringExtra("leaderboard_id"));
        // RESULT_OK is -1, so the logged line carries request code 100 and result -1.
        shadowOf(activity).receiveResult(shown, Activity.RESULT_OK, null);
        assertTrue(logged("onActivityResult 100 -1"));
    }

    @Test
    public void callsWithoutTheirValueOrForAnotherBoardAreDropped() {
        // Without intValue the submission fails on the JSON read. ID 401 names a board other than
        // high_level, and ID 402 has no stringValue, so neither is answered.
        CallMethod.UnityCall(41, "{\"ID\":41}");
        CallMethod.UnityCall(401, "{\"stringValue\":\"low_level\"}");
        CallMethod.UnityCall(402, "{}");
        assertFalse(unityGot("\"ID\":401"));
        assertFalse(unityGot("\"ID\":402"));
        assertTrue(logged("No value for intValue"));
    }
}
