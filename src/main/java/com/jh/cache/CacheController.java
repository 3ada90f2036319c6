package com.jh.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 缓存控制器
 * 
 */
public class CacheController {
	static CacheController defaultInstance;
	private final int timerClear = 1000;
	/**
	 * Twenty minutes (1000 * 60 * 20 = 1,200,000 ms), used as the sweep interval and the idle age
	 * that drops a soft entry.
	 */
	private final int twentyMin = 1000 * 60 * 20;
	private Map<String, Vector<CacheObjectObserver>> objectObserver = Collections.synchronizedMap(new HashMap<String, Vector<CacheObjectObserver>>());
	private SoftReference<Object> reference;
	private Map<String, SoftReverenceDto> objectSoftReference = new ConcurrentHashMap<String, SoftReverenceDto>();
	private CacheObjectObserver observer;
	private Map<String, Class<?>> softreferenceClzs = Collections.synchronizedMap(new HashMap<String, Class<?>>());
	private Map<String, Object> cacheObject = new ConcurrentHashMap<String, Object>();
	private Looper mainLooper = Looper.getMainLooper();
	private Map<String, Long> modifyTime = new ConcurrentHashMap<String, Long>();

	private Handler mainHandler;

	private ExecutorService executorService;
	/**
	 * Runs on the first getDefaultController call and arms the first sweep twenty minutes later.
	 */
	private CacheController() {
		mainHandler = new Handler(mainLooper) {
			public void handleMessage(Message message) {
				// Drops soft entries not saved or read for twenty minutes, and re-arms only while
				// entries remain, so once the map empties no further sweep is scheduled.
				if (message.what == timerClear) {
					if (objectSoftReference != null) {
						Iterator<Map.Entry<String, SoftReverenceDto>> iterator = objectSoftReference
								.entrySet().iterator();
						while (iterator.hasNext()) {
							Map.Entry<String, SoftReverenceDto> entry = iterator
									.next();
							Long current = System.currentTimeMillis();
							String key = entry.getKey();
							// Every key in objectSoftReference also gets a modifyTime entry in
							// saveSoft, so this lookup does not unbox null.
							if (current - modifyTime.get(key) >= twentyMin) {
								iterator.remove();
							}
						}
						if (objectSoftReference.size() > 0) {
							Message timerMessage = new Message();
							timerMessage.what = timerClear;
							mainHandler.sendMessageDelayed(timerMessage,
									twentyMin);
						}
					}
				}
				super.handleMessage(message);
			};
		};
		Message timerMessage = new Message();
		timerMessage.what = timerClear;
		mainHandler.sendMessageDelayed(timerMessage, twentyMin);
		this.executorService = Executors.newFixedThreadPool(10);

	}

	/**
	 * Lazy singleton; the second null check inside the lock stops two threads from each building a
	 * controller.
	 */
	public static CacheController getDefaultController() {
		if (defaultInstance == null) {
			synchronized (CacheController.class) {
				if (defaultInstance == null) {
					defaultInstance = new CacheController();
				}
			}
		}
		return defaultInstance;
	}

	public void save(String key, Object obj) {
		if (key != null && obj != null) {
			cacheObject.put(key, obj);
		}
	}

	/**
	 * The lock is on the key string object itself, so only callers passing the same String
	 * instance are serialised.
	 */
	public void saveAndNotify(String key, Object obj) {
		final String finalKey = key;
		if (key != null) {
			synchronized (finalKey) {
				save(finalKey, obj);
				notify(finalKey, CacheState.CHANGEED);
			}
		}
	}

	public void saveSoft(String key, Object object,
			Class<?> clz) {
		if (key != null && object != null) {
			synchronized (key) {
				SoftReference<Object> reference = new SoftReference<Object>(object);
				SoftReverenceDto dto = new SoftReverenceDto();
				dto.setReference(reference);
				Long current = System.currentTimeMillis();
				modifyTime.put(key, current);
				objectSoftReference.put(key, dto);
				softreferenceClzs.put(key, clz);
			}

		}
	}

	/**
	 * 保存软引用类型的缓存,并通知刷新
	 */
	public void saveSoftAndNotify(String key, Object object,
			Class<IFetchValue> clz) {
		if (key != null && object != null) {
			synchronized (key) {

				saveSoft(key, object, clz);
				notify(key, CacheState.CHANGEED);
			}
		}
	}

