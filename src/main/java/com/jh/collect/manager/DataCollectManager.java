/*
 * Builds statistics records for page entry, page exit, clicks and custom events, then stores them
 * and schedules their upload. Each public collectData overload goes through createCollectDTO,
 * which fills the app id, IP, cached location, timestamp and user fields. collectData(DTO) then
 * validates the record, asks DataCollectLocationManager to refresh the location, saves the record
 * through DataCollectDao and queues the DataCollectTaskNew singleton. currentServiceType is shared
 * static state: it is set on page entry or by setCurrentServiceType and reused for click records.
 */
package com.jh.collect.manager;

import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.collect.db.DataCollectDao;
import com.jh.collect.dto.DataCollectAddInfoDTO;
import com.jh.collect.dto.DataCollectBaseInfoDTO;
import com.jh.collect.dto.DataCollectContentDTO;
import com.jh.collect.task.DataCollectTaskNew;
import com.jh.collect.test.WriteLogManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.CollectService;
import com.jh.common.login.ILoginService;
import com.pelmedor.commonlib.collectdata.CollectDataRule;

public class DataCollectManager
{

    private static final String EB_SHOP = "11";

    /**
     * 当前页面的serviceType
     */
    private static  String currentServiceType = null;
    /**
     * 上报进入这个界面的信息
     */
    public static void collectDataEntrancePager(String serviceType)
    {
        //微店
        if (EB_SHOP.equals(getLayoutType()))
        {
            // When appId.xml gives layout type "11", the caller's service type is replaced by
            // "0x0017" for both entry and exit.
            serviceType = "0x0017";
        }
        // Remembered after the shop override too, so later clicks use the same code.
        currentServiceType = serviceType;
        collectData(serviceType,"0x0004",null);
    }

    /**
     * 上报退出这个界面的信息
     */
    public static void collectDataExitPager(String serviceType)
    {
        //微店
        if (EB_SHOP.equals(getLayoutType()))
        {
            serviceType = "0x0017";
        }
        collectData(serviceType, "0x0005", null);
    }
    
    /**
     * 收集页面点击信息
     * @param operType
     * @param itemId
     */
    public static void collectDataByCurrentServiceType(String operType, String itemId) {
    	// If no page entry or setCurrentServiceType has run, the type is null, the record fails
    	// isCollectDataValid and nothing is saved.
    	collectData(currentServiceType,operType,itemId);
    }

    public static void setCurrentServiceType(String serviceType)
    {
        currentServiceType = serviceType;
    }
    
    /**
     * 使用默认系统名统计数据
     */
    public static void collectData(String serviceType,String operType,String itemId) {
    	DataCollectContentDTO collectDto = createCollectDTO(null,serviceType, operType, itemId,null);
        collectData(collectDto);
    }
    
    /**
     * 统计所有的数据
     */
    public static void collectData(String systemName, String serviceType, String operType, String itemId) {
    	DataCollectContentDTO collectDto = createCollectDTO(systemName,serviceType, operType, itemId,null);
        collectData(collectDto);
    }
    
    /**
     * 统计所有得数据
     */
    public static void collectData(String systemName, String serviceType, String operType, String itemId, String descInfo) {
        DataCollectContentDTO collectDto = createCollectDTO(systemName,serviceType, operType, itemId,descInfo);
        collectData(collectDto);
    }
    
    /**
     * 保存统计数据并触发上传
     * @param dto
     */
    public static void collectData(DataCollectContentDTO dto) {

        if (isCollectDataValid(dto)) {
            // This record keeps the location already read in createCollectDTO; a refresh started
            // here can only affect later records.
            DataCollectLocationManager.getInstance().reRegisterLocationService();
            DataCollectDao.getInstance().saveData(dto);
            // The same task instance is queued for every saved record; the task itself decides
            // whether enough rows exist to upload.
            JHTaskExecutor.getInstance().addTask(DataCollectTaskNew.getInstance());
        }
    }
    
    /**
     * 判断输入参数是否合法
     */
    private static boolean isCollectDataValid(DataCollectContentDTO dto) {
    	// Rejects the null that createCollectDTO returns when there is no user, and any record
    	// missing operation type, system name, service type or add info; null and empty strings
    	// both count as missing.
    	return dto != null && dto.getBase_info() != null
    			&& !TextUtils.isEmpty(dto.getBase_info().getOper_type())
    			&& !TextUtils.isEmpty(dto.getBase_info().getSys_name())
    			&& !TextUtils.isEmpty(dto.getBase_info().getService_type())
    			&& dto.getAdd_info() != null
    			;
	}

