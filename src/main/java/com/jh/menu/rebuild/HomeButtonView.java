package com.jh.menu.rebuild;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

/**
 * 自带标题与图标的导航菜单控件
 */
public class HomeButtonView extends FrameLayout{

	private View view ;
	private ImageView image ;
	private TextView textView ;
	private TextView homebutton_point ;
	private TextView noReadCount;


	/**
	 * Only this constructor inflates the layout; the other two leave the child views null, so the
	 * setters would throw if used after them.
	 */
	public HomeButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	private void initView(Context cn, AttributeSet attrs) {
		LayoutInflater layoutInflater = (LayoutInflater) cn.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this view as root, so the returned view is this FrameLayout and the
		// lookups search its new children.
		view = layoutInflater.inflate(R.layout.mainmenu_item_old, this);
		image = (ImageView) view.findViewById(R.id.but_image);
		textView = (TextView) view.findViewById(R.id.but_title);
		homebutton_point = (TextView) view.findViewById(R.id.homebutton_point);
		noReadCount=(TextView) view.findViewById(R.id.noReadCount);
		init(attrs);
	}
	

	public HomeButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HomeButtonView(Context context) {
		super(context);
	}

	public void setImageResource(int imagenormal) {
		image.setImageResource(imagenormal);
	}

	public void setImageDrawable(Drawable drawable) {
		image.setImageDrawable(drawable);
	}

	public void setImageBitmap(Bitmap bmp) {
		image.setImageBitmap(bmp);
	}

	public void setText(int text) {
		textView.setText(text);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}
	
	public void setVisiblePoint(int visibility){
		homebutton_point.setVisibility(visibility);
		// Any call, even one hiding the point, also resets its background to the red marker.
		homebutton_point.setBackgroundResource(R.drawable.message_marker);
	}
	
	/**
	 * Zero hides the badge; counts above 99 show "99+" in a smaller text size to fit the fixed
	 * 18dp circle.
	 */
	public void setNoReadCount(int num){
		if(num==0){
			noReadCount.setVisibility(View.GONE);
			noReadCount.setText(0+"");			
		}else{
			ViewGroup.LayoutParams params= noReadCount.getLayoutParams();
			// Sized in dp, so on a 2.0 density screen 18dp becomes 36px.
			params.width=DensityUtil.dip2px(AppSystem.getInstance().getContext(), 18);
			params.height=DensityUtil.dip2px(AppSystem.getInstance().getContext(), 18);
			noReadCount.setLayoutParams(params);
			if(num>99){
				noReadCount.setTextSize(8);
			}else{
				noReadCount.setTextSize(9);
			}
			noReadCount.setText(num>99?"99+":String.valueOf(num));
			noReadCount.setVisibility(View.VISIBLE);
		}
		
	}

	public void setRedPoint(){
		homebutton_point.setVisibility(View.VISIBLE);
		homebutton_point.setBackgroundResource(R.drawable.message_marker);
	}

	public void setYellowPoint() {
		homebutton_point.setVisibility(View.VISIBLE);
		homebutton_point.setBackgroundResource(R.drawable.gold_new_item_message);
	}

	public void setTextResource(int textnormal) {
		ColorStateList colors = getContext().getResources().getColorStateList(textnormal);
		textView.setTextColor(colors);
	}
	
	/**
	 * Reads the title, icon and title color from XML attributes; a missing color attribute gives
	 * 0, which getColorStateList cannot resolve.
	 */
	void init(AttributeSet attrs){
		TypedArray typedArray=getContext().obtainStyledAttributes(attrs,R.styleable.HomeButtonView);
		String text=typedArray.getString(R.styleable.HomeButtonView_buttonTitle);
		int imageResource=typedArray.getResourceId(R.styleable.HomeButtonView_buttonBackground,0);
		int textResource=typedArray.getResourceId(R.styleable.HomeButtonView_buttonTitleColor,0);
		setText(text);
		setImageResource(imageResource);
		setTextResource(textResource);
	}
	
	public void setRedPointVisible(int visibility){
		homebutton_point.setVisibility(visibility);
	}
	
	public void setRedPointImg(Drawable background){
		homebutton_point.setBackgroundDrawable(background);
	}
	
	public void setRedPointImg(int resid){
		homebutton_point.setBackgroundResource(resid);
	}
	
	public void setRedPointContent(String content){
		homebutton_point.setText(content);
	}
	
	/**
	 * The rule is only honoured if the point's parent in the inflated layout is a RelativeLayout;
	 * the new params also drop any earlier rules and margins.
	 */
	public void setRedPostion(int verb){
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(verb);
		homebutton_point.setLayoutParams(layoutParams);
	}
	
	public void setImagePostion(int verb){
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(verb);
		image.setLayoutParams(layoutParams);
	}
}
