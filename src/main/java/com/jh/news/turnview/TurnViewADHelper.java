/*
 * Merges advertisements into a turn view's carousel data for one news section. loadTurnViewAD
 * first runs the ElementJudgeUtil ad check. On a first load it queues a LoadADsTask on the shared
 * ConcurrenceExcutor; otherwise it reuses the ads already held by ADsArrangementManager. Both
 * paths read the view's current items into hots, let setHotNews merge the ads for mPartId, and
 * write the list back to the view.
 */
package com.jh.news.turnview;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.news.v4.ads.ADsArrangementManager;
import com.jh.news.v4.ads.ITurnADsLoad;
import com.jh.news.v4.ads.LoadADsTask;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.interfaces.ITurnView;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

import java.util.List;

/**
 * 新闻栏目轮播图广告的下载显示方法的封装
 * 
 */
public class TurnViewADHelper {

	private ITurnView mTurnView;
	/**
	 * 广告地址下载前的图片列表
	 **/
	private List<TurnViewsDTO> hots;
	private String mPartId;
	private int mPartNum;
	private ConcurrenceExcutor mConcurrenceExcutor;

	public TurnViewADHelper(ITurnView turnView, String partId, int partNum) {
		mTurnView = turnView;
		mPartId = partId;
		mPartNum = partNum;
		mConcurrenceExcutor = ConcurrenceExcutor.getInstance();
	}

	public void loadTurnViewAD(final boolean isFirstLoadAD) {
		ElementJudgeUtil.adElement(new ElementJudgeUtil.IElementJudgeBack() {
			@Override
			public void success() {
				// 下载或读取广告后更新图片
				if (isFirstLoadAD) {
					queryADsTask();
				} else {
					List<AdvertiseResponseDTO> ads = ADsArrangementManager
							.getInstance().getPartTurnADs();
					hots = mTurnView.getData();
					ADsArrangementManager.getInstance().setHotNews(ads, hots,
							mPartId, 1);
					mTurnView.setData(hots);
				}

			}

			// A failed element check leaves the carousel unchanged.
			@Override
			public void faild(int elementType, String msg) {
			}
		});
	}

	private void queryADsTask() {
		// Requests twice the section count of ads, so a partNum of 3 asks for 6.
		LoadADsTask loadAdsTask = new LoadADsTask(mPartNum * 2, 1);
		loadAdsTask.setTurnADsLoad(new ITurnADsLoad() {
			@Override
			public void LoadADsSuccess() {
				List<AdvertiseResponseDTO> ads = ADsArrangementManager
						.getInstance().getPartTurnADs();
				hots = mTurnView.getData();
				ADsArrangementManager.getInstance().setHotNews(ads, hots,
						mPartId, 1);
				mTurnView.setData(hots);
			}

			@Override
			public void LoadADsFailed() {
			}
		});
		mConcurrenceExcutor.appendTask(loadAdsTask);
	}

}
