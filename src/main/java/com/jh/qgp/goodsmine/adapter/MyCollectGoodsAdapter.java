/*
 * Binds the user's favourite products into a grid of rows, each with a square picture, an optional
 * self-pickup badge, a sold-out or delisted label, the selling and struck-through market prices,
 * and a remove button. getContentView inflates or reuses a row, fills a ViewHolder and hands it to
 * setView, which reads the item at that position from the list filled by setAddListData.
 * getNullView builds a row whose content is hidden. Removal is not done here: taps are forwarded
 * to the listener set through setDeleteOnClickListener.
 */
package com.jh.qgp.goodsmine.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.qgp.base.BaseGridviewForFooterViewAdapter;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.goodsmine.callback.IDeleteOnClickListener;
import com.jh.qgp.goodsmine.dto.MyCollectGoodsResDTO;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏商品
 */
public class MyCollectGoodsAdapter extends BaseGridviewForFooterViewAdapter<MyCollectGoodsResDTO>
{
    
    // 图片默认宽，高
    private int perWidth;
    
    /**
     * The activity is used to inflate rows, read the screen width and apply the theme font, so the
     * constructor must set it before initImageWidth runs.
     */
    private Activity context;
    
    /**
     * Stays null until setDeleteOnClickListener is called; while it is null, taps on the remove
     * button do nothing.
     */
    private IDeleteOnClickListener deleteClickListener;
    
    /**
     * Taken from the most recently inflated row in getContentView, so setView can only show it
     * after at least one row has been inflated.
     */
    private RelativeLayout qgp_nocollection;
    
    public MyCollectGoodsAdapter(Activity context, List<MyCollectGoodsResDTO> list)
    {
        // setAddListData only touches the list, so it can run before the context is stored;
        // initImageWidth needs the context and therefore comes after it.
        this.setAddListData(list);
        this.context = context;
        perWidth = initImageWidth();
    }
    
