/*
 * Keeps the latest red-dot counts per red type in memory and fans them out to registered views
 * through RedDotViewManager. Three property tables from PropParseUtils drive it. getRedReqProp
 * maps a red type to the request types to notify, and getReqRedProp maps a request type back to
 * its red types. getRedDotProp maps a red type to an IRedDotData class name, which is built by
 * reflection to query or delete data. Store, query and delete work runs as RunnableExecutor tasks,
 * and a read-write lock guards the in-memory map.
 */
package com.jh.reddotcomponent.manager;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.RunnableExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.reddotcomponent.RedContants;
import com.jh.reddotcomponent.utils.PropParseUtils;
import com.jh.reddotcomponentinterface.Interface.IRedDotData;
import com.jh.reddotcomponentinterface.model.RedDotModel;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 该类为对外的数据接口
 */
public class RedDotDataManager {

    /**
     * Eagerly created single instance; the private constructor leaves getInstance as the only way
     * to reach it.
     */
    private static RedDotDataManager manager = new RedDotDataManager();

    //key redType;(value)key->RedDotNumModel:[key 兄弟的ID、父的ID、自已的ID]
    private Map<String, Map<String, RedDotNumModel>> redNum = new HashMap<String, Map<String, RedDotNumModel>>();

    /**
     * Guards redNum, the map from red type to child key to count model: saveRedNum, addRedNum and
     * deleteRedNum take the write side, getRedNum the read side.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private RedDotDataManager() {
    }

    public static RedDotDataManager getInstance() {
        return manager;
    }

    /**
     * 保存红点数据并通知对应的view
     *
     * @param map
     * @param redType 红点类型，用此值查找对应的上报类型
     */
    public void saveRedNum(final Map<String, RedDotNumModel> map, final String redType) {
        // The caller's map is read when the task runs, and all storing and notifying happens while
        // the write lock is held.
        RunnableExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                lock.writeLock().lock();
                try {
                    // An existing entry is emptied rather than replaced, so the stored set for
                    // this type becomes exactly the new map's contents; e.g. stored {a,b} plus new
                    // {b,c} leaves {b,c}.
                    Map<String, RedDotNumModel> redSonMap = redNum.get(redType);
                    if (redSonMap == null) {
                        redSonMap = new HashMap<String, RedDotNumModel>();
                        redNum.put(redType, redSonMap);
                    } else {
                        redSonMap.clear();
                    }
                    redSonMap.putAll(map);
                    // Looks up which request types listen to this red type; with none configured
                    // the data stays stored but no view is told, and the finally block still
                    // releases the lock.
                    Properties prop = PropParseUtils.getInstance().getRedReqProp(AppSystem.getInstance().getContext());
                    String property = prop.getProperty(redType, null);
                    if (TextUtils.isEmpty(property)) {
                        return;
                    }
                    if (property.contains(RedContants.STRING)) {
                        // SPLIT is the regex-escaped bar, so a value "A|B" yields ["A","B"]; every
                        // entry goes to each request type, so 2 types and 3 entries make 6
                        // notifyRedView calls.
                        String[] split = property.split(RedContants.SPLIT);
                        for (int i = 0; split != null && i < split.length; i++) {
                            Set<Entry<String, RedDotNumModel>> set = map.entrySet();
                            Iterator<Entry<String, RedDotNumModel>> it = set.iterator();
                            while (it.hasNext()) {
                                Entry<String, RedDotNumModel> entry = it.next();
                                RedDotViewManager.getInstance().notifyRedView(split[i], entry.getKey(), entry.getValue());
                            }
                        }
                    } else {
                        Set<Entry<String, RedDotNumModel>> set = map.entrySet();
                        Iterator<Entry<String, RedDotNumModel>> it = set.iterator();
                        while (it.hasNext()) {
                            Entry<String, RedDotNumModel> entry = it.next();
                            RedDotViewManager.getInstance().notifyRedView(property, entry.getKey(), entry.getValue());
                        }
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * 查询所有红点，并上报所有
     */
    public void selectAllRedNum(final String reqType) {
        // Resolves the request type to its red types through getReqRedProp and triggers a
        // reflective query for each; nothing happens when the type has no mapping. No lock is
        // taken since redNum is not touched here.
        RunnableExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                Properties prop = PropParseUtils.getInstance().getReqRedProp(
                        AppSystem.getInstance().getContext());
                String property = prop.getProperty(reqType, null);
                if (TextUtils.isEmpty(property)) {
                    return;
                }
                if (property.contains(RedContants.STRING)) {
                    String[] split = property.split(RedContants.SPLIT);
                    for (int i = 0; i < split.length; i++) {
                        selectRedNum(split[i]);
                    }
                } else {
                    selectRedNum(property);
                }
            }
        });
    }

