package com.jh.bbstory.recorder.media.pool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A pool of reusable objects (for example record buffers). Subclasses make new objects in create()
 * and fill the pool with init().
 */
public abstract class SimplePool<T> {
	private final int mSize;
	private final LinkedBlockingQueue<T> mQueue = new LinkedBlockingQueue<T>();

	public SimplePool(int size) {
		mSize = size;
	}

	protected abstract T create();

	/**
	 * 预先创建size个对象
	 */
	protected void init() {
		for (int i = 0; i < mSize; i++) {
			// The queue is unbounded, so offer never blocks or fails here.
			mQueue.offer(create());
		}
	}

	/**
	 * @param timeoutMs 等待空闲对象的毫秒数，小于0时不等待；没有空闲对象时新建一个
	 */
	public T get(long timeoutMs) {
		T t = null;
		try {
			// A negative timeout returns at once. Zero also returns at once.
			t = timeoutMs < 0 ? mQueue.poll() : mQueue.poll(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			// The interrupt flag is restored, and a new object is created instead.
			Thread.currentThread().interrupt();
		}
		// This never returns null unless create does, so the pool can hand out more than size
		// objects.
		return t != null ? t : create();
	}

	/**
	 * 归还对象；池满时丢弃
	 */
	public void recycle(T t) {
		// Objects returned beyond size are dropped and left to the garbage collector.
		if (t != null && mQueue.size() < mSize) {
			mQueue.offer(t);
		}
	}
}
