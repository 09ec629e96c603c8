package com.torronex;

import com.torronex.ads.model.AdBase;

/**
 * 开屏，激励，插屏相关事件监听
 */
public abstract class AdListener extends com.torronex.ads.AdListener {

    /**
     * 开始加载广告
     * @param adBase
     */
    @Override
    public void onAdStartLoad(AdBase adBase) {

    }

    /**
     * 广告加载完成
     * @param adBase
     */
    @Override
    public abstract void onAdLoadSucceeded(AdBase adBase);

    /**
     * 广告加载失败
     * @param adBase
     * @param errorMessage 错误信息
     * @param exception 未知错误
     */
    @Override
    public abstract void onAdError(AdBase adBase, String errorMessage, Exception exception);

    /**
     * 广告内存未初始化
     * @param adBase
     * @param errorMessage 错误信息
     */
    @Override
    public void onAdInit(AdBase adBase, String errorMessage) {

    }

    /**
     * 未找到广告数据
     * @param adBase
     */
    @Override
    public abstract void onAdNoFound(AdBase adBase);

    /**
     * 广告展示成功
     * @param adBase
     */
    @Override
    public void onAdView(AdBase adBase) {

    }

    /**
     * 广告展示结束(完全消失)
     * @param adBase
     */
    @Override
    public void onAdViewEnd(AdBase adBase) {

    }

    /**
     * 广告加载完成并展示
     * @param adBase
     */
    @Override
    public void onAdShow(AdBase adBase) {

    }

    /**
     * 广告被点击
     * @param adBase
     */
    @Override
    public void onAdClicked(AdBase adBase) {

    }

    /**
     * 广告被关闭
     * @param adBase
     */
    @Override
    public void onAdClosed(AdBase adBase) {

    }

    /**
     * 广告被完成任务
     * @param adBase
     */
    @Override
    public void onRewarded(AdBase adBase) {

    }
}
