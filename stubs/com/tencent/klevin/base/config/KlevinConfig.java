package com.tencent.klevin.base.config;

/** Stand-in for the Klevin SDK's server config: fixed defaults for every template. */
public class KlevinConfig {
    private static final KlevinConfig INSTANCE = new KlevinConfig();

    public static KlevinConfig getInstance() { return INSTANCE; }

    public int getComplianceStyle(long template) { return 0; }
    public String getComplianceText(long template) { return ""; }
    public int getSplashDuration(long template) { return 5; }
    public int getSkipTime(long template) { return 5; }
    public int getClickType(long template) { return 1; }
    public int getEndcardClickType(long template) { return 1; }
    public boolean isAutoDownloadEnabled(long template) { return false; }
}
