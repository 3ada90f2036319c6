/*
 * Plain holder for a shop-name TextView and its root view.
 */
package com.jh.goodslisttemplate.viewhodler;

import android.view.View;
import android.widget.TextView;

public class ShopNameViewHodler{
	public TextView mShopName; 
	public View view;
}
