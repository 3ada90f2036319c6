/*
 * Shows one configured tile of a template layout. It inflates a layout, sizes itself from the
 * widget's weight, margins, padding and proportion, then fills in its content from the main-menu
 * entry whose key equals the widget id. The widget constructor runs initView and then init;
 * initView$ and setImageView rebind a widget and end in notify$, which picks a display mode by id
 * and binds clicks through MenuBinder. Touches swap theme-indexed icons through setBackState and
 * tint the image while pressed. The red dot registers only after notify$ binds the menu while
 * attached, and unregisters on detach.
 */
package com.jh.placerTemplate.placer.widget.imageView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.image.ImageLoader;
import com.jh.menu.view.linear.MoreMenuView;
import com.jh.placerTemplate.PlacerTemplateApp;
import com.jh.placerTemplate.analytical.layout.model.Image;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.imageInterface.ImageInterFace;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.placerTemplate.placer.layout.LinearLayout$;
import com.jh.placerTemplate.placer.widget.bottomMenu.view.NewsMainMenuView;
import com.jh.placerTemplate.placer.widget.redView.RedView;
import com.jh.placerTemplate.reflect.AddressPartReflection;
import com.jh.placerTemplate.ui.CustomImageView;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.interfaces.ImageStateInterface;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.HashMap;

