/*
 * Immutable card data: a heading, two tip lines, a button label and a drawable resource id, all
 * fixed when the object is constructed.
 */
package com.jalrevan.superclean.model;

/** A follow-up suggestion shown after a boost. */
public class BoostResultItem {
    private final String timeTip;
    private final String scanTip1;
    private final String scanTip2;
    /**
     * The button label; getTv_clean mirrors this field name.
     */
    private final String tv_clean;
    /**
     * Drawable resource id, such as R.drawable.ic_func_boost.
     */
    private final int iconRes;

    public BoostResultItem(String timeTip, String scanTip1, String scanTip2, String tv_clean, int iconRes) {
        this.timeTip = timeTip;
        this.scanTip1 = scanTip1;
        this.scanTip2 = scanTip2;
        this.tv_clean = tv_clean;
        this.iconRes = iconRes;
    }

    public String getTimeTip() { return timeTip; }
    public String getScanTip1() { return scanTip1; }
    public String getScanTip2() { return scanTip2; }
    public String getTv_clean() { return tv_clean; }
    public int getIconRes() { return iconRes; }
}
