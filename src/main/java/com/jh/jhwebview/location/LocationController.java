/*
 * Serves location requests from web pages and answers each one by calling setLocationInfo in the
 * page. onStart parses the request and either replies at once from the saved last location or
 * queues it in a map keyed by page tag. The first queued request registers this object with
 * LocationService, and each queued tag also gets its own timeout message on a main-looper handler.
 * A fix in onLocationChanged is saved and sent to every queued tag, then the map is cleared, the
 * listener unregistered and all timers dropped. A timeout removes only its own tag and stops
 * listening once the map is empty.
 */
package com.jh.jhwebview.location;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.utils.WebviewSharepreferencesUtil;
import com.jh.location.LocationService;
import com.jh.location.LocationStatus;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.jh.net.NetworkUtils;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 网页定位服务：按页面标识缓存定位请求，定位完成或超时后回调js
 */
public class LocationController implements IBusinessDeal, JHLocationListener {
	
	/**
	 * The only business type served; any other type is answered with functionNotSupport.
	 */
	private static final int GETLOCATIN_TYPE = 1;
	
	/**
	 * Type from the most recent onStart, echoed in every reply, so replies sent after a newer
	 * request carry that request's type.
	 */
	private int bussinessType = -1;
	
	/**
	 * Pending requests by page tag, also used as the lock for queueing, timeouts and fix delivery;
	 * a non-empty map means a fix is awaited.
	 */
	private Map<String,LocationFromWebDTO> getLocationInfo = new HashMap<String,LocationFromWebDTO>();
	
	/**
	 * Each timeout message carries its tag as obj, so removeCallbacksAndMessages(tag) cancels one
	 * page's timer and null cancels all.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	
	@Override
	public void onStart(Activity context, String strJson, String urlTag) {
		// An empty tag stands in for null so it can serve as a map key and be written into the
		// script call.
		if(urlTag == null){
			urlTag = "";
		}
		try {
			if (!TextUtils.isEmpty(strJson)) {
				WVBusinessDTO wvbusinesdto = GsonUtil.parseMessage(strJson,
						WVBusinessDTO.class);

				if (wvbusinesdto != null) {
					bussinessType = wvbusinesdto.getBusinessType();
					//判断支持那些类型的Geolocation操作类型
					if(GETLOCATIN_TYPE != wvbusinesdto.getBusinessType()){
						postError(ResultTypeEnum.functionNotSupport.getCode(),ResultTypeEnum.functionNotSupport.getMessage(),urlTag);
						return;
					}
					
					// No parameters given: a new LocationFromWebDTO keeps the defaults, a 3 minute
					// timeout and a 5 minute validity.
					if(TextUtils.isEmpty(wvbusinesdto.getBusinessJson())){
						LocationFromWebDTO getLocationDto = new LocationFromWebDTO();
						getLocatinInfo(getLocationDto,urlTag);
					}else{
						LocationFromWebDTO getLocationDto = GsonUtil.parseMessage(wvbusinesdto.getBusinessJson(),
								LocationFromWebDTO.class);
						if(getLocationDto != null){
							getLocatinInfo(getLocationDto,urlTag);
						}else{
							postError(ResultTypeEnum.functionNotSupport.getCode(),ResultTypeEnum.functionNotSupport.getMessage(),urlTag);
						}
					}
					// A handled request returns here; only the empty, unparsable or null cases
					// fall through to the error below.
					return;
				}
			}
		} catch (GsonUtil.JSONException e) {
			LogUtil.println("parse json error");
		}
		postError(ResultTypeEnum.functionNotSupport.getCode(),ResultTypeEnum.functionNotSupport.getMessage(),urlTag);
	}
	
	/**
	 * 开始获取定位信息
	 * @param dto
	 * @param urlTag
	 */
	private void getLocatinInfo(final LocationFromWebDTO dto,final String urlTag){
		// The saved location is reused unless it is missing or older than the page allows;
		// LOCATION_ALWAYS_OUTDATE always forces a new fix.
		LocationForWebDTO locationinfo = 
				WebviewSharepreferencesUtil.getInstace().getLastLocationInfo();
		//本地已有定位数据，并且没有失效，直接发送回调
		if(locationinfo != null && !isLocationTimeOut(dto)){
			postSuccess(ResultTypeEnum.ok.getCode(),locationinfo,urlTag);
		}else{
			synchronized (getLocationInfo) {
				//如果存储的请求为空，则开启定位
				if(getLocationInfo.isEmpty()){
					// Only the first pending request starts the service; later requests wait for
					// the fix already being fetched.
					getLocationInfo.put(urlTag, dto);
					startLocationService();
				}else{
					//如果存储的请求不为空，并且已经有过该请求，则替换请求参数中，并发送错误消息到js
					if(getLocationInfo.containsKey(urlTag)){
						// A repeated tag is told its earlier request is still running, its
						// parameters are replaced, and its timer restarts below.
						postError(ResultTypeEnum.requsting.getCode(),ResultTypeEnum.requsting.getMessage(),urlTag);
						getLocationInfo.put(urlTag, dto);
					}else{
						getLocationInfo.put(urlTag, dto);
					}
				}
				// Every queued request, the first included, gets its own timer.
				registerTimeOutMessage(dto,urlTag);
			}
		}
	}
	
