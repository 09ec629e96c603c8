package com.torronex;

/**
 * 隐私政策弹框相关事件监听
 */
public interface GDPRListener extends com.zenratra.core.plugin.GDPRListener {
    /**
     * 同意隐私政策
     */
    @Override
    void agree();

    /**
     * 不同意隐私政策
     */
    @Override
    void disagree();
}
