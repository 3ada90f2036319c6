/*
 * Displays mall search results either as a two-column grid or as single-line rows, keeping its own
 * copy of the result list. One mode flag picks both the row layout and the square image size.
 * changeItemLayout flips that flag, and getView then rebuilds any recycled row whose holder was
 * made for the other mode. fitData fills each row with the name, current price, a struck original
 * or market price and a not-for-sale or sold-out badge, and doLimitShow builds the purchase-limit
 * line.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.searchinterface.dto.SearchResultMallDTO;
import com.jh.searchinterface.utils.NumberUtils;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultForMallAdapter extends BaseAdapter {

	/**
	 * 数据
	 */
	private List<SearchResultMallDTO> datas;
	
	/**
	 * 当前布局为一行还是两行，默认为两行
	 */
	private boolean isSingle;

	/**
	 * 动态加载布局的类
	 */
	private LayoutInflater inflater;

	/**
	 * 每个item中图片显示的宽度（正方形，设置宽高相同）
	 */
	private int perWidth;

	/**
	 * Holds the layout id chosen from isSingle by setItemResource.
	 */
	private int itemResource;
	
	private Context mContext;
	/**
	 * Set to the position of the most recent getView call.
	 */
	public int mPosition;

	
	/**
	 * 
	 * @param datas 数据
	 * @param context 上下文
	 */
	public SearchResultForMallAdapter(List<SearchResultMallDTO> datas, Context context){
		initAdapter(datas, context, false);
	}
	
	/**
	 * 
	 * @param datas 数据
	 * @param context 上下文
	 * @param isSingle 一行或者二行
	 */
	public SearchResultForMallAdapter(List<SearchResultMallDTO> datas, Context context, boolean isSingle){
		initAdapter(datas, context, isSingle);
	}
	
	/**
	 * 
	 * @param datas 数据
	 * @param context 上下文
	 * @param isSingle 是否一行显示
	 */
	private void initAdapter(List<SearchResultMallDTO> datas, Context context, boolean isSingle){
		// A null list leaves datas null, so getCount stays 0 until changeDatas supplies a list. A
		// non-null list is copied into a new ArrayList. A null context leaves the inflater null,
		// which makes getView return null.
		mContext = context;
		this.isSingle = isSingle;
		if(datas != null){
			this.datas = new ArrayList<SearchResultMallDTO>();
			this.datas.addAll(datas);
		}
		if(context != null){
			inflater = LayoutInflater.from(context);
			perWidth = this.initImageWidth();
		}
		// Does not notify here, because the adapter is still being constructed.
		setItemResource(false);
	}
	
	private void setItemResource(boolean isNotifyChange){
		if (isSingle) 
			itemResource = R.layout.gridview_search_result_mall_single_line_item;
		else
			itemResource = R.layout.gridview_search_result_mall_item;
		
		if(isNotifyChange){
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 用于切换显示样式
	 */
	public void changeItemLayout(boolean isSingle){
		// Recomputes the image width for the new column count before the notify in setItemResource
		// redraws the rows.
		this.isSingle = isSingle;
		if(mContext != null){
			perWidth = this.initImageWidth();
		}
		setItemResource(true);
	}
	
	/**
	 * The argument must be a non-null list; the adapter's own list is cleared and refilled in
	 * place.
	 */
	public void changeDatas(List<SearchResultMallDTO> datas){
		if(this.datas == null){
			this.datas = new ArrayList<SearchResultMallDTO>();
		}
		this.datas.clear();
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored instead of being passed on to BaseAdapter.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	
	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise an out-of-range position fails inside
		// List.get.
		return datas != null && datas.size() != 0? datas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * For example, on a 1080-pixel-wide display where 20dp converts to 60 pixels, single-line mode
	 * gives (1080 - 60) / 3 = 340 and grid mode gives 1020 / 2 = 510.
	 */
	private int initImageWidth() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
		int width = wm.getDefaultDisplay().getWidth();
		if (isSingle)
			// 在行布局中，需要同时显示3个图片，计算出每个图片显示占的宽度
			return (width - DensityUtil.dip2px(mContext, 20)) / 3;
		else
			// 在栅格布局中，需要同时显示2个图片，计算出每个图片显示占的宽度
			return (width - DensityUtil.dip2px(mContext, 20)) / 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		mPosition = position;
		
		// Without a context there is no inflater, so no row can be built.
		if(mContext == null){
			return null;
		}
		
		ViewHolder viewHolder;
		// A recycled row is inflated again when its holder's isSingle differs from the current
		// mode, because the two modes use different layouts.
		if (convertView == null || (convertView != null && ((ViewHolder) convertView.getTag()).isSingle != isSingle)) {
			convertView = inflater.inflate(itemResource, null);
			viewHolder = new ViewHolder();
			viewHolder.newprice = (TextView) convertView.findViewById(R.id.stroll_newprice);
			NumberUtils.setRMBShow(mContext, viewHolder.newprice);
			viewHolder.oldprice = (TextView) convertView.findViewById(R.id.stroll_oldprice);
			NumberUtils.setRMBShow(mContext, viewHolder.oldprice);
			viewHolder.title = (TextView) convertView.findViewById(R.id.stroll_title);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.stroll_image);
			viewHolder.tv_promotion_message = (TextView) convertView.findViewById(R.id.tv_promotion_message);
			viewHolder.offlineTv = (TextView) convertView.findViewById(R.id.offlineTv);
			// Records the mode this view was inflated for; the reuse check above compares against
			// it.
			viewHolder.isSingle = isSingle;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		SearchResultMallDTO data = datas.get(position);
		fitData(data, viewHolder);
		
		return convertView;
	}
	
	class ViewHolder{
		public TextView newprice;
		public TextView oldprice;
		public TextView title;
		public ImageView image;
		public TextView offlineTv;
		public TextView tv_promotion_message;
		public boolean isSingle;
	}

	/**
	 * 将数据与布局进行适配
	 * @param dto
	 * @param viewHolder
	 */
	private void fitData(SearchResultMallDTO dto, ViewHolder viewHolder) {
		// Relies on getContent() being non-null for every item.
		viewHolder.title.setText(dto.getContent().getName());
		viewHolder.newprice.setText("￥"+dto.getRealPriceRemoveZero());
		// 为原价设置中划线
		viewHolder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// 设置图片尺寸（宽高相同）
		ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
		// Width and height both get perWidth, which keeps the image square.
		params.width = perWidth;
		params.height = perWidth;
		viewHolder.image.setLayoutParams(params);
		// 图片加载
		ImageLoader.load(mContext, viewHolder.image, dto.getContent().getIcon(),R.drawable.load_img_fail);
		
		

		// An off-sale state of 1 takes precedence over stock, so such an item shows the
		// not-for-sale badge even when its stock is 0. Otherwise a stock of 0 shows the sold-out
		// badge, and any other stock hides the badge.
		if(dto.getStatevalue()==1){//已经下架要对商品显示下架文字
				viewHolder.offlineTv.setBackgroundResource(R.drawable.btp_not_sale);
			viewHolder.offlineTv.setVisibility(View.VISIBLE);
		}else{
			if (dto.getStock() == 0) {
				viewHolder.offlineTv.setBackgroundResource(R.drawable.btp_img_soleout);
				viewHolder.offlineTv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.offlineTv.setVisibility(View.GONE);
			}
		}
		
		String intensity=dto.getIntensity();//折扣
		double intensityFloat=NumberUtils.strToDoulbe(intensity);
		double dprice=dto.getDiscountprice();//差额
		
		// An intensity at or below 0, or exactly 10, chooses between the original and market price
		// by whether the discount difference is -1. Any other intensity shows the original price
		// together with the limit line.
		if(intensityFloat<=0||intensityFloat==10){//折扣为0或10时，差额显示原价
			
			if(dprice!=-1){//有差额时，显示原价
				viewHolder.oldprice.setText("￥"+dto.getPriceRemoveZero());
				doLimitShow(dto, viewHolder);
			}else{//无差额时，显示市场价
				viewHolder.oldprice.setText("￥"+dto.getMarketPriceRemoveZero());
				// An empty market price hides the struck view, even though its text was already
				// set to the currency sign.
				if(TextUtils.isEmpty(dto.getMarketPriceRemoveZero())){
					viewHolder.oldprice.setVisibility(View.GONE);
				}else{
					viewHolder.oldprice.setVisibility(View.VISIBLE);
				}
				// No limit line is shown when the market price is displayed.
				viewHolder.tv_promotion_message.setVisibility(View.GONE);
			}
		}else{//折扣不为0或10时，显示原价
			viewHolder.oldprice.setText("￥"+dto.getPriceRemoveZero());
			doLimitShow(dto, viewHolder);
		}
	}

	/**
	 * 要对限定显示进行设置
	 * @param dto 商品信息
	 * @param viewHolder 布局对象
	 */
	private void doLimitShow(SearchResultMallDTO dto, ViewHolder viewHolder) {
		// Both views are made visible here, because a recycled row may have hidden them in the
		// market-price branch.
		viewHolder.oldprice.setVisibility(View.VISIBLE);
		viewHolder.tv_promotion_message.setVisibility(View.VISIBLE);
		String message;
		// A value of -1 means there is no per-person limit; any other value is shown as the
		// per-person count.
		if (dto.getLimitbuyeach() == -1) {
			message = "不限购";
		} else {
			message = "每人限购" + dto.getLimitbuyeach() + "件";
		}
		// With no total limit (-1), the remaining count is the stock. Otherwise it is the total
		// minus getSurpluslimitbuytotal, so a total of 100 and a value of 30 shows 70.
		if (dto.getLimitbuytotal() == -1) {
			int num = dto.getStock();
			viewHolder.tv_promotion_message.setText(message + "，还剩" + num + "件");
		} else {
			int num = dto.getLimitbuytotal();
			viewHolder.tv_promotion_message.setText(message + "，还剩" + (num - dto.getSurpluslimitbuytotal()) + "件");
		}
	}
}
