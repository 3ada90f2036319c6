/*
 * Supplies the grid's cells, each one an image view placed inside an inflated item layout and
 * sized to the item width and height last passed in. setGridView copies the filtered list into the
 * adapter's own cache and stores the grid model and sizes. getView then turns each cached element
 * into an Image model with a uniform border and binds it to the cell's image view.
 */
package com.jh.placerTemplateTwoStage.placer.widget.gridView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Image;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplateTwoStage.placer.widget.imageView.ImageView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private Context context;
    protected List<Widget> elements_cache;
    private Grid widget;
    private int itemWidth;
    private int itemHeight;

    public GridViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Before the first setGridView the cache is null and the grid shows no cells.
        return elements_cache == null ? 0 : elements_cache.size();
    }

    @Override
    public Object getItem(int position) {
        return position < elements_cache.size() ? elements_cache.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setGridView(Widget widget, List<Widget> list, int itemWidth, int itemHeight) {
        this.widget = (Grid) widget;
        if (elements_cache == null) {
            elements_cache = new ArrayList<Widget>();
        }
        // The list is copied, so the caller can later replace its own list without changing the
        // cells shown.
        elements_cache.clear();
        elements_cache.addAll(list);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new cell gets fixed layout params from the item size at that moment, plus one image
        // view that stays with the cell when it is reused.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.placer_template_gridview_item, null);
            mHolder.mLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_item);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    itemWidth, itemHeight);
            convertView.setLayoutParams(layoutParams);

            mHolder.image = new ImageView(context);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            // A reused cell drops its old content so the same image view can be added again below.
            mHolder.mLinearLayout.removeAllViews();
        }
        if (elements_cache.size() > position) {
            Widget w = elements_cache.get(position);
            // The item size is written into the cached model object itself.
            w.width = itemWidth;
            w.height = itemHeight;
            Image image;
            if (w instanceof Image) {
                image = (Image) w;
            } else {
                // A non-Image element is drawn as a blank Image with id "1".
                image = new Image();
                image.id = "1";
            }
            // Border is half the element's bottom margin and is kept in a field across calls. An
            // element with marginBottom 0 therefore reuses the previous border; marginBottom 6
            // gives 3, and marginBottom 1 gives 0, which is raised to 1.
            if (image.marginBottom != 0 && border != (image.marginBottom / 2)) {
                border = (image.marginBottom / 2);
            }
            if (border < 1) {
                border = 1;
            }
            // Using the divider colour as the border colour matches the divider set up by the grid
            // view.
            image.borderColor = widget.dividerColor;

            int colums = (position + 1) % widget.colums;
            int i = (position + 1) / widget.colums + (colums > 0 ? 1 : 0);
            // All four paddings get the same border, so each cell has an even frame.
            image.paddingTop = border;
            image.paddingRight = border;
            image.paddingBottom = border;
            image.paddingLeft = border;

            mHolder.image.setImageView(image, true);
            mHolder.mLinearLayout.addView(mHolder.image);
        }
        return convertView;
    }

    private int border = 1;

    private class ViewHolder {
        LinearLayout mLinearLayout;
        com.jh.placerTemplateTwoStage.placer.widget.imageView.ImageView image;
    }

}
