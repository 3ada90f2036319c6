package com.jh.news.v4.ads;

/**
 * Outcome of loading the turn-view ads.
 */
public interface ITurnADsLoad {
	/**
	 * Called from LoadADsTask.success after the ads are stored.
	 */
	void LoadADsSuccess();

	/**
	 * Called from LoadADsTask.fail. The ads stored before are kept.
	 */
	void LoadADsFailed();
}
