package com.jh.publiccontact.event;

/**
 * 每个界面获取到网络数据之后，先调用此消息， 告诉headView刷新完成，好停止刷新头
 */
public class HeadFreshComEvent {
}