public class ImageView extends RelativeLayout implements INotifyData,
		ImageInterFace, ImageStateInterface {

	protected Context context;

	private CustomImageView image;
	private android.widget.ImageView icon;
	private TextView name;
	private RelativeLayout rl_image_content;
	private RelativeLayout rl_image;
	private LinearLayout ll_name_icon;
	private RelativeLayout.LayoutParams layoutParams;
	private LinearLayout.LayoutParams layoutContent;
	protected Image widget;
	private int height;
	private int width;
	/**
	 * When true, init skips the margins and the global-layout height step; setImageView sets it
	 * and initView$ clears it.
	 */
	protected boolean isJiSuan;
	/**
	 * When true, initView skips looking up the red-dot view, and registerRed and
	 * onDetachedFromWindow leave it alone.
	 */
	protected boolean isTwo;
	/**
	 * Chooses the branch in initMenuitem; it starts at 1 and nothing in this class changes it.
	 */
	private int partStyle = 1;
	private MenuBinder menuBinder;
	/**
	 * Menu items keyed by widget id, refetched from MenuControllerImpl on each rebind; notify$ and
	 * the handler look up widget.id here.
	 */
	private HashMap<String, JHMenuItem> mainMenu = new HashMap<String, JHMenuItem>();
	private boolean isShow = false;
	private boolean isFlag = false;
	private LinearLayout ll_no_tu_name;
	private TextView no_tu_name;
	private JHMenuItem jhMenuItem;
	private SideiItemDto dto;
	private RedView rv_reddot;
	private int screenWidth;
	private int screenHeight;
	private View view;
	/**
	 * registerRed needs this and isShowMenu both true; notify$ sets it and initView$ clears it.
	 */
	private boolean isBindMenu;
	private boolean isShowMenu;
	/**
	 * Item set by setJHMenuItem; while it is null, setBackState does nothing and returns false.
	 */
	private JHMenuItem item;

	@Override
	public void setImageSideiItemDto(SideiItemDto imageItemDto) {
	}

	@Override
	public void reNotify$() {

	}

	/**
	 * Inflates the children without a widget, so init is not run and layout params and menuBinder
	 * stay unset until setImageView or initView$.
	 */
	public ImageView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * Calls only the superclass; no children are inflated here.
	 */
	public ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The widget is cast to Image. initView needs context already set, and init needs both the
	 * widget and the inflated children.
	 */
	public ImageView(Context context, Widget widget) {
		super(context);
		this.context = context;
		this.widget = (Image) widget;
		initView();
		init();
	}

	protected void setMenuBinder(MenuBinder menuBinder) {
		this.menuBinder = menuBinder;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	public void initView$(Widget widget) {
		this.widget = (Image) widget;

		mainMenu = MenuControllerImpl.getInstance().getMainMenu();
		isBindMenu = false;
		// Leaves the old parent so the caller can add this view to a new container after
		// rebinding.
		ViewParent parent = getParent();
		if (parent != null) {
			((ViewGroup) parent).removeView(this);
		}

		isJiSuan = false;
		// Uses the full display width, where initView uses a tenth; at width 1080 and proportion
		// 1.5, screenHeight becomes 1620.
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = screenWidth;
		if (widget != null && widget.proportion > 0) {
			screenHeight = (int) (widget.proportion * screenWidth);
		}
		isFlag = false;
		// Shows rl_image's first child again, which the empty-id branch of notify$ hides along
		// with the rest.
		rl_image.getChildAt(0).setVisibility(View.VISIBLE);
		init();
		notify$();
	}

	public android.widget.ImageView getImage() {
		return this.image;
	}

	protected void initView() {

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this passed as root, inflate attaches the layout and returns this view, so view and
		// this are the same object below.
		view = layoutInflater.inflate(
				R.layout.placer_template_imageview, this);

		rl_image = (RelativeLayout) view.findViewById(R.id.rl_image);
		rl_image_content = (RelativeLayout) view
				.findViewById(R.id.rl_image_content);
		ll_name_icon = (LinearLayout) view.findViewById(R.id.ll_name_icon);
		ll_no_tu_name = (LinearLayout) view.findViewById(R.id.ll_no_tu_name);

		image = (CustomImageView) view.findViewById(R.id.image);
		icon = (android.widget.ImageView) view.findViewById(R.id.icon);
		name = (TextView) view.findViewById(R.id.name);
		no_tu_name = (TextView) view.findViewById(R.id.no_tu_name);
		// isTwo is read here, during construction.
		if(!isTwo){
			rv_reddot = (RedView) view.findViewById(R.id.rv_reddot);
		}
		image.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);

		image.setmImageInterFace(this);
		if (MenuControllerImpl.getInstance() != null) {
			mainMenu = MenuControllerImpl.getInstance().getMainMenu();
		}
		// A tenth of the display width: 1080 gives 108, and screenHeight matches it unless
		// proportion is set.
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth()/10;
		screenHeight = screenWidth;
		if (widget != null && widget.proportion > 0) {
			screenHeight = (int) (widget.proportion * screenWidth);
		}
		
		setOnTouchListener(new android.view.View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// setBackState returns false when there is no item or no usable icon entry,
					// and only then does the fallback run.
					if (!setBackState(true)) {
						boolean tag = false;
						try {
							// Any failure, such as a missing tag that throws on unboxing, leaves
							// tag false, so the no-image label stays as it is.
							tag = (Boolean) image
									.getTag(R.id.imageload_success);
						} catch (Exception e) {
						}
						if (tag)
							ll_no_tu_name.setVisibility(View.GONE);
						image.setColorFilter(0x55FFFFFF);
					}
					break;

				// UP and CANCEL both clear the tint and restore the index-0 icon, so a drag that
				// leaves the view does not stay highlighted.
				case MotionEvent.ACTION_UP:
					image.setColorFilter(0x00FFFFFF);
					setBackState(false);
					break;
				case MotionEvent.ACTION_CANCEL:
					image.setColorFilter(0x00FFFFFF);
					setBackState(false);
					break;
				}
				return false;
			}
		});
	}

	public void setImageView(Widget widget, boolean isJiSuan) {

		this.widget = (Image) widget;
		this.isJiSuan = isJiSuan;

		mainMenu = MenuControllerImpl.getInstance().getMainMenu();
		// height starts equal to the width, with no proportion applied here.
		width = widget.width;
		height = widget.width;
		init();
		isFlag = false;
		notify$();
	}

	protected void init() {
		// Set as the content background, so the padding set below shows around the content as a
		// colored edge; Color.parseColor throws on a malformed string.
		if (!TextUtils.isEmpty(widget.borderColor)) {
			rl_image_content
					.setBackgroundColor(Color.parseColor(widget.borderColor));
		}

		// Weighted params for a LinearLayout parent; the onGlobalLayout callback below casts to
		// this same type.
		layoutContent = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				widget.weight);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (!isJiSuan) {
			layoutParams.setMargins(widget.marginLeft, widget.marginTop,
					widget.marginRight, widget.marginBottom);
		}
		rl_image_content.setPadding(widget.paddingLeft, widget.paddingTop,
				widget.paddingRight, widget.paddingBottom);
		rl_image_content.setLayoutParams(layoutParams);

		setLayoutParams(layoutContent);
		 if (!isJiSuan) {
		 // Waits for the first layout with a measured width, then removes itself so it runs once;
		 // with width 300 and proportion 0.5, the height becomes 150.
		 ViewTreeObserver vto2 = view.getViewTreeObserver();
		 vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		
		@Override
		 public void onGlobalLayout() {
		 width = view.getMeasuredWidth();
		 if (width != 0) {
		 view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		 height = width;
		 if (widget.proportion > 0) {
		 height = (int) (widget.proportion * width);
		 }
		
		 LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
		 view.getLayoutParams();
		 params.gravity = Gravity.CENTER;
		 params.height = height;
		 view.setLayoutParams(params);
		 }
		 }
		
		 });
		 }
		// menuBinder is set here, so notify$ needs init to have run first.
		menuBinder = MenuBinder.getInstance(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(!isTwo&&rv_reddot != null){
			rv_reddot.unRedDotRegister();
		}
		// Keeps registerRed from registering while detached.
		isShowMenu = false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		isShowMenu = true;
		// Does nothing until notify$ has set isBindMenu.
		registerRed();
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	@Override
	public String getWidgetID() {
		return widget.id;
	}

	@Override
	public void notify$() {
		// Three cases follow: id "1" marks an unsupported slot, an empty id gives a blank tile,
		// and any other id is looked up in mainMenu.
		rl_image.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(widget.backgroundColor)) {
			rl_image.setBackgroundColor(Color
					.parseColor(widget.backgroundColor));
		} else {
			rl_image.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			rl_image_content.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}
		// Hides all content, greys the background, and makes a click show a toast.
		if ("1".equals(widget.id)) {
			ll_no_tu_name.setVisibility(View.GONE);
			name.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
			ll_name_icon.setVisibility(View.GONE);
			isShow = false;
			rl_image.setBackgroundColor(context.getResources().getColor(
					R.color.gray));
			image.setImageDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			ImageView.this.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseToast.getInstance(context, "此位置不支持此栏目").show();
				}
			});
		} else if (TextUtils.isEmpty(widget.id)) {
			if (TextUtils.isEmpty(widget.backgroundColor)) {
				rl_image.setBackgroundColor(context.getResources().getColor(
						R.color.white));
			} else {
				rl_image.setBackgroundColor(Color
						.parseColor(widget.backgroundColor));
				rl_image_content.setBackgroundColor(Color
						.parseColor(widget.backgroundColor));
			}
			// Hides every child and removes the click listener, leaving only the background color.
			for (int i = 0; i < rl_image.getChildCount(); i++) {
				rl_image.getChildAt(i).setVisibility(View.GONE);
			}
			ImageView.this.setOnClickListener(null);

		} else {
			if (mainMenu.containsKey(widget.id)) {
				// Function items with non-empty extended data whose business is NewsColumn or the
				// stage-two name are drawn from their parsed extended JSON; all other items go
				// through initMenuitem.
				JHMenuItem item = mainMenu.get(widget.id);
				// 判断是otp版块 还是 自主开发版块
				if (!TextUtils.isEmpty(item.getExtended().trim())
						&& item.getType().equals("function")
						&& ("NewsColumn"
								.equalsIgnoreCase(item.getBusiness().trim()) || TemplateConstants.TEMPLATE_STAGETWO_NAME
								.equalsIgnoreCase(item.getBusiness().trim()))) {
					SideiItemDto ite = GsonUtil.parseMessage(
							item.getExtended(), SideiItemDto.class);
					dto = ite;
					dto.setPartName(item.getName());
					isShow = false;
					// 此处判断版块是否是图标 初始化图标以及一系列属性达到前端效果
					if (!TextUtils.isEmpty(mainMenu.get(widget.id).getIcon())) {
						// The dto image is set to a marker string: one value when the menu entry
						// has an icon, another when the name is drawn as text.
						dto.setImage("icon");
						initMenuitem(item);
					} else {
						dto.setImage("chushihua");
						// With no icon, the part name is shown as text over the widget color, or
						// over white if none is set.
						name.setText(ite.getPartName());
						if (!TextUtils.isEmpty(ite.getWordColor())) {
							name.setTextColor(Color.parseColor(ite
									.getWordColor()));
						} else {
							name.setTextColor(Color.parseColor("#000000"));
						}
						if (!TextUtils.isEmpty(widget.backgroundColor)) {
							image.setBackgroundColor(Color
									.parseColor(widget.backgroundColor));
						} else {
							image.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
						}
						name.setVisibility(View.VISIBLE);
						icon.setVisibility(View.GONE);
						image.setVisibility(View.VISIBLE);
						no_tu_name.setVisibility(View.GONE);
						ll_name_icon.setVisibility(View.GONE);
					}
				} else {
					dto = null;
					jhMenuItem = mainMenu.get(widget.id);
					PlacerTemplateApp.isHaveMenu = true;
					initMenuitem(item);
				}
				// Click handling is bound for every matched item, whichever branch ran.
				menuBinder.setClickListener(ImageView.this, item);
			}
			// setColor and the red dot run for any id other than "1" or empty, even when the menu
			// has no matching entry.
			setColor();
			isBindMenu = true;
			registerRed();
		}
	}

	private void registerRed() {
		// Needs a bound menu, an attached view, and isTwo false.
		if(isBindMenu && isShowMenu&&!isTwo){
			if(rv_reddot != null){
				rv_reddot.setData(widget.id, "home");
			}
		}
	}

	protected void initMenuitem(JHMenuItem item) {

		PlacerTemplateApp.isHaveMenu = true;

		// Counts messages only when msgType contains a newline and something remains once newlines
		// are removed; "news\n" becomes "news" and triggers the count.
		if (item.getMsgType() != null && item.getMsgType().contains("\n")) {
			String str = item.getMsgType().replace("\n", "").trim();
			if (str != null && str.length() > 0) {
				int count = AddressPartReflection.getMessageCount(item.getId());
				item.setNoReadCount(count);
			}
		}
		// 样式（0：文字在下；1：无图模式；2：通栏文字在上，图片背景在下；3：图片背景）
		if (partStyle == 0) {
			name.setText(item.getName());
			name.setTextColor(Color.parseColor("#000000"));
			name.setVisibility(View.VISIBLE);
			icon.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
			ll_name_icon.setVisibility(View.VISIBLE);

		} else if (partStyle == 1) {
			ll_name_icon.setVisibility(View.GONE);
			ll_no_tu_name.setVisibility(View.GONE);
			no_tu_name.setVisibility(View.GONE);
			no_tu_name.setText(item.getName());
			no_tu_name.setTextColor(Color.parseColor("#000000"));
			image.setBackgroundColor(android.R.color.transparent);
			// Removing pending message 0 before scheduling keeps repeated calls from stacking
			// retries.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 100);
			icon.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
			name.setVisibility(View.GONE);
			ll_name_icon.setVisibility(View.GONE);
		} else if (partStyle == 2
				|| partStyle == 3) {
			name.setText(item.getName());
			name.setTextColor(Color.parseColor("#000000"));
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 100);
			image.setBackgroundColor(Color.parseColor("#50FFFFFF"));
			name.setVisibility(View.VISIBLE);
			icon.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
			ll_name_icon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 菜单的状态选择
	 * 
	 * @param isSeleted
	 *            是否为选中状态
	 * @return 是否设置成功
	 */
	private boolean setBackState(boolean isSeleted) {
		// iconUrl holds ';'-separated entries, one per theme; the unselected state uses entry 0
		// and the selected state uses the current theme index.
		boolean ret = false;
		if (item != null && item.getIconUrl() != null) {
			String[] iconUrls = item.getIconUrl().split(";");
			int index = 0;
			if (isSeleted) {
				index = CommonUtils.getThemeIndex(context);
			}
			String iconUrl = null;
			try {
				iconUrl = iconUrls[index];
			} catch (Exception e) {
				// An index past the end of the entries returns false and leaves the image
				// unchanged.
				return ret;
			}
			if (!TextUtils.isEmpty(iconUrl)) {
				String replaceUrl;
				try {
					replaceUrl = iconUrl.replaceAll("\\?id=", "#");
				} catch (Exception e) {
					return ret;
				}
				// For "a?id=x/b.png;c?id=y/d.png" with theme 1 selected, the entry "c?id=y/d.png"
				// becomes "c#y/d.png", so url[0] is "c" and url[1] is "y/d.png".
				String[] url = replaceUrl.split("#");
				if (url == null || url.length < 2) {
					return false;
				}
				if (url[1].endsWith(".png") || url[1].endsWith(".jpg")) {

					Drawable drm = null;
					// For an item that is not updated, tries a bundled asset named after the last
					// path segment, such as "d.png"; otherwise, or if that asset is missing, loads
					// url[0] remotely at up to 1024x1024.
					if (!item.isUpdate()) {
						drm = MoreMenuView.formAssert(AppSystem.getInstance()
								.getContext(),
								url[1].substring(url[1].lastIndexOf("/") + 1));
					}
					if (drm != null) {
						BitmapDrawable bd = (BitmapDrawable) drm;
						if (bd != null) {
							Bitmap bm = bd.getBitmap();
							if (bm != null) {

								// Cancels any pending load so it cannot replace the asset bitmap
								// afterward.
								ImageLoader.cancelLoad(image);
								view.setTag(R.id.imageload_success, true);
								image.setImageBitmap(bm);
							}
						}
					} else {
						if (TextUtils.isEmpty(url[0])) {
							return false;
						}
						ImageLoader.load(AppSystem.getInstance().getContext(),
								image, url[0], -1, 1024, 1024);
					}
				}
			}
			// Reached whenever an item with iconUrl has a valid entry at the index, even if the
			// entry is empty or its path is not .png or .jpg and no image changed.
			ret = true;
		}
		return ret;
	}

	public void setJHMenuItem(JHMenuItem item) {
		this.item = item;
		// Preloads only when iconUrl has more than one entry, taking url[0] from the current
		// theme's entry.
		if (!TextUtils.isEmpty(item.getIconUrl())
				&& item.getIconUrl().contains(";")) {
			String[] iconUrls = item.getIconUrl().split(";");
			int index = CommonUtils.getThemeIndex(context);
			String iconUrl = null;
			try {
				iconUrl = iconUrls[index];
			} catch (Exception e) {
				return;
			}
			if (!TextUtils.isEmpty(iconUrl)) {
				String replaceUrl;
				try {
					replaceUrl = iconUrl.replaceAll("\\?id=", "#");
				} catch (Exception e) {
					return;
				}
				String[] url = replaceUrl.split("#");
				if (url != null) {
					ImageLoader.getInstance(context).preLoadImage(url[0], 1024,
							1024);
				}
			}
		}
	}

	@Override
	public void cancelState() {
		// Puts the index-0, unselected icon back.
		setBackState(false);
	}

	@Override
	public void dismissFont() {
		ll_no_tu_name.setVisibility(View.GONE);
	}

	@Override
	public void isFail() {
		ll_no_tu_name.setVisibility(View.VISIBLE);
	}

	// Retries every 100 ms until the view has been measured and the menu is loaded
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// width is set only by the layout callback in init or by setImageView; once it is
			// positive and the menu is loaded, the icon is requested at twice the width and
			// height.
			if (width > 0 && mainMenu != null && mainMenu.size() > 0) {
				NewsMainMenuView.setImageIcon(mainMenu
						.get(ImageView.this.widget.id), ImageView.this,
						width * 2, height * 2);
			} else {
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 100);
			}
		}
	};

	private void setColor() {
		// Only in a LinearLayout$ container at position title_right or title_left are the content,
		// frame and image backgrounds set to android.R.color.transparent.
		if (getParent() instanceof LinearLayout$) {
			if ("title_right"
					.equals(((LinearLayout$) getParent()).container.position)
					|| "title_left"
							.equals(((LinearLayout$) getParent()).container.position)) {
				findViewById(R.id.rl_image_content).setBackgroundColor(
						android.R.color.transparent);
				findViewById(R.id.rl_image).setBackgroundColor(
						android.R.color.transparent);
				findViewById(R.id.image).setBackgroundColor(
						android.R.color.transparent);
			}
		}

	}
}
