/*
 * Runs start-up steps described by a StartUpConfig. For each Config entry it loads the named class
 * by reflection and creates an instance with the no-argument constructor. It then calls whichever
 * of startActivity, startService and startOtherMethor the entry's method string mentions, each
 * taking a Context. One shared instance holds the current configuration, and newInstance must be
 * called before getInstance returns anything but null. After the entries have run, a non-blocking
 * configuration also opens the activity named by the Format matched to the layoutType from
 * appId.xml.
 */
package com.jh.startpage.analytical;

import android.content.Context;
import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.startpage.analytical.model.Config;
import com.jh.startpage.analytical.model.StartUpConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * 启动配置分析处理类
 *
 */
public class StartUpControllerImpl implements IStartUpController {
	
	private StartUpConfig startUpConfig;
	/**
	 * Shared instance, created by the first newInstance call and reused after that.
	 */
	private static StartUpControllerImpl controller = null;
	
	private StartUpControllerImpl(StartUpConfig startUpConfig) {
		this.startUpConfig = startUpConfig;
	}
	
	/**
	 * The first call builds the instance. Later calls keep that same object and only swap its
	 * configuration, so every holder of the instance sees the newest config.
	 */
	public static StartUpControllerImpl newInstance(StartUpConfig startUpConfig){ 
		if(controller == null) {

			controller = new StartUpControllerImpl(startUpConfig);
		}else {

			controller.setStartUpConfig(startUpConfig);;
		}
		return controller;
	}

	private void setStartUpConfig(StartUpConfig startUpConfig) {
		this.startUpConfig = startUpConfig;
	}

	/**
	 * Returns null until newInstance has been called once.
	 */
	public static StartUpControllerImpl getInstance() {
		return controller == null ? null : controller;
	}
	@Override
	public void execute(Context context) throws ClassNotFoundException{
		if (startUpConfig == null) {
			return;
		}
		List<Config>configs = startUpConfig.getConfigs();
		for(Config config:configs){
			// Entries with an empty class name are skipped entirely.
			if(!"".equals(config.getClas())) {
				try {
					Class<?> clazz = Class.forName(config.getClas());
					if(clazz != null) {
						Object obj = clazz.newInstance();
						//执行配置方法
						if(config.getMethod().contains(StartUpControllerImpl.MethodEnum.startActivity.toString())) {
							executeMethod(obj,clazz,context,StartUpControllerImpl.MethodEnum.startActivity.toString());
						}
						if(config.getMethod().contains(StartUpControllerImpl.MethodEnum.startService.toString())) {
							executeMethod(obj,clazz,context,StartUpControllerImpl.MethodEnum.startService.toString());
						}
						if(config.getMethod().contains(StartUpControllerImpl.MethodEnum.startOtherMethor.toString())) {
							executeMethod(obj,clazz,context,StartUpControllerImpl.MethodEnum.startOtherMethor.toString());
						}
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					continue;
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				
			}
			
		}
		// The blocking flag is true when any entry was blocking. In that case the default activity
		// is left for the step code to start.
		if(!startUpConfig.isBlock()) {
			Intent intent = new Intent();
			// The layoutType value from appId.xml selects which Format entry supplies the activity
			// class name.
			HashMap<String, Format> formats=FormatConfigLoader.newInstance().getFormats();//获取格式转换配置信息
			String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");//读取appId.xml配置文件中的layouttype
			Format format=formats.get(layoutType);				//根据配置，得到读取配置中心应对应的格式转换信息

			String activity=format.getActivity();//格式换对象信息

			Class<?> clas= Class.forName(activity);
			intent.setClass(context, clas);

			context.startActivity(intent);
		}
	}
	
	/*
	 *反射执行对象的某个方法
	 */
	private void executeMethod(Object obj,Class<?> clazz,Context context,String IMethod){
		// Only methods declared on the class itself are found, not inherited ones, and each must
		// take exactly one Context parameter. Every reflection failure is printed and swallowed,
		// so one bad method does not stop the others. An InvocationTargetException wraps whatever
		// the called method threw.
		Method method = null;
		
		try {
			method = clazz.getDeclaredMethod(IMethod, Context.class);
			if(method != null) {
				method.invoke(obj, context);
			}
		} catch(IllegalArgumentException e){
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			
		} 
	}
	
	/**
	 * The constant names double as the method names looked up by reflection, so renaming a
	 * constant changes which method is called.
	 */
	public enum MethodEnum {
		startActivity,startService,startOtherMethor
	}
}
