/*
 * Shows order and product notifications as rows of content and creation time. Tapping a row
 * dispatches on the message code to a product detail page, an order detail web page, the comment
 * list or the presale list. The adapter keeps the caller's list object, and clean empties that
 * shared list and refreshes the view.
 */
package com.jh.qgp.goodsmine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsmine.MineInterface;
import com.jh.qgp.goodsmine.activity.MyCommentActivity;
import com.jh.qgp.message.dto.OrderMsgDTO;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter
{
    private List<OrderMsgDTO> data;
    
    private Context mContext;
    
    public MyMessageAdapter(Context context, List<OrderMsgDTO> data)
    {
        this.mContext = context;
        // Keeps the caller's list object rather than a copy, so clean and any outside changes act
        // on the same list.
        this.data = data;
    }
    
    @Override
    public int getCount()
    {
        // Returns the list size; a null list is not handled and throws here.
        return data.size() > 0 ? data.size() : 0;
    }
    
    /**
     * Empties the shared list and redraws, leaving the list with no rows.
     */
    public void clean()
    {
        this.data.clear();
        notifyDataSetChanged();
    }
    
    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // Row ids are just positions, so they change whenever items are removed.
        return position;
    }
    
    static class ViewHolder
    {
        TextView time;
        
        TextView info;
        
        RelativeLayout messagelayout;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        
        // Reuses the tagged ViewHolder when a recycled row is given, and inflates a new row
        // otherwise.
        OrderMsgDTO info = (OrderMsgDTO)this.data.get(position);
        ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qgp_mymessage_item, null);
            viewHolder = new ViewHolder();
            viewHolder.info = (TextView)convertView.findViewById(R.id.info);
            viewHolder.time = (TextView)convertView.findViewById(R.id.time);
            viewHolder.messagelayout =
                (RelativeLayout)convertView.findViewById(R.id.messagelayout);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.info.setText(info.getContent());
        viewHolder.time.setText(info.getCreatetime());
        // A new listener is attached on every bind, so a recycled row always acts on the message
        // it currently shows.
        viewHolder.messagelayout.setOnClickListener(new OnButtondelkListener(info));
        return convertView;
    }
    
    /**
     * Handles a tap on one message by comparing its code with fixed strings; any code not listed
     * does nothing.
     */
    class OnButtondelkListener implements View.OnClickListener
    {
        OrderMsgDTO info;
        
        public OnButtondelkListener(OrderMsgDTO info)
        {
            this.info = info;
        }
        
        @Override
        public void onClick(View v)
        {
            String Code = info.getCode();
            
            // For product messages the order id field holds the product id, combined with the
            // activity id and the current app id.
            if ("BTP001".equals(Code))
            {
                // 商品详情
                String id = info.getOrderid();
                GoodsTransInfo goodsTransInfo = new GoodsTransInfo();
                goodsTransInfo.setActId(info.getActid());
                goodsTransInfo.setCommodityId(id);
                goodsTransInfo.setCommodityAppId(AppSystem.getInstance().getAppId());
                GoodsShowInterfaceImpl.getInstance()
                    .gotoGoodsDetailActivity(mContext, goodsTransInfo);
            }
            else if ("BTP002".equals(Code))
            {
                // 商品订单详情
                String id = info.getOrderid();
                // Builds the order detail page URL from the base address, the order id, the
                // current user id and the app id, plus the fixed SrcType and ProductType
                // parameters, then opens it in a web view titled 我的订单.
                String url = HttpUtils.getUrlBaseBtp() + "Mobile/MyOrderDetail?orderId="
                    + id + "&userId=" + ContextDTO.getCurrentUserId() + "&appId="
                    + AppSystem.getInstance().getAppId() + "&SrcType=40&ProductType=appcjzy";
                GoToWebviewUtil.goToWebview(mContext, url, "我的订单");
            }
            else if ("BTP003".equals(Code))
            {
                // Starts an Intent carrying the order id and a state of -1 as extras; no target
                // class or action is set on it.
                String id = info.getOrderid();
                Intent intent = new Intent();
                intent.putExtra("orderId", id);
                intent.putExtra("state", -1);
                mContext.startActivity(intent);
            }
            else if ("BTP004".equals(Code))
            {
                // Opens the comment list; this message carries no id that the handler uses.
                Intent intent = new Intent();
                intent.setClass(mContext, MyCommentActivity.class);
                mContext.startActivity(intent);
            }
            else if ("ZPHNotice".equals(Code))
            {
                // 预售商品 通知
                MineInterface.startMyPresellComdtyActivty(mContext);
            }
            
        }
    }
}
