/*
 * A plain holder of public, mutable device, SIM, network, hardware and app fields, with no
 * methods. Most string fields start at "-1", but mcc and networkCode start at "-2", signalLevel at
 * -2 and cellId at -1. Fields from sdkVersion onward have no initializer, so they start as null,
 * or 0 for hostType.
 */
package com.mob.tools.utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class DeviceInfo {
	
	/**
	 * Starts at "-2", unlike most strings here, which start at "-1".
	 */
	public String mcc = "-2";
	public String mnc = "-1";
	public String carrierName = "-1";
	public String countryCode = "-1";
	public String language = "-1";
	public String timezone = "-1";
	
	public String imei = "-1";
	public String imsi = "-1";
	public String iccid = "-1";
	public String macAddress = "-1";
	public String networkCode = "-2";
	public String networkType = "-1";
	public String phoneNumber = "-1";
	
	public int cellId = -1;
	public String lac = "-1";
	
	public int signalLevel = -2;
	
	public String bluetoothName = "-1";
	public String cpuModel = "-1";
	public String deviceModel = "-1";
	public String brand = "-1";
	public String manufacturer = "-1";
	public String screenWidth = "-1";
	public String screenHeight= "-1";
	public String ramSize = "-1";
	public String romSize = "-1";
	public String batteryLevel = "-1";
	public String sensors = "-1";
	
	public String ipAddress = "-1";
	public String gatewayAddress = "-1";
	public String serviceState = "-1";
	public String ssid = "-1";
	public String bssid = "-1";
	
	public String buildId = "-1";
	public String serialNumber = "-1";
	public String androidId = "-1";
	public String advertisingId = "-1";
	
	public String packageName = "-1";
	public String appVersion = "-1";
	
	/**
	 * Not initialized, so this field and the ones after it stay null until set.
	 */
	public String sdkVersion;
	public String osVersion;
	public Boolean rooted;
	public Boolean simEnabled;
	public Boolean wifiEnabled;
	
	public HashMap<String, Object> extras;
	/**
	 * Volatile, so a value set on one thread is seen by readers on other threads without locking.
	 */
	public volatile Boolean ready;
	public String qualifier;
	public Boolean enabled;
	public String zone;
	public int hostType;
	public String userAgent;
	public HashMap<String, Object> properties;
	public ArrayList<HashMap<String, Object>> records;
	public ArrayList<String> tags;
	
}
