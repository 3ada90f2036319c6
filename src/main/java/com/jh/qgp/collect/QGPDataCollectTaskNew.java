/*
 * Uploads collected user-action records in two modes that share one DataCollectDao table. The
 * first getInstance call creates the incremental instance, which it returns to callers, and
 * registers a second, per-minute instance with CollectService. The incremental mode reads through
 * getDBCollectDataInfo and uploads only a batch of exactly COLLECT_COUNT (10) records. The
 * per-minute mode reads through getDBCollectDataInfo$ and uploads any non-empty batch. After each
 * upload the batch is deleted with the mode's own delete method and, on success, doTask runs again
 * after SLEEP_TIME, so batches drain until a read no longer qualifies; every doTask body is
 * serialized on QGPDataCollectTaskNew.class.
 */
package com.jh.qgp.collect;

import android.os.SystemClock;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.collect.db.DataCollectDao;
import com.jh.qgp.collect.dto.DataCollectDTO;
import com.jh.qgp.collect.dto.DataCollectHeaderDTO;
import com.jh.qgp.collect.dto.DataDBCollectDTO;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/***
 * 数据采集任务：增量采集与按分钟采集
 */
public class QGPDataCollectTaskNew extends DelayTask {

	/**
	 * Holds only the incremental instance; the per-minute instance goes to CollectService and is
	 * not kept here.
	 */
	private static QGPDataCollectTaskNew qgpDataCollectTask = null;

	// 有可能会调用多个采集进程，得以区分
	private boolean minutesCollection = false;

	/**
	 * Pause in milliseconds between consecutive batch uploads.
	 */
	private static final int SLEEP_TIME = 2000;

	/**
	 * The flag chooses the read method in doTask and the delete method in upload: true for the
	 * per-minute path, false for the incremental one.
	 */
	private QGPDataCollectTaskNew(boolean minutsCollection) {
		this.minutesCollection = minutsCollection;
	}

	public static QGPDataCollectTaskNew getInstance() {
		if (qgpDataCollectTask == null) {
			// Registration runs only while the field is still null, so later calls reuse the
			// stored instance and do not add another per-minute task.
			qgpDataCollectTask = new QGPDataCollectTaskNew(false);
			// 增加采集任务，分钟进行一次收集
			CollectService
					.addCollectTask(new QGPDataCollectTaskNew(true));
		}
		return qgpDataCollectTask;
	}
  
	@Override
	public void doTask() throws JHException {
		// 因为上传服务于通用的采集数据的Task因此此设置为通用类
		synchronized (QGPDataCollectTaskNew.class) {
			if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
				// 此处为异常 直接抛出无网络
				throw new JHException("无网络");
			}
			DataDBCollectDTO dbDto = null;
			//如果是增量收集超出采集的数量时采集一次，如果是分钟进行收集
			if (minutesCollection) {// 分钟进行收集一次上报
				// Per-minute path: any batch with at least one record is sent; for example, 3
				// records go out without waiting for 10.
				dbDto = DataCollectDao.getInstance().getDBCollectDataInfo$();
				if (dbDto != null && dbDto.getMsgList() != null
						&& dbDto.getMsgList().size() > 0) {
					// 此处有多少数据，上传至数据服务器
					upload(dbDto);
				}
			} else {
				dbDto = DataCollectDao.getInstance().getDBCollectDataInfo();				
				// Incremental path: exactly COLLECT_COUNT records are needed; 9 records wait for
				// more, and a batch of more than 10 is not sent either.
				if (dbDto != null
						&& !DataUtils.isListEmpty(dbDto.getMsgList())
						&& dbDto.getMsgList().size() == CollectContacts.COLLECT_COUNT) {
					// 此处有多少数据，上传至数据服务器
					upload(dbDto);
				}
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
		headerdto.setCount(dbDto.getMsgList().size() + "");
		reqdto.setContent(dbDto.getMsgList());
		try {
			String encoderUrl = URLEncoder.encode(GsonUtil.format(reqdto),
					"utf-8");
			String url;
			// A base URL containing test, dev or pre selects the fixed log address; any other
			// base, or a null one, uses getMDUrl().
			if (HttpUtils.getUrlBaseZph() != null
					&& (HttpUtils.getUrlBaseZph().contains("test")
							|| HttpUtils.getUrlBaseZph().contains("dev") || HttpUtils
								.getUrlBaseZph().contains("pre"))) {
				url = "http://203.0.113.27:8000/?log=" + encoderUrl;
			} else {
				url = HttpUtils.getMDUrl() + encoderUrl;
			}
			JHHttpClient client = ContextDTO.getWebClient();
			client.getData(url);
			//分钟采集和增量采集共用一张表，但是表中的数据有所区别，因此由不同的删除方法处理
			boolean isDeleteSuccess = false;
			if (minutesCollection) {
				isDeleteSuccess = DataCollectDao.getInstance().deleteById$(
						dbDto.getId() + "");
			}else{
				isDeleteSuccess = DataCollectDao.getInstance().deleteById(
						dbDto.getId() + "");
			}			
			// A failed delete ends the loop. Otherwise doTask re-enters the lock it already holds,
			// which Java monitors allow, so a mode with three qualifying batches sends them about
			// two seconds apart.
			if (isDeleteSuccess) {// 进行下一次的采集
				SystemClock.sleep(SLEEP_TIME);
				doTask();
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
		// 失败的回调
		super.fail(errorMessage);
	}

	/**
	 * Returns true, overriding DelayTask's hook of the same name; the class lock in doTask still
	 * keeps runs from overlapping.
	 */
	@Override
	protected boolean isCanMulInvoked() {
		return true;
	}

}
