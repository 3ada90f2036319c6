/*
 * Keeps two registries of message handlers, each holding handlers through soft references: a map
 * keyed by a cmd_xns string and a flat list. dispatch(cmd_xns, packId) passes a message number to
 * the handlers under that key, while dispatch(MessagePacket) passes the packet to every handler in
 * the flat list. Handlers the garbage collector has cleared are skipped at dispatch but stay in
 * the lists. Adding and removing both compare handlers by identity, so an equal but distinct
 * object counts as different.
 */
package com.jh.publiccontact.util;

import com.jh.common.messagecenter.MessagePacket;
import com.jh.publiccontact.interfaces.IContactMessageHandler;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactMessageHandlerObserver {

	/**
	 * A key is added on its first registration and stays in the map even after its list becomes
	 * empty.
	 */
	private Map<String, List<SoftReference<IContactMessageHandler>>> map = new HashMap<String, List<SoftReference<IContactMessageHandler>>>();
	/**
	 * Only the packet dispatch reads this list; the keyed methods never touch it.
	 */
	private List<SoftReference<IContactMessageHandler>> list = new ArrayList<SoftReference<IContactMessageHandler>>();
	
	public static ContactMessageHandlerObserver instance = null;
	
	/**
	 * Double-checked creation under the class lock, so concurrent first calls share one instance.
	 */
	public static ContactMessageHandlerObserver getInstance() {
		if(instance == null) {
			synchronized(ContactMessageHandlerObserver.class) {
				if(instance == null) {
					instance = new ContactMessageHandlerObserver();
				}
			}
		}
		return instance;
	}
	
	public void addHandler(String cmd_xns,IContactMessageHandler handler) {
		if(handler != null && cmd_xns != null) {
			// This local list is the per-key list and hides the field of the same name.
			List<SoftReference<IContactMessageHandler>> list = map.get(cmd_xns);
			if(list == null) {
				list = new ArrayList<SoftReference<IContactMessageHandler>>();
			}
			if(!contains(list, handler)) {
				list.add(new SoftReference<IContactMessageHandler>(handler));
			}
			// The put is what stores a newly created list; for an existing list it writes back the
			// same object.
			map.put(cmd_xns, list);
		}
	}
	
	public void removeHandler(String cmd_xns,IContactMessageHandler handler) {
		if(handler != null && cmd_xns != null) {
			List<SoftReference<IContactMessageHandler>> list = map.get(cmd_xns);
			if(list != null) {
				for(Iterator<SoftReference<IContactMessageHandler>> iterator = list.iterator();iterator.hasNext();) {
					SoftReference<IContactMessageHandler> softHandler = iterator.next();
					if(handler == softHandler.get()) {
						iterator.remove();
					}
				}
			}
		}
	}
	
	public void addHandler(IContactMessageHandler handler) {
		// With a null handler, contains matches any cleared reference, so null is added only when
		// no cleared entry exists.
		if(!contains(list, handler)) {
			list.add(new SoftReference<IContactMessageHandler>(handler));
		}
	}
	
	public void removeHandler(IContactMessageHandler handler) {
		if(list != null) {
			for(Iterator<SoftReference<IContactMessageHandler>> iterator = list.iterator();iterator.hasNext();) {
				SoftReference<IContactMessageHandler> softHandler = iterator.next();
				if(handler == softHandler.get()) {
					iterator.remove();
				}
			}
		}
		
	}
	
	/**
	 * Returns true at the first reference whose target is the same object. A cleared reference
	 * matches only a null handler.
	 */
	private boolean contains (List<SoftReference<IContactMessageHandler>> list,IContactMessageHandler handler) {
		if(list != null) {
			for(Iterator<SoftReference<IContactMessageHandler>> iterator = list.iterator();iterator.hasNext();) {
				SoftReference<IContactMessageHandler> softHandler = iterator.next();
				if(handler == softHandler.get()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 移除所有按cmd_xns注册的handler
	 */
	private void removeAllHandler() {
		// Only the keyed map is cleared; the flat list keeps its handlers.
		map.clear();
	}
	
	/**
     * 分发消息，将有相同cmd_xns的handler分发到它的消息 
     *
     * @param cmd_xns 消息队列对应的数据
     * @param packId 消息队列中最新消息在消息队列中的编号
     */
	public synchronized void dispatch(String cmd_xns,long packId){
		// An unregistered key gives null, so nothing is dispatched.
		final List<SoftReference<IContactMessageHandler>> list = map.get(cmd_xns);
		if(list != null && list.size() > 0) {
			for(final SoftReference<IContactMessageHandler> handler : list) {
				// 软引用可能已被回收
				IContactMessageHandler target = handler.get();
				if(target != null) {
					// Handlers run on the caller's thread while this observer's lock is held.
					target.handleMessage(packId);
				}
			}
		}
	}
	
	/**
	 * 分发消息，所有handler都有消息 
	 */
	public synchronized void dispatch(MessagePacket packet) {
		if(list != null && list.size() > 0) {
			for(final SoftReference<IContactMessageHandler> handler : list) {
				// 软引用可能已被回收
				IContactMessageHandler target = handler.get();
				if(target != null) {
					target.handleMessage(packet);
				}
			}
		}
	}
}
