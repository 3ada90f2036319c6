/*
 * Uploads stored statistics rows in batches as a DelayTask, in one of two modes chosen by
 * minutesCollection. The first getInstance call creates the normal instance, which it returns from
 * then on, and registers a second, minute-level instance with CollectService. Both instances share
 * the class lock and the same send path. They differ in which DAO read and delete methods they use
 * and in how many rows a batch needs before it is sent.
 */
package com.jh.collect.task;

import android.os.SystemClock;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.collect.db.DataCollectDao;
import com.jh.collect.dto.DataCollectDTO;
import com.jh.collect.dto.DataCollectHeaderDTO;
import com.jh.collect.dto.DataDBCollectDTO;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.collectdata.CollectDataRule;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DataCollectTaskNew extends DelayTask
{
    
    private static DataCollectTaskNew qgpDataCollectTask = null;
    
    /**
     * 是否需要分钟级的采集
     */
    private boolean minutesCollection;
    
    
    public static DataCollectTaskNew  getInstance(){
    	
    	if (qgpDataCollectTask == null) {
    		//普通采集任务，另注册一个分钟级的采集任务
    		qgpDataCollectTask = new DataCollectTaskNew(false);
    		
    		// Runs only when the singleton is first made, so one minute-level task is registered
    		// while the static field stays set.
    		CollectService.addCollectTask(new DataCollectTaskNew(true));
    	}
    	return qgpDataCollectTask;
    }
    
    private DataCollectTaskNew(boolean minutesCollection){
    	
    	this.minutesCollection = minutesCollection;
    }
    
    @Override
    public void doTask() throws JHException
    {
    	synchronized (DataCollectTaskNew.class) {
    		
			if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
				throw new JHException("没有网络");
			}
			if(minutesCollection){
				//需要分钟级的数据
				DataDBCollectDTO dbDto = DataCollectDao.getInstance().getDBCollectDataInfo$();
				// Minute mode sends any non-empty batch from getDBCollectDataInfo$.
				if (dbDto != null && dbDto.getMsgList() != null && dbDto.getMsgList().size() > 0) {
					upload(dbDto);
				}
			}else{
				//不需要分钟级的数据
				DataDBCollectDTO dbDto = DataCollectDao.getInstance().getDBCollectDataInfo();
				// Normal mode sends only a batch of exactly 10 rows; smaller batches stay stored,
				// and DataCollectManager queues this task again with every saved record.
				if (dbDto != null && dbDto.getMsgList() != null && dbDto.getMsgList().size() == 10) {
					upload(dbDto);
				}
			}
		}
    }
    
    private void upload(DataDBCollectDTO dbDto){
    	DataCollectDTO reqdto = new DataCollectDTO();
    	DataCollectHeaderDTO headerdto = new DataCollectHeaderDTO();
    	headerdto.setService(CollectDataRule.getCollectServiceServer(DataCollectManager.getAppType()));
    	headerdto.setTable(CollectDataRule.getCollectTableServer(DataCollectManager.getAppType()));
    	reqdto.setHeader(headerdto);
    	headerdto.setCount("" + dbDto.getMsgList().size());
    	reqdto.setContent(dbDto.getMsgList());
    	
    	try {
			String encoderUrl = URLEncoder.encode(GsonUtil.format(reqdto), "utf-8");

			String url = getMDUrl();
			if (url.contains("test") ||url.contains("dev") ||url.contains("pre")) {
				url = "http://203.0.113.10:8000/?log=" + encoderUrl;
			}else {
				url = url + encoderUrl;
			}
			JHHttpClient client = ContextDTO.getWebClient();

			client.getData(url);
			boolean isDeleteSuccess = false;
			// Minute mode deletes with deleteById$, as it read with getDBCollectDataInfo$; normal
			// mode uses deleteById, matching its plain reader.
			if(minutesCollection){
				isDeleteSuccess = DataCollectDao.getInstance().deleteById$("" + dbDto.getId());
			}else {
				isDeleteSuccess = DataCollectDao.getInstance().deleteById("" + dbDto.getId());
			}
			
			SystemClock.sleep(5000);
			// After a successful delete and the five-second pause, doTask runs again under the
			// same reentrant lock to send the next batch; a failed delete removes all stored rows.
			if (isDeleteSuccess) {
				doTask();
			}else {
				DataCollectDao.getInstance().deleteAll();
			}
		} catch (UnsupportedEncodingException e) {
			throw new JHException(e.toString());
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(e.toString());
		}
    }

    
    @Override
    public void success() {
        super.success();
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
    }

    /**
	 * MD服务器域名
	 */
	private static String getMDUrl() {
		
		return AddressConfig.getInstance().getAddress("MDAddress") + "?log=";
	}
	
	@Override
	protected boolean isCanMulInvoked() {
		
		return true;
	}
	
}
