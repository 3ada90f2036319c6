package com.jh.placerTemplate.analytical.layout.model;

/**
 * 渐进生成引擎Layout
 *
 */
public class Layout extends Widget {
}
