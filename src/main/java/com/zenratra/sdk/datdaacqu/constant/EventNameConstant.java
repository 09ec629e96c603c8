/*
 * Lists the event names sent in the event_name field, each carrying its lowercase wire string read
 * through getName. AchievementEnterManager writes ACHIEVEMENTENTER's string as the event name and
 * passes it to EventDataUtils to fetch its trigger counts.
 */
package com.zenratra.sdk.datdaacqu.constant;

public enum EventNameConstant {
    LAUNCH("launch"),
    USERLOGIN("userlogin"),
    USEREXIT("userexit"),
    LOADSUCCESS("loadsuccess"),
    LOADFAILED("loadfailed"),
    ACHIEVEMENTENTER("achievemententer"),
    ACHIEVEMENTRESULT("achievementresult"),
    RATE("rate"),
    SHARE("share"),
    FOLLOW("follow"),
    LEVELENTER("levelenter"),
    LEVELRESULT("levelresult"),
    LEVELPAUSE("levelpause"),
    LEVELPAUSERESULT("levelpauseresult"),
    ACTIVEENTER("activeenter"),
    ACTIVERESULT("activeresult"),
    RESGET("resget"),
    RESUSE("resuse"),
    SHOPENTER("shopenter"),
    SHOPPURCHASE("shoppurchase"),
    SHOPEXIT("shopexit"),
    INCENTIVEAD("incentivead"),
    INTERSTITIALAD("interstitialad"),;

    private final String name;

    public String getName() {
        return name;
    }

    EventNameConstant(String name) {
        this.name = name;
    }
}
