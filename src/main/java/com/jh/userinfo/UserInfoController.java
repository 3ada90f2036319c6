/*
 * Central store for three per-user records: basic info, employee info and extended info. Each
 * record sits in the shared CacheController under one key and is mirrored as JSON in its own
 * SharedPreferences file. The getters read the cache, most fall back to SharedPreferences, and on
 * a miss they start the matching GetBasicUserInfo, GetEmployeeInfo or GetExtendInfo task;
 * getBasicFromCacheAndSp never fetches. Those tasks call back the save or clear AndNotify methods,
 * which write both stores before notifying the key with CHANGEED or CLEAR.
 */
package com.jh.userinfo;

import android.content.Context;

import com.jh.cache.CacheController;
import com.jh.cache.CacheObjectObserver;
import com.jh.cache.CacheState;
import com.jh.cache.IFetchValue;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.util.GsonUtil;

public class UserInfoController implements IFetchValue {

    private UserInfoController() {
    }


    private static UserInfoController defaultInstance;

    /**
     * Lazy singleton created under a lock on the class; every fetch task calls back into this same
     * instance.
     */
    public static UserInfoController getDefault() {
        if (defaultInstance == null) {
            synchronized (UserInfoController.class) {
                if (defaultInstance == null) {
                    defaultInstance = new UserInfoController();
                }
            }
        }
        return defaultInstance;
    }


    /**
     * 从缓存和SP获取BasicUserInfo，没有值且已登录时请求网络
     */
    public BasicUserInfo getBasicUserInfo() {
        // Returns whatever cache or SharedPreferences held, possibly null. A fetch started here
        // reaches callers through observer notices, not through this return value.
        BasicUserInfo userInfo = getBasicFromCacheAndSp();

        // getBasicFromCacheAndSp also returns null for a logged-out user, and this check keeps
        // that case from triggering a fetch.
        if (userInfo == null && ILoginService.getIntance().isUserLogin()) {
            System.out.println("xyt userinfoconcrller getBasicUserInfo 用户已登录 获取信息  sp  userInfo == null ");
            getBaseFromNet();
        }
        return userInfo;
    }

    /**
     * 缓存和sp获取BasicUser
     */

    public BasicUserInfo getBasicFromCacheAndSp() {
        // Never starts a network request, which is why GetBasicUserInfo's task uses it for its
        // local check. When the user is logged out it returns null without reading either store.
        BasicUserInfo userInfo = null;
        if (ILoginService.getIntance().isUserLogin()) {
            userInfo = (BasicUserInfo) CacheController.getDefaultController().getObject(UserInfoConstants.BASICUSERCACHEKEY);
            if (userInfo == null) {
                System.out.println("xyt userinfoconcrller getBasicUserInfo 用户已登录 获取信息  缓存userInfo == null ");
                userInfo = getBaseFromSp();

            }
        }
        return userInfo;
    }

