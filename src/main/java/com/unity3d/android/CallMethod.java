/*
 * Bridges the Unity game and the Android side. init registers an ad listener that forwards each ad
 * callback to Unity as JSON and reports ad shows and clicks to Adjust. The CallUnity family sends
 * numbered SDKID messages to Unity's OnSDKMessage handler. Unity calls back in through UnityCall,
 * which dispatches on an SDKID to leaderboard, score or store actions. The Activity stored by init
 * is shared static state read by ShowMarket and OnLoadAds, so init must run first.
 */
package com.unity3d.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.torronex.AdListener;
import com.torronex.SDKAgent;
import com.torronex.ads.model.AdBase;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class CallMethod {

	/**
	 * Codes written to the eventType field of each ad JSON message, so Unity can tell which
	 * listener callback fired.
	 */
	public final static int EVENT_ON_AD_LOAD_SUCCEEDED 	= 1;	//广告加载成功
	public final static int EVENT_ON_AD_NO_FOUND 		= 2;	//广告没有填充成功
	public final static int EVENT_ON_AD_ERROR 			= 3;	//广告加载失败
	public final static int EVENT_ON_AD_CLICKED 		= 4;	//广告点击
	public final static int EVENT_ON_REWARDED 			= 5;	//广告奖励
	public final static int EVENT_ON_AD_CLOSED 			= 6;	//广告关闭
	public final static int EVENT_ON_AD_SHOW 			= 7;	//广告展示
	/**
	 * Set by init and read later by UnityCall and OnLoadAds; it is null until init runs.
	 */
	private static Activity m_Context = null;
	public String curInterstitialPage = "";

	/**
	 * Must be called with the game Activity before OnLoadAds or UnityCall, because both read
	 * m_Context.
	 */
	public static void init(Activity context) {
		m_Context = context;
		SDKAgent.setAdListener(new AdListener() {
			@Override
			public void onAdLoadSucceeded(AdBase ad) {
				UnitySendMessage(ad, EVENT_ON_AD_LOAD_SUCCEEDED);
			}

			@Override
			public void onAdNoFound(AdBase ad) {
				UnitySendMessage(ad, EVENT_ON_AD_NO_FOUND);
			}

			@Override
			public void onAdError(AdBase ad, String errorCode, Exception e) {
				UnitySendMessage(ad, EVENT_ON_AD_ERROR);
			}

			@Override
			public void onAdClicked(AdBase ad) {
				// Event "2" marks a click in the Adjust LTV event; the show callback passes "1".
				TrackAdLtvEvent(ad,"2");
				UnitySendMessage(ad, EVENT_ON_AD_CLICKED);
			}

			@Override
			public void onRewarded(AdBase ad) {
				Log.i("adlistener_name",ad.name);
				Log.i("adlistener_type",ad.type);
				Log.i("adlistener_class",ad.getClass().toString());
				// Video rewards also send onTaskReward with "video", before the generic rewarded
				// event.
				if(ad.type.equals("video")) {
					CallUnity(Constant.SDKID.onTaskReward,"video");
				}
				UnitySendMessage(ad, EVENT_ON_REWARDED);
			}

			@Override
			public void onAdClosed(AdBase ad) {
				if(ad.type.equals("interstitial")) {
					CallUnity(Constant.SDKID.closeInterstitial, "interstitial");
				}
				UnitySendMessage(ad, EVENT_ON_AD_CLOSED);
			}

			@Override
			public void onAdShow(AdBase ad) {
				TrackAdLtvEvent(ad,"1");
				if(ad.type.equals("interstitial")) {
					Log.i("wlq","插屏展示成功");
					// Tells Unity through SDKID.showInterstitial with intValue 1 that an
					// interstitial is on screen, in addition to the generic show event.
					ShowInterstitial(Constant.SDKID.showInterstitial,1);
				}
				UnitySendMessage(ad, EVENT_ON_AD_SHOW);
			}
		});

		GoogleIab.Init(m_Context);
	}

	/**
	 * Builds one Adjust event under AD_LTV_TOKEN with the ad's id, type, network name, page and a
	 * Unix time in seconds. Null ad fields become empty strings so every parameter is present, and
	 * a null ad sends nothing.
	 */
	private static void TrackAdLtvEvent(AdBase ad,String event){
		if(ad == null) return;
		//ad_pid 广告id
		//ad_adtype 广告类型
		//ad_adnet 广告网络
		//ad_page 广告显示场景
		//ad_date：广告时间
		//ad_event:触发事件，1展示，2点击
		String ad_id =  ad.adId != null ? ad.adId :"";
		String ad_type =  ad.type != null ? ad.type :"";
		String ad_net =  ad.name != null ? ad.name :"";
		String ad_page =  ad.page != null ? ad.page :"";

		// Integer division drops the milliseconds: 12,345 ms gives "12".
		String ad_date = ""+ System.currentTimeMillis() / 1000;
		AdjustEvent adjustEvent = new AdjustEvent(Constant.Adjust.AD_LTV_TOKEN);
		adjustEvent.addCallbackParameter("ad_pid", ad_id);
		adjustEvent.addCallbackParameter("ad_adtype", ad_type);
		adjustEvent.addCallbackParameter("ad_adnet", ad_net);
		adjustEvent.addCallbackParameter("ad_page", ad_page);
		adjustEvent.addCallbackParameter("ad_date", ad_date);
		// An empty event string leaves out ad_event, and the other parameters are still sent.
		if(!event.equals("")) {
			adjustEvent.addCallbackParameter("ad_event", event);
		}
		Adjust.trackEvent(adjustEvent);
	}

	/**
	 * Any exception while building the JSON, such as one from a null ad, is caught, and the event
	 * is not sent to Unity.
	 */
	private static void UnitySendMessage(AdBase ad, int eventType) {
		try {
			String json = AdBaseToJson(ad, eventType);
			UnitySendMessage(json);
		} catch (Exception e) {
		}
	}

	private static String AdBaseToJson(AdBase ad, int eventType) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", ad.name);
		json.put("type", ad.type);
		json.put("page", ad.page);
		json.put("eventType", eventType);
		json.put("adId", ad.adId);

		return json.toString();
	}

	private static void UnitySendMessage(String json) {
		// Ad events go to a different Unity object and method from the SDKID messages sent by
		// CallUnity(String).
		UnityPlayer.UnitySendMessage("YifanSDKListener", "onAdEvent", json);
	}
	
	public static void OnBackBtnPressed()
	{
		CallUnity(Constant.SDKID.backBtnPressed);
	}
	
	public static void SLog(String log)
	{
		Log.i(Constant.LogTag.CPGAMECandyGardenLegend, log);
	}
	
	public static void sendUnityBuySuccessed(String jsonString)
	{
		CallUnity(Constant.SDKID.purchaseVerifySuccess, jsonString);
	}
	
	public static void sendUnityBuyFailed(String jsonString)
	{
		CallUnity(Constant.SDKID.purchaseVerifyFailed, jsonString);
	}
	
	/**
	 * Each CallUnity overload puts the SDKID in "ID", plus an optional "intValue" or
	 * "stringValue". For example, CallUnity(20, "video") sends {"ID":20,"stringValue":"video"}. On
	 * a JSONException the stack trace is printed and nothing is sent.
	 */
	public static void CallUnity(int sdkid)
	{
		try {
			JSONObject json = new JSONObject();
			json.put("ID", sdkid);
			CallUnity(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void ShowInterstitial(int sdkid,int value)
	{
		try {
			JSONObject json = new JSONObject();
			json.put("ID", sdkid);
			json.put("intValue", value);
			CallUnity(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends all three fields, "ID", "intValue" and "stringValue", in one message.
	 */
	public static void HaveVideo(int sdkid,int value,String stringValue)
	{
		try {
			JSONObject json = new JSONObject();
			json.put("ID", sdkid);
			json.put("intValue", value);
			json.put("stringValue", stringValue);
			CallUnity(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void CallUnity(int sdkid, int value)
	{
		try {
			JSONObject json = new JSONObject();
			json.put("ID", sdkid);
			json.put("intValue", value);
			CallUnity(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void CallUnity(int sdkid, String value)
	{
		try {
			JSONObject json = new JSONObject();
			json.put("ID", sdkid);
			json.put("stringValue", value);
			CallUnity(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public static void CallUnity(String json)
	{
		UnityPlayer.UnitySendMessage("SDKMessageHandle", "OnSDKMessage", json);
	}
	/**
	 * Entry point from Unity for commands without data; ids other than the two handled here are
	 * logged and ignored.
	 */
	public static void UnityCall(int sdkid)
	{

		Log.i(Constant.LogTag.CPGAMECandyGardenLegend, "UnityCall:" + sdkid);

		switch (sdkid) {

			case Constant.SDKID.showGoogleLeaderboard:
				GoogleIab.showLeaderboard();
				break;
			case Constant.SDKID.showMarket:
				ShowMarket(m_Context);
				break;
			default:
				break;
		}
	}

	/**
	 * Entry point from Unity with a JSON payload in the CallUnity format. The leaderboard loads
	 * read the name from "stringValue", and a malformed payload or a missing key makes that case
	 * do nothing.
	 */
	public static void UnityCall(int sdkid, String jsonString)
	{

		Log.i(Constant.LogTag.CPGAMECandyGardenLegend, "UnityCallWithJson:" + sdkid);

		switch (sdkid) {
			case Constant.SDKID.showGoogleLeaderboard:
				GoogleIab.showLeaderboard();
				break;
			case Constant.SDKID.loadGooleLeaderboard:
				try {
					JSONObject json = new JSONObject(jsonString);
					String levelName =  json.getString("stringValue");

					GoogleIab.loadLeaderboard(levelName);
				} catch (JSONException e) {
				}

				break;
			case Constant.SDKID.loadPlayerLeaderboard:
				try {
					JSONObject json = new JSONObject(jsonString);
					String levelName =  json.getString("stringValue");
					GoogleIab.loadPlayerLeaderboard(levelName);
				} catch (JSONException e) {
				}
				break;
			case Constant.SDKID.submitHightLevelScore:
				Log.i("GooglePlay","提交最高等级成绩");
				try {
					JSONObject json = new JSONObject(jsonString);
					// A missing "ID" or "intValue" key throws and skips submitScore; the error is
					// then logged under the SDK_30 tag.
					String ID =  json.getString("ID");
					int score =  json.getInt("intValue");
					Log.i("SDK_30",json.toString());
					GoogleIab.submitScore(score);
				} catch (JSONException e) {
					Log.i("SDK_30",e.toString());
				}
				break;
		}
	}
	/**
	 * Opens the app's own store page. It prefers the Play Store app and falls back to the web page
	 * URL when the store app is missing or its activity cannot be started.
	 */
	public static void ShowMarket(Activity context)
	{
		String pkgName = context.getPackageName();

		try {
			PackageManager packageManager = context.getPackageManager();

			Intent intent = packageManager.getLaunchIntentForPackage("com.android.vending");
			// Play Store not installed: open the store page in a browser
			if (intent == null) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.URI.GOOGLE_PLAY_STORE + pkgName)));
				return;
			}
			// Targets a specific activity inside the store package. If that activity cannot be
			// found, startActivity throws ActivityNotFoundException and the catch below opens the
			// web page instead.
			intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
			intent.setData(Uri.parse("market://details?id=" + pkgName));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.URI.GOOGLE_PLAY_STORE + pkgName)));
		}
	}

	public static void OnLoadAds() {
		// SDKAgent.onLoadAds runs on the UI thread; m_Context must have been set by init, or this
		// line throws a NullPointerException.
		m_Context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			SDKAgent.onLoadAds(m_Context);
			}
		});

	}
}
