/*
 * Times in milliseconds for location requests; the negative values are flags, not durations,
 * checked before any time arithmetic.
 */
package com.jh.jhwebview.location;

interface WebLocationContacts {
    long DEFAULT_TIMEOUT_TIME = 3 * 60 * 1000;   //超时处理时间，默认是3分钟

    long NEVER_TIMEOUT_TIME =  -1;               //永远不超时的情况

    long DEFAULT_LOCATION_OUTDATE =  5 * 60 * 1000;   //定位信息有效期是5分钟， 5分钟内不能覆盖

    long LOCATION_NEVER_OUTDATE =  -1;           //定位信息有效期是永远有效

    long LOCATION_ALWAYS_OUTDATE =  -2;          //定位信息有效期是永远无效，即获取最新的定位信息

}
