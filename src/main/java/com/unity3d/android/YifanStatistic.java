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
    public static void TrackEvent(String payload){

        ConcurrentHashMap<String, String> params = ConvertToHashMap(payload);

        try {
            SDKAgent.trackEvent(ls_table, params);
            Log.d("XXXXX", "XXXXX succ  SDKAgent.trackEvent( " + ls_table + " params.size = " + params.size() + "    msg = " + payload);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("XXXXX", "XXXXX error SDKAgent.trackEvent( " + ls_table + " params.size = " + params.size() + "    msg = " + payload);

        }


    }

    /**
     * The input is split on CRLF into lines; each line longer than 3 characters is split on "=".
     * For example, "lv=12\r\nx=1" yields only {lv=12}, because "x=1" is too short. Text after a
     * second "=" is dropped, and a later duplicate key overwrites an earlier one. A null input
     * throws.
     */
    public static ConcurrentHashMap<String, String> ConvertToHashMap(String payload){

        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        String[] lines = payload.split("\r\n");
        for(int i = 0;i < lines.length;i++){
            String line = lines[i];
            if(line.length()> 3){
                String[] keyAndValue=line.split("=");
                if(keyAndValue.length>=2){
                    String key = keyAndValue[0];
                    String value = keyAndValue[1];
                    params.put(key, value);
                }
            }
        }

        return params;
    }

}
