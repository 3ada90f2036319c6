/*
 * Goods-list adapter that switches between a one-column list and a two-column grid.
 * changeItemLayout sets the column count, picks the item layout, recomputes the image width and
 * refreshes. Content cells are inflated with a CommonListViewHodler tag that records the mode;
 * their images are sized square to the computed width, and data binding is handed to the
 * ITemplateAction. Filler cells use the same layout and size with their root hidden, so the grid
 * keeps its shape.
 */
package com.jh.goodslisttemplate.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.goodslisttemplate.common.view.BaseGridviewForFooterViewAdapter;
import com.jh.goodslisttemplate.interfaces.ISingleMulChange;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.utils.TextFontUtils;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

public class CommonTemplateAdapter extends BaseGridviewForFooterViewAdapter implements ISingleMulChange {
	/**
	 * Application context from AppSystem, used for inflating and for reading the screen width.
	 */
	private Context mContext;

	private int width;

	private int itemResource;

	private ITemplateAction commonTemplateAction;
	private boolean isSingle;
	/**
	 * Holds the last position passed to getContentView.
	 */
	public int position;

	public CommonTemplateAdapter(ITemplateAction commonTemplateAction) {
		super(commonTemplateAction);
		this.commonTemplateAction = commonTemplateAction;
		//数据绑定
		if (commonTemplateAction != null) {
			this.dataBindlistener = commonTemplateAction.getTemplateDataBind();
		}
		mContext = AppSystem.getInstance().getContext();
		// Starts in grid mode, since isSingle defaults to false, and asks for no refresh during
		// construction.
		setItemResource(false);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int initImageWidth() {
		/**初始化图片显示的宽度，单列为屏幕的1/3，双列为屏幕的1/2*/
		//1.获取window管理者
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		//2.获取屏幕的宽
		int w = wm.getDefaultDisplay().getWidth();
		// Example: on a 1080 px screen where 20 dp is 60 px, single mode gives (1080 - 60) / 3 =
		// 340 px; where 12 dp is 36 px, grid mode gives (1080 - 36) / 2 = 522 px.
		if (isSingle) {
			return (w - DensityUtil.dip2px(mContext, 20)) / 3;
		}
		return (w - DensityUtil.dip2px(mContext, 12)) / 2;
	}

	@Override
	public void changeItemLayout(boolean isSingle) {
		this.isSingle = isSingle;
		if (isSingle) {
			setColmns(1);
		} else {
			setColmns(2);
		}
		// Recomputes the width and notifies, so visible cells are rebuilt in the new layout.
		setItemResource(true);
	}


	private void setItemResource(boolean isNotifyChange) {
		if (isSingle) {
			itemResource = R.layout.template_single_line_item;
		} else {
			itemResource = R.layout.gridview_common;
		}
		width = initImageWidth();
		if (isNotifyChange) {
			notifyDataSetChanged();
		}
	}

	@Override
	protected View getContentView(int position, View convertView,
								  ViewGroup parent) {
		CommonListViewHodler vh;
		this.position = position;
		// A recycled view is reused only if it holds a CommonListViewHodler built for the current
		// mode; after changeItemLayout, older views fail the isSingle check and are inflated
		// again.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof CommonListViewHodler) || ((CommonListViewHodler) convertView.getTag()).isSingle != isSingle) {
			convertView = LayoutInflater.from(mContext).inflate(itemResource, null);

			vh = new CommonListViewHodler();
			vh.image = (ImageView) convertView
					.findViewById(R.id.goodslist_image);
			//图片 宽高根据手机屏幕自适应
			ViewGroup.LayoutParams params = vh.image.getLayoutParams();
			// Width and height are both set to the computed width, which keeps the image square.
			params.width = width;
			params.height = width;
			vh.image.setLayoutParams(params);

			vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
			vh.name.setTag(position);
			vh.discountPrice = (TextView) convertView.findViewById(R.id.goodslist_newprice);
			vh.goodslist_message = (TextView) convertView.findViewById(R.id.goodslist_message);
			//文字宽度与图片宽度一致
			ViewGroup.LayoutParams paramsMsg = vh.goodslist_message.getLayoutParams();
			// The message text gets the image's width so the two line up.
			paramsMsg.width = width;
			vh.goodslist_message.setLayoutParams(paramsMsg);

			vh.shoppingCart = (ImageView) convertView.findViewById(R.id.goodslist_shoppingcart);
			vh.price = (TextView) convertView.findViewById(R.id.goodslist_oldprice);
			vh.disline = convertView.findViewById(R.id.disline);
			vh.view = convertView.findViewById(R.id.root);
			vh.isSingle = isSingle;
			convertView.setTag(vh);
			// New views are bound through getItemViewDataBind; recycled ones go through
			// getItemViewDataBinded below.
			commonTemplateAction.getItemViewDataBind(vh, position);
			// The theme is applied to price and cart only when the view is created; a recycled
			// view keeps what it was given.
			TextFontUtils.getThemeId(mContext, vh.discountPrice, vh.shoppingCart);
		} else {
			vh = (CommonListViewHodler) convertView.getTag();
			commonTemplateAction.getItemViewDataBinded(vh, position);
		}
		return convertView;
	}


	@Override
	protected View getNullView(int position, View convertView, ViewGroup parent) {
		// Filler cells are inflated fresh each time and get no tag, so getContentView never reuses
		// one and inflates a new view instead.
		View view = LayoutInflater.from(mContext).inflate(itemResource, null);
		ImageView image = (ImageView) view.findViewById(R.id.goodslist_image);
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.width = width;
		params.height = width;
		image.setLayoutParams(params);
		ImageLoader.load(mContext, image, null, R.drawable.ic_launcher);
		// The image keeps the content-cell size set above, while root is set GONE so the filler
		// shows no content.
		view.findViewById(R.id.root).setVisibility(View.GONE);
		return view;
	}

}
