package com.jh.news.news.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.jh.news.com.model.SmileyParser;
import com.jh.news.news.model.ReturnCommentDTO;
import com.jh.news.news.mycommentandfavourite.MyComment;

import java.util.ArrayList;
import java.util.List;

/**
 * "My comments" page of the older comments and favourites screen; a comment offers to open its
 * article.
 */
public class CommentNewFragment extends Fragment {

	private Activity activity;
	private List<ReturnCommentDTO> comments = new ArrayList<ReturnCommentDTO>();
	private ArrayAdapter<CharSequence> adapter;
	private AlertDialog dialog;

	/**
	 * Needed so the system can recreate the fragment. The activity is then taken from getActivity
	 * in onCreateView.
	 */
	public CommentNewFragment() {
	}

	public CommentNewFragment(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Covers the no-argument constructor.
		if (activity == null) {
			activity = getActivity();
		}
		ListView listView = new ListView(activity);
		adapter = new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_list_item_1, new ArrayList<CharSequence>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter rows are built from comments in the same order, so the row position
				// indexes this list.
				final ReturnCommentDTO comment = comments.get(position);
				// Kept so getDialogIsShowing can report whether this dialog is still up.
				dialog = new AlertDialog.Builder(activity).setMessage(comment.getNewsTitle())
						.setPositiveButton("查看原文", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								startActivity(NewsContentActivity.getIntent(activity, comment.getNewsId(), "",
										"from_mycomment", comment.getNewsTitle(), ""));
							}
						}).setNegativeButton(android.R.string.cancel, null).show();
			}
		});
		load();
		return listView;
	}

	public boolean getDialogIsShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void notifyDataSetChanged() {
		// Before onCreateView there are no rows to fill.
		if (adapter == null) {
			return;
		}
		adapter.clear();
		for (ReturnCommentDTO comment : comments) {
			// A null comment text is shown as an empty row.
			adapter.add(SmileyParser.getInstance().replace(comment.getContent() == null ? "" : comment.getContent()));
		}
		adapter.notifyDataSetChanged();
	}

	private void load() {
		ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
			private List<ReturnCommentDTO> loaded;

			@Override
			public void doTask() throws JHException {
				loaded = MyComment.queryMyComments();
			}

			@Override
			public void success() {
				// The whole list is replaced, then the rows are rebuilt to match it.
				comments = loaded;
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning result reloads the comments, whatever its code.
		load();
	}
}