    /**
     * basicUserInfo 从sp中获取数据
     */
    private BasicUserInfo getBaseFromSp() {
        BasicUserInfo userInfo = null;
        try {
            // The empty default is used when the entry is missing or was cleared by
            // saveBasicInSp(null), so parseMessage gets the same input in both cases.
            String userSp = AppSystem.getInstance().getContext().getSharedPreferences(UserInfoConstants.BASICUSERINFOSP, Context.MODE_PRIVATE)
                    .getString(UserInfoConstants.BASICUSERCACHEKEY, "");
            userInfo = GsonUtil.parseMessage(userSp, BasicUserInfo.class);
        } catch (GsonUtil.JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public BasicUserInfo getBaseAndAttachObserver(CacheObjectObserver observer) {
        System.out.println("xyt getUserAndAttachObserver()");
        // The observer is attached before the fallbacks, so it is already registered on this key
        // when a fetch started below notifies it.
        BasicUserInfo userInfo = (BasicUserInfo) CacheController.getDefaultController().getAndAttachObserver(UserInfoConstants.BASICUSERCACHEKEY, observer);
        if (ILoginService.getIntance().isUserLogin() && userInfo == null) {
            // A hit in SharedPreferences is returned but is not copied back into the cache.
            userInfo = getBaseFromSp();
            if (userInfo == null) {
                getBaseFromNet();
            }
        }
        return userInfo;
    }

    private void clearBasicUserInfo() {
        // Passing null stores an empty string, the same value getBaseFromSp reads as its default.
        saveBasicInSp(null);//清空sp
        //清除缓存
        CacheController.getDefaultController().clear(UserInfoConstants.BASICUSERCACHEKEY);
    }

    private void saveBasicInSp(BasicUserInfo userInfo) {
        String userStr = "";
        if (userInfo != null){
            userStr = GsonUtil.format(userInfo);
        }

        // commit() writes synchronously, so SharedPreferences is updated before the caller moves
        // on to the cache and notify steps.
        AppSystem.getInstance().getContext()
                .getSharedPreferences(UserInfoConstants.BASICUSERINFOSP, Context.MODE_PRIVATE)
                .edit().putString(UserInfoConstants.BASICUSERCACHEKEY, userStr).commit();

    }

    public void clearBasicAndNotify() {
        clearBasicUserInfo();
        // Observers are notified only after the clear, so any observer that rereads the key finds
        // it empty.
        CacheController.getDefaultController().notify(UserInfoConstants.BASICUSERCACHEKEY, CacheState.CLEAR);
    }

    private void saveBasicUserInfo(BasicUserInfo userInfo) {
        // SharedPreferences is written before the cache, and saveBaseAndNotify notifies only after
        // both, so observers that reread either store get the new value.
        saveBasicInSp(userInfo);
        CacheController.getDefaultController().save(UserInfoConstants.BASICUSERCACHEKEY, userInfo);
    }

    public void saveBaseAndNotify(BasicUserInfo userInfo) {
        saveBasicUserInfo(userInfo);
        CacheController.getDefaultController().notify(UserInfoConstants.BASICUSERCACHEKEY, CacheState.CHANGEED);
    }


    private void saveBasicSoft(BasicUserInfo userInfo) {
        // Unlike saveBasicUserInfo, this leaves SharedPreferences unchanged, so once the cache
        // entry is gone getBaseFromSp returns the earlier copy.
        CacheController.getDefaultController().saveSoft(UserInfoConstants.BASICUSERCACHEKEY, userInfo, UserInfoController.class);
    }

    public void saveBasicSoftAndNotify(BasicUserInfo userInfo) {
        saveBasicSoft(userInfo);
        CacheController.getDefaultController().notify(UserInfoConstants.BASICUSERCACHEKEY, CacheState.CHANGEED);
    }

    //EMPLOYEE开始

    /**
     * 获取员工信息
     */
    public EmployeeInfo getEmlopyee() {
        EmployeeInfo employeeInfo = null;
        if (ILoginService.getIntance().isUserLogin()) {
            // A cache miss falls back to SharedPreferences and then starts GetEmployeeInfo inside
            // this getter. The call returns null until the fetch saves a value.
            Object object = CacheController.getDefaultController().getObject(UserInfoConstants.EMPLOYEEINFOKEY);
            if (object == null) {
                employeeInfo = getEmpFromSp();
                if (employeeInfo == null) {
                    getEmpFromNet();

                }
            } else {
                employeeInfo = (EmployeeInfo) object;
            }
        }
        return employeeInfo;
    }


    /**
     * employee 从sp中获取数据
     */
    private EmployeeInfo getEmpFromSp() {
        EmployeeInfo employeeInfo = null;
        System.out.println("xyt getEmlopyeeUserInfo employeeInfo == null ");
        try {
            String userSp = AppSystem.getInstance().getContext().getSharedPreferences(UserInfoConstants.EMPLOYEEINFOSP,
                    Context.MODE_PRIVATE)
                    .getString(UserInfoConstants.EMPLOYEEINFOKEY, "");
            employeeInfo = GsonUtil.parseMessage(userSp, EmployeeInfo.class);
        } catch (GsonUtil.JSONException e) {
            e.printStackTrace();
        }
        return employeeInfo;
    }

    private void saveEmployee(EmployeeInfo employeeInfo) {
        saveEmpInSp(employeeInfo);
        CacheController.getDefaultController().save(UserInfoConstants.EMPLOYEEINFOKEY, employeeInfo);
    }

    public void saveEmpAndNotify(EmployeeInfo employeeInfo) {
        saveEmployee(employeeInfo);
        CacheController.getDefaultController().notify(UserInfoConstants.EMPLOYEEINFOKEY, CacheState.CHANGEED);
    }

    public EmployeeInfo getEmpAndAttachObserver(CacheObjectObserver observer) {
        System.out.println("xyt getEmployeeInfoAndAttachObserver()");
        // Only the cache is checked here, with no SharedPreferences step and no login check. A
        // miss goes straight to GetEmployeeInfo, whose task then tries cache and SharedPreferences
        // through getEmlopyee.
        EmployeeInfo employeeInfo = (EmployeeInfo) CacheController.getDefaultController()
                .getAndAttachObserver(UserInfoConstants.EMPLOYEEINFOKEY, observer);
        if (employeeInfo == null) {
            getEmpFromNet();
        }

        return employeeInfo;
    }

    private void saveEmpInSp(EmployeeInfo employeeInfo) {
        String empStr = "";
        if (employeeInfo != null){
            empStr = GsonUtil.format(employeeInfo);
        }
        AppSystem.getInstance().getContext().getSharedPreferences(UserInfoConstants.EMPLOYEEINFOSP, Context.MODE_PRIVATE)
                .edit().putString(UserInfoConstants.EMPLOYEEINFOKEY, empStr).commit();

    }

    private void clearEmployee() {
        // Writes the empty string directly, matching what saveEmpInSp(null) would store.
        AppSystem.getInstance().getContext().getSharedPreferences(UserInfoConstants.EMPLOYEEINFOSP,
                Context.MODE_PRIVATE)
                .edit().putString(UserInfoConstants.EMPLOYEEINFOKEY, "").commit();
        CacheController.getDefaultController().clear(UserInfoConstants.EMPLOYEEINFOKEY);
    }

    public void clearEmpAndNotify() {
        clearEmployee();
        CacheController.getDefaultController().notify(UserInfoConstants.EMPLOYEEINFOKEY, CacheState.CLEAR);
    }

    //EMPLOYEE结束

    //ExtendInfo开始

    public ExtendInfo getExtendInfo() {
        ExtendInfo extendInfo = null;
        if (ILoginService.getIntance().isUserLogin()) {

            // A cache hit is cast straight to ExtendInfo. A miss falls back to SharedPreferences
            // and then starts GetExtendInfo, and this call returns null.
            Object object = CacheController.getDefaultController().getObject(UserInfoConstants.EXTENDINFOKEY);
            if (object == null) {
                extendInfo = getExtFromSp();
                if (extendInfo == null) {
                    getExtFromNet();

                }
            } else {
                extendInfo = (ExtendInfo) object;
            }
        }
        return extendInfo;
    }

    /**
     * extendInfo从sp中获取数据
     */
    private ExtendInfo getExtFromSp() {
        ExtendInfo extendInfo = null;
        System.out.println("xyt getExtendInfo extendInfo == null ");
        try {
            String userSp = AppSystem.getInstance().getContext().getSharedPreferences(UserInfoConstants.EXTENDINFOSP,
                    Context.MODE_PRIVATE)
                    .getString(UserInfoConstants.EXTENDINFOKEY, "");
            // An unparsable value is logged and treated as missing.
            extendInfo = GsonUtil.parseMessage(userSp, ExtendInfo.class);
        } catch (GsonUtil.JSONException e) {
            e.printStackTrace();
        }
        return extendInfo;
    }

    public ExtendInfo getExtAndAttachObserver(CacheObjectObserver observer) {
        System.out.println("xyt getExtendInfoAndAttachObserver()");
        ExtendInfo extendInfo = (ExtendInfo) CacheController.getDefaultController()
                .getAndAttachObserver(UserInfoConstants.EXTENDINFOKEY, observer);
        // Unlike getEmpAndAttachObserver, this checks SharedPreferences before fetching, though it
        // makes no login check.
        if (extendInfo == null) {
            extendInfo = getExtFromSp();
            if (extendInfo == null) {
                getExtFromNet();
            }
        }
        return extendInfo;
    }

    private void saveExtendInfo(ExtendInfo extendInfo) {
        saveExtInSp(extendInfo);
        CacheController.getDefaultController().save(UserInfoConstants.EXTENDINFOKEY, extendInfo);
    }

    private void saveExtInSp(ExtendInfo extendInfo) {
        String extStr = "";
        // A null record is stored as an empty string, matching clearExtendInfo.
        if (extendInfo != null){
            extStr = GsonUtil.format(extendInfo);
        }
        AppSystem.getInstance().getContext().getSharedPreferences(UserInfoConstants.EXTENDINFOSP, Context.MODE_PRIVATE)
                .edit().putString(UserInfoConstants.EXTENDINFOKEY, extStr).commit();

    }

    public void saveExtAndNotify(ExtendInfo extendInfo) {
        saveExtendInfo(extendInfo);
        CacheController.getDefaultController().notify(UserInfoConstants.EXTENDINFOKEY, CacheState.CHANGEED);
    }

    private void clearExtendInfo() {
        AppSystem.getInstance().getContext().getSharedPreferences(UserInfoConstants.EXTENDINFOSP,
                Context.MODE_PRIVATE)
                .edit().putString(UserInfoConstants.EXTENDINFOKEY, "").commit();
        CacheController.getDefaultController().clear(UserInfoConstants.EXTENDINFOKEY);
    }

    public void clearExtAndNotify() {
        clearExtendInfo();
        CacheController.getDefaultController().notify(UserInfoConstants.EXTENDINFOKEY, CacheState.CLEAR);
    }

    //ExtendInfo结束
    //FETCHVALUE
    @Override
    public void fetchValue(String key) {
        // Keys are matched against the cache keys in UserInfoConstants and any other key is
        // ignored. A null key throws NullPointerException from equals.
        if (key.equals(UserInfoConstants.BASICUSERCACHEKEY)) {
            getBaseFromNet();
        } else if (key.equals(UserInfoConstants.EMPLOYEEINFOKEY)) {
            getEmpFromNet();
        } else if (key.equals(UserInfoConstants.EXTENDINFOKEY)) {
            getExtFromNet();
        }
    }

    /**
     * 请求扩展信息
     */
    private void getExtFromNet() {
        // Runs GetExtendInfo's task, which reports back through saveExtAndNotify or
        // clearExtAndNotify.
        GetExtendInfo.getInstance().getExtendInfo();
    }

    /**
     * 请求员工信息
     */
    private void getEmpFromNet() {
        GetEmployeeInfo.getInstance().getEmployeeInfo();
    }

    /**
     * 请求用户基本信息
     */
    private void getBaseFromNet() {
        GetBasicUserInfo.getInstance().getBasicUserInfo();
    }

    /**
     * Counterpart to getBaseAndAttachObserver; pass the same observer to stop notices for this
     * key.
     */
    public void detachBasicUserinfoObserver(CacheObjectObserver observer) {
        CacheController.getDefaultController().detachObserver(UserInfoConstants.BASICUSERCACHEKEY, observer);
    }

    public void detachEmployeeinfoObserver(CacheObjectObserver observer) {
        CacheController.getDefaultController().detachObserver(UserInfoConstants.EMPLOYEEINFOKEY, observer);
    }

    public void detachExtendinfoObserver(CacheObjectObserver observer) {
        CacheController.getDefaultController().detachObserver(UserInfoConstants.EXTENDINFOKEY, observer);
    }
}
