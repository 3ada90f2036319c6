package com.jh.ccp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 讨论组创建者职责的说明。
 */
public class GroupCreateObligationFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A single TextView with fixed text is created each time the view is created.
		TextView text = new TextView(getActivity());
		text.setText("讨论组的创建者负责邀请和移除成员、维护讨论组名称，并对讨论组内的交流内容进行管理。");
		return text;
	}
}
