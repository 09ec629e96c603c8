package com.torronex;

/**
 * icon 广告有奖相关事件监听
 */
public interface IconClickListener extends com.torronex.adboost.listener.IconClickListener {
    /**
     * icon 广告被点击
     */
    @Override
    void onIconClick();
}
