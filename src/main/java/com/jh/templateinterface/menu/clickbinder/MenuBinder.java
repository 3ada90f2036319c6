/*
 * Binds menu views to click handling: setClickListener stores an item on the view under a fixed
 * tag key and installs one shared listener. That listener reads the item back and dispatches it by
 * its type. The process-wide instance keeps the first context given until release clears it.
 */
package com.jh.templateinterface.menu.clickbinder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jh.templateinterface.model.SideiItemDto;
import com.jh.templateinterface.model.SonMenuItem;

public class MenuBinder {

    private IMenuClickHandler handler = new DefaultMenuClickHandler();

    private SonIMenuClickHandler sonHandler=new SonMenuClickHandler();

    private Context mContext;

    /**
     * Integer.MIN_VALUE serves as the tag key for both storing and reading the item.
     */
    private int tag = Integer.MIN_VALUE;
    private static MenuBinder binder;

    public MenuBinder(Context mContext) {
	this.mContext = mContext;
    }

    /**
     * Later calls reuse the first binder and ignore their context argument until release.
     */
    public static synchronized MenuBinder getInstance(Context mContext) {
	if (binder == null) {
	    binder = new MenuBinder(mContext);
	}
	return binder;
    }

    public void setHandler(IMenuClickHandler handler) {
	this.handler = handler;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

	@Override
	public void onClick(View v) {
	    delayClick(v);

	}
	public void delayClick(View v)
	{
		Object item = v.getTag(tag);
		if (item instanceof JHMenuItem) {
			JHMenuItem menuItem = (JHMenuItem) item;
			if (!TextUtils.isEmpty(menuItem.getBusiness())) {
				//判断 "business":"chatMessage" 面板
			}
			if (item != null) {
				Context context = v.getContext();
				if (context instanceof Activity) {
					handler.click(context,(JHMenuItem)item);
				} else if (v.getRootView().getContext() instanceof Activity) {
					//视图自身的上下文不是 Activity 时，尝试根视图的上下文，否则使用传入的 mContext
					handler.click(v.getRootView().getContext(),(JHMenuItem)item);
				}else
				{
					handler.click(mContext,(JHMenuItem)item);
				}
			}
		}else if (item instanceof SideiItemDto) {
			// Side items and son items always use the stored mContext rather than the view's
			// context.
			SideiItemDto sideItem = (SideiItemDto) item;
			handler.click(mContext,sideItem);
		}else if (item instanceof SonMenuItem) {
			SonMenuItem sonMenuItem = (SonMenuItem) item;
			sonHandler.click(mContext,sonMenuItem);
		}
	}
    };

    public void setClickListener(View view, Object item) {
	view.setTag(tag, item);
	
	view.setOnClickListener(clickListener);
    }
    
    /**
     * 释放当前 Binder
     */
   public static void release()
   {
       binder = null;
   }

}
