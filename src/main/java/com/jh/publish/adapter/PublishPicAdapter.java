package com.jh.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jh.publish.domain.CompressImageBean;
import com.jh.publish.view.PublishPicView;

import java.util.List;

/**
 * The attachments of a publish screen in its grid; deleting one removes it from all three lists.
 */
public class PublishPicAdapter extends BaseAdapter {
	/**
	 * The three lists are the caller's own objects, shared by reference, so a delete here changes
	 * the caller's lists too.
	 */
	protected Context context;
	protected List<CompressImageBean> list;
	protected List<CompressImageBean> imageList;
	protected List<CompressImageBean> uploadList;

	public PublishPicAdapter(Context context, List<CompressImageBean> list,
			List<CompressImageBean> imageList, List<CompressImageBean> uploadList) {
		this.context = context;
		this.list = list;
		this.imageList = imageList;
		this.uploadList = uploadList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CompressImageBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @return 每项的边长(像素)
	 */
	protected int getItemSize(ViewGroup parent) {
		// 80 dp as pixels; for example, density 2 gives 160.
		return (int) (80 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a PublishPicView is reused; any other recycled view is replaced.
		PublishPicView view = convertView instanceof PublishPicView ? (PublishPicView) convertView
				: new PublishPicView(context);
		int size = getItemSize(parent);
		view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		final CompressImageBean bean = list.get(position);
		view.setData(bean, size);
		// Set on every bind so a recycled view deletes the bean it shows now.
		view.setOnDeleteListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removed from all three lists. Lists that do not hold the bean are unchanged.
				list.remove(bean);
				imageList.remove(bean);
				uploadList.remove(bean);
				notifyDataSetChanged();
			}
		});
		return view;
	}
}
