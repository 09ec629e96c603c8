package com.zenratra.sdk.datdaacqu.constant;

/**
 * Field keys sent with each event. getName returns the wire key, so renaming a constant is
 * harmless but changing its string changes the uploaded payload.
 */
public enum EventConstant {
    APP_NAME("app_name"),
    APPKEY("appkey"),
    APP_VERSION("app_version"),
    APP_PLATFORM("app_platform"),
    PACKAGE_NAME("package_name"),
    FIRST_APP_VERSION("first_app_version"),
    VER("ver"),
    USER_ID("user_id"),
    /**
     * Identity keys that share one line; their order within the enum carries no meaning.
     */
    UUID("uuid"), ADJUST_ID("adjust_id"), GAID("gaid"),
    FIRST_START_TIME("first_start_time"), //首次开始当前游戏时间(服务器时间戳)
    FIRST_ENTER_IAP_STORE("first_enter_iap_store"),//首次进入内购商店（服务器时间戳）
    FIRST_START_IAP("first_start_iap"),//首次进入内购的时间（服务器时间戳）
    FIRST_START_IAP_OK("first_start_iap_ok"),//首次进入内购购买成功的时间（服务器时间戳）
    FROM_NETWORK("from_network"), //来源流量
    COUNTRY("country"),
    IP("ip"),
    DEVICE_VENDER("device_vender"),
    DEVICE_NAME("device_name"),
    OS_NAME("os_name"),
    OS_VERSION("os_version"),
    TIMEZONE("timezone"),//当前设备的时区
    LANGUAGE("language"),//设备的语言
    /**
     * Values follow the inline convention: 1 means phone, 0 means pad.
     */
    DEVICE_TYPE("device_type"),//设备类型 1手机 0pad
    EVENT_NAME("event_name"),
    EVENT_TIME("event_time"),
    EVENT_PAGE("event_page"), //触发事件的页面（或弹窗）
    EVENT_GOTOPAGE("event_gotopage"),//事件跳转的页面（或弹窗）
    EVENT_ENTER_HANDLE("event_enter_handle"),//事件进入手段：主页面进入，排行榜进入
    EVENT_COUNT("event_count"),//从游戏开始，当前事件的时间点的触发次数
    /**
     * Lifetime count for the event, unlike EVENT_COUNT, which only counts from the current game
     * start.
     */
    EVENT_TOTAL_COUNT("event_total_count"),//从ios是从第一次打开游戏开始，安卓是从安装后第一次打开开始
    START_COUNT("start_count"),//游戏启动第N次／天跟event_name无关
    START_TOTAL_COUNT("start_total_count"),//从ios是从第一次打开游戏开始，安卓是从安装后第一次打开开始
    USE_DAY("use_day"),//安装几天
    CONTINUE_USE_DAY("continue_use_day"),//连续使用几天
    USE_TAG("use_tag"),//是新用户还是老用户
    CURRENT_LEVEL("current_level"),//当前等级（关卡ID/区域)
    USER_GRADE("user_grade"),
    PLAY_TIME("play_time"),//累计游戏时长；单位s
    MODEL("model"),//自定义标签
    LEVEL_ID("level_id"),//关卡ID(区域)
    LEVEL_GRADE("level_grade"),
    LEVEL_TYPE("level_type"),//关卡类型
    LEVEL_FLOW("level_flow"),//关卡进度:new:第一次进入该关卡，replay：重新进入该关卡
    LEVEL_EFFECT_RATE("level_effect_rate"),//关卡通过率
    LEVEL_PAUSE("level_pause"),//关卡暂停次数
    LEVEL_RESULT("level_result"),//关卡结果
    LEVEL_SCORE("level_score"),//关卡分数
    LEVEL_TIME("level_time"),//关卡限时，单位是秒
    LEVEL_MOVE("level_move"),//移动步数
    LEVEL_TARGET("level_target"),//关卡目标
    LEVEL_DONE("level_done"),//累计完成
    LEVEL_MOVE_USED("level_move_used"),//用掉移动步数
    LEVEL_TIME_USED("level_time_used"),//用掉计步时间
    LEVEL_EVENT_COUNT("level_event_count"),//当前玩家在当前等级上，触发了多少次此事件
    LEVEL_DAY_EVENT_COUNT("level_day_event_count"),//当前玩家在当前关卡等级，当天触发了多少次此事件，可从0点算起
    ACTIVITY_ID("activity_id"),
    ACTIVITY_LOOP("activity_loop"),//活动循环机制
    ACTIVITY_PROGRESS("activity_progress"),//活动进度（当前活动里的现有的积分，积分值小于目标值为进行中)
    ACHIEVEMENT_ID("achievement_id"),//成就ID
    ACHIEVEMENT_GRADE("achievement_grade"),//成就等级
    SALUTATION("salutation"),//称号
    FUNCTION_TYPE("function_type"),//功能类型ID
    FUNCTION_HANDLE("function_handle"),//功能动作标识
    FUNCTION_STATUS("function_status"),//功能点击触发状态，比如掷骰子点击后变为不可点
    TOTAL_COINS("total_coins"),//当前总金币
    TOTAL_DIAMOND("total_diamond"),//当前总钻石
    TOTAL_CURRENCY("total_currency"),//当前总代币
    TOTAL_EXPERIENCE("total_experience"),//当前总经验值
    TOTAL_IAP_AMOUNT("total_iap_amount"),//当前总内购金额
    TOTAL_DOLLAR("total_dollar"), // 总美元 ,
    DOLLAR("dollar"), // 美元 ,
    TOTAL_IAP_UNIT("total_iap_unit"),//当前总内购单位(美元等，历史‘四舍五入’之和）
    PROP_NOW("prop_now"),//当前道具
    RES_CONSUMPTION("res_consumption"),//消耗金额
    PROP_CONSUMPTION("prop_consumption"),//道具消耗
    PURCHASE_ID("purchase_id"),//购买ID
    PURCHASE_HANDLE("purchase_handle"),//购买手段 shopping,rate,follow
    PURCHASE_PRICE("purchase_price"),//购买付额
    PURCHASE_CURRENCY("purchase_currency"),//购买额度货币类型 美元=USD
    PURCHASE_TOKEN("purchase_token"),
    PURCHASE_ORDER_ID("purchase_order_id"),
    TOTAL_IAP_COUNT("total_iap_count"),//总内购次数
    SHOP_PURCHASE_COUNT("shop_purchase_count"),//本次登陆商店内购次数
    SHOP_STAY_TIME("shop_stay_time"),//本次登陆商店停留时长 单位秒
    RES_TYPE("res_type"),//结果类型
    RES_HANDLE("res_handle"),//结果手段
    RES_SOURCE("res_source"),//结果来源
    RES_COUNT("res_count"),//结果个数
    COINS("coins"),
    DIAMOND("diamond"),
    EXPERIENCE("experience"),
    PROP_ID("prop_id"),
    RES_PROP_NUM("res_prop_num"),//获得物品个数
    ADS_TYPE("ads_type"),//广告类型
    ADS_PLATFORM("ads_platform"),//广告供应商
    ADS_ID("ads_id"),//广告ID
    ADS_STATUS("ads_status"),//激励广告状态 click点击 finish观看完成 over结束
    EVENT_KEY("event_key"),//自定义事件
    /**
     * Last constant; the semicolon ends the list before the field and constructor.
     */
    EVENT_VALUES("event_values");//自定义事件

    private final String name;

    public String getName() {
        return name;
    }

    EventConstant(String name) {
        this.name = name;
    }
}
