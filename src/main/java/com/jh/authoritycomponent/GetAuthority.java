/*
 * Singleton facade over pluggable IAuthority implementations. Each public method resolves the
 * caller's address string to a class name from the assets file authority.properties, then calls
 * that class's getInstance by reflection and delegates to the returned object. When resolution
 * fails, the methods give fallbacks instead: initAuthority does nothing, getAuthority returns -1,
 * getAuthorityIds returns null and showToast returns false.
 */
package com.jh.authoritycomponent;

import android.content.Context;

import com.jh.authoritycomponentinterface.IAuthority;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;
import com.jh.common.app.application.AppSystem;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;

public class GetAuthority implements IGetAuthority {

	/**
	 * Created eagerly when the class loads; with the private constructor this is the only
	 * instance.
	 */
	private static GetAuthority mGetAuthority = new GetAuthority();

	private GetAuthority() {

	}

	/**
	 * 获取自身实例
	 */
	public static GetAuthority getInstance() {
		return mGetAuthority;
	}

	@Override
	public <T> void initAuthority(String address,
			IGetAuthorityCallBack<T> mIGetAuthorityCallBack) {
		IAuthority mAuthority = getAuthority(address);
		if (mAuthority != null) {
			mAuthority.initAuthority(mIGetAuthorityCallBack);
		}

	}

	/**
	 * 根据地址的到具体的实现类
	 */
	private IAuthority getAuthority(String address) {
		IAuthority mAuthority = null;
		// The properties are read only on the first call, but the class lookup and reflective
		// getInstance call are repeated on every request.
		initProp();
		try {
			Class<?> c = Class.forName(pro.getProperty(address));
			Method m;
			m = c.getDeclaredMethod("getInstance");
			// The receiver argument is ignored only if getInstance is static; otherwise
			// IllegalArgumentException is thrown, caught below, and null is returned.
			Object result = m.invoke(c);
			mAuthority = (IAuthority) result;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return mAuthority;
	}

	@Override
	public <T> int getAuthority(String task, String address,
			IGetAuthorityCallBack<T> mIGetAuthorityCallBack) {
		IAuthority mAuthority = getAuthority(address);
		if (mAuthority != null) {
			return mAuthority.getAuthority(task, mIGetAuthorityCallBack);
		}
		// -1 tells the caller that no implementation could be resolved for the address.
		return -1;
	}

	private Properties pro;

	/**
	 * Synchronized so that concurrent first calls load the file once. If opening or loading fails,
	 * pro stays set and is never reloaded, so later lookups see only what was read before the
	 * failure.
	 */
	private synchronized void initProp() {
		if (pro == null) {
			pro = new Properties();
			InputStream is = null;
			try {
				is = AppSystem.getInstance().getContext().getAssets()
						.open("authority.properties");
				pro.load(is);

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// is is null when open itself failed, so close is attempted only on a stream that
				// was actually opened.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public <T> List<T> getAuthorityIds(String address,
			IGetAuthorityCallBack<T> mIGetAuthorityCallBack) {
		IAuthority mAuthority = getAuthority(address);
		if (mAuthority != null) {
			return mAuthority.getAuthorityIds(mIGetAuthorityCallBack);
		}
		return null;
	}

	@Override
	public boolean showToast(Context context,String address,int value, String task) {
		IAuthority mAuthority = getAuthority(address);
		if (mAuthority != null) {
			return mAuthority.showToast(context,value, task);
		}
		return false;
	}

}
