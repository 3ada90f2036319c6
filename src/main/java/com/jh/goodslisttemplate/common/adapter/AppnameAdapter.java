/*
 * List adapter for shop names. Its count and items come from the data-bind listener of an
 * ITemplateAction, and view binding is handed back to that same action. getView builds a
 * SingleView tagged with a ShopNameViewHodler the first time and binds it through
 * getShopNameDataBind. A recycled view with that tag is reused and bound through
 * getShopNameDataBinded instead.
 */
package com.jh.goodslisttemplate.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.goodslisttemplate.common.view.SingleView;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.interfaces.ITemplateDataBindlistener;
import com.jh.goodslisttemplate.viewhodler.ShopNameViewHodler;
import com.pelmedor.commonlib.R;

public class AppnameAdapter extends BaseAdapter {
	ITemplateAction getShopName;
	ITemplateDataBindlistener dataBindlistener;

	public AppnameAdapter(ITemplateAction getShopName) {
		this.getShopName = getShopName;
		if (getShopName != null) {
			this.dataBindlistener = getShopName.getShopNameDataBind();
		}
	}

	/**
	 * Replacing the action also replaces or clears the listener and refreshes the list; a null
	 * action makes the count 0.
	 */
	public void setGetShopName(ITemplateAction getShopName) {
		this.getShopName = getShopName;
		if (getShopName != null) {
			this.dataBindlistener = getShopName.getShopNameDataBind();
		} else {
			this.dataBindlistener = null;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataBindlistener == null ? 0 : dataBindlistener.getDataCount();
	}

	@Override
	public Object getItem(int position) {
		return dataBindlistener == null ? null : dataBindlistener.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopNameViewHodler vh;
		// A recycled view is reused only when its tag is a ShopNameViewHodler; any other view is
		// replaced with a new SingleView.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ShopNameViewHodler)) {
			convertView = new SingleView(AppSystem.getInstance().getContext());

			vh = new ShopNameViewHodler();
			vh.mShopName = (TextView) convertView.findViewById(R.id.title);
			vh.view = convertView.findViewById(R.id.root);
			convertView.setTag(vh);
			// getView runs only when the count is positive, and that needs a non-null action, so
			// getShopName is set here.
			getShopName.getShopNameDataBind(vh, position);
		} else {
			vh = (ShopNameViewHodler) convertView.getTag();
			getShopName.getShopNameDataBinded(vh, position);
		}
		return convertView;
	}
}
