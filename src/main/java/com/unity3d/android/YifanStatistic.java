package com.unity3d.android;

import android.util.Log;

import com.torronex.SDKAgent;

import java.util.concurrent.ConcurrentHashMap;

public class YifanStatistic {

    public static final String ls_table = "qx_game_level";




    /**
     * Parses the payload into key/value pairs and tracks them under the qx_game_level table. SDK
     * errors are logged, not rethrown.
     */
    public static void TrackEvent(String packageName){

        ConcurrentHashMap<String, String> map1 = ConvertToHashMap(packageName);

        try {
            SDKAgent.trackEvent(ls_table, map1);
            Log.d("XXXXX", "XXXXX succ  SDKAgent.trackEvent( " + ls_table + " map1.length = " + map1.size() + "    msg = " + packageName);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("XXXXX", "XXXXX error SDKAgent.trackEvent( " + ls_table + " map1.length = " + map1.size() + "    msg = " + packageName);

        }


    }

    /**
     * The input is split on CRLF into lines; each line longer than 3 characters is split on "=".
     * For example, "lv=12\r\nx=1" yields only {lv=12}, because "x=1" is too short. Text after a
     * second "=" is dropped, and a later duplicate key overwrites an earlier one. A null input
     * throws.
     */
    public static ConcurrentHashMap<String, String> ConvertToHashMap(String packageName){

        ConcurrentHashMap<String, String> map1 = new ConcurrentHashMap<String, String>();
        String[] key = packageName.split("\r\n");
        for(int i = 0;i < key.length;i++){
            String aa = key[i];
            if(aa.length()> 3){
                String[] pkgAndId=aa.split("=");
                if(pkgAndId.length>=2){
                    String eventId = pkgAndId[0];
                    String packageName2 = pkgAndId[1];
                    map1.put(eventId, packageName2);
                }
            }
        }

        return map1;
    }

}
