package com.jh.news.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.exception.JHException;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.news.mycommentandfavourite.MyFavourite;

import java.util.ArrayList;
import java.util.List;

/**
 * "My favourites" page of the older comments and favourites screen; a favourite opens through the
 * read-limit check.
 */
public class FavouriteFragment extends Fragment {

	private Activity activity;
	private List<ReturnNewsDTO> favourites = new ArrayList<ReturnNewsDTO>();
	private ArrayAdapter<CharSequence> adapter;

	/**
	 * Needed so the system can recreate the fragment. The activity is then taken from getActivity
	 * in onCreateView.
	 */
	public FavouriteFragment() {
	}

	public FavouriteFragment(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (activity == null) {
			activity = getActivity();
		}
		ListView listView = new ListView(activity);
		adapter = new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_list_item_1, new ArrayList<CharSequence>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LimitReadManager manager = new LimitReadManager(activity);
				manager.setClickPosition(position);
				manager.setNewsLimitReadCallback(new NewsLimitReadCallbackImpl(activity));
				// The rows follow favourites in the same order, so position picks the clicked
				// item.
				manager.clickToReadNews(favourites.get(position), null);
			}
		});
		load();
		return listView;
	}

	public void notifyDataSetChanged() {
		// Before onCreateView there are no rows to fill.
		if (adapter == null) {
			return;
		}
		adapter.clear();
		for (ReturnNewsDTO news : favourites) {
			adapter.add(news.getTitle());
		}
		adapter.notifyDataSetChanged();
	}

	private void load() {
		ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
			private List<ReturnNewsDTO> loaded;

			@Override
			public void doTask() throws JHException {
				loaded = MyFavourite.queryMyFavourites();
			}

			@Override
			public void success() {
				// The list is replaced before the rows are rebuilt, keeping positions and items in
				// step.
				favourites = loaded;
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning result reloads the favourites, whatever its code.
		load();
	}
}
