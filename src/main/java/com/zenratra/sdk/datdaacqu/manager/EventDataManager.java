/*
 * Collects analytics events, adds app-wide fields and the per-event fields of a manager chosen by
 * event name, signs each one and posts it to one fixed endpoint. Delivery depends on the server
 * time held by TimeHelper. Once that time is positive, trackEvents posts at once. Before then,
 * events wait in an in-memory queue, which the init success callback or sendFailedData flushes as
 * one batch with corrected times. Failed posts are stored through DBManager for a later resend,
 * and exitApp moves still-queued events there before closing the database. init must run before
 * trackEvents, since it sets the shared cache and the app info map.
 */
package com.zenratra.sdk.datdaacqu.manager;

import android.app.Application;
import android.text.TextUtils;

import com.zenratra.sdk.datdaacqu.EventDataUtils;
import com.zenratra.sdk.datdaacqu.LogUtils;
import com.zenratra.sdk.datdaacqu.constant.EventConstant;
import com.zenratra.sdk.datdaacqu.constant.EventNameConstant;
import com.zenratra.sdk.datdaacqu.listener.AcquInitCallBack;
import com.zenratra.sdk.datdaacqu.listener.DataTimeCallBack;
import com.zenratra.sdk.datdaacqu.sqlite.DBManager;
import com.zenratra.sdk.datdaacqu.tools.ForeBackgroundManager;
import com.zenratra.sdk.datdaacqu.tools.PropCountHelper;
import com.zenratra.sdk.datdaacqu.tools.TimeHelper;
import com.zenratra.utils.CacheUtils;
import com.zenratra.utils.EncryptUtils;
import com.zenratra.utils.http.Callback;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Request;
import com.zenratra.utils.http.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class EventDataManager {
    private static final String TAG = "EventDataManager";
    private static final String CONSTANT_URL = "https://eventlog.example/log";

    private static EventDataManager instance;
    /**
     * Public and static so the per-event managers, FollowManager among them, can read their
     * counters from it; it stays null until init runs.
     */
    public static CacheUtils cacheUtils;
    private Map<String, String> appInfoMaps;
    private static AcquInitCallBack mAcquInitCallBack;//初始化回调
    private ArrayList<HashMap<String, String>> mNotSentTimeArrayList = new ArrayList<>();//没注册成功 未记录的所有事件集合（获取到服务器时间的时间戳之前，需要等待返回补齐是否首次调用字段）


    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static EventDataManager getInstance() {
        if (instance == null) {
            instance = new EventDataManager();
        }
        return instance;
    }

    /**
     * Order matters here. The callback is stored before initServerTime so a result can reach it.
     * DBManager is set up before that call because the success path calls
     * DBManager.sendFailedHistoryData. appInfoMaps is set only here, so a trackEvents call before
     * init throws a NullPointerException at its synchronized block.
     */
    public void init(Application application, AcquInitCallBack acquInitCallBack) {
        LogUtils.d("EventDataManager => init!");

        cacheUtils = CacheUtils.get(application);
        mAcquInitCallBack = acquInitCallBack;
        if (cacheUtils == null) {
            cacheUtils = CacheUtils.get(application);
        }

        //应用程序前后台监听初始化
        ForeBackgroundManager.getInstance().init(application);

        //初始化数据库
        DBManager.init(application.getApplicationContext());

        //初始化道具
        PropCountHelper.init();
        //获取服务器时间
        initServerTime();

        //所有事件公用字段
        appInfoMaps = AppInfoManager.getInstance().appInfos(application);

        //读取设备等级表
        EventDataUtils.loadModelLevel();

        //获取服务器频率配置数据
        EventDataUtils.getRequestRate();
    }

    /**
     * SDK初始化：
     */
    public void initServerTime() {
        LogUtils.d("EventDataManager_SDK START INIT");
        // TimeHelper reports its outcome through this callback. On success the waiting queue is
        // flushed before stored failures are resent. On failure nothing is flushed, so queued
        // events stay in memory until sendFailedData or exitApp.
        TimeHelper.init(new DataTimeCallBack() {
            @Override
            public void onSuccess(String msg) {
                LogUtils.d("EventDataManager_SDK init success");
                if (mAcquInitCallBack != null) {
                    mAcquInitCallBack.onInitSuccess();
                }

                checkNotSentTimeArrayListSend(mNotSentTimeArrayList);//将未发送的事件补打时间戳并发送
                DBManager.sendFailedHistoryData();//将未发送的历史事件发送
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.d("EventDataManager_SDK init fail: " + code + "; msg: " + msg);
                if (mAcquInitCallBack != null) {
                    mAcquInitCallBack.onInitFailed(code, msg);
                }
            }
        });
    }

    /**
     * Runs the same two flush steps as the init success path, so a caller can retry at any time.
     * The queue is flushed even without a server time, and its times are then shifted by whatever
     * offset TimeHelper holds at that moment.
     */
    public void sendFailedData() {
        checkNotSentTimeArrayListSend(mNotSentTimeArrayList);//将未发送的事件补打时间戳并发送
        DBManager.sendFailedHistoryData();//将未发送的历史事件发送
    }

    //判断是否获取服务器时间
    public boolean isInitSuccess() {
        if (TimeHelper.getServerTime() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 事件发送过程
     * ①初始化成功了->直接发送
     * ②初始化失败->获取到服务器时间之前，需要把所有事件放到等待队列，
     */
    public void trackEvents(String eventName, Map<String, String> maps) {
        LogUtils.d("EventDataManager => trackEvents: " + eventName);

        // When EventDataUtils.checkField returns true, the event is dropped before any map is
        // built.
        if (EventDataUtils.checkField(maps)) return;

        //初始化成功与否（服务器时间是否获取到）
        boolean isSendFirstField = this.isInitSuccess();

        HashMap<String, String> eventMap = new HashMap<>();
        // Merge order sets precedence: app info first, then event-specific fields, then the
        // caller's maps last. A key present in several layers keeps the caller's value.
        // Held while copying, as the advertising ID lookup may still write into it.
        synchronized (appInfoMaps) {
            eventMap.putAll(appInfoMaps);
        }

        // Names are matched exactly. Each manager's map is copied into eventMap at once, so a
        // manager that reuses its map between calls, as FollowManager does, cannot affect this
        // event later.
        if (EventNameConstant.LAUNCH.getName().equals(eventName)) {
            eventMap.putAll(LunchDataManager.getInstance().LunchDataInfos());
            LogUtils.d("EventDataManager => putAll eventLaunchMaps to eventMap.");
        } else if (EventNameConstant.USERLOGIN.getName().equals(eventName)) {
            eventMap.putAll(UserLoginManager.getInstance().userLoginInfo(maps));
        } else if (EventNameConstant.USEREXIT.getName().equals(eventName)) {
            eventMap.putAll(UserExitManager.getInstance().userExitInfo(maps));
        } else if (EventNameConstant.LOADSUCCESS.getName().equals(eventName)) {
            eventMap.putAll(LoadSuccessManager.getInstance().loadSuccessInfo(maps));
        } else if (EventNameConstant.LOADFAILED.getName().equals(eventName)) {
            eventMap.putAll(LoadFailedManager.getInstance().loadFailInfo(eventName, maps));
        } else if (EventNameConstant.ACHIEVEMENTENTER.getName().equals(eventName)) {
            eventMap.putAll(AchievementEnterManager.getInstance().achievementEnterInfo(eventName, maps));
        } else if (EventNameConstant.ACHIEVEMENTRESULT.getName().equals(eventName)) {
            eventMap.putAll(AchievementResultManager.getInstance().achievemenResultInfo(eventName, maps));
        } else if (EventNameConstant.RATE.getName().equals(eventName)) {
            eventMap.putAll(RateManager.getInstance().rateInfo(eventName, maps));
        } else if (EventNameConstant.SHARE.getName().equals(eventName)) {
            eventMap.putAll(ShareManager.getInstance().shareInfo(eventName, maps));
        } else if (EventNameConstant.FOLLOW.getName().equals(eventName)) {
            eventMap.putAll(FollowManager.getInstance().followInfo(maps));
        } else if (EventNameConstant.LEVELRESULT.getName().equals(eventName)) {
            eventMap.putAll(LevelResultManager.getInstance().leveResultInfos(eventName, maps));
        } else if (EventNameConstant.LEVELENTER.getName().equals(eventName)) {
            eventMap.putAll(LevelEnterManager.getInstance().leveDataInfos(eventName, maps));
        } else if (EventNameConstant.LEVELPAUSE.getName().equals(eventName)) {
            eventMap.putAll(LevelPauseManager.getInstance().levelPauseInfos(eventName, maps));
        } else if (EventNameConstant.LEVELPAUSERESULT.getName().equals(eventName)) {
            eventMap.putAll(LevelPauseResultManager.getInstance().levelPauseResultInfos(eventName, maps));
        } else if (EventNameConstant.ACTIVEENTER.getName().equals(eventName)) {
            eventMap.putAll(LevelActiveEnterManager.getInstance().activeEnterInfo(eventName, maps));
        } else if (EventNameConstant.ACTIVERESULT.getName().equals(eventName)) {
            eventMap.putAll(LevelActiveResultManager.getInstance().activeResultInfo(eventName, maps));
        } else if (EventNameConstant.RESGET.getName().equals(eventName)) {
            eventMap.putAll(ResGetManager.getInstance().resGetInfo(eventName, maps));
        } else if (EventNameConstant.RESUSE.getName().equals(eventName)) {
            eventMap.putAll(ResUseManager.getInstance().resUseInfo(eventName, maps));
        } else if (EventNameConstant.SHOPENTER.getName().equals(eventName)) {
            eventMap.putAll(ShopEnterManager.getInstance().shopEnterInfo(eventName, maps));
        } else if (EventNameConstant.SHOPPURCHASE.getName().equals(eventName)) {
            eventMap.putAll(ShopPurchaseManager.getInstance().shopPurchaseInfo(eventName, maps));
        } else if (EventNameConstant.SHOPEXIT.getName().equals(eventName)) {
            eventMap.putAll(ShopExitManager.getInstance().shopExitInfo(eventName, maps));
        } else if (EventNameConstant.INCENTIVEAD.getName().equals(eventName)) {
            eventMap.putAll(IncentiveAdManager.getInstance().incentiveAdInfo(eventName, maps));
        } else if (EventNameConstant.INTERSTITIALAD.getName().equals(eventName)) {
            eventMap.putAll(InterstitialAdManager.getInstance().interstitialAdInfo(eventName, maps));
        } else {
            LogUtils.d("EventDataManager => maps event_name is error: " + eventName);
            return;
        }

        eventMap.putAll(maps);

        //签名
        String appkey = eventMap.get("appkey");
        String curTime = eventMap.get("event_time");
        Random r = new Random();
        int randomNum = r.nextInt(10000);
        String none = String.valueOf(randomNum);
        String signAppkey = appkey + curTime + none;
        String appkeySha = EncryptUtils.encryptToSHA(signAppkey);
        eventMap.put("none", none);
        eventMap.put("sign", appkeySha);

        // These two keys are removed after signing, so they are never posted; they were not part
        // of the signed text either.
        if (eventMap.containsKey("custom_check")) {
            eventMap.remove("custom_check");
        }

        if (eventMap.containsKey("eventTag")) {
            eventMap.remove("eventTag");
        }

        JSONObject json = new JSONObject(eventMap);
        LogUtils.d("EventDataManager => 上传服务器总体数据 sen  post is json:  " + json.toString());

        if (eventMap.isEmpty()) {
            LogUtils.d("EventDataManager all eventMap is Empty ! -> return");
            return;
        }

        // A queued map keeps its unshifted event_time and its old sign until
        // checkNotSentTimeArrayListSend corrects both.
        if (isSendFirstField) {
            LogUtils.d("EventDataManager>> FIRST_START_TIME" + eventMap.get(EventConstant.FIRST_START_TIME.getName()));
            send(eventMap);    //初始化成功了->直接发送
        } else {
            LogUtils.d("EventDataManager Has not get ServerTime -> wait");
            mNotSentTimeArrayList.add(eventMap);  //初始化失败->获取到服务器时间之前，需要把所有事件放到等待队列
        }
    }

    //将未发送的事件补打时间戳并发送
    public void checkNotSentTimeArrayListSend(ArrayList<HashMap<String, String>> mWaitSentTimeList) {
        LogUtils.d("EventDataManager Has get ServerTime -> send");
        StringBuffer sb = new StringBuffer();
        // The batch leaves the queue, so its times are shifted and posted once; events queued
        // meanwhile wait for the next flush.
        final ArrayList<HashMap<String, String>> batch = new ArrayList<>(mWaitSentTimeList);
        mWaitSentTimeList.removeAll(batch);
        for (HashMap<String, String> map : batch) {
            // Only maps that carry event_time are shifted and signed again; other maps are posted
            // as they are.
            if (map.containsKey("event_time")) {
                long currentTime = Long.valueOf(map.get("event_time")).longValue();
                // Local time plus server offset, for example 1000 + 50 gives 1050.
                long nowTimeDetals = currentTime + TimeHelper.getTimeOffset();
                map.put(EventConstant.EVENT_TIME.getName(), String.valueOf(nowTimeDetals));
                // The sign covers event_time, so it is made again for the new value.
                map.put("sign", EncryptUtils.encryptToSHA(map.get("appkey") + nowTimeDetals + map.get("none")));
            }

            //FIRST_START_TIME:由于在缓存队列中，需要使用EVENT_TIME的值来重新矫正FIRST_START_TIME
            if (map.containsKey(EventConstant.FIRST_START_TIME.getName())) {
                // If no aligned first time is set yet, the first queued event with this field sets
                // it from that event's already shifted event_time. Later events reuse that same
                // value.
                if (TextUtils.isEmpty(TimeHelper.getHasAlignedFirstTime())) {
                    TimeHelper.initFirstTime(Long.valueOf(map.get("event_time")));
                }
                map.put(EventConstant.FIRST_START_TIME.getName(), TimeHelper.getHasAlignedFirstTime());
            }

            // Each event becomes key=value pairs, with values URL-encoded as UTF-8 and joined by
            // &. Events are joined by _@_@_. For {a=1, b=x y} and {c=2} the body is
            // a=1&b=x+y_@_@_c=2, with pair order following HashMap iteration. A null value is
            // encoded as empty text.
            try {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append("_@_@_");
                }
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    sb.append(entry.getKey())
                            .append("=")
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "utf-8"))
                            .append("&");
                }
                // Removes the & left after the last pair of this event.
                sb.deleteCharAt(sb.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("EventDataManager checkNotSentTimeArrayList is error: " + e.getMessage());
            }
        }
        // An empty batch sends no request.
        if (sb.length() > 0) {
            LogUtils.d("EventDataManager => 上传服务器总体数据 sen  post is json:  " + sb.toString());
            HttpUtils.post(CONSTANT_URL, sb.toString(), new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    LogUtils.d("EventDataManager => HttpUtils checkNotSentTimeArrayList  post is onFailure: " + e.getMessage());
                    // As in send(), the batch is stored for sendFailedHistoryData.
                    for (HashMap<String, String> map : batch) {
                        DBManager.save(map);
                    }

                }

                @Override
                public void onResponse(Response response) {
                    int code = response.responseCode;
                    // Any HTTP response ends the batch, whatever the code, as in send().
                    LogUtils.d("EventDataManager => HttpUtils checkNotSentTimeArrayList  post is success!responseCode:  " + code);
                }
            });
        }

    }

    /**
     * 将事件发送到服务器，失败时存入数据库
     */
    public void send(Map<String, String> eventMap) {
        // Posts the map through the map form of HttpUtils.post. Only a transport failure stores
        // the event through DBManager; any HTTP response, whatever its code, ends the attempt.
        HttpUtils.post(CONSTANT_URL, null, eventMap, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.d("EventDataManager => HttpUtils sen  post is onFailure: " + e.getMessage());
                DBManager.save(eventMap);
            }

            @Override
            public void onResponse(Response response) {
                int code = response.responseCode;
                LogUtils.d("EventDataManager => HttpUtils sen  post is success!responseCode:  " + code);

            }
        });

    }

    /**
     * 设置SDK日志开关
     */
    public void setLogSwitch(boolean isOpen) {
        LogUtils.setDebug(isOpen);
    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Queued events are saved through DBManager before the database is closed, so the save must
     * come first. They stay stored until a later sendFailedHistoryData sends them.
     */
    public void exitApp() {
        if (mNotSentTimeArrayList.size() > 0) {
            for (HashMap<String, String> map : mNotSentTimeArrayList) {
                DBManager.save(map);
            }
            mNotSentTimeArrayList.clear();
        }
        DBManager.close();
    }
}
