/*
 * Supplies a MyOrderStateView through IGetView. Each call builds a new view and calls getViews on
 * it before returning it.
 */
package com.jh.qgp.goodsmine.impl;

import android.content.Context;
import android.view.View;

import com.jh.publicInterfaces.IGetView;
import com.jh.qgp.goodsmine.view.MyOrderStateView;

public class GetViewImpl implements IGetView {
   
    
    public GetViewImpl() {

    }


    @Override
    public View getView(Context mContext) {
        MyOrderStateView myView  = new MyOrderStateView(mContext);
        myView.getViews();
        
        return myView;
    }
    
}
