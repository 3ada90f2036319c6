package com.jh.common.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The grid cells of the share targets: icon and name; a click is handed to the button click. */
public class ShareAdapter extends BaseAdapter {
	private final Context context;
	private final List<ShareInfo> shareInfos;
	private ImageButtonClick buttonClick;

	public interface ImageButtonClick {
		void click(int position);
	}

	public ShareAdapter(Context context, List<ShareInfo> shareInfos) {
		this.context = context;
		this.shareInfos = shareInfos;
	}

	public void setButtonClick(ImageButtonClick buttonClick) {
		this.buttonClick = buttonClick;
	}

	@Override
	public int getCount() {
		return shareInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return shareInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a recycled TextView is reused; any other view is replaced by a new cell.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		ShareInfo info = shareInfos.get(position);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		cell.setText(info.getAppName());
		// A drawable, when set, wins over the resource id; resId 0 shows no icon.
		if (info.getResDrawable() != null) {
			// Every branch sets all four drawables, so a recycled cell never keeps the previous
			// target's icon.
			cell.setCompoundDrawablesWithIntrinsicBounds(null, info.getResDrawable(), null, null);
		} else {
			cell.setCompoundDrawablesWithIntrinsicBounds(0, info.getResId(), 0, 0);
		}
		// Set anew on each bind so a recycled cell reports its current position; buttonClick is
		// read at click time, so it may be set after the grid is shown.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonClick != null) {
					buttonClick.click(position);
				}
			}
		});
		return cell;
	}
}
