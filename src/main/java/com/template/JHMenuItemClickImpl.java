/*
 * Handles a menu-item click by choosing a path from the item's business name. News items are
 * re-parsed into a SideiItemDto and passed to SideiItemDtoClickImpl. "NewsColumnTwo" items open a
 * second-level column screen: the item's extended JSON gives a PartDTO, and the parent's part list
 * is looked up in the local cache under the selected city code. If the clicked part is cached, the
 * activity starts at once; otherwise a task on the shared ConcurrenceExcutor fetches and stores
 * the parent's part list and news, then starts it. The context field is set on every click and is
 * read later by that task's success callback.
 */
package com.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.news.v4.HomeSharedPrefreshUtil;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.news.v4.LoadMoreNewsTask;
import com.jh.news.v4.PartListDBHelper;
import com.jh.news.v4.PartListDTO;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.PartDTO;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class JHMenuItemClickImpl{
	private Activity context;
	SideiItemDtoClickImpl sideiItemDtoClickImpl = null;
	private ConcurrenceExcutor concurrenceExcutor = ConcurrenceExcutor.getInstance();
	
	public JHMenuItemClickImpl(){
		sideiItemDtoClickImpl = new SideiItemDtoClickImpl();
	}
	
	/**
	 * Returns false only for an unrecognised business name. Both handled branches return true even
	 * when nothing is started, for example when the parent column is missing from the level-one
	 * table.
	 */
	public boolean executeClickEvent(ClickEvent data) {
		
		// Kept in a field because the background task's success callback can run after this method
		// returns; the next click overwrites it.
		context = data.getContext();
		JHMenuItem jhMenuItem = (JHMenuItem)data.getObject();
		
		if(jhMenuItem.getBusiness().equals(NewsConstants.NEWS_COMPONENT_NAME)){
			if(sideiItemDtoClickImpl != null){
				// The extended JSON is re-parsed as a SideiItemDto and replaces the event's
				// payload, so the delegate receives the same event object carrying a different
				// payload type.
				SideiItemDto sideiItemDto = GsonUtil.parseMessage(jhMenuItem.getExtended(), SideiItemDto.class);
				sideiItemDto.setComponentName(jhMenuItem.getBusiness());
				data.setObject(sideiItemDto);
				sideiItemDtoClickImpl.executeClickEvent(data);
			}
		}else if(jhMenuItem.getBusiness().equals("NewsColumnTwo")){
			// Stays empty when the LBS component is not available or has no selected city; the
			// cache lookup and the server request then both use an empty city code.
			String cityCode = "";
			String extended = jhMenuItem.getExtended();
			
			ILBSInterfaceManager mLbsManager = (ILBSInterfaceManager) ImplerControl.getInstance().getImpl(
					"lbscomponent", "ILBSInterfaceManager", null);
			CityInfoDto cityInfo = null;
			if (mLbsManager != null) {
				cityInfo = mLbsManager.getSelectCityManager()
						.getSelectCity();
				
			}
			if (cityInfo != null) {
				cityCode = cityInfo.getCode();
			}
			String lbsCode = cityCode;
			
			PartDTO partDto = GsonUtil.parseMessage(extended,PartDTO.class);
			String parentId = partDto.getParentId();
			
			// Cached part lists are looked up by parent id together with city code, so a list
			// cached for another city is not a hit.
			PartListDTO partListDTO = PartListDBHelper.getInstance().getPartListDTO(partDto.getParentId(),lbsCode);
			boolean isTurnInCache = false;
			com.jh.news.v4.PartDTO partInCache = null;
			if(partListDTO != null && partListDTO.getPartList() != null){
				for (com.jh.news.v4.PartDTO partTmp : partListDTO.getPartList()) {
					if(partTmp.getPartId().equals(partDto.getPartId())){
						isTurnInCache = true;
						partInCache = partTmp;
						break;
					}
				}
			}
			int orderStatus = 0;
			SideiItemDto sideiItemDtoCache = null;
			// The level-one column whose part id equals the parent id supplies the order status
			// that is sent as the part type. If no such column exists, neither navigation branch
			// below runs.
			List<SideiItemDto>  listData = OneLevelColumnHelper.getInstance().select();
			if(listData != null && listData.size() > 0){
				for (SideiItemDto sideiItemDto : listData) {
					if(sideiItemDto.getPartId().equals(parentId)){
						sideiItemDtoCache = sideiItemDto;
						orderStatus = sideiItemDto.getOrderStatus();
						sideiItemDto.isIsContributor();
						break;
					}
				}
			}
			int partType = orderStatus;
			// Part missing from the cache but parent column known: fetch, store and then navigate.
			// Part cached and parent known: navigate directly.
			if((!isTurnInCache&&sideiItemDtoCache != null)){
				concurrenceExcutor.addTask(new BaseTask(){
					private PartListDTO mPartListDTO;
					@Override
					public void doTask() throws JHException {
						try {
							// Runs on the executor; any exception thrown while fetching or storing
							// is rethrown as a JHException.
							mPartListDTO = HttpRequestUtil.getPartListDTO(parentId, partType, lbsCode);
							// When the returned paperId is null or matches one of the checked
							// blank values, it is set to the parent id before the list is stored.
							if(mPartListDTO != null 
									&&(mPartListDTO.getPaperId() == null
									||mPartListDTO.getPaperId().equalsIgnoreCase("")
									||mPartListDTO.getPaperId().equalsIgnoreCase("00000000-0000-0000-0000-000000000000"))
									){
								mPartListDTO.setPaperId(parentId); //PartLIst里面的paperId跟一级栏目的PartId是一样的
							}
							if(mPartListDTO != null){
								PartListDBHelper.getInstance().insertPartList(mPartListDTO);
								// Only the first part's news is stored. Its hot-spot list is
								// stored when hasTurnNews accepts it and is otherwise replaced
								// with an empty list.
								if(mPartListDTO.getPartList() != null && mPartListDTO.getPartList().size() > 0){
									com.jh.news.v4.PartDTO part = mPartListDTO.getPartList().get(0);
									boolean result = LoadMoreNewsTask.hasTurnNews(part.getHotSpot());
									if(result){
										PartListDBHelper.getInstance().insertHotNewsIntoPart(part.getHotSpot(), part.getPartId(), lbsCode);
									}else{
										part.setHotSpot(new ArrayList<>());
									}
									PartListDBHelper.getInstance().insertNewsIntoPart(part.getDefaultNews(), part.getPartId(), lbsCode);
								}
								// Records the server's modify time for this parent id, in
								// milliseconds.
								if (mPartListDTO.getModifyTime() != null) {
									HomeSharedPrefreshUtil.getInstance().setLastModifyTime(parentId, mPartListDTO.getModifyTime().getTime());
								}
							}
						} catch (Exception e) {
							throw new JHException();
						}
					}
					public void fail(String error) {
						super.fail(error);
					}
					// Starts the column screen with the same extras as the cached path: the raw
					// extended JSON under "fragment$", the part name as title, and the news
					// component name.
					public void success() {
						super.success();
						Intent intent  = new Intent(context,data.getClas());
						intent.putExtra("fragment$",extended);
						intent.putExtra("title", partDto.getPartName());
						intent.putExtra("componentName", NewsConstants.NEWS_COMPONENT_NAME);
						context.startActivity(intent);
					}
				});
				
			}else if(isTurnInCache&&sideiItemDtoCache != null){
				Intent intent  = new Intent(context,data.getClas());
				intent.putExtra("fragment$",extended);
				intent.putExtra("title", partDto.getPartName());
				intent.putExtra("componentName", NewsConstants.NEWS_COMPONENT_NAME);
				context.startActivity(intent);
			}
		}else{
			return false;
		}
		return true; 
	}

	private void showToastString(Context context, String toastStr) {
		BaseToastV.getInstance(context).showToastShort(toastStr);
	}
}
