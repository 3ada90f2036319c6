/*
 * Builds start-page helpers around the one Activity given at construction. These are a face task
 * whose success does nothing, an app-icon task bound to that Activity, and a bitmap task that
 * paints the Activity's window background. The bitmap task is queued on ConcurrenceExcutor rather
 * than run inline, so the background changes only once the task reports success. getThemeId maps a
 * stored theme index to a style resource.
 */
package com.jh.startpage.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.jh.app.util.BaseActivityTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.about.service.AppPackFaceStartImgDTO;
import com.jh.common.about.service.GetFaceTask;
import com.jh.common.app.util.CommonUtils;
import com.jh.startpage.net.task.GetAppIcon;
import com.jh.startpage.net.task.GetFirstPageBitmapTask;
import com.pelmedor.commonlib.R;

public class ServiceImpl {
	private Activity context = null;
	public ServiceImpl(Activity context) {
		this.context = context;
	}
	public GetFaceTask getGetStartFaceTask() {
		return new GetFaceTask() {

			@Override
			public void success(AppPackFaceStartImgDTO reponse) {

			}
		};
	}
	public BaseActivityTask getGetAppIconTask() {
		// The second constructor argument is always null here.
		return new  GetAppIcon(context, null);
		
	}
	public void setStartPagerImg() {
		
		
		GetFirstPageBitmapTask task = new GetFirstPageBitmapTask() {
			@Override
			public void success() {
				super.success();
				// mBitmap is inherited from GetFirstPageBitmapTask and is read after
				// super.success(). When it is null, the bundled loading drawable is used instead.
				if (mBitmap == null) {
					context.getWindow().setBackgroundDrawableResource(R.drawable.activity_loading_first);
				} else {
					BitmapDrawable drawable = new BitmapDrawable(mBitmap);
					context.getWindow().setBackgroundDrawable(drawable);
				}
			};
		};
		ConcurrenceExcutor.getInstance().addTask(task);
	}

	/**
	 * Reads the index from the passed Context, not from the held Activity. For example, index 3
	 * gives ThemeBlue_squ, while 0 or 6 fall to the red default.
	 */
	public int getThemeId(Context context) {
		int themeId = R.style.ThemeRed_squ;

		int index = CommonUtils.getThemeIndex(context);

		switch (index) {
		case 1:
			themeId = R.style.ThemeRed_squ;
			break;
		case 2:
			themeId = R.style.ThemeGreen_squ;
			break;
		case 3:
			themeId = R.style.ThemeBlue_squ;
			break;
		case 4:
			themeId = R.style.ThemeBlack_squ;
			break;
		case 5:
			themeId = R.style.ThemeWhite_squ;
			break;
		default:
			// 没找到合适风格的的时候默认用红色
			themeId = R.style.ThemeRed_squ;
			break;

		}
		return themeId;
	}
}
