package com.jh.reddotcomponentinterface.Interface;

/**
 * 管理所有redModel
 * 设置和查询所有红点状态
 *
 */

public interface IRedDotModel {
}
