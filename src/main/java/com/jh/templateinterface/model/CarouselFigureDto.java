package com.jh.templateinterface.model;

/**
 * One picture of the carousel of a template page.
 */
public class CarouselFigureDto {
}
