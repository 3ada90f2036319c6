package com.jh.placerTemplate.analytical.layout.model;

/**
 * 渐进生成引擎->CarouselFigure
 *
 */
public class CarouselFigure extends Widget {
}
