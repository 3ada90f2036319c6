package com.jh.location;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.locationcomponentinterface.constants.NameConstans;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.interfac.ILocationInterface;
import com.jh.locationcomponentinterface.listener.JHLocationListener;

/**
 * Location requests through whichever location component is present (AMap or Baidu location
 * component, then the map components); without one, listeners hear onComponentNotExisted.
 * Fixes handed to SaveLocationData go to the ISaveLocation callback.
 */
public class LocationService {

	/** Stores (and may upload) a location fix. */
	public interface ISaveLocation {
		void saveLocationInfo(LocationInfo location, boolean uploadImmediately);
	}

	/**
	 * Lazily created; getInstance is synchronized so two threads cannot create two instances.
	 */
	private static LocationService instance;
	private ILocationInterface location;
	private ISaveLocation saveCallback;

	public static synchronized LocationService getInstance() {
		if (instance == null) {
			instance = new LocationService();
		}
		return instance;
	}

	private synchronized ILocationInterface getLocation() {
		// The first component found is kept for good; one that becomes available later is not
		// picked up.
		if (location == null) {
			// The order sets preference: AMap location, then Baidu location, then the AMap and
			// Baidu map components.
			String[] components = { NameConstans.AMAP_LOCATION_COMPONENT_NAME, NameConstans.BD_LOCATION_COMPONENT_NAME,
					NameConstans.AMAP_COMPONENT_NAME, NameConstans.BD_COMPONENT_NAME };
			for (String component : components) {
				Object impl = ImplerControl.getInstance().getImpl(component, ILocationInterface.InterfaceName, null);
				if (impl instanceof ILocationInterface) {
					location = (ILocationInterface) impl;
					break;
				}
			}
		}
		return location;
	}

	public void setSaveCallback(ISaveLocation saveCallback) {
		this.saveCallback = saveCallback;
	}

	/** Periodic fixes (interval in ms; 0 asks once). */
	public void registerListener(Context context, int interval, JHLocationListener listener) {
		ILocationInterface impl = getLocation();
		if (impl == null) {
			// Without a component the listener is told at once instead of waiting for fixes that
			// never come.
			listener.onComponentNotExisted();
		} else {
			impl.registerListener(context, interval, listener);
		}
	}

	public void unregisterListener(JHLocationListener listener) {
		ILocationInterface impl = getLocation();
		// Unregistering when there is no component does nothing.
		if (impl != null) {
			impl.unregisterListener(listener);
		}
	}

	/** Fixes whenever the device has moved the given number of metres. */
	public void registerDistanceListener(Context context, int distance, JHLocationListener listener) {
		ILocationInterface impl = getLocation();
		if (impl == null) {
			listener.onComponentNotExisted();
		} else {
			impl.registerDistanceListener(context, distance, listener);
		}
	}

	public void unregisterDistanceListener() {
		ILocationInterface impl = getLocation();
		if (impl != null) {
			impl.unregisterDistanceListener();
		}
	}

	public void SaveLocationData(LocationInfo location, boolean uploadImmediately) {
		// Read once into a local so a concurrent setSaveCallback cannot null it between the check
		// and the call.
		ISaveLocation callback = saveCallback;
		if (callback != null) {
			callback.saveLocationInfo(location, uploadImmediately);
		}
	}
}
