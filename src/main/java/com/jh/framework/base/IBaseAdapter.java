package com.jh.framework.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items: a new row is inflated by initAdaperView with its holder
 * from initViewHolder, and setView fills a row.
 */
public abstract class IBaseAdapter<T> extends BaseAdapter {

	/** Views of one row, kept as the row's tag. */
	public class BaseViewHolder {
	}

	protected Context mContext;
	/**
	 * The caller's list itself is kept; changes to it appear after notifyDataSetChanged.
	 */
	protected List<T> list;
	protected LayoutInflater layoutInflater;

	public IBaseAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.list = list;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public abstract View initAdaperView(LayoutInflater layoutInflater, int position, ViewGroup parent);

	public abstract BaseViewHolder initViewHolder(View view);

	public abstract void setView(BaseViewHolder baseViewHolder, int position, View convertView, ViewGroup parent);

	/** Shows a new list of items. */
	public void notifyDataChanged(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		// No null check; the list only asks for positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder holder;
		if (convertView == null) {
			convertView = initAdaperView(layoutInflater, position, parent);
			holder = initViewHolder(convertView);
			// The holder is kept on the row for reuse. setView must set every view, because a
			// recycled row still shows the earlier item.
			convertView.setTag(holder);
		} else {
			holder = (BaseViewHolder) convertView.getTag();
		}
		setView(holder, position, convertView, parent);
		return convertView;
	}
}
