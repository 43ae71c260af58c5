// Stand-in for Tencent X5's QbSdk: no X5 core here, settings are ignored.
package com.tencent.smtt.sdk;

import java.util.Map;

public class QbSdk {
    public static void initTbsSettings(Map<String, Object> settings) { }
}