	/**
	 * Observers are always called on the main looper: directly when already on it, otherwise
	 * posted through mainHandler.
	 */
	public void notify(String key, final CacheState cacheState) {
		final String finalKey = key;
		if (finalKey != null) {
			final Vector<CacheObjectObserver> objectObservers = objectObserver
					.get(key);
			boolean isMainThread = (Looper.myLooper() == mainLooper);
			if (isMainThread) {
				notifyEach(key, objectObservers, cacheState);


			} else {
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						notifyEach(finalKey, objectObservers, cacheState);

					}
				});
			}

		}
	}

	/**
	 * 软引用的回调
	 */
	private void notifyEach(String key,
			Vector<CacheObjectObserver> objectObservers, CacheState cacheState) {
		if (objectObservers != null) {
			synchronized (objectObservers) {
				for (CacheObjectObserver objectObserver : objectObservers) {
					if (objectObserver != null) {
						SoftReverenceDto softReverenceDto = objectSoftReference
								.get(key);
						if (softReverenceDto == null) {
							objectObserver.update(cacheState);
						} else {
							Object object = getSoftObject(softReverenceDto);
							if (object == null) {
								objectObserver.error("time out");
								softReverenceDto
										.setState(CacheConstants.STATE_FETCHFAIL);
							} else {
								objectObserver.update(cacheState);
								softReverenceDto
										.setState(CacheConstants.STATE_FETCHSUCCESS);
							}

						}

					}
				}
			}
		}
	}

	/**
	 * The entry is removed only when it holds a reference; modifyTime and the stored class for the
	 * key are left in place.
	 */
	public void clearSoft(String key) {
		if (key != null) {
			SoftReverenceDto softReverenceDto = objectSoftReference.get(key);

			if (softReverenceDto != null) {
				SoftReference<Object> softReference = softReverenceDto
						.getReference();
				if (softReference != null) {
					softReference.clear();
					objectSoftReference.remove(key);
				}

			}

		}
	}

	public void clearSoftAndNotify(String key) {
		if (key != null) {
			clearSoft(key);
			notify(key, CacheState.CLEAR);
		}

	}
	
	public void clear(String key) {
		if (key != null) {
			cacheObject.remove(key);
		}
	}

	public void clearAndNotify(String key, CacheState cacheState) {
		clear(key);
		notify(key, cacheState);
	}

	/**
	 * Adding the same observer twice makes it receive every notification twice.
	 */
	private void attachObserver(String key, CacheObjectObserver observer) {
		if (observer != null && key != null) {
			Vector<CacheObjectObserver> observers = objectObserver.get(key);
			if (observers == null) {
				observers = new Vector<CacheObjectObserver>();
			}
			observers.add(observer);
			objectObserver.put(key, observers);
		}
	}

	public void detachObserver(String key, CacheObjectObserver observer) {
		if (key != null && observer != null) {
			List<CacheObjectObserver> list = objectObserver.get(key);
			if (list != null) {
				list.remove(observer);
			}
		}
	}

	/**
	 * Soft entries win over plain cached objects. A read refreshes the idle time, so an entry in
	 * use is not swept.
	 */
	public Object getObject(String key) {
		Object object = null;
		final String finalKey = key;
		if (finalKey == null) {

		} else {
			synchronized (finalKey) {
				SoftReverenceDto softReverenceDto = objectSoftReference
						.get(key);
				if (softReverenceDto != null) {
					Long current = System.currentTimeMillis();
					modifyTime.put(key, current);
					object = getSoftObject(softReverenceDto);
					if (object == null) {
						// When the referent has been collected, fetchValue is started on the pool
						// and the call returns null at once; callers learn of the new value
						// through observers.
						if (softReverenceDto.getState() != CacheConstants.STATE_FETCHING) {
							Class<?> clz = softreferenceClzs.get(finalKey);
							if (clz != null) {
								try {
									final Class<?> finalClz = clz;
									final SoftReverenceDto finalSoftReverenceDto = softReverenceDto;
									// fetchValue(String) is looked up on the class and invoked
									// with the Class object as receiver, so only a static method
									// can run here.
									final Method method = finalClz.getMethod("fetchValue",
											String.class);
									finalSoftReverenceDto.setState(CacheConstants.STATE_FETCHING);
									executorService.execute(new Runnable() {

										@Override
										public void run() {
											try {
												// A CHANGEED notice is posted for 30 s later,
												// whether or not the fetch has finished.
												mainHandler.postDelayed(new Runnable() {

													@Override
													public void run() {
														CacheController.this.notify(finalKey, CacheState.CHANGEED);
													}
												}, 30000);
												method.invoke(finalClz, finalKey);

											} catch (IllegalArgumentException e) {
												finalSoftReverenceDto.setState(CacheConstants.STATE_FETCHFAIL);
												e.printStackTrace();
											} catch (InvocationTargetException e) {
												finalSoftReverenceDto.setState(CacheConstants.STATE_FETCHFAIL);
												e.printStackTrace();
											} catch (IllegalAccessException e) {
												finalSoftReverenceDto.setState(CacheConstants.STATE_FETCHFAIL);
												e.printStackTrace();
											}
										}
									});
								} catch (NoSuchMethodException e) {
									e.printStackTrace();
								}
							} else {
								// Reached only when no class was stored for the key, so the plain
								// cache is the fallback.
								object = cacheObject.get(key);
							}
						}

					}
				} else {
					object = cacheObject.get(key);
				}

			}
		}

		return object;
	}

	private Object getSoftObject(SoftReverenceDto softReverenceDto) {
		Object object = null;
		if (softReverenceDto != null) {
			SoftReference<Object> softReference = softReverenceDto
					.getReference();
			if (softReference != null) {
				object = softReference.get();
			}
		}
		return object;
	}

	/**
	 * Attaches before reading, so a notice raised by a fetch this read starts is not missed.
	 */
	public Object getAndAttachObserver(String key,
			CacheObjectObserver cacheObjectObserver) {
		Object object = null;
		final String finalKey = key;
		if (finalKey == null) {

		} else {
			synchronized (finalKey) {
				attachObserver(key, cacheObjectObserver);
				object = getObject(key);
			}
		}

		return object;
	}

	public boolean existObj(String strKey) {
		return false;
	}

}
