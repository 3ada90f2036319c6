/*
 * Lists presale products with a countdown or start time and a buy button, driven by server time
 * from CoreApi. setPreSellResDTO drops items whose sale has already ended, sorts a separate notify
 * list with DateComParator and gives it to SecondsKillNotifyManager. getView fills rows through
 * initData, which shows a live countdown, a waiting state, or removes the item once its sale is
 * over. The displayed list is shared and shrinks as sales end, and ChageData rebinds only the row
 * holding a given product by using the holders recorded in getView.
 */
package com.jh.qgp.goodsmine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.base.BaseQGPListViewActivity;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.secondskill.manager.SecondsKillNotifyManager;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsmine.DateComParator;
import com.jh.qgp.goodsmine.activity.MyPresellComdtyActivity;
import com.jh.qgp.goodsmine.dto.precell.PreSellResDTO;
import com.jh.qgp.goodsmine.event.CustomDigitalClockView;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.utils.TimeUtils;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
public class MyPresellComdtyAdapter extends BaseAdapter
{
    
    /**
     * The list shown on screen; getCount, getView and ChageData read it, and initData and the
     * countdown callback remove ended items from it.
     */
    private List<PreSellResDTO> preSellResDTO;
	
    private LayoutInflater inflater;
    
    private BaseQGPListViewActivity context;
    
    private int perWidth;
    
    private DateComParator dateComParator;
    
  /**
   * The manager receives the sorted notify list; in the single-argument constructor that list is
   * separate from preSellResDTO, so sorting it does not reorder the rows.
   */
  private SecondsKillNotifyManager<PreSellResDTO> manager;
    private List<PreSellResDTO> preSellResNotify;
  
    /**
     * This constructor sets no list; the notify list and manager start empty. getCount() is 0
     * until data arrives through setPreSellResDTO.
     */
    public MyPresellComdtyAdapter(BaseQGPListViewActivity context)
    {
        this.context = context;
        this.preSellResNotify = new ArrayList<PreSellResDTO>();
        this.dateComParator = new DateComParator();
        this.manager = new SecondsKillNotifyManager<PreSellResDTO>();
        if (null != context)
        {
            inflater = LayoutInflater.from(context);
            perWidth = initImageWidth();
        }
       
    }
    
    /**
     * This constructor stores the list directly. Unlike the other constructor, it does not filter
     * out ended sales.
     */
    public MyPresellComdtyAdapter(MyPresellComdtyActivity context, List<PreSellResDTO> preSellResDTO)
    {
        this.context = context;
        this.preSellResDTO = preSellResDTO;
        if (null != context)
        {
            inflater = LayoutInflater.from(context);
             perWidth = initImageWidth();
        }
        this.preSellResNotify = new ArrayList<PreSellResDTO>();
        this.dateComParator = new DateComParator();
        this.manager = new SecondsKillNotifyManager<PreSellResDTO>();
        if(null != preSellResDTO){
            // The notify list becomes the same object as the displayed list, so this sort also
            // reorders the rows.
            preSellResNotify = preSellResDTO;
            Collections.sort(preSellResNotify, dateComParator);
            manager.setNotifyData(preSellResNotify);
        }
      
    }
    
    public List<PreSellResDTO> getPreSellResDTO()
    {
        return preSellResDTO;
    }

    public void setPreSellResDTO(List<PreSellResDTO> preSellResDTO)
    {
         // Removes each item whose end time is at or before the server time, using the caller's
         // list iterator, so the caller's list shrinks too. An end time equal to the server time
         // is removed because the difference is 0.
         for(Iterator<PreSellResDTO> it = preSellResDTO.iterator(); it.hasNext();){
             PreSellResDTO dto = it.next();
             long serverTime = CoreApi.getInstance().getServerTime();
             Date endtime = dto.getFlashSaleEndTime();
             if (endtime.getTime() - serverTime  <= 0 ) {
                 it.remove();
             }
         }
         this.preSellResDTO = preSellResDTO;
         // Items are appended to the notify list, which keeps growing across calls, and only that
         // list is sorted; the displayed list keeps the caller's order.
         preSellResNotify.addAll(preSellResDTO);
         Collections.sort(preSellResNotify, dateComParator);
         manager.setNotifyData(preSellResNotify);
        
        
    } 

