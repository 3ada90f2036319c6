/*
 * Holds the registry of red-dot views, keyed by request type and then by RedDotModel, and pushes
 * count updates to them. Registration, removal, clearing and notification each run as a
 * RunnableExecutor task under a read-write lock: changes take the write side and notifications the
 * read side. A newly registered view is filled in by pulling current counts from
 * RedDotDataManager. initData clears a request type and asks RedDotDataManager to re-query all of
 * its red types.
 */
package com.jh.reddotcomponent.manager;

import android.text.TextUtils;

import com.jh.app.util.RunnableExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.reddotcomponent.RedContants;
import com.jh.reddotcomponent.utils.PropParseUtils;
import com.jh.reddotcomponentinterface.Interface.IRedView;
import com.jh.reddotcomponentinterface.model.RedDotModel;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RedDotViewManager {

    private static RedDotViewManager mRedDotViewManager = new RedDotViewManager();
    //key 需上报的关键字 , key -> 层级 ->view
    private Map<String, Map<RedDotModel, Map<String, IRedView>>> redView = new HashMap<String, Map<RedDotModel, Map<String, IRedView>>>();
    /**
     * Guards redView, whose innermost map keys each view by its model's toString text, so one
     * model holds at most one view.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private RedDotViewManager() {
    }

    public static RedDotViewManager getInstance() {
        return mRedDotViewManager;
    }

    /**
     * Returns the internal registry itself rather than a copy, and access through it takes no
     * lock.
     */
    public Map<String, Map<RedDotModel, Map<String, IRedView>>> getRedView() {
        return redView;
    }

    /**
     * @param reqType    该上报类型的key
     * @param model      用于区分不同子组件的红点模型
     * @param view       需要注册的view
     */
    public void registerView(final String reqType, final RedDotModel model,
                             final IRedView view) {
        RunnableExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                lock.writeLock().lock();
                try {
                    Map<RedDotModel, Map<String, IRedView>> map = redView
                            .get(reqType);
                    if (map == null) {
                        map = new HashMap<RedDotModel, Map<String, IRedView>>();
                        redView.put(reqType, map);
                    }
                    // Model lookup relies on RedDotModel's equals and hashCode; a second view
                    // registered with the same model text replaces the first.
                    Map<String, IRedView> mapModel = map.get(model);
                    if (mapModel == null) {
                        mapModel = new HashMap<String, IRedView>();
                        map.put(model, mapModel);
                    }
                    mapModel.put(model.toString(), view);
                    // Queues a pull of the current counts so the view shows existing dots without
                    // waiting for the next notification.
                    RedDotViewManager.getInstance().getRedDotNumByKey(reqType, model, view);
                }finally {
                    lock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * 初始化数据，重新更新所有数据
     * @param reqType
     */
    public void initData(String reqType) {
        // Both steps are handed to RunnableExecutor as tasks; the clear drops the views registered
        // for this type, while the re-query works from the property mapping.
        clearView(reqType);
        RedDotDataManager.getInstance().selectAllRedNum(reqType);
    }

    /**
     * 不上报释放当前view
     *
     * @param reqType    该上报类型的key，根据此key通知对应的view组件
     * @param model      用于区分不同子组件的红点模型
     * @param view       需要注销的view
     */
    public void unregisterView(final String reqType, final RedDotModel model, final IRedView view) {
        RunnableExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                lock.writeLock().lock();
                try {
                    Map<RedDotModel, Map<String, IRedView>> map = redView
                            .get(reqType);
                    if (map == null) {
                        return;
                    }
                    Map<String, IRedView> mapModel = map.get(model);
                    if (mapModel == null) {
                        return;
                    }
                    IRedView iRedView = mapModel.get(model.toString());
                    // Removes the entry only when it still holds this view by equals, so an older
                    // unregister cannot drop a newer view registered under the same model.
                    if (view.equals(iRedView)) {
                        mapModel.remove(model.toString());
                    }
                }finally {
                    lock.writeLock().unlock();
                }
            }
        });
    }
    
    public void clearView(final String reqType){
    	RunnableExecutor.getInstance().executeTask(new Runnable() {
			@Override
			public void run() {
				lock.writeLock().lock();
				try {
					// A null or empty type clears every request type; otherwise the type's inner
					// map is emptied but kept in redView.
					if (TextUtils.isEmpty(reqType)) {
						redView.clear();
					} else {
						Map<RedDotModel, Map<String, IRedView>> map = redView.get(reqType);
						if (map != null) {
							map.clear();
						}
					}
				} finally {
					lock.writeLock().unlock();
				}
			}		
		});
    }

    /**
     * 上报红点数量
     *
     * @param reqType  该上报类型的key
     * @param key      要刷新的组件（标题,列表 etc）
     * @param numModle 数量
     */
    public void notifyRedView(final String reqType,final String key,  final RedDotNumModel numModle) {
        RunnableExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                lock.readLock().lock();
                try {
                    // Builds a model holding only the key and uses it to find the registered
                    // entry, relying on RedDotModel's equals and hashCode; each view found gets
                    // the same count.
                    Map<RedDotModel, Map<String, IRedView>> map = redView.get(reqType);
                    if (map != null) {
                        RedDotModel model = new RedDotModel();
                        model.setKey(key);
                        Map<String, IRedView> viewMap = map.get(model);
                        if (viewMap != null) {
                            Set<Entry<String, IRedView>> set = viewMap.entrySet();
                            Iterator<Entry<String, IRedView>> it = set.iterator();
                            while (it.hasNext()) {
                                Entry<String, IRedView> entry = it.next();
                                entry.getValue().updateRedDot(numModle);
                            }
                        }
                    }
                }finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * 上报父组件红点数量
     *
     * @param reqType 该上报类型的key
     * @param key     要刷新的组件（标题,列表 etc）
     * @param childId 子组件
     * @param num     数量
     */
    public void notifyParentRedView(final String reqType, final String key, final String childId, final int num) {
        RunnableExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // Same lookup as notifyRedView, but each view receives the child id and its number
                // through updateParentRedDot instead of a count model.
                lock.readLock().lock();
                try {
                    Map<RedDotModel, Map<String, IRedView>> map = redView.get(reqType);
                    if (map != null) {
                        RedDotModel model = new RedDotModel();
                        model.setKey(key);
                        Map<String, IRedView> viewMap = map.get(model);
                        if (viewMap != null) {
                            Set<Entry<String, IRedView>> set = viewMap.entrySet();
                            Iterator<Entry<String, IRedView>> it = set.iterator();
                            while (it.hasNext()) {
                                Entry<String, IRedView> entry = it.next();
                                entry.getValue().updateParentRedDot(childId, num);
                            }
                        }
                    }
                }
                finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * 新注册上来的view需要根据key获取当前红点数量
     *
     * @param model
     */
    public void getRedDotNumByKey(final String reqType, RedDotModel model, final IRedView mIRedView) {
        RunnableExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // Maps the request type to its red types and pushes each non-null stored count to
                // the view, so the view can get one update per red type. Only values containing
                // the bar are handled; a request type mapped to a single red type gets no update
                // here.
                Properties prop = PropParseUtils.getInstance().getReqRedProp(
                        AppSystem.getInstance().getContext());
                String str = prop.getProperty(reqType, null);
                if (!TextUtils.isEmpty(str)&& str.contains(RedContants.STRING)) {
                    String[] split = str.split(RedContants.SPLIT);
                    for (int i = 0; i < split.length; i++) {
                        RedDotNumModel numModel = RedDotDataManager.getInstance().getRedNum(split[i], model);
                        if (numModel != null) {
                            mIRedView.updateRedDot(numModel);
                        }
                    }
                }
            }
        });

    }
}
