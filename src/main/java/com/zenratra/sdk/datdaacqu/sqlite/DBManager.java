/*
 * Stores analytics events as rows in a local SQLite table and uploads them in batches. init must
 * run before any other method, because every method uses the static helper it creates. save writes
 * one event as JSON, keyed by its event name. sendFailedHistoryData reads up to five rows, deletes
 * those stamped in the future, and joins the rest into one form-encoded POST body. When the server
 * answers, it deletes the sent rows and calls itself again, so the table drains five rows at a
 * time until a query finds nothing to send or a request fails.
 */
package com.zenratra.sdk.datdaacqu.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenratra.sdk.datdaacqu.EventDataUtils;
import com.zenratra.sdk.datdaacqu.LogUtils;
import com.zenratra.sdk.datdaacqu.constant.EventConstant;
import com.zenratra.sdk.datdaacqu.tools.TimeHelper;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.Callback;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Request;
import com.zenratra.utils.http.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class DBManager {

    /**
     * Shared by all static methods and null until init runs.
     */
    private static EventDataBaseHelper eventDataBaseHelper;

    private static final String TAG = "DBManager";


    /**
     * The helper is created only once, so later calls with another context keep the first one.
     */
    public static void init(Context context) {
        if (eventDataBaseHelper == null) {
            eventDataBaseHelper = new EventDataBaseHelper(context, "EVENTOUTSIDE.db", null, 1);
        }
    }


    /**
     * ids is a comma-separated list of row ids placed directly inside the IN clause, for example
     * "3,7,9".
     */
    public static void delete(String ids) {
        SQLiteDatabase db = eventDataBaseHelper.getWritableDatabase();
        db.execSQL("DELETE FROM eventoutside WHERE id IN(" + ids + ")");
        LogUtils.d(" => delete id:" + ids + " to SQLiteDatabase");
    }

    /**
     * 保存
     * @param map  map
     */
    public static void save(Map<String, String> map) {
        SQLiteDatabase db = eventDataBaseHelper.getWritableDatabase();
        JSONObject jsonObject = new JSONObject(map);

        // The event name becomes event_key, and the whole map, name included, is stored as JSON in
        // event_values.
        db.execSQL("INSERT INTO eventoutside(event_key,event_values) VALUES(?,?)", new String[]{map.get(EventConstant.EVENT_NAME.getName()), jsonObject.toString()});
        LogUtils.d("DBManager => save eventMap to SQLiteDatabase: " + jsonObject.toString());
    }

    /**
     * 发送失败或未发送的数据
     */
    public static void sendFailedHistoryData() {
        SQLiteDatabase db = eventDataBaseHelper.getWritableDatabase();
        // Five rows per call bounds the size of one upload; any remaining rows are reached by the
        // call made in onResponse.
        Cursor cursor = db.rawQuery("SELECT id,event_key,event_values FROM eventoutside LIMIT 5", null);

        final StringBuffer postStr = new StringBuffer();

        final StringBuffer sendHistoryIds = new StringBuffer();
        final StringBuffer futureHistoryIds = new StringBuffer();
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String event_key = cursor.getString(cursor.getColumnIndex("event_key"));
                String event_values = cursor.getString(cursor.getColumnIndex("event_values"));

                Map<String, String> mSendFailedMap = EventDataUtils.jsonToMap(event_values);

                // Rows stamped later than the current server time are removed without being sent.
                if (mSendFailedMap.containsKey("event_time")
                        && Long.valueOf(mSendFailedMap.get("event_time")) > TimeHelper.getCurrentTime()) {
                    futureHistoryIds.append(id + ",");
                } else {
                    LogUtils.d("DBManagerQuerying the database for unsent events id: " + id + " event_key: " + event_key + " event_values: " + event_values);
                    try {
                        if (!TextUtils.isEmpty(postStr.toString())) {
                            // Events in the body are separated by this marker, for example
                            // "a=1&b=2_@_@_a=3".
                            postStr.append("_@_@_");
                        }
                        for (Map.Entry<String, String> s : mSendFailedMap.entrySet()) {
                            postStr.append(s.getKey());
                            postStr.append("=");
                            postStr.append(URLEncoder.encode(s.getValue(), "utf-8"));
                            postStr.append("&");
                        }
                        // Drops the trailing "&" that the loop leaves after this event's last
                        // pair.
                        postStr.deleteCharAt(postStr.length() - 1);

                        // The id is recorded only after its pairs were appended without an
                        // exception, so a row whose encoding throws is neither sent nor deleted.
                        sendHistoryIds.append(id + ",");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("DBManagermSendFailedMap is append error: " + e.getMessage());
                    }
                }
            } while (cursor.moveToNext());
            // Removes the trailing comma so the list fits the IN clause used by delete.
            if (sendHistoryIds.length() > 0) {
                sendHistoryIds.deleteCharAt(sendHistoryIds.length() - 1);
            }
            if (futureHistoryIds.length() > 0) {
                futureHistoryIds.deleteCharAt(futureHistoryIds.length() - 1);
            }
        }
        cursor.close();

        // Future-stamped rows are deleted before the upload, even when nothing is left to send.
        if (futureHistoryIds.length() > 0) {
            delete(futureHistoryIds.toString());
        }

        if (postStr.length() > 0) {
            LogUtils.d("DBManager => 上传服务器总体数据 sen  post is json:  " + postStr.toString());
            HttpUtils.post("https://collector.example/log", postStr.toString(), new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // The rows stay in the table and are sent again by a later call.
                    LogUtils.d("DBManager => HttpUtils sen  post is onFailure: " + e.getMessage());
                }

                @Override
                public void onResponse(Response response) {
                    int code = response.responseCode;

                    // Any response, whatever its code, deletes the batch; the captured
                    // sendHistoryIds holds exactly the ids whose data went into this body.
                    delete(sendHistoryIds.toString());

                    LogUtils.d("DBManager => HttpUtils sen  post is success!responseCode:  " + code);

                    // Starts the next batch of five; the chain ends when a query yields no
                    // sendable rows, since nothing is then posted.
                    sendFailedHistoryData();
                }
            });
        }
    }

    /**
     * close database
     */
    public static void close() {
        if (eventDataBaseHelper != null) {
            try {
                eventDataBaseHelper.getWritableDatabase().close();
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }
}
