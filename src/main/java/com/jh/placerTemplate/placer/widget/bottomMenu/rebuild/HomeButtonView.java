/*
 * A bottom-menu button that inflates an icon, a title, a text badge and a RedView dot. Its icon is
 * chosen by theme index from a semicolon-separated URL list in its JHMenuItem. setJHMenuItem must
 * run before setSelected, setBackState or any touch, because those read the stored item. Selecting
 * or pressing picks the themed entry, or entry 0 when unselected, and rewrites "?id=" to "#". If
 * the part after it ends in .png or .jpg, that file comes from assets for items not marked
 * updated; otherwise the part before it goes to ImageLoader. When CustomImageView reports a failed
 * load, isFail falls back to a local drawable named by the item.
 */
package com.jh.placerTemplate.placer.widget.bottomMenu.rebuild;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.image.ImageLoader;
import com.jh.menu.view.linear.MoreMenuView;
import com.jh.placerTemplate.imageInterface.ImageInterFace;
import com.jh.placerTemplate.placer.widget.bottomMenu.util.IconToDrawUtil;
import com.jh.placerTemplate.placer.widget.redView.RedView;
import com.jh.placerTemplate.ui.CustomImageView;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.pelmedor.commonlib.R;

public class HomeButtonView extends FrameLayout implements ImageInterFace {

    private CustomImageView image;
    private TextView textView;
    private TextView homebutton_point;
    private RedView rv_reddot;
   private View view;
   private JHMenuItem item;
   /**
    * When true, setJHMenuItem skips binding the red dot, so it must be set before that call.
    */
   private boolean isTwo;
   /**
    * Holds the state last applied by setSelected; while it is true, the touch listener leaves the
    * icon alone.
    */
   private boolean isSelect;
   /**
    * Records whether the last setSelected or setBackState applied an icon or started a load.
    */
   private boolean isSuccess;
  private Context context;
    public void setTwo(boolean isTwo) {
		this.isTwo = isTwo;

	}

	public HomeButtonView(Context context,AttributeSet attrs) {
        super(context, attrs);
    	this.context = context;
        initView(context,attrs);

    }

