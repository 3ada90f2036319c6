package com.jh.placerTemplate.analytical.layout.model;

/**
 * 渐进生成引擎->Page
 *
 */
public class Page extends Widget {
}
