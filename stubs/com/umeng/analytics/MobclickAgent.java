// Stand-in for Umeng's MobclickAgent: analytics off, every call is a no-op.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) { }
    public static void onPageStart(String page) { }
    public static void onPageEnd(String page) { }
}
