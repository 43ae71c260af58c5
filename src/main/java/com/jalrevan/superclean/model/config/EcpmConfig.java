package com.jalrevan.superclean.model.config;

import java.util.List;

/** The eCPM threshold config, read by Gson. */
public class EcpmConfig {
    private double ecpm;
    private List<String> versionExcludeList;

    public double getEcpm() { return ecpm; }
    public List<String> getVersionExcludeList() { return versionExcludeList; }
}
