package com.jh.templateinterface.event;

/** 
* 用于通知父类执行返回操作
*/
public class OnPagerGoBackEvent {

}
