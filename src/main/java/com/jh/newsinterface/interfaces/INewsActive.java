package com.jh.newsinterface.interfaces;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of the news activities list.
 */
public interface INewsActive {
	View getView(Context context);
}
