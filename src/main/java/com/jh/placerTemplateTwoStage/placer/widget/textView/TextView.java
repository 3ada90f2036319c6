/*
 * Builds a text cell from a Text layout model and, when the main menu has an entry under the
 * widget's id, restyles the cell from that menu item and binds its click. The widget constructor
 * sets text, color, size, gravity, weight and padding. It hides cells without an id and otherwise
 * sizes the height from the laid-out width. notify$ applies the menu binding afterwards, so the
 * menu item's values override the model's.
 */
package com.jh.placerTemplateTwoStage.placer.widget.textView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.jh.placerTemplate.analytical.layout.model.Text;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.util.NumberUtil;
import com.jh.placerTemplateTwoStage.placer.WidgetControler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class TextView extends com.jh.placerTemplate.placer.widget.textView.TextView{
    private LinearLayout.LayoutParams layoutParams;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public TextView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView(final Context context, Widget widget) {
        super(context);
        this.context = context;
        this.widget = (Text)widget;
        // Both dimensions start as MATCH_PARENT; the height is replaced once the width is known.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        init();
    }

    private void init(){
        if(!TextUtils.isEmpty(widget.text)){
            setText(widget.text);
        }
        if(!TextUtils.isEmpty(widget.textColor)){
            // Color.parseColor throws IllegalArgumentException on an unrecognised string; without
            // a color the text is black.
            setTextColor(Color.parseColor(widget.textColor));
        }else{
            setTextColor(Color.parseColor("#000000"));
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, widget.textSize);
        // Gravity keywords match case-insensitively. Left and right are also centred vertically,
        // and anything else, including null, centres fully.
        if("center".equalsIgnoreCase(widget.gravity)){
            setGravity(Gravity.CENTER);
        }else if("left".equalsIgnoreCase(widget.gravity)){
            setGravity(Gravity.LEFT | Gravity.CENTER);
        }else if("right".equalsIgnoreCase(widget.gravity)){
            setGravity(Gravity.RIGHT | Gravity.CENTER);
        }else{
            setGravity(Gravity.CENTER);
        }
        layoutParams.weight = widget.weight;
        // Margins are folded into padding, so they take space inside the view rather than around
        // it.
        setPadding(widget.paddingLeft + widget.marginLeft,
                widget.paddingTop + widget.marginTop ,
                widget.paddingRight + widget.marginRight,
                widget.paddingBottom + widget.marginBottom);
        setLayoutParams(layoutParams);
        // A cell with no id is hidden and never gets the proportional height.
        if(TextUtils.isEmpty(widget.id)){
            setVisibility(GONE);
        }else {
            initSize();
        }
    }

    // Once laid out, sets the height from the measured width and the widget's proportion
    private void initSize(){
        ViewTreeObserver vto2 = getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int width, height;
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                width = getMeasuredWidth();
                // Before the first measure the width is 0, so the listener stays registered until
                // it is not.
                if(width == 0){
                    return;
                }
                // The listener is removed once a width is seen, so the height is set a single
                // time.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = width;
                // Height is width times proportion, e.g. 300 px at 0.5 gives 150; a proportion of
                // 0 or less keeps the cell square.
                if(widget.proportion > 0){
                    height = (int)(width*widget.proportion);
                }
                // The cast requires the layout params to be LinearLayout params.
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)getLayoutParams();
                p.height =  height;
                setLayoutParams(p);
            }
        });
    }

    public TextView(final Context context) {
        super(context);
    }

    public void notify$() {
        HashMap<String, JHMenuItem> mainMenu = MenuControllerImpl.getInstance().getMainMenu();
        // Only widgets whose id keys a main-menu item get a click handler and menu styling.
        if(mainMenu.containsKey(widget.id)){
            JHMenuItem item = mainMenu.get(widget.id);
            WidgetControler.getInstance(this.getContext()).getMenuBinder().setClickListener(this,item);
            initMenuitem(item);
        }
    }

    private void initMenuitem(JHMenuItem item) {
        String name = item.getName();
        setText(name);
        String textBackground = item.getTextBackground();
        // Null or blank background and color values leave the current ones in place; other values
        // are trimmed before parsing.
        if(null != textBackground && !TextUtils.isEmpty(textBackground.trim())){
            setBackgroundColor(Color.parseColor(textBackground.trim()));
        }
        String textSize = item.getTextSize();
        if(null != textSize && !TextUtils.isEmpty(textSize.trim())){
            int totalSize = NumberUtil.totalNumber(textSize.trim());
            // The size applies only when totalNumber gives a nonzero value; otherwise the model's
            // size stays.
            if(totalSize != 0){
                setTextSize(TypedValue.COMPLEX_UNIT_SP,totalSize);
            }
        }
        String textColor = item.getTextColor();
        if(null != textColor && !TextUtils.isEmpty(textColor.trim())){
            setTextColor(Color.parseColor(textColor.trim()));
        }
    }

    @Override
    public String getWidgetID() {
        return widget.id;
    }
}
