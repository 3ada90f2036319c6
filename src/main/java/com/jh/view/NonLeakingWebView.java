/*
 * WebView that, on destroy, uses reflection to null static fields in internal webkit classes so
 * they stop holding the view, and it destroys itself when detached from the window. A static
 * initializer resolves those fields once, and only when a particular helper class can be loaded
 * and instantiated; otherwise destroy skips the clearing and just calls the superclass. The
 * constructors give the superclass the application context but build the page client from the
 * given context. Touch events can be routed to a JHOnTouchListener.
 */
package com.jh.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;

/**
 * 销毁时通过反射清空webkit内部的静态引用，避免WebView导致的内存泄漏。
 * 在onDetachedFromWindow中会调用destroy方法。
 */

@SuppressLint("NewApi")
public class NonLeakingWebView extends WebView implements
		View.OnTouchListener {
	private static Field sConfigCallback;// 使用缓存的webkit的缓存回调
	private static Field mFlowRunnable;// webkit的无用缓存
	private static Field mStateRunnable;// webkit的无用缓存
	private static Field mCurrentProxy;// 关于视频播放的缓存
	private static Object newInstance;// 存在泄漏检测类时才进行清理

	private JHOnTouchListener mJHOnTouchListener;

	static {
		Class<?> clz;
		try {
			// Any failure here is printed and leaves newInstance null, which turns off all the
			// reflective clearing below.
			clz = Class.forName("com.pelmedor.leakcanary.file.domain.Leak");
			newInstance = clz.newInstance();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if (newInstance != null) {
			try {
				// A failure partway through is printed; fields resolved before it keep their
				// values and the later ones stay null, which is why destroy checks each field for
				// null.
				sConfigCallback = Class.forName("android.webkit.BrowserFrame")
						.getDeclaredField("sConfigCallback");
				mFlowRunnable = Class.forName("android.webkit.WebViewClassic")
						.getDeclaredField("mFlowRunnable");
				mStateRunnable = Class.forName("android.webkit.WebViewClassic")
						.getDeclaredField("mStateRunnable");
				mCurrentProxy = Class
						.forName("android.webkit.HTML5VideoViewProxy$VideoPlayer")
						.getDeclaredField("mCurrentProxy");
				sConfigCallback.setAccessible(true);
				mStateRunnable.setAccessible(true);
				mFlowRunnable.setAccessible(true);
				mCurrentProxy.setAccessible(true);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	public NonLeakingWebView(Context context) {
		// The superclass is built on the application context, while initClient still receives the
		// original context.
		super(context.getApplicationContext());
		initClient(context);
	}

	public NonLeakingWebView(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		initClient(context);
	}

	public NonLeakingWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		initClient(context);
	}

	private JHWebViewClient mJHWebViewClient;

	/**
	 * The given context must be an Activity; any other context makes this cast throw
	 * ClassCastException during construction.
	 */
	private void initClient(Context context) {
		mJHWebViewClient = new JHWebViewClient((Activity) context);
		this.setWebViewClient(mJHWebViewClient);
	}

	/**
	 * Works because every constructor here runs initClient first, so mJHWebViewClient is set.
	 */
	public void setJHWebViewClient(JHWebViewClientImpl inf) {
		mJHWebViewClient.setJHWebViewClient(inf);
	}

	@SuppressLint("NewApi")
	@Override
	public void destroy() {
		if (newInstance != null) {
			try {
				if (sConfigCallback != null) {
					// Static fields are set with a null target. Any reflective failure is rethrown
					// unchecked, so super.destroy is then skipped.
					sConfigCallback.set(null, null);
				}
				if (mFlowRunnable != null) {
					mFlowRunnable.set(null, null);
				}
				if (mStateRunnable != null) {
					mStateRunnable.set(null, null);
				}
				if (mCurrentProxy != null) {
					mCurrentProxy.set(null, null);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		super.destroy();
	}

	public void setJHOnTouchListener(JHOnTouchListener onTouchListener) {
		this.mJHOnTouchListener = onTouchListener;
		// onTouch only receives events once this call has registered the view as its own listener.
		setOnTouchListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Destroy runs on every detach, so callers do not have to call it themselves.
		destroy();
	}

	 @Override
	 public boolean onTouch(View v, MotionEvent event) {
		 // With no listener set it returns false, so the event continues to the WebView's own
		 // handling.
		 if(mJHOnTouchListener != null){
			 return mJHOnTouchListener.onTouch(v, event);
		 }
		 return false;
	 }
}
