/*
 * Routes incoming socket messages to configured processor classes and starts configured components
 * when the app launches. getInstance builds a single instance from parsed configuration. That
 * instance holds the component and processor lists that both message paths and initApp read. Each
 * handleMessage overload picks the matching processors and hands each one a packet of the messages
 * it claims, through a reflective call to a handleMessage method. Both overloads end by
 * acknowledging the packet when reback is "1" and destroying it through the native socket API.
 * initApp reads the static instance, so getInstance must have run before it.
 */
package com.jh.component;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessageClient;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.component.format.FormatConfigLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.log.Logger;
import com.jh.socketc.jni_socket_api;
import com.jh.util.GsonUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Configuration extends DefaultMessageHandler implements AppInit {

	/**
	 * Created inside getInstance, so the error logging in handleMessage depends on getInstance
	 * having been called first.
	 */
	private static Logger upLoadLog;
	/**
	 * Snapshot of the inputs of the latest packed handleMessage call; each call overwrites it, and
	 * it is serialized into the log if processing throws.
	 */
	private uploadError uploadError;

	private List<Component> components = new ArrayList<Component>();
	private List<MessageProcessor> messageProcessors = new ArrayList<MessageProcessor>();
	private static Configuration instance;
	private boolean backPack = false;

	/**
	 * Double-checked locking: the first caller parses the impler XML, then takes the instance that
	 * ComponentLoaderNew.parse builds; later calls return that same object and ignore their
	 * argument.
	 */
	public static Configuration getInstance(Context application) {
		if (null == instance) {
			synchronized (Configuration.class) {
				if (null == instance) {
					ImplerControl.getInstance().parseImplerXml();
					instance = ComponentLoaderNew.parse(application);
					 upLoadLog = Logger.getLogger(Configuration.class,"PublicComponent");
				}
			}
		}
		return instance;
	}

	/**
	 * 获得所有配置component
	 * 
	 * @return the components
	 */
	public List<Component> getComponents() {
		return components;
	}

	/**
	 * 设置所有配置component
	 * 
	 * @param components
	 *            the components to set
	 */
	public void setComponents(List<Component> components) {
		this.components = components;
	}

	/**
	 * 获取配置的消息processor
	 * 
	 * @return the messageProcessors
	 */
	public List<MessageProcessor> getMessageProcessors() {
		return messageProcessors;
	}

	/**
	 * 设置配置的消息processor
	 * 
	 * @param messageProcessors
	 *            the messageProcessors to set
	 */
	public void setMessageProcessors(List<MessageProcessor> messageProcessors) {
		this.messageProcessors = messageProcessors;
	}

	public void handleMessage(List<String> msgids, List<List> msgs, String appId, String msgtype, long packId,
			String reback, String sXns, String sCmd, String productType, String productSecondType) {
		// 获取消息处理器列表
		List<MessageProcessor> filteredComponents = new LinkedList<MessageProcessor>();
		// A processor qualifies when it accepts the message type with an empty filter value and
		// its xns and cmd equal the packet's, ignoring case.
		for (MessageProcessor component : messageProcessors) {
			if (component.shouldProcess(msgtype, "") && component.getXns().equalsIgnoreCase(sXns)
					&& component.getCmd().equalsIgnoreCase(sCmd)) {
				filteredComponents.add(component);
			}
		}
		MessagePacket packet = null;
		// Only the first packing processor triggers processMessages; all packing processors then
		// share that one packet, and packet stays null when none of them packs.
		for (MessageProcessor component : filteredComponents) {
			if (component.getPack().equalsIgnoreCase("true")) {
				packet = MessageHandler.getInstance().processMessages(msgids, msgs, appId, msgtype, packId, reback,
						productType, productSecondType);
				break;
			}
		}

		// Holds references, so the logged packet shows the message list as it stands at the moment
		// of failure.
		uploadError = new uploadError(msgids,msgs,appId,msgtype,packId,reback,sXns,sCmd,productType,productSecondType,filteredComponents,packet);

		try {
			for (MessageProcessor component : filteredComponents) {
				// Non-packing processors receive only the packet id, through handleMessage(long);
				// any failure in loading or calling them is dropped and the loop moves on.
				if (component.getPack().equalsIgnoreCase("false")) {

					try {
						// 获得消息处理类
						Class initClass = Class.forName(component.getMessageClass());
						// 获得方法。
						Method m = initClass.getMethod("handleMessage", long.class);
						Object obj = null;
						// A named construct method is called as a static no-argument factory, for
						// example a getInstance method returning a shared object; otherwise a new
						// object comes from the no-argument constructor.
						if (!TextUtils.isEmpty(component.getContructMethod())) {
							Method methodSingle = initClass.getMethod(component.getContructMethod());
							obj = methodSingle.invoke(initClass);
						} else {
							obj = initClass.newInstance();
						}
						m.invoke(obj, packId);

					} catch (Exception e) {
						// 暂不处理
					}
				}
				if (component.getPack().equalsIgnoreCase("true")) {
					if (!TextUtils.isEmpty(component.getMessageClass())) {
						// 构造一个包
						MessagePacket tempPacket = new MessagePacket();
						tempPacket.setPacketId(packet.getPacketId());
						tempPacket.setReback(packet.getReback());
						tempPacket.setType(packet.getType());
						tempPacket.setProductType(packet.getProductType());
						tempPacket.setProductSecondType(packet.getProductSecondType());

						// A message moves out of the shared packet into tempPacket when the
						// processor has no filter key, or when its JSON content has that key and
						// shouldProcess accepts the key's value for the packet type.
						Iterator<JHMessage> it = packet.getMessages().iterator();
						JHMessage msg = null;
						while (it.hasNext()) {
							try {
								msg = it.next();
								// 增加一步判断，转成json失败后，把消息记录
								JSONObject content = new JSONObject(msg.getContent());
								if (TextUtils.isEmpty(component.getMessageFilterKey())
										|| (content.has(component.getMessageFilterKey()) && component.shouldProcess(
												packet.getType(), content.getString(component.getMessageFilterKey())))) {
									tempPacket.addMsg(msg);
									it.remove();
								}
							} catch (JSONException e) {
								// Content that is not JSON is logged and left in the shared packet
								// for later processors.
								String jsonLog =GsonUtil.format(msg);
								upLoadLog.error("\u89e3\u6790\u5931\u8d25\u7684\u5b57\u7b26\u4e32\uff1a " + jsonLog, e,"ConfigurationLog",true);
							}
						}

						// Whatever the handler leaves in tempPacket is appended back to the shared
						// packet afterwards, even if the call failed, so claimed messages move to
						// the end of the list and later processors see them again.
						try {

							// 获得消息处理类
							Class initClass = Class.forName(component.getMessageClass());
							// 获得方法。
							Method m = initClass.getMethod("handleMessage", MessagePacket.class);
							Object obj = null;
							if (!TextUtils.isEmpty(component.getContructMethod())) {
								Method methodSingle = initClass.getMethod(component.getContructMethod());
								obj = methodSingle.invoke(initClass);
							} else {
								obj = initClass.newInstance();
							}
							m.invoke(obj, tempPacket);

						} catch (Exception e) {
							// 暂不处理
						}
						// 合并包
						packet.getMessages().addAll(tempPacket.getMessages());
					}

				}
			}
			// Ack and destroy run on both the normal and the failing path, so each call releases
			// the native packet once.
			backPackWithError(msgtype, packId, reback, filteredComponents, packet);
		} catch (Exception e) {
			// On failure the packet is still acknowledged and destroyed before the snapshot is
			// logged.
			backPackWithError(msgtype, packId, reback, filteredComponents, packet);
			String jsonLog =null;
			if(uploadError!=null){
				jsonLog =GsonUtil.format(uploadError);
			}
			upLoadLog.error(jsonLog, e,"ConfigurationLog",true);
			return;
		}
	}

	public void backPackWithError(String msgtype, long packId, String reback,
			List<MessageProcessor> filteredComponents, MessagePacket packet) {
		// A reback of "1", in any case, asks for a receive acknowledgement, which is sent before
		// the native packet is destroyed.
		if (reback.equalsIgnoreCase("1")) {
			SocketApi.sendReceivePacket(packId);
		}

		jni_socket_api.DestroyPacket(packId);
	}

	/*
	 * 用来处理非自定义类型的消息
	 * 
	 * @see
	 * com.jh.common.messagecenter.DefaultMessageHandler#handleMessage(com.jh.
	 * common.messagecenter.MessagePacket)
	 */
	@Override
	public void handleMessage(MessagePacket message) {
		// Unlike the packed path, processors match by type only, and claimed messages are removed
		// from the packet and never put back, so each message reaches at most the first processor
		// that claims it.
		super.handleMessage(message);
		// 获取消息处理器列表
		List<MessageProcessor> filteredComponents = new LinkedList<MessageProcessor>();
		for (MessageProcessor component : messageProcessors) {
			if (component.shouldProcess(message.getType(), "")) {
				filteredComponents.add(component);
			}
		}

		for (MessageProcessor component : filteredComponents) {
			try {
				if (!TextUtils.isEmpty(component.getMessageClass())) {
					// 构造一个包
					MessagePacket tempPacket = new MessagePacket();
					Iterator<JHMessage> it = message.getMessages().iterator();
					while (it.hasNext()) {
						JHMessage msg = it.next();
						try {
							JSONObject content = new JSONObject(msg.getContent());
							if (TextUtils.isEmpty(component.getMessageFilterKey())
									|| (content.has(component.getMessageFilterKey())
											&& component.shouldProcess(message.getType(),
													content.getString(component.getMessageFilterKey())))) {
								tempPacket.addMsg(msg);
								it.remove();
							}
						} catch (JSONException e) {
							// Unparsable messages stay in the packet, unclaimed by every
							// processor.
							continue;
						}
					}

					// 获得消息处理类
					Class initClass = Class.forName(component.getMessageClass());
					// 获得方法。
					Method m = initClass.getMethod("handleMessage", MessagePacket.class);
					Object obj = null;
					if (!TextUtils.isEmpty(component.getContructMethod())) {
						Method methodSingle = initClass.getMethod(component.getContructMethod());
						obj = methodSingle.invoke(initClass);
					} else {
						obj = initClass.newInstance();
					}
					// A reflective failure skips only this processor; messages it already claimed
					// are not returned to the packet.
					m.invoke(obj, tempPacket);
				}
			} catch (ClassNotFoundException e) {
				// 暂不处理
				continue;
			} catch (SecurityException e) {
				// 暂不处理
				continue;
			} catch (NoSuchMethodException e) {
				// 暂不处理
				continue;
			} catch (IllegalArgumentException e) {
				// 暂不处理
				continue;
			} catch (IllegalAccessException e) {
				// 暂不处理
				continue;
			} catch (InvocationTargetException e) {
				// 暂不处理
				continue;
			} catch (InstantiationException e) {
				// 暂不处理
				continue;
			}
		}
		// The ack and destroy run once, after all processors, whether or not any matched or
		// succeeded.
		if (message.getReback().equalsIgnoreCase("1")) {
			SocketApi.sendReceivePacket(message.getPacketId());
		}

		jni_socket_api.DestroyPacket(message.getPacketId());
	}

	@Override
	public void initApp(Application application, String content) {
		// Loads the format config and registers with the message center only when at least one
		// processor is configured. It then records which init classes exist and runs each
		// component's init in list order.
		FormatConfigLoader.newInstance().pase(application, "format.xml"); //初始化路由格式化文件。
		
		if(instance.messageProcessors!=null && instance.messageProcessors.size()>0){
			MessageClient.getInstance().regeditHandler(application, null);  //注册消息中心
		}
		
		
		
		this.initEachComponentObj(application);				//初始化组建对应的类对象
		for(Component component : components){	
			this.initEachCompont(application, component);   //执行配置的调用方法。
			
		}

	}
	
	/**
	 * 获取初始化后的组建中的信息。
	 * @param compName 组建名称。
	 * @return
	 */
	public Component getComponentByName(String compName){
		// Returns the first component whose name equals compName exactly, with case counting, or
		// null when none matches.
		for(Component component : components){
			
			boolean nameMatches = false;
			nameMatches = component.getName().equals(compName);
			if(nameMatches){
				return component;
			}
		}
	
		
		return null;
	}
	
	/**
	 * 初始化每个组建的类对象。
	 * @param application
	 * @param component
	 */
	public void initEachCompont(Application application,Component component){
		
		try{
			// Components without an init class are skipped, and reflective failures are swallowed,
			// so one failing component does not stop the others in initApp's loop.
			if(component!=null && !TextUtils.isEmpty(component.getInitClass())){
				//获得应用的属性类
				Class initClass =Class.forName(component.getInitClass());
				if(initClass!=null){
				
					Object obj = null;
					//获得初始方法
					ComponentMethod method = component.getMethod();
					// A configured method name is called as a static no-argument factory; without
					// one, the no-argument constructor is used. The resulting object must expose
					// initApp(Application, String), which receives the component's child content.
					if(method!=null && !TextUtils.isEmpty(method.getMethodName())){
						Method methodSingle = initClass.getMethod(method.getMethodName());
						obj = methodSingle.invoke(initClass);
					}else{
						obj = initClass.newInstance();
					}

			
				    //获得initApp方法
				      Method m = initClass.getMethod("initApp", android.app.Application.class,String.class);
				      //执行initApp方法。
				      m.invoke(obj, application,component.getChildContent());

				}
			}
			
			
		}catch (ClassNotFoundException e) {
			// 暂不处理
		} catch (NoSuchMethodException e) {
			// 没有找到该方法
		} catch (IllegalAccessException e) {

		} catch (InvocationTargetException e) {

		} catch (InstantiationException e) {
			// 暂不处理
		}
		
		
	}
	
	/**
	 * 记录每个组建的初始化类是否存在。
	 * @param application
	 */
	public void initEachComponentObj(Application application){
		
		// Marks each component name true when its init class loads and false on
		// ClassNotFoundException. Components without an init class get no entry, and a later
		// duplicate name overwrites an earlier one.
		for(Component component : components){	
			try{
				if(!TextUtils.isEmpty(component.getInitClass())){
					//获得应用的属性类
					Class initClass =Class.forName(component.getInitClass());
					if(initClass!=null){
							Components.ComponentsHas().put(component.getName(), true);
					}else{
						Components.ComponentsHas().put(component.getName(), false);
					}
				}
			}
			catch (ClassNotFoundException e){
				// 暂不处理
				Components.ComponentsHas().put(component.getName(), false);
			} catch (SecurityException e) {
				// 暂不处理
			} catch(Exception e){

			}
		}
		
	}

	
	
}
