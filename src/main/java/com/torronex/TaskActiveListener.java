package com.torronex;

import android.content.Context;

/**
 * 任务完成相关事件监听
 */
public interface TaskActiveListener extends com.zenratra.core.plugin.TaskActiveListener {
    /**
     * 任务完成，奖励
     * @param context
     * @param reward 奖励数
     */
    @Override
    void onReward(Context context, int reward);

}
