package com.tencent.klevin.ads.bean;

import java.io.Serializable;

/** Stand-in for the Klevin SDK's app card of an ad (icon, name, description, button). */
public class AdICardInfo implements Serializable {
    public String iconUrl, title, desc, btnLabel;

    public String getIconUrl() { return iconUrl; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getBtnLabel() { return btnLabel; }
}
