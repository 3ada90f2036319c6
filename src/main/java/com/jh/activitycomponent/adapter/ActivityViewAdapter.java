/*
 * Feeds ActivityViewDto rows to an Android list, taking layout and binding from the
 * ShowType4LayoutConfigure registry. A row's showForm is its view type and selects an EachMaped
 * entry. That entry's template class builds a fresh row view by reflection, and its act-type map
 * picks the binder class that fills the view's tag with the row. Binders are created once per
 * class and reused from actTypeBind. Call setExpandListener before rows are first drawn, since the
 * listener reaches a template only when a new view is built.
 */
package com.jh.activitycomponent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jh.activitycomponent.configure.ShowType4LayoutConfigure;
import com.jh.activitycomponent.dto.EachMaped;
import com.jh.activitycomponentinterface.callback.IJHExpandListener;
import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.activitycomponentinterface.interfaces.IBindItemData;
import com.jh.activitycomponentinterface.interfaces.IShowTem;

import java.util.HashMap;
import java.util.List;

public class ActivityViewAdapter extends BaseAdapter {
	
	private List<ActivityViewDto> datas;
	private Context context;
	private HashMap<Class<? extends IShowTem> , IShowTem> actTmp;
	private HashMap<Class<? extends IBindItemData> , IBindItemData> actTypeBind;
	private HashMap<Integer, EachMaped> filterMap;
	private IJHExpandListener expandListener;

	@SuppressLint("UseSparseArrays")
	public ActivityViewAdapter(Context context, List<ActivityViewDto> dataList) {
		super();
		this.datas = dataList;
		this.context = context;
		filterMap = ShowType4LayoutConfigure.getInstance().getFilterMap();
		actTmp = new HashMap<>();
		actTypeBind = new HashMap<>();
	}

	@Override
	public int getCount() {
		return datas != null?datas.size():0;
	}

	@Override
	public Object getItem(int position) {
		return datas != null?datas.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public int getItemViewType(int position) {
		if (datas != null) {
			ActivityViewDto activityViewDto = datas.get(position);
			if (activityViewDto != null) {
				return  activityViewDto.getShowForm();
			}
		}
		// A missing list or a null row falls back to type 0, the commercial form.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Each getItemViewType result must lie between 0 and this count minus one, so with the two
		// configured forms showForm must be 0 or 1.
		return filterMap != null ? filterMap.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ActivityViewDto activityViewDto = datas.get(position);
			
			int ShowType = getItemViewType(position); 
			if (convertView == null) {
				IShowTem iShowTem = actTmp.get(ShowType);
				if (iShowTem == null) {
					Class<? extends IShowTem> cls = filterMap.get(ShowType).getIshowTem();
					iShowTem = cls.newInstance();
					actTmp.put(cls, iShowTem);
				}
				iShowTem.setExpandListener(expandListener);
				View view = iShowTem.getView(context);
				convertView = view;
			}
			// This runs for recycled views as well, so every shown row is rebound with its own
			// data.
			Class<? extends IBindItemData> bindCls = filterMap.get(ShowType).getActType_bindCls().get(activityViewDto.getActType());
			IBindItemData bindItemData = actTypeBind.get(bindCls);
			if (bindItemData == null) {
				bindItemData = bindCls.newInstance();
				actTypeBind.put(bindCls, bindItemData);
			}
			bindItemData.bindData(convertView.getTag(), activityViewDto , position);
		} catch (InstantiationException e) {
			// After a reflection failure the view is returned without binding, and it is null if
			// none was built.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public void setExpandListener(IJHExpandListener expandListener){
		this.expandListener = expandListener;
		
	}
}
