/*
 * Binds the user's favourite shops into list rows, each with an icon, a name and a remove button.
 * The IBaseAdapter superclass holds the context and list, calls initViewHolder for new rows and
 * setView on every bind. Removal is forwarded through the listener set with
 * setDeleteOnClickListener.
 */
package com.jh.qgp.goodsmine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.framework.base.IBaseAdapter;
import com.jh.qgp.goodsmine.callback.IDeleteOnClickListener;
import com.jh.qgp.goodsmine.dto.MyCollectShopResDTO;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 我的收藏店铺
 *
 */
public class MyCollectShopAdapter extends IBaseAdapter<MyCollectShopResDTO>
{
    /**
     * Null until set, and then taps on the remove button are ignored.
     */
    private IDeleteOnClickListener deleteClickListener;
    
    public MyCollectShopAdapter(Context context, List<MyCollectShopResDTO> list)
    {
        super(context, list);
    }
    
    @Override
    public BaseViewHolder initViewHolder(View convertView)
    {
        // Caches the three row views; the inflated layout comes from initAdaperView.
        ViewHolder holder = new ViewHolder();
        holder.icon = (ImageView)convertView.findViewById(R.id.myCollectShopAdapter_icon);
        holder.name = (TextView)convertView.findViewById(R.id.myCollectShopAdapter_name);
        holder.btn = (ImageView)convertView.findViewById(R.id.myCollectShopAdapter_cb);
        
        return holder;
    }
    
    @Override
    public void setView(BaseViewHolder viewHolder, final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = (ViewHolder)viewHolder;
        // The item is captured as a final local so the click handler reports the app id of the
        // shop this row was bound to.
        final MyCollectShopResDTO myCollectShopResDTO = (MyCollectShopResDTO)getItem(position);
        // An empty shop name leaves the TextView unchanged rather than clearing it.
        if(!TextUtils.isEmpty(list.get(position).getAppName())){
        	holder.name.setText(list.get(position).getAppName());
        }
        ImageLoader.load(mContext,
        holder.icon,
        list.get(position).getAppIcon(),
        R.drawable.qgp_load_img_fail);
        // 移除收藏店铺
        holder.btn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (deleteClickListener != null)
                {
                    // Reports the view, the bound position and the shop's app id; removing the
                    // entry is left to the listener.
                    deleteClickListener.deleteOnClick(v, position, myCollectShopResDTO.getAppId());
                }
            }
        });
    }
    
    @Override
    public View initAdaperView(LayoutInflater layoutInflater, int position, ViewGroup parent)
    {
        return layoutInflater.inflate(R.layout.qgp_adapter_mycollectshop, null);
    }
    
    class ViewHolder extends BaseViewHolder
    {
        ImageView icon;
        TextView name;
        ImageView btn;
    }
    
    public void setDeleteOnClickListener(IDeleteOnClickListener iDeleteOnClickListener){
        this.deleteClickListener = iDeleteOnClickListener;
    }
}
