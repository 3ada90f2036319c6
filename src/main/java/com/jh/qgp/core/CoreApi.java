/*
 * Lazily created global holder for device and timing data: screen size, which init must fill from
 * a Context, a server clock offset, a notification interval and one shared event controller.
 * Behaviour collection goes through the location manager, the collect DAO and
 * QGPDataCollectManager in a fixed save-then-send order. The nested GetCurrentAdrress listener
 * writes the static currentAddress, which getCurrentAdress reads and falls back from.
 */
package com.jh.qgp.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.jh.collect.manager.DataCollectLocationManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.CollectService;
import com.jh.eventControler.EventControler;
import com.jh.location.LocationService;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.jh.net.NetworkUtils;
import com.jh.qgp.collect.QGPDataCollectManager;
import com.jh.qgp.collect.db.DataCollectDao;
import com.jh.qgp.collect.dto.SaveCollectDataDTO;
import com.jh.qgp.refelect.LBSReflction;

/**
 * 存放一些全局信息
 */
public class CoreApi {
	/**
	 * Created on the first getInstance call and then reused for the life of the process.
	 */
	private static CoreApi mInstance;
	/**
	 * Static so the nested listener can write it without a CoreApi reference; it stays empty until
	 * a location with a province or city arrives.
	 */
	private static String currentAddress = "";

	private int screenWidth;
	private int screenHeight;
	private float density;
	/**
	 * Default of 30 minutes in milliseconds: 1000 * 60 * 30 = 1,800,000.
	 */
	private long notifyTime = 1000*60*30;
	/*与服务器时间的差值*/
	private long compareServerTime = 0;
	/**
	 * Built once in the constructor, so every caller of getEventControler shares the same
	 * controller.
	 */
	private EventControler eventControler;

	private CoreApi() {
		eventControler = EventControler.builder().build();
	}

	public static CoreApi getInstance() {
		if (mInstance == null) {
			mInstance = new CoreApi();
		}
		return mInstance;
	}

	/**
	 * Must run before the screen getters are used; until then width, height and density are 0.
	 */
	public void init(Context context) {
		setScreenSize(context);
	}

