/*
 * Callback that receives a reward amount together with a Context.
 */
package com.zenratra.core.plugin;

import android.content.Context;

public interface TaskActiveListener {
    void onReward(Context context, int reward);
}
