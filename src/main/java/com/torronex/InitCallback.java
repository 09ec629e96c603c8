package com.torronex;

/**
 * sdk初始化相关事件回调
 */
public interface InitCallback {
    /**
     * 开始初始化
     */
    void onStart();

    /**
     * 初始化完成
     */
    void onEnd();
}