	private void setScreenSize(Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		density = context.getResources().getDisplayMetrics().density;
		// Swaps the two sizes with XOR so that width is always the smaller side, as in portrait.
		// With 1920 and 1080, width becomes 1920^1080, height becomes that ^1080 = 1920, and width
		// becomes that ^1920 = 1080.
		if (screenWidth > screenHeight) {
			screenWidth = screenWidth ^ screenHeight;
			screenHeight = screenWidth ^ screenHeight;
			screenWidth = screenWidth ^ screenHeight;
		}
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public float getScreenDensity() {
		return density;
	}

	public EventControler getEventControler() {
		return eventControler;
	}

	public long getNotifyTime() {
		return notifyTime;
	}

	public void setNotifyTime(long notifyTime) {
		this.notifyTime = notifyTime;
	}
	
	/**
	 * Adds the stored offset to the local clock. If the server is 5000 ms ahead, the offset is
	 * 5000 and the result is local time + 5000.
	 */
	public long getServerTime(){
		return compareServerTime+System.currentTimeMillis();
	}
	
	/*获取同服务器的时间差值*/
	public long getcompareServerTime(){
		return compareServerTime;
	}
	
	/**
	 * Stores only the difference from the local clock, so later getServerTime calls keep advancing
	 * with the device clock without another server call.
	 */
	public void setServerTime(long servertime){
		compareServerTime=servertime-System.currentTimeMillis();
	}
	
	
	private String locationInfo = "";
	/**
	 * Android release string, read once when the singleton is built.
	 */
	private String version = Build.VERSION.RELEASE;
	
	public String getHandSetInfo(){
		return version;
	}
	
	public String getLocalIpAddress(){
		return CollectService.getIPAddress();
	}
	
	//获取当前位置信息
	public String getLocationInfo(){
		return DataCollectLocationManager.getInstance().getLocationInfo();
	}
	//设置当前位置信息
	public void setLocationInfo(String latitude,String lontitude){
		// Stored with longitude first, then latitude: ("39.9", "116.4") gives "116.4,39.9".
		locationInfo = lontitude + "," + latitude;
	}
	
	// 采集用户行为
	public void collectData(Object item_id, String oper_type, String service_type) {
		//重新注册定位服务
		DataCollectLocationManager.getInstance().reRegisterLocationService();
		
		// Builds a record, saves it to the database, then calls colletData, so the new record is
		// already stored when that call runs.
		com.jh.qgp.collect.dto.DataCollectContentDTO insertData = new SaveCollectDataDTO().insertData(item_id, oper_type, service_type);
		DataCollectDao.getInstance().saveData(insertData);// 保存到数据库
		QGPDataCollectManager.colletData();// 请求数据
	}
	
	public void collectDataNew(String systemName, Object item_id, String oper_type, String service_type, String desinfo) {
		//重新注册定位服务
		DataCollectLocationManager.getInstance().reRegisterLocationService();
		// Same flow as collectData, but the record also carries a system name and a description
		// string.
		com.jh.qgp.collect.dto.DataCollectContentDTO insertData = new SaveCollectDataDTO().insertData(systemName, item_id, oper_type, service_type,desinfo);
		DataCollectDao.getInstance().saveData(insertData);// 保存到数据库
		QGPDataCollectManager.colletData();// 请求数据
	}
	
	/*** 获取缓存城市code **/
	public String getCityCode() {
		// Returns null when no city is cached; otherwise calls getCacheCityInfo again to read its
		// code.
		if (LBSReflction.getCacheCityInfo() != null) {
			return LBSReflction.getCacheCityInfo().getCode();
		} else {
			return null;
		}
	}
	
	/*** 获取当前定位地址 **/
	public String getCurrentAdress() {
		// Empty or unset falls back to "北京市", and that value is stored, so later calls return it
		// until the listener writes a real address.
		if (TextUtils.isEmpty(currentAddress)) {
			currentAddress = "北京市";
		}
		return currentAddress;
	}
	
	/**
	 * One-shot location listener. It registers only when the network is available, and it removes
	 * itself after the first non-empty address, after a null location, or when the timeout ends.
	 */
	public static class GetCurrentAdrress implements JHLocationListener{

		/**
		 * Created without an explicit Looper, so it binds to the Looper of the thread that
		 * constructs the listener.
		 */
		private Handler mHandler = new Handler();
		/**
		 * Set to true once an address has been taken; any later callback then goes to the
		 * unregister branch.
		 */
		private boolean getLocationInfo;
		/**
		 * 定位超时的时间
		 */
		private long timeoutTime = 120 * 1000; // 2分钟后超时;
		
		public GetCurrentAdrress(){
			
		}
		
		public void getDataWithFreightInfo(){
			// Without network the listener is not registered, but the timeout below is still
			// posted.
			if(NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())){
				LocationService.getInstance().registerListener(AppSystem.getInstance().getContext(), 0, this);
			}
			/**
			 * 设定超时事件, 时间到后解除定位监听
			 */
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs 120,000 ms after the call and unregisters whether or not a location has
					// arrived.
					LocationService.getInstance().unregisterListener(GetCurrentAdrress.this);
				}
			}, timeoutTime);
		}


		@Override
		public void onComponentNotExisted() {

		}

		@Override
		public void onLocationChanged(LocationInfo location, boolean uploadImmediately) {
			if(!getLocationInfo && location != null){
				// Prefers the province and uses the city only when the province is null; an empty
				// province is kept, and the empty check below then leaves the listener registered.
				currentAddress = location.getProvince() != null ? location.getProvince() : location.getCity();
				if(!TextUtils.isEmpty(currentAddress)){
					getLocationInfo = true;
					LocationService.getInstance().unregisterListener(this);
				}
			}else{
				// Reached for a null location or after an address was already taken, so the
				// listener stops receiving updates.
				LocationService.getInstance().unregisterListener(this);
			}
		}

		@Override
		public void onError(String errCode, String errMsg) {

		}
	}
}
