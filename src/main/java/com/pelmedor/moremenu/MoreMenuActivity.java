package com.pelmedor.moremenu;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

/**
 * Lists the sub-menu items of a menu item under its name. A function item with a business is
 * opened through a ClickEvent in the given content activity; any other item through the default
 * menu handler.
 */
public class MoreMenuActivity extends Activity {
	/**
	 * Intent extra keys. The content class travels as a Serializable extra, which java.lang.Class
	 * is.
	 */
	private static final String TITLE = "title";
	private static final String PARENT_ID = "parentId";
	private static final String CONTENT_CLASS = "contentClass";

	private List<JHMenuItem> items;
	private Class<?> contentClass;

	public static void StartMoreMenuActivity(Context context, String title, String parentId, Class<?> contentClass) {
		Intent intent = new Intent(context, MoreMenuActivity.class);
		intent.putExtra(TITLE, title);
		intent.putExtra(PARENT_ID, parentId);
		intent.putExtra(CONTENT_CLASS, contentClass);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May be null; then every item goes through the default handler.
		contentClass = (Class<?>) getIntent().getSerializableExtra(CONTENT_CLASS);
		items = MoreMenuConfig.getInstance().getMoreMenu(getIntent().getStringExtra(PARENT_ID));
		// A parent with no sub-menu shows an empty list instead of failing.
		if (items == null) {
			items = new ArrayList<JHMenuItem>();
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra(TITLE));
		root.addView(title);
		ListView list = new ListView(this);
		List<String> names = new ArrayList<String>();
		for (JHMenuItem item : items) {
			names.add(item.getName());
		}
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes items directly, because names was built from items in the
				// same order.
				click(items.get(position));
			}
		});
		root.addView(list);
		setContentView(root);
	}

	private void click(JHMenuItem item) {
		// All four conditions must hold for the ClickEvent path: a content class, extended data,
		// type "function" and a business. Anything else goes to the default handler.
		if (contentClass != null && !TextUtils.isEmpty(item.getExtended()) && "function".equals(item.getType())
				&& !TextUtils.isEmpty(item.getBusiness())) {
			ClickEvent event = new ClickEvent("", 0);
			event.setContext(this);
			event.setObject(item);
			event.setClas(contentClass);
			EventControler.getDefault().post(event);
		} else {
			new DefaultMenuClickHandler().click(this, item);
		}
	}
}
