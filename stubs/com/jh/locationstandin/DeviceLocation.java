// Stand-in for the map location component (AMap / Baidu location SDK, not served by any registry): the
// device's own GPS fixes from Android's LocationManager, registered in interfaceConfig.xml as "AMapLocation".
package com.jh.locationstandin;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.interfac.ILocationInterface;
import com.jh.locationcomponentinterface.listener.JHLocationListener;

import java.util.HashMap;
import java.util.Map;

/** Hands each GPS fix of the device to the app's listeners as a LocationInfo. */
public class DeviceLocation implements ILocationInterface {
	private final Map<JHLocationListener, Updates> listeners = new HashMap<JHLocationListener, Updates>();
	private Updates distanceUpdates;

	/** Fixes every interval ms; an interval of 0 asks for one fix. */
	@Override
	public synchronized void registerListener(Context ctx, int interval, JHLocationListener listener) {
		unregisterListener(listener);
		Updates updates = new Updates(ctx, listener, false);
		listeners.put(listener, updates);
		if (interval == 0) {
			updates.manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, updates, Looper.getMainLooper());
		} else {
			updates.manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, updates, Looper.getMainLooper());
		}
	}

	@Override
	public synchronized void unregisterListener(JHLocationListener listener) {
		Updates updates = listeners.remove(listener);
		if (updates != null) {
			updates.manager.removeUpdates(updates);
		}
	}

	/** Fixes each time the device has moved the given metres. */
	@Override
	public synchronized void registerDistanceListener(Context ctx, int distance, JHLocationListener listener) {
		unregisterDistanceListener();
		distanceUpdates = new Updates(ctx, listener, true);
		distanceUpdates.manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, distance, distanceUpdates,
				Looper.getMainLooper());
	}

	@Override
	public synchronized void unregisterDistanceListener() {
		if (distanceUpdates != null) {
			distanceUpdates.manager.removeUpdates(distanceUpdates);
			distanceUpdates = null;
		}
	}

	private static class Updates implements LocationListener {
		final LocationManager manager;
		final JHLocationListener listener;
		final boolean distanceChange;

		Updates(Context ctx, JHLocationListener listener, boolean distanceChange) {
			this.manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
			this.listener = listener;
			this.distanceChange = distanceChange;
		}

		@Override
		public void onLocationChanged(Location location) {
			LocationInfo info = new LocationInfo();
			info.setLatitude(location.getLatitude());
			info.setLongitude(location.getLongitude());
			info.setProvider(location.getProvider());
			info.setTime(String.valueOf(location.getTime()));
			info.setRange(String.valueOf(location.getAccuracy()));
			info.setVelocity(String.valueOf(location.getSpeed()));
			listener.onLocationChanged(info, distanceChange);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}