    /**
     * 查询红点，调用实现类的查询方法
     *
     * @param redType 红点类型，用此值查找映射关系，获得存取数据库的类关系
     */
    private void selectRedNum(String redType) {
        // Blank types are skipped, which also covers empty pieces from a split such as "A||B".
        if (TextUtils.isEmpty(redType)) {
            return;
        }
        try {
            Properties prop = PropParseUtils.getInstance().getRedDotProp(AppSystem.getInstance().getContext());
            String property = prop.getProperty(redType, null);
            if (TextUtils.isEmpty(property)) {
                return;
            }
            // The class named for this red type must declare a constructor taking a Context; a new
            // instance is created on every call, so no implementation state carries over between
            // queries.
            Class<?> clazz = Class.forName(property);
            Constructor<?> constructor = clazz.getDeclaredConstructor(new Class[]{Context.class});
            IRedDotData mIRedDotDb = (IRedDotData) constructor.newInstance(AppSystem.getInstance().getContext());
            mIRedDotDb.selectRedDot();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加红点数据并通知对应的view
     *
     * @param redType : 传过来的类型是最终需要调用的类型 用这个去读取map关系
     */
    public void addRedNum(final String redType, final String key, final RedDotNumModel numModel) {
        // Unlike saveRedNum, this adds or overwrites one key without clearing the others, and
        // sends only that key to each mapped request type.
        RunnableExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                lock.writeLock().lock();
                try {
                    Map<String, RedDotNumModel> redSonMap = redNum.get(redType);
                    if (redSonMap == null) {
                        redSonMap = new HashMap<String, RedDotNumModel>();
                        redNum.put(redType, redSonMap);
                    }
                    redSonMap.put(key, numModel);
                    Properties prop = PropParseUtils.getInstance().getRedReqProp(AppSystem.getInstance().getContext());
                    String property = prop.getProperty(redType, null);
                    if (TextUtils.isEmpty(property)) {
                        return;
                    }
                    if (property.contains(RedContants.STRING)) {
                        String[] split = property.split(RedContants.SPLIT);
                        for (int i = 0; split != null && i < split.length; i++) {
                            RedDotViewManager.getInstance().notifyRedView(split[i], key, numModel);
                        }
                    } else {
                        RedDotViewManager.getInstance().notifyRedView(property, key, numModel);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * 更新红点数量，重新上报红点数量
     *
     * @param reqType  : 传过来的类型是最终需要调用的类型
     * @param key
     * @param numModle : 数量
     */
    public void updateRedNum(final String reqType, String key, RedDotNumModel numModle) {
        // Stores nothing and takes no lock: the count goes straight to views under the given
        // request type, without the red-type-to-request-type mapping that addRedNum uses.
        RedDotViewManager.getInstance().notifyRedView(reqType, key, numModle);
    }

    /**
     * 删除红点
     *
     * @param reqType 该上报类型的key，根据此key通知对应的view组件
     * @param key     要删除的子key
     */
    public void deleteRedNum(final String reqType, final RedDotModel key) {
        // Maps the request type to its red types, then for each asks the configured IRedDotData to
        // delete the ids carried by the model. The whole pass holds the write lock, so redNum
        // cannot change while keys are checked.
        RunnableExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                lock.writeLock().lock();
                try {
                    Properties propRed = PropParseUtils.getInstance().getReqRedProp(AppSystem.getInstance().getContext());
                    String str = propRed.getProperty(reqType, null);
                    if (TextUtils.isEmpty(str)) {
                        return;
                    }
                    if (str.contains(RedContants.STRING)) {
                        String[] split = str.split(RedContants.SPLIT);
                        for (int i = 0; i < split.length; i++) {
                            deleteRedDot(split[i], key);
                        }
                    } else {
                        deleteRedDot(str, key);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * Splits the model's toString text on the bar and deletes only ids that currently have a
     * stored count for this red type; e.g. "x|y" with only y stored deletes y alone. A null model
     * or an unknown red type does nothing.
     */
    private void deleteRedDot(String redType, RedDotModel model) {
        if (TextUtils.isEmpty(redType)) {
            return;
        }
        Map<String, RedDotNumModel> map = redNum.get(redType);
        if (map == null || model == null) {
            return;
        }
        if (model.toString().contains(RedContants.STRING)) {
            String[] split = model.toString().split(RedContants.SPLIT);
            for (int i = 0; i < split.length; i++) {
                if (map.get(split[i]) != null) {
                    deleteRedDot(redType, split[i]);
                }
            }
        } else {
            if (map.get(model.toString()) != null) {
                deleteRedDot(redType, model.toString());
            }
        }
    }

    /**
     * 删除红点，调用实现类的删除方法
     *
     * @param redType 红点类型，用此值查找映射关系，获得存取数据库的类关系
     */
    public void deleteRedDot(String redType, String key) {
        // Checks redNum first, so a key never stored through saveRedNum or addRedNum is not passed
        // on. The entry itself stays in redNum; only delete(key) is called, on a fresh reflective
        // instance.
        if (TextUtils.isEmpty(redType)) {
            return;
        }
        Map<String, RedDotNumModel> map = redNum.get(redType);
        if (map == null) {
            return;
        }
        RedDotNumModel numModle = map.get(key);
        if (numModle == null) {
            return;
        }
        Properties prop = PropParseUtils.getInstance().getRedDotProp(AppSystem.getInstance().getContext());
        String clazzStr = prop.getProperty(redType);
        if (TextUtils.isEmpty(clazzStr)) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(clazzStr);
            Constructor<?> constructor = clazz.getDeclaredConstructor(new Class[]{Context.class});
            IRedDotData mIRedDotDb = (IRedDotData) constructor.newInstance(AppSystem.getInstance().getContext());
            mIRedDotDb.delete(key);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /*
     * @param redType : 传过来的类型是最终需要调用的类型 用这个去读取map关系
	 * @param model :子key
	 */
    public RedDotNumModel getRedNum(String redType, RedDotModel model) {
        // The read lock lets several lookups run together while store and delete tasks wait.
        lock.readLock().lock();
        try {
            Map<String, RedDotNumModel> map = redNum.get(redType);
            // Returns null when the type has no counts, and also later when none of the ids match.
            if (map == null || map.size() <= 0) {
                return null;
            }
            RedDotNumModel numMax = null;
            String str = model.toString();
            // For a multi-id model, the first id in string order that has a stored count wins, and
            // empty pieces are skipped; e.g. "a|b" with both stored returns a's model, and with
            // only b stored returns b's.
            if (str.contains(RedContants.STRING)) {
                String[] split = str.split(RedContants.SPLIT);
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    if (!TextUtils.isEmpty(s)) {
                        RedDotNumModel numModel = map.get(s);
                        //优先返回子，显示红点
                        if (numModel != null && numMax == null) {
                            numMax = numModel;
                        }
                    }
                }
            } else {
                numMax = map.get(str);
            }
            return numMax;
        } finally {
            lock.readLock().unlock();
        }
    }
}
