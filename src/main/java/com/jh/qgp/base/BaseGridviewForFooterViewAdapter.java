/*
 * Pads a grid adapter's data to whole rows and adds one footer cell after them. getCount rounds
 * the list size up to a multiple of colmns and adds one. getView hands the last position to a
 * newly built, hidden FooterView, the padding positions to the subclass's blank cell, and the rest
 * to the subclass's content view. The footer is kept in a field so that showFooterView can change
 * its visibility later; it stays null until getView has drawn the last position.
 */
package com.jh.qgp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.view.FooterView;

import java.util.List;

public abstract class BaseGridviewForFooterViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> list;
    private FooterView footerview;
    // 列数
    private int colmns = 2;

    public int getColmns() {
        return colmns;
    }

    public void setColmns(int colmns) {
        this.colmns = colmns;
    }

    /**
     * Takes a View visibility constant. It does nothing until getView has built the footer, and
     * nothing when the footer already has that visibility.
     */
    public void showFooterView(int visiable) {
        if (null != footerview && footerview.getVisibility() != visiable)
            footerview.setVisibility(visiable);
    }

    @Override
    public int getCount() {
        return getSize();
    }

    private int getSize() {
        if (DataUtils.isListEmpty(list)) {
            // A null or empty list gives a count of 0, so no footer cell is shown either.
            return 0;
        } else {// 虚线补丁的解决方案 加一个footerview 去占位
            // For 5 items in 2 columns: 5 % 2 = 1, so 5 + 2 - 1 + 1 = 7, giving content at 0–4, a
            // blank at 5 and the footer at 6. For 4 items the count is 4 + 1 = 5.
            return ((list.size() % colmns) == 0) ? list.size() + 1
                    : list.size() + colmns - (list.size() % colmns) + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Padding and footer positions lie at or past list.size(), so getItem returns null for
        // them.
        if (list == null || list.size() == 0 || list.size() <= position)
            return null;
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == (getCount() - 1))// 最后一个item
        {
            // The footer is built from the application context each time the last position is
            // drawn. convertView is ignored, and the new view replaces the one held in the field.
            footerview = new FooterView(AppSystem.getInstance().getContext());
            footerview.setStatus(1);
            AbsListView.LayoutParams pl = new AbsListView.LayoutParams(CoreApi.getInstance().getScreenWidth(),
                    AbsListView.LayoutParams.WRAP_CONTENT);
            footerview.setLayoutParams(pl);
            // The footer starts GONE, so it stays hidden until showFooterView makes it visible.
            // Its width is set to the full screen width.
            footerview.setVisibility(View.GONE);
            return footerview;
        }
        // Positions from size up to the footer are the padding cells. With
        // 5 items in 2 columns, position 5 is blank. When size divides evenly, only the footer
        // position qualifies, and it has already returned above.
        if (null != list && position >= list.size()) {
            return getNullView(position, convertView, parent);
        }
        return getContentView(position, convertView, parent);
    }

    /**
     * Called only for positions inside the data list.
     */
    protected abstract View getContentView(int postion, View converView, ViewGroup parent);

    /**
     * Called only for the padding positions between the data and the footer.
     */
    protected abstract View getNullView(int postion, View converView, ViewGroup parent);
}
