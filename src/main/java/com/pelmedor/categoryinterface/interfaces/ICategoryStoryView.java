package com.pelmedor.categoryinterface.interfaces;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * The view with the stories of a category, put into a news page; it tells its HeadRefreshCallBack
 * when the user pulls it to refresh.
 */
public abstract class ICategoryStoryView extends LinearLayout {
	/**
	 * Null until setHeadRefreshCallBack is called. Subclasses must check it before calling
	 * refresh.
	 */
	protected HeadRefreshCallBack headRefreshCallBack;

	public ICategoryStoryView(Context context) {
		super(context);
	}

	public void setHeadRefreshCallBack(HeadRefreshCallBack headRefreshCallBack) {
		this.headRefreshCallBack = headRefreshCallBack;
	}

	public abstract void setCategoryId(String categoryId);

	public abstract void setParentCategoryId(String parentCategoryId);

	public abstract void setParentActivity(Activity activity);

	public abstract void getCategoryStorysFromLocal();

	public abstract void getCategoryStorysFromNet(boolean isLoadMore);
}
