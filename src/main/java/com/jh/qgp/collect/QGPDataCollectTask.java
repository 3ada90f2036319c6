/*
 * Deprecated background task that uploads collected user-action records from DataCollectDao to a
 * logging endpoint. doTask reads one batch through getDBCollectDataInfo$ and uploads it when it
 * holds between 1 and COLLECT_COUNT (10) records. upload then deletes that batch by id and, if the
 * delete succeeds, sleeps two seconds and calls doTask again, so batches go out one after another
 * until a read no longer qualifies. doTask locks on QGPDataCollectTaskNew.class, the same lock the
 * newer task uses, so the doTask bodies of the two classes never overlap.
 */
package com.jh.qgp.collect;

import android.os.SystemClock;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.collect.db.DataCollectDao;
import com.jh.qgp.collect.dto.DataCollectDTO;
import com.jh.qgp.collect.dto.DataCollectHeaderDTO;
import com.jh.qgp.collect.dto.DataDBCollectDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/***
 * 
 * Class 描述：数据采集的任务必须是单例模式 
 * 后续的逻辑：启动数据上传服务器统计器，必须跟开启的Task一致。
 */
@Deprecated
public class QGPDataCollectTask extends DelayTask {

	private static QGPDataCollectTask qgpDataCollectTask = null;
	/** 无数据信息 **/
	private final static int ZERO = 0;
	/*** 收集的数据可能存在于sql的错误信息 */
	private final static String COLLECT_SQL_ERROR = "collectsqlerror";

	private QGPDataCollectTask() {

	}

	public static QGPDataCollectTask getInstance() {
		if (qgpDataCollectTask == null) {
			qgpDataCollectTask = new QGPDataCollectTask();
		}
		return qgpDataCollectTask;
	}
     
	@Override
	public void doTask() throws JHException {
		// 因为上传服务于通用的采集数据的Task因此此设置为通用类
		synchronized (QGPDataCollectTaskNew.class) {
			// A missing network ends the run, including any repeat started from upload, by
			// throwing JHException.
			if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
				// 此处为异常 直接抛出无网络
				throw new JHException("无网络");
			}
			DataDBCollectDTO dbDto = DataCollectDao.getInstance()
					.getDBCollectDataInfo$();
			// Together the two branches cover batch sizes 1 to 10; a null, empty or larger batch
			// ends the run without uploading.
			if (dbDto != null && dbDto.getMsgList() != null
					&& dbDto.getMsgList().size() == CollectContacts.COLLECT_COUNT) {
				// 此处有多少数据，上传至数据服务器
				upload(dbDto);
			} else if (dbDto != null && dbDto.getMsgList() != null
					&& dbDto.getMsgList().size() > ZERO
					&& dbDto.getMsgList().size() < CollectContacts.COLLECT_COUNT) {
				// 此处有多少数据，上传至数据服务器
				upload(dbDto);
			}
		}

	}

	/***
	 * 
	 * 上传数据
	 */
	private void upload(DataDBCollectDTO dbDto) {
		DataCollectDTO reqdto = new DataCollectDTO();
		DataCollectHeaderDTO headerdto = new DataCollectHeaderDTO();
		headerdto.setService("sellingservice");
		headerdto.setTable("useraction");
		reqdto.setHeader(headerdto);
		// The count is the number of records as a string; for example, 7 messages give "7".
		headerdto.setCount(dbDto.getMsgList().size() + "");
		reqdto.setContent(dbDto.getMsgList());
		try {
			// The whole request JSON is URL-encoded in UTF-8 and appended to the URL as a query
			// value.
			String encoderUrl = URLEncoder.encode(GsonUtil.format(reqdto),
					"utf-8");
			String url;
			// A base URL containing test, dev or pre sends logs to the fixed address; any other
			// base, or a null one, uses HttpUtils.getMDUrl().
			if(HttpUtils.getUrlBaseZph()!=null&&(HttpUtils.getUrlBaseZph().contains("test")||HttpUtils.getUrlBaseZph().contains("dev")||HttpUtils.getUrlBaseZph().contains("pre"))){
				url="http://203.0.113.27:8000/?log="+ encoderUrl;
			}else{
				url=HttpUtils.getMDUrl()+ encoderUrl;
			}

			JHHttpClient client = ContextDTO.getWebClient();
			client.getData(url);
			// The batch is deleted only after getData returns without throwing.
			boolean isDeleteSuccess = DataCollectDao.getInstance()
					.deleteById$(dbDto.getId() + "");
			if (isDeleteSuccess) {
				SystemClock.sleep(2000);
				// The repeat re-enters the class lock it already holds, which Java monitors allow,
				// and reads the next batch.
				doTask();
			}
		} catch (UnsupportedEncodingException e) {
			// Both checked exceptions are rethrown as JHException so that they leave through
			// doTask's declared exception.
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
		// 失败的回调
		super.fail(errorMessage);
	}

}
