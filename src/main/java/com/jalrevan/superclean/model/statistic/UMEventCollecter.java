/*
 * Forwards page starts and ends to Umeng's MobclickAgent. Each page is named by its page key,
 * joined to an optional title with an underscore.
 */
package com.jalrevan.superclean.model.statistic;

import com.umeng.analytics.MobclickAgent;

/** Page and ad events, reported to Umeng. */
public class UMEventCollecter {
    private static final UMEventCollecter instance = new UMEventCollecter();

    public static UMEventCollecter getInstance() {
        return instance;
    }

    public void page_start(String page, boolean fromPopup) {
        page_start(page, null, fromPopup);
    }

    public void page_start(String page, String title, boolean fromPopup) {
        // Page "clean" with title "video" is reported as "clean_video". A null title reports just
        // "clean".
        MobclickAgent.onPageStart(title == null ? page : page + "_" + title);
    }

    public void page_end(String page, String title, boolean fromPopup) {
        // The name is built exactly as in page_start, so the start and end of the same page and
        // title are paired.
        MobclickAgent.onPageEnd(title == null ? page : page + "_" + title);
    }

    public void splash_ad_show() {
        // The splash ad is tracked as a page named "splash_ad", and splash_ad_close ends it.
        MobclickAgent.onPageStart("splash_ad");
    }

    public void splash_ad_close() {
        MobclickAgent.onPageEnd("splash_ad");
    }
}
