package com.jh.contactgroupcomponent.square.activity;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.activity.UserDetailActivity;
import com.jh.publiccomtactinterface.model.UserBasicDTO;

/**
 * 广场主持人列表（"compere_list"）。从菜单打开时点击查看主持人资料，否则点击把所选主持人作为 "@" 的结果返回。
 */
public class CompereListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private List<ContactDTO> comperes;
	private boolean fromMenu;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActionBar != null) {
			mActionBar.setTitle("主持人");
		}
		// A missing extra gives an empty list, so the screen still opens.
		comperes = (List<ContactDTO>) getIntent().getSerializableExtra("compere_list");
		if (comperes == null) {
			comperes = new ArrayList<ContactDTO>();
		}
		// In menu mode a tap opens the host's profile. Otherwise the screen works as a picker and
		// returns the choice.
		fromMenu = getIntent().getBooleanExtra("is_from_menu_compere", false);
		List<String> names = new ArrayList<String>();
		for (ContactDTO compere : comperes) {
			names.add(compere.getName());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactDTO compere = comperes.get(position);
		if (fromMenu) {
			UserBasicDTO dto = new UserBasicDTO();
			dto.setUserId(compere.getUserid());
			dto.setUserName(compere.getName());
			dto.setUserIcon(compere.getUrl());
			Intent intent = new Intent(this, UserDetailActivity.class);
			intent.putExtra("userDetailDto", dto);
			startActivity(intent);
		} else {
			Intent data = new Intent();
			// The chosen ContactDTO goes back under "compere". The caller receives it only if it
			// started this screen for a result.
			data.putExtra("compere", compere);
			setResult(RESULT_OK, data);
			finish();
		}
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
