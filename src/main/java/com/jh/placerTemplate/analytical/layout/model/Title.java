package com.jh.placerTemplate.analytical.layout.model;

/**
 * 渐进生成引擎->Title
 *
 */
public class Title extends Widget{
}
