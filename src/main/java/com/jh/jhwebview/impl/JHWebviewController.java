/*
 * Process-wide registry of operation class names. Classes implementing IJHWebViewInterface are
 * added or removed by class, and their names are kept in a list that readers fetch with
 * getOperations. The single instance is created lazily under a lock.
 */
package com.jh.jhwebview.impl;

import com.jh.webviewinterface.interfaces.IJHWebViewInterface;
import com.jh.webviewinterface.interfaces.IRegister2JHWebView;
import com.jh.webviewinterface.interfaces.IUnRegister2JHWebView;

import java.util.ArrayList;
import java.util.List;

public class JHWebviewController implements IRegister2JHWebView,IUnRegister2JHWebView{

	private static JHWebviewController webviewController;
	/**
	 * Stays null until the first add, so getOperations can return null. Adding the same class
	 * twice stores its name twice.
	 */
	public List<String> operations;

	private static Object object = new Object();

	private JHWebviewController() {
	}

	public static JHWebviewController getInstance() {
		if (webviewController == null) {
			synchronized (object) {
				if (webviewController == null) {
					webviewController = new JHWebviewController();
				}
			}
		}

		return webviewController;
	}

	@Override
	public void addOperationClass(
			Class<? extends IJHWebViewInterface> instance) {
		if(instance!=null){
			if(operations==null){
				operations = new ArrayList<>();
			}
			operations.add(instance.getName());
		}
	}

	public List<String> getOperations() {
		return operations;
	}

	@Override
	public void removeOperationClass(
			Class<? extends IJHWebViewInterface> instance) {
		if(instance!=null&&operations!=null){
			// List.remove drops only the first matching name, so a class added twice stays listed
			// once.
			operations.remove(instance.getName());
		}
	}
}
