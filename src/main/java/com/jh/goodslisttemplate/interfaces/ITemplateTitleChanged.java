/*
 * Lets a template add or remove a custom view in the title.
 */
package com.jh.goodslisttemplate.interfaces;

import android.view.View;

public interface ITemplateTitleChanged {
    public void removeView(View customerView);

    public void addView(View customerView);
}
