package com.jh.news.limit;

import android.content.Context;

import com.DependencyManage.GoldReflection;
import com.jh.authoritycomponentinterface.Contacts;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;
import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.news.limit.callback.INewsLimitReadCallback;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartDTO;

import java.util.List;

/**
 * Decides whether a clicked news item may be opened: items without limits open at once, read or
 * not; an item limited to authority groups needs a signed-in user of one of the groups (asked
 * of the "authority" component); an item sold for gold needs a payment this app cannot make, so
 * it is refused. The screen (INewsLimitReadCallback) is told each outcome.
 */
public class LimitReadManager {

	private static final int NO_AUTHORITY = 0;
	private static final int HAS_AUTHORITY = 1;

	private Context context;
	private INewsLimitReadCallback callback;
	private int clickPosition;

	public LimitReadManager(Context context) {
		this.context = context;
	}

	public void setNewsLimitReadCallback(INewsLimitReadCallback callback) {
		this.callback = callback;
	}

	public void setClickPosition(int clickPosition) {
		this.clickPosition = clickPosition;
	}

	/**
	 * A news item clicked in a column (part may be null when it was not opened from a column).
	 */
	public void clickToReadNews(final ReturnNewsDTO news, final PartDTO part) {
		// Without a callback nothing can be shown, so the click is ignored.
		if (news == null || callback == null) {
			return;
		}
		// Login is asked for only when the item carries a limit.
		if (!hasAuthorityLimit(news) && !hasGoldLimit(news)) {
			open(news, part);
			return;
		}
		if (!ILoginService.getIntance().isUserLogin()) {
			callback.gotoLogin();
			return;
		}
		// Authority is checked first; the gold check runs only once authority is granted.
		if (hasAuthorityLimit(news)) {
			checkAuthority(news, part);
		} else {
			checkGold(news, part);
		}
	}

	/**
	 * A recommended read clicked below an article; same rules as a column item.
	 */
	public void clickToRecommendContent(ReturnNewsDTO news) {
		clickToReadNews(news, null);
	}

	private void checkAuthority(final ReturnNewsDTO news, final PartDTO part) {
		IGetAuthority authority = (IGetAuthority) ImplerControl.getInstance().getImpl("authority", "IGetAuthority", null);
		if (authority == null) {
			callback.jurisdictionGroupFail();
			return;
		}
		callback.showloading();
		// A synchronous answer of 0 or 1 decides here. Any other value leaves the outcome to the
		// callback below.
		int value = authority.getAuthority(news.getAuthorityGroup(), Contacts.PLACERAUTHORITY,
				new IGetAuthorityCallBack<Object>() {
					@Override
					public void onSucess(List<Object> idList) {
						callback.dissmissLoadingDialog();
						// On success the check runs again, so the next direct answer decides
						// between refusal and the gold check.
						checkAuthority(news, part);
					}

					@Override
					public void onFail() {
						callback.dissmissLoadingDialog();
						callback.userLimitGroupFail();
					}
				});
		if (value == HAS_AUTHORITY) {
			callback.dissmissLoadingDialog();
			checkGold(news, part);
		} else if (value == NO_AUTHORITY) {
			callback.dissmissLoadingDialog();
			callback.userHasNoLimit();
		}
	}

	private void checkGold(ReturnNewsDTO news, PartDTO part) {
		// With a gold limit this never opens the item; it only reports which refusal applies.
		if (!hasGoldLimit(news)) {
			open(news, part);
		} else if (!GoldReflection.hasGold()) {
			callback.goldServiceStopted();
		} else {
			callback.userGoldPasswordFail();
		}
	}

	private void open(ReturnNewsDTO news, PartDTO part) {
		// The item is marked read before the screen navigates to it.
		NewsPraiseStepDBHelper.getInstance().updateNewsHasRead(news.getNewsId());
		callback.gotoNewsContent(news, part, clickPosition);
	}

	private static boolean hasAuthorityLimit(ReturnNewsDTO news) {
		// A null or empty group list means no authority limit.
		return news.getAuthorityGroupFromJson() != null && !news.getAuthorityGroupFromJson().isEmpty();
	}

	private static boolean hasGoldLimit(ReturnNewsDTO news) {
		return news.getGoldGroupFromJson() != null && !news.getGoldGroupFromJson().isEmpty();
	}
}
