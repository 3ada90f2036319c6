package com.jh.pfc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.platformComponentInterface.Interface.IMessageListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台聊天主界面：标题与传入的企业(会话)列表
 */
public class MainActivity extends Activity {
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_JSON = "retuenJson";
	public static final String EXTRA_INTO_TYPE = "intoType";

	public static IMessageListener.OnMsgForwardListener mMsgForwardListener;
	public static IMessageListener.OnMsgReadListener mMsgReadListener;

	public static void startMainActivity(Context context, String title, String retuenJson, int intoType) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_JSON, retuenJson);
		intent.putExtra(EXTRA_INTO_TYPE, intoType);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra(EXTRA_TITLE));
		title.setTextSize(18);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		title.setPadding(padding, padding, padding, padding);
		root.addView(title);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				names(getIntent().getStringExtra(EXTRA_JSON))));
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	/**
	 * 列表项名称：JSON数组中各项的Name，不是数组时整段显示
	 */
	private List<String> names(String json) {
		List<String> names = new ArrayList<String>();
		if (TextUtils.isEmpty(json)) {
			return names;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				names.add(item == null ? array.optString(i) : item.optString("Name", item.toString()));
			}
		} catch (JSONException e) {
			names.add(json);
		}
		return names;
	}
}
