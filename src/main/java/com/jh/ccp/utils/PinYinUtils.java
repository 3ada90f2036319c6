package com.jh.ccp.utils;

/**
 * 汉字转拼音，与通讯录的相同。
 */
public class PinYinUtils extends com.jh.publiccontact.util.PinYinUtils {
}
