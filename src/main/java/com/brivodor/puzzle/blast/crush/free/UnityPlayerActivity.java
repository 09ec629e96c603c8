/*
 * Hosts a Unity game view inside an Android activity, forwards lifecycle and input events to the
 * Unity player, runs Google Play in-app purchases with a verification step, and reports level and
 * ad-campaign analytics. onCreate builds the player first, lays a splash image over it until
 * hideSplash removes it, starts the analytics and ad SDKs, fetches deferred app link data and
 * forwards its campaign parameters to a log endpoint, then builds the billing and verification
 * helpers with this activity as their listener. A purchase starts in Pay and returns through
 * onPurchaseCompleted, which asks for verification and sends a JSON summary to Unity. The fields
 * mUnityPlayer, bgView, googleBillingUtil and verifyPurchaseUtil are set in onCreate and read by
 * later callbacks, so those callbacks depend on onCreate having run.
 */
package com.brivodor.puzzle.blast.crush.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.applinks.AppLinkData;
import com.zenratra.utils.http.Callback;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Request;
import com.zenratra.utils.http.Response;
import com.torronex.SDKAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.android.CallMethod;
import com.unity3d.android.GoogleIab;
import com.unity3d.android.YFDataAgentInvoker;
import com.unity3d.android.YifanSDKInvoker;
import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Implements the billing and verification listener interfaces so that GoogleBillingUtil and
 * VerifyPurchaseUtil, registered in onCreate, call back into this instance.
 */
