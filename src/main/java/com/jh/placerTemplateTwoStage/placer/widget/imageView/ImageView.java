/*
 * Extends the shared image view for the two-stage placer. Each constructor passes its arguments to
 * the superclass and then sets isTwo. notify$ installs the menu binder from WidgetControler before
 * running the superclass notification. The other overrides delegate straight to the superclass or
 * read the stored context and widget.
 */
package com.jh.placerTemplateTwoStage.placer.widget.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.jh.commercia.event.RedPointEvent;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplateTwoStage.placer.WidgetControler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

public class ImageView extends com.jh.placerTemplate.placer.widget.imageView.ImageView {

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public String getPackageName() {
        // Returns the package name of the context this view was built with.
        return context.getPackageName();
    }

    public ImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isTwo = true;
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isTwo = true;
    }

    public ImageView(Context context, Widget widget) {
        super(context, widget);
        isTwo = true;
    }

    public ImageView(Context context) {
        super(context);
        isTwo = true;
    }

    /**
     * The red point event is ignored; only the widget and isJiSuan reach the superclass.
     */
    public void setImageView(Widget widget, boolean isJiSuan, RedPointEvent pointEvent) {
        super.setImageView(widget, isJiSuan);
    }

    @Override
    public String getWidgetID() {
        return widget.id;
    }

    @Override
    public void notify$() {
        // The binder is set first, so the superclass notification uses the current binder from
        // WidgetControler.
        setMenuBinder(WidgetControler.getInstance(getContext()).getMenuBinder());
        super.notify$();
    }

    @Override
    public void initMenuitem(JHMenuItem menuItem) {
        super.initMenuitem(menuItem);
    }

}
