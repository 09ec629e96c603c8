package com.torronex.nads;

import android.text.TextUtils;

import com.zenratra.utils.DLog;
import com.zenratra.utils.http.Callback;
import com.zenratra.utils.http.Request;
import com.zenratra.utils.http.Response;
import com.torronex.nads.listener.TimeCallBack;

import java.io.IOException;

/**
 * HTTP callback that turns the body of a time request into a digits-only timestamp for a
 * TimeCallBack.
 */
class AdManager$33 implements Callback {
    final /* synthetic */ AdManager this$0;
    final /* synthetic */ TimeCallBack val$callBack;

    AdManager$33(AdManager adManager, TimeCallBack timeCallBack) {
        this.this$0 = adManager;
        this.val$callBack = timeCallBack;
    }

    /**
     * Network failures are ignored, so the callback receives neither onSuccess nor onFail in that
     * case.
     */
    public void onFailure(Request request, IOException e) {
    }

    public void onResponse(Response response) {
        try {
            // The body is decoded as UTF-8. A null responseContent throws, and that is reported
            // through the 402 path below.
            String timestamp = new String(response.responseContent, "utf-8");
            if (TextUtils.isEmpty(timestamp)) {
                if (this.val$callBack != null) {
                    // 401 marks an empty body.
                    this.val$callBack.onFail(401, "getTime cfg data is empty!!!");
                }
                return;
            }
            // Strips every non-digit run, e.g. "{\"t\":1700}" becomes "1700". A body with no
            // digits yields "", which is still passed to onSuccess.
            String times = timestamp.replaceAll("[^\\d]+", "");
            if (DLog.isDebug()) {
                DLog.d("TimeZone return time: " + times);
            }
            if (this.val$callBack != null) {
                this.val$callBack.onSuccess(times);
            }
        } catch (Exception e) {
            if (this.val$callBack != null) {
                // 402 marks any decoding or processing exception, carrying its localized message.
                this.val$callBack.onFail(402, e.getLocalizedMessage());
            }
        }
    }
}