    /**
     * Fills one row from the item at position, and shows the empty-collection layout instead when
     * the list is null.
     */
    public void setView(ViewHolder viewHolder, final int position, View convertView, ViewGroup parent)
    {
        if (null != list)
        {
            final MyCollectGoodsResDTO goodListResDTO = list.get(position);
            final ViewHolder holder = (ViewHolder)viewHolder;
            ViewGroup.LayoutParams params = holder.iv_icon.getLayoutParams();
            params.width = perWidth;
            params.height = perWidth;
            holder.iv_icon.setLayoutParams(params);
            // A self-take flag of 1 shows the badge and sizes it with the same params object as
            // the main picture; other values make it INVISIBLE, which keeps its space in the
            // layout.
            if (goodListResDTO.getIsEnableSelfTake() == 1)
            {
                holder.selfImage.setLayoutParams(params);
                ImageLoader.load(mContext, viewHolder.selfImage, BussinessInfoUtil.getSmallPic(), 0);
                viewHolder.selfImage.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.selfImage.setVisibility(View.INVISIBLE);
            }
            ImageLoader.load(AppSystem.getInstance().getContext(),
                holder.iv_icon,
                goodListResDTO.getPic(),
                R.drawable.qgp_load_img_fail);
            // The delisted check comes second, so it overrides: an item with stock 0 and state 1
            // shows 已下架, not 已售完. With neither condition the label stays empty and the view is
            // hidden.
            String developName = "";
            if (goodListResDTO.getStock() == 0)
            {
                developName = "已售完"; // 没库存
            }
            if (goodListResDTO.getState() == 1)
            {
                developName = "已下架";
            }
            if (TextUtils.isEmpty(developName))
            {
                viewHolder.tv_describe.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.tv_describe.setVisibility(View.VISIBLE);
                viewHolder.tv_describe.setText(developName);
            }
            holder.tv_name.setText(goodListResDTO.getName());
            holder.tv_privilege.setText("￥" + goodListResDTO.getRealPriceRemoveZero());
            // The market price is drawn struck through next to the real price; an empty value
            // hides the view instead.
            String market = goodListResDTO.getPriceRemoveZero();
            if (!TextUtils.isEmpty(market))
            {
                holder.tv_market.setText("￥" + market);
                holder.tv_market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else
            {
                holder.tv_market.setVisibility(View.GONE);
            }
            // 移除收藏商品
            holder.tv_Crowdfunding.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    if (deleteClickListener != null)
                    {
                        // Passes the clicked view, the position captured when the row was bound,
                        // and the product id, so the listener can remove both the server record
                        // and the row.
                        deleteClickListener.deleteOnClick(v, position, goodListResDTO.getId());
                    }
                }
            });
        }
        else
        {
            qgp_nocollection.setVisibility(View.VISIBLE);
        }
    }
    
    public View initAdaperView(LayoutInflater layoutInflater, int position, ViewGroup parent)
    {
        return layoutInflater.inflate(R.layout.qgp_adapter_mycollectgoods, null);
    }
    
    /**
     * Creates the list on first use and otherwise clears and refills it, copying initList's
     * elements so later changes to initList do not reach the adapter. ArrayList.addAll throws on a
     * null initList.
     */
    public void setAddListData(List<MyCollectGoodsResDTO> initList)
    {
        if (null == list)
        {
            list = new ArrayList<MyCollectGoodsResDTO>();
            list.addAll(initList);
        }
        else
        {
            list.clear();
            list.addAll(initList);
        }
    }
    
    /**
     * Caches the row's child views so a reused row skips the findViewById lookups; the check box
     * is looked up but never bound in setView.
     */
    class ViewHolder
    {
        ImageView iv_icon;
        
        TextView tv_name;
        
        TextView tv_describe;
        
        TextView tv_market, tv_privilege;
        
        ImageView tv_Crowdfunding;
        
        private ImageView selfImage;
        
        // 多选框
        public CheckBox mycollectgoodsadapter_cb;
    }
    
    @Override
    protected View getContentView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A row is inflated again when there is no view to reuse, when it has no tag, or when the
        // tag is not of the type the instanceof tests; otherwise its tag is cast back to a
        // ViewHolder.
        if (null == convertView || null == convertView.getTag()
            || !(convertView.getTag() instanceof MyPresellComdtyAdapter.ViewHodler))
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.qgp_adapter_mycollectgoods, null);
            holder = new ViewHolder();
            qgp_nocollection = (RelativeLayout)convertView.findViewById(R.id.qgp_nocollection);
            holder.mycollectgoodsadapter_cb =
                (CheckBox)convertView.findViewById(R.id.mycollectgoodsadapter_cb);
            holder.iv_icon = (ImageView)convertView.findViewById(R.id.iv_icon);
            holder.selfImage = (ImageView)convertView.findViewById(R.id.goodslist_image_selfmake);
            holder.tv_describe = (TextView)convertView.findViewById(R.id.tv_describe);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_market = (TextView)convertView.findViewById(R.id.tv_market);
            holder.tv_privilege = (TextView)convertView.findViewById(R.id.tv_privilege);
            holder.tv_Crowdfunding = (ImageView)convertView.findViewById(R.id.tv_Crowdfunding);
            // The theme colour for the price is applied once, when the row is created, not on
            // every bind.
            TextFontUtils.getThemeId(context, holder.tv_privilege);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        setView(holder, position, convertView, parent);
        return convertView;
    }
    
    @Override
    protected View getNullView(int position, View convertView, ViewGroup parent)
    {
        // Builds a row with its root hidden, after still sizing the picture to perWidth and
        // loading it with no URL, so only the failure drawable can appear.
        convertView = LayoutInflater.from(context).inflate(R.layout.qgp_adapter_mycollectgoods, null);
        
        ImageView image_perfer = (ImageView)convertView.findViewById(R.id.iv_icon);
        ViewGroup.LayoutParams params = image_perfer.getLayoutParams();
        params.width = perWidth;
        params.height = perWidth;
        image_perfer.setLayoutParams(params);
        ImageLoader.load((Activity)context, image_perfer, null, R.drawable.qgp_load_img_fail);
        View rootView = convertView.findViewById(R.id.root);
        rootView.setVisibility(View.GONE);
        return convertView;
    }
    
    /**
     * Half of the screen width after a 12dp margin: on a 1080 px screen where 12dp comes to 36 px,
     * (1080 - 36) / 2 = 522 px per picture.
     */
    private int initImageWidth()
    {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return (width - DensityUtil.dip2px(context, 12)) / 2;
    }
    
    public void setDeleteOnClickListener(IDeleteOnClickListener iDeleteOnClickListener)
    {
        this.deleteClickListener = iDeleteOnClickListener;
    }
}
