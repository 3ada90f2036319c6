/*
 * Provides a list footer that shows one of three states: hidden, "no more items" or "no data".
 * setStatus records the state, sets the text and toggles visibility; getStatus returns the last
 * value set.
 */
package com.jh.qgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

public class FooterView extends LinearLayout {
	
	public static final int HIDE = 0;
	public static final int NO_MORE = 1;
	public static final int NO_DATA = 2;
	
	private Context mContext;
	private int curStatus;
	private TextView textView;
	
	/**
	 * Description: 构造函数        
	 * @param context
	 * @param attrs
	 */
	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
 		init();
	}
	
	/**
	 * Description: 构造函数        
	 * @param context
	 */
	public FooterView(Context context) {
		super(context);
		this.mContext = context;
 		init();
	}
	
	/**
	 * Description: 初始化方法      
	 */
	private void init() {
		
		// Inflates the footer layout into this view, so the text view must have the id
		// footview_text.
		LayoutInflater.from(mContext).inflate(R.layout.qgp_list_foot_view, this, true);
 		textView = (TextView) findViewById(R.id.footview_text);
 		// Setting a null listener still makes the view clickable, so taps on the footer are
 		// consumed and do nothing.
 		setOnClickListener(null);
 		
	}
	
	
	/**
	 * Description:  设置状态      
	 * @param i
	 */
	public void setStatus(int i) {
		// Any value is stored, but values other than the three constants change neither the text
		// nor the visibility.
		curStatus = i;
		switch(i) {
		case HIDE:
			this.setVisibility(View.GONE);
			break;
			
		case NO_MORE:
			textView.setText("已经是最后一条了~");
			this.setVisibility(View.VISIBLE);
			break;
			
		case NO_DATA:
			textView.setText("当前无数据");
			this.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	
	/**
	 * Description:  获取状态      
	 */
	public int getStatus() {
		
		return curStatus;
	}

      
}
