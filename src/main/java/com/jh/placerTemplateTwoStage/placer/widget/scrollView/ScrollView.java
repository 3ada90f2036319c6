/*
 * Wraps the base scroll widget so that its content is a GridView built from the Scroll model. The
 * widget constructor copies the elements and divider settings into a new Grid and fills the grid.
 * notify$ then attaches that grid, so it must follow that constructor.
 */
package com.jh.placerTemplateTwoStage.placer.widget.scrollView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.jh.placerTemplate.PlacerTemplateApp;
import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Scroll;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.placer.widget.gridView.GridView;

public class ScrollView extends com.jh.placerTemplate.placer.widget.scrollView.ScrollView{

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public ScrollView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollView(final Context context, Widget widget) {
        super(context);
        this.context = context;
        this.widget = (Scroll)widget;
        init();
    }

    private void init(){
        Grid grid = new Grid();
        grid.elements = widget.elements;
        grid.dividerColor = widget.dividerColor;
        grid.divider = widget.divider;
        // The grid gets one column per element.
        grid.colums = widget.elements.size();
        // Visible columns are capped at the app-wide value: 6 requested with an app value of 4
        // gives 4.
        grid.xColums = widget.colums >PlacerTemplateApp.colums?PlacerTemplateApp.colums:widget.colums;
        view = new GridView(context, grid);
        view.notify$();
    }

    public ScrollView(final Context context) {
        super(context);
    }

    public void notify$() {
        addView(view);
    }
    @Override
    public String getWidgetID() {
        return widget.id;
    }
}
