package com.zenratra.core.utils;

import android.text.TextUtils;

import com.zenratra.core.plugin.AppStart;
import com.zenratra.core.plugin.Condition;
import com.zenratra.core.plugin.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluates the condition strings of the configs, and the controls of the app config.
 * <p>
 * A condition is terms joined by {@code &&}, each {@code key op value} with op one of
 * {@code = != > < >= <=}; {@code =} and {@code !=} take alternatives as {@code a|b}. Keys:
 * {@code adtype}, {@code page}, {@code level}, {@code cty}, {@code lang}, {@code from}, and those
 * of the extra map. An empty condition matches. Example: {@code adtype=interstitial&&level>=5}.
 * <p>
 * Controls are lists in the app config's {@code ctrl} object, e.g.
 * {@code "ctrl":{"ad_ctrl":[{"condition":"adtype=splash&&page=switchin"}]}}: a control holds
 * when one of its entries matches.
 */
public class ConditionUtils {

    /**
     * Written by checkCtrl and read by conditionResult. Call the pair on one thread with nothing
     * in between.
     */
    private static boolean lastResult;

    public static boolean app(String expression, String adType, String page, Map<String, String> extra) {
        return matches(expression, context(adType, page, extra));
    }

    public static boolean appByAdType(String expression, String adType) {
        return app(expression, adType, null, null);
    }

    /**
     * The index of the matching condition of highest priority (the first among equals), or -1.
     */
    public static int ad(List<? extends Condition> list, String adType, String page, Map<String, String> extra) {
        Map<String, String> context = context(adType, page, extra);
        int found = -1;
        for (int i = 0; i < list.size(); i++) {
            Condition condition = list.get(i);
            // The comparison is strictly greater. With priorities 1, 3, 3 all matching, the result
            // is 1. Lower priorities skip matching entirely.
            if ((found == -1 || condition.priority > list.get(found).priority) && matches(condition.expression, context)) {
                found = i;
            }
        }
        return found;
    }

    /**
     * True when the ad_ctrl control holds the placement back.
     */
    public static boolean adCtrl(String adType, String page, Map<String, String> extra) {
        return control("ad_ctrl", context(adType, page, extra));
    }

    /**
     * False when the gift_ctrl control holds: the self interstitial then leads to its store.
     */
    public static boolean giftCtrl() {
        return !control("gift_ctrl", context(null, null, null));
    }

    /**
     * Whether the app config has the named control; its result is then {@link #conditionResult()}.
     */
    public static boolean checkCtrl(String ctrl) {
        lastResult = control(ctrl, context(null, null, null));
        // Reports whether the control exists, not its result. A control that is present but
        // unmatched gives true here and false from conditionResult.
        return entries(ctrl) != null;
    }

    /**
     * Whether the control last checked holds.
     */
    public static boolean conditionResult() {
        return lastResult;
    }

    private static JSONArray entries(String ctrl) {
        try {
            String cfg = AppStart.cache.getString("last_app_cfg");
            // With no cached config or no ctrl object, there is no control, so nothing holds.
            JSONObject controls = TextUtils.isEmpty(cfg) ? null : new JSONObject(cfg).optJSONObject("ctrl");
            return controls == null ? null : controls.optJSONArray(ctrl);
        } catch (Exception e) {
            // A config that cannot be parsed is treated like no config.
            return null;
        }
    }

    private static boolean control(String ctrl, Map<String, String> context) {
        JSONArray entries = entries(ctrl);
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            // An entry without a condition reads as empty, so it always holds.
            if (entry != null && matches(entry.optString("condition"), context)) return true;
        }
        return false;
    }

    private static Map<String, String> context(String adType, String page, Map<String, String> extra) {
        Map<String, String> context = new HashMap<>();
        // A null adtype or page stays in the map. A term on it then holds only through !=.
        context.put("adtype", adType);
        context.put("page", page);
        context.put("level", String.valueOf(Constant.gameLevel));
        context.put("cty", Constant.cty);
        context.put("lang", Constant.language);
        context.put("from", Constant.from);
        // Extra keys go in last, so they override the built-in ones, such as level.
        if (extra != null) context.putAll(extra);
        return context;
    }

    static boolean matches(String expression, Map<String, String> context) {
        if (TextUtils.isEmpty(expression)) return true;
        // There is no || and no brackets; every term must hold.
        for (String term : expression.split("&&")) {
            if (!term(term.trim(), context)) return false;
        }
        return true;
    }

    private static boolean term(String term, Map<String, String> context) {
        // Two-character operators are tried first, so level>=5 is not split at = and a!=b is not
        // read as key "a!".
        for (String op : new String[]{">=", "<=", "!=", "=", ">", "<"}) {
            int at = term.indexOf(op);
            if (at < 0) continue;
            String actual = context.get(term.substring(0, at).trim());
            String expected = term.substring(at + op.length()).trim();
            if (op.equals("=") || op.equals("!=")) {
                boolean any = false;
                // a=x|y holds when the value is one of x and y. a!=x|y holds when it is neither.
                for (String alternative : expected.split("\\|")) any |= alternative.equals(actual);
                return any == op.equals("=");
            }
            try {
                // Both sides must parse as numbers. For example, level 7 with level>=5 compares
                // 7.0 >= 5.0. A missing or non-numeric side makes the term false.
                double a = Double.parseDouble(actual), b = Double.parseDouble(expected);
                return op.equals(">=") ? a >= b : op.equals("<=") ? a <= b : op.equals(">") ? a > b : a < b;
            } catch (Exception e) {
                return false;
            }
        }
        // A term with no operator never matches.
        return false;
    }
}