    private void initView(Context context,AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         view = inflater.inflate(R.layout.mainmenu_item,
                this);
        image = (CustomImageView) view.findViewById(R.id.but_image);
        // Registers this view so CustomImageView can call back isFail or dismissFont.
        image.setmImageInterFace(this);
        textView = (TextView) view.findViewById(R.id.but_title);
        homebutton_point = (TextView)view.findViewById(R.id.homebutton_point);
        rv_reddot = (RedView)view.findViewById(R.id.rv_reddot);
        if (attrs != null) {
            init(attrs);
        }
        // Gives pressed feedback only for unselected items whose icon list has a ";": down shows
        // the themed entry, and up or cancel restores entry 0. Returning false lets the view's
        // normal touch and click handling continue.
        setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isSelect){
					
				}else{
					if ((TextUtils.isEmpty(item.getIconUrl()))||!item.getIconUrl().contains(";")) {
						
					}else{
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							
							setBackState(true);
						}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
							 setBackState(false);
							
						
							
						}else if(event.getAction() == MotionEvent.ACTION_UP){
						
							setBackState(false); 
							
						}
					}
					
					
				}
				return false;
			}
		});
    }
    
  
    public void setSelected(boolean selected) {
    	// Repeating the current state only clears isSuccess; super.setSelected is not called on
    	// that path.
    	if (isSelect == selected) {
			isSuccess = false;
		}else{
			isSelect =selected;
			String iconUrl =null;
			// Requires item set; a missing icon URL changes no icon.
			String[] iconUrls = (item.getIconUrl() == null ? "" : item.getIconUrl()).split(";");
			// Unselected always uses entry 0. For example, "a?id=x/n.png;b?id=y/s.png" with theme
			// index 1 picks "b?id=y/s.png" when selected.
			int themeIndex = 0;
			if (selected) {
				themeIndex = CommonUtils.getThemeIndex(context);
				textView.setSelected(true);
			}else{
				textView.setSelected(false);
			}
				// An index past the list end leaves iconUrl null, so the icon stays unchanged.
				try {
					iconUrl = iconUrls[themeIndex];
				} catch (Exception e) {
					e.printStackTrace();
				}
			
		
			if (!TextUtils.isEmpty((iconUrl))) {
			   String replaceAll=null ;
			   
				try {
					// Turning "?id=" into "#" lets one split separate the remote part from the id
					// part, so "b?id=y/s.png" becomes ["b", "y/s.png"].
					replaceAll = iconUrl.replaceAll("\\?id=", "#");
				} catch (Exception e) {
					e.printStackTrace();
					isSuccess = false;
					super.setSelected(selected);
					return;
				}
			    // String.split never returns null; a URL with no "?id=" gives one element and is skipped.
			    String[] split = replaceAll.split("#");
			    
			    if (split ==null || split.length < 2) {
			    	isSuccess = false;
					super.setSelected(selected);
					return;
				}
			    
			    // Any suffix other than .png or .jpg changes no icon but still reaches
			    // super.setSelected below.
			    if (split[1].endsWith(".png") || split[1].endsWith(".jpg")) {
			    	 Drawable drawable = null;
			    	    // For an item not marked updated, the asset is found by the name after the
			    	    // last "/", so "y/s.png" gives "s.png".
			    	    if (!item.isUpdate()) {
			    	    	   drawable = MoreMenuView.formAssert(AppSystem.getInstance().getContext(),
					                    split[1].substring(split[1].lastIndexOf("/") + 1));
						}
			    	    if (drawable != null) {
			    		BitmapDrawable bd = (BitmapDrawable) drawable;
			    		if (bd != null) {
			    			Bitmap bm = bd.getBitmap();
			    			
			    			if (bm != null) {
			    
			    				view.setTag(R.id.imageload_success, true);
			    				image.setImageBitmap(bm);
			    				isSuccess= true;
			    			}
			    		}
						}else{
							// With no asset drawable, the text before "?id=" is used as the remote
							// address. When that text is empty, entry 0's text is used instead.
							String icon =null;
							icon =split[0];
							if (TextUtils.isEmpty(icon)) {
								try {
									icon = iconUrls[0].replaceAll("\\?id=", "#").split("#")[0];
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
							ImageLoader.load(AppSystem.getInstance().getContext(), image, icon, -1, 1024, 1024);
							isSuccess = true;
						}
			    }
			    
			}
			// Applies the framework selected state after the icon on each path that changes state.
			super.setSelected(selected);
		}
    }
    /**
     * Repeats setSelected's icon choice without touching isSelect or the framework selected state,
     * so the touch listener can show and undo pressed feedback.
     */
    public void setBackState(boolean selected) {
    	String iconUrl =null;
    	String[] iconUrls = (item.getIconUrl() == null ? "" : item.getIconUrl()).split(";");
    	int themeIndex = 0;
    	if (selected) {
    		themeIndex = CommonUtils.getThemeIndex(context);
    		textView.setSelected(true);
    	}else{
    		textView.setSelected(false);
    	}
    	try {
    		iconUrl = iconUrls[themeIndex];
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	
    	if (!TextUtils.isEmpty((iconUrl))) {
    		String replaceAll=null ;
    		
    		try {
    			replaceAll = iconUrl.replaceAll("\\?id=", "#");
    		} catch (Exception e) {
    			e.printStackTrace();
    			isSuccess = false;
    			return;
    		}
    		String[] split = replaceAll.split("#");
    		
    		if (split ==null || split.length < 2) {
    			isSuccess = false;
    			return;
    		}
    		
    		if (split[1].endsWith(".png") || split[1].endsWith(".jpg")) {
    			Drawable drawable = null;
    			if (!item.isUpdate()) {
    				drawable = MoreMenuView.formAssert(AppSystem.getInstance().getContext(),
    						split[1].substring(split[1].lastIndexOf("/") + 1));
    			}
    			if (drawable != null) {
    				BitmapDrawable bd = (BitmapDrawable) drawable;
    				if (bd != null) {
    					Bitmap bm = bd.getBitmap();
    					
    					if (bm != null) {
    						// Cancels any ImageLoader request on the image before the asset bitmap
    						// is set.
    						ImageLoader.cancelLoad(image);
    						image.setTag(R.id.imageload_success, true);
    						image.setImageBitmap(bm);
    						isSuccess= true;
    					}
    				}
    			}else{
    				String icon =null;
    				icon =split[0];
    				if (TextUtils.isEmpty(icon)) {
    					try {
    						icon = iconUrls[0].replaceAll("\\?id=", "#").split("#")[0];
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
    				}
    				
    				ImageLoader.load(AppSystem.getInstance().getContext(), image, icon, -1, 1024, 1024);
    				isSuccess = true;
    			}
    		}
    		
    	}
    
    }
   
	public HomeButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context, attrs);
    }

    public HomeButtonView(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    public ImageView getImage() {
        return image;
    }

    public void setImageResource(int imagenormal) {
        image.setImageResource(imagenormal);
    }
    
    public void setImageDrawable(Drawable drawable){
        image.setImageDrawable(drawable);
    }
    
    

    public void setImageBitmap(Bitmap bmp) {
		image.setImageBitmap(bmp);
	}

	public void setText(int text) {
        textView.setText(text);
    }

	public void setImageSideiItemDto(SideiItemDto dto) {
	}
	
    public void setJHMenuItem(JHMenuItem item) {
    	// Binds the dot to the argument's id with a null config, before the item is stored.
    	if (!isTwo) {
  		  if (rv_reddot != null) {
  			  rv_reddot.setData(item.getId(), null);
  		  }
		}
    	this.item = item;
    	// Only a list containing ";" is preloaded. The themed entry's part before "?id=" goes to
    	// preLoadImage at 1024 by 1024.
    	if (!TextUtils.isEmpty((item.getIconUrl())) && item.getIconUrl().contains(";")) {
    		
    		String iconUrl =null;
    		String[] iconUrls = item.getIconUrl().split(";");
    		int themeIndex = CommonUtils.getThemeIndex(context);
    		try {
    			iconUrl = iconUrls[themeIndex];
    		} catch (Exception e) {
    			e.printStackTrace();
    		}

    		if (!TextUtils.isEmpty((iconUrl))) {

    			String midurl =null ;

    			try {
    				midurl = iconUrl.replaceAll("\\?id=", "#");
    			} catch (Exception e) {
    				e.printStackTrace();
    				return;
    			}
    			String[] split = midurl.split("#");

    			if (split != null) {
    				ImageLoader.getInstance(context).preLoadImage(split[0], 1024, 1024);
    			}

    		}
    	}

    }
    
    public void setText(CharSequence text) {
       textView.setText(text);
    }

  /**
   * Both this method and setRedPointVisible end with the message_marker background; they only set
   * it and the visibility in opposite order.
   */
  public void setVisiblePoint(int visibility) {
    	homebutton_point.setVisibility(visibility);
    	homebutton_point.setBackgroundResource(R.drawable.message_marker);
	}
    
    
	public void setRedPoint(){
		homebutton_point.setVisibility(View.VISIBLE);
		homebutton_point.setBackgroundResource(R.drawable.message_marker);
	}
    
	public void setYellowPoint(){
		homebutton_point.setVisibility(View.VISIBLE);
		homebutton_point.setBackgroundResource(R.drawable.gold_new_item_message);
	}
    
    
	/**
	 * textnormal is a color resource resolved to a ColorStateList, so the title color can follow
	 * the textView selected state set above.
	 */
	public void setTextResource(int textnormal) {
    	ColorStateList colors = getContext().getResources().getColorStateList(textnormal);
		textView.setTextColor(colors);
	}

    /**
     * Runs only for the XML constructors. It reads the title, icon resource and title color from
     * the HomeButtonView styleable; missing resource attributes give id 0.
     */
    void init(AttributeSet attrs) {
        // 获取自定义属性
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HomeButtonView);
        String title = mTypedArray.getString(R.styleable.HomeButtonView_buttonTitle);
        int bgColor = mTypedArray.getResourceId(R.styleable.HomeButtonView_buttonBackground, 0);
        int titleColor = mTypedArray.getResourceId(R.styleable.HomeButtonView_buttonTitleColor, 0);
        setText(title);
        setImageResource(bgColor);
     
        setTextResource(titleColor);
    }

	public void setRedPointVisible(int visibility) {
		homebutton_point.setBackgroundResource(R.drawable.message_marker);
		homebutton_point.setVisibility(visibility);
		
	}
   
   public void setRedPointImg(Drawable background){
	   homebutton_point.setBackgroundDrawable(background);
   }
   
   
   
   /**
    * Releases rv_reddot's red-dot registration when the button leaves the window.
    */
   @Override
   protected void onDetachedFromWindow() {
	   super.onDetachedFromWindow();
	   if (rv_reddot != null) {
		   rv_reddot.unRedDotRegister();
	   }
   }
   
   public void setRedPointImg(int resid) {
       homebutton_point.setBackgroundResource(resid);
   } 
	
   public void setRedPointContent(String content){
	   homebutton_point.setText(content);
   }
   

/**
 * verb is a RelativeLayout rule constant. The new WRAP_CONTENT params replace the badge's existing
 * ones, so earlier rules and margins are dropped.
 */
public void setRedPostion(int verb) {

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	layoutParams.addRule(verb);
	homebutton_point.setLayoutParams(layoutParams);
}
   
public void setImagePostion(int verb) {
	
	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	layoutParams.addRule(verb);
	image.setLayoutParams(layoutParams);
   }

   
	@Override
	public void dismissFont() {
	}
	
	private String getPackageName(){
		return context.getPackageName();
	}

	/**
	 * Detaches itself as the image listener first, so CustomImageView no longer calls back into
	 * this view.
	 */
	@Override
	public void isFail() {
		if (item != null) {
			((CustomImageView) view
					.findViewById(R.id.but_image)).setmImageInterFace(null);
			String temicon = item.getIcon();
			String icoNum = item.getIconum();
			// Fallback order: first a drawable mapped from the icon number. Then, for an "assets/"
			// icon, the named asset, or menu_icon11 if it is absent. Otherwise, a drawable
			// resource in this package named by the icon.
			if (IconToDrawUtil.getDrawResId(context, icoNum) != 0) {
				((ImageView) view
						.findViewById(R.id.but_image))
						.setImageResource(IconToDrawUtil
								.getDrawResId(context, icoNum));
				view.findViewById(R.id.homebutton_point)
						.setBackgroundResource(R.drawable.message_marker);
			} else {
				if (temicon.startsWith("assets/")) {
					Drawable drawable = MoreMenuView
							.formAssert(
									getContext(),
									temicon.substring(temicon
											.lastIndexOf("/") + 1));
					if (drawable != null) {
						BitmapDrawable bd = (BitmapDrawable) drawable;
						Bitmap bm = bd.getBitmap();
						((ImageView) view
								.findViewById(R.id.but_image))
								.setImageBitmap(bm);

					} else {
						((ImageView) view
								.findViewById(R.id.but_image))
								.setImageResource(R.drawable.menu_icon11);
					}
				} else {
					// getIdentifier returns 0 when no drawable has that name.
					int resId = getResources().getIdentifier(
							item.getIcon(), "drawable",
							getPackageName());
					((ImageView) view
							.findViewById(R.id.but_image))
							.setImageResource(resId);
				}
				
				view.findViewById(R.id.homebutton_point)
						.setBackgroundResource(R.drawable.message_marker);
			}
		}
	}
   
}
