/*
 * A lazily created singleton that passes three host-app queries to the adboost classes: whether an
 * offer exists, running the action for a key, and whether the exit ad was shown.
 */
package com.torronex.ads;

import com.torronex.adboost.ExitAd;
import com.torronex.adboost.SelfAgent;
import com.torronex.adboost.utils.ActionUtils;

/**
 * 外部调用接口:
 * 判断是否有广告(用于界面展现隐藏)
 * 点击执行隐藏动作
 * 判断退出广告是否有展现
 */
public class AdBoostModule {

	/**
	 * The holder class loads only on the first getInstance call, so the JVM creates the single
	 * instance lazily and once.
	 */
	private static class SingletonHolder {
		private static final AdBoostModule instance = new AdBoostModule();
	}

	private AdBoostModule() {
	}

	public static AdBoostModule getInstance() {
		return SingletonHolder.instance;
	}

	public boolean hasOffer() {
		return SelfAgent.hasOffer();
	}

	public void gotoAction(String key) {
		ActionUtils.gotoAction(key);
	}

	public boolean hasShowExit() {
		return ExitAd.getInstance().hasShowExit;
	}
	
}
