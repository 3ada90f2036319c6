package com.jh.publiccontact.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jh.publiccontact.interfaces.model.ChatEmoji;

/**
 * 一页表情的网格数据，空白格不显示图片。
 */
public class FaceAdapter extends BaseAdapter {
	private Context context;
	private List<ChatEmoji> data;

	public FaceAdapter(Context context, List<ChatEmoji> data) {
		this.context = context;
		// Holds the caller's list itself, so getCount follows later changes to it.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// 32dp converted to pixels.
			int size = (int) (32 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		ChatEmoji emoji = data.get(position);
		// Id 0 marks a blank cell. The image is cleared so a recycled view does not keep an
		// earlier emoji.
		if (emoji.getId() == 0) {
			imageView.setImageDrawable(null);
		} else {
			imageView.setImageResource(emoji.getId());
		}
		return imageView;
	}
}
