/*
 * Binds a list of flash-sale entries to list rows that show a picture, name, sale price,
 * struck-through original price, start time and one action button. The button's label and click
 * behaviour depend on whether the sale is upcoming, running or over, measured against server time.
 * getView fills a ViewHolder, applies theme colours, then setView picks the button state. A click
 * reads the label back to decide whether to open goods details, set a reminder or cancel one. The
 * holder and parent fields are overwritten on every getView call and read by getThemeId and
 * getViewByPosition. ChageData redraws one visible row in place.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.app.util.CommonUtils;
import com.jh.common.image.ImageLoader;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goods.secondskill.manager.SettingNotifyManager;
import com.jh.qgp.goodsactive.model.SecondsKillActiveModel;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.utils.TimeUtils;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoodsSecondsKillAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Owned copy of the caller's entries; setListData refills it rather than keeping the caller's
	 * list.
	 */
	private List<SecondsKillActiveResDTO> dtos;

	/**
	 * Holder of the row most recently bound by getView; getThemeId styles whatever holder this
	 * points to.
	 */
	private ViewHolder holder;
	
	/**
	 * List view passed to the latest getView call; getViewByPosition searches its children, so it
	 * stays null until the first row is drawn.
	 */
	private ViewGroup parent;

	private SettingNotifyManager manager = SettingNotifyManager.getInstance();

	/**
	 * Reminder record rebuilt on each "remind" click and handed to the manager.
	 */
	private SettingNotifyDTO dto;

	public GoodsSecondsKillAdapter(Context mContext, List<SecondsKillActiveResDTO> dtos) {
		this.mContext = mContext;
		setListData(dtos);
	}

	/**
	 * Copies the elements so later changes to the caller's list do not affect rows; dtos must not
	 * be null, since ArrayList.addAll(null) throws a NullPointerException.
	 */
	public void setListData(List<SecondsKillActiveResDTO> dtos) {
		if (this.dtos != null) {
			this.dtos.clear();
			this.dtos.addAll(dtos);
		} else {
			this.dtos = new ArrayList<SecondsKillActiveResDTO>();
			this.dtos.addAll(dtos);
		}
	}

	public int getCount() {
		return dtos.size();
	}

	/**
	 * A position equal to the count returns null instead of throwing; other out-of-range positions
	 * still reach List.get.
	 */
	public Object getItem(int position) {
		if (position == getCount()) {
			return null;
		} else {
			return dtos.get(position);
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		this.parent = parent;
		// A new row inflates the layout once, caches its views and sets the bold and
		// strike-through styles that recycled rows keep.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.qgp_goods_secondkill_item, null);
			
			holder = new ViewHolder();
			holder.qgp_killlist_img =(ImageView)convertView.findViewById(R.id.qgp_killlist_img);
			holder.qgp_change_state = (TextView) convertView.findViewById(R.id.qgp_change_state);
			holder.qgp_killlist_name = (TextView) convertView.findViewById(R.id.qgp_killlist_name);
			holder.qgp_killlist_originalprice = (TextView) convertView.findViewById(R.id.qgp_killlist_originalprice);
			holder.qgp_killlist_price = (TextView) convertView.findViewById(R.id.qgp_killlist_price);
			holder.qgp_killlist_time = (TextView) convertView.findViewById(R.id.qgp_killlist_time);
			holder.qgp_killlist_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.qgp_killlist_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.qgp_killlist_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// Position is stored on the holder in both branches so getViewByPosition can map a
			// visible child back to its list index.
			holder.position = position;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}

		final SecondsKillActiveResDTO activeResDTO = dtos.get(position);

		ImageLoader.load(mContext, holder.qgp_killlist_img, activeResDTO.getComdtyPic(),R.drawable.qgp_back_def,
				DensityUtil.dip2px(mContext, 65), DensityUtil.dip2px(mContext, 65));
		holder.qgp_killlist_name.setText(activeResDTO.getComdtyName());
		holder.qgp_killlist_price.setText("¥" + NumberUtils.getShowPrice(activeResDTO.getSeckillPrice()));
		holder.qgp_killlist_originalprice.setText("原价：¥" + NumberUtils.getShowPrice(activeResDTO.getPrice()));
		// Must run after holder is assigned above, because getThemeId styles the holder field
		// rather than a parameter.
		getThemeId(mContext);

		// Runs after the theme so the sold-out background set in setView replaces the theme's
		// button background.
		setView(holder, holder.qgp_change_state, activeResDTO);
		return convertView;
	}
	
	/**
	 * Chooses the button background, price colour and time colour from the app's theme index;
	 * index 5 and any unknown index use the same default red/green styling.
	 */
	public void getThemeId(Context context){
		int themeIndex = CommonUtils.getThemeIndex(context);
		switch (themeIndex) {
		case 1:
			holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_snapup_red));
			holder.qgp_killlist_price.setTextColor(mContext.getResources().getColor(R.color.text_fontcolor_red));
			holder.qgp_killlist_time.setTextColor(mContext.getResources().getColor(R.color.text_font_color_green));
			break;
		case 2:
			holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_snapup_green));
			holder.qgp_killlist_price.setTextColor(mContext.getResources().getColor(R.color.text_font_color_green));
			holder.qgp_killlist_time.setTextColor(mContext.getResources().getColor(R.color.text_font_color_red));
			break;
		case 3:
			holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_snapup_blue));
			holder.qgp_killlist_price.setTextColor(mContext.getResources().getColor(R.color.text_font_color_blue));
			holder.qgp_killlist_time.setTextColor(mContext.getResources().getColor(R.color.text_font_color_green));
			break;
			
		case 4:
			holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_snapup_black));
			holder.qgp_killlist_price.setTextColor(mContext.getResources().getColor(R.color.text_fontcolor_red));
			holder.qgp_killlist_time.setTextColor(mContext.getResources().getColor(R.color.text_font_color_green));
			break;
		case 5:
			holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_snapup_def));
			holder.qgp_killlist_price.setTextColor(mContext.getResources().getColor(R.color.text_font_color_red));
			holder.qgp_killlist_time.setTextColor(mContext.getResources().getColor(R.color.text_font_color_green));
			break;
		default:
			holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_snapup_def));
			holder.qgp_killlist_price.setTextColor(mContext.getResources().getColor(R.color.text_font_color_red));
			holder.qgp_killlist_time.setTextColor(mContext.getResources().getColor(R.color.text_font_color_green));
		}
	}
	
	
	/**
	 * Sets the button label and the visibility of the time line from the sale state. The click
	 * listener captures this row's holder and entry, so a later click acts on the entry bound at
	 * that moment.
	 */
	private void setView(ViewHolder holder, final TextView qgp_change_state, final SecondsKillActiveResDTO activeResDTO) {
		int state = getSecondKillState(activeResDTO.getFlashSaleStartTime(), activeResDTO.getFlashSaleEndTime());
		switch (state) {
		// Upcoming sale: the label follows the entry's reminder flag, and the start time is shown.
		case 0:
			if (activeResDTO.isSettingNotify()) {
				holder.qgp_change_state.setText("取消提醒");
			} else {
				holder.qgp_change_state.setText("提醒我");
			}
			holder.qgp_killlist_time.setVisibility(View.VISIBLE);
			
			showKillListTime(holder, activeResDTO);

			break;

		case 3:
			holder.qgp_killlist_time.setVisibility(View.INVISIBLE);
			holder.qgp_change_state.setText("马上抢");
			break;

		// Ended sale: besides the label, the button gets a fixed background that overrides the
		// theme.
		case 4:
			holder.qgp_change_state.setText("抢光了");
			holder.qgp_killlist_time.setVisibility(View.INVISIBLE);
			holder.qgp_change_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_goods_no));
			break;
		}
		holder.qgp_change_state.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				changeStartActivity(holder, qgp_change_state, activeResDTO);
			}
		});

	}

	/**
	 * Leaves the previous text in place when the formatted start time is empty, so a recycled row
	 * may keep another entry's time.
	 */
	private void showKillListTime(ViewHolder holder,SecondsKillActiveResDTO activeResDTO) {
		String secondsKillTime = TimeUtils.formatTimeSecondsKill(activeResDTO.getFlashSaleStartTime());
		if(!TextUtils.isEmpty(secondsKillTime)){
			holder.qgp_killlist_time.setText(secondsKillTime + "准时开抢");
		}
	}
	
	/**
	 * Returns 0 when the start is still ahead of server time or either date is null, 3 while start
	 * ≤ now < end, and 4 once end ≤ now. For example, start = now + 60000 ms gives 0, and start =
	 * now − 1000 with end = now + 1000 gives 3.
	 */
	private int getSecondKillState(Date secBeginTime, Date secEndTime) {
		int state = 0;
		if (secBeginTime != null && secEndTime != null) {
			if (secBeginTime.getTime() - CoreApi.getInstance().getServerTime() > 0) {
				state = 0;
			} else if (secBeginTime.getTime() - CoreApi.getInstance().getServerTime() <= 0 && secEndTime.getTime() - CoreApi.getInstance().getServerTime() > 0) {
				state = 3;
			} else if (secEndTime.getTime() - CoreApi.getInstance().getServerTime() <= 0) {
				state = 4;
			}
		}
		return state;
	}
	
	/**
	 * Chooses the action by comparing the button's current trimmed label with the
	 * SecondsKillActiveModel constants, so the labels written in setView and here must match them
	 * for a click to do anything.
	 */
	private void changeStartActivity(ViewHolder holder, TextView textview, SecondsKillActiveResDTO activeResDTO) {
		String text = textview.getText().toString().trim();
		
		if(SecondsKillActiveModel.IMMEDIATELY_GRAB.equals(text)){
			((GoodsShowInterfaceImpl)GoodsShowInterfaceImpl.getInstance()).gotoGoodsDetailActivity(mContext, 
					new GoodsTransInfo(activeResDTO.getId(), 
							activeResDTO.getComdtyId(), activeResDTO.getComdtyName(), 
							activeResDTO.getAppId(), false));		
			
		}else if(SecondsKillActiveModel.REMIND.equals(text)){
			
			
			dto = new SettingNotifyDTO();
			// The manager's return code drives the outcome: 0 means the reminder was stored, -1
			// means an error, and any other value shows the "about to start" message.
			int notify = manager.setSettingNotify(SettingNotifyDTO.getSettingNotifyDTO(dto, activeResDTO));
			
			if (notify == 0) {
				activeResDTO.setSettingNotify(true);
				
				// The notify time is divided by 1000 and 60 to give minutes, for example 300000
				// gives 5.
				Toast.makeText(mContext, "已设置，提前" + CoreApi.getInstance().getNotifyTime() / 1000 / 60 + "分钟提醒，请关注", 0).show();
				holder.qgp_change_state.setText("取消提醒");
			} else if (notify == -1) {
				Toast.makeText(mContext, "异常失败", 1).show();
			} else {
				Toast.makeText(mContext, "马上开抢了~  ", 1).show();
			}
		} else if(SecondsKillActiveModel.CANCEL_REMIND.equals(text)){
			// Only a return value of 2 counts as a successful removal; any other value leaves the
			// flag and label unchanged.
			int removeResult = manager.removeSetting(activeResDTO.getId());
			if (removeResult == 2) {
				activeResDTO.setSettingNotify(false);
				Toast.makeText(mContext, "取消提醒成功", 1).show();
				holder.qgp_change_state.setText("提醒我");
			} else {
				Toast.makeText(mContext, "取消提醒失败", 1).show();
			}
		}else if(SecondsKillActiveModel.SNAPPED_UP.equals(text)){
			((GoodsShowInterfaceImpl)GoodsShowInterfaceImpl.getInstance()).gotoGoodsDetailActivity(mContext, 
					new GoodsTransInfo(activeResDTO.getId(), 
							activeResDTO.getComdtyId(), activeResDTO.getComdtyName(), 
							activeResDTO.getAppId(), false));	
		}
	}
	

	/**
	 * Caches one row's views and the list position it was last bound to.
	 */
	class ViewHolder {
		private ImageView qgp_killlist_img;
		private TextView qgp_change_state;
		private TextView qgp_killlist_name;
		private TextView qgp_killlist_originalprice;
		private TextView qgp_killlist_price;
		private TextView qgp_killlist_time;
		public int position;
	}

	/**
	 * Finds the entry with indexOf, which relies on the entry's equals, then rebinds its row
	 * through getView if that row is currently on screen. Entries not in the list, or rows
	 * scrolled off screen, are ignored.
	 */
	public void ChageData(SecondsKillActiveResDTO model, int earliest,int lastest) {
		int indexOf = dtos.indexOf(model);
		if (indexOf < 0) {
			return;
		}

		View viewByPosition = getViewByPosition(indexOf);
		if (viewByPosition != null) {
			getView(indexOf, viewByPosition, parent);
		}
	}

	/**
	 * Scans the visible children of the saved parent and returns the one whose holder position
	 * equals index. Returns null when no row has been drawn yet or the row is not visible.
	 */
	public View getViewByPosition(int index) {
		if (parent != null) {
			for (int childIndex = 0; childIndex < parent.getChildCount(); childIndex++) {
			    View v = parent.getChildAt(childIndex);
			    ViewHolder holder = (ViewHolder) v.getTag();
			    if(holder != null && holder.position == index){
				return v;
					}
				}
		}
		return null;
	}

	/**
	 * Returns the adapter's own list, so changes made through it alter what the rows show.
	 */
	public List<SecondsKillActiveResDTO> getList() {
		return dtos;
	}
}
