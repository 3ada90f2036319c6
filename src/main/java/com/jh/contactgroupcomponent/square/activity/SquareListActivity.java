package com.jh.contactgroupcomponent.square.activity;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.contactgroupcomponent.manager.GroupManager;
import com.jh.contactgroupcomponent.square.db.SquareDBHelper;
import com.jh.contactgroupcomponent.square.domain.SquareDTO;
import com.jh.contactgroupcomponent.square.task.GetAllSqareTask;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.callback.ICallBack;

/**
 * 加入通讯录的群聊（广场）列表：先显示本地保存的，再从服务端刷新；点击进入群聊。
 */
public class SquareListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private final List<SquareDTO> squares = new ArrayList<SquareDTO>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActionBar != null) {
			mActionBar.setTitle("群聊");
		}
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		final String userId = ContextDTO.getCurrentUserId();
		// Stored rows show at once; the server result then replaces what is on screen.
		show(SquareDBHelper.getInstance().getAllSquare(userId));
		excuteTask(new GetAllSqareTask(AppSystem.getInstance().getAppId(), userId, new ICallBack<List<SquareDTO>>() {
			@Override
			public void success(List<SquareDTO> data) {
				// An empty server list clears the user's stored squares instead of leaving stale
				// ones; a non-empty list is added to the store.
				if (data.isEmpty()) {
					SquareDBHelper.getInstance().delAll(userId);
				} else {
					SquareDBHelper.getInstance().addAllSquare(data);
				}
				show(data);
			}

			// On failure the stored list stays on screen.
			@Override
			public void fail(List<SquareDTO> data) {
			}
		}));
	}

	private void show(List<SquareDTO> data) {
		squares.clear();
		squares.addAll(data);
		adapter.clear();
		for (SquareDTO square : squares) {
			adapter.add(square.getSquareName());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SquareDTO square = squares.get(position);
		// A null square app id gives false here rather than an exception.
		boolean specialApp = AppSystem.getInstance().getAppId().equals(square.getSquareAppId());
		GroupManager.getInstance().startActivity(this, square.getSquareId(), square.getSquareName(), specialApp);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