    /**
     * 生成统计数据的结构，没有用户时返回null
     */
    private static DataCollectContentDTO createCollectDTO(String systemName, String serviceType, String operType, String itemId, String descInfo) {

        DataCollectContentDTO contentdto = new DataCollectContentDTO();
        DataCollectAddInfoDTO addinfodto = new DataCollectAddInfoDTO();
        DataCollectBaseInfoDTO baseinfodto = new DataCollectBaseInfoDTO();

        addinfodto.setAppid(AppSystem.getInstance().getAppId());
        addinfodto.setIp(getLocalIpAddress());
        // Reads the cached string, which is empty until the first location fix.
        addinfodto.setLoctaion(DataCollectLocationManager.getInstance().getLocationInfo());

        contentdto.setAdd_info(addinfodto);
        long currentTime = System.currentTimeMillis();
        baseinfodto.setAccess_time("" + currentTime);
        // A null descInfo falls back to CollectDataRule's description; an empty string is kept as
        // given.
        baseinfodto.setDesc_info(descInfo==null?CollectDataRule.getCollectDescInfo(AppSystem.getInstance().getContext()):descInfo);

        String userId = ContextDTO.getCurrentUserId();
        // With no current user id, the add and base info built above are discarded and null is
        // returned.
        if (TextUtils.isEmpty(userId)) {
            //没有用户的时候
            contentdto = null;
        } else {
            baseinfodto.setUser_id(userId);
            //处理真实用户信息
            if (!ILoginService.getIntance().isUserLogin()) {

                // user_id always carries the current id; real_userid is set only when
                // ILoginService reports a logged-in user.
                baseinfodto.setReal_userid(null);
            } else {

                baseinfodto.setReal_userid(userId);
            }
            baseinfodto.setItem_id(CollectDataRule.turnCodeToGBK(itemId));
            // Message id is the user id followed by the millisecond time, e.g. user "u1" at 123456
            // gives "u1123456".
            baseinfodto.setMsg_id(userId + currentTime);

            baseinfodto.setOper_type(operType);
            baseinfodto.setService_type(serviceType);
            baseinfodto.setSession_id(CollectConfig.getInstanceId());

            // A null systemName is derived from the app type read from appId.xml.
            baseinfodto.setSys_name(systemName == null ? CollectDataRule.getSystemName(getAppType()) : systemName);
            contentdto.setBase_info(baseinfodto);
            WriteLogManager.writeLogs("action_data_collect"," serviceType="+serviceType
            		+" operType="+operType+" itemId="+baseinfodto.getItem_id());
        }
        return contentdto;
    }

    public final static String getLayoutType() {
        return AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
    }
    
    public final static String getAppType() {
    	return AppSystem.getInstance().readXMLFromAssets("appId.xml", "apptype");
    }
    
    /**
     * 获取本机ip
     * 
     * @return
     */
    private static String getLocalIpAddress() {
       
        return CollectService.getIPAddress();
    }
    
    /**
     * 删除无效的数据
     */
    public static void deleteInvalidData() {
    	// Hands the current time in milliseconds to the DAO's delete.
    	DataCollectDao.getInstance().delete(System.currentTimeMillis());
    }
    
    /**
     * 分享应用获取具体应用统计code
     * @param apptypecode
     * @return
     */
    public static String getShareAppCollectCode(int apptypecode)
    {
    	String code;
    	// Codes 1001 to 1006 map to suffixes a to f, e.g. 1003 gives "0x0025c"; any other code
    	// gives "0x0025g".
    	switch (apptypecode) {
		case 1001:
			code = "0x0025a";
			break;
		case 1002:
			code = "0x0025b";
			break;
		case 1003:
			code = "0x0025c";
			break;
		case 1004:
			code = "0x0025d";
			break;
		case 1005:
			code = "0x0025e";
			break;
		case 1006:
			code = "0x0025f";
			break;
		default:
			code = "0x0025g";
			break;
		}
    	
    	return code;
    }
}
