/*
 * Tests the key-value cache kept in shared preferences and the decoding of config server replies.
 * Absent keys read as null, -1 or false unless a default is passed, and numbers are stored as
 * strings.
 */
package com.zenratra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void cacheGivesTheAbsentValuesCallersTestFor() {
        CacheUtils cache = CacheUtils.get(RuntimeEnvironment.getApplication());

        // Absent keys give null, -1 and false, and a default that is passed in is returned as is.
        assertNull(cache.getString("geo_cty"));
        assertEquals(-1, cache.getInt("launcheventTotalCount"));
        assertEquals(5, cache.getInt("SHOP_PURCHASE_COUNT", 5));
        assertEquals(7L, cache.getLong("UseDay_SystemHasRunTime", 7));
        assertFalse(cache.getBoolean("install_referrer"));
        cache.put("ip", "x");
        // A stored value that is not a number reads as -1 from getInt.
        assertEquals(-1, cache.getInt("ip"));
    }

    @Test
    public void cacheKeepsValuesInThePreferencesFile() {
        Context context = RuntimeEnvironment.getApplication();
        CacheUtils.get(context).putInt("coins", 70);

        // putInt stores the number as the string "70" in the preferences file named here, and
        // getInt parses it back to 70.
        assertEquals("70", context.getSharedPreferences("zenratra_cache", Context.MODE_PRIVATE).getString("coins", null));
        assertEquals(70, CacheUtils.get(context).getInt("coins"));
    }

    @Test
    public void decodeUndoesTheConfigServersEncoding() {
        // Made by stubs/server/StandInServer.encode for the app key demo-app-key.
        String body = "H0cMC0IRBFIXEEcbBQsDCl9DSgsPCgEXARFPVXY8DQ1Q";

        assertEquals("{\"adopt\":{\"banner\":{\"adnet\":[]}}}", LocalUtils.decode(body, "demo-app-key"));
        // Input that is not valid base64 decodes to null rather than throwing.
        assertNull(LocalUtils.decode("not base64 !", "demo-app-key"));
    }
}
