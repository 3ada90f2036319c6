/*
 * Builds a cancelable action dialog for one item with collect, copy, report, delete and forward
 * entries plus a cancel button. Every constructor calls initView, which inflates forum_pull_dialog
 * and looks up the entries, so the setters can be used straight after construction. The caller
 * stores the target item with setData and then attaches click listeners. Each setXxxListener
 * copies that item into its entry's tag at that moment, so a listener can recover it through
 * v.getTag(). setData must therefore be called before the listener setters.
 */
package com.jh.news.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

public class ForumPullFunctionDialog extends Dialog{
	
	private Context context;
	private TextView forum_pull_dialog_collection;
	private TextView forum_pull_dialog_copy;
	private TextView forum_pull_dialog_report;
	private TextView forum_pull_dialog_del;
	private TextView forum_pull_dialog_forward;
	private LinearLayout forum_pull_dialog_forward_ll;
	private View v_forum_pull_dialog_del;
	/**
	 * Item the actions apply to; because tags are copied when listeners are attached, a later
	 * setData does not update entries already wired.
	 */
	private Object obj;
	
	/**
	 * Only this constructor takes an OnCancelListener, which runs when the cancel button or back
	 * key cancels the dialog.
	 */
	public ForumPullFunctionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		initView();
	}
	
	public ForumPullFunctionDialog(Context context, int theme) {
		super(context, R.style.process_dialog);
		this.context = context;
		initView();
	}
	
	public ForumPullFunctionDialog(Context context) {
		super(context, R.style.process_dialog);
		this.context = context;
		initView();
	}

	private void initView() {
		// The back key cancels the dialog, but a touch outside it does not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		this.setContentView(R.layout.forum_pull_dialog);
		TextView forum_pull_dialog_cancel = (TextView) findViewById(R.id.forum_pull_dialog_cancel);
		forum_pull_dialog_collection = (TextView) findViewById(R.id.forum_pull_dialog_collection);
		forum_pull_dialog_copy = (TextView) findViewById(R.id.forum_pull_dialog_copy);
		forum_pull_dialog_report = (TextView) findViewById(R.id.forum_pull_dialog_report);
		forum_pull_dialog_del = (TextView) findViewById(R.id.forum_pull_dialog_del);
		v_forum_pull_dialog_del = findViewById(R.id.v_forum_pull_dialog_del);
		forum_pull_dialog_forward = (TextView) findViewById(R.id.forum_pull_dialog_forward);
		forum_pull_dialog_forward_ll = (LinearLayout) findViewById(R.id.forum_pull_dialog_forward_ll);
		
		forum_pull_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() rather than dismiss() is used so any OnCancelListener supplied by the
				// caller is also invoked.
				cancel();
			}
		});
		
	}

	public void setCollectionText(String text){
		forum_pull_dialog_collection.setText(text);
	}
	
	/**
	 * The delete entry and its companion view v_forum_pull_dialog_del are shown or hidden
	 * together, only when isOwer is true.
	 */
	public void setDelText(boolean isOwer){
		forum_pull_dialog_del.setVisibility(isOwer ? View.VISIBLE : View.GONE);
		v_forum_pull_dialog_del.setVisibility(isOwer ? View.VISIBLE : View.GONE);
	}
	
	public void setCollectionListener(View.OnClickListener listener){
		// Snapshots the current obj into the tag; with no prior setData the tag is null.
		forum_pull_dialog_collection.setTag(obj);
		forum_pull_dialog_collection.setOnClickListener(listener);
	}
	
	public void setDelListener(View.OnClickListener listener){
		forum_pull_dialog_del.setTag(obj);
		forum_pull_dialog_del.setOnClickListener(listener);
	}
	
	public void setCopyListener(View.OnClickListener listener){
		forum_pull_dialog_copy.setTag(obj);
		forum_pull_dialog_copy.setOnClickListener(listener);
	}
	
	public void setReportListener(View.OnClickListener listener){
		forum_pull_dialog_report.setTag(obj);
		forum_pull_dialog_report.setOnClickListener(listener);
	}
	
	public void setForwardListener(View.OnClickListener listener){
		forum_pull_dialog_forward.setTag(obj);
		forum_pull_dialog_forward.setOnClickListener(listener);
	}
	
	/**
	 * Takes a View visibility constant and applies it to the whole forward row container instead
	 * of just its text.
	 */
	public void setForwardVisibility(int v){
		forum_pull_dialog_forward_ll.setVisibility(v);
	}
	
	public void setData(Object o){
		obj = o;
	}
	
	public Object getData(){
		return obj;
	}
	
}
