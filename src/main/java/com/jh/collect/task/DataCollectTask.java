/*
 * Uploads stored statistics rows to the MD address in batches as a DelayTask, using one lazily
 * created instance. doTask checks the network, reads a batch through getDBCollectDataInfo$ and
 * passes it to upload. upload sends the batch, deletes it and calls doTask again to drain further
 * batches.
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
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.collectdata.CollectDataRule;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 
 * 统计数据上传任务
 *
 */
@Deprecated
public class DataCollectTask extends DelayTask
{

    /**
     * 0条数据
     */
    private static final int ZERO = 0;
    
    private static DataCollectTask qgpDataCollectTask = null;
    
    public static DataCollectTask  getInstance(){
    	
    	if (qgpDataCollectTask == null) {
    		qgpDataCollectTask = new DataCollectTask();
    	}
    	return qgpDataCollectTask;
    }
    
    private DataCollectTask(){
        
    }
    
    @Override
    public void doTask() throws JHException
    {
    	// Locks on DataCollectTaskNew's class, the same lock that task uses, so the two never read
    	// or delete batches at the same time; the recursive doTask call re-enters it on the same
    	// thread.
    	synchronized (DataCollectTaskNew.class) {
    		
			if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
				throw new JHException("没有网络");
			}
			DataDBCollectDTO dbDto = DataCollectDao.getInstance().getDBCollectDataInfo$();

			// Together the two branches upload any batch of 1 to 10 rows; an empty list or more
			// than 10 rows is left alone.
			if (dbDto != null && dbDto.getMsgList() != null && dbDto.getMsgList().size() == 10) {
				upload(dbDto);
			}else if(dbDto != null && dbDto.getMsgList() != null && dbDto.getMsgList().size() > ZERO && dbDto.getMsgList().size() < 10){
				upload(dbDto);
			}

		}
    }
    
    private void upload(DataDBCollectDTO dbDto){
    	DataCollectDTO reqdto = new DataCollectDTO();
    	DataCollectHeaderDTO headerdto = new DataCollectHeaderDTO();
    	headerdto.setService(CollectDataRule.getCollectServiceServer(DataCollectManager.getAppType()));
    	headerdto.setTable(CollectDataRule.getCollectTableServer(DataCollectManager.getAppType()));
    	reqdto.setHeader(headerdto);
    	// The header count is the number of rows sent, e.g. "7" for a seven-row batch.
    	headerdto.setCount("" + dbDto.getMsgList().size());
    	reqdto.setContent(dbDto.getMsgList());
    	
    	try {
			// The batch is serialized to JSON, URL-encoded as UTF-8 and sent as the log query
			// parameter of a GET request.
			String encoderUrl = URLEncoder.encode(GsonUtil.format(reqdto), "utf-8");

			String url = getMDUrl();
			// Addresses containing test, dev or pre are sent to a fixed endpoint instead of the
			// configured one.
			if (url.contains("test") ||url.contains("dev") ||url.contains("pre")) {
				url = "http://203.0.113.10:8000/?log=" + encoderUrl;
			}else {
				url = url + encoderUrl;
			}
			JHHttpClient client = ContextDTO.getWebClient();

			client.getData(url);

			boolean isDeleteSuccess = DataCollectDao.getInstance().deleteById$("" + dbDto.getId());
			// Sleeps five seconds on the task thread, still holding the lock, before the next
			// batch.
			SystemClock.sleep(5000);
			if (isDeleteSuccess) {
				doTask();
			}else {
				// When deleting the sent batch fails, all stored rows are deleted.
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
}
