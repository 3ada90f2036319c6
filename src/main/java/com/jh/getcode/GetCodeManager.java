/*
 * Keeps one view code in static fields with a six-hour lifetime, and starts a network task only
 * when no code is stored or the stored one has expired. getCode checks the cache under the class
 * lock. A fresh code goes straight to the callback; otherwise a GetMenuViewCodeTask is created and
 * submitted, and that task's success stores its result through setOaCode. clearOaCode resets both
 * fields so the next getCode fetches again.
 */
package com.jh.getcode;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.utils.ReplaceInitWebParameters;

/**
 * 获取oa视图HTML的Code的管理
 */
public class GetCodeManager {
    //oa视图code值有效时间，6个小时
    public static final long OA_CODE_TIMEOUT = 1000 * 60 * 60 * 6;
    //oa视图code值，如果有值，并且有效期之内，优先使用
    private static String oaCode;
    //oa视图code取得的时间
    private static long lastOaCodeTime;


    /**
     * iCallBack为null也立即获取code，返回GetMenuViewCodeTask
     *
     * @param iCallBack
     */
    public static GetMenuViewCodeTask getCode(ReplaceInitWebParameters.ReplaceCallBack iCallBack) {
        // Stays null when the cached code answered the request, so callers get a task only when a
        // fetch was started.
        GetMenuViewCodeTask task = null;
        if (verifyUserValid()) {
            synchronized (GetCodeManager.class) {
                // The check and the task submission hold the same class lock that the synchronized
                // static setOaCode and clearOaCode use, so a store or clear cannot interleave with
                // them.
                if (verifyCodeValid()) {//平台code有效
                    if (iCallBack != null) {
                        iCallBack.success(new GetCodeResponseDTO(GetCodeManager.oaCode));
                    }
                } else {
                    task = new GetMenuViewCodeTask(iCallBack);
                    ConcurrenceExcutor.getInstance().executeTaskIfNotExist(task);
                }
            }
        }
        return task;

    }

    private static boolean verifyCodeValid() {
        // OA_CODE_TIMEOUT is 21,600,000 ms, so a code stored at time T counts as valid only while
        // now minus T is below that.
        if (oaCode != null && System.currentTimeMillis() - lastOaCodeTime < OA_CODE_TIMEOUT) {
            return true;
        }
        return false;
    }

    /**
     * 判断用户是否登录
     *
     * @return
     */
    private static boolean verifyUserValid() {
        //目前oa视图不判断是否登录
        return true;
    }

    /**
     * 外部设置code时调用
     *
     * @param code
     */
    public static synchronized void setOaCode(String code) {
        // A null code is ignored, which keeps any earlier code and its timestamp.
        if (code != null) {
            GetCodeManager.oaCode = code;
            GetCodeManager.lastOaCodeTime = System.currentTimeMillis();
        }

    }

    /**
     * 外部清除code时调用
     */
    public static synchronized void clearOaCode() {
        // Zeroing the time as well as nulling the code means both conditions in verifyCodeValid
        // fail.
        oaCode = null;
        lastOaCodeTime = 0;
    }
}
