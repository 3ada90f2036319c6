package com.jh.publiccontact.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jh.eventControler.EventControler;
import com.jh.publiccontact.event.ContactMessageListInitEvent;

/**
 * 会话列表页：显示最近会话，创建和销毁时通知其它组件。
 */
public class MessageListFragment extends Fragment {
	private VisitorMessageView view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContactMessageListOnCreateEvent event = new ContactMessageListOnCreateEvent();
		// getActivity() is non-null here, since onCreate runs after attach.
		event.setClassName(getActivity().getClass().getName());
		EventControler.getDefault().post(event);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = new VisitorMessageView(getActivity());
		ContactMessageListInitEvent initEvent = new ContactMessageListInitEvent();
		initEvent.setView(view);
		// Listeners get the new view; a fresh one is made on every onCreateView call.
		EventControler.getDefault().post(initEvent);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// view is set in onCreateView, which always runs before onResume.
		view.notifyVisitorMessageView();
	}

	@Override
	public void onDestroy() {
		// Reports only the view from the latest onCreateView.
		ContactMessageListOnDestroyEvent event = new ContactMessageListOnDestroyEvent();
		event.setView(view);
		EventControler.getDefault().post(event);
		super.onDestroy();
	}
}
