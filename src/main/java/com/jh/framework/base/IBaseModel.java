package com.jh.framework.base;

/**
 *       功能： 模块类的基类
 **/
public class IBaseModel {
}
