package com.tencent.klevin.base.report;

import com.tencent.klevin.base.log.ARMLog;

/** Stand-in for the Klevin SDK's event reporter: events go to the log (no network). */
public class EventReporter {
    public static void reportEvent(String adType, String requestId, String event, int code, String message, String extra,
                                   int count, String info, String result, String adSource, int costMillis) {
        ARMLog.i("KLEVINSDK_event", adType + " " + event + " " + result + " " + code + " " + message + " " + extra + " " + costMillis);
    }

    public static void reportMediaEvent(String adType, String requestId, String event, int code, String message, String playType,
                                        int count, String info, String result, String adSource, int costMillis) {
        reportEvent(adType, requestId, event, code, message, playType, count, info, result, adSource, costMillis);
    }
}
