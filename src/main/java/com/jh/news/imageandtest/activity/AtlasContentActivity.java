package com.jh.news.imageandtest.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;
import com.jh.news.com.activity.NewsBaseActivity;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.news.news.model.ReturnNewsDTO;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture (atlas) news item: its pictures, taken from the article page, one per page
 * with the title and the picture count; a cover picture, when given, comes first.
 */
public class AtlasContentActivity extends NewsBaseActivity {

	public enum AtlasType {
		Image
	}

	private static final String NEWS_LIST = "atlasNews";
	private static final String POSITION = "atlasPosition";
	private static final String COVER = "atlasCover";

	private List<String> pictures = new ArrayList<String>();
	private ViewPager pager;
	private TextView titleView;
	private TextView countView;
	private ReturnNewsDTO news;

	/**
	 * For callers holding only ids and URLs: a one-item list at position 0 with no cover.
	 */
	public static Intent getIntent(Context context, String newsId, String title, String partId, String detailUrl,
			String shareUrl) {
		ReturnNewsDTO news = new ReturnNewsDTO();
		news.setNewsId(newsId);
		news.setTitle(title);
		news.setPartId(partId);
		news.setDetailUrl(detailUrl);
		news.setShareUrl(shareUrl);
		List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();
		list.add(news);
		Intent intent = new Intent(context, AtlasContentActivity.class);
		// The cast selects the Serializable overload; every item in the list must be Serializable.
		intent.putExtra(NEWS_LIST, (Serializable) list);
		intent.putExtra(POSITION, 0);
		return intent;
	}

	public static void ShowAtlasContentActivity(Context context, int position, List<ReturnNewsDTO> list,
			boolean fromFavourite, int requestType, AtlasType type, int index, String partName, int requestCode) {
		ShowAtlasContentActivity(context, position, list, fromFavourite, requestType, type, index, partName, requestCode, null);
	}

	public static void ShowAtlasContentActivity(Context context, int position, List<ReturnNewsDTO> list,
			boolean fromFavourite, int requestType, AtlasType type, int index, String partName, int requestCode,
			String imgUrlCover) {
		Intent intent = new Intent(context, AtlasContentActivity.class);
		// Copied into an ArrayList so any List can be passed, and later changes by the caller do
		// not reach the screen.
		intent.putExtra(NEWS_LIST, (Serializable) new ArrayList<ReturnNewsDTO>(list));
		intent.putExtra(POSITION, position);
		intent.putExtra(COVER, imgUrlCover);
		// Android refuses to start an activity from a non-Activity context without a new task.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<ReturnNewsDTO> list = (List<ReturnNewsDTO>) getIntent().getSerializableExtra(NEWS_LIST);
		int position = getIntent().getIntExtra(POSITION, 0);
		// Nothing to show, so the screen closes before any view is built.
		if (list == null || list.isEmpty()) {
			finish();
			return;
		}
		// The position is clamped: 5 with three items gives item 2, and -1 gives item 0.
		news = list.get(Math.min(Math.max(position, 0), list.size() - 1));
		String cover = getIntent().getStringExtra(COVER);
		// The cover is the first page, ahead of every picture taken from the article.
		if (!TextUtils.isEmpty(cover)) {
			pictures.add(cover);
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(this);
		titleView.setText(news.getTitle());
		root.addView(titleView);
		pager = new ViewPager(this);
		// A view needs an id for the pager's state to be saved with the view hierarchy.
		pager.setId(View.generateViewId());
		// Height 0 with weight 1 lets the pager fill the space between the title and the count.
		root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		countView = new TextView(this);
		root.addView(countView);
		setContentView(root);
		pager.setAdapter(new PicturesAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCount(position);
			}
		});
		// The count stays empty until a picture exists.
		showCount(0);
		// Opening the screen marks the item as read.
		NewsPraiseStepDBHelper.getInstance().updateNewsHasRead(news.getNewsId());
		loadPictures();
	}

	private void showCount(int position) {
		// The position is 0-based, so the first of five pages shows "1/5".
		countView.setText(pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
	}

	private void loadPictures() {
		// Without a detail URL only the cover, if any, is shown.
		if (TextUtils.isEmpty(news.getDetailUrl())) {
			return;
		}
		excuteTask(new BaseTask() {
			// Found URLs are merged into pictures only in success, so the pager's list is not
			// changed while doTask runs.
			private List<String> found = new ArrayList<String>();

			@Override
			public void doTask() throws JHException {
				// Using the detail URL as base lets absUrl resolve relative src values.
				Document document = Jsoup.parse(news.queryHtml(AtlasContentActivity.this), news.getDetailUrl());
				for (Element img : document.select("img[src]")) {
					// absUrl gives "" when no absolute URL can be made; such images are skipped.
					String src = img.absUrl("src");
					// Duplicates are dropped, keeping page order.
					if (!TextUtils.isEmpty(src) && !found.contains(src)) {
						found.add(src);
					}
				}
			}

			@Override
			public void success() {
				for (String src : found) {
					// A cover that also appears on the page is not shown twice.
					if (!pictures.contains(src)) {
						pictures.add(src);
					}
				}
				// Together with POSITION_NONE this rebuilds every page, so the new pictures and
				// order take effect.
				pager.getAdapter().notifyDataSetChanged();
				showCount(pager.getCurrentItem());
			}

			@Override
			public void fail(String errorMessage) {
				showToastShort("图片加载失败");
			}
		});
	}

	private class PicturesAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SimpleDraweeView picture = new SimpleDraweeView(AtlasContentActivity.this);
			picture.setImageURI(Uri.parse(pictures.get(position)));
			container.addView(picture, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return picture;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view added in instantiateItem.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// No page is kept in place on notifyDataSetChanged; all are recreated.
			return POSITION_NONE;
		}
	}
}
