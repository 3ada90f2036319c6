package com.jh.common.image.imageswitch;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jh.common.image.ImageLoader;

import java.util.ArrayList;

/**
 * Shows pictures full screen, one per page: extra "paths" lists them, extra "image" is the one
 * shown first (alone when there is no list). A tap closes the screen.
 */
public class ImageShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String image = getIntent().getStringExtra("image");
		ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
		// Without a list only the image extra is shown; with neither extra the pager has no pages.
		if (paths == null || paths.isEmpty()) {
			paths = new ArrayList<String>();
			if (image != null) {
				paths.add(image);
			}
		}
		final ArrayList<String> images = paths;
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is its own ImageView.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImageShowActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				// No default image, so a page stays blank until its picture loads.
				ImageLoader.load(ImageShowActivity.this, imageView, images.get(position), 0);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// A removed page is rebuilt with a new view and a new load when it comes back.
				container.removeView((View) object);
			}
		});
		// indexOf gives -1 when image is not in the list, which falls back to the first page.
		int first = image == null ? 0 : images.indexOf(image);
		pager.setCurrentItem(Math.max(first, 0));
		setContentView(pager);
	}
}
