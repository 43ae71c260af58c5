/*
 * Returns a device location through a process-wide singleton. The location is either a copy of a
 * fix stored within the last five seconds or a fix got by listening briefly to the GPS provider
 * and then the network provider. requestLocation registers the listener and waits on the helper's
 * own monitor. onLocationChanged stores the fix and calls notifyAll, which ends that wait early.
 * If no fix arrives and the caller allows it, the last-known locations are read instead.
 */
package com.mob.tools.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.mob.commons.TextDecoder;
import com.mob.tools.MobLog;
import com.mob.tools.service.ServiceProxy;

@SuppressLint("MissingPermission")
public class LocationHelper {
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built object.
	 */
	private static volatile LocationHelper instance;
	/**
	 * Time in milliseconds when lastLocation was stored; it limits how long getCachedLocation
	 * reuses that fix.
	 */
	private long lastFixTime;
	private Location lastLocation;
	/**
	 * Holds only the fix for the request in progress; requestLocation sets it back to null once it
	 * has been handed out.
	 */
	private Location cachedLocation;
	private LocationManager locationManager;
	private LocationListener locationListener = new LocationListener() {
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}

		// Removes itself first, so each registration takes only its first fix. The finally block
		// notifies even when copying fails, so the waiting request wakes at once instead of
		// running to its timeout; notifyAll needs the same monitor that requestLocation waits on.
		public void onLocationChanged(Location newLoc) {
			try {
				locationManager.removeUpdates(locationListener);
				cachedLocation = new Location(newLoc);
				lastLocation = new Location(newLoc);
				lastFixTime = System.currentTimeMillis();
			} catch (Throwable t) {
				MobLog.getInstance().d(t);
			} finally {
				try {
					synchronized (LocationHelper.this) {
						LocationHelper.this.notifyAll();
					}
				} catch (Throwable t) {
				}
			}
		}
	};
	
	private LocationHelper() {}
	
	public static LocationHelper getInstance() {
		if (instance == null) {
			synchronized (LocationHelper.class) {
				if (instance == null) {
					instance = new LocationHelper();
				}
			}
		}
		return instance;
	}
	
	/**
	 * @param context Context
	 * @param maxGpsScanSeconds GPS等待时长（单位：秒），如果是0，则不进行扫描
	 * @param maxNetworkScanSeconds 联网定位等等时长；如果是0，则不进行扫描
	 * @param useLastLocationIfScanTimeout 当扫描超时，是否采用最后一次定位地址，如果不采用，则返回null
	 * @return Location 经纬度
	 */
	public Location getLocation(Context context, int maxGpsScanSeconds, int maxNetworkScanSeconds, boolean useLastLocationIfScanTimeout) {
		return getLocationWithCache(context, maxGpsScanSeconds, maxNetworkScanSeconds, useLastLocationIfScanTimeout, false);
	}
	
	/**
	 * Passing cache as true makes getCachedLocation return null, so a fresh scan always runs. The
	 * second check under the class lock lets a caller that was blocked reuse the fix the previous
	 * holder just stored.
	 */
	public Location getLocationWithCache(Context context, int maxGpsScanSeconds, int maxNetworkScanSeconds, boolean useLastLocationIfScanTimeout, boolean cache) {
		Location loc = getCachedLocation(cache);
		if (loc == null) {
			synchronized (LocationHelper.class) {
				loc = getCachedLocation(cache);
				if (loc == null) {
					loc = requestLocation(context, maxGpsScanSeconds, maxNetworkScanSeconds, useLastLocationIfScanTimeout);
				}
			}
		}
		return loc;
	}
	
	private Location getCachedLocation(boolean needCache) {
		// Example: a fix stored at 10000 ms is reused at 14000 (4000 <= 5000) but not at 15001. A
		// copy is returned so callers cannot change the stored fix.
		if(!needCache && lastLocation != null && (System.currentTimeMillis() - lastFixTime <= 5000)) {
			return new Location(lastLocation);
		}
		return null;
	}
	
	private Location requestLocation(Context context, int maxGpsScanSeconds, int maxNetworkScanSeconds, boolean useLastLocationIfScanTimeout) {
		Location ret = null;
		try {
			DeviceHelper dh = DeviceHelper.getInstance(context);
			// Scans only when this permission check passes; otherwise it goes straight to the
			// last-known fallback below.
			if (dh.checkPermission(TextDecoder.decode("039=dfdk1h3dhecdeBh)el9ei;dhRl?defgfgdeecdkelejgfgfgcehehddhdegefgcddekfkgfejeiegfkef"))) {
				if (locationManager == null) {
					locationManager = (LocationManager) dh.getSystemServiceSafe(Context.LOCATION_SERVICE);
				}
				if (locationManager == null) {
					// With no location service, it returns null without trying the last-known
					// fallback.
					return null;
				}
				
				// Holding this monitor is required for wait(). The listener's notifyAll on the
				// same object ends the wait. For example, 10 seconds waits at most 10000 ms.
				synchronized (this) {
					// A value of 0 skips this phase. A negative value makes wait throw; the
					// exception is logged, and the phase ends at once.
					if (maxGpsScanSeconds != 0 && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						try {
							ServiceProxy.getInstance(context).getLocationManager().requestLocationUpdates(TextDecoder.decode("003-ff?eJfg"), 1000, 0, locationListener);
							wait(maxGpsScanSeconds*1000);
						} catch (Throwable t) {
							MobLog.getInstance().d(t);
						}
						// Unregisters after a timeout too, so the listener stops getting updates
						// once this phase is over.
						locationManager.removeUpdates(locationListener);
					}
					// Runs whether or not the GPS phase already set cachedLocation; a network fix
					// overwrites it.
					if (maxNetworkScanSeconds != 0 && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
						try {
							ServiceProxy.getInstance(context).getLocationManager().requestLocationUpdates(TextDecoder.decode("007;dk1id7fdecdhdj"), 1000, 0, locationListener);
							wait(maxNetworkScanSeconds*1000);
						} catch (Throwable t) {
							MobLog.getInstance().d(t);
						}
						locationManager.removeUpdates(locationListener);
					}
				}
			}
			if (cachedLocation == null && useLastLocationIfScanTimeout) {
				try {
					cachedLocation = ServiceProxy.getInstance(context).getLocationManager().getLastKnownLocation(TextDecoder.decode("003=ff-eVfg"));
					if (cachedLocation == null) {
						cachedLocation = ServiceProxy.getInstance(context).getLocationManager().getLastKnownLocation(TextDecoder.decode("007Bdk'id[fdecdhdj"));
					}
				} catch (Throwable t) {
					MobLog.getInstance().w(t);
				}
			}
			// Copies the fix to the caller, records it for the five-second reuse, and clears
			// cachedLocation so the next request starts empty.
			if (cachedLocation != null) {
				ret = new Location(cachedLocation);
				lastLocation = new Location(cachedLocation);
				lastFixTime = System.currentTimeMillis();
				cachedLocation = null;
			}
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
		}
		return ret;
	}
}
