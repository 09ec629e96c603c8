/*
 * Picks a numeric priority for an ad type through one shared instance, testing each entry's
 * condition with ConditionUtils.app and no page or extra values.
 */
package com.torronex.nads.service;

import com.torronex.nads.model.Priority;
import com.zenratra.core.utils.ConditionUtils;

import java.util.ArrayList;

public class AdPriorityHelper {

    private static final AdPriorityHelper INSTANCE = new AdPriorityHelper();

    public static AdPriorityHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The value of the first priority whose condition matches, else 1.
     */
    public int getPriority(String adType, ArrayList<Priority> priorities) {
        for (Priority priority : priorities) {
            if (ConditionUtils.app(priority.condition, adType, null, null)) return priority.value;
        }
        // An empty list, or one where no condition matches, falls back to 1.
        return 1;
    }
}
