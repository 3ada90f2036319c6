/*
 * Shows the current user's head image at screen size. A placeholder drawable is set first, then
 * the image loader is asked to fetch the head icon URL, with default_news_photo passed as its
 * fallback drawable.
 */
package com.jh.settingcomponent.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.jh.cache.CacheObjectObserver;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.image.ImageLoader;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.pelmedor.commonlib.R;

public class PhotoActivity extends SettingBaseActivity {
	private ImageView imagePhoto;
	private BasicUserInfo returnUserDTO;
	private CacheObjectObserver basicUserinfoObserver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requesting a window feature must happen before setContentView, so it comes ahead of the
		// layout inflation below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity);
				returnUserDTO = UserInfoController.getDefault().getBasicUserInfo();

				imagePhoto = (ImageView) findViewById(R.id.photo_activity_image);
				imagePhoto.setImageResource(R.drawable.head_image);
				HardwareInfo hardwareInfo = new HardwareInfo(this);
				// When no basic user info exists, an empty string is passed instead of calling
				// getHeadIcon on null.
				ImageLoader.load(this, imagePhoto, returnUserDTO==null?"":returnUserDTO.getHeadIcon(),
						R.drawable.default_news_photo, hardwareInfo.getScreenWidth(), hardwareInfo.getScreenHeight());
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
	
}