public class UnityPlayerActivity extends Activity
        implements GoogleBillingUtil.OnStartSetupFinishedListener, GoogleBillingUtil.OnQueryFinishedListener,
        GoogleBillingUtil.OnPurchaseFinishedListener, GoogleBillingUtil.OnConsumeFinishedListener,
        VerifyPurchaseUtil.OnVerifyPurchaseListener{

    /**
     * Tag passed to Log.d by the Log helper, so every message from that helper can be filtered
     * under it.
     */
    static final String TAG = "wlq";
    static final String EVENT_LEVEL_START = "level_start";
    static final String EVENT_LEVEL_FINISH = "level_finish";

    static final String EVENT_LEVEL_FAILED = "level_failed";
    static final String EVENT_PURCHASE = "xwlfy0";

    static final int RC_REQUEST = 10001;
    static final int TANK_MAX = 4;

    /**
     * These six values are repeated as string literals in the getPriceBySku switch and serve as
     * the keys of mapSkuCoinCount, so a change here must be made in both places.
     */
    static final String SKU_COIN1 = "g7_cpar011904001.coins1000.99";
    static final String SKU_COIN2 = "g7_cpar011904001.coins5250.499";
    static final String SKU_COIN3 = "g7_cpar011904001.coins11000.999";
    static final String SKU_COIN4 = "g7_cpar011904001.coins24000.1999";
    static final String SKU_COIN5 = "g7_cpar011904001.coins52000.3999";
    static final String SKU_COIN6 = "g7_cpar011904001.coins140000.9999";

    static final String SKU_SPREE0199 = "g7_cpar011904001.salespack_small.0199";
    static final String SKU_SPREE1999 = "g7_cpar011904001.salespack_mid.0999";
    static final String SKU_SPREE4999 = "g7_cpar011904001.salespack_big.4999";

    static String SKU_consume = "";
    static String SKU_noconsume = "";

    static final String SKU_GAS = "gas";
    static final String SKU_PREMIUM = "premium";
    static final String SKU_INFINITE_GAS_MONTHLY = "infinite_gas_monthly";
    static final String SKU_INFINITE_GAS_YEARLY = "infinite_gas_yearly";


    /**
     * Passed to setInAppSKUS in onCreate, so these are the product IDs the billing helper is
     * configured with; PurchaseToJsonString later looks up each purchased ID's details through the
     * same helper.
     */
    private String[] inAppSKUS = new String[]{
            "g7_cpaa011908001.coins1000.99",
            "g7_cpaa011908001.coins5500.499",
            "g7_cpaa011908001.coins12000.999",
            "g7_cpaa011908001.coins25000.1999",
            "g7_cpaa011908001.coins70000.4999",
            "g7_cpaa011908001.coins150000.9999",

            "g7_cpaa011908001.newpack.099",
            "g7_cpaa011908001.pack2.499",
            "g7_cpaa011908001.pack3.1999",
            "g7_cpaa011908001.pack4.4999",
            "g7_cpaa011908001.pack5.4999",
            "g7_cpaa011908001.pack6.9999",

            "g7_cpaa011908001.gift1.199",
            "g7_cpaa011908001.gift2.799",
            "g7_cpaa011908001.gift3.1699",
            "g7_cpaa011908001.gift4.2499",
            "g7_cpaa011908001.gift5.3999",
            "g7_cpaa011908001.gift6.5999",
            "g7_cpaa011908001.gift7.8999",

            "g7_cpaa011908001.unlimitedlife60.99",
            "g7_cpaa011908001.removeads.199"
    };
    /**
     * No subscription products are configured; the array is empty, not null.
     */
    private String[] subsSKUS = new String[0];

    /**
     * Both helpers stay null until onCreate builds them; Pay and PurchaseToJsonString dereference
     * googleBillingUtil without a check.
     */
    GoogleBillingUtil googleBillingUtil = null;
    VerifyPurchaseUtil verifyPurchaseUtil = null;

    /**
     * Double-brace initialization creates an anonymous HashMap subclass; the reference is final
     * but the map itself stays mutable. Coin counts are stored as doubles, e.g. SKU_COIN2 maps to
     * 5250.0.
     */
    public static final Map<String,Double> mapSkuCoinCount = new HashMap<String,Double>(){
        {
            put(SKU_COIN1,1000d);
            put(SKU_COIN2,5250d);
            put(SKU_COIN3,11000d);
            put(SKU_COIN4,24000d);
            put(SKU_COIN5,52000d);
            put(SKU_COIN6,140000d);
        }
    };

    public static final Map<String,String> mapUMentIDAndSkuId = new HashMap<String,String>(){
        {
            put("g7_cpba1711005.coins.0099","store_coins_0099");
            put("g7_cpba1711005.coins.0499","store_coins_0499");
            put("g7_cpba1711005.coins.0999","store_coins_0999");
            put("g7_cpba1711005.coins.1999","store_coins_1999");
            put("g7_cpba1711005.coins.4999","store_coins_4999");
            put("g7_cpba1711005.coins.9999","store_coins_9999");
        }
    };
	    /**
	     * Maps in-game prop purchase and use event names to short event codes; a name that is
	     * absent returns null from get.
	     */
	    public static final Map<String,String> mapAdjustEvent = new HashMap<String,String>(){
        {
            put("buy_prop_hammer","h0qkik");
            put("buy_prop_bomb","apxx81");
            put("buy_prop_same","5qebye");
            put("buy_prop_pre_colrow","fwk9gm");
            put("buy_prop_pre_bomb","8ym2ai");
            put("buy_prop_pre_same","1pje2w");
            put("buy_prop_five_move","q0o7lg");
            put("use_prop_hammer","15xujc");
            put("use_prop_bomb","qv7h06");
            put("use_prop_same","ke3gfr");
            put("use_prop_pre_colrow","aoc47p");
            put("use_prop_pre_bomb","68swid");
            put("use_prop_pre_same","3qkgct");
        }
    };
    /**
     * Maps prop and video event keys to the names they are reported under; most video entries map
     * to themselves.
     */
    public static final Map<String,String> mapUMengEvent = new HashMap<String,String>(){
        {
            put("prop_hammer","hammer");
            put("prop_bomb","bomb");
            put("prop_same","same");
            put("prop_pre_colrow","beforelineline");
            put("prop_pre_bomb","beforebomb");
            put("prop_pre_same","beforesame");
            put("prop_five_move","prop_five_move");
            put("video_main","video_main");
            put("video_store","video_store");
            put("video_buy_pre_item","video_buy_pre_item");
            put("video_buy_prop","video_buy_prop");
            put("video_outmove","video_outmove");
            put("video_win","video_win");
            put("video_lose","video_lose");
        }
    };

    int mTank;

    /**
     * Created in onCreate; every lifecycle, focus, memory and input override below forwards to it.
     */
    protected UnityPlayer mUnityPlayer;

    boolean mIsPremium = false;
    boolean mAutoRenewEnabled = false;
    String mInfiniteGasSku = "";
    String mFirstChoiceSku = "";
    String mSecondChoiceSku = "";
    boolean mSubscribedToInfiniteGas = false;
    /**
     * Holds the splash overlay from addSplash until hideSplash removes it and sets it back to
     * null.
     */
    private ImageView bgView;


    public YifanSDKInvoker yifanSDKInvoker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before any content is added, so it runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The player must exist before addSplash, because the splash view is added as a child of
        // mUnityPlayer.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        addSplash();

        yifanSDKInvoker= new YifanSDKInvoker(this);

        CallMethod.init(this);
        SDKAgent.onCreate(this);
        YFDataAgentInvoker.setLogSwitch(true);

        CallMethod.OnLoadAds();

        UMGameAgent.init(this);

        // appLinkData is null when the install carries no deferred link, and then nothing is sent.
        // Any query parameter missing from the target URI comes back as null and is passed on as
        // null.
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if(null != appLinkData)
                {
                    Uri targetUri = appLinkData.getTargetUri();
                    String scheme = targetUri.getScheme();
                    String query = targetUri.getQuery();
                    String path = targetUri.getPath();
                    String host = targetUri.getHost();

                    String adname = targetUri.getQueryParameter("adname");
                    String adid = targetUri.getQueryParameter("adid");
                    String campaignname = targetUri.getQueryParameter("campaignname");
                    String campaignid = targetUri.getQueryParameter("campaignid");
                    String adsetname = targetUri.getQueryParameter("adsetname");
                    String adsetid = targetUri.getQueryParameter("adsetid");

                    Log("AppLinkData: "+targetUri
                            +", scheme:"+scheme+",query:"+query+
                            ", path:"+path + "，"+
                            " host："+host + "，"+
                            "adname: "+adname+" ，"+
                            "adid: " + adid + "，"+
                            "campaignname: " + campaignname + "，"+
                            "campaignid: " + campaignid + "，"+
                            "adsetname: " + adsetname + "，"+
                            "adsetid: " + adsetid);
                    sendServerFacebookLinkData(adname,adid,campaignname,campaignid,adsetname,adsetid);
                }

            }
        });


        // The listeners are set in the builder chain before build, so setup, query, purchase and
        // consume results all return to this activity.
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setDebugAble(false)
                .setInAppSKUS(inAppSKUS)
                .setAutoConsumeAsync(true)
                .setOnStartSetupFinishedListener(this)
                .setOnQueryFinishedListener(this)
                .setOnPurchaseFinishedListener(this)
                .setOnConsumeFinishedListener(this)
                .build(this);
        Log("wlq内购工具初始化  GoogleBillingUtil.getInstance().build(this)");

        // Each completed purchase is handed to this verifier in onPurchaseCompleted, and its
        // outcome comes back through onVerifyFinish or onVerifyError.
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setOnVerifyPurchaseListener(this)
                .build(this);
        Log("wlq内购验证初始化 VerifyPurchaseUtil.getInstance().build(UnityPlayerActivity.this)");



    }

    // Reports the deferred deep link campaign parameters to the log server
    private void sendServerFacebookLinkData(String adname,String adid,String campaignname,String campaignid,String adsetname,String adsetid) {
        // Uri.encode percent-escapes each value so spaces or '&' cannot break the query string,
        // e.g. an adname of "Spring Sale" is sent as "Spring%20Sale".
        String url = "http://203.0.113.10/log"
                + "?adname=" + Uri.encode(adname)
                + "&adid=" + Uri.encode(adid)
                + "&campaignname=" + Uri.encode(campaignname)
                + "&campaignid=" + Uri.encode(campaignid)
                + "&adsetname=" + Uri.encode(adsetname)
                + "&adsetid=" + Uri.encode(adsetid);
        Log (" sendResultCode url: "+url);
        // The request's outcome is only logged; a failure is not retried and the game is not told.
        HttpUtils.get(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log(" sendServerFacebookLinkData onFailure : "+e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                Log(" sendServerFacebookLinkData success! ");
            }
        } );
    }




    /**
     * Only starts the purchase flow; the result arrives later in one of the onPurchase callbacks,
     * not as a return value.
     */
    protected void Pay(String sku){
        Log("wlq 内购测试：正在内购，商品ID:" + sku);
        Log("wlq 发起购买请求 googleBillingUtil.purchaseInApp(UnityPlayerActivity.this,buykey) " + "buykey=" + sku);
        googleBillingUtil.purchaseInApp(UnityPlayerActivity.this,sku);
    }
    void Log(String str){
        Log.d(TAG, str);
    }

    /**
     * UnitySendMessage calls the named method on the named GameObject in the running Unity scene,
     * passing the string as its single argument.
     */
    void SendToUnityMessage(String str){
        UnityPlayer.UnitySendMessage("MainCamera", "Messgae", str);
    }

    void sendUnityBuySuccessed(String products) {
        UnityPlayer.UnitySendMessage("SDKMessageHandle", "BuySuccess", products);
    }

    /**
     * Works in two steps: the SKU string picks an index, then the index picks a price. For
     * example, "g7_cpar011904001.coins24000.1999" gives index 3, which gives 19.99F. Any SKU not
     * listed leaves index at -1 and returns 0F. A null sku throws NullPointerException, since
     * Java's switch on a String calls hashCode on it.
     */
    public float getPriceBySku(String sku){
        int index = -1;
        switch (sku){
            case "g7_cpar011904001.coins1000.99":
                index = 0;
                break;
            case "g7_cpar011904001.coins5250.499":
                index = 1;
                break;
            case "g7_cpar011904001.coins11000.999":
                index = 2;
                break;
            case "g7_cpar011904001.coins24000.1999":
                index = 3;
                break;
            case "g7_cpar011904001.coins52000.3999":
                index = 4;
                break;
            case "g7_cpar011904001.coins140000.9999":
                index = 5;
                break;
        }

        float price = 0F;
        switch (index){
            case 0:
                price = 0.99F;
                break;
            case 1:
                price = 4.99F;
                break;
            case 2:
                price = 9.99F;
                break;
            case 3:
                price = 19.99F;
                break;
            case 4:
                price = 39.99F;
                break;
            case 5:
                price = 99.99F;
                break;
        }
        return price;
    }



    /**
     * Every activity result is passed on to GoogleIab after the default handling, whatever its
     * request code.
     */
    @Override  protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleIab.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replacing the stored intent means later getIntent calls return the newest launch intent, not
     * the one that first created the activity.
     */
    @Override protected void onNewIntent(Intent intent)
    {

        setIntent(intent);
    }


    /**
     * The SDKs are torn down before the Unity player quits and before the framework's onDestroy
     * runs.
     */
    @Override protected void onDestroy ()
    {
        SDKAgent.onDestroy(this);
        YFDataAgentInvoker.onDestroy();

        mUnityPlayer.quit();
        super.onDestroy();

    }

    @Override protected void onPause()
    {
        super.onPause();
        // On pause the framework goes first, then the player, then the SDKs; onResume reverses
        // this, with the SDKs first and the player last.
        mUnityPlayer.pause();

        SDKAgent.onPause(this);
        YFDataAgentInvoker.onPause();
    }

    @Override protected void onResume()
    {

        SDKAgent.onResume(this);
        YFDataAgentInvoker.onResume();

        super.onResume();
        mUnityPlayer.resume();
    }

    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override protected void onRestart()
    {
        super.onRestart();
    }

    /**
     * super.onBackPressed is never called, so the back key does not finish the activity; what
     * happens is decided by CallMethod.OnBackBtnPressed.
     */
    @Override public void onBackPressed()
    {
        Log.i("W","点击返回键:");
        CallMethod.OnBackBtnPressed();
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Of all trim levels, only TRIM_MEMORY_RUNNING_CRITICAL forwards a low-memory signal to
        // the player; onLowMemory forwards it every time.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) mUnityPlayer.lowMemory();
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // The back key is always consumed here: ACTION_UP runs onBackPressed, and ACTION_DOWN also
        // returns true, so back presses reach neither Unity nor the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true ;
        }

        // ACTION_MULTIPLE events go straight to Unity. Other keys fall through to super, which
        // dispatches them to onKeyDown and onKeyUp, and those inject them into Unity too.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each of these returns Unity's own handled flag, so an event Unity ignores may still reach
     * default handling.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    /**
     * Only level start updates SDKAgent's current level. Each level method reports the id as
     * "level_" plus the number, e.g. levelId 7 becomes "level_7", stored under a key equal to the
     * event name.
     */
    public void AnalyticsLevelStart(int levelId){
        SDKAgent.setLevel(levelId);
        UMGameAgent.startLevel("level_"+levelId);
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put(EVENT_LEVEL_START, "level_" + levelId);
        SDKAgent.trackEvent(EVENT_LEVEL_START, params);
    }
    public void AnalyticsLevelFinish(int levelId){
        UMGameAgent.finishLevel("level_"+levelId);
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put(EVENT_LEVEL_FINISH, "level_" + levelId);
        SDKAgent.trackEvent(EVENT_LEVEL_FINISH, params);
    }

    public void AnalyticsLevelFailed(int levelId){
        UMGameAgent.failLevel("level_" + levelId);
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put(EVENT_LEVEL_FAILED, "level_"+levelId);
        SDKAgent.trackEvent(EVENT_LEVEL_FAILED, params);
    }

    /**
     * Builds the purchase summary sent to Unity. Price is in micros as returned by
     * getPriceAmountMicros, so 0.99 arrives as 990000. When no SkuDetails are found the price
     * stays 0 and the currency "USD". If a put throws, the exception is printed and the JSON holds
     * only the fields added before it.
     */
    private String PurchaseToJsonString(Purchase purchase, String purchaseState){
        String skuId = purchase.getSku();
        SkuDetails skuDetails = googleBillingUtil.getSkuDetail(skuId);
        long price = 0;
        String currency = "USD";
        JSONObject jsonObject = new JSONObject();
        String token = purchase.getPurchaseToken();
        String orderId = purchase.getOrderId();
        try {
            if(skuDetails != null){
                price = skuDetails.getPriceAmountMicros();
                currency = skuDetails.getPriceCurrencyCode();
            }
            jsonObject.put("SkuId",skuId);
            jsonObject.put("Price",price);
            jsonObject.put("Currency",currency);
            jsonObject.put("State",purchaseState);
            jsonObject.put("Token",token);
            jsonObject.put("OrderId",orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    @Override
    public void onQuerySuccess(String skuType, List<SkuDetails> skuDetailsList) {
        Log("onQuerySuccess()->" + skuType);
    }
    @Override
    public void onQueryFail(int responseCode, String debugMessage, List<SkuDetails> skuDetailsList) {
        Log("onQueryFail()");
    }

    @Override
    public void onQueryError() {
        Log("onQueryError()");
    }
    @Override
    public void onSetupSuccess() {
        Log("onSetupSuccess()");
    }

    @Override
    public void onSetupFail(int resultCode) {
        Log("onSetupFail()");
    }

    @Override
    public void onSetupError() {
        Log("onSetupError()");
    }

    @Override
    public void onVerifyFinish(GooglePurchase googlePurchase) {
        Log("wlq 验证成功 onVerifyFinish(GooglePurchase googlePurchase) googlePurchase.getProductId():" + googlePurchase.getProductId());
        googlePurchase.getProductId();
    }

    @Override
    public void onVerifyError(int resultCode, GooglePurchase googlePurchase) {
        Log("wlq 验证错误 onVerifyError(GooglePurchase googlePurchase) googlePurchase.getProductId():" + googlePurchase.getProductId());
    }

    void addSplash(){
        bgView = new ImageView(this);
        bgView.setBackgroundColor(Color.WHITE);

        // The splash drawable is looked up by name at runtime, so it must exist as a drawable
        // named "splash" in this package.
        int splashId = this.getResources().getIdentifier("splash", "drawable", this.getPackageName());
        bgView.setImageResource(splashId);
        mUnityPlayer.addView(bgView);

        // FIT_CENTER keeps the image's aspect ratio, and the white background fills any space
        // around it.
        bgView.setScaleType(ImageView.ScaleType.FIT_CENTER);

    }

    /**
     * May be called from any thread: removing the view is posted to the UI thread, because views
     * may only be changed there.
     */
    public void hideSplash(){
        if(bgView == null)
            return;
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                mUnityPlayer.removeView(bgView);
                bgView = null;
            }
        });
    }



    @Override
    public void onPurchaseCompleted(int i, Purchase purchase) {
        Log("wlq 购买成功 onPurchaseSuccess(int responseCode, List<com.android.billingclient.api.Purchase> list)");
        verifyPurchaseUtil.verifyPurchase(i, purchase);
        String str = PurchaseToJsonString(purchase,"success");
        CallMethod.sendUnityBuySuccessed(str);
    }

    @Override
    public void onPurchasePending(int responseCode, Purchase purchase) {
        Log("onPurchasePending:"+responseCode+","+purchase.getPackageName());
    }

    @Override
    public void onPurchaseCanceled() {
        Log("onPurchaseCanceled:");
    }

    @Override
    public void onPurchaseFailed(int errorCode) {
        Log("onPurchaseFailed:"+errorCode);
    }



    @Override
    public void onPurchaseError(String message) {
        Log("onPurchaseError:"+message);
    }

    @Override
    public void onConsumeSuccess(String purchaseToken) {

    }

    @Override
    public void onConsumeFail(int responseCode, String purchaseToken) {

    }

    @Override
    public void onRepeatConsume(String purchaseToken) {

    }
}