    @Override
    public int getCount()
    {
        // A null list counts as zero rows.
        return  null == preSellResDTO ? 0: preSellResDTO.size();
    }
    
    @Override
    public Object getItem(int position)
    {
       // Returns null for a null or empty list; otherwise an out-of-range position still throws
       // from get.
       return null == preSellResDTO ||preSellResDTO.size() == 0? null:preSellResDTO.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    public class ViewHodler
    {
        private ImageView image;
        
        private TextView name;
        
        private CustomDigitalClockView digital_clockview;
        
        private TextView price;
        
        private TextView time;
        
        private Button go;
        
        private PreSellResDTO item;
        
    }

    /**
     * One holder per inflated row, in creation order. ChageData looks up the holder bound to the
     * item.
     */
    private List<ViewHodler> hodlers = new ArrayList<ViewHodler>();


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
	    // A holder is created and recorded in hodlers only when a new row is inflated, so hodlers
	    // holds one entry per inflated row, not one per item.
	    ViewHodler vh;
	    if (convertView == null)
	    {
	        vh = new ViewHodler();
			hodlers.add(vh);
	        convertView = inflater.inflate(R.layout.qgp_listview_presell, null);
	        vh.image = (ImageView)convertView.findViewById(R.id.qgp_killlist_img);
	        vh.time = (TextView)convertView.findViewById(R.id.presell_time);
	        vh.name = (TextView)convertView.findViewById(R.id.qgp_killlist_name);
	        vh.price = (TextView)convertView.findViewById(R.id.presell_price);
	        vh.go = (Button)convertView.findViewById(R.id.presell_go);
	        vh.digital_clockview =
	            (CustomDigitalClockView)convertView.findViewById(R.id.digital_clockview);
	        // The clock's tag is set only at inflation, so a reused row keeps the position it was
	        // first created for.
	        vh.digital_clockview.setTag(position);
	        TextFontUtils.getThemeId(context, vh.price);
	        convertView.setTag(vh);
	    }
	    else
	    {
	        vh = (ViewHodler)convertView.getTag();
	    }
	    
	    // Reads the field directly, which is a different list from the local parameter of the same
	    // name in initData.
	    final PreSellResDTO preSellResDTO = this.preSellResDTO.get(position);
	    initData(preSellResDTO, vh);
	    return convertView;
    }
    
