package com.torronex;

/**
 * 退出窗相关事件监听
 */
public abstract class ExitListener extends com.torronex.adboost.listener.ExitListener {
    /**
     * 退出
     */
    @Override
    public abstract void onExit();

    /**
     * 取消退出
     */
    @Override
    public abstract void onNo();
}
