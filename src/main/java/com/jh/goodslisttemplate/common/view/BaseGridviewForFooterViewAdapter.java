/*
 * Supplies the footer cell for grid adapters built on BaseGridviewForFooterAdapter: a FooterView
 * with the no-more status, sized to the screen width and hidden. Subclasses still supply the
 * content and filler cells.
 */
package com.jh.goodslisttemplate.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.jh.common.app.application.AppSystem;
import com.jh.goodslisttemplate.base.BaseGridviewForFooterAdapter;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.utils.BaseUtils;

public abstract class BaseGridviewForFooterViewAdapter extends
        BaseGridviewForFooterAdapter {

    public BaseGridviewForFooterViewAdapter(ITemplateAction templateAction) {
        super(templateAction);
    }

    @Override
    protected View getFootView() {
        FooterView footerview = new FooterView(AppSystem.getInstance()
                .getContext());
        footerview.setStatus(FooterView.NO_MORE);
        // The width is the full screen width rather than one column's width, and the height wraps
        // the footer's text.
        AbsListView.LayoutParams pl = new AbsListView.LayoutParams(BaseUtils.getInstance(AppSystem.getInstance()
                .getContext()).getScreenWidth(),
                AbsListView.LayoutParams.WRAP_CONTENT);

        footerview.setLayoutParams(pl);
        // 设为隐藏
        footerview.setVisibility(View.GONE);
        return footerview;
    }
    
	@Override
	protected abstract View getContentView(int position, View convertView, ViewGroup parent);

	@Override
	protected abstract View getNullView(int position, View convertView, ViewGroup parent);

}
