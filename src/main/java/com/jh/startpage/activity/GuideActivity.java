package com.jh.startpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jh.common.app.application.AppSystem;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.utils.AfterStartpageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 引导页：依次显示assets/guide中的图片，最后一页进入主界面
 */
public class GuideActivity extends Activity {

	/**
	 * Starts empty, so a failed asset listing gives a pager with no pages and the enter button
	 * shown.
	 */
	private String[] images = new String[0];
	private Button btnEnter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			images = getAssets().list("guide");
			// Sorted by name so page order is predictable; it is plain string order, so "10.png"
			// comes before "2.png".
			Arrays.sort(images);
		} catch (IOException e) {
			e.printStackTrace();
		}
		FrameLayout root = new FrameLayout(this);
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new GuideAdapter());
		root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		btnEnter = new Button(this);
		btnEnter.setText("立即体验");
		btnEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startMainActivity();
			}
		});
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// 40 dp in pixels; at a density of 2.0 this is 80 px.
		params.bottomMargin = (int) (40 * getResources().getDisplayMetrics().density);
		root.addView(btnEnter, params);
		setContentView(root);
		// With one image no page change ever happens to reveal the button, so it starts visible;
		// with none, the user can still leave.
		btnEnter.setVisibility(images.length <= 1 ? View.VISIBLE : View.GONE);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 只有最后一页显示进入按钮
				btnEnter.setVisibility(position == images.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * 启动主Activity（与启动页相同：有启动后页面时交给它，否则按format.xml与layoutType打开）
	 */
	private void startMainActivity() {
		// If an after-start page is reported, this only finishes; otherwise it opens the activity
		// that format.xml lists for layoutType.
		if (!AfterStartpageUtil.checkIsHaveAfterStartpage(this)) {
			HashMap<String, Format> formats = FormatConfigLoader.newInstance().getFormats();
			String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
			try {
				Intent intent = new Intent(this, Class.forName(formats.get(layoutType).getActivity()));
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				// Returning keeps the guide open when the main class cannot be loaded, so the user
				// is not left without any screen.
				return;
			}
		}
		finish();
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key is its own ImageView, so an identity check is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(GuideActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			InputStream is = null;
			try {
				is = getAssets().open("guide/" + images[position]);
				// decodeStream returns null for an unreadable image, which leaves that page blank
				// instead of failing.
				image.setImageBitmap(BitmapFactory.decodeStream(is));
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
			// The view added here is also the key returned, which isViewFromObject and destroyItem
			// rely on.
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
