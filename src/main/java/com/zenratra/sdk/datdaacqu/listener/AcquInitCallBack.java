/*
 * Reports whether SDK initialization succeeded, or failed with a code and message.
 */
package com.zenratra.sdk.datdaacqu.listener;

public interface AcquInitCallBack {
    //初始化成功
    void onInitSuccess();

    void onInitFailed(int error_code, String msg);

}
