/*
 * Turns per-page ad rules into a click-control code, a weighted random action number, or a random
 * decision to hide the close button. The rules are strings held in three public maps on one
 * eagerly created singleton. Each lookup takes the page's own entry and otherwise the "default"
 * entry. Callers must assign the maps first, since a null map makes its method return a fixed
 * fallback.
 */
package com.torronex.ads.common;

import android.text.TextUtils;

import java.util.Map;
import java.util.Random;

public class AdClick {
    private static AdClick instance = new AdClick();

    public static AdClick getInstance() {
        return instance;
    }

    public Map<String, String> actionMap;
    public Map<String, String> hideCloseMap;
    public Map<String, String> clickCtrlMap;

    /**
     * Interstitial and native both read clickCtrlMap but fall back differently: 4 and 0
     * respectively when the map is null, the entry is empty, or its value lies outside 0..5. Any
     * other type gets 4 without a lookup.
     */
    public int clickCtrl(String page, String type) {
        if (AdType.TYPE_INTERSTITIAL.equals(type)) {
            return interstitialClickCtrl(page);
        } else if (AdType.TYPE_NATIVE.equals(type)) {
            return nativeClickCtrl(page);
        } else {
            return 4;
        }
    }

    /**
     * 点击时控制
     */
    private int interstitialClickCtrl(String page) {
        String ctrl = "4";
        if (clickCtrlMap == null) return Integer.parseInt(ctrl);

        if (clickCtrlMap.containsKey(page)) {
            ctrl = clickCtrlMap.get(page);
        } else {
            ctrl = clickCtrlMap.get("default");
        }

        if (!TextUtils.isEmpty(ctrl)) {
            int c = Integer.parseInt(ctrl);
            return (c < 0 || c > 5) ? 4 : c;
        }

        return 4;
    }

    /**
     * 点击时控制
     */
    private int nativeClickCtrl(String page) {
        String ctrl = "0";
        if (clickCtrlMap == null) return Integer.parseInt(ctrl);

        if (clickCtrlMap.containsKey(page)) {
            ctrl = clickCtrlMap.get(page);
        } else {
            ctrl = clickCtrlMap.get("default");
        }

        if (!TextUtils.isEmpty(ctrl)) {
            int c = Integer.parseInt(ctrl);
            return (c < 0 || c > 5) ? 0 : c;
        }

        return 0;
    }

    /**
     * 自审核进入自审页点击
     */
    public int actionByName(String page) {
        String ctrl;

        if (actionMap == null) return 1;

        if (actionMap.containsKey(page)) {
            ctrl = actionMap.get(page);
        } else {
            ctrl = actionMap.get("default");
        }

        if (!TextUtils.isEmpty(ctrl)) {
            // Only a three-part value like "2|1|1" is used: the sum is 4 and nextInt(4) gives
            // 0..3, so 0 or 1 returns 1, 2 returns 2 and 3 returns 3. Any other shape returns 1.
            String cs[] = ctrl.split("\\|");
            if (cs.length == 3) {
                int sum = 0;
                for (String c : cs) {
                    sum += Integer.parseInt(c);
                }

                // Guards nextInt, which rejects a bound of zero or less; weights of zero or less
                // are also skipped in the walk below.
                if (sum <= 0) {
                    return 1;
                }

                Random r = new Random();
                int switcher = r.nextInt(sum);
                int t = 0;
                for (int i = 0; i < cs.length; i++) {
                    int x = Integer.parseInt(cs[i]);
                    if (x > 0) {
                        t += x;
                        if (switcher < t) {
                            return i + 1;
                        }
                    }
                }
            }
        }

        return 1;
    }

    /**
     * 关闭隐藏
     */
    public boolean hasHideClose(String page) {
        if (hideCloseMap == null) return false;
        String ctrl;

        if (hideCloseMap.containsKey(page)) {
            ctrl = hideCloseMap.get(page);
        } else {
            ctrl = hideCloseMap.get("default");
        }

        if (!TextUtils.isEmpty(ctrl)) {
            // A value "start|end" returns true with chance start/(start+end): for "1|3",
            // nextInt(4) gives 0..3 and only 0 is below start.
            String cs[] = ctrl.split("\\|");
            if (cs.length == 2) {
                int start = Integer.parseInt(cs[0]);
                int end = Integer.parseInt(cs[1]);
                int sum = start + end;

                if (sum <= 0) {
                    return false;
                }

                Random r = new Random();
                int i = r.nextInt(sum);

                return (start > i);
            }
        }

        return false;
    }

}