    private void initData(final PreSellResDTO preSellResDTO, final ViewHodler vh)
    {
        // Records which item the holder now shows; ChageData compares this reference to find the
        // row to refresh.
        vh.item = preSellResDTO;
    	ViewGroup.LayoutParams params = vh.image.getLayoutParams();
    	params.width = perWidth;
    	params.height = perWidth;
    	vh.image.setLayoutParams(params);
    	ImageLoader.load(context, vh.image, preSellResDTO.getComdtyPic(), R.drawable.qgp_back_def);
        String name = preSellResDTO.getComdtyName();
        double price = preSellResDTO.getPresellPrice();
        
        if (!TextUtils.isEmpty(name))
        {
            vh.name.setText(name);
        }
         // String.valueOf on a double always includes a decimal part, so a price of 99 shows as
         // 预约价：￥99.0.
         vh.price.setText("预约价："+ "￥" + String.valueOf(price));
         long compareServerTime = CoreApi.getInstance().getcompareServerTime();
         long serverTime = CoreApi.getInstance().getServerTime();
         Date starttime = preSellResDTO.getFlashSaleStartTime();
         Date endtime = preSellResDTO.getFlashSaleEndTime();
         TimeUtils.formatTime(endtime);
        
         // With a start of 10:00 and an end of 12:00, a server time of 11:00 gives a countdown
         // with a buy button, 12:00 or later removes the item, and 9:00 falls to the waiting
         // branch.
         if(serverTime - starttime.getTime() >= 0){// 当前时间在开始时间之后
             // 已经开始
        	 if(endtime.getTime() - serverTime > 0){// 结束时间大于服务器时间
        		 // 活动未结束
        		 vh.digital_clockview.setVisibility(View.VISIBLE);
                 vh.time.setVisibility(View.GONE);
                 // The countdown end is computed by subtracting the second server value,
                 // compareServerTime, from the end timestamp rather than by using serverTime.
                 vh.digital_clockview.setEndTime(endtime.getTime() - compareServerTime);
                 vh.digital_clockview.setClockListener(new CustomDigitalClockView.ClockListener() {

					@Override
					public void remainMinutesNotify(long remainSeconds) {

					}

					@Override
					public void timeEndNotify() {
						    
							 // When the countdown reaches zero, the captured item is removed, the
							 // list and footer are refreshed, and the no-data view is shown if
							 // nothing is left.
							 MyPresellComdtyAdapter.this.preSellResDTO.remove(preSellResDTO);
	                         MyPresellComdtyAdapter.this.notifyDataSetChanged();
	                         context.setFootView();
							if (DataUtils.isListEmpty(MyPresellComdtyAdapter.this.preSellResDTO)){
								   // 页面显示无数据提示
								context.ShowNoDataView(true,context.getResources().getString(R.string.qgp_data_list_null));
                            }
	                        
					}
				});
                // Restores the enabled look, because a reused row may still carry the waiting
                // state's text and colour.
                vh.go.setClickable(true);
                vh.go.setTextColor(Color.parseColor("#ffffff"));
                vh.go.setText("立即抢购");
                TextFontUtils.getThemeIdByBtn(context, vh.go);
                vh.go.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                    	GoodsTransInfo goodsTransInfo = new GoodsTransInfo(preSellResDTO.getComdtyId(), preSellResDTO.getComdtyName(), preSellResDTO.getAppId(), false);
						GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(context, goodsTransInfo);
                    }
                });
    		}else if(endtime.getTime() - serverTime <= 0){
    			// 活动结束
    			this.preSellResDTO.remove(preSellResDTO);
                // The ended item is removed while its row is being bound, and notifyDataSetChanged
                // then rebuilds the rows from the shorter list.
                MyPresellComdtyAdapter.this.notifyDataSetChanged();
    		}
        }else{
            // 未开始
        	vh.digital_clockview.setVisibility(View.GONE);
        	// Not-started rows show the formatted start time instead of a countdown and disable
        	// the button with the waiting background.
        	vh.time.setVisibility(View.VISIBLE);
            String starttimeStr = TimeUtils.formatTime(starttime);
            vh.time.setText("抢购时间:" + starttimeStr);
            vh.go.setClickable(false);
            vh.go.setBackground(context.getResources().getDrawable(R.drawable.qgp_presell_wait));
            vh.go.setText("等待抢购");
            vh.go.setTextColor(Color.parseColor("#999999"));
        }
        
       
         
    }
    
    /**
     * A quarter of the screen width after a 12dp margin: on a 1080 px screen where 12dp comes to
     * 36 px, (1080 - 36) / 4 = 261 px square.
     */
    public int initImageWidth()
    {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return (width - DensityUtil.dip2px(context, 12)) / 4;
	}

        /**
         * A third of the screen height after a 20dp margin, read from the same display.
         */
        public int initImageHeight()
        {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();
            return (height - DensityUtil.dip2px(context, 20)) / 3;
        }


    /**
     * 局部刷新图标数据
     */
    public void ChageData(String id, int first, int last) {
    	// Keeps the last index whose product id matches. If nothing matches, position stays 0, so
    	// item 0 is refreshed when 0 lies within the range.
    	int position = 0;
		for (int i = 0; i < preSellResDTO.size(); i++) {
			if (id.equals(preSellResDTO.get(i).getComdtyId())) {
				position = i;
			}
		}
        // Only a match inside the inclusive range first..last is rebound.
        if (position >= first && position <= last) {
            PreSellResDTO item = preSellResDTO.get(position);
            for (ViewHodler hodler : hodlers) {
                // The match is by object identity, so holders whose rows now show other items are
                // left alone.
                if (hodler.item == item) {
                    initData(item, hodler);
                }
            }
        }
	}
}
