package com.jh.news.limit.callback;

import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartDTO;

/**
 * What LimitReadManager asks of the screen while it checks whether a news item may be read.
 */
public interface INewsLimitReadCallback {
	void gotoLogin();

	/**
	 * position is the value passed to LimitReadManager.setClickPosition, 0 if never set.
	 */
	void gotoNewsContent(ReturnNewsDTO dto, PartDTO part, int position);

	void showloading();

	/**
	 * Each outcome of the authority check calls this after showloading, whether the answer is
	 * direct or comes later.
	 */
	void dissmissLoadingDialog();

	void goldGroupFail();

	void jurisdictionGroupFail();

	void userAccountBalanceFail();

	void userLimitGroupFail();

	void userHasNoLimit();

	void gotoSetGoldPayPassword();

	void goldPayStatusFail();

	void newsHasDelete();

	void setGoldPayPasswordFail();

	void toReBalance();

	void goldPayFail();

	void userGoldPasswordFail();

	void queryAppCreatorFail();

	void payeeAccountError();

	void payorGoldPasswordError();

	void payorAccountError();

	void newsLimitStatusFail();

	void goldServiceStopted();
}
