/*
 * Plain holder with public fields for a row's image views, text views, disline view, root view and
 * an isSingle flag; it has no behavior.
 */
package com.jh.goodslisttemplate.viewhodler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonListViewHodler {

    public ImageView image;
    public ImageView shoppingCart;
    public TextView name;
    public TextView state;
    public TextView discountPrice;
    public TextView price;
    public TextView goodslist_message;
    public View disline;
    public boolean isSingle;
    public View view;
}
