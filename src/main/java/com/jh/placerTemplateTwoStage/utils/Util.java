package com.jh.placerTemplateTwoStage.utils;

import android.content.Context;
import android.content.Intent;

import com.jh.app.util.BaseToastV;
import com.jh.commercia.event.RedPointEvent;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.menu.view.linear.INotifyRedPoint;
import com.jh.persistence.file.FileUtil;
import com.jh.placerTemplate.activity.RectangleContentActivity;
import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplateTwoStage.activity.RectangleTwoStageActivity;
import com.jh.placerTemplateTwoStage.analytical.layout.LayoutConfigLoader;
import com.jh.placerTemplateTwoStage.analytical.layout.LayoutControllerImpl;
import com.jh.templateinterface.interfaces.INoRead;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.PartDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.moremenu.MoreMenuActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Util {
	public static void goRectangleTwoStage(Context context , String oneColum){
		LayoutControllerImpl layoutControllerImpl = LayoutControllerImpl.getInstance();
		ArrayList<Container> containers = null;
		if(layoutControllerImpl!=null){
			containers = layoutControllerImpl.getLayout(oneColum);
		}
		
		HashMap<String,JHMenuItem> mainMenu = MenuControllerImpl.getInstance().getMainMenu();
		JHMenuItem jhMenuItem = mainMenu.get(oneColum);
		if(containers==null){
			MoreMenuActivity.StartMoreMenuActivity(context , jhMenuItem.getName(), jhMenuItem.getId(), RectangleContentActivity.class);
		}else{
			Intent intent = new Intent(context , RectangleTwoStageActivity.class);
			intent.putExtra("oneColum", oneColum);
			context.startActivity(intent);
		}
	}

    public static void refreshRedPoint(String oneColum) {
    }
	
	private static int getRedPointNum(JHMenuItem jhMenuItem){
		int num = 0;
		String oneColum = jhMenuItem.getId();
		ArrayList<JHMenuItem> menuItems = getJHMenuItems(oneColum);
		if(menuItems!=null){
			for (JHMenuItem childItem : menuItems) {
				String business = null;
				if(childItem!=null){
					String itemBusiness = childItem.getBusiness();
					if(itemBusiness.contains("NewsColumn")){
						business="NewsColumn";
					}
				}
				if(business!=null){
		        	INoRead iNoRead = (INoRead) ImplerControl.getInstance().getImpl(business, "INoRead", null);
		        	if(iNoRead!=null){
		        		int noReadCount = iNoRead.getNoReadByLevelTwo(getListenerID(childItem.getId()));
		        		num+=noReadCount;
		        	}
				}
			}
		}
		return num;
	}
	
	private static ArrayList<JHMenuItem> getJHMenuItems(String oneColum){
		ArrayList<JHMenuItem> list = null;
		ArrayList<Container> containers = LayoutControllerImpl.getInstance().getLayout(oneColum);
		if(containers!=null){
			ArrayList<Widget> widgets = new ArrayList<Widget>();
			for (Container container : containers) {
				widgets.addAll(getJHMenuItems(container));
			}
			list = new ArrayList<JHMenuItem>();
			for (Widget widget : widgets) {
				JHMenuItem jhMenuItem = MenuControllerImpl.getInstance().getJHMenuItem(widget.id);
				if(jhMenuItem!=null){
					list.add(jhMenuItem);
				}
				
			}
		}
		return list;
	}
	
	private static ArrayList<Widget> getJHMenuItems(Container container){
    	ArrayList<Object> elements = container.elements;
    	ArrayList<Widget> widgets = new ArrayList<Widget>();
    	for (Object object : elements) {
			if(object instanceof Container){
				widgets.addAll(getJHMenuItems((Container)object));
			}
			if(object instanceof Widget){
				widgets.addAll(getWidgets((Widget)object));
			}
		}
    	return widgets;
    }
	
	private static ArrayList<Widget> getWidgets(Widget widget){
    	ArrayList<Widget> widgets = widget.elements;
    	ArrayList<Widget> allWidgets = null;
    	if(widgets.size()==0){
    		allWidgets = new ArrayList<Widget>();
            allWidgets.add(widget);
    	}else{
    		allWidgets = new ArrayList<Widget>();
        	for (Widget child : widgets) {
        		allWidgets.addAll(getWidgets(child));
    		}
        	allWidgets.add(widget);
    	}
    	return allWidgets;
    }
	
	private static String getListenerID(String widgetID) {
		HashMap<String, JHMenuItem> m = MenuControllerImpl.getInstance().getMainMenu();
		JHMenuItem i = null;
		if (m != null && m.containsKey(widgetID)) {
			i = m.get(widgetID);
		}
		if (i != null) {
			try {
				PartDTO partDto = (PartDTO) GsonUtil.parseMessage(
						i.getExtended(), PartDTO.class);
				return partDto.getPartId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void showToastString(String str){
		BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(str);
	}
	
	public static void updateLayoutTwoStageCache(){
		FileUtil.copyFile(AppSystem.getInstance().getContext().getFilesDir() + "/Layout_two_stage_old.xml" , AppSystem.getInstance().getContext().getFilesDir()+"/Layout_two_stage_.xml");
		File Layout_two_stage_fileLayout = new File(AppSystem.getInstance().getContext().getFilesDir()+"/Layout_two_stage_.xml");
        if (Layout_two_stage_fileLayout.exists()) {
            LayoutConfigLoader.newInstance().pase(Layout_two_stage_fileLayout);
        }
	}

    public static void addRedPointListener(String widgetId, INotifyRedPoint iNotifyRedPoint) {
        
    }

    public static RedPointEvent getTemplateStageTwoRedPointNum(RedPointEvent event, JHMenuItem jhMenuItem) {
        return event;
    }
}
