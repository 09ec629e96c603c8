/*
 * Defines the string names of ad types and of the pages or moments where ads appear, for comparing
 * type and page arguments. It also caches String.hashCode values for seven of the types.
 */
package com.torronex.ads.common;

/**
 * TYPE_DEFAULT holds "default", the same key AdClick falls back to for pages without an entry.
 * TYPE_GIFT and PAGE_GIFT are the equal string "gift", so comparing against either matches both.
 */
public class AdType {

	// /////////////////直接展现/////////////////

	public final static int TYPE_SPLASH_HASH = AdType.TYPE_SPLASH.hashCode();
	/**
	 * These read string constants declared further down. They still get the real hashes because
	 * Java treats static final strings with literal values as constants, set before any other
	 * static field. So none of them is null when hashCode runs here.
	 */
	public final static int TYPE_BANNER_HASH = AdType.TYPE_BANNER.hashCode();
	public final static int TYPE_INTERSTITIAL_HASH = AdType.TYPE_INTERSTITIAL
			.hashCode();
	public final static int TYPE_OFFERWALL_HASH = AdType.TYPE_OFFERWALL.hashCode();
	public final static int TYPE_VIDEO_HASH = AdType.TYPE_VIDEO.hashCode();
	public final static int TYPE_NATIVE_HASH = AdType.TYPE_NATIVE.hashCode();
	public final static int TYPE_GIFT_HASH = AdType.TYPE_GIFT.hashCode();

	// //////广告类型///////////////

	// 开屏
	public final static String TYPE_SPLASH = "splash";
	// AOE扩展
	public final static String TYPE_ICON = "icon";
	// 插屏
	public final static String TYPE_INTERSTITIAL = "interstitial";
	// Banner
	public final static String TYPE_BANNER = "banner";
	// 应用墙
	public final static String TYPE_OFFERWALL = "offerwall";
	// 批量广告
	public final static String TYPE_NATIVE = "native";
	// 推荐搜索 默认组
	public final static String TYPE_DEFAULT = "default";
	// 自审核
	public final static String TYPE_SELFNATIVE = "selfnative";
	// 视频
	public final static String TYPE_VIDEO = "video";
	// 静默安装
	public final static String TYPE_AUTODOWN = "autodown";
	// 礼物盒
	public final static String TYPE_GIFT = "gift";
	// 任务
	public final static String TYPE_TASK = "task";
	// 插屏单独分组
	public final static String TYPE_OFFER = "offer";
	// 更多精品
	public final static String TYPE_MORE = "more";

	// 推送消息
	public final static String TYPE_PUSH = "push";

	// ///////////////页面类型//////////////////

	// 首页
	public final static String PAGE_HOME = "home";
	// 关卡成功
	public final static String PAGE_SUCCESS = "success";
	// 关卡失败
	public final static String PAGE_FAIL = "failed";
	// 加载
	public final static String PAGE_LOADING = "loading";
	// 主页
	public final static String PAGE_MAIN = "main";
	// 退出
	public final static String PAGE_EXIT = "exit";
	// 暂停
	public final static String PAGE_PAUSE = "pause";
	// 开始
	public final static String PAGE_SWITCHIN = "switchin";
	// 退出app
	public final static String PAGE_APPOUT = "appout";
	// 礼品奖励
	public final static String PAGE_GIFT = "gift";
	// 通关
	public final static String PAGE_PASS = "pass";
	// 其它
	public final static String PAGE_OTHER = "other";
}
