package com.jh.menu.view.linear;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jh.common.utils.CellphonePropertiesUtils;
import com.jh.menu.JHMenuItem;
import com.jh.menu.MarqueeTextView;
import com.jh.menu.MenuBinder;
import com.jh.menu.MenuConfig;
import com.jh.menu.MenuGroup;
import com.jh.menu.util.IconToDrawUtil;
import com.pelmedor.commonlib.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 更多菜单列表界面
 */
public class MoreMenuView extends LinearLayout {
	private Context context;
	private MenuBinder binder;
	private List<MenuGroup> moreMenu;
	private MarqueeTextView title;
	private ImageView icon;
	private SharedPreferences.Editor titleEditor;
	private SharedPreferences titleSp;

	public MoreMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initMoreMenu(context);
		// initView already fetched the binder; this repeats the same lookup.
		binder = MenuBinder.getInstance(context);
	}

	public MoreMenuView(Context context) {
		super(context);
		this.context = context;
		initMoreMenu(context);
		binder = MenuBinder.getInstance(context);
	}

	private void initMoreMenu(Context context) {
		initData();
		this.setOrientation(LinearLayout.VERTICAL);
		initView();
	}

	private void initData() {
		MenuConfig.getInstance().init(context);
		moreMenu = MenuConfig.getInstance().getMoreMenuItemList();
	}

	private View initView() {
		binder = MenuBinder.getInstance(context);
		for (MenuGroup menuGroup : moreMenu) {
			List<JHMenuItem> items = menuGroup.getItems();
			LinearLayout linear = new LinearLayout(context);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
			// Margins and the 80 minimum height are raw pixels, not dp, so spacing varies with
			// screen density.
			lp.setMargins(0, 30, 0, 0);
			linear.setLayoutParams(lp);
			linear.setOrientation(LinearLayout.VERTICAL);

			for (int i = 0; i < items.size(); i++) {
				LayoutInflater inf = LayoutInflater.from(context);
				LinearLayout.LayoutParams childlp = null;
				boolean flag = false;
				View view = inf.inflate(R.layout.more_menu_item, null);				
				view.setMinimumHeight(80);
				icon = (ImageView) view.findViewById(R.id.icon);
				title = (MarqueeTextView) view.findViewById(R.id.title);
				
				String temicon = items.get(i).getIcon();
				setImageIcon(temicon);
				title.setText(items.get(i).getName());
				// Each item name is stored under its id in the "MainMenuView" preferences, one
				// commit per item.
				if (titleSp == null) {
					titleSp = context.getSharedPreferences("MainMenuView",
							Context.MODE_PRIVATE);
					titleEditor = titleSp.edit();
				}
				titleEditor.putString(items.get(i).getId(), items.get(i).getName());
				titleEditor.commit();
				
				// One item gets the fully rounded frame; otherwise the first, middle and last
				// items get the top, middle and bottom frames, e.g. 3 items use up, middle, down.
				if (items.size() == 1) {
					view.setBackgroundResource(R.drawable.setting_frame_all);
				}
				if (items.size() > 1 && i == 0) {
					view.setBackgroundResource(R.drawable.setting_frame_up);
				}
				if (items.size() > 1 && i > 0 && i < items.size() - 1) {
					view.setBackgroundResource(R.drawable.setting_frame_middle);
					view.setPadding(CellphonePropertiesUtils.dp2Px(context, 7), 0, CellphonePropertiesUtils.dp2Px(context, 7), 0);
				}
				if (items.size() > 1 && i > 0 && i == items.size() - 1) {
					view.setBackgroundResource(R.drawable.setting_frame_down);
				}
				if (flag) {
					linear.addView(view, childlp);
				} else {
					linear.addView(view);
				}
				binder.setClickListener(view, items.get(i));
			}

			linear.setPadding(0, 0, 0, 0);
			addView(linear);
		}
		// Returns the icon of the last item built, or null when there are no items.
		return icon;
	}
	
	/**
	 * Resolution order: a known icon name, then an "assets/" path read by file name only, then a
	 * drawable of that name in this package.
	 */
	public void setImageIcon(String temicon){
		if (IconToDrawUtil.getDrawResId(context, temicon) != 0) {
			icon.setImageResource(IconToDrawUtil.getDrawResId(context, temicon));
		}
		else if(temicon.startsWith("assets/"))
		{
			// Only the part after the last slash is opened, so "assets/a/b.png" opens "b.png" at
			// the assets root.
			Drawable drawable = formAssert(context, temicon.substring(temicon.lastIndexOf("/")+1));
			if(null!=drawable)
			{
				icon.setImageDrawable(drawable);
			}
			else
			{
				icon.setImageResource(R.drawable.menu_icon11);
			}
		} 
		else {
			// An unknown name gives id 0, which leaves the image empty.
			int resId = getResources().getIdentifier(temicon, "drawable",getPackageName());
			icon.setImageResource(resId);
		}
	}

	/**
	 * 从assets文件夹读取图片
	 * 
	 * @param context
	 * @param name
	 * @return 读取失败时返回null
	 */
	public static Drawable formAssert(Context context, String name) {
		AssetManager asm = context.getAssets();
		InputStream is = null;
		try {
			is = asm.open(name);
			Bitmap bitmap = getBitMap(is);
			Drawable da = null;
			if (bitmap != null) {
				da = new BitmapDrawable(null, bitmap);
			}
			return da;
		} catch (java.io.IOException e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * On OutOfMemoryError it retries up to 3 times with a smaller pixel format and doubled sample
	 * size; after a failed decode the stream may already be partly read, so a retry can return
	 * null.
	 */
	private static  Bitmap getBitMap(InputStream is){
		Bitmap btp = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		int count = 0;
		while(count < 3){
			count++;
			try{
				btp = BitmapFactory.decodeStream(is, null, options);
				break;
				
			}catch(OutOfMemoryError o){
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				// inSampleSize starts at 0, treated as 1; doubling gives 0 again, so the first
				// retry does not downsample.
				options.inSampleSize *= 2;
			}
		}
		return btp;
	}
	
	public String getPackageName() {
		return context.getPackageName();
	}
}