	/**
	 * 注册超时处理消息
	 */
	private void registerTimeOutMessage(final LocationFromWebDTO dto,final String urlTag){
		// Drops this tag's earlier timer so a repeated request is not timed out by the old
		// deadline.
		mHandler.removeCallbacksAndMessages(urlTag);
		// A timeout of -1 sets no timer; such a request is answered only by a fix, or dropped by
		// clear().
		if (WebLocationContacts.NEVER_TIMEOUT_TIME != dto.getTimeoutTime()) {
            Message msg = Message.obtain(mHandler, new Runnable() {
                @Override
                public void run() {
                    synchronized (getLocationInfo) {
                        // The tag may already have been answered and removed by a fix; then the
                        // timeout does nothing.
                        if (getLocationInfo.containsKey(urlTag)) {
                            postError(ResultTypeEnum.requstTimeout.getCode(),ResultTypeEnum.requstTimeout.getMessage(), urlTag);
                            mHandler.removeCallbacksAndMessages(urlTag);
                            getLocationInfo.remove(urlTag);
                            // The last pending page timed out, so listening stops.
                            if(getLocationInfo.isEmpty()){
                            	LocationService.getInstance().unregisterListener(LocationController.this);
                                mHandler.removeCallbacksAndMessages(null);
                            }
                        }
                    }
                }
            });
            msg.obj = urlTag;
            // Example: the default 180000 ms sends requstTimeout after 3 minutes unless a fix
            // arrives first.
            mHandler.sendMessageDelayed(msg, dto.getTimeoutTime());
		}
	}
	
