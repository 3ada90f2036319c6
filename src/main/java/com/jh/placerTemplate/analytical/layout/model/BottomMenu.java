package com.jh.placerTemplate.analytical.layout.model;

/**
 * 渐进生成引擎->BottomMenu
 *
 */
public class BottomMenu extends Widget {
}
