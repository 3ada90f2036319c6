package com.jh.common.bean;

/** A server answer of the register and account calls. */
public class ReturnInfoExt extends ReturnInfo {
}