	/**
	 * 启动定位服务
	 */
	private void startLocationService(){
		// Without a network, every pending request, the one just added included, gets
		// networkOutCon and the queue is cleared.
		if(NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())){
			LocationService.getInstance().registerListener(
					AppSystem.getInstance().getContext(),
					0, this);
		}else{
			postErrorClearAll(ResultTypeEnum.networkOutCon.getCode(),ResultTypeEnum.networkOutCon.getMessage());
		}
	}

	/**
	 * 判断本地定位是否已经过期
	 * @param dto
	 * @return
	 */
	private boolean isLocationTimeOut(LocationFromWebDTO dto){
		if(WebLocationContacts.LOCATION_ALWAYS_OUTDATE == dto.getLocationOutDate()){
			return true;
		}
		if(WebLocationContacts.LOCATION_NEVER_OUTDATE == dto.getLocationOutDate()){
			return false;
		}
			
		// Example: validity 300000 ms and a location saved 400000 ms ago gives 400000 > 300000, so
		// a new fix is requested.
		if(System.currentTimeMillis()-WebviewSharepreferencesUtil.getInstace().getLocationInfoLastTime() 
				>dto.getLocationOutDate()){
			return true;
		}
		return false;
	}
	
	/**
	 * 错误回调
	 * 功能：错误回调，传错误的类型和包含业务的json串
	 * @param code
	 * @param errmsg
	 */
	private void postError(int code,String errmsg,String uuid){
		WebEvent event = new WebEvent();
		ClientBusinessDTO wvResDTO = new ClientBusinessDTO();
		wvResDTO.setCode(code);
		wvResDTO.setMessage(errmsg);
		wvResDTO.setBusinessType(bussinessType);
		// The reply is javascript:setLocationInfo(<result json>,<tag>), with the tag written in as
		// it is.
		String jsToWeb = "javascript:setLocationInfo("+ GsonUtil.format(wvResDTO)+","+uuid + ")";
		event.setJsToWeb(jsToWeb);
		EventControler.getDefault().post(event);
	}
	
	private void postSuccess(int code,LocationForWebDTO locationinfo,String uuid){
		WebEvent event = new WebEvent();
		ClientBusinessDTO wvResDTO = new ClientBusinessDTO();
		wvResDTO.setCode(code);
		// The location is sent as a JSON string nested inside businessJson.
		wvResDTO.setBusinessJson(GsonUtil.format(locationinfo));
		wvResDTO.setBusinessType(bussinessType);
		String jsToWeb = "javascript:setLocationInfo("+ GsonUtil.format(wvResDTO)+","+uuid + ")";
		event.setJsToWeb(jsToWeb);
		EventControler.getDefault().post(event);
	}
	
	private void postErrorClearAll(int code, String errmsg){
		// Replies to every queued tag, then clear() empties the map, unregisters and cancels all
		// timers.
		Iterator<String> it = getLocationInfo.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			postError(code,errmsg,key);
		}
		clear();
	}
	
	private void postSuccessClearAll(int code,LocationForWebDTO locationdto){
		Iterator<String> it = getLocationInfo.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			postSuccess(ResultTypeEnum.ok.getCode(), locationdto, key);
		}
		clear();
	}
	
	private LocationForWebDTO createLocationDTOForWeb(LocationInfo location){
		LocationForWebDTO locationdto = new LocationForWebDTO();
		// Only the first address is sent, or an empty string when there is none.
		locationdto.setAddresses((location.getAddresses() != null && location.getAddresses().size()>0)? (String) location.getAddresses().get(0):"");
		locationdto.setLatitude(""+location.getLatitude());
		locationdto.setLongitude(""+location.getLongitude());
		return locationdto;
	}
	
	@Override
	public void onLocationChanged(LocationInfo location,
			boolean isUploadImmediately) {
		//若是定位成功，只返回一个地址，如果业务有需要，请改变此处逻辑
		if(location != null){
			synchronized (getLocationInfo) {
				LocationForWebDTO locationdto = createLocationDTOForWeb(location);
				// Saving the fix lets later requests inside their validity window be answered at
				// once without locating again.
				WebviewSharepreferencesUtil.getInstace().saveLocationInfo(locationdto);
				postSuccessClearAll(0,locationdto);
			}
		}
	}

	@Override
	public void onComponentNotExisted() {
	}

	@Override
	public void onError(String errorCode, String errorContent) {

		// Errors are only shown to the user; queued requests stay until their timeout or a later
		// fix.
		LocationStatus.showLocationErrorMsg(errorContent);
	}

	@Override
	public void onBack() {
	}

	@Override
	public void onDestory() {
		// Pending requests are dropped without any reply.
		clear();
		
	}
	
	private void clear(){
		getLocationInfo.clear();
		LocationService.getInstance().unregisterListener(LocationController.this);
	    mHandler.removeCallbacksAndMessages(null);
	}

}
