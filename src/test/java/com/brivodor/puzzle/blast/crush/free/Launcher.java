package com.brivodor.puzzle.blast.crush.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.NumberPicker;

import com.torronex.R;
import com.unity3d.android.YFDataAgentInvoker;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, answers the age dialog as a user born in May 2000 would, makes
 * the engine's first calls (hide the splash, report the launch), and prints the log; run on its own
 * (see README), not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume().visible().get();
        run(2);
        game.hideSplash();
        YFDataAgentInvoker.trackEvents("launch", "{}");
        Dialog age = ShadowDialog.getLatestDialog();
        if (age != null && age.findViewById(R.id.torronex_birthday) != null) {
            age.findViewById(R.id.torronex_birthday).performClick();
            Dialog date = ShadowDialog.getLatestDialog();
            ((NumberPicker) date.findViewById(R.id.torronex_numberPickerView)).setValue(2000 - 1900 + 1);
            ((NumberPicker) date.findViewById(R.id.torronex_numberPickerView2)).setValue(5);
            date.findViewById(R.id.torronex_confim).performClick();
            age.findViewById(R.id.torronex_yes).performClick();
        }
        run(Long.getLong("launch.seconds", 20));
    }

    private static void run(long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }
}
