/*
 * Tracks whether the app has any started activity and tells registered observers when it moves
 * between foreground and background. init registers lifecycle callbacks on the Application;
 * activity starts and stops adjust a counter, and only the transitions 0→1 and 1→0 notify
 * observers. Each activity creation also asks EventDataManager to sync server time. Before init,
 * or before the first activity starts, isBackground returns true.
 */
package com.zenratra.sdk.datdaacqu.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenratra.sdk.datdaacqu.LogUtils;
import com.zenratra.sdk.datdaacqu.manager.EventDataManager;

import java.util.concurrent.CopyOnWriteArrayList;

/*
* This is a program of foreground and background switching
**/
public class ForeBackgroundManager {

    public interface FBObserver {
        void backToForeground();

        void foreToBackground();
    }

    /**
     * Holder class, so the singleton is built when getInstance first loads it.
     */
    static class HelperSingleton {
        static ForeBackgroundManager singleton = new ForeBackgroundManager();
    }

    public static ForeBackgroundManager getInstance() {
        return HelperSingleton.singleton;
    }

    /**
     * Number of activities started and not yet stopped.
     */
    private int aliveNum = 0;
    /**
     * 0 means background, 1 means the first activity just started, and 2 means a further activity
     * started while already in the foreground.
     */
    private int aliveState = 0;

    private final CopyOnWriteArrayList<FBObserver> mObserverLists = new CopyOnWriteArrayList<>();

    private ForeBackgroundManager() {

    }

    /**
     * Each call registers another set of callbacks, and every set changes the same counter.
     */
    public void init(Application application) {
        LogUtils.d("ForeBackground [- firstInit -]");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                EventDataManager.getInstance().initServerTime();
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Example: A starts (1, foreground sent), B starts (2), A stops (1), B stops (0,
                // background sent).
                aliveNum++;
                if (aliveNum == 1) {
                    aliveState = 1; //from background to foreground
                    dispatchToForegroundEvent(); //notify foreground
                } else {
                    aliveState = 2; //another activity started while already in the foreground
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                LogUtils.d("ForeBackground - onActivityResumed:");
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                LogUtils.d("ForeBackground - onActivityPaused:");
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                aliveNum--;
                // Only the stop that brings the count to zero notifies observers.
                if (aliveNum == 0) {
                    aliveState = 0; // from foreground to background
                    dispatchToBackgroundEvent(); //notify background
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public boolean isBackground() {
        return aliveState == 0;
    }

    /**
     * There is no duplicate check, so an observer added twice receives each event twice.
     */
    public void registerObserver(final FBObserver observer) {
        synchronized (mObserverLists) {
            mObserverLists.add(observer);
        }
    }

    public void unregisterObserver(final FBObserver observer) {
        synchronized (mObserverLists) {
            mObserverLists.remove(observer);
        }
    }

    private void dispatchToForegroundEvent() {
        LogUtils.d("ForeBackground [backToForeground] ");
        // The list is walked on a snapshot, so observers may change during dispatch.
        for (FBObserver observer : mObserverLists) {
            observer.backToForeground();
        }
    }

    private void dispatchToBackgroundEvent() {
        LogUtils.d("ForeBackground [foreToBackground] ");
        for (FBObserver observer : mObserverLists) {
            observer.foreToBackground();
        }
    }
}
