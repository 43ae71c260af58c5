/*
 * Receives whether AdsManager initialisation succeeded; AdStatisticsHelper.init calls it once per
 * init.
 */
package com.jalrevan.superclean.model.statistic;

public interface OnAdStatisticsInitCallback {
    void onInitResult(boolean succeed);
}
