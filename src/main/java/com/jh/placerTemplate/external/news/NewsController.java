package com.jh.placerTemplate.external.news;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.event.StopRefreshEvent;
import com.jh.placerTemplate.event.UpdateViewEvent;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;
import com.jh.templateinterface.event.LevelOneRepEvent;
import com.jh.templateinterface.event.LevelOneReqEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 头条数据控制器 单例
 */
public class NewsController {
	
	/**
	 * Lazily created singleton without locking, so getInstance is expected on one thread;
	 * registration with the event bus happens once at creation.
	 */
	private static NewsController mNewsController;
	
	private Map<String, SideiItemDto> map = new HashMap<String, SideiItemDto>();
	
	private Handler handler;
	
	private NewsController () {
		// The Handler binds to the looper of the thread that first calls getInstance.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				EventControler.getDefault().post(new LevelOneReqEvent("", 0));
			}
		};
	}
	
	public static NewsController getInstance(){
		if (mNewsController == null) {
			mNewsController = new NewsController();
			EventControler.getDefault().register(mNewsController);
		}
		return mNewsController;
	}
	
	/**
	 * 一级标题数据响应
	 */
	public void onEventAsync(LevelOneRepEvent event){
		controlMenu(event.getList());
	}
	
	/**
	 * Debounce: repeated calls within 10 ms collapse into a single LevelOneReqEvent.
	 */
	public void getNewsData(){
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 10);
	}
	
	/**
	 * 处理一级头条数据
	 */
	private synchronized void controlMenu(List<SideiItemDto> list){
		
		List<SideiItemDto> listDto = new ArrayList<SideiItemDto>();
		// Copied so the caller's list may change while the map is rebuilt.
		listDto.addAll(list);
		
		map.clear();
		for (int i = 0; i < listDto.size(); i++) {
			SideiItemDto dto = listDto.get(i);
			// Later entries with the same partId replace earlier ones.
			map.put(dto.getPartId(), dto);
		}
		
		Map<String, RedDotNumModel> redMap = new HashMap<String, RedDotNumModel>();
		MenuControllerImpl instance = MenuControllerImpl.getInstance();
		if (instance != null) {
			List<JHMenuItem> menuItems = instance.getMenuItems();
			for (JHMenuItem jhMenuItem : menuItems) {
                // Throws if an item has null extended; items without parseable JSON or partId are
                // not news items and stay uncancelled.
                String extended = jhMenuItem.getExtended().trim();
                SideiItemDto dto = null;
                try {
                    dto = GsonUtil.fromJson(extended, SideiItemDto.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(dto == null || TextUtils.isEmpty(dto.getPartId())){
                    jhMenuItem.setNewsCancel(false);
                    continue;
                }

                SideiItemDto itemDto = map.get(dto.getPartId());
                RedDotNumModel numModel = new RedDotNumModel();
                // Example: server returns partId A with 3 unread; the menu item for A gets the
                // fresh JSON and a red dot of 3, while an item for missing partId B is cancelled
                // with 0.
                if(itemDto != null) {
                    jhMenuItem.setNewsCancel(false);
                    String json = GsonUtil.format(itemDto);
                    jhMenuItem.setExtended(json);
                    numModel.setNum(itemDto.getNoReadCount());
                    redMap.put(dto.getPartId(), numModel);
                }else {
                    jhMenuItem.setNewsCancel(true);

                    numModel.setNum(0);
                    redMap.put(dto.getPartId(), numModel);
                }
			}
						
			// Stop-refresh and view-update are posted only when the menu controller exists.
			RedDotDataManager.getInstance().saveRedNum(redMap, "news");
			
			StopRefreshEvent event = new StopRefreshEvent();
			event.setRefreshType(1);
			EventControler.getDefault().post(event);
			
			UpdateViewEvent uEvent = new UpdateViewEvent();
			EventControler.getDefault().post(uEvent);
		}
	}

}
