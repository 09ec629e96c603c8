/*
 * Holds the shared numeric message ids and fixed strings used by the bridge code. SDKID values
 * travel in the "ID" field of JSON messages in both directions between Java and Unity, so each
 * value must match the game side. The other nested classes supply the Adjust token, the log tag, a
 * leaderboard id and the store URL.
 */
package com.unity3d.android;

public class Constant {
	/**
	 * Ids are plain ints used as switch case labels, so two ids that appear in one switch cannot
	 * share a value or the code will not compile. The 2xx, 4xx, 5xx and 6xx values sit apart from
	 * the consecutive 1 to 47 block.
	 */
	public static class SDKID
	{
		public final static int showInterstitialGift	= 1;	//插屏广告
		public final static int showHomeInterstitial	= 2;
		public final static int showVideo				= 3;	//视频
		public final static int showNative				= 4;	//原生通栏
		public final static int hideNative				= 5;	//隐藏原生通栏
		public final static int showBanner				= 6;	//显示Banner
		public final static int hideBanner				= 7;	//隐藏Banner
		public final static int showExit				= 8;	//显示退出按钮
		public final static int hideIcon				= 9;	//隐藏ICON按钮
		public final static int showIcon				= 10;	//显示ICON按钮
		public final static int showOffer				= 11;	//显示游戏墙
		public final static int showMore				= 12;	//显示更多游戏
		public final static int showTask				= 13;	//显示任务
		public final static int showPauseInterstitial	= 14;	//暂停插屏广告
		public final static int showWinInterstitial 	= 15;	//通关插屏广告
		public final static int showFailedInterstitial 	= 16;	//失败插屏广告
		public final static int showWinNative 			= 17;	//通关原生广告
		public final static int showPauseNative			= 18;	//暂停原生广告
		public final static int showFaildNative			= 19;	//失败原生广告
		public final static int onTaskReward 			= 20;	//任务完成
		public final static int onGiftInterstitialResp 	= 21;	//显示赠送按钮
		public final static int onVedioResp 			= 22;	//观看视频
		public final static int setLevel 				= 23;	//设置关数
		public final static int hasNative 				= 24;	//是否有原生
		public final static int hasBanner 				= 25;	//是否有banner
		public final static int hasVideo 				= 26;	//是否有视频
		public final static int hasInterstitialGift 	= 27;	//是否有福利插屏
		public final static int startLevel 				= 28;	//开始关卡
		public final static int failLevel 				= 29;	//失败关卡
		public final static int finishLevel 			= 30;	//过关关卡
		public final static int hasMore 				= 31;	//是否有更多
		public final static int hasOffer 				= 32;	//是否有游戏墙
		public final static int onExit 					= 33;	//退出游戏
		public final static int useProp 				= 34;	//使用道具
		public final static int buyProp 				= 35;	//购买道具
		public final static int bounesCoins 			= 36;	//奖励金币量
		public final static int showMarket 				= 37;	//显示应用市场
		public final static int showGoogleLeaderboard 	= 38;   //显示Google排行榜
		public final static int buyCoinsRequest 		= 39;   //购买金币
		public final static int buyCoinsResult 			= 40;   //购买结果
		public final static int submitHightLevelScore 	= 41;   //提交最高等级
		public final static int hideInterstitial 		= 42;   //隐藏插屏
		public final static int buyCoinsStatistics 		= 43;   //购买金币统计
		public final static int showInterstitial 		= 44;   //显示插屏
		public final static int closeInterstitial 		= 45;   //关闭插屏
		public final static int backBtnPressed 			= 46;   //按返回键
		public final static int showInterstitialError 	= 47;   //显示插屏失败


		/**
		 * Handled by CallMethod.UnityCall(int, String), which reads the leaderboard name from
		 * stringValue.
		 */
		public final static int loadGooleLeaderboard 	= 401;   //加载排行榜
		public final static int loadPlayerLeaderboard 	= 402;   //加载玩家自己的成绩
		public final static int loginGooglePlayFailed	= 440;   //google登录失败
		/**
		 * Sent to Unity by sendUnityBuySuccessed and sendUnityBuyFailed, with the caller's JSON as
		 * stringValue.
		 */
		public final static int purchaseVerifySuccess   = 601;   //验证成功
		public final static int purchaseVerifyFailed	= 602;   //验证失败


		public final static int onAdClick				= 501;
		public final static int hasAllOffer 			= 200;
		public final static int showAllOffer 			= 210;
	}

	public static class Configs
	{
		/**
		 * A leaderboard identifier kept as an opaque string.
		 */
		public final static String leaderboard_high_levels 		= "CgkI6rqeqqkPEAIQAQ";
	}

	public static class Adjust
	{
		/**
		 * Event token for the ad show and click events built in CallMethod.TrackAdLtvEvent.
		 */
		public final static String AD_LTV_TOKEN 	= "7zen2m";
	}

	public static class LogTag
	{
		/**
		 * Log tag used by SLog and by both UnityCall overloads.
		 */
		public final static String CPGAMECandyGardenLegend 		= "CPGAMECandyGardenLegend";
	}

	public static class URI
	{
		/**
		 * ShowMarket appends the package name, so for package com.example.game the URL is this
		 * prefix followed by com.example.game.
		 */
		public final static String GOOGLE_PLAY_STORE 		= "http://play.google.com/store/apps/details?id=";
	}
	
}
