/*
 * Finds an implementation object by component name, interface name and type key in a two-level
 * map, and creates it by reflection. parseImplerXml queues a background parse task. getImpl first
 * waits for that task to finish and then reads the map, which intImplerConfig fills one component
 * at a time.
 */
package com.jh.component.getImpl;

import com.jh.app.taskcontrol.JHTaskExecutor;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 取得实现类控制类
 */
public class ImplerControl {

	private static ImplerControl instance;

	@SuppressWarnings("unchecked")
	public <T> T getImpl(String ComponentName, String interfaceName,
			String implType) {
		Object o = null;
		
		// 等待配置解析任务完成
		if (task != null) {
			synchronized (ImplerControl.class) {
				// Checked again inside the lock so only the first caller waits on the task and
				// clears it; callers queued on the lock then find it null and skip the wait.
				if (task != null) {
					task.unFinishedBlock();
					task = null;
				}
			}
		}
		

		try {
			if (ComponentMap != null && ComponentMap.containsKey(ComponentName)) {

				HashMap<String, Impler> implers = ComponentMap
						.get(ComponentName);

				if (implers.containsKey(interfaceName)) {

					Impler impler = implers.get(interfaceName);

					if (interfaceName.equals(impler.getInterfaceName())) {
						HashMap<String, Impl> Impls = impler.getImplers();

						Impl impl = null;

						// A null type selects the "default" entry; otherwise the type string
						// itself is the key.
						if (implType == null && Impls.containsKey("default")) {
							impl = Impls.get("default");
						} else if (Impls.containsKey(implType)) {
							impl = Impls.get(implType);
						}

						String constructionMethod = impl
								.getConstructionMethod();

						String implement = impl.getImplement();
						// An empty construction method means the no-argument constructor is used.
						// Otherwise the named no-argument declared method is invoked with the
						// Class object as receiver, which is ignored for a static method.
						if (constructionMethod.equals("")) {
							o = Class.forName(implement).newInstance();
						} else {
							Class<?> c = Class.forName(implement);
							Method method = c
									.getDeclaredMethod(constructionMethod);
							o = method.invoke(c);
						}
					}

				}
			}
		} catch (Exception e) {
			// Any failure, including a lookup that matches no entry, is printed here and the
			// method returns null.
			e.printStackTrace();
		}

		return (T) o;
	}

	
	private HashMap<String, HashMap<String, Impler>> ComponentMap = new HashMap<String, HashMap<String, Impler>>();
	private ImplerControl() {
		
	}
	/**
	 * Marked volatile so the unlocked read in getImpl sees both the write from parseImplerXml and
	 * the later clearing.
	 */
	private volatile ParseComponentXmlTask task;
	

	public static ImplerControl getInstance() {
		if (instance == null) {
			instance = new ImplerControl();
		}
		return instance;
	}

	
	public void parseImplerXml() {
	    this.task = new ParseComponentXmlTask();
			JHTaskExecutor.getInstance().addTask(task);
	}
	

	protected void intImplerConfig(String ComponentName,
			HashMap<String, Impler> implers) {
		if (ComponentMap != null) {
			// A later call for the same component name replaces that component's earlier map.
			ComponentMap.put(ComponentName, implers);
		}

	}



}
