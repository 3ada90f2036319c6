/*
 * Controller base that adds empty hooks named for the point before each Activity lifecycle stage.
 * Subclasses override only the hooks they need.
 */
package com.jh.framework.base;

import android.content.Context;

public abstract class IBaseActivityController extends IBaseController{

	public IBaseActivityController(Context context){
		super(context);
	}
	
	/**
     * 
     *     Activity 生命周期各阶段之前调用的钩子，默认为空实现
     **/
    public void onActivtyCreateBefore () {}
	
	
    public void onActivityStartBefore () {}

    public void onActivityResumeBefore () {}
    
    public void onActivityPouseBefore () {}
    
    public void onActivityStopBefore () {}
    
    public void onActivityDestroyBefore () {}
}
