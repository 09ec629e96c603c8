/*
 * Delivers a timestamp string on success, or an error code and message.
 */
package com.zenratra.sdk.datdaacqu.listener;

public interface DataTimeCallBack {
    void onSuccess(String timeStamp);

    void onFail(int error_code, String msg);
}
