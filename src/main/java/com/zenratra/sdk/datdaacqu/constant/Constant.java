/*
 * Holds the endpoint strings for event logging, a test log, and rate info.
 */
package com.zenratra.sdk.datdaacqu.constant;

public class Constant {
    public static final String URL_EVENT = "https://log.example/log";
    public static final String URL_TEST = "http://192.168.3.34/log";

    public static final String URL_RATE = "https://rate.example/rate.info";


}
