/*
 * Gson fills these private fields by matching JSON keys to the field names exactly, so renaming a
 * field breaks its mapping. A key missing from the JSON leaves the field's default: null for the
 * strings and the list, and false for the flags. The getters return the raw values unchanged.
 */
package com.jalrevan.superclean.model.config;

import java.util.List;

/** The decrypted cloud config, read by Gson. */
public class CloudConfig {
    private String feedback_qq, helpP_url, share_url, speed_test_url, tuiaIcon, tuiaLink;
    private List<String> versionExcludeList;
    private boolean notify_menu_enable, ad_enable, popup_enable, activate_enable, af_page_enable,
            extend_menu_enable, helpP_enable, hotnews_page_enable, share_enable, wallpaper_enable;
    /**
     * CloudConfig has an implicit no-arg constructor, which Gson calls, so this initializer runs
     * and hide_time stays -1 when the JSON lacks the key.
     */
    private int hide_time = -1;

    public String getFeedback_qq() { return feedback_qq; }
    public String getHelpP_url() { return helpP_url; }
    public String getShare_url() { return share_url; }
    public String getSpeed_test_url() { return speed_test_url; }
    public String getTuiaIcon() { return tuiaIcon; }
    public String getTuiaLink() { return tuiaLink; }
    public List<String> getVersionExcludeList() { return versionExcludeList; }
    public boolean isNotify_menu_enable() { return notify_menu_enable; }
    public boolean isAd_enable() { return ad_enable; }
    public boolean isPopup_enable() { return popup_enable; }
    public boolean isActivate_enable() { return activate_enable; }
    public boolean isAf_page_enable() { return af_page_enable; }
    public boolean isExtend_menu_enable() { return extend_menu_enable; }
    public boolean getHelpP_enable() { return helpP_enable; }
    public boolean isHotnews_page_enable() { return hotnews_page_enable; }
    public boolean isShare_enable() { return share_enable; }
    public boolean isWallpaper_enable() { return wallpaper_enable; }
    public int getHide_time() { return hide_time; }
}
