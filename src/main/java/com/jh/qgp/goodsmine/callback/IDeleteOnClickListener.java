/*
 * Callback for a delete click, carrying the clicked view, its position and the item id.
 */
package com.jh.qgp.goodsmine.callback;

import android.view.View;

public interface IDeleteOnClickListener {
    void deleteOnClick(View view, int pos, String id);
}
