/*
 * Bound service that connects the shared LocationService to location storage. On creation it
 * registers itself as a distance-based listener and passes each update it receives to
 * SaveLocationData. Starting it through startLocationService also sets a static save callback and
 * adds a one-shot listener that unregisters itself after the first location. Clients that bind get
 * the service through LocationBinder and reach the LocationService from it. On destruction both
 * listeners are removed.
 */
package com.jh.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.jh.common.collect.CollectConfig;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;

public class JHLocationService extends Service implements JHLocationListener{

    private LocationService  locationService;

    private JHLocationListener listener;
    private static final String GETDATA_FLAG = "GETDATA_FLAG";

    private final LocationBinder mBinder = new LocationBinder();
    /**
     * Static so startLocationService can set it before the service exists. onCreate applies it
     * only when it is non-null, and only once per creation, so a callback set while the service is
     * already running is not applied here.
     */
    public static LocationService.ISaveLocation callback;

    public class LocationBinder extends Binder {

        public JHLocationService getService() {
            return JHLocationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationService = LocationService.getInstance();
        if (callback != null){
            locationService.setSaveCallback(callback);
        }
        locationService.registerDistanceListener(this,CollectConfig.getUpdateDistance(100),this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent != null) {
            boolean getData = intent.getBooleanExtra(GETDATA_FLAG, false);
            if (getData){
                // One-shot listener: its first location only unregisters it and handles no data.
                // It is kept in the field so onDestroy can remove it if no location has arrived.
                listener = new JHLocationListener() {
                    @Override
                    public void onLocationChanged(LocationInfo location, boolean uploadImmediately) {
                        JHLocationService.this.locationService.unregisterListener(this);
                    }

                    @Override
                    public void onError(String errorCode, String errorContent) {

                    }

                    @Override
                    public void onComponentNotExisted() {

                    }
                };
                locationService.registerListener(this,0,listener);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationService.unregisterDistanceListener();
        stopSelf();
        if (listener != null){
            locationService.unregisterListener(listener);
        }
    }

    @Override
    public void onLocationChanged(LocationInfo location, boolean uploadImmediately) {
        //Handle location data
        locationService.SaveLocationData(location, uploadImmediately);
    }

    @Override
    public void onError(String errorCode, String errorContent) {

    }

    @Override
    public void onComponentNotExisted() {

    }

    public LocationService getLocationService(){
        return locationService;
    }

    public static void startLocationService(Context context,LocationService.ISaveLocation callback){
        Intent intent = new Intent(context, JHLocationService.class);
        intent.putExtra(GETDATA_FLAG, true);
        context.startService(intent);
        // Set after startService is called, yet still before onCreate when this runs on the main
        // thread, because the service is created later on that thread.
        JHLocationService.callback = callback;
    }

    public static int mDistance;
}
