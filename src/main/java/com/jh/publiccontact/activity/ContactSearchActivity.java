package com.jh.publiccontact.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.event.ContactSearchItemClickEvent;
import com.jh.publiccontact.adapter.ContactSearchAdapter;
import com.jh.publiccontact.callback.ContactSearchCallbak;
import com.jh.publiccontact.domain.SearchItem;
import com.jh.publiccontact.task.SearchTask;

/**
 * 搜索联系人和聊天记录：各组件按分组返回结果，每组先显示前几条，"查看更多"显示该组全部。
 */
public class ContactSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 好友、组织成员每组先显示的条数 */
	public static final int FRIENDTOTAL = 3;
	/** 其它分组先显示的条数 */
	public static final int MESSAGETOTAL = 3;

	private EditText searchEdit;
	private ContactSearchAdapter adapter;
	private final List<SearchItem> items = new ArrayList<SearchItem>();
	/**
	 * Holds, per component, a map from group name to its matches for the last search that fully
	 * finished. It stays null while the box is empty, so a "more" tap then shows nothing.
	 */
	private List<Object> lastResults;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActionBar != null) {
			mActionBar.setTitle("搜索");
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		searchEdit = new EditText(this);
		searchEdit.setHint("搜索");
		searchEdit.setSingleLine(true);
		root.addView(searchEdit);
		ListView listView = new ListView(this);
		adapter = new ContactSearchAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		root.addView(listView);
		setContentView(root);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, so input made only of spaces counts as empty and clears the list.
				search(s.toString().trim());
			}
		});
	}

	private void search(final String searchStr) {
		if (TextUtils.isEmpty(searchStr)) {
			// Cleared together with the list, so a later "more" tap cannot expand results of an
			// earlier query.
			lastResults = null;
			adapter.notifyDataSetChanged(new ArrayList<SearchItem>());
			return;
		}
		// Each keystroke starts its own chain with fresh accumulators. Chains for older text stop
		// at the text check in success().
		search(searchStr, 1, new ArrayList<SearchItem>(), new ArrayList<Object>());
	}

	/**
	 * tag 1 搜人（好友、组织成员），接着 tag 2 搜聊天记录（按会话汇总），两次的结果合起来显示。
	 */
	private void search(final String searchStr, final int tag, final List<SearchItem> found, final List<Object> beans) {
		excuteTask(new SearchTask(searchStr, tag, new ContactSearchCallbak() {
			@Override
			public void success(List<SearchItem> searchitems, List<Object> listbeans) {
				// 只显示最后一次输入的结果
				if (!searchStr.equals(searchEdit.getText().toString().trim())) {
					return;
				}
				found.addAll(searchitems);
				if (listbeans != null) {
					beans.addAll(listbeans);
				}
				// The tag 1 matches are held until tag 2 returns, so people and message results
				// appear together. If tag 2 fails, nothing from this query is shown.
				if (tag == 1) {
					search(searchStr, 2, found, beans);
				} else {
					// Replaced only when the whole chain succeeds, so showGroup always reads the
					// groups that are on screen.
					lastResults = beans;
					adapter.notifyDataSetChanged(found);
				}
			}

			@Override
			public void fail() {
				showToast("搜索失败");
			}
		}));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchItem item = (SearchItem) adapter.getItem(position);
		// Rows that are neither "more" nor carry json, such as group titles, do nothing.
		if (item.isMore()) {
			showGroup(item.getBelongGroup());
		} else if (!TextUtils.isEmpty(item.getJson())) {
			ContactSearchItemClickEvent event = new ContactSearchItemClickEvent();
			event.setBelongGroup(item.getBelongGroup());
			event.setJson(item.getJson());
			EventControler.getDefault().post(event);
		}
	}

	/** 显示一个分组的全部结果 */
	@SuppressWarnings("unchecked")
	private void showGroup(String group) {
		if (lastResults == null) {
			return;
		}
		List<SearchItem> groupItems = new ArrayList<SearchItem>();
		for (Object object : lastResults) {
			// Every element must be a Map of group name to items, or this cast throws. A group
			// found by two components shows twice, each time under its own title row.
			List<SearchItem> found = ((Map<String, List<SearchItem>>) object).get(group);
			if (found != null) {
				SearchItem title = new SearchItem();
				title.setTitle(group);
				groupItems.add(title);
				groupItems.addAll(found);
			}
		}
		adapter.notifyDataSetChanged(groupItems);
	}

	/**
	 * text 中所有与 target 相同的部分标红。
	 */
	public static SpannableStringBuilder highlight(String text, String target) {
		// Never returns null; null text gives an empty builder.
		SpannableStringBuilder spannable = new SpannableStringBuilder(text == null ? "" : text);
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(target)) {
			return spannable;
		}
		// quote() makes regex characters in target match literally. The match ignores case, so
		// "ab" in "xAbyab" colours 1–3 and 4–6.
		Matcher m = Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE).matcher(text);
		while (m.find()) {
			spannable.setSpan(new ForegroundColorSpan(Color.RED), m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
