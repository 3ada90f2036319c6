/*
 * String constants for the message component: its name, message-type keys and the logout broadcast
 * action. CPLUS_NAME_COMPONENT_NAME and repeatLogin are not final, so any code can change them at
 * run time.
 */
package com.jh.cplusmessagecomponentinterface.constants;

public class JCConstants {
//控件名称
    public static String CPLUS_NAME_COMPONENT_NAME = "CPlusMessage";
    public final static String OA_MSG = "oa_msg";
    public final static String JC_MSG = "jc_msg";
    public final static String JC_CALL_MSG = "call";
    public final static String JC_SCHEDULE_MSG = "schedule";
    public final static String JC_TASK_MSG = "task";
    public final static String JC_CRM_MSG = "crm";
	public final static String JC_UNDO_MSG = "undo";
	public final static String JC_UNREAD_MSG = "unread";
//  用户退出登录广播
    public final static String LOGOUT_ACTION_NAME = "com.jh.cplusmessagecomponent.service.cpluscogoutreceiver";

    public static boolean repeatLogin = false;
}
