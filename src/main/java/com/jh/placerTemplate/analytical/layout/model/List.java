package com.jh.placerTemplate.analytical.layout.model;

/**
 * 渐进生成引擎->List
 *
 */
public class List extends Widget {
}
