/*
 * Fetches the merchant base info in the background and caches its fields in the private
 * shared-preferences file bussiness_info, which the static getters read. getBussinessBaseInfo
 * queues a DelayTask on the given executor. The task builds the request, posts it as JSON to
 * HttpUtils.getMaskPic(), parses the reply and calls the private save methods, each of which
 * writes one key with its own commit. The getters can be called at any time; before a reply has
 * been saved they return their defaults: null for the URLs, "0" for the contact type and false for
 * sales volume.
 */
package com.jh.qgp.bussiness;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

/***
 * 
 * Class 描述：保存用户的第一次后台请求的消息
 */
public class BussinessInfoUtil {
	/**
	 * 联系消息地址
	 */
	private static final String BUSSINESS_CONTACT_URL = "bussiness_contacturl";
	/**
	 * 小图地址
	 */
	private static final String BUSSINESS_SMALL_PIC = "bussiness_smallpic";
	/**
	 * 大图地址
	 */
	private static final String BUSSINESS_BIG_PIC = "bussiness_bigpic";
	/**
	 * 联系信息类型
	 */
	public static final String BUSSINESS_CONTACT_TYPE = "bussiness_contact_type";

	/**
	 * 联系信息的具体值 0：应用商品主体，对应应用的提交电话或者应用的提交网址
	 */
	public static final String CONTACTCURRENTAPP = "0";

	/**
	 * 联系信息的具体值 1：应用所对应的商品的归属端
	 */
	public static final String CONTACTCOMDTYBELONGTO = "1";

	/**
	 * 使用本地或者是购通
	 */
	public static final String USE_LOCAL_CONTACT = "goutong";
	/**是否显示销售量*/
	public static final String BUSSINESS_SALESVOLUME = "bussiness_salesvolume";
	/**
	 * Name of the preferences file that holds every cached merchant field; every read and write
	 * below opens it in MODE_PRIVATE.
	 */
	private static final String BUSSINESS_INFO_NAME = "bussiness_info";

	/***
	 * 方法描述：在线程中请求商家基本信息并缓存
	 * 
	 * @param excutor
	 *            任务执行器
	 */
	public static void getBussinessBaseInfo(JHTaskExecutor excutor) {
		// Nothing is queued when there is no network or the executor is null, so the cached values
		// stay as they were.
		if (NetStatus.hasNet(AppSystem.getInstance().getContext()) && excutor != null) {
			excutor.addTask(new DelayTask() {
				@Override
				public void doTask() throws JHException {
					// Only ContextDTO.UnInitiateException is caught and dropped, so a web client
					// that is not yet initialised just skips this fetch.
					try {
						JHHttpClient client = ContextDTO.getWebClient();
						BussinessBaseNewReqDTO reqDto = new BussinessBaseNewReqDTO();
						reqDto.setAppId(AppSystem.getInstance().getAppId());
						// Asks for the all-pictures type (all_pic, 2); the reply's picUrl and
						// detailPicUrl are then cached as the small and the large picture.
						reqDto.setMaskPicLocal(BussinessBaseReqDTO.all_pic);
						BussinessBaseParamReqDTO paramDto=new BussinessBaseParamReqDTO();
						paramDto.setParam(reqDto);
						// The body is the wrapper serialized to JSON, so the inner request sits
						// under the param key.
						String result = client.request(HttpUtils.getMaskPic(),
								GsonUtil.format(paramDto));
						// A null reply, or a parse that yields null, leaves every cached value
						// untouched.
						if (result != null) {
							BussinessBaseResDTO dto = GsonUtil.parseMessage(
									result, BussinessBaseResDTO.class);
							if (dto != null) {
								// Each save commits on its own, so a reader on another thread can
								// briefly see some fields updated and others not.
								BussinessInfoUtil.saveSmallPic(dto.getPicUrl());
								BussinessInfoUtil.saveContactUrl(dto
										.getContactUrl());
								BussinessInfoUtil.saveBigPic(dto
										.getDetailPicUrl());
								// Stored as text: for example, contactObj 1 becomes "1", which
								// getContactType later returns for comparison with
								// CONTACTCOMDTYBELONGTO.
								BussinessInfoUtil.saveContactType(String
										.valueOf(dto.getContactObj()));
								BussinessInfoUtil.saveSalesvolume(dto
										.isShowSalesvolume());
							}
						}
					} catch (ContextDTO.UnInitiateException e) {
					}
				}
			});
		}
	}

	private static void saveBigPic(String picUrl) {
		saveBussinessBaseInfo(BUSSINESS_BIG_PIC, picUrl);
	}

	private static void saveContactUrl(String contactUrl) {
		saveBussinessBaseInfo(BUSSINESS_CONTACT_URL, contactUrl);
	}

	private static void saveSmallPic(String picUrl) {
		saveBussinessBaseInfo(BUSSINESS_SMALL_PIC, picUrl);
	}

	private static void saveContactType(String contactType) {
		saveBussinessBaseInfo(BUSSINESS_CONTACT_TYPE, contactType);
	}
	/**
	 * 保存是否显示销量
	 * @param salesvolume
	 */
	private static void saveSalesvolume(boolean salesvolume) {
		SharedPreferences sp = AppSystem.getInstance().getContext()
				.getSharedPreferences(BUSSINESS_INFO_NAME, Context.MODE_PRIVATE);
		// The boolean is written directly because saveBussinessBaseInfo only writes strings; the
		// key lives in the same file.
		sp.edit().putBoolean(BUSSINESS_SALESVOLUME, salesvolume).commit();
	}

	public static String getBigPic() {
		return getBussinessBaseInfo(BUSSINESS_BIG_PIC, null);
	}

	public static String getSmallPic() {
		return getBussinessBaseInfo(BUSSINESS_SMALL_PIC, null);
	}

	public static String getContactUrl() {
		return getBussinessBaseInfo(BUSSINESS_CONTACT_URL, null);
	}

	public static String getContactType() {
		// Falls back to CONTACTCURRENTAPP ("0") while nothing has been cached.
		return getBussinessBaseInfo(BUSSINESS_CONTACT_TYPE, CONTACTCURRENTAPP);
	}
	/**
	 * 是否显示销量，默认不显示
	 * @return
	 */
	public static boolean getSalesvolume() {
		// Reads the same file and key that saveSalesvolume writes, so the value is false until a
		// reply has set it.
		return AppSystem
				.getInstance()
				.getContext()
				.getSharedPreferences(BUSSINESS_INFO_NAME, Context.MODE_PRIVATE)
				.getBoolean(BUSSINESS_SALESVOLUME, false);
	}

	/**
	 * 方法描述：保存商家的基本信息
	 * 
	 * @param key
	 *            保存的键
	 * @param picUrl
	 *            保存的值
	 */
	private static void saveBussinessBaseInfo(String key, String picUrl) {
		SharedPreferences sp = AppSystem.getInstance().getContext()
				.getSharedPreferences(BUSSINESS_INFO_NAME, Context.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread, here the background task. A null
		// value makes Android remove the key, so the matching getter falls back to its default.
		sp.edit().putString(key, picUrl).commit();
	}

	/**
	 * 方法描述：读取商家的基本信息
	 * 
	 * @param key
	 *            读取的键
	 * @param def
	 *            默认值
	 */
	private static String getBussinessBaseInfo(String key, String def) {
		SharedPreferences sp = AppSystem.getInstance().getContext()
				.getSharedPreferences(BUSSINESS_INFO_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, def);
	}
}
