/*
 * Backs the inner grid of third-level categories, where each cell is an icon over a name. The
 * constructor copies the given list and computes one square icon side from the screen width.
 * getView applies that side to every cell and passes it to ImageLoader as the target size.
 * setThirdCategoryList replaces the contents, so the adapter can be rebound to another category
 * without being recreated.
 */
package com.jh.qgp.goodssort.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.goodssort.dto.ThirdCategoryDTO;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class QGPSortGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<ThirdCategoryDTO> secondCategory;
	private int params_width;


	public QGPSortGridViewAdapter(Context mContext,List<ThirdCategoryDTO> secondCategory ) {
		this.mContext =mContext;
		setThirdCategoryList(secondCategory);
		if (mContext != null) {
			
			// Screen width less 12px, less 180dp, split into three columns. On a 1080px screen
			// where 180dp is 540px, this gives (1068-540)/3 = 176px. With a null context the side
			// stays 0.
			params_width = (initImageWidth()-DensityUtil.dip2px(mContext, 180))/3;
		}
	}

	@Override
	public int getCount() {
		return secondCategory.size();
	}

	@Override
	public Object getItem(int position) {
		return secondCategory.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.qgp_goods_gridview_item, null);
			
			holder = new ViewHolder();
			holder.qgp_sortname = (TextView) convertView.findViewById(R.id.qgp_sortname);
			holder.qgp_sortimg = (ImageView) convertView.findViewById(R.id.qgp_sortimg);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast requires the icon's parent in qgp_goods_gridview_item to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.qgp_sortimg.getLayoutParams();
		params.width = params_width; // 指定图片控件的宽度
		params.height = params.width;
		holder.qgp_sortimg.setLayoutParams(params);
		
		
		String path = secondCategory.get(position).getIcno();
		// The cell's width and height are passed so the loader can size the image to the cell.
		ImageLoader.load(mContext, holder.qgp_sortimg, path, R.drawable.qgp_load_img_fail,params.width, params.height);
		holder.qgp_sortname.setText(secondCategory.get(position).getName());
		return convertView;
	}
	class ViewHolder {
		private TextView qgp_sortname;
		private ImageView qgp_sortimg;
	}

	/**
	 * Subtracts 12 raw pixels, not 12dp as the grid width in the other adapter does.
	 */
	public int initImageWidth() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);

		@SuppressWarnings("deprecation")
		int width = wm.getDefaultDisplay().getWidth();
		// 屏幕的宽度减去边距
		return width - 12;
	}
	public int initImageHeight() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);

		@SuppressWarnings("deprecation")
		int height = wm.getDefaultDisplay().getHeight();
		// Gives half of the screen height that is left after 53dp.
		return (height - DensityUtil.dip2px(mContext, 53))/2;
	}
	
	/**
	 * Copies the given items into the adapter's own list, so later changes to the caller's list
	 * have no effect until this is called again. The argument must not be null, because addAll
	 * throws NullPointerException on null.
	 */
	public void setThirdCategoryList(List<ThirdCategoryDTO> thirdCategoryList) {
		// 复制传入的三级分类到自身列表
		if(this.secondCategory==null){
			this.secondCategory = new ArrayList<ThirdCategoryDTO>();
			this.secondCategory.addAll(thirdCategoryList);
		}else{
			this.secondCategory.clear();
			this.secondCategory.addAll(thirdCategoryList);
		}

	}
	
	
	
}
