package com.jh.activitycomponent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.activitycomponentinterface.callback.IJHExpandListener;

/**
 * A text shown collapsed to MAX_COLLAPSED_LINES lines with a "展开" / "收起" switch under it when it
 * is longer. A list keeps each row's state in a SparseBooleanArray (true: collapsed), so a reused
 * row shows its own state.
 */
public class JHExpandableTextView extends LinearLayout implements View.OnClickListener {
	/**
	 * Collapsed height in lines; only text with more lines than this gets the switch.
	 */
	private static final int MAX_COLLAPSED_LINES = 3;
	private TextView textView;
	private TextView switchView;
	private boolean collapsed = true;
	private SparseBooleanArray collapsedStatus;
	private int position;
	private IJHExpandListener expandListener;

	public JHExpandableTextView(Context context) {
		super(context);
		init();
	}

	public JHExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		textView = new TextView(getContext());
		switchView = new TextView(getContext());
		switchView.setVisibility(GONE);
		switchView.setOnClickListener(this);
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setExpandListener(IJHExpandListener expandListener) {
		this.expandListener = expandListener;
	}

	/**
	 * Shows text for the row at position, collapsed or expanded as collapsedStatus says (collapsed
	 * when it has no entry).
	 */
	public void setConvertText(SparseBooleanArray collapsedStatus, int position, String text) {
		this.collapsedStatus = collapsedStatus;
		this.position = position;
		// No array, or no entry for the position, means collapsed, so a row seen for the first
		// time starts collapsed.
		collapsed = collapsedStatus == null || collapsedStatus.get(position, true);
		textView.setText(text);
		// The line count is 0 until the text is laid out; this posted apply runs after layout and
		// sets the switch from the real count.
		textView.post(new Runnable() {
			@Override
			public void run() {
				apply();
			}
		});
		// Also applied at once, so a reused row does not keep the previous row's switch and
		// maxLines until the post runs.
		apply();
	}

	private void apply() {
		int lines = textView.getLineCount();
		boolean longText = lines > MAX_COLLAPSED_LINES;
		switchView.setVisibility(longText ? VISIBLE : GONE);
		switchView.setText(collapsed ? "展开" : "收起");
		textView.setMaxLines(collapsed && longText ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
	}

	@Override
	public void onClick(View v) {
		collapsed = !collapsed;
		if (collapsedStatus != null) {
			// Written back so the row shows the same state when the list binds it again.
			collapsedStatus.put(position, collapsed);
		}
		// Lines beyond the collapsed three, never negative: 7 lines give 4, 2 lines give 0.
		// Counted before apply changes maxLines.
		int hiddenLines = Math.max(textView.getLineCount() - MAX_COLLAPSED_LINES, 0);
		apply();
		if (expandListener != null) {
			// The first argument is true when the text is now expanded.
			expandListener.onExpandStateChanged(!collapsed, hiddenLines);
		}
	}
}
