/*
 * Shows second-level categories as rows, each with a title and an inner grid of its third-level
 * categories. IBaseAdapter inflates rows through initAdaperView, builds holders with
 * initViewHolder and binds them with setView. Tapping a grid cell opens the goods list for that
 * third-level category, passing its name and id.
 */
package com.jh.qgp.goodssort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jh.framework.base.IBaseAdapter;
import com.jh.qgp.goodssort.dto.SecondCategory;
import com.jh.qgp.goodssort.dto.ThirdCategoryDTO;
import com.jh.qgp.goodssort.util.GoodsSortInterface;
import com.pelmedor.commonlib.R;

import java.util.List;

public class GoodsSortRightAdapter extends IBaseAdapter<SecondCategory> {

	public GoodsSortRightAdapter(Context context, List<SecondCategory> list) {
		super(context, list);
	}

	@Override
	public IBaseAdapter<SecondCategory>.BaseViewHolder initViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.secondSortName = (TextView) view.findViewById(R.id.qgp_second_sortname);
		viewHolder.gridview = (GridView) view.findViewById(R.id.qgp_goods_gridview);
		// The listener is set once per holder. It reads the item from the grid at click time, so
		// it follows whatever list the grid holds after the row is rebound.
		viewHolder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Object obj = parent.getItemAtPosition(position);
				// Items of any other type are ignored.
				if(obj!=null&&obj instanceof ThirdCategoryDTO){
					ThirdCategoryDTO cateInfo = (ThirdCategoryDTO)obj;
					GoodsSortInterface.startCategoryGoodsListActivity(mContext, cateInfo.getName(), cateInfo.getId());
				}
			}
		});
		return viewHolder;
	}

	@Override
	public void setView(IBaseAdapter<SecondCategory>.BaseViewHolder viewHolder, int position, View convertView, ViewGroup parent) {
		ViewHolder holder = (ViewHolder) viewHolder;
		SecondCategory dto= list.get(position);
		holder.secondSortName.setText(dto.getName());
		// The first bind creates the inner adapter. Later binds of a recycled row reuse it, swap
		// in the new category's list and notify it, so the grid redraws in place.
		if(holder.gridview.getAdapter()==null){
			holder.gridviewAdapter = new QGPSortGridViewAdapter(mContext,dto.getThirdCategory());	
			holder.gridview.setAdapter(holder.gridviewAdapter);
		}else{
			holder.gridviewAdapter.setThirdCategoryList(dto.getThirdCategory());
			holder.gridviewAdapter.notifyDataSetChanged();
		}
		
		
	}

	@Override
	public View initAdaperView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
		return layoutInflater.inflate(R.layout.qgp_sortright_listitem,null);
	}

	class ViewHolder extends IBaseAdapter<SecondCategory>.BaseViewHolder{
		TextView secondSortName;
		GridView gridview;
		QGPSortGridViewAdapter gridviewAdapter;
	}

}
