package com.jh.news.com.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;

import java.util.ArrayList;
import java.util.List;

/**
 * A news screen that shows a title and a list loaded from the server: subclasses say what to
 * load (query), how a row reads (text) and what a tap does.
 */
public abstract class NewsListBaseActivity<T> extends NewsBaseActivity {

	protected LinearLayout root;
	protected ListView listView;
	protected TextView emptyView;
	protected List<T> items = new ArrayList<T>();
	private ArrayAdapter<CharSequence> adapter;

	protected abstract String getScreenTitle();

	/**
	 * Loads the rows; runs on a worker thread.
	 */
	protected abstract List<T> query() throws JHException;

	protected abstract CharSequence text(T item);

	protected void onItemClick(T item, int position) {
	}

	/**
	 * Adds views above the list (search box, profile).
	 */
	protected void addHeader(LinearLayout root) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getScreenTitle());
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(title);
		// getScreenTitle and addHeader run inside super.onCreate of a subclass, before its own
		// onCreate body. Fields they use must already be set.
		addHeader(root);
		emptyView = new TextView(this);
		root.addView(emptyView);
		listView = new ListView(this);
		adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, new ArrayList<CharSequence>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are built from items in order, so a position indexes both. items must not
				// change without showItems.
				NewsListBaseActivity.this.onItemClick(items.get(position), position);
			}
		});
		// Height 0 with weight 1 gives the list the space left under the title and header.
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		// Loading starts as soon as the screen is built. query may not rely on state set after
		// onCreate.
		load();
	}

	/**
	 * Shows the rows held in items.
	 */
	protected void showItems() {
		adapter.clear();
		for (T item : items) {
			adapter.add(text(item));
		}
		adapter.notifyDataSetChanged();
		// The empty view reads "no data" only when the list is empty.
		emptyView.setText(items.isEmpty() ? "暂无数据" : "");
	}

	protected void load() {
		emptyView.setText("加载中...");
		excuteTask(new BaseTask() {
			private List<T> loaded;

			@Override
			public void doTask() throws JHException {
				loaded = query();
			}

			@Override
			public void success() {
				// A null result shows as an empty list.
				items = loaded != null ? loaded : new ArrayList<T>();
				showItems();
			}

			@Override
			public void fail(String errorMessage) {
				// On failure the old items and rows stay and only the message changes.
				emptyView.setText("获取数据失败");
			}
		});
	}
}
