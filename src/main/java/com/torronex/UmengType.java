/*
 * Gives each statistics event type a fixed integer code: NORMAL is 0, GAME is 1.
 */
package com.torronex;

/**
 * Umeng统计事件类型
 */
public enum  UmengType {
    /**
     * 代表一般事件
     */
    NORMAL(0),

    /**
     * 代表game事件
     */
    GAME(1);

    private int type = 0;

    UmengType(int t) {
        type = t;
    }

    public int getType() {
        return type;
    }
}
