package com.torronex.adboost.utils;

import android.content.pm.PackageManager;

import com.torronex.adboost.SelfAgent;
import com.torronex.adboost.SelfConstant;
import com.torronex.adboost.model.Campaign;
import com.torronex.adboost.model.SelfAdData;
import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.TaskActiveListener;

/**
 * The offer tasks: a task started from the offer wall is done once its app is installed (a
 * follow task once it was opened), and then rewarded once.
 */
public class TaskUtils {

    public static void initTaskData() {
        Campaign.initFromJson();
    }

    public static void start(SelfAdData data, int via) {
        // The via is stored per package. checkTask skips a package whose stored value is below 0.
        AppStart.cache.putInt("task_click_" + data.pkg, via);
    }

    public static boolean isDone(SelfAdData data) {
        return AppStart.cache.getBoolean("task_done_" + data.pkg);
    }

    /** Rewards the tasks done since the last check, through the listener or SelfAgent's. */
    public static void checkTask(TaskActiveListener listener) {
        TaskActiveListener target = listener != null ? listener : SelfAgent.activeListener;
        for (SelfAdData data : Campaign.all()) {
            // Skips tasks with no reward, tasks already rewarded, and tasks whose stored click
            // value is below 0.
            if (data.reward <= 0 || isDone(data) || AppStart.cache.getInt("task_click_" + data.pkg) < 0) continue;
            // A follow task needs no install check. Any other task waits until its package is
            // installed.
            if (!data.follow && !installed(data.pkg)) continue;
            // Marked done before paying, so a later check never rewards it twice, even when no
            // listener exists.
            AppStart.cache.putBoolean("task_done_" + data.pkg, true);
            // Scaled by the exchange rate and truncated, e.g. reward 5 at rate 1.5 pays 7.
            if (target != null) target.onReward(AppStart.mApp, (int) (data.reward * SelfConstant.exchange));
        }
    }

    private static boolean installed(String pkg) {
        try {
            // Flags 0 asks for no extra info, since only whether the package exists matters.
            AppStart.mApp.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
