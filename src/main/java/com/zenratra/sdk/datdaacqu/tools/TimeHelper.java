/*
 * Estimates server-aligned time in whole seconds as the launch wall-clock time plus elapsed
 * realtime since launch, corrected once by a server time fetch. It also measures foreground play
 * time by subtracting the background spans reported by a ForeBackgroundManager observer. init
 * starts the sync and registers one observer; exitApp unregisters it and clears the timing state
 * so the next init syncs again. All state is static and shared by every caller.
 */
package com.zenratra.sdk.datdaacqu.tools;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zenratra.sdk.datdaacqu.EventDataUtils;
import com.zenratra.sdk.datdaacqu.LogUtils;
import com.zenratra.sdk.datdaacqu.constant.EventConstant;
import com.zenratra.sdk.datdaacqu.listener.DataTimeCallBack;
import com.zenratra.sdk.datdaacqu.manager.EventDataManager;

public class TimeHelper {


    private static final String TAG = "TimeHelper";

    /**
     * Server time in seconds from the last successful sync; 0 means not synced, which makes
     * regulateTime return its input unchanged.
     */
    private static long mServerTime;

    /**
     * Launch wall-clock time in seconds, shifted by offset once a sync succeeds.
     */
    public static long mLunchTime;

    /**
     * elapsedRealtime in seconds at launch; this clock keeps counting during sleep and is
     * unaffected by wall-clock changes.
     */
    public static long mLunchSystemTime;

    /**
     * Total seconds spent in the background since launch.
     */
    public static long mBackgroundTime;

    private static ForeBackgroundManager.FBObserver fbObserver;

    /**
     * Server time minus the local estimate at the moment of sync, in seconds.
     */
    private static long offset;

    private static long toForeTime;

    private static long toBackTime;

    private static boolean syncing;


    public static void init(DataTimeCallBack dataTimeCallBack) {
        syscServerTime(dataTimeCallBack);
        // One observer at a time: init runs on every activity creation.
        if (fbObserver != null) return;

        fbObserver = new ForeBackgroundManager.FBObserver() {
            @Override
            public void backToForeground() {


                toForeTime = getSystemHasRunTime();

                LogUtils.d("TimeHelper_toForeTime: " + toForeTime);

                // A toBackTime of 0 means the app has not gone to the background yet, so nothing
                // is added; for example, background at 200 and foreground at 260 adds 60.
                if (toBackTime > 0) {
                    mBackgroundTime += (toForeTime - toBackTime);
                }
            }

            @Override
            public void foreToBackground() {

                toBackTime = getSystemHasRunTime();

                LogUtils.d("TimeHelper_toBackTime: " + toBackTime);
            }
        };

        ForeBackgroundManager.getInstance().registerObserver(fbObserver);
    }


    static void syscServerTime(DataTimeCallBack dataTimeCallBack) {
        // Runs until a sync succeeds, one request at a time; exitApp resets these values so the
        // next init syncs again.
        if (mServerTime > 0 || syncing) {
            return;
        }
        syncing = true;

        // The launch values are set only once, so retries after a failed sync do not move the
        // launch point.
        if (mLunchTime <= 0 || mLunchSystemTime <= 0) {
            mLunchTime = System.currentTimeMillis() / 1000;
            mLunchSystemTime = getSystemHasRunTime();
        }

        EventDataUtils.getTime(new DataTimeCallBack() {
            @Override
            public void onSuccess(String date) {
                syncing = false;
                mServerTime = EventDataUtils.dateToStamp(date) / 1000;

                // Example: local estimate 1000 and server 1090 give offset 90, so mLunchTime grows
                // by 90 and getCurrentTime then tracks server time.
                offset = mServerTime - getCurrentTime();

                mLunchTime += offset;

                LogUtils.d("TimeHelper_ServerTime: " + mServerTime + "_mLunchTime: " + mLunchTime);

                // The queue flush in the callback may align the first start time with a queued
                // event's time first; otherwise it is written now, while it has not yet been
                // stored with a synced server time.
                if (dataTimeCallBack != null) {
                    dataTimeCallBack.onSuccess(date);
                }

                if (TextUtils.isEmpty(getHasAlignedFirstTime())) {
                    initFirstTime(getCurrentTime());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                syncing = false;
                if (dataTimeCallBack != null) {
                    dataTimeCallBack.onFail(code, msg);
                }
            }
        });
    }

    public static long getServerTime() {
        LogUtils.d("TimeHelper_ServerTime: " + mServerTime);
        return mServerTime;
    }

    public static long getCurrentTime() {
        // Example: mLunchTime 1090, launch elapsed 100, current elapsed 130 give 1120.
        long eventTime = mLunchTime + (getSystemHasRunTime() - mLunchSystemTime);

        LogUtils.d("TimeHelper_ServerTime: " + mServerTime + "_eventTime: " + eventTime);
        return eventTime;
    }

    public static long getTimeOffset() {
        LogUtils.d("TimeHelper_offset: " + offset);
        return offset;
    }

    public static long getSystemHasRunTime() {
        long elapsedRealtime = (SystemClock.elapsedRealtime()) / 1000;
        LogUtils.d("TimeHelper_ElapsedRealtime: " + elapsedRealtime);

        return elapsedRealtime;
    }

    /**
     * 根据时间偏移量 调整后续事件时间
     */
    public static long regulateTime(long time) {

        if (mServerTime > 0) {
            // Example: time -1000 with offset 90 gives 1090.
            return Math.abs(time) + getTimeOffset();
        }
        return time;
    }


    public static long getPlayTime() {
        long systemHasRunTime = getSystemHasRunTime();

        // Example: launch elapsed 100, current elapsed 500, background 60 give 340 seconds of
        // play.
        long playTime = (systemHasRunTime - mLunchSystemTime) - mBackgroundTime;

        LogUtils.d("TimeHelper_playTime: " + playTime);

        // With no launch point or a negative result, counting restarts from now and 0 is returned.
        if (playTime < 0 || mLunchSystemTime <= 0) {
            LogUtils.d("TimeHelper_mLunchSystemTime: " + mLunchSystemTime);
            mLunchSystemTime = systemHasRunTime;
            mBackgroundTime = 0;
            return 0;
        }
        return playTime;
    }


    public static void initFirstTime(long firstTme) {
        EventDataManager.cacheUtils.put(EventConstant.FIRST_START_TIME.getName(), String.valueOf(firstTme));
        // The checked flag is true only if a sync had succeeded by then; until it is true,
        // getHasAlignedFirstTime returns null and a later successful sync rewrites the value.
        EventDataManager.cacheUtils.putBoolean(EventConstant.FIRST_START_TIME.getName() + "_checked", (getServerTime() > 0));
    }


    public static String getHasAlignedFirstTime() {
        if (EventDataManager.cacheUtils.getBoolean(EventConstant.FIRST_START_TIME.getName() + "_checked", false)) {
            return EventDataManager.cacheUtils.getString(EventConstant.FIRST_START_TIME.getName());
        }
        return null;
    }

    public static void exitApp() {
        ForeBackgroundManager.getInstance().unregisterObserver(fbObserver);
        fbObserver = null;

        mServerTime = 0;
        mLunchTime = 0;
        mLunchSystemTime = 0;
        mBackgroundTime = 0;
        toForeTime = 0;
        toBackTime = 0;
    }
}
