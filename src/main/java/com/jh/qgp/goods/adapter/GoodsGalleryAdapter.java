/*
 * Feeds product detail pictures into a gallery, one Fresco SimpleDraweeView per picture. The base
 * IBaseAdapter owns the list; initAdaperView inflates each item, initViewHolder keeps its image
 * view and setView loads the picture.
 */
package com.jh.qgp.goods.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.framework.base.IBaseAdapter;
import com.jh.qgp.goods.dto.MyPictures;
import com.pelmedor.commonlib.R;

import java.util.List;

public class GoodsGalleryAdapter extends IBaseAdapter<MyPictures> {

	public GoodsGalleryAdapter(Context context, List<MyPictures> list) {
		super(context, list);
	}

	@Override
	public BaseViewHolder initViewHolder(View view) {
		ViewHolder  viewHolder = new ViewHolder();
		viewHolder.imageView = (SimpleDraweeView) view.findViewById(R.id.gallery_item);
		return viewHolder;
	}

	@Override
	public void setView(BaseViewHolder baseViewHolder, int position, View convertView, ViewGroup parent) {
		 ViewHolder viewHolder = (ViewHolder)baseViewHolder;
		 // The stored picture path is parsed as a URI and handed to Fresco, which fetches and
		 // shows it.
		 Uri uri = Uri.parse(list.get(position).getPicturesPath()); 
		 viewHolder.imageView.setImageURI(uri);
	}

	@Override
	public View initAdaperView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
		// Inflating against the parent without attaching keeps the layout parameters declared in
		// the item layout.
		return layoutInflater.inflate(R.layout.qgp_goodsdetail_gallery_item, parent, false);
	}
	
	
	class ViewHolder extends BaseViewHolder{
		SimpleDraweeView imageView;
	}
	
	

	

}
