/*
 * Holds one lazily created shared instance and the ConcurrenceExcutor built with 8 for it, so
 * every caller gets the same executor.
 */
package com.jh.recommendcomponent.utils;

import com.jh.app.util.ConcurrenceExcutor;

public class BaseUtils {
    private static BaseUtils mInstance = null;
    private ConcurrenceExcutor excutor = new ConcurrenceExcutor(8);
    private BaseUtils(){}
    public static BaseUtils getInstance(){
        if(mInstance == null){
            mInstance = new BaseUtils();
        }
        return mInstance;
    }
    public ConcurrenceExcutor getExcutor() {
        return excutor;
    }
}
