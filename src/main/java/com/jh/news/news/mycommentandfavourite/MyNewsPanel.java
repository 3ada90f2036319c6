package com.jh.news.news.mycommentandfavourite;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.news.activity.MyCommentAndFavouriteActivity_new;
import com.jh.news.usercenter.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * One panel of the "my comments and favourites" screen: the user's name, both counts, the two
 * panel switches and the panel's list, loaded from the server.
 */
abstract class MyNewsPanel<T> {

	protected MyCommentAndFavouriteActivity_new activity;
	protected LinearLayout panel;
	/**
	 * items and the adapter's rows share their order: row n opens items.get(n). Both are replaced
	 * together in success().
	 */
	protected List<T> items = new ArrayList<T>();
	private TextView userView;
	private TextView countView;
	private ArrayAdapter<CharSequence> adapter;
	/**
	 * Each panel keeps both counts because its header shows comments and favourites together.
	 */
	protected int commentCount;
	protected int favouriteCount;

	MyNewsPanel(MyCommentAndFavouriteActivity_new activity) {
		this.activity = activity;
		panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		userView = new TextView(activity);
		panel.addView(userView);
		countView = new TextView(activity);
		panel.addView(countView);
		LinearLayout switches = new LinearLayout(activity);
		Button comments = new Button(activity);
		comments.setText("我的评论");
		comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// viewChange(true, false) shows comments; (false, true) below shows favourites.
				MyNewsPanel.this.activity.viewChange(true, false);
			}
		});
		Button favourites = new Button(activity);
		favourites.setText("我的收藏");
		favourites.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyNewsPanel.this.activity.viewChange(false, true);
			}
		});
		switches.addView(comments);
		switches.addView(favourites);
		panel.addView(switches);
		ListView listView = new ListView(activity);
		adapter = new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_list_item_1, new ArrayList<CharSequence>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(items.get(position), position);
			}
		});
		// Height 0 with weight 1 makes the list take whatever height the header and switches
		// leave.
		panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		content.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// Loading starts in the constructor, so each panel fetches its list as soon as it is
		// built.
		loadUserInfo();
	}

	protected abstract List<T> query() throws JHException;

	protected abstract CharSequence text(T item);

	protected abstract void open(T item, int position);

	/**
	 * Tells the screen how many items this panel holds.
	 */
	protected abstract void loaded(int count);

	public void showHide(boolean show) {
		panel.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setCommentCount(int count) {
		commentCount = count;
		showCounts();
	}

	public void setFavouriteCount(int count) {
		favouriteCount = count;
		showCounts();
	}

	private void showCounts() {
		// With 3 comments and 5 favourites the header reads "评论 3   收藏 5".
		countView.setText("评论 " + commentCount + "   收藏 " + favouriteCount);
	}

	/**
	 * Shows the user and loads the panel's list again.
	 */
	public void loadUserInfo() {
		User user = NewsApplication.getUser();
		userView.setText(user != null && user.getReturnUserDTO() != null ? user.getReturnUserDTO().getUserName() : "");
		activity.excuteTask(new BaseTask() {
			private List<T> loaded;

			@Override
			public void doTask() throws JHException {
				loaded = query();
			}

			@Override
			public void success() {
				// A null result shows as an empty list, and loaded() then reports 0.
				items = loaded != null ? loaded : new ArrayList<T>();
				adapter.clear();
				for (T item : items) {
					adapter.add(text(item));
				}
				adapter.notifyDataSetChanged();
				// Counts are reported only after the rows are in place.
				loaded(items.size());
			}

			@Override
			public void fail(String errorMessage) {
				// On failure the earlier items and rows stay, and the counts are not changed.
				activity.showToast("获取数据失败");
			}
		});
	}

	/**
	 * Any result, whatever its codes, reloads the user and the list.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		loadUserInfo();
	}
}
