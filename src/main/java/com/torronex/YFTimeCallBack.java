package com.torronex;

import com.torronex.nads.listener.TimeCallBack;

/**
 * 广告最大有效期查询相关事件监听
 */
public interface YFTimeCallBack extends TimeCallBack {

}
