/*
 * Keeps the latest device position as a "longitude,latitude" string for statistics records and
 * refreshes it through LocationService when asked. reRegisterLocationService decides whether a
 * request is needed. registerLocationService then registers this object as listener and posts a
 * three-minute timeout. Either the first location callback or that timeout runs clearStates, which
 * unregisters the listener and drops the volatile isGettingLocation flag that keeps requests from
 * overlapping.
 */
package com.jh.collect.manager;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.location.LocationService;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.jh.net.NetworkUtils;

/**
 * 
 * 上报统计使用的经纬度信息
 */
public class DataCollectLocationManager implements JHLocationListener{
	
	/**
	 * Created with no Looper argument, so it posts to the looper of whichever thread first calls
	 * getInstance, and the timeout Runnable runs there.
	 */
	private Handler mHandler;
	private static String LOCATION_LAST_TIME = "locationlasttime";
    /**
     * 180000 ms: how long a request may wait for a fix before clearStates gives up on it.
     */
    private static long timeoutTime = 3 * 60 * 1000;    //定位请求的超时时间
    /**
     * At -1 isLocationTimeOut always returns false, so once a location exists it is never
     * requested again.
     */
    private static long locationTimeOut = -1;    //位置信息的过期时间，-1表示不过期
    private static DataCollectLocationManager mInstance = null;
    
    /**
     * 上报使用的位置（经度,纬度）
     */
    private String locationInfo = "";
    private volatile boolean isGettingLocation = false;
    
    private DataCollectLocationManager(){
    	mHandler = new Handler();
    }
    /**
     * 获取位置
     * @return
     */
    public String getLocationInfo() {
		return locationInfo;
	}
    /**
     * 设置位置信息
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void setLocationInfo(String latitude,String longitude) {
    	 // Stored longitude first: latitude "30.5" and longitude "114.3" give "114.3,30.5".
    	 locationInfo = longitude+","+latitude;
	}
    public static DataCollectLocationManager getInstance(){
    	if(mInstance == null)
    		mInstance = new DataCollectLocationManager();
		return mInstance;
    }

    public void registerLocationService(){
    	// Set before the network check so concurrent callers see a request in progress; reset
    	// below when there is no network.
    	isGettingLocation = true;
        if(NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
            LocationService.getInstance().registerListener(AppSystem.getInstance().getContext(), 0, this);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearStates();
                }
            }, timeoutTime);
        }else{
            isGettingLocation = false;
        }
    }

    @Override
    public void onLocationChanged(LocationInfo location, boolean uploadImmediately) {
        setLocationInfo(location.getLatitude() + "", location.getLongitude() + "");
        saveLocationTime();
        clearStates();
    }
    
    @Override
    public void onComponentNotExisted() {

    }
    
    @Override
    public void onError(String errorCode, String errorContent) {
      
    }
 
    
    private void clearStates(){
        LocationService.getInstance().unregisterListener(this);
        // Passing null removes every pending Runnable, including the timeout posted by
        // registerLocationService.
        mHandler.removeCallbacksAndMessages(null);
        isGettingLocation = false;
    }
    
    /**
     * 是否已超时
     * @return
     */
    private boolean isLocationTimeOut(){
    	boolean isTimeOut = false;
    	if(locationTimeOut!=-1){
    		long lastTime = getLastGetLocationTime();
    		isTimeOut = (System.currentTimeMillis()-lastTime)>locationTimeOut;
    	}
    	return isTimeOut;
    }
    
    /**
     * 获取以前的位置信息时间
     * @return
     */
    private long getLastGetLocationTime(){
    	SharedPreferences mSharePreferences = PreferenceManager.getDefaultSharedPreferences(AppSystem.getInstance().getContext());
    	
    	return mSharePreferences.getLong(LOCATION_LAST_TIME, 0);
    }
    
    /**
     * 保存位置信息时间
     */
    private void saveLocationTime(){
    	SharedPreferences mSharePreferences = PreferenceManager.getDefaultSharedPreferences(AppSystem.getInstance().getContext());
    	
    	SharedPreferences.Editor edit = mSharePreferences.edit();
    	edit.putLong(LOCATION_LAST_TIME, System.currentTimeMillis());
    	edit.commit();
    }
    /**
     * 如果还没有位置或位置已过期
     * 则重新调去取获取位置信息
     */
    public void reRegisterLocationService(){
    	
		if(!isGettingLocation){
			synchronized (DataCollectLocationManager.class) {
				// Double-checked under the class lock so only one caller starts a request; the
				// flag is set before either branch and cleared again when the cached location is
				// still usable.
				if(!isGettingLocation){
					isGettingLocation = true;
					if(TextUtils.isEmpty(getLocationInfo())){
						registerLocationService();
					}else{
						if(isLocationTimeOut()){
							registerLocationService();
						}else{
        			    	isGettingLocation = false;
        				}
					}
				}
			}
		}
    }
}
